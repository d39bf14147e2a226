/*
 * Sets the TTS screen's log view to a fixed text, reached through the callback's activity, when
 * run on the UI thread.
 */
package cn.seltenix.app.act.debug;

class SetLogTextRunnable implements Runnable {
  final TtsSynthesisCallback owner;

  final String text;

  SetLogTextRunnable(TtsSynthesisCallback owner, String text) {
    this.owner = owner;
    this.text = text;
  }

  @Override
  public void run() {
    owner.activity.logView.setText(text);
  }
}
