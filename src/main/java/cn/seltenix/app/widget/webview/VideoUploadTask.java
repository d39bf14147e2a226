/*
 * Runnable that hands video upload parameters to the bridge's callback, cast to WebViewListener,
 * by calling pickVideo; a callback of another type makes the cast throw.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.model.video.VideoUploadParamsModel;

class VideoUploadTask implements Runnable {
    final VideoJsBridge outer;
    final VideoUploadParamsModel params;

    VideoUploadTask(VideoJsBridge outer, VideoUploadParamsModel videoUploadParamsModel) {
        this.outer = outer;
        this.params = videoUploadParamsModel;
    }

    @Override
    public void run() {
        ((WebViewListener) this.outer.callback).pickVideo(this.params);
    }
}
