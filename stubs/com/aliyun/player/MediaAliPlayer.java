// Stand-in for the Aliyun player SDK (com.aliyun.player, not served by the registry). Plays URL sources with
// android.media.MediaPlayer; sources that need Aliyun's video service (vid + play auth) end in an error here.
package com.aliyun.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

/** AliPlayer on top of MediaPlayer. Positions are in ms; progress is reported every 500 ms while playing. */
class MediaAliPlayer implements AliPlayer {
    private static final int IDLE = 0, INITIALIZED = 1, PREPARED = 2, STARTED = 3, PAUSED = 4, STOPPED = 5,
            COMPLETION = 6, ERROR = 7;
    /** Error code of a source this player cannot open. */
    private static final int ERROR_SOURCE = 0x20010001;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mp;
    private SurfaceHolder display;
    private UrlSource urlSource;
    private VidAuth vidAuth;
    private boolean autoPlay;
    private boolean loop;
    private boolean startWhenPrepared;
    private boolean rendered;
    private int state = IDLE;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private MirrorMode mirrorMode = MirrorMode.MIRROR_MODE_NONE;
    private RotateMode rotateMode = RotateMode.ROTATE_0;
    private CacheConfig cacheConfig;

    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnPreparedListener onPrepared;
    private OnRenderingStartListener onRenderingStart;
    private OnSeekCompleteListener onSeekComplete;
    private OnStateChangedListener onStateChanged;
    private OnTrackChangedListener onTrackChanged;
    private OnLoadingStatusListener onLoading;
    private OnSnapShotListener onSnapShot;
    private OnSubtitleDisplayListener onSubtitle;
    private OnVideoSizeChangedListener onVideoSize;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mp == null || state != STARTED) {
                return;
            }
            if (onInfo != null) {
                onInfo.onInfo(new InfoBean(InfoCode.CurrentPosition, mp.getCurrentPosition()));
            }
            handler.postDelayed(this, 500);
        }
    };

    MediaAliPlayer(Context context) {
        this.context = context;
    }

    private void setState(int s) {
        state = s;
        if (onStateChanged != null) {
            onStateChanged.onStateChanged(s);
        }
    }

    private void fail(String msg) {
        setState(ERROR);
        if (onLoading != null) {
            onLoading.onLoadingEnd();
        }
        if (onError != null) {
            onError.onError(new ErrorInfo(ERROR_SOURCE, msg));
        }
    }

    @Override
    public void setDataSource(UrlSource source) {
        urlSource = source;
        vidAuth = null;
    }

    @Override
    public void setDataSource(VidAuth source) {
        vidAuth = source;
        urlSource = null;
    }

    @Override
    public void prepare() {
        startWhenPrepared = false;
        rendered = false;
        if (onLoading != null) {
            onLoading.onLoadingBegin();
        }
        if (vidAuth != null) {
            fail("vid " + vidAuth.getVid() + ": the video service that resolves vid sources is not available");
            return;
        }
        if (urlSource == null || urlSource.getUri() == null) {
            fail("no data source");
            return;
        }
        if (mp == null) {
            mp = newMediaPlayer();
        } else {
            mp.reset();
        }
        try {
            mp.setDataSource(urlSource.getUri());
            mp.setLooping(loop);
            if (display != null) {
                mp.setDisplay(display);
            }
            setState(INITIALIZED);
            mp.prepareAsync();
        } catch (Exception e) {
            fail(String.valueOf(e.getMessage()));
        }
    }

    private MediaPlayer newMediaPlayer() {
        MediaPlayer p = new MediaPlayer();
        p.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                setState(PREPARED);
                if (onLoading != null) {
                    onLoading.onLoadingEnd();
                }
                if (onPrepared != null) {
                    onPrepared.onPrepared();
                }
                if (autoPlay) {
                    start();
                    if (onInfo != null) {
                        onInfo.onInfo(new InfoBean(InfoCode.AutoPlayStart, 0));
                    }
                } else if (startWhenPrepared) {
                    start();
                }
            }
        });
        p.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                if (loop) {
                    return;
                }
                setState(COMPLETION);
                if (onCompletion != null) {
                    onCompletion.onCompletion();
                }
            }
        });
        p.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                fail("media error " + what + "/" + extra);
                return true;
            }
        });
        p.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer m) {
                if (onSeekComplete != null) {
                    onSeekComplete.onSeekComplete();
                }
            }
        });
        p.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer m, int width, int height) {
                if (onVideoSize != null) {
                    onVideoSize.onVideoSizeChanged(width, height);
                }
            }
        });
        p.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer m, int percent) {
                if (onInfo != null && state >= PREPARED && state != ERROR) {
                    // Estimated from MediaPlayer's percent of the duration, e.g. 35 of a 200000 ms
                    // video gives 70000 ms; the long cast keeps the product from overflowing int.
                    onInfo.onInfo(new InfoBean(InfoCode.BufferedPosition, (long) m.getDuration() * percent / 100));
                }
            }
        });
        return p;
    }

    @Override
    public void start() {
        if (mp == null) {
            return;
        }
        if (state == INITIALIZED) {
            startWhenPrepared = true;
            return;
        }
        if (state == PREPARED || state == PAUSED || state == COMPLETION || state == STARTED) {
            mp.start();
            setState(STARTED);
            // Fires on the first start() after prepare, not when a frame is actually drawn as in
            // the Aliyun player.
            if (!rendered) {
                rendered = true;
                if (onRenderingStart != null) {
                    onRenderingStart.onRenderingStart();
                }
            }
            // Loading begin and end are reported only around prepare; stalls during playback give
            // no loading events here, unlike the Aliyun player.
            handler.removeCallbacks(progress);
            handler.post(progress);
        }
    }

    @Override
    public void pause() {
        if (mp != null && state == STARTED) {
            mp.pause();
            setState(PAUSED);
        }
    }

    @Override
    public void stop() {
        startWhenPrepared = false;
        handler.removeCallbacks(progress);
        if (mp != null && (state == PREPARED || state == STARTED || state == PAUSED || state == COMPLETION)) {
            mp.stop();
            setState(STOPPED);
        }
    }

    @Override
    public void release() {
        handler.removeCallbacks(progress);
        if (mp != null) {
            mp.release();
            mp = null;
        }
        state = IDLE;
    }

    @Override
    public void seekTo(long position) {
        if (mp != null && state >= PREPARED && state != STOPPED && state != ERROR) {
            mp.seekTo((int) position);
        }
    }

    @Override
    public long getDuration() {
        if (mp == null || state < PREPARED || state == STOPPED || state == ERROR) {
            return 0;
        }
        return mp.getDuration();
    }

    @Override
    public void redraw() {
        if (mp != null && display != null) {
            mp.setDisplay(display);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        display = holder;
        if (mp != null) {
            mp.setDisplay(holder);
        }
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void setLoop(boolean loop) {
        this.loop = loop;
        if (mp != null) {
            mp.setLooping(loop);
        }
    }

    @Override
    public void setScaleMode(ScaleMode mode) {
        // Scale, mirror, rotate and cache settings are only stored and never applied to
        // MediaPlayer, so output always looks the same, unlike the Aliyun player.
        scaleMode = mode;
    }

    @Override
    public void setMirrorMode(MirrorMode mode) {
        mirrorMode = mode;
    }

    @Override
    public void setRotateMode(RotateMode mode) {
        rotateMode = mode;
    }

    @Override
    public void setCacheConfig(CacheConfig config) {
        cacheConfig = config;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    @Override
    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    @Override
    public void setOnInfoListener(OnInfoListener l) {
        onInfo = l;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    @Override
    public void setOnRenderingStartListener(OnRenderingStartListener l) {
        onRenderingStart = l;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekComplete = l;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener l) {
        onStateChanged = l;
    }

    @Override
    public void setOnTrackChangedListener(OnTrackChangedListener l) {
        // The track-change, snapshot and subtitle listeners are stored but never called by this
        // stub.
        onTrackChanged = l;
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
        onLoading = l;
    }

    @Override
    public void setOnSnapShotListener(OnSnapShotListener l) {
        onSnapShot = l;
    }

    @Override
    public void setOnSubtitleDisplayListener(OnSubtitleDisplayListener l) {
        onSubtitle = l;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        onVideoSize = l;
    }
}
