/*
 * Copies each player state change into the controller's playState, which PlayerStateRunnable
 * compares with 4 to choose how to resume, and logs the new value.
 */
package cn.seltenix.app.shop.act;

import android.util.Log;

import com.aliyun.player.IPlayer;

class PlayerStateChangeListener implements IPlayer.OnStateChangedListener {
    final VideoPlayerController host;

    PlayerStateChangeListener(VideoPlayerController host) {
        this.host = host;
    }

    @Override
    public void onStateChanged(int playerState) {
        host.playState = playerState;
        Log.d("mAliyunVodPlayer", "onStateChanged: mPlayerState=" + host.playState);
    }
}
