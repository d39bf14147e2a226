/*
 * On a player error, clears AudioPlayer.preparing and resets the shared player. Returning false
 * lets MediaPlayer call its completion listener.
 */
package cn.seltenix.app.widget.audio;

import android.media.MediaPlayer;

final class MediaErrorResetListener implements MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AudioPlayer.preparing = false;
        AudioPlayer.mediaPlayer.reset();
        return false;
    }
}
