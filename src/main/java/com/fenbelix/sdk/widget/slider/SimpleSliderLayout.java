/*
 * Wires a BaseSliderAdapter of items into an InfinitePagerAdapter shown by a pager, and drives
 * auto-cycling with one self-rescheduling Runnable. Every path that changes timing goes through
 * scheduleCycle, which drops any pending run before posting, so at most one is queued. Touches,
 * detaching and settings changes only cancel or re-post that run.
 */
package com.fenbelix.sdk.widget.slider;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Image slider: a pager of SliderItems that can loop (setCycling) and turn pages by itself every
 * slider duration (setAutoCycling). Auto-cycling pauses while the slider is touched and while it
 * is off the window.
 */
public class SimpleSliderLayout extends FrameLayout {
    private final AnimationViewPager viewPager;
    private final BaseSliderAdapter sliderAdapter = new BaseSliderAdapter();
    private final InfinitePagerAdapter pagerAdapter = new InfinitePagerAdapter(sliderAdapter);
    private boolean autoCycling = false;
    private long sliderDuration = 4000;
    private CirclePageIndicator indicator;

    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            int count = pagerAdapter.getCount();
            // With one page or none there is nothing to turn to, but the task still reschedules.
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                // Past the last page it wraps to page 0: with 2 items, so no looping, page 1 goes
                // to 0.
                viewPager.setCurrentItem(next >= count ? 0 : next, true);
            }
            scheduleCycle();
        }
    };

    public SimpleSliderLayout(Context context) {
        this(context, null);
    }

    public SimpleSliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new AnimationViewPager(context);
        // The adapter is fixed for the layout's lifetime; items change underneath it.
        viewPager.setAdapter(pagerAdapter);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addSlider(SliderItem item) {
        sliderAdapter.addItem(item);
        onItemsChanged();
    }

    public void removeAllSliders() {
        sliderAdapter.clearItems();
        onItemsChanged();
    }

    /**
     * Whether the pages loop endlessly (needs three items or more).
     */
    public void setCycling(boolean cycling) {
        pagerAdapter.setCycling(cycling);
        // Changing looping changes the page count, so the pager restarts from the new start
        // position.
        viewPager.setCurrentItem(pagerAdapter.getStartPosition(), false);
    }

    public void setAutoCycling(boolean autoCycling) {
        this.autoCycling = autoCycling;
        scheduleCycle();
    }

    /**
     * Time each page stays, in milliseconds.
     */
    public void setSliderDuration(long duration) {
        this.sliderDuration = duration;
        scheduleCycle();
    }

    /**
     * Time a page change takes, in milliseconds.
     */
    public void setSliderTransformDuration(final int duration) {
        // Swaps the pager's private scroller by reflection; its startScroll ignores the duration
        // it is passed and always uses the given one, for every smooth scroll the pager starts.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception e) {
            // The pager keeps its own page change speed.
        }
    }

    public void setAnimationListener(SliderAnimationListener listener) {
        viewPager.setAnimationListener(listener);
    }

    public void setViewPagerIndicator(CirclePageIndicator indicator) {
        this.indicator = indicator;
        // The indicator registers with this layout's pager and its adapter, so it remeasures when
        // items change.
        indicator.setViewPager(viewPager);
    }

    private void onItemsChanged() {
        pagerAdapter.notifyDataSetChanged();
        // Jumps without animation to the start position, the first item.
        viewPager.setCurrentItem(pagerAdapter.getStartPosition(), false);
        if (indicator != null) {
            indicator.invalidate();
        }
    }

    private void scheduleCycle() {
        removeCallbacks(cycleTask);
        // A duration of zero or less turns auto-cycling off without clearing the flag.
        if (autoCycling && sliderDuration > 0) {
            postDelayed(cycleTask, sliderDuration);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Pauses while a finger is down; the gesture still reaches the pager below.
                removeCallbacks(cycleTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A full duration is waited again after the touch ends.
                scheduleCycle();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending turn so no pages change while off the window; onAttachedToWindow
        // posts it again.
        removeCallbacks(cycleTask);
        super.onDetachedFromWindow();
    }
}
