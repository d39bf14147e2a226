/*
 * Timer loop for AudioRecordImageView, run on its own thread while recording is true.
 */
package cn.seltenix.app.widget.audio;

import android.os.Message;

import cn.seltenix.app.utils.DeviceUtils;

//录音中的计时任务--获取音量 传递数据
//while循环中 采集音量大小及音量大小变化的回调 录音大小变化 放入消息池
class ImageRecordProgressTask implements Runnable {
    final AudioRecordImageView imageView;

    ImageRecordProgressTask(AudioRecordImageView view) {
        this.imageView = view;
    }

    @Override
    public void run() {
        // Ends once recording turns false, whether resetState clears it on release or the limit
        // check below clears it.
        while (imageView.recording) {
            try {
                //每0.1秒执行一次采集发送消息
                Thread.sleep(100);
                imageView.recordSeconds += 0.1F;
                Message msg = new Message();
                msg.what = AudioRecorder.MSG_VOICE_CHANGED;
                // Base 15 gives a level from 1 to 15, carried in arg1 for onVolumeChanged.
                int volume = imageView.recorder.getVolumeLevel(15);
                msg.arg1 = volume;
                if (imageView.handler != null) {
                    //获取音量后发送更改消息
                    imageView.handler.sendMessage(msg);
                }
                // Clearing recording here ends the loop after this tick. The finish work goes to
                // the UI thread because it touches the view and the listener.
                if (imageView.recording && imageView.recordSeconds >= AudioRecordImageView.maxRecordSeconds) {
                    //录制满了停止了
                    imageView.recording = false;
                    //结束
                    DeviceUtils.runOnUiThread(new ImageRecordFinishTask(this));
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
