/*
 * Hosts a drawable indicator inside a view: the view becomes the drawable's callback, fits it to
 * the padded content area, draws it on every pass and stops it when leaving the window.
 */
package com.fenbelix.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws and animates an indicator drawable; {@link #show()} shows it and starts the animation.
 */
public class AVLoadingIndicatorView extends View {
    private BaseIndicatorDrawable indicator;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicator(BaseIndicatorDrawable d) {
        if (indicator != null) {
            // Detaches the old drawable so its redraw requests no longer reach this view.
            indicator.setCallback(null);
        }
        indicator = d;
        d.setCallback(this);
        d.setBounds(0, 0, getWidth(), getHeight());
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
        if (indicator != null) {
            indicator.start();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (indicator != null) {
            // Keeps the indicator inside the padding; with a 100px-wide view and 10px padding on
            // each side it spans x 10 to 90.
            indicator.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without this, invalidation requests the indicator sends through its callback would be
        // ignored and the animation would not repaint.
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (indicator != null) {
            indicator.stop();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicator != null) {
            indicator.draw(canvas);
        }
    }
}
