package cn.seltenix.app.widget.webview;

/**
 * Plays the page's video through the listener (id, url, whether the player offers delete).
 */
class VideoPlayTask implements Runnable {
    final VideoJsBridge outer;
    final String id;
    final Object url;
    final boolean delete;

    VideoPlayTask(VideoJsBridge outer, String id, Object url, boolean delete) {
        this.outer = outer;
        this.id = id;
        this.url = url;
        this.delete = delete;
    }

    @Override
    public void run() {
        ((WebViewListener) this.outer.callback).playVideo(this.id, this.url.toString(), this.delete);
    }
}
