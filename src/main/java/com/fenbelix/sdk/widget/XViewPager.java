/*
 * ViewPager whose swipe paging can be switched off; scrolling starts disabled.
 */
package com.fenbelix.sdk.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager，处理滑动功能。
 */
public class XViewPager extends ViewPager {

    private boolean scrollEnabled = false; //default setting is false

    public XViewPager(Context context) {
        super(context);
    }

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScroll(boolean enableScroll)
    {
        this.scrollEnabled = enableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With scrolling off, the short-circuit skips the pager's touch handling entirely. The
        // pager neither intercepts nor consumes events, so they pass to its pages, and pages
        // change only through code.
        return  this.scrollEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return this.scrollEnabled && super.onTouchEvent(event);
    }

}
