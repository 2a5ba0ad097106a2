// Stand-in for the gbwl image picker library's ImageConfig (written from its callers): what
// ImageLoaderManager loads (url), where (imageView) and what shows meanwhile (placeholder).
package com.gbwl.imagepicker.loader;

import android.widget.ImageView;

public class ImageConfig {
    private final ImageView imageView;
    private final int placeholder;
    private final String url;

    public ImageConfig(Builder builder) {
        this.imageView = builder.imageView;
        this.placeholder = builder.placeholder;
        this.url = builder.url;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {
        private ImageView imageView;
        private int placeholder;
        private String url;

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder placeholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }
    }
}
