/*
 * Lazily created process-wide holder of an int mode, 1 unless set; BaseActivity opens a screen
 * only when it reads 2.
 */
package com.fenbelix.sdk.common;

/**
 * ** 2-可以进入apk内部
 */
public class AppMode {
    private int mode = 1;
    private static AppMode instance;

    public static AppMode getInstance() {
        if (null == instance) {
            instance = new AppMode();
        }
        return instance;
    }
    int getMode() {
        return mode;
    }
    public void setMode(int mode) {
        this.mode = mode;
    }
}
