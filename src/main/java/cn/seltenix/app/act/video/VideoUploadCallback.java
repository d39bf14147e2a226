/*
 * Download result listener. On success it stores the url as the activity's tempPath, which the
 * audio runnables play, and shows the body tip. On failure it finishes the activity.
 */
package cn.seltenix.app.act.video;

import cn.seltenix.app.utils.video.AudioDownloader;

class VideoUploadCallback implements AudioDownloader.ResultListener {
    final YksVideoCameraActivity activity;

    VideoUploadCallback(YksVideoCameraActivity yksVideoCameraActivity) {
        this.activity = yksVideoCameraActivity;
    }

    @Override
    public void onSuccess(String url) {
        activity.tempPath = url;
        activity.showBodyTip();
    }

    @Override
    public void onFailure() {
        activity.finish();

    }
}
