/*
 * Registered for the player's buffering begin, progress and end events; no handler touches the
 * activity, so buffering changes no control.
 */
package cn.seltenix.app.act.common;

import com.aliyun.player.IPlayer;

class LoadingStatusListener implements IPlayer.OnLoadingStatusListener {

    final YksAliPlayerActivity activity;

    LoadingStatusListener(YksAliPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingBegin() {

    }

    @Override
    public void onLoadingProgress(int percent, float netSpeed) {

    }

    @Override
    public void onLoadingEnd() {

    }
}
