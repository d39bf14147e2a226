/*
 * Handles MediaPlayer errors for a VideoView. It logs both codes, hides the media controller, and
 * offers the error to the view's own OnErrorListener. Every path returns true.
 */
package cn.seltenix.app.widget;

import android.media.MediaPlayer;
import android.util.Log;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final VideoView videoView;

    VideoErrorListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
        Log.d(videoView.TAG, "Error: " + framework_err + "," + impl_err);

        if (videoView.mediaController != null) {
            videoView.mediaController.hide();
        }

        /* If an error handler has been supplied, use it and finish. */
        if (videoView.onErrorListener != null) {
            if (videoView.onErrorListener.onError(videoView.mediaPlayer, framework_err, impl_err)) {
                return true;
            }
        }

        if (videoView.getWindowToken() != null) {
            videoView.context.getResources();
        }
        // Returning true tells MediaPlayer the error was handled, so it does not go on to call the
        // completion listener.
        return true;
    }
}
