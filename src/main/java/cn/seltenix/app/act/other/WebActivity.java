/*
 * Shows the web page whose address arrives in the launching Intent, and reads markers in that
 * address to decide orientation, header visibility, login needs and the back target. loadUrl is
 * the one path for loading: internal addresses get the default user agent, a ticket parameter and
 * extra headers, while other addresses get a browser or default user agent. Payment state is
 * shared across methods: openOrderPage stores callbackUrl and opens payment selection,
 * shouldOverrideUrl spots the pay-success page and sets payReturned, and handleMessage, onResume,
 * goBackOrFinish and finish then run callbacks, reload or restart to home. initData uses webView
 * and webViewHelper, so initViews must run before it.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.my.MyPayActivity;
import cn.seltenix.app.act.verify.PaySelectActivity;
import cn.seltenix.app.act.verify.RzIndexActivity;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.act.wishfill.WishFillMainActivity;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.model.YksHashMap;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.web.TopBannerStyle;
import cn.seltenix.app.pay.PayNavigator;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.StatusBarUtils2;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.UnreadBadgeHelper;
import cn.seltenix.app.utils.WebCacheUtils;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.push.GetuiMsgDispatcher;
import cn.seltenix.app.widget.webview.IWebView;
import cn.seltenix.app.widget.webview.WebViewPresenter;
import cn.seltenix.app.widget.webview.WishFillDetailPresenter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 根据链接打开页面
 */
public class WebActivity extends BaseActivity implements WebViewPresenter.WebViewCallback, WishFillDetailPresenter.DataChangedCallback {

    /**
     * Created in initViews and null before that, which is why onDestroy, notifyActiveState,
     * goBackOrFinish and finish check it.
     */
    protected IWebView webView = null;
    /**
     * Set to true only in shouldOverrideUrl when the pay-success page is detected, and reset in
     * initData; once true, back and finish lead to a home restart unless fromH5 (finish also needs
     * fromBMPay to be false).
     */
    private boolean payReturned = false;// 是否已到达支付完成页面
    /**
     * Set from orderType 2 in initData or through onOrderTypeChanged; when true, a pay success
     * shows a dialog instead of running the normal navigation.
     */
    private boolean isOrderPay = false;// 是否是订单支付（orderType为2）
    /**
     * Launched after a non-order, non-BM pay success, and also passed to
     * PayNavigator.openPaySelect.
     */
    private Intent goIntent;// 跳转目标页面
    private boolean fromH5 = false;// 是否是H5跳转过来的
    private boolean fromBMPay = false;// 是否是报名支付跳转过来的

    private View loadingView;// 正在载入动画

    private WebViewPresenter webViewHelper;

    /**
     * 当前页面地址
     */
    private String url = null;
    private String pendingUrl = null;

    // 返回键点击次数
    private int backStepCount = 0;

    /**
     * Set only by openOrderPage; it is either an http(s) address reloaded with a success flag or a
     * JS function name (see notifyCallbackResult).
     */
    String callbackUrl;// JS回调函数地址
    /**
     * Login state saved in initData and onStop; onResume compares it with the current state to
     * tell the page about a login change.
     */
    private boolean wasLoggedIn = false;// 之前是否登录
    private View titleLayout;

    private String title;// 页面标题
    /**
     * Taken from the URL text after "backUrl=" or set through setBackUrl; goBackOrFinish treats
     * "close", http(s) and javascript: values differently.
     */
    private String backUrl;// 返回按钮地址

