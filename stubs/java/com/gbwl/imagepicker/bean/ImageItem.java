// Stand-in for the gbwl image picker library's ImageItem bean (written from its callers): one
// picked or shown image, passed between screens inside ArrayList extras.
package com.gbwl.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String path;
    public String mimeType;

    public ImageItem() {
    }

    public ImageItem(String mimeType) {
        this.mimeType = mimeType;
    }
}
