/*
 * Updates RzImageActivity's image area when its image loads or fails. Both outcomes hide the
 * loading view. A success shows the bitmap and hides the tip. A failure hides the image and shows
 * the tip with a load-failed message. The ImageView arguments are ignored; the activity's own
 * views are used.
 */
package cn.seltenix.app.act.verify;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.seltenix.app.callback2.ImageLoadCallback;

/**
 * ImageLoadCallback that shows/hides UI elements of RzImageActivity after image loading completes or fails.
 */
class RzImageLoadCallback implements ImageLoadCallback {
    final RzImageActivity activity;

    RzImageLoadCallback(RzImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(ImageView iv, Bitmap resource) {
        activity.loadingView.setVisibility(View.GONE);
        activity.tipView.setVisibility(View.GONE);
        activity.imageView.setVisibility(View.VISIBLE);
        activity.imageView.setImageBitmap(resource);
    }

    @Override
    public void onImageLoadFailed(ImageView iv, String url, Exception e) {
        activity.loadingView.setVisibility(View.GONE);
        activity.tipView.setVisibility(View.VISIBLE);
        activity.imageView.setVisibility(View.GONE);
        activity.tipView.setText("加载失败");
    }
}
