package cn.seltenix.app.act.groups;

import cn.seltenix.app.widget.audio.AudioRecordButton;

/**
 * Only a finished recording is passed on, with its length in seconds and a string. Cancel,
 * progress and prepare are ignored.
 */
class AudioRecordListener implements AudioRecordButton.AudioFinishRecorderListener {
  final GroupsPostDetailActivity activity;

  AudioRecordListener(GroupsPostDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel() {
  }

  @Override
  public void onRecording(float f, int i) {
  }

  @Override
  public void onFinish(float seconds, String str) {
    activity.onRecordFinish(seconds, str);
  }

  @Override
  public void onPrepared() {
  }

  @Override
  public boolean shouldIntercept() {
    // Returns false so the record button never intercepts the touch.
    return false;
  }
}
