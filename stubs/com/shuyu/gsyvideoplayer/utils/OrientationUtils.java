// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by the registry): a video view with back,
// title, play and full-screen controls, on top of android.widget.VideoView. Written from the app's calls.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

/** Turns the player's screen between portrait and landscape on the full-screen button. */
public class OrientationUtils {
    private final Activity activity;
    private final GSYVideoPlayer player;
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private boolean released;

    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    public void resolveByClick() {
        if (released) {
            return;
        }
        screenType = screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(screenType);
    }

    /** ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE or _PORTRAIT. */
    public int getScreenType() {
        return screenType;
    }

    /** After this, the full-screen button no longer turns the screen. */
    public void releaseListener() {
        released = true;
    }
}
