/*
 * On a player error, runs the optional callback first and then resets the shared
 * AudioPlayer.mediaPlayer. Returning false reports the error as unhandled.
 */
package cn.seltenix.app.widget.audio;

import android.media.MediaPlayer;

final class ResetOnPlayerErrorListener implements MediaPlayer.OnErrorListener {
    final Runnable callback;

    ResetOnPlayerErrorListener(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (callback != null) {
            callback.run();
        }
        AudioPlayer.mediaPlayer.reset();
        return false;
    }
}
