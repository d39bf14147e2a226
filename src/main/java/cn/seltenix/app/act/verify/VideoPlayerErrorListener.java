/*
 * On a media player error, stops playback and turns the loading layout into an error panel. The
 * spinner is hidden and the tip shows a load-failure message.
 */
package cn.seltenix.app.act.verify;

import android.media.MediaPlayer;
import android.view.View;

class VideoPlayerErrorListener implements MediaPlayer.OnErrorListener {
    final VideoPlayerActivity videoActivity;

    VideoPlayerErrorListener(VideoPlayerActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        videoActivity.videoView.stopPlayback();
        videoActivity.loadingLayout.setVisibility(View.VISIBLE);
        videoActivity.loadingView.setVisibility(View.GONE);
        videoActivity.tipText.setText("加载失败");
        // Returning false tells MediaPlayer the error was not handled, so it also calls any
        // completion listener that is set.
        return false;
    }
}
