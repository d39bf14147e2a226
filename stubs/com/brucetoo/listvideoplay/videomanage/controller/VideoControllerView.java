// Stand-in for ListVideoPlay's video manager (com.brucetoo.listvideoplay, not served by the registry): plays one video
// of a list at a time in a floating player with a controller. Written from the app's calls.
package com.brucetoo.listvideoplay.videomanage.controller;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brucetoo.listvideoplay.videomanage.ui.VideoPlayerView;

/**
 * Controls laid over a playing video: exit and title on top, play/pause in the middle, progress and
 * full-screen at the bottom. Shown for a few seconds at a time; the player is driven through the listener.
 */
public class VideoControllerView extends FrameLayout {
    private static final long SHOW_MS = 3000;

    public interface MediaPlayerControlListener {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int position);

        boolean isPlaying();

        boolean isComplete();

        int getBufferPercentage();

        boolean isFullScreen();

        void toggleFullScreen();

        void exit();
    }

    public static class Builder {
        private final Activity activity;
        private final MediaPlayerControlListener listener;
        private String title = "";
        private VideoPlayerView videoView;
        private boolean canControlBrightness = true;
        private boolean canControlVolume = true;
        private boolean canSeekVideo = true;
        private int exitIcon = android.R.drawable.ic_menu_revert;
        private int pauseIcon = android.R.drawable.ic_media_pause;
        private int playIcon = android.R.drawable.ic_media_play;
        private int shrinkIcon = android.R.drawable.ic_menu_crop;
        private int stretchIcon = android.R.drawable.ic_menu_crop;

        public Builder(Activity activity, MediaPlayerControlListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        public Builder withVideoTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withVideoView(VideoPlayerView view) {
            this.videoView = view;
            return this;
        }

        public Builder canControlBrightness(boolean can) {
            canControlBrightness = can;
            return this;
        }

        public Builder canControlVolume(boolean can) {
            canControlVolume = can;
            return this;
        }

        public Builder canSeekVideo(boolean can) {
            canSeekVideo = can;
            return this;
        }

        public Builder exitIcon(int res) {
            exitIcon = res;
            return this;
        }

        public Builder pauseIcon(int res) {
            pauseIcon = res;
            return this;
        }

        public Builder playIcon(int res) {
            playIcon = res;
            return this;
        }

        public Builder shrinkIcon(int res) {
            shrinkIcon = res;
            return this;
        }

        public Builder stretchIcon(int res) {
            stretchIcon = res;
            return this;
        }

        /** Makes the controller and puts it, hidden, over anchor. */
        public VideoControllerView build(ViewGroup anchor) {
            VideoControllerView v = new VideoControllerView(this);
            anchor.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            v.setVisibility(GONE);
            return v;
        }
    }

    private final Builder b;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView title;
    private final ImageView playPause;
    private final ImageView fullScreen;
    private final SeekBar progress;
    private final Runnable hider = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            refresh();
            if (isShowing()) {
                handler.postDelayed(this, 500);
            }
        }
    };

    private VideoControllerView(final Builder builder) {
        super(builder.activity);
        this.b = builder;
        LinearLayout top = new LinearLayout(builder.activity);
        top.setGravity(Gravity.CENTER_VERTICAL);
        ImageView exit = new ImageView(builder.activity);
        exit.setImageResource(builder.exitIcon);
        exit.setOnClickListener(v -> b.listener.exit());
        title = new TextView(builder.activity);
        title.setTextColor(Color.WHITE);
        top.addView(exit);
        top.addView(title);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        playPause = new ImageView(builder.activity);
        playPause.setOnClickListener(v -> {
            if (b.listener.isPlaying()) {
                b.listener.pause();
            } else {
                b.listener.start();
            }
            refresh();
            show();
        });
        addView(playPause, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout bottom = new LinearLayout(builder.activity);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        progress = new SeekBar(builder.activity);
        progress.setMax(1000);
        progress.setEnabled(builder.canSeekVideo);
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (fromUser) {
                    b.listener.seekTo((int) ((long) b.listener.getDuration() * value / 1000));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                handler.removeCallbacks(hider);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                show();
            }
        });
        fullScreen = new ImageView(builder.activity);
        fullScreen.setOnClickListener(v -> {
            b.listener.toggleFullScreen();
            refresh();
        });
        bottom.addView(progress, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(fullScreen);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        title.setText(builder.title);
    }

    private void refresh() {
        playPause.setImageResource(b.listener.isPlaying() ? b.pauseIcon : b.playIcon);
        fullScreen.setImageResource(b.listener.isFullScreen() ? b.shrinkIcon : b.stretchIcon);
        int duration = b.listener.getDuration();
        progress.setProgress(duration > 0 ? (int) ((long) b.listener.getCurrentPosition() * 1000 / duration) : 0);
        progress.setSecondaryProgress(b.listener.getBufferPercentage() * 10);
    }

    private void show() {
        setVisibility(VISIBLE);
        handler.removeCallbacks(hider);
        handler.removeCallbacks(updater);
        handler.post(updater);
        handler.postDelayed(hider, SHOW_MS);
    }

    /** Shows the controls with the given title for a few seconds. */
    public void showWithTitle(String text) {
        title.setText(text);
        show();
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void hide() {
        handler.removeCallbacks(hider);
        handler.removeCallbacks(updater);
        setVisibility(GONE);
    }

    /** Drops pending hide and progress updates (before the controller is thrown away). */
    public void removeAllCallBacks() {
        handler.removeCallbacks(hider);
        handler.removeCallbacks(updater);
    }
}
