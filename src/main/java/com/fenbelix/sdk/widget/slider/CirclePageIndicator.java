/*
 * Draws one dot per page of a followed ViewPager and fills the dot for the current page. It
 * listens to the pager for page selections and to the pager's adapter for data changes; both paths
 * end in a redraw, and data changes also remeasure, since the dot count sets the width. Counts and
 * positions are translated to real items when the adapter loops.
 */
package com.fenbelix.sdk.widget.slider;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a ViewPager, one per page, with the current page's dot filled. For an
 * InfinitePagerAdapter it shows one dot per real item.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set once from screen density: at density 2 the radius is 6px and the gap 12px.
     */
    private final float radius;
    private final float gap;
    private ViewPager viewPager;
    private PagerAdapter observedAdapter;
    /**
     * A change in item count changes the measured width, hence requestLayout as well as
     * invalidate.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(0x80FFFFFF);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFFFFFFFF);
    }

    /**
     * Follows the given pager. Calling it again with the same pager only redraws.
     */
    public void setViewPager(ViewPager pager) {
        if (pager != viewPager) {
            if (viewPager != null) {
                viewPager.removeOnPageChangeListener(this);
            }
            viewPager = pager;
            viewPager.addOnPageChangeListener(this);
        }
        // The adapter is checked on every call, so calling again after the pager's adapter is
        // replaced moves the observer to the new adapter.
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != observedAdapter) {
            if (observedAdapter != null) {
                observedAdapter.unregisterDataSetObserver(observer);
            }
            observedAdapter = adapter;
            if (adapter != null) {
                adapter.registerDataSetObserver(observer);
            }
        }
        requestLayout();
        invalidate();
    }

    private int getCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter instanceof InfinitePagerAdapter ? ((InfinitePagerAdapter) adapter).getRealCount() : adapter.getCount();
    }

    private int getCurrent() {
        PagerAdapter adapter = viewPager.getAdapter();
        int current = viewPager.getCurrentItem();
        // Called only when getCount is above zero, which implies a pager with an adapter. For a
        // looping adapter with 5 items, pager position 5003 maps to dot 3.
        return adapter instanceof InfinitePagerAdapter ? ((InfinitePagerAdapter) adapter).toRealPosition(current) : current;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // At density 2 with 5 dots and no padding: 5 × 12 + 4 × 12 + 1 = 109px; the extra pixel
        // covers what the int cast drops.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * gap + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        int current = getCurrent();
        float rowWidth = count * 2 * radius + (count - 1) * gap;
        // Centres the row in the content area, so a view wider than its measured size still shows
        // the dots in the middle.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + radius + i * (2 * radius + gap);
            canvas.drawCircle(cx, cy, radius, i == current ? fillPaint : pagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only selection redraws; scroll offsets are ignored, so the filled dot jumps rather than
        // slides.
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
