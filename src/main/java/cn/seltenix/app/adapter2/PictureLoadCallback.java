/*
 * Handles image-load results for PictureListAdapter cells. A loaded bitmap is shown
 * center-cropped, while a null bitmap or a load error falls back to the failure drawable.
 */
package cn.seltenix.app.adapter2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.callback2.ImageLoadCallback;

class PictureLoadCallback implements ImageLoadCallback {
    final PictureListAdapter adapter;

    PictureLoadCallback(PictureListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap) {
        // A null bitmap is treated as a failure here, even though onImageLoadFailed was not
        // called.
        if (bitmap == null) {
            imageView.setImageResource(R.mipmap.img_loading_fail);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onImageLoadFailed(ImageView imageView, String url, Exception e) {
        imageView.setImageResource(R.mipmap.img_loading_fail);
    }
}
