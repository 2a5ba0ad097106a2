/*
 * An eagerly created, stateless singleton. Each display call reads the given options and builds a
 * separate Glide request.
 */
package com.fenbelix.sdk.utils.image;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

/**
 * Loads baseUrl + url into the options' ImageView with Glide, showing the placeholder meanwhile
 * and on failure. An empty url shows the placeholder alone.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void display(Context context, ImageOptions options) {
        if (TextUtils.isEmpty(options.getUrl())) {
            // Returning here means no Glide request is made for an empty url.
            options.getImageView().setImageResource(options.getPlaceholderId());
            return;
        }
        String base = options.getBaseUrl() == null ? "" : options.getBaseUrl();
        Glide.with(context).load(base + options.getUrl()).placeholder(options.getPlaceholderId())
                .error(options.getPlaceholderId()).into(options.getImageView());
    }
}
