/*
 * Web view client for a TX5WebView that cleans up after loads, routes resource requests through
 * ResourceInterceptor and decides how each navigation is loaded. Page finish and load errors both
 * close the shared loading dialog, then report to the web view's listener if one is set.
 * Navigations go to the listener first; internal URLs are loaded with the session token as a
 * ticket parameter plus extra headers, tel: links go to a VIEW intent, and other URLs load after
 * enableOtherBrowser.
 */
package cn.seltenix.app.widget.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import cn.seltenix.app.core.FeatureFlags.ServiceUrls;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

class TX5WebViewClient extends WebViewClient {
    final TX5WebView tx5WebView;
    /**
     * URL last passed on to default handling by the string overload of shouldInterceptRequest; it
     * is used to skip an immediate repeat.
     */
    private String lastUrl = null;

    TX5WebViewClient(TX5WebView tx5WebView) {
        this.tx5WebView = tx5WebView;
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        super.onLoadResource(webView, url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (this.tx5WebView.loadingDialog != null) {
            // Failures from dismiss are swallowed so the dialog reference is still cleared below.
            try {
                this.tx5WebView.loadingDialog.dismiss();
            }
            catch (Exception exception) {
                // empty catch block
            }
            this.tx5WebView.loadingDialog = null;
        }
        webView.setVisibility(View.VISIBLE);
        // Images are unblocked and auto-loading is turned back on after each finished page,
        // whatever turned them off earlier.
        this.tx5WebView.getSettings().setBlockNetworkImage(false);
        if (!this.tx5WebView.getSettings().getLoadsImagesAutomatically()) {
            this.tx5WebView.getSettings().setLoadsImagesAutomatically(true);
        }
        if (this.tx5WebView.listener != null) {
            this.tx5WebView.listener.onPageFinished(webView.getTitle(), url);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        if (this.tx5WebView.loadingDialog != null) {
            try {
                this.tx5WebView.loadingDialog.dismiss();
            }
            catch (Exception exception) {
                // empty catch block
            }
            this.tx5WebView.loadingDialog = null;
        }
        if (this.tx5WebView.listener != null) {
            this.tx5WebView.listener.onLoadError();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // Below API 11 nothing is intercepted.
        if (Build.VERSION.SDK_INT < 11) {
            return null;
        }
        // A repeated request for the same URL is left to the default handling
        String previousUrl = this.lastUrl;
        if (previousUrl != null && previousUrl.equals(url)) {
            return null;
        }
        // When ResourceInterceptor supplies the response itself, lastUrl is left unchanged.
        WebResourceResponse webResourceResponse = ResourceInterceptor.intercept(url);
        if (webResourceResponse != null) {
            return webResourceResponse;
        }
        // Recording the URL here means a request for a.css right after a.css returns null at the
        // check above, without asking ResourceInterceptor.
        this.lastUrl = url;
        return super.shouldInterceptRequest(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Set on every navigation attempt, before the listener gets a chance to claim it.
        this.tx5WebView.pageLoadedNotified = true;
        // A listener that returns true takes the URL over entirely.
        if (this.tx5WebView.listener != null && this.tx5WebView.listener.shouldOverrideUrl(url)) {
            return true;
        }
        if (ServiceUrls.isInternalUrl(url)) {
            this.tx5WebView.restoreDefaultSettings();
            String token = YksUserBaseModel.getInstance().getToken();
            // The token is appended only when it is longer than 8 characters and the URL has no
            // ticket parameter yet; with token abcdefghij, /p?x=1 becomes /p?x=1&ticket=abcdefghij
            // and /p becomes /p?ticket=abcdefghij.
            if (token != null && token.length() > 8 && url.indexOf("?ticket=") == -1 && url.indexOf("&ticket=") == -1) {
                url = url.indexOf("?") == -1 ? url + "?ticket=" + token : url + "&ticket=" + token;
            }
            try {
                // Headers sent with internal page loads: platform type, the yks marker and the
                // device udid.
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("platformType", "1");
                hashMap.put("yks", "1");
                hashMap.put("udid", DeviceUtils.getUdid(DeviceUtils.getCurrentContext()));
                webView.loadUrl(url, hashMap);
            }
            catch (Exception | Error error) {
                webView.loadUrl(url);
            }
        } else if (url.startsWith("tel:")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(uri);
            ActivityLauncher.startActivity(intent);
            return true;
        } else {
            // Other URLs load in this same web view once enableOtherBrowser has run.
            this.tx5WebView.enableOtherBrowser();
            webView.loadUrl(url);
        }
        // Every branch reports the URL as handled, because the client has loaded it itself or
        // started an activity.
        return true;
    }

    @SuppressLint(value={"NewApi"})
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // This overload asks the interceptor only on API 21 or later and, unlike the string
        // overload, does not track lastUrl.
        if (Build.VERSION.SDK_INT >= 21) {
            WebResourceResponse webResourceResponse;
            // A null request or null URL passes null to ResourceInterceptor.intercept.
            String requestUrl = webResourceRequest == null || webResourceRequest.getUrl() == null ? null : webResourceRequest.getUrl().toString();
            if ((webResourceResponse = ResourceInterceptor.intercept(requestUrl)) != null) {
                return webResourceResponse;
            }
        }
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }
}
