package cn.seltenix.app.widget.webview;

/**
 * Posting this runnable does no work.
 */
class EmptyTask implements Runnable {

    final JsBridge2 host;

    EmptyTask(JsBridge2 host) {
        this.host = host;
    }

    @Override
    public void run() {
    }
}
