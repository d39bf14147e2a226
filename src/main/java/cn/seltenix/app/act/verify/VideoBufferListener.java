/*
 * Updates the player screen as buffering progresses. Above 75 percent it shows the video and
 * action button and hides the loading layout. Otherwise it reports the percentage in the loading
 * tip.
 */
package cn.seltenix.app.act.verify;

import android.media.MediaPlayer;
import android.view.View;

import cn.seltenix.app.widget.VideoView;

class VideoBufferListener implements VideoView.BufferListener {
    final VideoPlayerActivity videoActivity;

    VideoBufferListener(VideoPlayerActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onBufferUpdate(MediaPlayer mp, int bufferedPercent) {
        if (bufferedPercent > 75) {
            // A null loading layout skips the action-button and layout changes, but the video view
            // is still made visible.
            if (videoActivity.loadingLayout != null) {
                videoActivity.actionButton.setVisibility(View.VISIBLE);
                videoActivity.loadingLayout.setVisibility(View.GONE);
            }
            videoActivity.videoView.setVisibility(View.VISIBLE);
        } else if (videoActivity.loadingLayout != null && videoActivity.loadingLayout.getVisibility() == View.VISIBLE) {
            videoActivity.tipText.setText("正在加载...(" + bufferedPercent + "%)");
        }
    }
}
