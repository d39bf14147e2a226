/*
 * Passes a finished recording's duration in seconds and its file path to the post detail activity
 * for upload. Cancel, volume and prepare events are ignored.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.widget.audio.AudioRecordButton;

class AudioRecordListener implements AudioRecordButton.AudioFinishRecorderListener {
  final GroupsPostDetailActivity activity;

  AudioRecordListener(GroupsPostDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel() {
  }

  @Override
  public void onVolumeChanged(float seconds, int volume) {
  }

  @Override
  public void onRecordFinished(float seconds, String filePath) {
    activity.uploadVoice(seconds, filePath);
  }

  @Override
  public void onPrepared() {
  }

  @Override
  public boolean onBeforeStart() {
    return false;
  }
}
