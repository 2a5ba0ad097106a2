/*
 * Base for slider pages: a subclass supplies the page view, while the click listener, bundle and
 * context are stored here for subclasses and callers to use.
 */
package com.fenbelix.sdk.widget.slider;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * One page of a SimpleSliderLayout: supplies the page view and carries an optional bundle and
 * click listener.
 */
public abstract class SliderItem {
    protected Context context;
    private Bundle bundle;
    /**
     * Protected so a subclass can read it when its view is tapped; null means taps are not
     * reported.
     */
    protected OnSliderClickListener onSliderClickListener;

    protected SliderItem(Context context) {
        this.context = context;
    }

    /**
     * The view shown as this item's page. Each call returns the same view.
     */
    public abstract View getView();

    /**
     * Page title; items carry none by default.
     */
    public CharSequence getTitle() {
        return null;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setOnSliderClickListener(OnSliderClickListener listener) {
        this.onSliderClickListener = listener;
    }
}
