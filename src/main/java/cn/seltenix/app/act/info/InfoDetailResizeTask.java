/*
 * Has the page's JavaScript report the body height to App.webviewResize, then runs the activity's
 * hideRunnable on its handler 500 ms later.
 */
package cn.seltenix.app.act.info;

class InfoDetailResizeTask implements Runnable {
    final InfoDetailActivity activity;

    InfoDetailResizeTask(InfoDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void run() {
        activity.webView.loadUrl("javascript:App.webviewResize(document.body.getBoundingClientRect().height)");
        activity.getHandler().postDelayed(activity.hideRunnable, 500L);
    }
}
