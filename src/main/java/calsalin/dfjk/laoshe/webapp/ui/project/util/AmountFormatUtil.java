package calsalin.dfjk.laoshe.webapp.ui.project.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;

/**
 * Amount format utility
 */

public class AmountFormatUtil {
    public static String format2(String num) {
        String total = "";
        if (!TextUtils.isEmpty(num)) {
            BigDecimal big1 = new BigDecimal("100");
            BigDecimal big2 = new BigDecimal(num);
            BigDecimal big3 = big1.multiply(big2);
            total = NumberFormat.getInstance().format(big3);
        }
        return total;
    }
}
