/*
 * Timer loop for AudioRecordButton, run on its own thread. Every 100 ms it adds 0.1 s and asks the
 * handler to refresh the volume icon.
 */
package cn.seltenix.app.widget.audio;

import android.os.Message;

import cn.seltenix.app.utils.DeviceUtils;

class RecordProgressTask implements Runnable {
    final AudioRecordButton button;

    RecordProgressTask(AudioRecordButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        while (button.recording) {
            try {
                Thread.sleep(100);
                button.recordSeconds += 0.1F;
                Message msg = new Message();
                msg.what = AudioRecorder.MSG_VOICE_CHANGED;
                //发送音量更改消息
                msg.obj = button.handler.sendMessage(msg);
                // At the limit it clears recording, which ends the loop, and sends the finish work
                // to the UI thread.
                if (button.recording && button.recordSeconds >= button.maxRecordSeconds) {
                    //录制满了停止了
                    button.recording = false;
                    DeviceUtils.runOnUiThread(new RecordFinishTask(this));
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
