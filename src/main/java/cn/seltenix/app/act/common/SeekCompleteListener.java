/*
 * Registered for the player's seek-complete event; its handler leaves the seek bar and all other
 * state unchanged.
 */
package cn.seltenix.app.act.common;

import com.aliyun.player.IPlayer;

class SeekCompleteListener implements IPlayer.OnSeekCompleteListener {

    final YksAliPlayerActivity activity;

    SeekCompleteListener(YksAliPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeekComplete() {

    }

}
