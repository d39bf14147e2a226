/*
 * Runnable that adds or clears the keep-screen-on window flag on the given Activity, so the screen
 * stays lit only while the flag is set.
 */
package cn.seltenix.app.widget.webview;

import android.app.Activity;
import android.view.WindowManager;

/** 设置或取消屏幕常亮 */
class KeepScreenOnTask implements Runnable {
    final JavascriptBridge owner;
    final Boolean keepOn;
    final Activity activity;
    KeepScreenOnTask(JavascriptBridge owner, Boolean keepOn, Activity activity) { this.owner = owner; this.keepOn = keepOn; this.activity = activity; }
    @Override
    public void run() {
        // keepOn is a boxed Boolean and is unboxed here, so it must not be null; true adds the
        // flag, false clears it.
        if (keepOn) { activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); }
        else { activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); }
    }
}
