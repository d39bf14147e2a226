/*
 * isAvailable launches VideoRecordActivity with openTip false, finishes RzVideoCameraActivity and
 * returns true each time it is called.
 */
package cn.seltenix.app.act.verify;

import android.content.Intent;

import cn.seltenix.app.widget.camera.Availability;

class OpenVideoRecordCallback implements Availability {
    final RzVideoCameraActivity activity;

    OpenVideoRecordCallback(RzVideoCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isAvailable() {
        Intent i = new Intent(this.activity.getBaseContext(), VideoRecordActivity.class);
        // A null itemInfo is skipped, so the new activity then receives no rzItem extra at all.
        if(this.activity.itemInfo != null) {
            i.putExtra("rzItem", this.activity.itemInfo);
        }

        i.putExtra("openTip", false);
        this.activity.startActivity(i);
        this.activity.finish();
        return true;
    }
}
