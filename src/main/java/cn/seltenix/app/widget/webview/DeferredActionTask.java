/*
 * Runnable that opens a page through the action's bridge, choosing between mUrl and changeUrl
 * based on a one-time commitment-read flag in UserSession.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.core.UserSession;

class DeferredActionTask implements Runnable {
    final UrlActionRunnable action;
    final String changeUrl;
    final String mUrl;
    final boolean refresh;

    DeferredActionTask(UrlActionRunnable urlActionRunnable, String mUrl, boolean refresh, String changeUrl) {
        this.action = urlActionRunnable;
        this.mUrl = mUrl;
        this.refresh = refresh;
        this.changeUrl = changeUrl;
    }

    @Override
    public void run() {
        // mUrl is opened only while the flag is unset, and the flag is marked first, so every
        // later run opens changeUrl; with no mUrl, changeUrl is always opened.
        if (this.mUrl != null) {
            if (UserSession.isCommitmentRead()) {
                this.action.bridge.openWebPage(this.refresh, this.changeUrl);
            } else {
                UserSession.markCommitmentRead();
                this.action.bridge.openWebPage(this.refresh, this.mUrl);
            }
        } else {
            this.action.bridge.openWebPage(this.refresh, this.changeUrl);
        }
    }
}
