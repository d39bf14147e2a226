/*
 * Runnable that switches the WebViewPresenter into full screen and hides its title layout. If a
 * callback is set, it then reports onFullScreenChanged(true).
 */
package cn.seltenix.app.widget.webview;

import android.view.View;

class EnterFullScreenTask implements Runnable {
    final WebViewPresenter host;

    EnterFullScreenTask(WebViewPresenter host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.enterFullScreen();
        host.titleLayout.setVisibility(View.GONE);
        if (host.callback != null) {
            host.callback.onFullScreenChanged(true);
        }
    }
}
