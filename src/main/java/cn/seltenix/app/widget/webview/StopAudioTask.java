/*
 * Runnable that calls AudioPlayer.stop when run; the bridge passed to its constructor is kept as a
 * field.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.widget.audio.AudioPlayer;

class StopAudioTask implements Runnable {
    final JavascriptBridge bridge;

    StopAudioTask(JavascriptBridge javascriptBridge) {
        this.bridge = javascriptBridge;
    }

    @Override
    public void run() {
        AudioPlayer.stop();
    }
}
