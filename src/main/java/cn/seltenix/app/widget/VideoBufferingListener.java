/*
 * Forwards MediaPlayer buffering updates to the VideoView's optional listener, then keeps the
 * percentage in its currentBufferPercentage field.
 */
package cn.seltenix.app.widget;

import android.media.MediaPlayer;

class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    final VideoView videoView;

    VideoBufferingListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (videoView.bufferingUpdateListener != null) {
            videoView.bufferingUpdateListener.onBufferingUpdate(mp, percent);
        }

        // Stored after forwarding, so during the callback the field still holds the previous
        // percentage.
        videoView.currentBufferPercentage = percent;
    }
}
