/*
 * Reports synthesis results to the TTS screen: completion clears logView directly, while an error
 * message is posted to the UI thread through SetLogTextRunnable.
 */
package cn.seltenix.app.act.debug;

import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.tts.YXTTSUtils;

class TtsSynthesisCallback implements YXTTSUtils.TtsCallback {
  final TTSSynthesizerActivity activity;

  TtsSynthesisCallback(TTSSynthesizerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onComplete() {
    activity.logView.setText("");
  }

  @Override
  public void onError(String message) {
    DeviceUtils.runOnUiThread(new SetLogTextRunnable(this, message));
  }
}
