/*
 * Builds one error-page wrapper per init call: it moves the activity's first content child into a
 * PageStatusLayout, adds a retry layout, and wires the retry button to check connectivity before
 * calling RetryCallback. init must run after the activity's content view is set, and getInstance,
 * showError and hideError only after init. Each init replaces the stored instance, so these calls
 * act on the layout of the last activity passed in.
 */
package com.fenbelix.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenbelix.sdk.R;
import com.fenbelix.sdk.widget.PageStatusLayout;
import com.fenbelix.sdk.widget.ToastUtil;

/**
 * Wraps the activity content in a PageStatusLayout that switches between the real content and an
 * error page with a retry button. Only the latest init() result is kept.
 */
public class ErrorPageManager {
    private static ErrorPageManager instance;

    /**
     * Stays null when init got a null callback, so showError and hideError need a non-null
     * callback at init.
     */
    public PageStatusLayout pageStatusLayout;
    private ErrorPageManager(final Activity activity, final RetryCallback retryCallback) {
        if (retryCallback != null) {
            ViewGroup contentLayout = (ViewGroup) activity.findViewById(android.R.id.content);// 内容布局

            // Taken before any wrapping, so it must be the layout set by setContentView.
            View realContentView = contentLayout.getChildAt(0);// 真实内容布局
            contentLayout.removeView(realContentView);

            PageStatusLayout pageStatusLayout = new PageStatusLayout(activity);// 布局状态管理工具类
            FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            pageStatusLayout.setRetryLayout(R.layout.lay_pager_error);// 设置错误提示页

            pageStatusLayout.setEmptyView(realContentView);// 设置成功页为真实内容页

            // Index 0 puts the wrapper where the real content was, and MATCH_PARENT lets it fill
            // the content frame.
            contentLayout.addView(pageStatusLayout, 0, contentLayoutParams);// 添加进整体布局中，重点！

            pageStatusLayout.getRetryView().findViewById(R.id.error_btn_retry).setOnClickListener(new View.OnClickListener() {// 重新加载按钮
                @Override
                public void onClick(View v) {
                    // With a network, retry; otherwise show a toast and open the system settings
                    // screen instead of calling onRetry.
                    if (isNetworkAvailable(activity)) {
                        retryCallback.onRetry();
                    } else {
                        ToastUtil.show(activity, "检测到当前没有网络,请设置!");
                        activity.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS
                        ));
                    }
                }
            });
            this.pageStatusLayout = pageStatusLayout;
        }
    }

    /**
     * init() must have run first; otherwise this throws.
     */
    public static ErrorPageManager getInstance() {
        if (null == instance) {
            // Before init there is no layout to switch, so this throws instead of returning null.
            throw new IllegalArgumentException("first call init()!");
        } else return instance;
    }

    public void hideError() {
        // The real content was set as the empty view, so this shows the original page again.
        pageStatusLayout.showEmptyView();
    }

    public void showError(String e) {
        ViewGroup v = (ViewGroup) pageStatusLayout.getRetryView();
        // The message view is looked up once and cached in tvError.
        if (tvError == null) {
            tvError = (TextView) v.findViewById(R.id.tv_msg_error);
        }
        // An empty or null message keeps whatever text the view already had.
        if (!TextUtils.isEmpty(e)) {
            tvError.setText(e);
        }
        pageStatusLayout.showRetryView();
    }

    private TextView tvError;

    /**
     * 检查当前网络是否可用
     */
    private static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // False when the service is missing or there is no active network; otherwise the active
        // network's isAvailable value.
        if (manager == null) {
            result = false;
        } else {
            NetworkInfo networkinfo = manager.getActiveNetworkInfo();
            result = (networkinfo == null ? false : networkinfo.isAvailable());
        }
        return result;
    }

    public static void init(Activity activity, RetryCallback retryCallback) {
        // Replaces any earlier instance; the previous wrapper stays in its activity's views.
        instance = new ErrorPageManager(activity, retryCallback);
    }
}
