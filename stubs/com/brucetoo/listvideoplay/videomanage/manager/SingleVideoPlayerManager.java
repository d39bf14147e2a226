// Stand-in for ListVideoPlay's video manager (com.brucetoo.listvideoplay, not served by the registry): plays one video
// of a list at a time in a floating player with a controller. Written from the app's calls.
package com.brucetoo.listvideoplay.videomanage.manager;

import com.brucetoo.listvideoplay.videomanage.meta.MetaData;
import com.brucetoo.listvideoplay.videomanage.ui.VideoPlayerView;

public class SingleVideoPlayerManager implements VideoPlayerManager<MetaData> {
    private final PlayerItemChangeListener listener;
    private VideoPlayerView current;

    /** listener may be null. */
    public SingleVideoPlayerManager(PlayerItemChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void playNewVideo(MetaData item, VideoPlayerView view, String url) {
        stopAnyPlayback();
        current = view;
        if (listener != null) {
            listener.onPlayerItemChanged(item);
        }
        view.play(url);
    }

    @Override
    public void stopAnyPlayback() {
        if (current != null) {
            current.stop();
            current = null;
        }
    }
}
