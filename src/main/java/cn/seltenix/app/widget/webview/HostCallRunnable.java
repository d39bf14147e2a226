package cn.seltenix.app.widget.webview;

/**
 * Carries pbId, pbType and groupNum to the bridge host's setRightButton when run.
 */
class HostCallRunnable implements Runnable {
    final JavascriptBridge host;
    final String pbId;
    final String pbType;
    final String groupNum;

    HostCallRunnable(JavascriptBridge host, String pbId, String pbType, String groupNum) {
        this.host = host;
        this.pbId = pbId;
        this.pbType = pbType;
        this.groupNum = groupNum;
    }

    @Override
    public void run() {
        // Only a non-null host that implements WebViewListener can show the message; any other
        // host makes this a no-op.
        if (host.host != null && host.host instanceof WebViewListener) {
            ((WebViewListener) host.host).setRightButton(pbId, pbType, groupNum);
        }
    }
}
