/*
 * WebViewClient for IWebView that routes navigations, serves local responses for matching requests
 * and reports page finish and errors. Both shouldOverrideUrlLoading forms end in the String form,
 * which sends payment schemes, flagged links, a profile scheme, phone numbers and PDFs to other
 * apps. Internal service pages load with a ticket and extra headers; other pages load with the
 * browser user agent. Page finish and errors dismiss the shared loading dialog and notify the
 * listener.
 */
package cn.seltenix.app.widget.webview;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.seltenix.app.core.FeatureFlags.ServiceUrls;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.pay.PayHelper;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppInstallUtils;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

/** IWebView 使用的 WebViewClient */
class WebViewClientImpl extends WebViewClient {
    final IWebView webView;
    private String lastUrl = null;
    WebViewClientImpl(IWebView webView) { this.webView = webView; }

    /** 日志中隐藏 ticket 参数的值 */
    private static String withoutTicket(String url) {
        // Masks the ticket value for logs, e.g. a?x=1&ticket=abc#top becomes a?x=1&ticket=***#top;
        // the value stops at & or #.
        if (url == null) return null;
        return url.replaceAll("([?&]ticket=)[^&#]*", "$1***");
    }

    @Override public void onLoadResource(WebView view, String url) {
        System.out.println("======onLoadResource:" + withoutTicket(url));
    }

    @Override public void onPageFinished(WebView view, String url) {
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        if (webView.loadingDialog != null) { webView.loadingDialog.dismiss(); webView.loadingDialog = null; }
        view.setVisibility(View.VISIBLE);

        // Images blocked during loading are turned back on once the page finishes.
        webView.getSettings().setBlockNetworkImage(false);
        if (!webView.getSettings().getLoadsImagesAutomatically()) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
        if (webView.listener != null) {
            String title = view.getTitle();
            webView.listener.onPageFinished(title, url);
        }
    }

    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d(IWebView.TAG, "onPageStarted;" + withoutTicket(url));
        super.onPageStarted(view, url, favicon);
    }

    @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (webView.loadingDialog != null) { webView.loadingDialog.dismiss(); webView.loadingDialog = null; }
        if (webView.listener != null) webView.listener.onLoadError();
    }

    @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any SSL certificate error cancels the load instead of proceeding.
        handler.cancel();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
        // A local response from ResourceInterceptor takes priority; only addresses without one are
        // stored in lastUrl.
        WebResourceResponse local = ResourceInterceptor.getLocalResponse(url);
        if (local != null) return local;
        lastUrl = url;
        return super.shouldInterceptRequest(view, url);
    }

    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Payment scheme URLs go to PayHelper before any other check and consume the navigation.
        if (PayHelper.launchAlipayScheme(url)) return true;
        webView.listenerNotified = true;
        // URLs containing yksweblink=1 open outside the view; a failing launch is swallowed, but
        // the navigation is still consumed.
        if (url.indexOf("yksweblink=1") != -1) {
            try {
                Intent intent = new Intent(); intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url)); ActivityLauncher.start(intent);
            } catch (Exception e) {/* ignore */}
            return true;
        } else if (url.startsWith("intent://") && url.startsWith("intent://userinfo?uid=")) {
            String uid = url.substring(22);
            int n = uid.indexOf("&"); if(n > 0) uid = uid.substring(0,n);
            // If the app is installed, its own scheme opens the profile; otherwise the profile's
            // web page opens. Both start a new task from the current Activity.
            if (AppInstallUtils.isWeiboInstalled()) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("sinaweibo://userinfo?uid=" + uid));
                DeviceUtils.getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("http://weibo.cn/qr/userinfo?uid=" + uid));
                DeviceUtils.getActivity().startActivity(intent);
            }
            return true;
        } else {
            if (webView.listener != null) {
                // The listener can claim the URL first, ending the handling.
                if (webView.listener.shouldOverrideUrl(url)) return true;
            }
            if (ServiceUrls.isInternalUrl(url)) {
                webView.useDefaultUserAgent();
                String token = YksUserBaseModel.getInstance().getToken();
                // A ticket is added only when the token is longer than 8 characters and the URL
                // has none yet; ? starts a new query, & extends an existing one.
                if (token != null && token.length() > 8 && url.indexOf("?ticket=") == -1 && url.indexOf("&ticket=") == -1) {
                    if (url.indexOf("?") == -1) { url += "?ticket=" + token; } else{ url += "&ticket=" + token; }
                }
                try {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("platformType", "1"); extraHeaders.put("yks", "1");
                    extraHeaders.put("udid", DeviceUtils.getUdid(DeviceUtils.getCurrentContext()));
                    // Headers carry platformType, yks and the device udid; if any Exception or
                    // Error is thrown, a plain loadUrl is used instead.
                    view.loadUrl(url, extraHeaders);
                } catch (Exception | Error e) {
                    view.loadUrl(url);
                }
            } else {
                if (url.startsWith("tel:")) {
                    ActivityLauncher.start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    // Non-internal pages switch to the browser user agent; a URL must end exactly
                    // in .pdf to open externally.
                    webView.useBrowserUserAgent();
                    if (url.endsWith(".pdf")) {
                        Intent intent = new Intent(); intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url)); ActivityLauncher.start(intent);
                        return true;
                    }
                    view.loadUrl(url);
                }
            }
        }
        // Each remaining path has either loaded the URL itself or handed it off, so true stops
        // WebView from loading it again.
        return true;
    }

    @Override public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // On Lollipop and later, the request URL is checked against ResourceInterceptor, with null
        // passed when the request or its URL is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String u = null;
            if (request != null) { Uri uri = request.getUrl(); if (uri != null) u = uri.toString(); }
            WebResourceResponse local = ResourceInterceptor.getLocalResponse(u);
            if (local != null) return local;
        }
        return super.shouldInterceptRequest(view, request);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // A null request or URL lets WebView load normally; otherwise the String overload decides.
        if (request == null) return false;
        Uri uri = request.getUrl(); if (uri == null) return false;
        return shouldOverrideUrlLoading(view, uri.toString());
    }

}
