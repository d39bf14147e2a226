package cn.seltenix.app.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

/**
 * Told whether a bitmap loaded into its view, with the loader's display config and source.
 */
public interface ImageLoadCallback {
    void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from);

    void onLoadFailed(View container, String uri, Drawable drawable);
}
