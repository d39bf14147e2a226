/*
 * Callback that IndexLauncher.loadAdImage passes to the user-popup check. When invoked, it posts
 * LoadAdImageRunnable to the UI thread, which shows the ad with the stored view and flag.
 */
package cn.seltenix.app.utils.badge;

import android.widget.ImageView;

import cn.seltenix.app.utils.DeviceUtils;

final class ImageLoadCallback implements IndexLauncher.Callback2 {

    final ImageView imageView;
    final boolean loadFull;

    ImageLoadCallback(ImageView imageView, boolean loadFull) {
        this.imageView = imageView;
        this.loadFull = loadFull;
    }

    @Override
    public void callback() {
        DeviceUtils.runOnUiThread(new LoadAdImageRunnable(this));
    }
}
