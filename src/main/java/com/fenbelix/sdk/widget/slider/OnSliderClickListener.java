/*
 * Receives the tapped item itself, so one listener can serve several pages.
 */
package com.fenbelix.sdk.widget.slider;

/**
 * Told when a slider page is tapped.
 */
public interface OnSliderClickListener {
    void onSliderClick(SliderItem slider);
}
