package cn.seltenix.app.widget.webview;

class ResultDispatchTask implements Runnable {
    final JavascriptBridge owner;
    final String firstValue;
    final String secondValue;
    final String thirdValue;

    ResultDispatchTask(JavascriptBridge owner, String firstValue, String secondValue, String thirdValue) {
        this.owner = owner;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    public void run() {
        // The values are shown only when owner.host is a WebViewListener; otherwise they are
        // dropped.
        if (owner.host != null && owner.host instanceof WebViewListener) {
            ((WebViewListener) owner.host).setRightButton(firstValue, secondValue, thirdValue);
        }
    }
}
