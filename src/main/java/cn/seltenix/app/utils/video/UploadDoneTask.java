/*
 * Final success step on the UI thread. It marks the dialog complete and shows the submitted text.
 * With a listener attached, it also sends "uploadSuccess" with the video URL, reports the video id
 * through onSubmitted, deletes the cached video file and closes the dialog.
 */
package cn.seltenix.app.utils.video;

import cn.seltenix.app.utils.DialogUtils;

class UploadDoneTask implements Runnable {

    final VideoUploadDialog owner;

    UploadDoneTask(VideoUploadDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onUploadComplete();
        owner.contentText.setText("视频已提交成功");
        // Without a listener, as after the close button, the dialog keeps showing the success text
        // and the cache file is kept.
        if (owner.listener != null) {
            owner.listener.onEvent("uploadSuccess", owner.uploadParams.getId(),
                    owner.videoUrl);
            owner.listener.onSubmitted(owner.videoId);
            VideoCacheUtils.deleteCacheFileByUrl(owner.uploadParams.getId(), owner.uploadParams.getFileName());
            DialogUtils.closeDialog();
        }
    }
}
