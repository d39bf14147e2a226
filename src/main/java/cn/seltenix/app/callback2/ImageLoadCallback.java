/*
 * Callback reporting an image load into an ImageView: either the bitmap, or the failure with its
 * URL and exception.
 */
package cn.seltenix.app.callback2;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadCallback {

	void onImageLoaded(ImageView iv, Bitmap bitmap);

	void onImageLoadFailed(ImageView iv, String url, Exception e);

}
