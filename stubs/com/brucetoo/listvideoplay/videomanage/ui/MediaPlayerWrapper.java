// Stand-in for ListVideoPlay's video manager (com.brucetoo.listvideoplay, not served by the registry): plays one video
// of a list at a time in a floating player with a controller. Written from the app's calls.
package com.brucetoo.listvideoplay.videomanage.ui;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** A MediaPlayer whose events are told to listeners on the main thread. */
public class MediaPlayerWrapper {
    /** Player events, on the main thread. */
    public interface MainThreadMediaPlayerListener {
        void onVideoSizeChangedMainThread(int width, int height);

        void onVideoPreparedMainThread();

        void onVideoCompletionMainThread();

        void onErrorMainThread(int what, int extra);

        void onBufferingUpdateMainThread(int percent);

        void onVideoStoppedMainThread();

        void onInfoMainThread(int what);
    }

    private final MediaPlayer player = new MediaPlayer();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<MainThreadMediaPlayerListener> listeners;
    private boolean prepared;

    MediaPlayerWrapper(List<MainThreadMediaPlayerListener> listeners) {
        this.listeners = listeners;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            each(l -> l.onVideoPreparedMainThread());
            mp.start();
        });
        player.setOnCompletionListener(mp -> each(l -> l.onVideoCompletionMainThread()));
        player.setOnErrorListener((mp, what, extra) -> {
            each(l -> l.onErrorMainThread(what, extra));
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            each(l -> l.onInfoMainThread(what));
            return false;
        });
        player.setOnBufferingUpdateListener((mp, percent) -> each(l -> l.onBufferingUpdateMainThread(percent)));
        player.setOnVideoSizeChangedListener((mp, w, h) -> each(l -> l.onVideoSizeChangedMainThread(w, h)));
    }

    private interface Call {
        void on(MainThreadMediaPlayerListener l);
    }

    private void each(final Call call) {
        main.post(() -> {
            for (MainThreadMediaPlayerListener l : new ArrayList<>(listeners)) {
                call.on(l);
            }
        });
    }

    MediaPlayer player() {
        return player;
    }

    void open(String url) {
        prepared = false;
        try {
            player.reset();
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            each(l -> l.onErrorMainThread(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        }
    }

    void stop() {
        if (prepared) {
            player.stop();
        }
        prepared = false;
        player.reset();
        each(l -> l.onVideoStoppedMainThread());
    }

    public void start() {
        if (prepared) {
            player.start();
        }
    }

    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public void seekToPosition(int ms) {
        if (prepared) {
            player.seekTo(ms);
        }
    }
}
