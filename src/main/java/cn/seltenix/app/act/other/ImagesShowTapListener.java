/*
 * Gallery tap listener that closes the image viewer on any tap, whatever view or page position was
 * tapped.
 */
package cn.seltenix.app.act.other;

import android.view.View;

import cn.seltenix.app.widget.gallery.GalleryWidget.GalleryViewPager;

class ImagesShowTapListener implements GalleryViewPager.OnGalleryTapListener {
    final ImagesShowActivity activity;

    ImagesShowTapListener(ImagesShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTap(View view, int position) {
        activity.finish();
    }
}
