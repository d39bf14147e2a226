/*
 * Picks which address the bridge of its GoPageTask opens, based on whether UserSession reports the
 * commitment as read.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.core.UserSession;

/** 按 UserSession 状态选择要打开的地址 */
class LoginCheckTask implements Runnable {
    final GoPageTask owner;
    final String url;
    final boolean forceLogin;
    final String fallbackUrl;
    LoginCheckTask(GoPageTask owner, String url, boolean forceLogin, String fallbackUrl) { this.owner = owner; this.url = url; this.forceLogin = forceLogin; this.fallbackUrl = fallbackUrl; }
    @Override
    public void run() {
        if (url != null) {
            // If not yet read, the commitment is marked read and url opens, so later runs get
            // fallbackUrl; once read, or when url is null, fallbackUrl opens.
            if (UserSession.isCommitmentRead()) {
                owner.bridge.openWebPage(this.forceLogin, fallbackUrl);
            } else {
                UserSession.markCommitmentRead();
                owner.bridge.openWebPage(this.forceLogin, url);
            }
        } else {
            owner.bridge.openWebPage(this.forceLogin, fallbackUrl);
        }
    }
}
