/*
 * Handles the two entries of the image action dialog for ImagesShowActivity: index 0 downloads the
 * image and index 1 shares it. When the activity's watermark flag is set and the URL is on the
 * app's image host, ImageLoader.WATERMARK_SCREEN_WIDTH is appended first. Local files under
 * "/storage/" are never downloaded and are shared by path.
 */
package cn.seltenix.app.act.other;

import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.ShareUtils;
import cn.seltenix.app.widget.dialog.DialogUtil;

class ImageActionListener implements DialogUtil.ItemClickListener {
	final ImagesShowActivity activity;

	final String imageUrl;

	ImageActionListener(ImagesShowActivity activity, String url) {
		this.activity = activity;
		this.imageUrl = url;
	}

	@Override
	public void onItemClick(int i, String options) {
        if (i == 0) {
            String url = this.imageUrl;
            if (this.activity.watermark)
                if (this.imageUrl.startsWith("http://img.app.example") || this.imageUrl.startsWith("https://img.app.example"))
                    url = this.imageUrl + ImageLoader.WATERMARK_SCREEN_WIDTH;
            if (url.startsWith("/storage/")) {
                DialogUtils.showToast("本地图片无需下载");
                return;
            }
            // Fetching and saving happen off the main thread in ImageCheckTask, which reports back
            // with a toast.
            BackgroundExecutor.execute(new ImageCheckTask(this, url));
        }
        if (i == 1) {
            // Local paths are shared directly, without the watermark suffix.
            if (this.imageUrl.startsWith("/storage/")) {
                ShareUtils.shareImagePath(this.imageUrl);
                return;
            }
            String url = this.imageUrl;
            if (this.activity.watermark)
                if (this.imageUrl.startsWith("http://img.app.example") || this.imageUrl.startsWith("https://img.app.example"))
                    url = this.imageUrl + ImageLoader.WATERMARK_SCREEN_WIDTH;
            ShareUtils.shareImageUrl(url);
        }
	}
}
