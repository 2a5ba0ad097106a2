/*
 * Called by ErrorPageManager on retry taps when a network is available.
 */
package com.fenbelix.sdk.common;

/**
 * 错误页重新加载按钮的回调
 */
public interface RetryCallback {
    void onRetry();
}
