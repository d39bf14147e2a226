/*
 * Share result listener tied to one ShowDialogWithCallbackTask, from which it reads both the
 * bridge and the callback id; complete skips the call when the bridge host is null or not a
 * WebViewListener.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.utils.ShareUtils;

/**
 * On complete, sends the parent's id back through invokeJsCallback. Cancel sends nothing.
 */
class ShowDialogCallback implements ShareUtils.ShareCallback {

    final ShowDialogWithCallbackTask parent;

    ShowDialogCallback(ShowDialogWithCallbackTask showDialogWithCallbackTask) {
        this.parent = showDialogWithCallbackTask;
    }

    @Override
    public void complete() {
        if (this.parent.bridge.host == null) return;
        if (!(this.parent.bridge.host instanceof WebViewListener)) return;
        ((WebViewListener) this.parent.bridge.host).invokeJsCallback(this.parent.id);
    }

    @Override
    public void cancel() {
    }
}
