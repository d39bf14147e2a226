/*
 * Handles image loading for ArtPhotoTipActivity: a loaded bitmap is shown in the given view, while
 * a failed load ends the activity with a result carrying isShowTip.
 */
package cn.seltenix.app.act.verify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.seltenix.app.callback2.ImageLoadCallback;

class ArtPhotoTipCallback implements ImageLoadCallback {
    final ArtPhotoTipActivity activity;

    ArtPhotoTipCallback(ArtPhotoTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }

    @Override
    public void onImageLoadFailed(ImageView view, String errorMessage, Exception e) {
        // The error message and exception are not passed on. The result code is still RESULT_OK,
        // so the caller can tell this case apart only by the extra.
        Intent result = new Intent();
        result.putExtra("isShowTip", false);
        // The caller reads isShowTip as false.
        this.activity.setResult(Activity.RESULT_OK, result);
        this.activity.finish();
    }
}
