/*
 * When playback finishes, stops the video view and makes the play-button layout visible again.
 */
package cn.seltenix.app.act.verify;

import android.media.MediaPlayer;
import android.view.View;

class VideoPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPlayerActivity videoActivity;

    VideoPlayerCompletionListener(VideoPlayerActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Stopping playback here means a later start has to prepare the video again.
        videoActivity.videoView.stopPlayback();
        videoActivity.playButtonLayout.setVisibility(View.VISIBLE);
    }
}
