package cn.seltenix.app.act.other;

import android.graphics.Bitmap;

import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ImageCacheUtils;
import cn.seltenix.app.utils.file.FileUtils;

/**
 * Loads the bitmap for a URL off the main thread, saves it to the gallery and posts a success or
 * failure toast back to the UI thread.
 */
class ImageCheckTask implements Runnable {
	final ImageActionListener owner;

	final String imagePath;

	ImageCheckTask(ImageActionListener owner, String path) {
		this.owner = owner;
		this.imagePath = path;
	}

	@Override
	public void run() {
		Bitmap bitmap = ImageCacheUtils.loadBitmapFromUrl(this.imagePath);
		// A failed load and a failed save both end in the same failure toast.
		if (bitmap == null || !FileUtils.saveBitmapToGallery(bitmap)) {
            DeviceUtils.runOnUiThread(new SaveFailedToast(this));
			return;
		}
        DeviceUtils.runOnUiThread(new SaveSuccessToast(this));
	}
}
