/*
 * Copies each new player state into activity.playerState, which togglePlayControls and viewOnClick
 * read to pick the icon and whether a click starts, pauses or prepares again.
 */
package cn.seltenix.app.act.common;

import android.util.Log;

import com.aliyun.player.IPlayer;

class StateChangedListener implements IPlayer.OnStateChangedListener {

    final YksAliPlayerActivity activity;

    StateChangedListener(YksAliPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int newState) {
        activity.playerState = newState;
        Log.d("播放器", "播放器状态：" + newState);
    }
}
