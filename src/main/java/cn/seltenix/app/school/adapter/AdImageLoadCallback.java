/*
 * Shows the loaded bitmap in the given ImageView, or a bundled placeholder resource when loading
 * fails.
 */
package cn.seltenix.app.school.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.callback2.ImageLoadCallback;

class AdImageLoadCallback implements ImageLoadCallback {
	CollegeInfoAdapter owner;

	AdImageLoadCallback(CollegeInfoAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onImageLoaded(ImageView imageView, Bitmap loadedBitmap) {
		imageView.setImageBitmap(loadedBitmap);
	}

	@Override
	public void onImageLoadFailed(ImageView imageView, String url, Exception exception) {
		// The url and exception are ignored, so every failure shows the same placeholder.
		imageView.setImageResource(R.mipmap.ic_college_center_ad_placeholder);
	}
}
