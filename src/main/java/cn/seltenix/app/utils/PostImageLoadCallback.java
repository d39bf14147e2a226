/*
 * Image load callback for a post picture. On failure it shows the large load-failure image. On
 * success it hands the bitmap, the view and the post to BitmapSaver.applyPostImage with the fixed
 * value 0.6666667, which is two thirds.
 */
package cn.seltenix.app.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.callback2.ImageLoadCallback;
import cn.seltenix.app.model.groups.PostInfo;

final class PostImageLoadCallback implements ImageLoadCallback {
    final PostInfo post;

    PostImageLoadCallback(PostInfo post) {
        this.post = post;
    }

    @Override
    public void onImageLoadFailed(ImageView imageView, String url, Exception e) {
        imageView.setImageResource(R.mipmap.ic_loading_big_fail);
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap) {
        BitmapSaver.applyPostImage(bitmap, imageView, 0.6666667f, post);
    }
}
