// Stand-in for lzy ImagePicker (com.lzy.imagepicker, not served by the registry): pick pictures from the gallery
// or the camera, optionally crop one. Written from the app's calls; results come back as "extra_result_items".
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/** Supplied by the app: draws a picture file into a view at about the given size. */
public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
