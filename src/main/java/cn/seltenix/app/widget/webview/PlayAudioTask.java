/*
 * Runnable that, when run, hands its stored URL to AudioPlayer.play with a null second argument;
 * the bridge is stored alongside it.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.widget.audio.AudioPlayer;

class PlayAudioTask implements Runnable {
    final String audioMp3Url;
    final JavascriptBridge bridge;

    PlayAudioTask(JavascriptBridge javascriptBridge, String audioMp3Url) {
        this.bridge = javascriptBridge;
        this.audioMp3Url = audioMp3Url;
    }

    @Override
    public void run() {
        AudioPlayer.play(this.audioMp3Url, null);
    }
}
