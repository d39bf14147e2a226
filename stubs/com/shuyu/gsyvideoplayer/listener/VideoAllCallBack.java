// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by the registry): a video view with back,
// title, play and full-screen controls, on top of android.widget.VideoView. Written from the app's calls.
package com.shuyu.gsyvideoplayer.listener;

/** Player events, each with the playing address. */
public interface VideoAllCallBack {
    void onPrepared(String url);

    void onAutoComplete(String url);

    void onPlayError(String url);
}
