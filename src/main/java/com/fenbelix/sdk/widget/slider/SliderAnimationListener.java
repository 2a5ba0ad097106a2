/*
 * Four callbacks, each receiving the SliderItem concerned; an implementer must supply all of them.
 */
package com.fenbelix.sdk.widget.slider;

/**
 * Told by AnimationViewPager as slider items come into and leave view.
 */
public interface SliderAnimationListener {
    void onItemShow(SliderItem item);

    void onItemHide(SliderItem item);

    void onItemEnter(SliderItem item);

    void onItemExit(SliderItem item);
}
