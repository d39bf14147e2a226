/*
 * Handler that moves upload results onto the thread whose Looper it was created on. Message 100
 * carries a progress percent in arg1. Message 101 ends the upload: arg1 of 0 means failure, and
 * any other value means completion.
 */
package cn.seltenix.app.utils.video;

import android.os.Handler;
import android.os.Message;

class UploadHandler extends Handler {

    final VideoUploadDialog owner;

    UploadHandler(VideoUploadDialog owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg == null) {
            return;
        }

        // UploadProgressCallback sends message 100, throttled to at most once per 200 ms.
        if (msg.what == 100) {
            int percent = msg.arg1;
            owner.setProgress(percent);

        } else if (msg.what == 101) {
            //arg1=0,上传失败
            if (msg.arg1 == 0) {
                owner.onUploadFailed();
            } else {
                owner.onUploadComplete();
            }
        }
    }
}
