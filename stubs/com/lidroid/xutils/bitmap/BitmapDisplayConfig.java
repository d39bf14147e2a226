// Stand-in for xUtils 2's bitmap types (com.lidroid.xutils, not served by the registry): the callback the app's
// image loader calls when an image has loaded or failed.
package com.lidroid.xutils.bitmap;

import android.graphics.drawable.Drawable;

/** How an image is shown: the drawables while loading and after a failure. */
public class BitmapDisplayConfig {
    private Drawable loadingDrawable;
    private Drawable loadFailedDrawable;

    public Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    public void setLoadingDrawable(Drawable loadingDrawable) {
        this.loadingDrawable = loadingDrawable;
    }

    public Drawable getLoadFailedDrawable() {
        return loadFailedDrawable;
    }

    public void setLoadFailedDrawable(Drawable loadFailedDrawable) {
        this.loadFailedDrawable = loadFailedDrawable;
    }
}
