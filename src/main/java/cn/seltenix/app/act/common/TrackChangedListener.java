/*
 * Registered for the result of a track switch, which is success with the track or failure with its
 * error info; both handlers leave the activity unchanged.
 */
package cn.seltenix.app.act.common;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.TrackInfo;

class TrackChangedListener implements IPlayer.OnTrackChangedListener {

    final YksAliPlayerActivity activity;

    TrackChangedListener(YksAliPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChangedSuccess(TrackInfo trackInfo) {

    }

    @Override
    public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {

    }
}
