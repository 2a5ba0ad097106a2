package com.fenbelix.sdk.utils;

import android.content.Context;

/**
 * Static helpers for the screens.
 */
public class NetworkUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
