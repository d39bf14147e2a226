/*
 * Recorder callbacks for the voice post screen that drive its buttons and panels through a
 * recording. Preparation greys out and disables both cancel and submit, and a recording that is
 * too short re-enables only cancel. A finished recording enables both buttons, swaps the recording
 * panel for the voice content panel, and stores the rounded duration and file path. Before a new
 * recording starts, an existing file path opens a confirm dialog whose confirm action resets the
 * activity. Volume updates refresh the elapsed time and level display, with a red countdown in the
 * last ten seconds.
 */
package cn.seltenix.app.act.groups;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.widget.audio.AudioRecordButton;
import cn.seltenix.app.widget.audio.AudioRecordImageView;

class VoicePostRecordListener implements AudioRecordButton.AudioFinishRecorderListener {
    final GroupsVoicePostAddActivity activity;

    VoicePostRecordListener(GroupsVoicePostAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordFinished(float audioTime, String filePath) {
        // Calls off the main thread return at once, leaving the buttons, panels and stored path
        // unchanged.
        if (!DeviceUtils.isMainThread()) {
            return;
        }
        activity.cancelButton.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
        activity.submitButton.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
        activity.cancelButton.setEnabled(true);
        activity.submitButton.setEnabled(true);

        activity.cancelButton.setTextColor(ContextCompat.getColor(DeviceUtils.getCurrentContext(),R.color.common_theme_color));
        activity.countdownTip.setVisibility(View.GONE);
        activity.recordingLayout.setVisibility(View.GONE);
        activity.voiceContentLayout.setVisibility(View.VISIBLE);
        // Rounded to whole seconds, so 4.6 becomes 5 and is shown as 5''.
        activity.recordSeconds = Math.round(audioTime);
        activity.timeText.setText((int) activity.recordSeconds + "''");
        activity.voiceFilePath = filePath;
    }

    @Override
    public void onCancel() {
        // The "too short" toast is skipped while a dialog is open, so it does not stack over that
        // dialog.
        if (!DialogUtils.dialigIsShowing()) {
            DialogUtils.showToast("录音时间太短");
        }
        activity.cancelButton.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
        activity.submitButton.setTextColor(DeviceUtils.getColor(R.color.gray9d));
        activity.cancelButton.setEnabled(true);
        activity.submitButton.setEnabled(false);
    }

    @Override
    public void onPrepared() {
        activity.cancelButton.setTextColor(DeviceUtils.getColor(R.color.gray9d));
        activity.submitButton.setTextColor(DeviceUtils.getColor(R.color.gray9d));
        activity.cancelButton.setEnabled(false);
        activity.submitButton.setEnabled(false);
    }

    @Override
    public boolean onBeforeStart() {
        // A trimmed path longer than three characters counts as an existing recording; only then
        // does this open the dialog and return true.
        if (activity.voiceFilePath != null && activity.voiceFilePath.trim().length() > 3) {
            //弹出提示
            DialogUtils.showDialog("提示", "录音将会丢失，确定重录吗？", "取消", "确定", null, new RecordRestartRunnable(this));
            return true;
        }
        return false;
    }

    @Override
    public void onVolumeChanged(float audioTime, int level) {
        int roundTime = Math.round(audioTime);
        // With a 60-second maximum, a time of 52.4 rounds to 52, giving beforeSeconds 8 and the
        // tip 8秒后录音结束 with the 8 in red.
        int beforeSeconds = (int) AudioRecordImageView.maxRecordSeconds - roundTime;
        // The countdown check runs only from the cancel threshold up to, but not including, the
        // maximum; outside that range the time and level still update.
        if (roundTime >= AudioRecordImageView.cancelThreshold
                && roundTime < AudioRecordImageView.maxRecordSeconds) {

            //倒计时
            if (beforeSeconds <= 10 && beforeSeconds > 0) {
                activity.countdownTip.setVisibility(View.VISIBLE);
                // Number of digits in the count, so the red span covers exactly them: 2 for 10 and
                // 1 for 9.
                int tempSecond = ("" + beforeSeconds).length();
                String content = beforeSeconds + "秒后录音结束";

                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                builder.setSpan(new ForegroundColorSpan(DeviceUtils.getColor(R.color.red)), 0, tempSecond, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                activity.countdownTip.setText(builder);
            } else {
                activity.countdownTip.setVisibility(View.GONE);
                // Inside the range but with more than ten seconds left, the method returns early,
                // so time and level are not refreshed for that update.
                return;
            }
        }

        activity.recordingTime.setText(roundTime + "''");
        activity.refreshLevels(level);
    }
}
