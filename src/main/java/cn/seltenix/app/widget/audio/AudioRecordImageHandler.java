package cn.seltenix.app.widget.audio;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * Holds the view strongly, so pending delayed messages keep it reachable until they are handled.
 */
@SuppressLint("HandlerLeak")
class AudioRecordImageHandler extends Handler {
    final AudioRecordImageView imageView;

    AudioRecordImageHandler(AudioRecordImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AudioRecorder.MSG_START_SUCC:
                //already prepared, ready to record
                imageView.recording = true;
                imageView.recordSeconds = 0;
                //开启一个线程避免卡顿
                new Thread(imageView.progressTask).start();
                break;
            case AudioRecorder.MSG_VOICE_CHANGED:
                int volume = msg.arg1;
                // finishListener is optional, so it is only notified when it has been set.
                // arg1 holds the 1..15 level.
                if (imageView.finishListener != null) {
                    imageView.finishListener.onVolumeChanged(imageView.recordSeconds, volume);
                }
                break;
            default: {
            }
        }
    }
}
