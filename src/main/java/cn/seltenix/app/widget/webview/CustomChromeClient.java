/*
 * Chrome client for a TX5WebView that swaps the page for a full-window custom view and back, turns
 * JavaScript alerts and confirms into native dialogs, and forwards load progress to the web view's
 * listener. onShowCustomView sets customView, customViewCallback and fullscreenContainer together,
 * hides the web view and forces landscape. onHideCustomView undoes that, clearing customView and
 * fullscreenContainer, so each show should be matched by one hide before another custom view can
 * be shown. Alerts also close the web view's loading dialog.
 */
package cn.seltenix.app.widget.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class CustomChromeClient extends WebChromeClient {
    /**
     * Wrapper placed in the activity's decor view while a custom view is shown; null when no
     * custom view is shown.
     */
    FrameLayout fullscreenContainer;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;
    final TX5WebView tx5WebView;

    CustomChromeClient(TX5WebView tx5WebView) {
        this.tx5WebView = tx5WebView;
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // With no custom view shown, or one already hidden, there is nothing to undo.
        if (this.customView == null) {
            return;
        }
        DeviceUtils.setFullScreen(true);
        FrameLayout frameLayout = (FrameLayout)DeviceUtils.getActivity().getWindow().getDecorView();
        // Removing the container also detaches the custom view, since the view was added as the
        // container's child.
        frameLayout.removeView(this.fullscreenContainer);
        this.fullscreenContainer = null;
        // This reverses the landscape switch made when the view was shown.
        DeviceUtils.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.tx5WebView.setVisibility(View.VISIBLE);
        this.customView.setVisibility(View.GONE);
        // The engine is told the view is gone before customView is cleared; clearing it is what
        // lets the next onShowCustomView go ahead.
        this.customViewCallback.onCustomViewHidden();
        this.customView = null;
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        // Any loading dialog is closed and dropped first, even when jsResult turns out to be null.
        if (this.tx5WebView.loadingDialog != null) {
            this.tx5WebView.loadingDialog.dismiss();
            this.tx5WebView.loadingDialog = null;
        }
        // Without a result object no dialog is shown, and returning true still marks the alert as
        // handled.
        if (jsResult == null) {
            return true;
        }
        // Returning true means the page waits on jsResult, which is handed to the dialog's
        // runnable.
        DialogUtils.showDialog(message, new ConfirmDialogRunnable(this, jsResult));
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        // A null result falls back to the SDK's default confirm handling.
        if (jsResult == null) {
            return super.onJsConfirm(webView, url, message, jsResult);
        }
        // Two-button dialog with one runnable per button, each given the same jsResult.
        DialogUtils.showDialog("\u63d0\u793a", message, "\u786e\u8ba4", "\u53d6\u6d88", new CustomChromeConfirmRunnable(this, jsResult), new CustomChromeCancelRunnable(this, jsResult));
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        // Progress is a percentage from 0 to 100, passed on only when a listener is set.
        if (this.tx5WebView.listener != null) {
            this.tx5WebView.listener.onProgress(progress);
        }
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        WebPageListener webViewListener = this.tx5WebView.listener;
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        // The requested orientation is dropped; the two-argument overload always asks for
        // landscape.
        this.onShowCustomView(view, customViewCallback);
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);
        // Only one custom view at a time: a second one is refused by calling its callback at once,
        // leaving the first in place.
        if (this.customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        this.customView = view;
        this.customViewCallback = customViewCallback;
        // The web view stays hidden while the custom view covers the window; onHideCustomView
        // makes it visible again.
        this.tx5WebView.setVisibility(View.GONE);
        Activity activity = DeviceUtils.getActivity();
        Window window = activity.getWindow();
        DeviceUtils.setFullScreen(false);
        FrameLayout frameLayout = (FrameLayout)window.getDecorView();
        this.fullscreenContainer = new FrameLayout(activity);
        // SetBackgroundRunnable runs about 500 ms later, on the looper of the thread that called
        // this method.
        new Handler().postDelayed(new SetBackgroundRunnable(this), 500L);
        // The view fills the whole decor view.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.fullscreenContainer.addView(view, layoutParams);
        // The same match-parent params are reused to fit the container to the decor view.
        frameLayout.addView(this.fullscreenContainer, layoutParams);
        // onHideCustomView sets it back to portrait.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
