/*
 * When playback ends, marks the player as needing a new prepare and takes a final progress reading
 * before stopping progress updates. It then shows the stopped state and notifies the callback if
 * one is set.
 */
package cn.seltenix.app.shop.act;

import com.aliyun.player.IPlayer;

class PlayerCompletionListener implements IPlayer.OnCompletionListener {
    final VideoPlayerController host;

    PlayerCompletionListener(VideoPlayerController host) {
        this.host = host;
    }

    @Override
    public void onCompletion() {
        host.needsReprepare = true;
        host.updateProgress();
        host.cancelProgressUpdate();
        host.showStoppedState();
        if (host.callback != null) {
            host.callback.onComplete();
        }
    }
}
