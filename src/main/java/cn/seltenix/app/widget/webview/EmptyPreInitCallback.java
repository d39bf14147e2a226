/*
 * QbSdk pre-init callback that ignores both the view-init and the core-init notifications.
 */
package cn.seltenix.app.widget.webview;

import com.tencent.smtt.sdk.QbSdk;

final class EmptyPreInitCallback implements QbSdk.PreInitCallback {
    EmptyPreInitCallback() {
    }

    @Override
    public void onViewInitFinished(boolean loaded) {
    }

    @Override
    public void onCoreInitFinished() {
    }
}
