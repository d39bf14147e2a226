// Stand-in for ExoVideoView (cn.exoplayerview, not served by the registry; the app named its members by obfuscated
// names, now mended): a video view with a title and a back control, on top of android.widget.VideoView.
package cn.exoplayerview.module.ui;

import android.view.View;

/** The controls over the video. */
public class ExoVideoPlaybackControlView {
    /** Told a tap on a control; isRoot is true when the player is not in full screen. */
    public interface ExoClickListener {
        boolean onClick(View view, boolean isRoot);
    }
}
