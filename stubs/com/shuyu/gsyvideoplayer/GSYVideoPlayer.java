// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by the registry): a video view with back,
// title, play and full-screen controls, on top of android.widget.VideoView. Written from the app's calls.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/** The playing surface with a play button; one player plays at a time (see GSYVideoManager). */
public class GSYVideoPlayer extends FrameLayout {
    protected final VideoView videoView;
    protected final ImageView startButton;
    protected String url;
    protected String title;
    protected VideoAllCallBack callBack;
    private boolean pausedByLifecycle;
    private boolean started;

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    startButton.setImageResource(android.R.drawable.ic_media_play);
                } else if (started) {
                    videoView.start();
                    startButton.setImageResource(android.R.drawable.ic_media_pause);
                } else {
                    startPlayLogic();
                }
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (callBack != null) {
                    callBack.onPrepared(url);
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                startButton.setImageResource(android.R.drawable.ic_media_play);
                if (callBack != null) {
                    callBack.onAutoComplete(url);
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                started = false;
                startButton.setImageResource(android.R.drawable.ic_media_play);
                if (callBack != null) {
                    callBack.onPlayError(url);
                }
                return true;
            }
        });
    }

    /** Starts playing the address given to setUp. */
    public void startPlayLogic() {
        if (url == null) {
            return;
        }
        GSYVideoManager.instance().setCurrent(this);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        started = true;
        startButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    public void onVideoPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
            pausedByLifecycle = true;
        }
    }

    public void onVideoResume() {
        if (pausedByLifecycle) {
            pausedByLifecycle = false;
            videoView.start();
        }
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    void release() {
        videoView.stopPlayback();
        started = false;
        pausedByLifecycle = false;
        startButton.setImageResource(android.R.drawable.ic_media_play);
        GSYVideoManager.instance().clearCurrent(this);
    }

    public static void releaseAllVideos() {
        GSYVideoManager.releaseAllVideos();
    }
}
