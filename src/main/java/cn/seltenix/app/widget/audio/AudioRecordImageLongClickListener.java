/*
 * Long-press entry point for AudioRecordImageView. It lets the finish listener veto the start,
 * stops any AudioPlayer playback, sets recordRequested, starts the recorder and then calls
 * onPrepared.
 */
package cn.seltenix.app.widget.audio;

import android.view.View;

import cn.seltenix.app.utils.DialogUtils;

class AudioRecordImageLongClickListener implements View.OnLongClickListener {
    final AudioRecordImageView imageView;

    AudioRecordImageLongClickListener(AudioRecordImageView view) {
        this.imageView = view;
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            // When onBeforeStart returns true, recording is skipped and recordRequested stays
            // false, so the later release only resets.
            if (imageView.finishListener != null && imageView.finishListener.onBeforeStart()) {
                return true;
            }
            //开启录音 区分是否有权限
            //停止播放
            if (AudioPlayer.isPlaying()) {
                AudioPlayer.stop();//停止播放正在播放的音频
            }
            imageView.recordRequested = true;
            imageView.recorder.startRecording();
            if (imageView.finishListener != null) {
                imageView.finishListener.onPrepared();
            }
        } catch (Exception e) {
            DialogUtils.showDialog("您拒绝了录音权限\n\n请在系统设置中应用管理项找到\"示例应用\"应用中的权限管理处打开录音权限(麦克风权限)", new ImagePermissionSettingsRunnable(this));
        }
        // Every path returns true, consuming the long press.
        return true;
    }
}
