/*
 * Resets the shared AudioPlayer.mediaPlayer on an error. Returning false marks the error as
 * unhandled.
 */
package cn.seltenix.app.widget.audio;

import android.media.MediaPlayer;

final class PlaybackErrorResetListener implements MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AudioPlayer.mediaPlayer.reset();
        return false;
    }
}
