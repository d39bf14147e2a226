// Stand-in for lzy ImagePicker (com.lzy.imagepicker, not served by the registry): pick pictures from the gallery
// or the camera, optionally crop one. Written from the app's calls; results come back as "extra_result_items".
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** A picked picture. */
public class ImageItem implements Serializable {
    public String name;
    public String path;
    public long size;
    public String mimeType;

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && path != null && path.equals(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
