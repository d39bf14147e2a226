/*
 * Share callback for ShowShareDialogRunnable: when a share completes, it asks the bridge's host to
 * invoke the JavaScript callback id held by that runnable. Cancelling a share does nothing.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.utils.ShareUtils;

class DialogCallbackAdapter implements ShareUtils.ShareCallback {
    final ShowShareDialogRunnable owner;

    DialogCallbackAdapter(ShowShareDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void complete() {
        // Only a host that implements WebViewListener is called back; other hosts get no notice.
        if ((this.owner.owner.host != null) && (this.owner.owner.host instanceof WebViewListener)) {
            ((WebViewListener) this.owner.owner.host).invokeJsCallback(this.owner.callbackId);
        }
    }
}
