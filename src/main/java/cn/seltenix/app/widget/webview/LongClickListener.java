/*
 * On a long press over an image in the web view, hands the image address to a background
 * QrDecodeTask that looks for a QR code.
 */
package cn.seltenix.app.widget.webview;

import android.view.View;
import android.webkit.WebView;

import cn.seltenix.app.core.BackgroundExecutor;

/** 长按事件监听 */
class LongClickListener implements View.OnLongClickListener {
    final IWebView webView;
    LongClickListener(IWebView webView) { this.webView = webView; }
    @Override
    public boolean onLongClick(View v) {
        try {
            WebView.HitTestResult hit = webView.getHitTestResult();
            if (hit == null) return false;
            int type = hit.getType();
            if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                String imagePath = hit.getExtra();
                if (imagePath == null) return false;
                BackgroundExecutor.execute(new QrDecodeTask(this, imagePath));
            }
        } catch (Exception e) { e.printStackTrace(); }
        // Always returns false, so the press is never consumed and other long-press handling still
        // runs, even after a decode has started.
        return false;
    }
}
