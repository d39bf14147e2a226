/*
 * Once the player is prepared, hides the loading text, shows the play button and clears
 * progressReset. Playback starts at once only if autoPlayPending was set, and the flag is cleared
 * either way, so it acts only once.
 */
package cn.seltenix.app.shop.act;

import android.view.View;

import com.aliyun.player.IPlayer;

class PlayerPreparedListener implements IPlayer.OnPreparedListener {
    final VideoPlayerController host;

    PlayerPreparedListener(VideoPlayerController host) {
        this.host = host;
    }

    @Override
    public void onPrepared() {
        host.progressReset = false;
        host.videoLoadingText.setVisibility(View.GONE);
        host.playVideoImg.setVisibility(View.VISIBLE);
        if (host.autoPlayPending) {
            host.player.start();
            host.updateProgress();
            host.showPlayingState();
        }
        host.autoPlayPending = false;
    }
}
