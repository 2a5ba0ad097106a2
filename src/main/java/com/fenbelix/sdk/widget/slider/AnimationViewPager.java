/*
 * A ViewPager that reports slide items entering, exiting, showing and hiding to a
 * SliderAnimationListener as the user pages. A page listener registered in each constructor
 * records the current and previous positions. On a selection, it reports the new page as entering
 * and the neighbour on the side the user came from as exiting. When scrolling settles, it reports
 * the current item as shown and the last different item as hidden. Items are looked up only
 * through an InfinitePagerAdapter or a BaseSliderAdapter. With no listener set, nothing is
 * reported and the current item is not updated.
 */
package com.fenbelix.sdk.widget.slider;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AnimationViewPager extends ViewPager {

    /**
     * Updated on every page selection, whether or not a listener is set.
     */
    private int currentPosition = 0;
    private int previousPosition = 0;

    /**
     * Compared by reference and changed only in animateCurrentPage.
     */
    private SliderItem currentItem;
    private SliderItem previousItem;

    private SliderAnimationListener animationListener;

    private boolean pendingAnimation = false;

    public AnimationViewPager(Context context) {
        super(context);
        registerPageListener();
    }

    public AnimationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerPageListener();
    }

    private void registerPageListener(){
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int _position, float positionOffset, int positionOffsetPixels) {
                // Fires while resting on the first page with no offset. onItemShow is called
                // inside animateCurrentPage and then called once more here.
                if (_position == 0 && positionOffset == 0f){
                    animateCurrentPage(_position);
                    if (currentItem != null){
                        animationListener.onItemShow(currentItem);
                    }
                }
            }

            @Override
            public void onPageSelected(int _position) {
                // The old position is saved before it is overwritten so the direction can be
                // compared. Example: moving from 2 to 3 gives 2 < 3, so 3 enters and 2 (position -
                // 1) exits; moving from 3 to 2 means 2 enters and 3 (position + 1) exits.
                previousPosition = currentPosition;
                currentPosition = _position;

                if (previousPosition > _position)
                    animateBetween(_position, _position + 1);

                if (previousPosition < _position)
                    animateBetween(_position, _position - 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE){
                    animateCurrentPage(currentPosition);
                }
            }
        });
    }


    /**
     * Any neighbour position that has no item yields null and is skipped; BaseSliderAdapter
     * returns null for positions out of range.
     */
    private void animateBetween(int _positionEnter, int _positionExit){
        if (animationListener != null){
            SliderItem itemEnter = null;
            SliderItem itemExit = null;
            if (getAdapter() instanceof InfinitePagerAdapter){
                InfinitePagerAdapter adapter = (InfinitePagerAdapter)getAdapter();
                itemEnter = adapter.getItem(_positionEnter);
                itemExit = adapter.getItem(_positionExit);
            }else if (getAdapter() instanceof BaseSliderAdapter){
                BaseSliderAdapter adapter = (BaseSliderAdapter)getAdapter();
                itemEnter = adapter.getItem(_positionEnter);
                itemExit = adapter.getItem(_positionExit);
            }

            if (itemEnter != null)
                animationListener.onItemEnter(itemEnter);

            if (itemExit != null)
                animationListener.onItemExit(itemExit);
        }
    }

    /**
     * currentItem changes only when the adapter returns a different object for the position.
     * Example: settling on A shows A; settling on B sets previous to A, shows B and hides A;
     * settling on B again shows B and hides A once more, because previousItem is kept.
     */
    private void animateCurrentPage(int _position){
        if (animationListener != null){
            if (getAdapter() instanceof InfinitePagerAdapter) {
                InfinitePagerAdapter adapter = (InfinitePagerAdapter) getAdapter();
                if (currentItem == null){
                    currentItem = adapter.getItem(_position);
                }else if (currentItem != adapter.getItem(_position)){
                    previousItem = currentItem;
                    currentItem = adapter.getItem(_position);
                }
            } else if (getAdapter() instanceof BaseSliderAdapter) {
                BaseSliderAdapter adapter = (BaseSliderAdapter) getAdapter();
                if (currentItem == null){
                    currentItem = adapter.getItem(_position);
                }else if (currentItem != adapter.getItem(_position)){
                    previousItem = currentItem;
                    currentItem = adapter.getItem(_position);
                }
            }

            if (currentItem != null)
                animationListener.onItemShow(currentItem);

            if (previousItem != null)
                animationListener.onItemHide(previousItem);

            pendingAnimation = false;
        }
    }

    public SliderAnimationListener getAnimationListener() {
        return animationListener;
    }

    public void setAnimationListener(SliderAnimationListener _animationListener) {
        this.animationListener = _animationListener;
    }
}
