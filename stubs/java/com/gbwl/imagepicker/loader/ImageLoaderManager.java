// Stand-in for the gbwl image picker library's ImageLoaderManager (written from its callers):
// loads an ImageConfig's url into its ImageView with Glide 3, showing the placeholder while
// loading and on error; an empty url shows the placeholder only.
package com.gbwl.imagepicker.loader;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

public class ImageLoaderManager {
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    private ImageLoaderManager() {
    }

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, ImageConfig config) {
        if (TextUtils.isEmpty(config.getUrl())) {
            Glide.clear(config.getImageView());
            config.getImageView().setImageResource(config.getPlaceholder());
            return;
        }
        Glide.with(context).load(config.getUrl())
                .placeholder(config.getPlaceholder())
                .error(config.getPlaceholder())
                .into(config.getImageView());
    }
}
