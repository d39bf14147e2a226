package cn.seltenix.app.widget.webview;

import cn.seltenix.app.model.video.VideoUploadParamsModel;

/**
 * Starts the listener's video upload with these params; outer.callback must be a WebViewListener
 * or the cast throws.
 */
class VideoUploadTask implements Runnable {
    final JsBridge outer;
    final VideoUploadParamsModel params;

    VideoUploadTask(JsBridge outer, VideoUploadParamsModel videoUploadParamsModel) {
        this.outer = outer;
        this.params = videoUploadParamsModel;
    }

    @Override
    public void run() {
        ((WebViewListener) this.outer.callback).onUploadStart(this.params);
    }
}
