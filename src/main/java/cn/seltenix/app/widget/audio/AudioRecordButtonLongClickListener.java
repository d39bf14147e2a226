/*
 * Starts recording for the button on a long press, first stopping any AudioPlayer playback. An
 * exception that startRecording does not catch itself shows a dialog whose action opens the app
 * settings.
 */
package cn.seltenix.app.widget.audio;

import android.view.View;

import cn.seltenix.app.utils.DialogUtils;

//长按开始录音
class AudioRecordButtonLongClickListener implements View.OnLongClickListener {
    final AudioRecordButton button;

    AudioRecordButtonLongClickListener(AudioRecordButton button) {
        this.button = button;
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            //停止播放
            if (AudioPlayer.isPlaying()) {
                AudioPlayer.stop();//停止播放正在播放的音频
            }
            button.recordRequested = true;
            button.recorder.startRecording();
        } catch (Exception e) {
            DialogUtils.showDialog("您拒绝了录音权限\n\n请在系统设置中应用管理项找到\"示例应用\"应用中的权限管理处打开录音权限(麦克风权限)", new PermissionSettingsRunnable(this));
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
