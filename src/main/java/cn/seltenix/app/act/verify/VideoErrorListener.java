/*
 * Treats a playback error like a finished video but without a result: prepared is cleared, next is
 * enabled and the view is reset. Returning false tells MediaPlayer the error was not handled, so
 * it calls any completion listener that is set.
 */
package cn.seltenix.app.act.verify;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final VideoTipActivity activity;

    VideoErrorListener(VideoTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        activity.prepared = false;
        activity.nextButton.setEnabled(true);
        activity.videoView.reset();
        return false;
    }
}
