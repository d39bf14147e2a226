/*
 * Once a page image loads, sizes the holder's image to 80% of the screen width, keeping the
 * bitmap's aspect ratio. Then it shows the bitmap, and a failed load changes nothing.
 */
package cn.seltenix.app.adapter4;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.seltenix.app.callback2.ImageLoadCallback;
import cn.seltenix.app.utils.DeviceUtils;

class EbookCoverLoadCallback implements ImageLoadCallback {
    final EbookPageAdapter adapter;
    final EbookPageAdapter.PageViewHolder holder;

    EbookCoverLoadCallback(EbookPageAdapter adapter, EbookPageAdapter.PageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap) {
        float screenWidth = (float) DeviceUtils.getScreenWidth();
        float imageWidth = screenWidth * 0.8f;
        // Scales height by the same factor as width. Example: screen 1080 gives width 864, and a
        // 1200x1500 bitmap gives 1500 / (1200 / 864) = 1080.
        float imageHeight = bitmap.getHeight() / (bitmap.getWidth() / imageWidth);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) imageWidth, (int) imageHeight);
        // LayoutParams margins are in pixels, so this top gap of 69 does not scale with screen
        // density.
        layoutParams.setMargins(0, 69, 0, 0);
        // Writes to the holder's pageImg, not the imageView argument passed to the callback.
        holder.pageImg.setLayoutParams(layoutParams);
        holder.pageImg.setImageBitmap(bitmap);
    }

    @Override
    public void onImageLoadFailed(ImageView imageView, String url, Exception e) {
    }
}
