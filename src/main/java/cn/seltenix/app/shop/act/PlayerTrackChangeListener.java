/*
 * Refreshes playback progress after the player switches tracks successfully; a failed switch is
 * ignored and leaves the controller's state as it was.
 */
package cn.seltenix.app.shop.act;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.TrackInfo;

class PlayerTrackChangeListener implements IPlayer.OnTrackChangedListener {
    final VideoPlayerController host;

    PlayerTrackChangeListener(VideoPlayerController host) {
        this.host = host;
    }

    @Override
    public void onChangedSuccess(TrackInfo trackInfo) {
        host.updateProgress();
    }

    @Override
    public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {
    }
}
