/*
 * When its value arrives, only refocuses the camera centre, skipping the tips, beep and exam start
 * that RecordReadyListener runs. A null container is skipped.
 */
package cn.seltenix.app.act.video;

import cn.seltenix.app.callback2.ValueCallback;

class SegmentRecordReadyListener implements ValueCallback {
    final YksVideoCameraActivity activity;

    SegmentRecordReadyListener(YksVideoCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(Object result) {

        if (activity.cameraContainer != null) {
            activity.cameraContainer.focusAtCenter();
        }
    }
}
