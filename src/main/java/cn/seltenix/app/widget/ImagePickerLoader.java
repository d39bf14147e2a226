/*
 * Adapts the image picker library's ImageLoader to Glide. Each path is loaded as a center-cropped
 * local file, and the memory cache is cleared through Glide's application-wide instance.
 */
package cn.seltenix.app.widget;

import android.app.Activity;
import android.widget.ImageView;

import cn.seltenix.app.utils.DeviceUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * Draws the picker's local pictures with Glide.
 */
public class ImagePickerLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Glide refuses loads for a destroyed activity, so those calls return early.
        if (cn.seltenix.app.utils.ImageLoader.isActivityDestroyed(activity)) {
            return;
        }
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(activity).load(new File(path)).centerCrop();
        // Unless both sizes are positive, Glide takes the load size from the ImageView.
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        request.into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        Glide.get(DeviceUtils.getAppContext()).clearMemory();
    }
}
