/*
 * Handles the button's messages on the thread that built the view. MSG_START_SUCC opens the
 * recording dialog, sets recording and starts the progress thread. MSG_VOICE_CHANGED refreshes the
 * dialog's volume icon.
 */
package cn.seltenix.app.widget.audio;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class AudioRecordButtonHandler extends Handler {
    final AudioRecordButton button;

    AudioRecordButtonHandler(AudioRecordButton button) {
        this.button = button;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case AudioRecorder.MSG_START_SUCC:
                //已经准备好了       可以录音了
                button.dialogManager.showRecordingDialog();
                button.recording = true;
                button.recordSeconds = 0;
                //开启一个线程避免卡顿
                new Thread(button.progressTask).start();
                break;
            case AudioRecorder.MSG_VOICE_CHANGED:
                //悬浮窗的音量更改
                button.dialogManager.setVolumeLevel(button.recorder.getVolumeLevel(7));
                break;
        }
    }
}
