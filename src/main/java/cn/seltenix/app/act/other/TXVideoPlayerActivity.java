/*
 * Plays video from a web page in a TX5WebView. onCreate needs a non-empty "url" extra, loads it,
 * and registers a JavaScript object named "Android". Page script can call its four methods to
 * switch the X5 extension's video mode. Each mode helper shows a toast and sends a Bundle of three
 * settings through invokeMiscMethod("setVideoParams"); it does nothing when the extension is null.
 * The back key and the back buttons step back through web history before closing, and finish
 * destroys the web view first.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.Toast;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.widget.webview.TX5WebView;

/**
 * TX视频播放页面
 */
public class TXVideoPlayerActivity extends BaseActivity {

    private TX5WebView webView;

    /**
     * 进入X5全屏播放模式
     */
    private void enterX5FullScreen() {
        // With no X5 extension available, no toast is shown and no settings are sent.
        if (webView.getX5WebViewExtension() != null) {
            Toast.makeText(TXVideoPlayerActivity.this, "开启X5全屏播放模式", Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();

            data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏

            data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗

            data.putInt("DefaultVideoScreen", 2);// 1：以页面内开始播放，2：以全屏开始播放

            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    /**
     * 退出X5全屏，切换回普通播放模式
     */
    private void exitX5FullScreen() {
        if (webView.getX5WebViewExtension() != null) {
            Toast.makeText(TXVideoPlayerActivity.this, "恢复webkit初始状态", Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();

            // This is the only mode that sets standardFullScreen to true.
            data.putBoolean("standardFullScreen", true);// true表示标准全屏，false表示X5全屏

            data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗

            data.putInt("DefaultVideoScreen", 2);// 1：以页面内开始播放，2：以全屏开始播放

            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    /**
     * 进入X5小窗模式
     */
    private void enterLiteWindow() {
        if (webView.getX5WebViewExtension() != null) {
            Toast.makeText(TXVideoPlayerActivity.this, "开启小窗模式", Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();

            data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏

            // This is the only mode that turns the small window on.
            data.putBoolean("supportLiteWnd", true);// false：关闭小窗；true：开启小窗

            data.putInt("DefaultVideoScreen", 2);// 1：以页面内开始播放，2：以全屏开始播放

            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    /**
     * 设置页面内播放模式
     */
    private void enterPageFullScreen() {
        if (webView.getX5WebViewExtension() != null) {
            Toast.makeText(TXVideoPlayerActivity.this, "页面内全屏播放模式", Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();

            data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏

            data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗

            // This is the only mode that starts playback inside the page (1) instead of full
            // screen (2).
            data.putInt("DefaultVideoScreen", 1);// 1：以页面内开始播放，2：以全屏开始播放

            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    @Override
    public void finish() {
        // The web view is null when onCreate finished before the layout was set.
        if (webView != null) {
            try {
                // Exceptions from destroy are swallowed so super.finish still runs.
                webView.destroy();
            } catch (Exception e) {
            }
        }
        super.finish();
    }

    @Override
    public String getPageName() {
        return "TXVideoWeb";
    }

    @Override
    public boolean onClick(View v) {
        //关闭弹出输入法
        AppUtils.hideSoftInput(v);
        int id = v.getId();
        // Two view IDs act as back; either one steps back through history first.
        if (id == R.id.back_layout || id == R.id.btn_back) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (id == R.id.closeLayout || id == R.id.closeTextView) {
            finish();
        } else {
            // Clicks on any other view are reported as not handled.
            return false;
        }
        return true;
    }

    /**
     * 屏幕方向变化时回调
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            final String url = intent.getStringExtra("url");
            // Only null or empty closes the page; the URL is not trimmed, so a value of spaces is
            // still loaded.
            if (url == null || url.length() == 0) {
                finish();
            } else {
                setContentView(R.layout.act_web);
                ImageView rightView = (ImageView) findViewById(R.id.rightView);
                if (rightView != null) {
                    rightView.setVisibility(View.GONE);
                }
                webView = (TX5WebView) findViewById(R.id.webview);
                webView.setShowProgress(false);

                webView.loadUrl(url);
                getWindow().setFormat(PixelFormat.TRANSLUCENT);

                webView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);

                // Js脚本回调接口
                webView.addJavascriptInterface(new Object() {
                    // Page script calls these as Android.onX5ButtonClicked() and the like, through
                    // the name given below.
                    @JavascriptInterface
                    public void onCustomButtonClicked() {
                        exitX5FullScreen();
                    }

                    @JavascriptInterface
                    public void onLiteWndButtonClicked() {
                        enterLiteWindow();
                    }

                    @JavascriptInterface
                    public void onPageVideoClicked() {
                        enterPageFullScreen();
                    }

                    @JavascriptInterface
                    public void onX5ButtonClicked() {
                        enterX5FullScreen();
                    }

                }, "Android");

                setTopTitle("");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for a repeat count of 0 means a held back key acts only once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (webView == null) {
                finish();
            } else {
                String url = webView.getUrl();
                // A page whose URL ends in paySuccessForMobile.htm closes at once instead of going
                // back through history.
                if (url != null && url.endsWith("paySuccessForMobile.htm")) {//支付成功，返回关闭当前页面
                    finish();
                } else if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        }
        return false;
    }

}
