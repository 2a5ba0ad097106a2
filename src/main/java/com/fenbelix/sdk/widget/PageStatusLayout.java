/*
 * Holds a retry view and an empty view as children and cross-fades between them. The setters
 * inflate or accept a view, replace any earlier view of the same kind and add it to the layout.
 * showRetryView and showEmptyView run switchView on the main thread, posting to it when called
 * from another thread. switchView fades the chosen view in over 500 ms, fades the other one out
 * and sets it to GONE when that fade ends.
 */
package com.fenbelix.sdk.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.coamctech.library.wlog.WLog;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 视图状态布局，用于显示网络连接错误或者返回数据事空时的视图。
 */
public class PageStatusLayout extends FrameLayout{

    //重新加载的视图，用于第一次网络加载错误视图布局
    private View retryView;
    //数据为空的时候显示
    private View emptyView;

    /**
     * Created from the constructor's context and used only by setRetryLayout.
     */
    private LayoutInflater mInflater;

    public PageStatusLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInflater = LayoutInflater.from(context);
    }

    public PageStatusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PageStatusLayout(Context context) {
        this(context, null);
    }

    /**
     * View work must happen on the UI thread, so the show methods post their switch when this
     * returns false.
     */
    private boolean isMainThread(){
        if(Looper.myLooper() == Looper .getMainLooper()){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 展示重新加载的视图
     */
    public void showRetryView(){
        if(isMainThread()){
            switchView(retryView);
        }else{
            // post queues the switch on the UI thread; the Runnable reads retryView only when it
            // runs, so a retry view set in between is the one shown.
            post(new Runnable() {
                @Override
                public void run() {
                    switchView(retryView);
                }
            });
        }
    }

    /**
     * 展示数据为空的视图
     */
    public void showEmptyView(){
        if(isMainThread()){
            switchView(emptyView);
        }else{
            post(new Runnable() {
                @Override
                public void run() {
                    switchView(emptyView);
                }
            });
        }
    }

    /**
     * Does nothing for null or for a view that is neither of the two fields, e.g. when the
     * requested view was never set.
     */
    private void switchView(View view){
        if(view != null){
            if(view == retryView){
                // Alpha is reset to 0 before fading in, so a view that is already showing still
                // replays the fade.
                retryView.setAlpha(0);
                retryView.setVisibility(View.VISIBLE);
                // A view's animate() reuses one animator, so clearing the listener stops a GONE
                // listener left from an earlier fade-out of this view from hiding it when this
                // fade-in ends.
                retryView.animate().alpha(1).setDuration(500).setListener(null);
                if(emptyView != null){
                    emptyView.animate().alpha(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            emptyView.setVisibility(GONE);
                        }
                    });
                }
            }else if(view == emptyView){
                emptyView.setAlpha(0);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.animate().alpha(1).setDuration(500).setListener(null);
                if(retryView != null){
                    retryView.animate().alpha(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            retryView.setVisibility(GONE);
                        }
                    });
                }
            }
        }
    }

    /**
     * 加载重试的布局
     */
    public View setRetryLayout(int resId){
        // Inflated with this layout as parent so it gets layout params, but not attached;
        // setRetryView does the adding.
        View view = mInflater.inflate(resId, this, false);
        return setRetryView(view);
    }

    /**
     * 设置重新加载数据的视图
     */
    public View setRetryView(View v){
        if(retryView != null){
            WLog.w("you have already set a retry view and would be instead of this new one.");
        }
        // Drops the earlier retry view from the layout before the new one is added, so only one
        // retry view is a child.
        removeView(retryView);
        // The new view keeps whatever visibility it already has; nothing here hides it until a
        // switch.
        addView(v);
        retryView = v;
        return retryView;
    }

    /**
     * 设置数据为空的视图
     */
    public View setEmptyView(View v){
        if(emptyView != null){
            WLog.w("you have already set a retry view and would be instead of this new one.");
        }
        // Same replacement as for the retry view: the earlier empty view leaves the layout first.
        removeView(emptyView);
        addView(v);
        emptyView = v;
        return emptyView;
    }

    /**
     * 获取重新加载数据的视图
     */
    public View getRetryView(){
        return retryView;
    }
}
