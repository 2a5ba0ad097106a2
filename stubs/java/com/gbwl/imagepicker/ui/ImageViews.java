// Part of the stand-in for the gbwl image picker library (written from its callers): shows an
// image in the picker screens through the configured ImageLoader, or, with none configured, a
// local file decoded to about the wanted size.
package com.gbwl.imagepicker.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.gbwl.imagepicker.ImagePicker;
import com.gbwl.imagepicker.loader.ImageLoader;

final class ImageViews {
    private ImageViews() {
    }

    static void show(Context context, String path, ImageView imageView, int width, int height) {
        ImageLoader loader = ImagePicker.getInstance().getImageLoader();
        if (loader != null) {
            loader.displayImage(context, path, imageView, width, height);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= Math.max(1, width)
                && options.outHeight / (options.inSampleSize * 2) >= Math.max(1, height)) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }
}
