/*
 * Registered for subtitle show and hide events, which carry an id and, for show, the text; neither
 * handler draws or stores anything.
 */
package cn.seltenix.app.act.common;

import com.aliyun.player.IPlayer;

class SubtitleListener implements IPlayer.OnSubtitleDisplayListener {

    final YksAliPlayerActivity activity;

    SubtitleListener(YksAliPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubtitleHide(long id) {

    }

    @Override
    public void onSubtitleShow(long id, String data) {

    }
}
