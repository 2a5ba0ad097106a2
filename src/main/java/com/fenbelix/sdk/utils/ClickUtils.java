/*
 * Debounces clicks with static state shared by every caller: the id and time of the last accepted
 * click.
 */
package com.fenbelix.sdk.utils;

import android.coamctech.library.wlog.WLog;

/**
 * 判断控件在一段时间内是否被快速点击
 */
public class ClickUtils {
    private static long lastClickTime = 0;
    private static long intervalMillis = 1 * 1000;
    private static int lastClickId = -1;

   public static boolean isFastDoubleClick(int viewId) {
        return isFastDoubleClickWithin(viewId,intervalMillis);
    }

    public static boolean isFastDoubleClickWithin(int viewId,long millis) {
        long curTime = System.currentTimeMillis();
        boolean blRet = false;
        // A different id, or no earlier click, is never treated as a double click.
        if( (lastClickId == viewId) && (lastClickTime > 0 ) ){
            if ((curTime - lastClickTime) < millis) {
                blRet = true;
                WLog.d("isFastDoubleClick","短时间内按钮多次触发");
            }
        }
        // Only accepted clicks update the state, so the window runs from the last accepted click:
        // with 1000 ms, clicks on one id at t, t + 500 and t + 1100 return false, true, false.
        if(!blRet) {
            lastClickTime = curTime;
            lastClickId = viewId;
        }
        return blRet;
    }
}
