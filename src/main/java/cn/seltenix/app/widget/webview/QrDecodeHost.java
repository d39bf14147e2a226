/*
 * On a long press, asks the X5 web view what lies under the touch. For an image, or an image
 * inside a link, it starts a TX5QrDecodeTask with the image address on the background executor.
 */
package cn.seltenix.app.widget.webview;

import android.view.View;

import cn.seltenix.app.core.BackgroundExecutor;

import com.tencent.smtt.sdk.WebView;

/**
 * Long-presses on images of the X5 web view start a background QR decode.
 */
class QrDecodeHost implements View.OnLongClickListener {
    final TX5WebView webView;

    QrDecodeHost(TX5WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            WebView.HitTestResult hit = webView.getHitTestResult();
            if (hit == null) return false;
            int type = hit.getType();
            if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                String imagePath = hit.getExtra();
                if (imagePath == null) return false;
                BackgroundExecutor.execute(new TX5QrDecodeTask(this, imagePath));
            }
        } catch (Exception e) { e.printStackTrace(); }
        // Every path returns false, so the web view's own long-press handling still runs after a
        // decode has been queued.
        return false;
    }
}
