/*
 * Once the media player is prepared, reads the buffered percentage and applies the same 75 percent
 * check as the buffer listener. It either reveals the video or shows progress, then starts
 * playback in both cases.
 */
package cn.seltenix.app.act.verify;

import android.media.MediaPlayer;
import android.view.View;

class VideoPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoPlayerActivity videoActivity;

    VideoPlayerPreparedListener(VideoPlayerActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        int per = videoActivity.videoView.getBufferPercentage();
        if (per > 75) {
            if (videoActivity.loadingLayout != null) {
                videoActivity.actionButton.setVisibility(View.VISIBLE);
                videoActivity.loadingLayout.setVisibility(View.GONE);
            }
            videoActivity.videoView.setVisibility(View.VISIBLE);
        } else if (videoActivity.loadingLayout != null && videoActivity.loadingLayout.getVisibility() == View.VISIBLE) {
            videoActivity.tipText.setText("正在加载...(" + per + "%)");
        }
        // Playback starts even when buffering is still at or below 75 percent. Later buffer
        // updates reveal the video once it crosses that point.
        videoActivity.videoView.start();
    }
}
