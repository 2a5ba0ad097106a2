/*
 * Grid view that asks its superclass to measure with an unbounded height, so it grows to show
 * every row and leaves any scrolling to its parent.
 */
package com.fenbelix.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures to the full height of all its rows, so it can sit inside a scroll view
 * (or a list row) without scrolling on its own.
 */
public class MGridView extends GridView {

    public MGridView(Context context) {
        super(context);
    }

    public MGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST size makes the grid lay out every row instead of a scrolling window.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height spec is replaced; the shift by 2 keeps the size inside the 30 bits a
        // MeasureSpec leaves for size, since the top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
