// Stand-in for ListVideoPlay's video manager (com.brucetoo.listvideoplay, not served by the registry): plays one video
// of a list at a time in a floating player with a controller. Written from the app's calls.
package com.brucetoo.listvideoplay.videomanage.manager;

import com.brucetoo.listvideoplay.videomanage.meta.MetaData;
import com.brucetoo.listvideoplay.videomanage.ui.VideoPlayerView;

/** Plays one video at a time. */
public interface VideoPlayerManager<T extends MetaData> {
    /** Stops what plays and starts url in the view, for the given item. */
    void playNewVideo(T currentItemMetaData, VideoPlayerView videoPlayerView, String url);

    void stopAnyPlayback();
}
