/*
 * Runs an optional callback when playback completes. A null callback makes it do nothing.
 */
package cn.seltenix.app.widget.audio;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final Runnable callback;

    PlaybackCompletionListener(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (callback != null) {
            callback.run();
        }
    }
}
