/*
 * Hides the player controls as soon as the player reports that rendering of video frames has
 * started.
 */
package cn.seltenix.app.shop.act;

import com.aliyun.player.IPlayer;

class PlayerRenderingStartListener implements IPlayer.OnRenderingStartListener {
    final VideoPlayerController host;

    PlayerRenderingStartListener(VideoPlayerController host) {
        this.host = host;
    }

    @Override
    public void onRenderingStart() {
        host.hideControls();
    }
}
