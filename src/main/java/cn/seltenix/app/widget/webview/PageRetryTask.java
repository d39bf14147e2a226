package cn.seltenix.app.widget.webview;

class PageRetryTask implements Runnable {
    final JsBridge outer;

    PageRetryTask(JsBridge outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ((WebViewListener) this.outer.callback).onLoadFinish();
    }
}
