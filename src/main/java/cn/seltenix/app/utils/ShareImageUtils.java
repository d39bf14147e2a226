/*
 * Produces share images from web pages. A platform WebView is drawn into a bitmap directly, while
 * a com.tencent.smtt WebView is captured through BitmapSaver. In both cases a progress dialog is
 * shown first and the result then goes to a background task. Both paths take the page height as
 * content height times the view's scale, minus a top mask.
 */
package cn.seltenix.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.WebView;

import cn.seltenix.app.core.BackgroundExecutor;

public class ShareImageUtils {

    /**
     * 获取 WebView 整页截图，去掉顶部 maskHeight 高度的内容
     *
     * @param webView WebView
     * @return Bitmap
     */
    public static Bitmap captureWebView(WebView webView, boolean isLongImage, int maskHeight) {
        boolean drawingCacheEnabled = webView.isDrawingCacheEnabled();
        if (!drawingCacheEnabled) {
            webView.setDrawingCacheEnabled(true);
        }

        float scale = webView.getScale();
        // For example, a content height of 2000 at scale 1.5 gives 3000, and a mask of 120 leaves
        // a bitmap 2880 pixels tall; a mask at or above the scaled height makes createBitmap
        // throw.
        int contentHeight = (int) (webView.getContentHeight() * scale);
        webView.getScrollY();

        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), contentHeight - maskHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // 向上平移，跳过顶部高度为 maskHeight 的内容
        canvas.translate(0, -maskHeight);
        webView.draw(canvas);
        return bitmap;
    }

    public static void shareWebView(WebView webView, int maskHeight) {
        DialogUtils.showProgressDialog(false, "正在生成分享，请稍后...");
        // The capture runs on the calling thread and only the saving moves to the executor,
        // because the capture draws the view.
        Bitmap bitmap = captureWebView(webView, true, maskHeight);
        BackgroundExecutor.execute(new BitmapSaveRunnable(bitmap));
    }

    public static void shareTbsWebView(com.tencent.smtt.sdk.WebView webView, int maskHeight) {
        DialogUtils.showProgressDialog(false, "正在生成分享，请稍后...");
        // 获取WebView内容高度，并根据缩放比例调整高度
        float scale = webView.getScale();
        float webViewContentHeight = webView.getContentHeight() * scale;
        // 截图，返回图片
        Bitmap capturedBitmap = BitmapSaver.captureScrollable(webView, webView.getWidth(), webViewContentHeight - maskHeight, maskHeight, true, Bitmap.Config.ARGB_8888);
        BackgroundExecutor.execute(new ShareBitmapTask(capturedBitmap));
    }
}
