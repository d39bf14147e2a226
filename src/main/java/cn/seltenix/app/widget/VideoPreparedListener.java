/*
 * Runs when the VideoView's player is prepared. It marks the view prepared, notifies its listener,
 * enables the controller and records the video size. For a non-zero size it fixes the surface to
 * that size, and does the pending seek and start only if the surface already matches; otherwise
 * VideoSurfaceCallback.surfaceChanged does them once the size matches. With a zero size the
 * pending seek and start run at once.
 */
package cn.seltenix.app.widget;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoView videoView;

    VideoPreparedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Set first, so a later surfaceChanged sees the player as ready.
        videoView.isPrepared = true;

        if (videoView.onPreparedListener != null) {
            videoView.onPreparedListener.onPrepared(videoView.mediaPlayer);
        }

        if (videoView.mediaController != null) {
            videoView.mediaController.setEnabled(true);
        }
        videoView.videoWidth = mp.getVideoWidth();
        videoView.videoHeight = mp.getVideoHeight();

        if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
            // Asks the surface for the video's size; the resulting surfaceChanged call can start
            // playback.
            videoView.getHolder().setFixedSize(videoView.videoWidth, videoView.videoHeight);
            // E.g. a 640x360 video on a 1080x600 surface waits here for surfaceChanged to report
            // 640x360.
            if (videoView.surfaceWidth != videoView.videoWidth || videoView.surfaceHeight != videoView.videoHeight) {
                return;
            }
            // Zero means no seek is pending; the value is cleared once used.
            if (videoView.seekWhenPrepared != 0) {
                videoView.mediaPlayer.seekTo(videoView.seekWhenPrepared);
                videoView.seekWhenPrepared = 0;
            }

            if (videoView.startWhenPrepared) {
                videoView.mediaPlayer.start();
                videoView.startWhenPrepared = false;
                if (videoView.mediaController != null) {
                    videoView.mediaController.show();
                }
            } else if (!videoView.isPlaying() && (videoView.seekWhenPrepared != 0 || videoView.getCurrentPosition() > 0) && videoView.mediaController != null) {
                videoView.mediaController.show(0);
            }
        } else {
            // A zero size means no video frames, so no surface size is awaited.
            if (videoView.seekWhenPrepared != 0) {
                videoView.mediaPlayer.seekTo(videoView.seekWhenPrepared);
                videoView.seekWhenPrepared = 0;
            }
            if (videoView.startWhenPrepared) {
                videoView.mediaPlayer.start();
                videoView.startWhenPrepared = false;
            }
        }
    }
}
