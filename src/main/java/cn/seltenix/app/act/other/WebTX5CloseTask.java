/*
 * Runnable whose only action is to finish the web activity, so closing it can run as a task.
 */
package cn.seltenix.app.act.other;

class WebTX5CloseTask implements Runnable {
    final WebTX5Activity activity;

    WebTX5CloseTask(WebTX5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
