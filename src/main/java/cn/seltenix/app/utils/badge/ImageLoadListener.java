/*
 * Permission-check listener from IndexLauncher.loadAdView. It ignores the received value and posts
 * LoadImageRunnable to the UI thread, which carries the view and loadFull flag into loadAdImage.
 */
package cn.seltenix.app.utils.badge;

import android.widget.ImageView;

import cn.seltenix.app.callback2.ValueCallback;
import cn.seltenix.app.utils.DeviceUtils;

final class ImageLoadListener implements ValueCallback {

    final ImageView imageView;
    final boolean loadFull;

    ImageLoadListener(ImageView imageView, boolean loadFull) {
        this.imageView = imageView;
        this.loadFull = loadFull;
    }

    @Override
    public void onValue(Object value) {
        DeviceUtils.runOnUiThread(new LoadImageRunnable(this));
    }
}
