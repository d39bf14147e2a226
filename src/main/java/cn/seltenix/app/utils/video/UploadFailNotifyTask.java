/*
 * UI-thread notification for a failed dialog upload. It sends "uploadFail" first, then onSubmitted
 * with the video id, which removes the manager's entry under that key.
 */
package cn.seltenix.app.utils.video;

class UploadFailNotifyTask implements Runnable {

    final UploadProgressCallback outer;

    UploadFailNotifyTask(UploadProgressCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.owner.listener.onEvent("uploadFail", outer.owner.uploadParams.getId(),
                "");
        outer.owner.listener.onSubmitted(outer.owner.videoId);
    }
}