    private WishFillDetailPresenter wishFillHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing false makes the base set-up inflate this class's own layout.
        onCreateBase(savedInstanceState, false);
    }

    /**
     * The base page set-up; with ownLayout the subclass sets its own content view (WebShareActivity).
     */
    protected void onCreateBase(Bundle savedInstanceState, boolean ownLayout) {
        // super.onCreate must run even when a subclass supplies its own layout, because that path
        // returns straight after it.
        super.onCreate(savedInstanceState);
        if (ownLayout) {
            return;
        }
        // enableSlowWholeDocumentDraw is a static API 21 call that must come before any WebView is
        // created, so it runs before setContentView inflates the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                WebView.enableSlowWholeDocumentDraw();
            } catch (Exception e) {
            } catch (Error e) {
            }
        }
        setContentView(R.layout.act_web_local);
        getHandler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    protected void onRequestPermissionsSuccess(int requestCode) {
        // Passes the granted permission's request code to the presenter, which runs the native
        // action that had been waiting for it.
        webViewHelper.onNativeAction(requestCode);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A null message is ignored; the known payment codes below return false and any other code
        // returns true.
        if (msg == null) {
            return true;
        }
        switch (msg.what) {
            // Pay success: an order payment shows a tip dialog and then closes; otherwise the JS
            // callback runs, and if there is none the current url is reloaded.
            case 2012:// 支付成功
                if (!FeatureFlags.isPushEnabled()) {
                    BaoMingApp app = (BaoMingApp) getApplication();
                    if (app != null) {
                        app.registerClass(MyPayActivity.class);
                    }
                }
                if (isOrderPay) {
                    DialogUtils.showDialog(getResources().getString(R.string.pay_success_tip),
                            // 退出当前页面
                            new FinishActivityTask(this));
                } else if (!runCallback(true)) {
                    loadUrl(url);
                }
                return false;
            case 2013:// 支付失败
                // Pay failure only informs the page through the callback; with no callbackUrl
                // nothing happens.
                runCallback(false);
                return false;
            case 2014:// 重新打开页面
                loadUrl(url);
                return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are dropped, so the presenter only sees completed picker
        // results.
        if (resultCode != RESULT_OK) {
            return;
        }
        webViewHelper.onPickerResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    @Override
    public boolean onClick(View view) {
        DeviceUtils.hideKeyboard(view);
        switch (view.getId()) {
            case R.id.btn_back:
            case R.id.back_layout:
                goBackOrFinish();
                return true;
            case R.id.right_layout:
            case R.id.rightBtn:
            case R.id.rightImageView:
                // While a wish-fill detail exists but is not yet loaded, the right button
                // refreshes recommendations instead of running the presenter's first right-button
                // action (index 0).
                if (wishFillHelper != null && !wishFillHelper.isLoaded() && wishFillHelper.hasDetail()) {
                    // 更新推荐
                    wishFillHelper.refreshRecommendations();
                    return true;
                }
                webViewHelper.handleBackPress(0);
                return true;
            case R.id.right2_layout:
            case R.id.rightBtn2:
            case R.id.rightImageView2:
                // Index 1 selects the presenter's second right-button action.
                webViewHelper.handleBackPress(1);
                return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        // Only the first key-down of a back press is acted on, so holding the key does not step
        // back several pages.
        if (KeyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goBackOrFinish();
        }
        return false;
    }

    @Override
    public void initViews() {
        titleLayout = this.findViewById(R.id.titleLayout);
        loadingView = this.findViewById(R.id.loading);
        // The layout's webview view must implement IWebView, or this cast fails.
        webView = (IWebView) this.findViewById(R.id.webview);
        // The presenter gets this activity as its WebViewCallback, so loading, title and
        // URL-override events come back to the methods below.
        webViewHelper = new WebViewPresenter(this, webView, this);
        wishFillHelper = new WishFillDetailPresenter(this, getIntent(), this);
    }

    @Override
    public void onLoadError() {
        // On a load error the loading view is hidden and the web view shown, so whatever the web
        // view displays becomes visible.
        loadingView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing Intent or a blank url closes the page at once, because every later step needs
        // a url.
        if (intent == null) {
            this.finish();
            return;
        }
        url = intent.getStringExtra("url");
        if (url == null || url.trim().length() == 0) {
            this.finish();
            return;
        }

        BaoMingApp app = (BaoMingApp) getApplication();
        wasLoggedIn = app.isLoggedIn();

        // Only an exact match with the answer address clears the second unread badge.
        if (url.equals(ReqApi.QuestionApi.ANSWER)) {
            UnreadBadgeHelper.clearSecondUnread();
        }

        if (url.contains("isLandscape=true") && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        if (url.startsWith("yks://")) {
            // 解析内部跳转链接
            YksLinkRouter.handleYksLink(url);
            this.finish();
            return;
        }

        // 此地址需要登录才能打开
        String check = "needlogin=1";
        // The marker is found anywhere in the text, so a parameter value containing "needlogin=1"
        // also requires login.
        if (url.indexOf(check) != -1 && !app.isLoggedIn()) {
            // 未登录，打开登录
            ActivityLauncher.launchActivity(LoginActivity.class);
            this.finish();
            return;
        }

        WebCacheUtils.clearCacheByPublishTime(url);

        if (backUrl == null) {
            // 解析返回按钮地址
            check = "backUrl=";
            int index = url.indexOf(check);
            if (index != -1) {
                backUrl = url.substring(index + check.length());
            }
        }

        title = intent.getStringExtra("title");
        // A blank title becomes "", which setTopTitle ignores, so the header keeps whatever title
        // it already had.
        if (title != null && title.trim().length() != 0) {
            setTopTitle(title);
        } else {
            setTopTitle("");
        }
        boolean hideHeader = intent.getBooleanExtra("hideHeader", false);
        // isFullScreen=true forces the header visible over a transparent bar, but yksnoheader=1 is
        // checked afterwards and wins when both markers are present.
        if (url.contains("isFullScreen=true")) {
            // 全屏显示，状态栏透明
            StatusBarUtils2.setStatusBarColorCompat(this, getResources().getColor(R.color.transparent));
            // 标题覆盖透明
            titleLayout.setBackgroundColor(DeviceUtils.getColor(R.color.transparent));
            hideHeader = false;
        }
        if (url.contains("yksnoheader=1")) {
            hideHeader = true;
        }

        TopBannerStyle style = new TopBannerStyle();
        if (hideHeader) {
            // 隐藏标题
            style.setVisible(false);
        } else {
            style.setVisible(true);
        }
        // The header style is sent as JSON, so the presenter applies the same visibility rule it
        // uses for styles set by the page.
        webViewHelper.setTopBannerStyle(JsonUtils.toJson(style));


        isOrderPay = false;
        // Any orderType other than 2, including the default -1, leaves isOrderPay false.
        int orderType = intent.getIntExtra("orderType", -1);
        if (orderType == 2) {
            isOrderPay = true;
        }

        goIntent = intent.getParcelableExtra("goIntent");
        fromH5 = intent.getBooleanExtra("fromH5", false);
        fromBMPay = intent.getBooleanExtra("fromBMPay", false);

        GetuiMsgDispatcher.handleNotificationIntent(intent);

        // Listeners and settings are attached before init and the first loadUrl, so events from
        // the first load already reach the presenters.
        payReturned = false;
        webView.setShowProgress(false);// 关闭进度条显示
        webView.setListener(webViewHelper);// 设置监听器
        webView.setWishFillListener(wishFillHelper);// 设置监听器
        webView.setOnKeyListener(new WebKeyListener(this));// 设置按键监听
        webView.init();
        loadUrl(url);
    }

    /**
     * 执行js回调
     *
     * @param success 回调结果
     * @return true：有回调，false：无回调
     */
    private boolean runCallback(boolean success) {
        // Returns false on an empty callbackUrl so callers fall back: handleMessage reloads and
        // shouldOverrideUrl goes on to its own navigation.
        if (callbackUrl == null || callbackUrl.length() == 0) {
            return false;
        }
        // View.post runs the callback on the UI thread after the current message.
        webView.post(new JsCallbackRunnable(this, success));
        return true;
    }

    public void notifyActiveState(boolean isActive) {
        // 通知页面是否活跃
        if (webView != null) {
            try {
                // The flag is passed as a quoted string, e.g. "javascript:appRunActive('true')".
                webView.loadUrl("javascript:appRunActive('" + isActive + "')");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void notifyCallbackResult(boolean success) {
        if (callbackUrl == null || callbackUrl.trim().length() == 0) {
            return;
        }
        if (callbackUrl.startsWith("http://") || callbackUrl.startsWith("https://")) {
            loadUrl(callbackUrl + "&success=" + success);
        } else {
            webView.loadUrl("javascript:" + callbackUrl + "('" + success + "')");
        }
    }

    @Override
    public Map<String, Object> getPageParams() {
        return new YksHashMap().put("url", url);
    }

    @Override
    public void loadUrl(String url) {
        // this.url keeps the address without the ticket added below; onPageFinished later replaces
        // it with the address actually loaded.
        this.url = url;
        backStepCount = 0;
        // Non-internal addresses skip the ticket and headers; javascript: snippets keep the
        // default agent and pages get the browser agent.
        if (!FeatureFlags.ServiceUrls.isInternalUrl(url)) {
            if (url.startsWith("javascript:")) {
                webView.useDefaultUserAgent();
            } else {
                webView.useBrowserUserAgent();
            }
            webView.loadUrl(url);
        } else {
            BaoMingApp app = (BaoMingApp) getApplication();
            // Internal paths containing "/auth/" open the native login instead, and this page
            // closes.
            if (!app.isLoggedIn() && url.contains("/auth/")) {
                // 不允许未登录打开
                ActivityLauncher.launchActivity(LoginActivity.class);
                this.finish();
                return;
            }

            webView.useDefaultUserAgent();

            // 添加用户登录票据
            String token = YksUserBaseModel.getInstance().getToken();
            if (token != null && token.length() > 8 && url.indexOf("?ticket=") == -1 && url.indexOf("&ticket=") == -1) {
                if (url.indexOf("?") == -1) {
                    url += "?ticket=" + token;
                } else {
                    url += "&ticket=" + token;
                }
            }

            // Any Exception or Error while building headers or loading falls back to a plain load
            // of the same ticketed url.
            try {
                // 带附加请求头加载，失败时直接加载
                HashMap<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("platformType", "1");
                extraHeaders.put("yks", "1");
                extraHeaders.put("udid", DeviceUtils.getUdid(DeviceUtils.getCurrentContext()));
                webView.loadUrl(url, extraHeaders);

                WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                if (mWebBackForwardList != null && mWebBackForwardList.getSize() > 0) {
                    mWebBackForwardList.getCurrentIndex();
                }
            } catch (Exception | Error e) {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * 返回页面或关闭
     */
    @Override
    public void goBackOrFinish() {
        // Each exit path resets backStepCount so a later page starts counting from zero.
        if (webView == null) {
            // 未初始化
            backStepCount = 0;
            this.finish();
            return;
        }

        // After a payment that did not come from H5, back restarts the app to home instead of
        // walking the payment pages.
        if (payReturned && !fromH5) {
            // 非H5跳转，直接跳转到首页
            backStepCount = 0;
            BaoMingApp app = (BaoMingApp) getApplication();
            app.restartToHome();
            return;
        }

        if (webView.canGoBack()) {
            // 可以后退
            if (!StringUtils.isBlank(backUrl)) {
                // super.finish skips this class's finish override, so this path does no listener
                // removal, cache clearing or home restart.
                if ("close".equals(backUrl)) {
                    // 需要关闭
                    backStepCount = 0;
                    super.finish();
                    return;
                }

                if (backUrl.startsWith("http://") || backUrl.startsWith("https://")) {
                    backStepCount = 0;
                    loadUrl(backUrl);
                    return;
                }

                // If running the javascript: back action throws, control falls through to a normal
                // goBack; other non-blank backUrl values also just go back, with no step limit.
                if (backUrl.startsWith("javascript:")) {
                    // js
                    try {
                        webView.loadUrl(backUrl);
                        // 执行成功
                        backStepCount = 0;
                        return;
                    } catch (Exception e) {
                    }
                }
            } else if (backStepCount > 1) {
                backStepCount = 0;
                super.finish();
                return;
            }
            backStepCount++;
            webView.goBack();
            return;
        }
        backStepCount = 0;
        super.finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) getApplication();
        // A "paySuccess" or "payFail" entry cached for WebActivity (shouldOverrideUrl caches
        // "paySuccess" when fromH5) is consumed first and reported to the page.
        if (app.removePageCache(WebActivity.class, "paySuccess")) {
            notifyCallbackResult(true);
        } else if (app.removePageCache(WebActivity.class, "payFail")) {
            notifyCallbackResult(false);
        } else if (!webViewHelper.flushPendingUrl()) {
            // 执行待执行的js
            webViewHelper.flushPendingJs();
        } else {
            if (app.isLoggedIn() != wasLoggedIn) {
                webView.loadUrl("javascript:loginStateUpdate();");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        BaoMingApp app = (BaoMingApp) getApplication();
        // Saving the state here lets onResume detect a login or logout done on another screen.
        wasLoggedIn = app.isLoggedIn();
    }

    @Override
    public void finish() {
        if (webView != null) {
            // 通知webView正在被清除
            webView.setListener(null);
            try {
                // 清除webview缓存数据
                webView.clearCache(true);
            } catch (Exception e) {
            }

            try {
                ((ViewGroup) this.getWindow().getDecorView()).removeAllViews();
            } catch (Exception e) {
            }
            if (webView != null) {
                webView.setVisibility(View.GONE);
            }
        }

        // The home restart runs after super.finish and only for a finished payment not started
        // from H5 or BM pay.
        super.finish();
        if (payReturned && !fromH5 && !fromBMPay) {
            // 非H5跳转，直接跳转到首页
            BaoMingApp app = (BaoMingApp) getApplication();
            app.restartToHome();
        }
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        // Every navigation resets the back counter; true means the URL was handled here, false
        // lets the web view load it.
        backStepCount = 0;
        if (url != null) {
            if (url.startsWith("yksorder://")) {
                String orderId = url.substring("yksorder://".length());
                if (orderId.length() == 0) {
                    return true;
                }
                openOrderPage(orderId, null);
                return true;
            }

            if (!FeatureFlags.ServiceUrls.isProduction() && url.startsWith("http://user.portal.example/login")) {
                // 测试环境登录页面使用本地的登录类屏蔽
                ActivityLauncher.launchActivity(LoginActivity.class);
                return true;
            }

            // Login pages are replaced by the native login screen while this page stays open.
            if (url.startsWith(ReqApi.UserApi.loginUrl)) {
                ActivityLauncher.launchActivity(LoginActivity.class);
                return true;
            }

            // 解析标准化链接（yks://）
            if (YksLinkRouter.handleYksLink(url)) {
                return true;
            }

            // External pages get a "关闭" button with the "close" action, then go on to the
            // pay-success check.
            if (!FeatureFlags.ServiceUrls.isInternalUrl(url)) {
                // 不是系统地址，显示关闭按钮
                webViewHelper.setRightButton("关闭", "close", null);
            } else {
                BaoMingApp app = (BaoMingApp) getApplication();
                if (!app.isLoggedIn() && url.contains("/auth/")) {
                    // 不允许未登录打开
                    ActivityLauncher.launchActivity(LoginActivity.class);
                    return true;
                }

                if (url.indexOf("nocache=1") != -1) {
                    // 添加随机值，避免页面缓存
                    if (url.indexOf("?") == -1) {
                        url += "?yksrandom=" + System.currentTimeMillis();
                    } else {
                        url += "&yksrandom=" + System.currentTimeMillis();
                    }
                    loadUrl(url);
                    return true;
                }
            }

            int index = url.indexOf("/paySuccessForMobile.htm");
            if (index == -1) {
                index = url.indexOf("/paySuccessForMobile.ws");
            }

            if (index != -1) {
                // 支付完成
                int index2 = url.indexOf("?");
                if (index2 != -1 && index2 < index) {
                    // 字串出现在参数部分，不是支付完成页面
                    return false;
                }

                payReturned = true;// 表示是支付完成后的页面
                // 调用回调
                if (runCallback(true)) {
                    return true;
                }
                BaoMingApp app = (BaoMingApp) getApplication();
                if (!FeatureFlags.isPushEnabled()) {
                    app.registerClass(MyPayActivity.class);
                }
                app.registerClass(MyIndexFragment.class);
                app.registerClass(RzIndexActivity.class);
                app.registerClass(PaySelectActivity.class);
                app.registerClass(WishFillMainActivity.class);
                if (isOrderPay) {
                    DialogUtils.showDialog(getResources().getString(R.string.rz_service_pay_success_tip2),
                            new OpenWebPageTask(this, app));
                } else if (fromBMPay) {
                    if (!FeatureFlags.isPushEnabled()) {
                        app.addPageCache(MyPayActivity.class, "payBMSuccess");
                    }
                    // With payReturned set, finish skips the home restart only because fromBMPay
                    // is true.
                    this.finish();
                } else {
                    // 跳转到其它页面
                    if (goIntent != null) {
                        // The goIntent target is launched while this page stays open underneath.
                        ActivityLauncher.launchActivity(goIntent);
                    } else if (fromH5) {
                        // 返回参数让H5自己处理
                        app.addPageCache(WebActivity.class, "paySuccess");// 刷新原来的H5页面
                        this.finish();
                    } else {
                        if (FeatureFlags.isPushEnabled()) {
                            loadUrl(ReqApi.WebApi.MYPAY);
                        } else {
                            // finish runs with payReturned true and both source flags false, so
                            // its home restart is triggered before MyPayActivity is launched.
                            this.finish();
                            ActivityLauncher.launchActivity(MyPayActivity.class);
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPageFinished(String title, String url) {
        loadingView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // Records the address actually loaded, ticket included, which handleMessage later reloads.
        this.url = url;

        WebBackForwardList mWebBackForwardList = null;
        try {
            mWebBackForwardList = webView.copyBackForwardList();
        } catch (Exception e) {
        }
        boolean isFirstPage = true;// 是否是首页
        // A missing history list counts as the first page; index 0 restores the Intent's title so
        // that entry shows it again after going back.
        if (mWebBackForwardList != null && mWebBackForwardList.getSize() > 0) {
            int i = mWebBackForwardList.getCurrentIndex();
            if (i != 0) {
                isFirstPage = false;
            }
        }
        if (isFirstPage) {
            if (this.title != null && this.title.trim().length() > 0) {
                setTopTitle(this.title);
            }
        }
        webViewHelper.hideBaiduTikuTip();
    }

    @Override
    public void onFullScreenChanged(boolean fullScreen) {
    }

    @Override
    public void onProgress(int newProgress) {

    }

    @Override
    public String getPageName() {
        return "界面浏览";
    }

    @Override
    public void setTopTitle(String title) {
        // "undefined" is ignored before the counter reset; every other title resets backStepCount,
        // even when it is then ignored as blank, https or unchanged.
        if ("undefined".equals(title)) {
            return;
        }
        backStepCount = 0;
        if (StringUtils.isBlank(title)) {
            // 空值不处理
            return;
        }
        if (title != null && title.startsWith("https://")) {
            // url不处理
            return;
        }
        String oldTitle = this.getTopTitle();
        if (oldTitle != null && title.equals(oldTitle)) {
            return;
        }
        super.setTopTitle(title);
    }

    @Override
    public void onDataChanged() {
        // Data changes reuse the right-button logic, so they cause either a recommendation refresh
        // or the presenter's first right-button action.
        onClick(findViewById(R.id.right_layout));
    }

    public void onOrderTypeChanged(Integer orderType) {
        // Only the value 2 changes the flag; null or other values leave an earlier true in place.
        if (orderType != null && orderType == 2) {
            isOrderPay = true;
        }
    }

    public void setFromH5(boolean fromH5) {
        this.fromH5 = fromH5;
    }

    public void setGoIntent(Intent goIntent) {
        this.goIntent = goIntent;
    }

    @Override
    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    @Override
    public void openOrderPage(String orderId, String backUrl) {
        Long id = null;
        // callbackUrl is replaced or cleared before the orderId check, so an invalid orderId still
        // resets it.
        if (backUrl != null && backUrl.trim().length() != 0) {
            callbackUrl = backUrl.trim();
        } else {
            callbackUrl = null;
        }
        if (orderId == null || orderId.trim().length() == 0) {
            return;
        }
        try {
            id = Long.parseLong(orderId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // 按数值格式重新解析
            try {
                // BigDecimal accepts exponent forms, e.g. "1.2345E+4" gives "12345"; "12345.0"
                // keeps its fraction and fails the second parse, leaving id null.
                String orderIdNew = new BigDecimal(orderId).toPlainString();
                id = Long.parseLong(orderIdNew);
            } catch (NumberFormatException e1) {
                e1.printStackTrace();
            }
        }
        // A null or zero id does not open payment selection.
        if (id == null || id == 0) {
            return;
        }
        PayNavigator.openPaySelect(id, true, goIntent);
    }
}
