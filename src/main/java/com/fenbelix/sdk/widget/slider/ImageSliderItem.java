/*
 * Slider page backed by a single full-size ImageView that getView always returns, so the same view
 * instance can be moved between pager pages.
 */
package com.fenbelix.sdk.widget.slider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Slider page showing one image. Load the picture into getImageView(); a tap is reported to the
 * item's OnSliderClickListener, if one is set.
 */
public class ImageSliderItem extends SliderItem {
    private final ImageView imageView;

    public ImageSliderItem(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be set after construction; with none
                // set the tap does nothing.
                if (onSliderClickListener != null) {
                    onSliderClickListener.onSliderClick(ImageSliderItem.this);
                }
            }
        });
    }

    public ImageView getImageView() {
        // Callers load or style the image here; it is the same object the pager shows.
        return imageView;
    }

    @Override
    public View getView() {
        return imageView;
    }
}
