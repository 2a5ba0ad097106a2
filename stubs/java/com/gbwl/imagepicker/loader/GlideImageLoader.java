// Stand-in for the gbwl image picker library's GlideImageLoader (written from its callers): the
// picker's ImageLoader on Glide 3.
package com.gbwl.imagepicker.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView, int width, int height) {
        DrawableRequestBuilder<?> request = path != null && path.startsWith("/")
                ? Glide.with(context).load(new File(path))
                : Glide.with(context).load(path);
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        request.into(imageView);
    }
}
