package cn.seltenix.app.act.verify;

import android.os.Handler;

/**
 * Background task started when recording begins: after the five seconds of the recording it sends
 * message 98789, on which RzVideoCameraActivity ends the recording.
 */
class VideoCallbackTask implements Runnable {
    final VideoCameraCallback owner;
    final Handler handler;

    VideoCallbackTask(VideoCameraCallback owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(5000L);
        } catch (InterruptedException e) {
        }
        if (handler != null) {
            handler.sendEmptyMessage(98789);
        }
    }
}
