/*
 * When its value arrives, schedules headset receiver registration one second later. It then shows
 * the thumbnail layout and exam text, focuses the camera centre if a container exists, plays the
 * beep and begins the exam.
 */
package cn.seltenix.app.act.video;

import cn.seltenix.app.callback2.ValueCallback;

class RecordReadyListener implements ValueCallback {
    final YksVideoCameraActivity activity;

    RecordReadyListener(YksVideoCameraActivity yksVideoCameraActivity) {
        this.activity = yksVideoCameraActivity;
    }

    @Override
    public void onValue(Object result) {

        activity.getHandler().postDelayed(new RegisterHeadsetRunnable(this), 1000);

        activity.layoutThumbnail(true);
        activity.showExamText();

        if (activity.cameraContainer != null) {
            activity.cameraContainer.focusAtCenter();
        }

        activity.playBeepThenRecord();
        activity.beginExam();
    }
}
