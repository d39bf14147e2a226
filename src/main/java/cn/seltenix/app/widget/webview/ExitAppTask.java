/*
 * Runnable that finishes the current activity and those below it in its task with the same
 * affinity, then ends the process.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.utils.DeviceUtils;

class ExitAppTask implements Runnable {
    final JavascriptBridge bridge;

    ExitAppTask(JavascriptBridge javascriptBridge) {
        this.bridge = javascriptBridge;
    }

    @Override
    public void run() {
        DeviceUtils.getActivity().finishAffinity();
        System.exit(0);
    }
}
