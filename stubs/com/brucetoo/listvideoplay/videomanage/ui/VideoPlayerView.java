// Stand-in for ListVideoPlay's video manager (com.brucetoo.listvideoplay, not served by the registry): plays one video
// of a list at a time in a floating player with a controller. Written from the app's calls.
package com.brucetoo.listvideoplay.videomanage.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/** The surface a list video is drawn on, with its player. */
public class VideoPlayerView extends SurfaceView implements SurfaceHolder.Callback {
    private final List<MediaPlayerWrapper.MainThreadMediaPlayerListener> listeners = new ArrayList<>();
    private final MediaPlayerWrapper mediaPlayer = new MediaPlayerWrapper(listeners);

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void addMediaPlayerListener(MediaPlayerWrapper.MainThreadMediaPlayerListener l) {
        listeners.add(l);
    }

    public MediaPlayerWrapper getMediaPlayer() {
        return mediaPlayer;
    }

    /** Starts the address in this view. */
    public void play(String url) {
        mediaPlayer.open(url);
    }

    public void stop() {
        mediaPlayer.stop();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mediaPlayer.player().setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mediaPlayer.player().setDisplay(null);
    }
}
