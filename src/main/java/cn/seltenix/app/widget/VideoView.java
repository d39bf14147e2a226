/*
 * Drives a MediaPlayer on this SurfaceView's surface. openVideo builds a fresh player only once
 * both uri and surfaceHolder are set, and it prepares that player asynchronously. Until isPrepared
 * is true, start() and seekTo() only record their requests in startWhenPrepared and
 * seekWhenPrepared. The surface callback and the prepared, buffering and error listeners are
 * separate classes that are given this view, and the fields they can reach are package-private.
 * onMeasure fits the view to videoWidth and videoHeight once both are non-zero.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

/**
 * Plays one video (path or URI) on a SurfaceView. The video is opened when both the URI and the
 * surface exist, prepared asynchronously, and started once prepared if start() was called before.
 */
public class VideoView extends SurfaceView {
    final String TAG = "VideoView";
    final Context context;
    MediaPlayer mediaPlayer;
    SurfaceHolder surfaceHolder;
    MediaController mediaController;
    boolean isPrepared;
    boolean startWhenPrepared;
    int seekWhenPrepared;
    int videoWidth;
    int videoHeight;
    int surfaceWidth;
    int surfaceHeight;
    int currentBufferPercentage;
    MediaPlayer.OnPreparedListener onPreparedListener;
    MediaPlayer.OnErrorListener onErrorListener;
    MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private Uri uri;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getHolder().addCallback(new VideoSurfaceCallback(this));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the video size only for an UNSPECIFIED spec and the spec's size
        // otherwise, so width and height start out as the box to fit into.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // Keep the video's aspect ratio inside the given box.
        if (videoWidth > 0 && videoHeight > 0) {
            // Aspect ratios are compared by cross-multiplying, with no floats. Example: a
            // 1920x1080 video in a 1000x1000 box gives 1920000 > 1080000, so height becomes
            // 1000*1080/1920 = 562 by integer division.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                // The taller case: a 720x1280 video in the same box sets width to 1000*720/1280 =
                // 562.
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        // A new source clears any pending start or seek, so start() must be called again for the
        // new video.
        startWhenPrepared = false;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    void openVideo() {
        if (uri == null || surfaceHolder == null) {
            return;
        }
        // Any earlier player is reset and released first, so only one player is attached to the
        // surface.
        releasePlayer();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
            mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(this));
            mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
            // onCompletionListener is read only when playback ends, so a listener set after
            // openVideo still receives the event.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mediaController != null) {
                        mediaController.hide();
                    }
                    if (onCompletionListener != null) {
                        onCompletionListener.onCompletion(mp);
                    }
                }
            });
            isPrepared = false;
            currentBufferPercentage = 0;
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // Returns at once; preparation completes later through the prepared listener set
            // above.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "Unable to open content: " + uri, e);
            if (onErrorListener != null && mediaPlayer != null) {
                // Setup failures reach the caller's error listener as MEDIA_ERROR_UNKNOWN with
                // extra 0.
                onErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPrepared = false;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    /**
     * Told the buffered percentage as the video loads.
     */
    public void setBufferCallback(final BufferListener listener) {
        this.bufferingUpdateListener = listener == null ? null : new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                listener.onBufferUpdate(mp, percent);
            }
        };
    }

    public void start() {
        if (mediaPlayer != null && isPrepared) {
            mediaPlayer.start();
            startWhenPrepared = false;
        } else {
            // Before preparation, the request is remembered rather than sent to the player.
            startWhenPrepared = true;
        }
    }

    public void startPlayback() {
        start();
    }

    public void pause() {
        if (mediaPlayer != null && isPrepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // Also drops a pending start, so a pause before preparation cancels an earlier start().
        startWhenPrepared = false;
    }

    /**
     * Stops and releases the player; a new path or URI is needed to play again.
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            try {
                // stop() throws IllegalStateException in player states where stopping is not
                // allowed; the exception is logged and the release below still runs.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.w(TAG, "stop", e);
            }
        }
        releasePlayer();
        startWhenPrepared = false;
    }

    public void stopVideo() {
        stopPlayback();
    }

    public void releasePlayback() {
        stopPlayback();
    }

    public void reset() {
        stopPlayback();
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null && isPrepared) {
            mediaPlayer.seekTo(msec);
        } else {
            // Only the latest pending position is kept.
            seekWhenPrepared = msec;
        }
    }

    public int getCurrentPosition() {
        return mediaPlayer != null && isPrepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && isPrepared && mediaPlayer.isPlaying();
    }

    public int getBufferPercentage() {
        // Returns the last stored percentage whenever a player exists, even before preparation,
        // and 0 after release.
        return mediaPlayer != null ? currentBufferPercentage : 0;
    }

    /**
     * Told the buffered percentage (0-100) while the video loads.
     */
    public interface BufferListener {
        void onBufferUpdate(MediaPlayer mp, int bufferedPercent);
    }
}
