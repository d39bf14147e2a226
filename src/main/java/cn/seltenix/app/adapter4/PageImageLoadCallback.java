/*
 * Finishes setting up a reading page once its bitmap loads. It logs the position and size and
 * shows the bitmap in the captured image view. Then it has the adapter size the page layout and
 * draw the page's hotspots from p_signs over the frame. A failed load does nothing, so the page
 * gets no hotspots.
 */
package cn.seltenix.app.adapter4;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.seltenix.app.callback2.ImageLoadCallback;
import cn.seltenix.app.shop.model.EbookPageInfo;

class PageImageLoadCallback implements ImageLoadCallback {
    final int position;
    final LinearLayout layout;
    final EbookReadPageAdapter owner;
    final ImageView imageView;
    final FrameLayout frameLayout;
    final EbookPageInfo pageInfo;

    PageImageLoadCallback(EbookReadPageAdapter owner, int position, ImageView imageView, LinearLayout layout, EbookPageInfo pageInfo, FrameLayout frameLayout) {
        this.owner = owner;
        this.position = position;
        this.imageView = imageView;
        this.layout = layout;
        this.pageInfo = pageInfo;
        this.frameLayout = frameLayout;
    }

    @Override
    public void onImageLoaded(ImageView view, Bitmap bitmap) {
        // Example log entry: position 3 with a 1200x1600 bitmap logs "3;1200;1600".
        Log.d("loadImage", position + ";" + bitmap.getWidth() + ";" + bitmap.getHeight());

        // Uses the image view captured at creation rather than the view argument.
        imageView.setImageBitmap(bitmap);
        // 设置图片的宽高
        owner.layoutPageImage(bitmap, layout);

        // 绘制热点
        owner.drawPoints(pageInfo.getP_signs(), bitmap, frameLayout, position);
    }

    @Override
    public void onImageLoadFailed(ImageView view, String url, Exception e) {
    }
}
