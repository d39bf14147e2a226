/*
 * Clears progressReset when a seek finishes; PlayerProgressListener sets that flag when a user
 * drag starts a seek.
 */
package cn.seltenix.app.shop.act;

import com.aliyun.player.IPlayer;

class PlayerSeekCompleteListener implements IPlayer.OnSeekCompleteListener {
    final VideoPlayerController host;

    PlayerSeekCompleteListener(VideoPlayerController host) {
        this.host = host;
    }

    @Override
    public void onSeekComplete() {
        host.progressReset = false;
    }
}
