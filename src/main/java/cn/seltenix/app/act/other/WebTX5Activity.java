/*
 * Shows a web page in an X5 web view and links it to native flows for login, order payment, back
 * navigation and video modes. initData uses the web view and WebViewPresenter that initViews
 * creates, so initViews must run first; initData then reads the intent extras and hands the url to
 * loadUrl, which adds a ticket and headers for internal links. Links the page follows pass through
 * shouldOverrideUrl, which routes order, login and app links natively and spots payment success
 * pages. Payment results reach the page through application page cache flags on resume, handler
 * messages, or the jsCallbackName that openOrderPage records.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.my.MyPayActivity;
import cn.seltenix.app.act.verify.RzIndexActivity;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.pay.PayNavigator;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.model.YksHashMap;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.web.TopBannerStyle;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.push.GetuiMsgDispatcher;
import cn.seltenix.app.utils.StatusBarUtils2;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.widget.webview.ResourceInterceptor;
import cn.seltenix.app.widget.webview.TX5WebView;
import cn.seltenix.app.widget.webview.WebViewPresenter;

import com.tencent.smtt.sdk.WebBackForwardList;

import java.util.HashMap;
import java.util.Map;

public class WebTX5Activity extends BaseActivity implements WebViewPresenter.WebViewCallback {

    /**
     * url follows the page being loaded or last finished; backUrl, taken from a backUrl= query
     * part or set by the page, decides what goBackOrFinish does when there is history.
     */
    private String url = null, title, backUrl;
    /**
     * paySuccess makes back and finish restart the app at home; isOrderPay is true only for
     * orderType 2 and selects the payment dialogs; loggedIn is the login state saved in initData
     * and onStop and compared in onResume.
     */
    private boolean hideHeader = false, paySuccess = false, isOrderPay = false, loggedIn;

    protected TX5WebView webView = null;
    private View titleLayout, loadingView;

    private WebViewPresenter webViewHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ResourceInterceptor.init();
        setContentView(R.layout.act_web);

        getHandler();
    }

    /**
     * At most one branch runs, in this priority: a pending pay success flag, a pay fail flag, a
     * URL the presenter still has to load, and only then a login state refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) this.getApplication();

        if (app.removePageCache(WebTX5Activity.class, "paySuccess")) { // 支付成功
            callJsResult(true);
        } else if (app.removePageCache(WebTX5Activity.class, "payFail")) { // 支付失败
            callJsResult(false);
        } else if(webViewHelper.flushPendingUrl()){
            // do nothing..
        } else {
            // loggedIn was saved in onStop, so the page's loginStateUpdate function runs only when
            // the user logged in or out while this page was hidden.
            if (app.isLoggedIn() != loggedIn) {
                webView.loadUrl("javascript:loginStateUpdate();");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        loggedIn = ((BaoMingApp) this.getApplication()).isLoggedIn();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * 此处接口我们传递的url，不用 intent 传递的 url
     */
    @Override
    public Map<String, Object> getPageParams() {
        return new YksHashMap().put("url", url);
    }

    @Override
    public String getPageName() {
        return "界面浏览";
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results reach the presenter's picker handler; cancelled picks are dropped
        // here.
        if (resultCode != RESULT_OK) {
            return;
        }

        webViewHelper.onPickerResult(requestCode, resultCode, data);
    }

    /**
     * Handles payment success 2012, failure 2013 and login refresh 2014, returning false for those
     * three; a null message or any other code returns true.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return true;
        }

        if (msg.what == 2012) { // 平台支付成功
            // MyPayActivity is registered with the application only when push is disabled.
            if (!FeatureFlags.isPushEnabled()) {
                BaoMingApp app = (BaoMingApp) getApplication();
                if (app != null) {
                    app.registerClass(MyPayActivity.class);
                }
            }

            // Order payments show the success tip with WebTX5CloseTask as its action; other
            // payments try the page callback first and reload the current url only when no
            // callback is set.
            if (isOrderPay) {
                DialogUtils.showDialog(getResources().getString(R.string.pay_success_tip), new WebTX5CloseTask(this));
            } else {
                // 尝试通知网页进一步处理
                if(!notifyPayResult(true)) {
                    this.loadUrl(this.url);
                }
            }
            return false;
        } else if (msg.what == 2013) { // 平台支付失败
            notifyPayResult(false);
            return false;
        } else if(msg.what == 2014) { // 更新网页登录状态
            this.loadUrl(this.url);
            return false;
        }

        return true;
    }

    @Override
    public void initData() {
        Intent intent = this.getIntent();
        // A missing intent or a blank url closes the activity before any state is set.
        if (intent == null) {
            this.finish();
            return;
        }

        this.url = intent.getStringExtra("url");
        if (url == null || url.trim().length() == 0) {
            this.finish();
            return;
        }

        BaoMingApp app = (BaoMingApp) this.getApplication();
        loggedIn = app.isLoggedIn();

        // A url containing needlogin=1 needs a logged-in user; otherwise the login screen opens
        // and this page finishes.
        if (this.url.indexOf("needlogin=1") != -1) {
            if (!app.isLoggedIn()) {
                ActivityLauncher.start(LoginActivity.class);
                this.finish();
                return;
            }
        }

        // 获取 backUrl
        if (backUrl == null) {
            // Only set when no back url exists yet; everything after backUrl= becomes the target,
            // so ...?a=1&backUrl=close yields close, and any parameters after it stay in the
            // value. 8 is the length of backUrl=.
            int index = url.indexOf("backUrl=");
            if (index != -1) {
                backUrl = url.substring(index + 8);
            }
        }

        // 获取 title
        title = intent.getStringExtra("title");
        if (title != null && title.trim().length() != 0) {
            this.setTopTitle(title);
        } else {
            this.setTopTitle("");
        }

        hideHeader = intent.getBooleanExtra("hideHeader", false);
        // Full-screen urls get a transparent status bar and title bar and force hideHeader off,
        // though yksnoheader=1 in the url still turns it back on below.
        if (this.url.contains("isFullScreen=true")) {
            // 设置状态栏为透明
            StatusBarUtils2.setStatusBarColorCompat(this, getResources().getColor(R.color.transparent));
            this.titleLayout.setBackgroundColor(DeviceUtils.getColor(R.color.transparent)); // 透明背景

            hideHeader = false;
        }

        if (hideHeader || this.url.indexOf("yksnoheader=1") != -1) {
            hideHeader = true;
        }

        // Header visibility goes to the presenter as the JSON of a TopBannerStyle.
        TopBannerStyle style = new TopBannerStyle();
        if (hideHeader) {
            style.setVisible(false);
        } else {
            style.setVisible(true);
        }
        webViewHelper.setTopBannerStyle(JsonUtils.toJson(style));

        isOrderPay = false;
        // Only orderType 2 marks an order payment; a missing extra reads as -1.
        if (intent.getIntExtra("orderType", -1) == 2) {
            isOrderPay = true;
        }

        // 通过透传过来的数据处理
        GetuiMsgDispatcher.handleNotificationIntent(intent);

        // Reset on each initialization so an earlier payment cannot make back or finish restart
        // the app.
        this.paySuccess = false;

        // This replaces the presenter that initViews set as listener, so web view events now
        // arrive at this activity.
        webView.setShowProgress(false);
        webView.setListener(this);

        // 加载页面
        this.loadUrl(url);
    }

    @Override
    public void initViews() {
        titleLayout = findViewById(R.id.titleLayout);
        loadingView = findViewById(R.id.loading);

        webView = findViewById(R.id.webview);
        webView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        // Page scripts reach WebVideoJsBridge under the name Android to switch video modes.
        webView.addJavascriptInterface(new WebVideoJsBridge(this), "Android");

        webViewHelper = new WebViewPresenter(this, webView, this);
        webView.setListener(webViewHelper);
    }

    @Override
    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(String title, String url) {
        // The finished url becomes current, so reloads and page params use it.
        this.url = url;

        if(this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
        }

        this.webView.setVisibility(View.VISIBLE);
        this.webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        int index = 0;
        final WebBackForwardList historys = this.webView.copyBackForwardList();

        if (historys != null && historys.getSize() > 0) {
            index = historys.getCurrentIndex();
        }

        // 首页优先使用传入的标题
        if (index == 0 && this.title != null && this.title.trim().length() > 0) {
            this.setTopTitle(this.title);
        } else {
            this.setTopTitle(title);
        }
    }

    /**
     * Reveals the web view as onPageFinished does, but leaves the url and title unchanged.
     */
    @Override
    public void onLoadError() {
        if(this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
        }

        this.webView.setVisibility(View.VISIBLE);
        this.webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onFullScreenChanged(boolean fullScreen) {

    }

    @Override
    public void onProgress(int progress) {

    }

    /**
     * Returns true when the url is handled here and must not load in the web view, false to let it
     * load; checks run in order: order scheme, login addresses, app links, internal link rules,
     * then payment success detection.
     */
    @Override
    public boolean shouldOverrideUrl(String url) {
        if (url == null) return false;

        if (url.startsWith("yksorder://")) { // 如：yksorder://qysu87hf87hikj?service=4
            String id = url.substring(11);
            if (id.length() == 0) {
                return true;
            }

            openOrderPage(id, null);
            return true;
        }

        // A fixed login address and the API login url both open the native login screen instead of
        // loading.
        if (url.startsWith("http://user.portal.example/login")) {
            ActivityLauncher.start(LoginActivity.class);
            return true;
        }

        if (url.startsWith(ReqApi.UserApi.loginUrl)) {
            ActivityLauncher.start(LoginActivity.class);
            return true;
        }

        if (YksLinkRouter.handleYksLink(url)) {
            return true;
        }

        // External links get a close button on the right but still fall through to the payment
        // check below.
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url)) { // 外链
            webViewHelper.setRightButton("关闭", "close", null);
        } else { // 内链
            BaoMingApp app = (BaoMingApp) getApplication();

            // 未登录时访问需要验证的地址，跳转到登录界面
            if (!app.isLoggedIn()) {
                // When logged out, internal urls containing /auth/ open login and are not loaded.
                if (url.contains("/auth/")) {
                    ActivityLauncher.start(LoginActivity.class);
                    return true;
                }
            }

            // 不使用页面缓存
            if (url.indexOf("nocache=1") != -1) {
                // nocache=1 adds a timestamp so the url differs each time: ...?nocache=1 at 1234
                // becomes ...?nocache=1&yksrandom=1234, which loadUrl loads in place of the
                // original.
                long now = System.currentTimeMillis();
                if (url.indexOf("?") == -1) {
                    url += "?yksrandom=" + now;
                } else {
                    url += "&yksrandom=" + now;
                }

                this.loadUrl(url);
                return true;
            }
        }

        // 检测支付是否成功
        int payFeatureIndex = url.indexOf("/paySuccessForMobile.htm");
        if (payFeatureIndex == -1) {
            payFeatureIndex = url.indexOf("/paySuccessForMobile.ws");
        }

        if (payFeatureIndex != -1) {
            // 支付结果路径出现在问号之后时不处理
            int prefixIndex = url.indexOf("?");
            if (prefixIndex != -1 && prefixIndex < payFeatureIndex) {
                return false;
            }

            // Set before any notification, so later back or finish restarts the app at home even
            // when the page callback handles the result.
            this.paySuccess = true;

            // 通知JS支付状态
            if (notifyPayResult(true)) {
                return true;
            }

            // notity payment success
            BaoMingApp app = (BaoMingApp) getApplication();

            if (!FeatureFlags.isPushEnabled()) {
                app.registerClass(MyPayActivity.class);
            }
            app.registerClass(MyIndexFragment.class);
            app.registerClass(RzIndexActivity.class);

            // Order payments confirm through PayCompleteTask; other payments show a plain success
            // dialog with WebTX5LoginRedirect.
            if (isOrderPay) {
                DialogUtils.showDialog(getResources().getString(R.string.rz_service_pay_success_tip2), new PayCompleteTask(this, app));
            } else {
                DialogUtils.showDialog("提示", "支付成功", new WebTX5LoginRedirect(this));
            }

            return true;
        }

        return false;
    }

    /**
     * External links load plainly with other browsers enabled, while internal links need login for
     * /auth/ paths and get default settings, a ticket and custom headers.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void loadUrl(String url) {
        // The stored url is the one passed in, before any ticket is added, so each reload appends
        // the token current at that time.
        this.url = url;

        if (!FeatureFlags.ServiceUrls.isInternalUrl(url)) { // 外链
            webView.enableOtherBrowser();
            webView.loadUrl(url);

            return;
        }

        BaoMingApp app = (BaoMingApp) this.getApplication();

        // 未登录时访问需要验证的地址，跳转到登录界面
        if (!app.isLoggedIn() && url.contains("/auth/")) {
            // Unlike shouldOverrideUrl, this path also finishes the activity after opening login.
            ActivityLauncher.start(LoginActivity.class);
            this.finish();
            return;
        }

        webView.restoreDefaultSettings();

        String token = YksUserBaseModel.getInstance().getToken();
        // Tokens of 8 characters or fewer are treated as absent; a url that already has a ticket
        // parameter is left as is, otherwise ?ticket= or &ticket= is appended depending on whether
        // a query exists, so /page becomes /page?ticket=TOKEN.
        if (token != null && token.length() > 8) {
            if (url.indexOf("?ticket=") != -1 || url.indexOf("&ticket=") != -1) {

            } else {
                if (url.indexOf("?") == -1) {
                    url += "?ticket=" + token;
                } else {
                    url += "&ticket=" + token;
                }
            }
        }

        //加载需要显示的网页
        try {
            Map<String, String> header = new HashMap<>();
            header.put("platformType", "1");
            header.put("yks", "1");
            header.put("udid", DeviceUtils.getUdid(DeviceUtils.getCurrentContext())); // 设置安卓设备的udid

            webView.loadUrl(url, header);
            WebBackForwardList backList = webView.copyBackForwardList();

            int index = 0;
            if (backList != null && backList.getSize() > 0) {
                index = backList.getCurrentIndex();
            }
        } catch (Exception | Error err) {
            // If the header load throws any Exception or Error, the same url, ticket included, is
            // loaded again without headers.
            webView.loadUrl(url);
        }
    }

    @Override
    public void setBackUrl(String url) {
        this.backUrl = url;
    }

    /**
     * Calls the page's appRunActive function with the flag as a quoted string; exceptions are
     * printed and ignored.
     */
    public void notifyAppActive(boolean isRuning) { // 活动返回和活动最小化
        if (webView != null) {
            try {
                webView.loadUrl("javascript:appRunActive('" + isRuning + "')");
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }

    /**
     * Checks run in order: no web view finishes at once, a completed payment restarts the app at
     * home without finishing, then history decides between stepping back, loading backUrl or
     * leaving.
     */
    @Override
    public void goBackOrFinish() {
        if (webView == null) {
            finish();
            return;
        }

        if (paySuccess) { // 支付成功
            ((BaoMingApp) getApplication()).restartToHome();
            return;
        }

        if (webView.canGoBack()) {
            // With history, a blank backUrl steps back, close leaves, a non-http value steps back,
            // and an http or https value loads as the new page.
            if (StringUtils.isBlank(backUrl)) {
                webView.goBack();
                return;
            }

            if ("close".equals(backUrl)) {
                // super.finish skips the cleanup in this class's finish override.
                super.finish();
                return;
            }

            boolean isWebUrl = backUrl.startsWith("http://") || backUrl.startsWith("https://");
            if (isWebUrl == false) {
                webView.goBack();
                return;
            }

            url = backUrl;
            this.loadUrl(url);
        } else {
            super.finish();
        }
    }

    /**
     * Detaches the listener, clears the cache, empties the decor view and hides the web view
     * before the real finish; cache and view removal failures are ignored.
     */
    @Override
    public void finish() {
        if (webView != null) {
            webView.setListener(null);

            try {
                webView.clearCache(true);
            } catch (Exception exc) {
                //
            }

            try {
                ((ViewGroup) getWindow().getDecorView()).removeAllViews();
            } catch (Exception exc) {
                //
            }

            if (webView != null) {
                webView.setVisibility(View.GONE);
            }
        }

        super.finish();

        if (paySuccess) { // 直接重启主页
            ((BaoMingApp) getApplication()).restartToHome();
        }
    }

    /**
     * Set by openOrderPage to the trimmed callback, or null when blank; null makes notifyPayResult
     * return false and callJsResult do nothing.
     */
    String jsCallbackName; // 支付调用后的回调

    /**
     * The callback is stored before the id is checked, so even an invalid id replaces an earlier
     * callback; the id must parse as a nonzero long for payment selection to open.
     */
    @Override
    public void openOrderPage(String id, String notifyJs) {
        if (notifyJs != null && (notifyJs.trim().length() != 0)) {
            this.jsCallbackName = notifyJs.trim();
        } else {
            this.jsCallbackName = null;
        }

        if (id != null && (id.trim().length() != 0)) {
            Long orderId = null;

            try {
                orderId = Long.parseLong(id);
            } catch (NumberFormatException exc) {
                exc.printStackTrace();
            }

            if (orderId == null || orderId == 0) {
                return;
            }

            PayNavigator.openPaySelect(orderId, true, null);
        }
    }

    /**
     * Each of the four video mode methods does nothing without the X5 extension, otherwise shows a
     * toast and passes setVideoParams a Bundle with the same three keys; this one turns off both
     * standard full screen and the small window.
     */
    final void enableX5FullScreenMode() {
        if(webView.getX5WebViewExtension() != null) {  //设置X5全屏播放模式
            Toast.makeText(this, "开启X5全屏播放模式", Toast.LENGTH_LONG).show();

            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);
            data.putBoolean("supportLiteWnd", false);
            data.putInt("DefaultVideoScreen", 2); // 1 页面内全屏播放 2 X5全屏播放模式

            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    /**
     * Differs from the X5 full-screen mode only by turning standard full screen on.
     */
    final void restoreWebkitDefaults() {
        if (webView.getX5WebViewExtension() != null) { // 设置webkit默认模式
            Toast.makeText(this, "恢复webkit初始状态", Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", true);
            data.putBoolean("supportLiteWnd", false);
            data.putInt("DefaultVideoScreen", 2); // 1 页面内全屏播放 2 X5全屏播放模式

            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    /**
     * The only mode that enables supportLiteWnd.
     */
    final void enableLiteWndMode() {
        if (webView.getX5WebViewExtension() != null) { // 打开小窗模式
            Toast.makeText(this, "开启小窗模式", Toast.LENGTH_LONG).show();

            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);
            data.putBoolean("supportLiteWnd", true);
            data.putInt("DefaultVideoScreen", 2);//1 页面内全屏播放 2 X5全屏播放模式

            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    /**
     * The only mode that sets DefaultVideoScreen to 1.
     */
    final void enablePageInlineFullScreen() {
        if (webView.getX5WebViewExtension() != null) { //开启页面内全屏
            Toast.makeText(this, "页面内全屏播放模式", Toast.LENGTH_LONG).show();

            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);
            data.putBoolean("supportLiteWnd", false);
            data.putInt("DefaultVideoScreen", 1);//1 页面内全屏播放 2 X5全屏播放模式

            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    /**
     * Hides the keyboard first, then sends the back buttons to goBackOrFinish and the two right
     * button groups to handleBackPress with 0 or 1; true means the click was handled.
     */
    @Override
    public boolean onClick(View v) {
        DeviceUtils.hideKeyboard(v);

        int id = v.getId();
        if (id == R.id.back_layout || id == R.id.btn_back) {
            goBackOrFinish();
            return true;
        } else if (id == R.id.right_layout || id == R.id.rightBtn || id == R.id.rightImageView) {
            webViewHelper.handleBackPress(0);
            return true;
        } else if (id == R.id.right2_layout || id == R.id.rightBtn2 || id == R.id.rightImageView2) {
            webViewHelper.handleBackPress(1);
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 监听后退键
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first event of a back press navigates, so holding the key does not step
                // through many pages; false is returned either way.
                if(event.getRepeatCount() == 0) {
                    this.goBackOrFinish();
                }

                return false;
        }

        return false;
    }

    /**
     * 将支付结果回调给网页：回调为链接时带上 success 参数加载，否则作为 JS 函数调用
     */
    public void callJsResult(boolean yes) {
        // A null or blank callback does nothing; link callbacks get &success= and the flag
        // appended and go through loadUrl, which may add a ticket.
        if (jsCallbackName == null || jsCallbackName.trim().length() == 0) {
            return;
        }

        if (jsCallbackName.startsWith("http://") || jsCallbackName.startsWith("https://")) {
            this.loadUrl(jsCallbackName + "&success=" + yes);
            return;
        }

        webView.loadUrl("javascript:" + jsCallbackName + "('" + yes + "')");
    }

    @Override
    protected void onRequestPermissionsSuccess(int requestCode) {
        webViewHelper.onNativeAction(requestCode);
    }

    /**
     * 通知网页支付结果
     */
    private boolean notifyPayResult(boolean success) {
        // Returns false only when no callback is set; otherwise posts WebTX5JsCallback to the web
        // view's queue so delivery runs later on the UI thread, and returns true.
        if (jsCallbackName == null) return false;

        webView.post(new WebTX5JsCallback(this, success));
        return true;
    }
}
