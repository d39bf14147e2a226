/*
 * Registered for changes to the video's width and height; the handler resizes neither the surface
 * nor any other view.
 */
package cn.seltenix.app.act.common;

import com.aliyun.player.IPlayer;

class VideoSizeListener implements IPlayer.OnVideoSizeChangedListener {

    final YksAliPlayerActivity activity;

    VideoSizeListener(YksAliPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        // 视频尺寸发生变化
    }

}
