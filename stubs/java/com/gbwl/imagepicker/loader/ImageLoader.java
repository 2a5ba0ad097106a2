// Stand-in for the gbwl image picker library's loader interface (written from its callers): how
// the picker screens put an image (file path or url) into an ImageView.
package com.gbwl.imagepicker.loader;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    /** width/height: the size wanted, or 0 to let the loader decide. */
    void displayImage(Context context, String path, ImageView imageView, int width, int height);
}
