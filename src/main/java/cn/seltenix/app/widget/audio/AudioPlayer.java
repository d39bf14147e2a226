package cn.seltenix.app.widget.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import cn.seltenix.app.utils.DeviceUtils;

/**
 * One shared MediaPlayer for short voice clips: a URL, a local file or a raw resource. Starting a
 * clip stops the one playing. The completion callback runs when the clip ends (and, since the
 * error listeners return false, after a playback error too).
 */
public class AudioPlayer {
    private static final String TAG = "AudioPlayer";
    static MediaPlayer mediaPlayer;
    static boolean preparing; // a streamed clip counts as playing from play() until it is prepared

    private static MediaPlayer player() {
        preparing = false;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        return mediaPlayer;
    }

    /**
     * Streams url (or a file path); prepared asynchronously and started once ready.
     */
    public static void play(String url, MediaPlayer.OnCompletionListener listener) {
        MediaPlayer mp = player();
        mp.setOnCompletionListener(listener);
        mp.setOnErrorListener(new MediaErrorResetListener());
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                preparing = false;
                p.start();
            }
        });
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
            preparing = true;
        } catch (Exception e) {
            Log.w(TAG, "play " + url, e);
            mp.reset();
        }
    }

    /**
     * Plays a local file; done runs when it ends. A null done is allowed.
     */
    public static void playPath(String path, Runnable done) {
        MediaPlayer mp = player();
        mp.setOnCompletionListener(new PlaybackCompletionListener(done));
        mp.setOnErrorListener(new PlaybackErrorResetListener());
        try {
            mp.setDataSource(path);
            mp.prepare();
            mp.start();
        } catch (Exception e) {
            Log.w(TAG, "playPath " + path, e);
            mp.reset();
        }
    }

    /**
     * Plays a res/raw clip; done runs when it ends or fails. A null done is allowed.
     */
    public static void play(int rawResId, Runnable done) {
        Context context = DeviceUtils.getCurrentContext();
        MediaPlayer mp = player();
        mp.setOnCompletionListener(new PlaybackCompletionListener(done));
        mp.setOnErrorListener(new ResetOnPlayerErrorListener(done));
        try {
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(rawResId);
            try {
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }
            mp.prepare();
            mp.start();
        } catch (Exception e) {
            Log.w(TAG, "play raw " + rawResId, e);
            mp.reset();
            if (done != null) {
                done.run();
            }
        }
    }

    public static void playRaw(int rawResId, Runnable done) {
        play(rawResId, done);
    }

    public static boolean isPlaying() {
        try {
            return mediaPlayer != null && (preparing || mediaPlayer.isPlaying());
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public static void stop() {
        if (mediaPlayer == null) {
            return;
        }
        preparing = false;
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            Log.w(TAG, "stop", e);
        }
        mediaPlayer.reset();
    }

    public static void pause() {
        if (preparing) {
            stop();
        } else if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public static void stopPlaying() {
        stop();
    }

    public static void release() {
        if (mediaPlayer == null) {
            return;
        }
        stop();
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
