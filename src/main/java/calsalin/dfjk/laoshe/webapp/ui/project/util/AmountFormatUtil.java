/*
 * Turns a rate string into a percentage string: the value times 100, formatted with the
 * default-locale NumberFormat; null or empty input gives an empty string.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;

/**
 * Amount format utility
 */

public class AmountFormatUtil {
    public static String formatPercent(String num) {
        String total = "";
        if (!TextUtils.isEmpty(num)) {
            BigDecimal hundred = new BigDecimal("100");
            // For example, "0.0525" becomes 5.2500 after multiplying, which is shown as "5.25";
            // text that is not a number throws here.
            BigDecimal rate = new BigDecimal(num);
            BigDecimal percent = hundred.multiply(rate);
            total = NumberFormat.getInstance().format(percent);
        }
        return total;
    }
}
