/*
 * Stateless static helpers for screens: dp to pixel conversion, a connectivity check, amount
 * formatting that ignores the device locale, phone calls and a password strength test. Each works
 * only on its arguments and the given context.
 */
package com.fenbelix.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Static helpers for the screens.
 */
public class NetworkUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 10 dp at density 2.75
        // is 27.5, plus 0.5 gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no default network, and that counts as
        // offline.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * Amounts (元 or 万): thousands separators and exactly two decimals, "1234567.5" → "1,234,567.50".
     */
    public static String formatAmount(String amount) {
        return format(amount, "#,##0.00");
    }

    /**
     * The home page's headline total in 元: thousands separators, whole yuan, "1234567.5" → "1,234,568".
     */
    public static String formatMoney(String money) {
        return format(money, "#,##0");
    }

    /**
     * Counts and figures: thousands separators, at most two decimals, "12345.60" → "12,345.6", "12" → "12".
     */
    public static String formatNumber(String number) {
        return format(number, "#,##0.##");
    }

    /**
     * Empty gives "", text that is not a number comes back as it is; halves round up.
     */
    private static String format(String number, String pattern) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        try {
            // US symbols fix ',' as the grouping sign and '.' as the decimal sign on every device;
            // a German locale would otherwise give "1.234.567,50".
            DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
            // DecimalFormat rounds HALF_EVEN by default, which would turn 2.5 into "2" under
            // "#,##0"; HALF_UP gives "3".
            format.setRoundingMode(RoundingMode.HALF_UP);
            // BigDecimal keeps the decimal text exact, so "1.005" rounds to "1.01" under
            // "#,##0.00", where a double holds slightly less than 1.005 and gives "1.00"; trim
            // also accepts " 12 ".
            return format.format(new BigDecimal(number.trim()));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * Calls the number at once (the screens ask first in a "拨打" dialog); without the CALL_PHONE
     * grant it opens the dialer with the number instead.
     */
    public static void callPhone(Activity activity, String phone) {
        // ACTION_CALL without the runtime grant would throw SecurityException, so the dialer,
        // which needs no grant, is used in that case.
        String action = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
        activity.startActivity(new Intent(action, Uri.parse("tel:" + phone)));
    }

    /**
     * Weak: lacks a digit or lacks a letter ("密码必须包含数字和字母").
     */
    public static boolean isWeakPassword(String password) {
        boolean hasDigit = false;
        boolean hasLetter = false;
        // password must not be null; an empty one has neither a digit nor a letter and is weak.
        for (char c : password.toCharArray()) {
            // Only ASCII digits and letters count, so a Chinese character or a full-width digit
            // sets neither flag, e.g. "abc１２３" is weak.
            if (c >= '0' && c <= '9') {
                hasDigit = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                hasLetter = true;
            }
        }
        return !(hasDigit && hasLetter);
    }
}
