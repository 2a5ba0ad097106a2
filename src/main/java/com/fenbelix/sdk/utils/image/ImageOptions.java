/*
 * Holds the settings for loading one image into an ImageView: the url, a placeholder resource id
 * and a base url. Values are collected on a Builder and copied into ImageOptions by build().
 */
package com.fenbelix.sdk.utils.image;

import android.widget.ImageView;

/**
 * 使用Builder设计模式
 */

public class ImageOptions {
    private String url;
    private int placeholderId;
    private ImageView imageView;
    private String baseUrl;

    public ImageOptions(ImageOptions.Builder builder) {
        this.url = builder.url;
        this.placeholderId = builder.placeholderId;
        this.imageView = builder.imageView;
        this.baseUrl = builder.baseUrl;
    }

    public String getUrl() {
        return url;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    //静态内部类实现Builder
    public static class Builder {
        /**
         * Builder fields that are never set default to an empty url, no ImageView, placeholder id
         * 0 and a fixed base url.
         */
        private String url = "";
        private int placeholderId;
        private ImageView imageView = null;
        private String baseUrl = "https://app.example/";

        /**
         * Each setter returns this, so calls can be chained before build().
         */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPlaceholderId(int placeholderId) {
            this.placeholderId = placeholderId;
            return this;
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * Each call makes a new ImageOptions from the builder's current values, so one builder can
         * produce several option sets.
         */
        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }
}
