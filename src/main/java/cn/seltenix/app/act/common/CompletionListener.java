/*
 * When playback finishes, shows the top and bottom bars and the play button again, with the play
 * icon.
 */
package cn.seltenix.app.act.common;

import com.aliyun.player.IPlayer;

class CompletionListener implements IPlayer.OnCompletionListener {

    final YksAliPlayerActivity activity;

    CompletionListener(YksAliPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion() {
        // 播放完成
        activity.showControls();
    }

}
