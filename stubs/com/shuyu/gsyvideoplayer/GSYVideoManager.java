// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by the registry): a video view with back,
// title, play and full-screen controls, on top of android.widget.VideoView. Written from the app's calls.
package com.shuyu.gsyvideoplayer;

/** Knows the one player that is playing, so it can be paused, resumed or released from anywhere. */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private GSYVideoPlayer current;
    private int playPosition = -1;
    private String playTag = "";

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** The list position of the playing item, or -1. */
    public int getPlayPosition() {
        return playPosition;
    }

    /** Which list the playing item belongs to, or "". */
    public String getPlayTag() {
        return playTag;
    }

    void setCurrent(GSYVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    void clearCurrent(GSYVideoPlayer player) {
        if (current == player) {
            current = null;
            playPosition = -1;
            playTag = "";
        }
    }

    public static void onPause() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoPause();
        }
    }

    public static void onResume() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoResume();
        }
    }

    public static void releaseAllVideos() {
        if (INSTANCE.current != null) {
            INSTANCE.current.release();
        }
    }
}
