// Stand-in for ExoVideoView (cn.exoplayerview, not served by the registry; the app named its members by obfuscated
// names, now mended): a video view with a title and a back control, on top of android.widget.VideoView.
package cn.exoplayerview.module.ui;

import android.net.Uri;

/** A video by address, with the name shown while it plays. */
public class SimpleMediaSource {
    private final Uri uri;
    private String displayName;

    public SimpleMediaSource(String url) {
        this.uri = Uri.parse(url);
    }

    public Uri getUri() {
        return uri;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
