/*
 * Ties the VideoView's player to its surface. surfaceCreated stores the holder and calls
 * openVideo. surfaceChanged records the size and, once the player is prepared and the surface
 * matches the video size exactly, does any pending seek, starts playback and shows the controller.
 * surfaceDestroyed drops the holder, hides the controller and releases the player.
 */
package cn.seltenix.app.widget;

import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback {

    final VideoView videoView;

    VideoSurfaceCallback(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // Recorded before the checks so VideoPreparedListener can compare against it later.
        videoView.surfaceWidth = w;
        videoView.surfaceHeight = h;
        boolean isValidState =  (videoView.mediaPlayer != null && videoView.isPrepared);
        // Requires an exact match, e.g. a 640x360 video needs a 640x360 surface.
        boolean hasValidSize = (videoView.videoWidth == w && videoView.videoHeight == h);
        if (isValidState && hasValidSize) {
            if (videoView.seekWhenPrepared != 0) {
                videoView.mediaPlayer.seekTo(videoView.seekWhenPrepared);
                videoView.seekWhenPrepared = 0;
            }
            // Starts whether or not startWhenPrepared is set.
            videoView.mediaPlayer.start();
            if (videoView.mediaController != null) {
                videoView.mediaController.show();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Stored before openVideo is called.
        videoView.surfaceHolder = holder;
        videoView.openVideo();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        videoView.surfaceHolder = null;
        if (videoView.mediaController != null) {
            videoView.mediaController.hide();
        }
        if (videoView.mediaPlayer != null) {
            // Reset, released and nulled, so later callbacks find no player.
            videoView.mediaPlayer.reset();
            videoView.mediaPlayer.release();
            videoView.mediaPlayer = null;
        }
    }
}
