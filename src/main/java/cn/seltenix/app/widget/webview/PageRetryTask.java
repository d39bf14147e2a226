package cn.seltenix.app.widget.webview;

class PageRetryTask implements Runnable {
    final VideoJsBridge outer;

    PageRetryTask(VideoJsBridge outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ((WebViewListener) this.outer.callback).onLoadFinish();
    }
}
