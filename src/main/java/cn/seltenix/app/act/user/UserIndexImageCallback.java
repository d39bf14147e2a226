/*
 * Image load callback for the user index screen. A loaded bitmap always goes to the activity's
 * logo view. A failure puts the fail placeholder on the ImageView passed to the callback, which
 * need not be that logo view.
 */
package cn.seltenix.app.act.user;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.callback2.ImageLoadCallback;

class UserIndexImageCallback implements ImageLoadCallback {
    final UserIndexActivity activity;
    UserIndexImageCallback(UserIndexActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onImageLoaded(ImageView iv, Bitmap bitmap) {
        activity.logoView.setImageBitmap(bitmap);
    }

    @Override
    public void onImageLoadFailed(ImageView iv, String uri, Exception e) {
        iv.setImageResource(R.mipmap.ic_loading_big_fail);
    }
}
