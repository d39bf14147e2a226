/*
 * Switches the camera thumbnail between its two layouts on each click, reading the current state
 * from the thumbnail view's Integer tag.
 */
package cn.seltenix.app.act.video;

import android.view.View;

class ThumbnailToggleClickListener implements View.OnClickListener {
    final YksVideoCameraActivity activity;

    ThumbnailToggleClickListener(YksVideoCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A tag of 0 calls layoutThumbnail(true) and any other value calls it with false; a null
        // tag throws when unboxed.
        int fullState = (Integer) activity.thumbnailView.getTag();
        if (fullState == 0) {
            activity.layoutThumbnail(true);
        } else {
            activity.layoutThumbnail(false);
        }
    }
}
