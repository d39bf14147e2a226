/*
 * Leaves full screen on the owning presenter, shows the title bar again, and tells the callback,
 * if one is set, that full screen is now off.
 */
package cn.seltenix.app.widget.webview;

import android.view.View;

class ExitFullScreenTask implements Runnable {
    final WebViewPresenter owner;

    ExitFullScreenTask(WebViewPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.exitFullScreen();
        this.owner.titleLayout.setVisibility(View.VISIBLE);
        if (this.owner.callback != null) {
            this.owner.callback.onFullScreenChanged(false);
        }
    }
}
