/*
 * Shows an order's services, total amount, allowed payment methods and remaining time, then turns
 * the payment outcome into navigation. handleIntent reads the order id and, unless a WeChat result
 * is waiting on the application object, requests the order status as request 100122; that reply
 * fills buyServiceInfo and the views through showServiceInfo and setupPayWays. Submitting with a
 * positive total sends a pay-way check as request 100121, whose reply goes to PayManager, while a
 * zero total opens the pay web page directly. Outcomes reach handleMessage as message 2012
 * (success) or 2013 (failure), with arg1 naming the pay way. The fromH5, fromBmPay and goIntent
 * values read from the intent choose among the exits.
 */
package cn.seltenix.app.act.verify;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.info.InfoDetailActivity;
import cn.seltenix.app.act.my.MyPayActivity;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.act.wishfill.WishFillFilterListActivity;
import cn.seltenix.app.act.wishfill.WishFillMainActivity;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.http.PayCallbacks;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.WXPayRespInfo;
import cn.seltenix.app.model.bm.BuyServiceInfo;
import cn.seltenix.app.model.bm.BuyServiceResp;
import cn.seltenix.app.model.rz.RzServiceItemInfo;
import cn.seltenix.app.pay.AlipayResult;
import cn.seltenix.app.pay.PayHelper;
import cn.seltenix.app.pay.PayManager;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.DialogUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

public class PaySelectActivity extends BaseActivity implements PayManager.HandlerProvider {

    TextView leftTimeView;
    private LinearLayout serviceLayout;

    private TextView tipView; //只支持微信或支付宝文案

    private RelativeLayout aliPayLayout;
    private RelativeLayout weChatPayLayout;

    /**
     * Overlays shown over the row of a method the order does not allow; setupPayWays hides or
     * shows them.
     */
    private View aliPayShadow;
    private View weChatPayShadow;

    Button submitButton;
    CheckBox aliCheckBox;
    CheckBox weChatCheckBox;

    /**
     * Read from the intent. When true, every finish and back press caches payFail for WebActivity,
     * and success also caches paySuccess.
     */
    boolean fromH5 = false;
    private boolean fromBmPay;

    /**
     * Taken from the "dingDanID" extra with a default of 0, so reloadOrderOrFinish closes the page
     * rather than reloading an order with id 0.
     */
    private Long orderId;

    /**
     * Stays null until setupPayWays picks a method; submit only shows a toast while it is null.
     */
    Integer payWay = null;

    /**
     * Sum of the positive item fees, rebuilt on each showServiceInfo; zero or less sends submit
     * down the free-order path.
     */
    private Double totalFee = 0d;
    private BuyServiceInfo buyServiceInfo;

    /**
     * One countdown at a time: startCountdown cancels any earlier timer and task before
     * scheduling, and onDestroy cancels the timer.
     */
    private TimerTask countdownTask;
    private Timer countdownTimer;
    Long leftTime = 0L; //倒计时

    /**
     * Optional intent launched after a successful payment; it takes precedence over the fromH5 and
     * fromBmPay exits.
     */
    private Intent goIntent;

    // 微信支付后的回调结果
    private int wxPayResult = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_pay_select);
    }

    /**
     * Cancelling here stops the countdown task from firing after the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void initViews() {

        leftTimeView = (TextView) findViewById(R.id.leftTime);
        serviceLayout = (LinearLayout) findViewById(R.id.serviceNameLayout);

        aliPayLayout = (RelativeLayout) findViewById(R.id.aliPayLayout);
        weChatPayLayout = (RelativeLayout) findViewById(R.id.weChatPayLayout);

        aliPayShadow = findViewById(R.id.aliPayShadow);
        weChatPayShadow = findViewById(R.id.weChatPayShadow);

        submitButton = (Button) findViewById(R.id.submitBtn);
        aliCheckBox = (CheckBox) findViewById(R.id.aliCheckBox);
        weChatCheckBox = (CheckBox) findViewById(R.id.weChatCheckBox);

        tipView = (TextView) findViewById(R.id.tip);

        // The first intent is handled only after every view field is bound, because the order
        // reply writes into those views.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance processes the new intent the same way, replacing the order id and,
        // outside the WeChat-return path, the flags.
        handleIntent(intent);
    }

    // 微信返回页面
    @Override
    public void onResume() {
        super.onResume();
        // A pending WeChat result means the user is back from WeChat, so handleIntent consumes it.
        // Otherwise the order is reloaded only when unregisterClass reports true for this class
        // and the order id is not negative.
        BaoMingApp app = (BaoMingApp) getApplication();
        WXPayRespInfo wxPayResp = app.getWxPayResp();
        if (wxPayResp != null) {
            handleIntent(getIntent());
        } else {
            boolean isWXPayPage = app.unregisterClass(PaySelectActivity.class);
            if (isWXPayPage && orderId != null && orderId >= 0) {
                loadBuyService(orderId);
            }
        }
    }

    /**
     * Reads the order id before the WeChat check, so the order id is updated on every intent,
     * including the WeChat-return one.
     */
    public void handleIntent(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }

        orderId = intent.getLongExtra("dingDanID", 0);

        BaoMingApp app = (BaoMingApp) getApplication();
        WXPayRespInfo wxPayResp = app.getWxPayResp();

        // The WeChat result lives on the application object. It is read once and cleared so that a
        // later onResume does not handle it again.
        if (wxPayResp != null) {
            wxPayResult = wxPayResp.getWxPayResult();
            app.setWxPayResp(null);
            // Code -10 closes the page. 0 becomes success message 2012, -1 and -2 become failure
            // message 2013, both tagged with the WeChat pay way. Any other code is dropped without
            // reloading.
            if (wxPayResult == -10) {
                finish();
                return;
            }

            Message msg = new Message();
            if (wxPayResult == 0) { //成功
                msg.what = 2012;
                msg.arg1 = BuyServiceInfo.PAY_WAY_WECHAT;
                msg.obj = wxPayResult;
                PayCallbacks.handlePayResult(msg, PaySelectActivity.this);
            }
            else if (wxPayResult == -2
                    || wxPayResult == -1) { //支付失败或取消支付
                msg.what = 2013;
                msg.arg1 = BuyServiceInfo.PAY_WAY_WECHAT;
                msg.obj = wxPayResult;
                PayCallbacks.handlePayFailure(msg, PaySelectActivity.this);
            }
            return;
        }

        // Only a normal entry reaches this point, so the flags and goIntent keep their earlier
        // values when returning from WeChat.
        fromH5 = intent.getBooleanExtra("fromH5", false);
        goIntent = intent.getParcelableExtra("goIntent");
        fromBmPay = intent.getBooleanExtra("fromBMPay", false);

        loadBuyService(orderId);
    }

    @Override
    public String getPageName() {
        return "支付";
    }

    @Override
    public boolean onClick(View v) {

        // The base class sees each click first; true means it already handled it.
        if (super.onClick(v)) {
            return true;
        }

        if (v.getId() == R.id.submitBtn) { // 确认支付
            if (payWay == null) {
                DialogUtils.showToast("请选择支付方式");
                return true;
            }

            // Order details are not loaded yet, so the click is ignored without a message.
            if (buyServiceInfo == null)
                return true;

            AnalyticsHelper.trackEvent("app_pay_onclick", String.valueOf(payWay));

            // 0元订单
            if (totalFee == null || totalFee <= 0) {
                // A null or non-positive total skips the pay-way check and opens the pay web page
                // for the order. MyPayActivity is registered only when push is disabled.
                if(!FeatureFlags.isPushEnabled()) {
                    BaoMingApp app = (BaoMingApp) getApplication();
                    app.registerClass(MyPayActivity.class);
                }
                PayHelper.openPayWeb(true, false, orderId, 1, null);
                return true;
            }

            // The chosen method and order id go to CHECKORDERPAYWAY as request 100121.
            // httpReqSuccess then passes the reply to PayManager.
            Type type = new PaySelectBuyServiceTokenB(this).getType();
            Map<String, Object> map = new HashMap<>();
            map.put("dingDanID", buyServiceInfo.getOrderId());
            map.put("fuKuanFS", payWay);
            doPost(true, ReqApi.PayApi.CHECKORDERPAYWAY, map, type, 100121);
            return true;
        }
        return false;
    }

    @Override
    public void finish() {
        // From H5, every finish caches payFail for WebActivity, whether or not the payment failed.
        // The success paths in handleMessage call finish first and then cache paySuccess for the
        // same page.
        super.finish();
        if (fromH5) {
            BaoMingApp app = (BaoMingApp) getApplication();
            app.addPageCache(WebActivity.class, "payFail");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (fromH5) {
            BaoMingApp app = (BaoMingApp) getApplication();
            app.addPageCache(WebActivity.class, "payFail");
        }
    }

    /**
     * Registers the listed page classes on the application and caches paySuccess for
     * WishFillFilterListActivity. It does not navigate; the caller chooses the exit afterwards.
     */
    private void jumpToSuccessPages () {
        BaoMingApp app = (BaoMingApp) getApplication();
        if (!FeatureFlags.isPushEnabled()) {
            app.registerClass(MyPayActivity.class);
        }
        app.registerClass(MyIndexFragment.class);
        app.registerClass(RzIndexActivity.class);
        app.registerClass(WishFillMainActivity.class);
        app.addPageCache(WishFillFilterListActivity.class, "paySuccess");
    }

    private void exitOnPayFail() {
        finish();
        // 缓存支付失败标识到WebActivity
        BaoMingApp app = (BaoMingApp) getApplication();
        app.addPageCache(WebActivity.class, "payFail");
    }

    /**
     * A positive order id fetches the order again so the page shows its current state; 0 or null
     * closes the page.
     */
    private void reloadOrderOrFinish () {
        if (orderId != null && orderId > 0) {
            loadBuyService(orderId);
        } else {
            finish();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Success exits are checked in this order: goIntent, then fromH5, then the base handler
        // when not fromBmPay; fromBmPay finishes and caches payBMSuccess. Every case that does not
        // return falls through to reloadOrderOrFinish and then the base handler.
        switch (msg.what) {

            case 2012:
                // 支付宝返回支付成功
                if (msg.arg1 == BuyServiceInfo.PAY_WAY_ALIPAY) {
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    AlipayResult alipayResult = new AlipayResult(result);
                    String status = alipayResult.getResultStatus();

                    // Only status 9000 is treated as success; any other Alipay status breaks out
                    // of the switch and reloads the order.
                    if (status != null && "9000".equals(status)) {
                        jumpToSuccessPages();

                        BaoMingApp app = (BaoMingApp) getApplication();

                        // 页面链接
                        if (goIntent != null) {
                            finish();
                            ActivityLauncher.launch(goIntent);
                            return false;
                        }

                        if (fromH5) {
                            finish();
                            app.addPageCache(WebActivity.class, "paySuccess");
                            app.addPageCache(InfoDetailActivity.class, "payInfoSuccess");
                            return false;
                        }
                        // Without a link, H5 or BM flag, the base class handles the success
                        // message and this page is not finished here.
                        if (!fromBmPay) {
                            return super.handleMessage(msg);
                        }
                        finish();
                        if (!FeatureFlags.isPushEnabled()) {
                            app.addPageCache(MyPayActivity.class, "payBMSuccess");
                        }
                        return false;
                    }
                } else if (msg.arg1 == BuyServiceInfo.PAY_WAY_WECHAT) { // 微信支付返回
                    int result = (int) msg.obj;
                    // 0 is success. -1 on an H5 flow leaves with payFail. Any other code breaks
                    // out of the switch and reloads the order.
                    if (result == 0) {
                        jumpToSuccessPages();

                        BaoMingApp app = (BaoMingApp) getApplication();

                        // 页面链接
                        if (goIntent != null) {
                            finish();
                            ActivityLauncher.launch(goIntent);
                            return false;
                        }

                        if (fromH5) {
                            finish();
                            app.addPageCache(WebActivity.class, "paySuccess");
                            app.addPageCache(InfoDetailActivity.class, "payInfoSuccess");
                            return false;
                        }
                        if (!fromBmPay) {
                            return super.handleMessage(msg);
                        }
                        finish();
                        if (!FeatureFlags.isPushEnabled()) {
                            app.addPageCache(MyPayActivity.class, "payBMSuccess");
                        }
                        return false;
                    } else if (result == -1 && fromH5) {
                        // 退出支付页面
                        exitOnPayFail();
                        return false;
                    }
                }
                break;

            case 2013:
                if (msg.arg1 == BuyServiceInfo.PAY_WAY_ALIPAY) {
                    // For Alipay failures obj is an Integer. Only 4000 on an H5 flow shows a toast
                    // and leaves; other codes reload the order.
                    Integer extra = (Integer) msg.obj;
                    if (extra == 4000 && fromH5) {
                        DialogUtils.showToast("支付失败");
                        exitOnPayFail();
                        return false;
                    }
                }
                break;

            default:
                break;
        }

        // Results not handled above refresh the order or close the page, and the base handler
        // still receives the message.
        reloadOrderOrFinish();
        return super.handleMessage(msg);
    }

    @Override
    public boolean httpReqDataError(int respCode, String returnCode, String msg) {

        // Only for the order-status request: return code 506 shows the server message with
        // ProceedPaymentRunnable as the dialog action and skips the base error handling. All other
        // errors go to the base class.
        if (respCode == 100122) {
            if ("506".equals(returnCode)) {
                DialogUtils.showDialog(msg, new ProceedPaymentRunnable(this));
                return false;
            }
        }
        return super.httpReqDataError(respCode, returnCode, msg);
    }

    @Override
    public void httpReqSuccess(RespDataBase respData, boolean fromCache, int respCode) {

        // Pay-way check reply: a null reply is ignored. Otherwise PayManager receives it with the
        // flags, pay way and goIntent, and the order info it returns replaces buyServiceInfo.
        if (respCode == 100121) {
            if (respData == null) {
                return;
            }
            PayManager payManager = new PayManager(this);
            buyServiceInfo = payManager.handleBuyResponse(fromH5, fromBmPay, respData, payWay, goIntent);

        } else if (respCode == 100122) {
            if (respData != null && respData.getDatas() != null) {
                BuyServiceResp resp = (BuyServiceResp) respData.getDatas();
                buyServiceInfo = resp.getObj();

                // A reply without order info shows a 支付失败 dialog with ClosePaySelectRunnable as
                // its action and draws nothing.
                if (buyServiceInfo == null) {
                    DialogUtils.showDialog("支付失败", new ClosePaySelectRunnable(this));
                    return;
                }

                List<RzServiceItemInfo> serviceItems = buyServiceInfo.getServiceList();

                // An empty service list also shows a failure dialog. showServiceInfo then returns
                // early on that empty list, so no rows, time or pay ways are set.
                if (serviceItems == null || serviceItems.size() == 0) {
                    DialogUtils.showDialog("支付失败", new ClosePaySelectRunnableB(this));
                }

                showServiceInfo(serviceItems, buyServiceInfo);
            }
        }
    }

    /**
     * 显示服务列表、金额和支付方式选择
     * @param items 服务列表
     * @param info 订单信息
     */
    private void showServiceInfo(List<RzServiceItemInfo> items, BuyServiceInfo info) {

        if (info == null || items == null || items.size() == 0) {
            return;
        }

        // 倒计时
        leftTime = info.getLeftTime();
        // A negative left time closes the page with an expired toast. Zero still renders, but
        // startCountdown shows 00:00 and submit stays disabled.
        if (leftTime < 0) {
            finish();
            DialogUtils.showToast("该订单已过期");
            return;
        }
        leftTimeView.setText(DateUtils.formatDuration(leftTime));
        startCountdown();

        // The rows are cleared first so that a reload does not add a second copy of the list.
        serviceLayout.removeAllViews();

        // 清空
        totalFee = 0d;
        // 服务列表，服务名+金额
        for (int i = 0; i < items.size(); ++i) {
            RzServiceItemInfo item = items.get(i);
            if (item == null) {
                continue;
            }

            // 计算总金额
            if (item.getFee() > 0) {
                // Only positive fees count toward the total. For example, fees 30, 0 and -5 give
                // 30.0, while all three rows are still shown with their own fee.
                totalFee += item.getFee();
            }

            View titleItem = View.inflate(this, R.layout.list_pay_title_item, null);
            TextView textView = (TextView)titleItem.findViewById(R.id.title);
            TextView feeView = (TextView) titleItem.findViewById(R.id.fee);
            textView.setText(item.getServiceName());
            feeView.setText(item.getFee() + "元");

            // 添加到父容器
            serviceLayout.addView(titleItem);
        }

        // 显示支付方式
        Integer[] payWays = info.getPayWay();
        // An order that allows no payment method closes the page, after the rows and countdown
        // were already set.
        if (payWays == null || payWays.length == 0) {
            finish();
            return;
        }

        setupPayWays(payWays);

        // Submit is enabled only while time remains, and its label carries the total, e.g. "确认支付
        // 30.0元" for a 30.0 total.
        submitButton.setEnabled(leftTime > 0);
        submitButton.setText("确认支付  " + totalFee + "元");
    }

    /**
     * 设置支付方式
     * @param payWays 支付方法类型
     */
    private void setupPayWays(Integer[] payWays) {
        // Only lengths 1 and 2 are handled. A longer array, or a single value that is neither
        // Alipay nor WeChat, leaves the views and payWay unchanged.
        if (payWays == null || payWays.length == 0) {
            return;
        }

        // 可微信也可支付宝
        if (payWays.length == 2) {
            // Two methods: Alipay is preselected and both shadows are hidden. The length alone
            // decides this branch; the two values are not checked.
            aliCheckBox.setChecked(true);
            weChatCheckBox.setChecked(false);
            payWay = BuyServiceInfo.PAY_WAY_ALIPAY;

            aliPayShadow.setVisibility(View.GONE);
            weChatPayShadow.setVisibility(View.GONE);

            AlipayClickListener l = new AlipayClickListener(this);
            aliPayLayout.setOnClickListener(l);
            aliCheckBox.setOnCheckedChangeListener(new AlipayCheckedListener(this));

            WechatClickListener l2 = new WechatClickListener(this);
            weChatPayLayout.setOnClickListener(l2);
            weChatCheckBox.setOnCheckedChangeListener(new WechatExclusiveListener(this));
        } else if (payWays.length == 1) {
            // 只支持支付宝
            if (payWays[0].equals(BuyServiceInfo.PAY_WAY_ALIPAY)) {
                // Single method: the other row is disabled, its checkbox is cleared and disabled,
                // its shadow is shown and the tip names it as unsupported.
                aliPayLayout.setEnabled(true);
                weChatPayLayout.setEnabled(false);

                aliCheckBox.setChecked(true);
                weChatCheckBox.setChecked(false);
                weChatCheckBox.setEnabled(false);
                payWay = BuyServiceInfo.PAY_WAY_ALIPAY;

                weChatPayShadow.setVisibility(View.VISIBLE);

                tipView.setVisibility(View.VISIBLE);
                tipView.setText("该订单暂不支持微信支付");

                AlipayClickListener2 l = new AlipayClickListener2(this);
                aliPayLayout.setOnClickListener(l);
                aliCheckBox.setOnCheckedChangeListener(new AlipayCheckListener(this));
            } else if (payWays[0].equals(BuyServiceInfo.PAY_WAY_WECHAT)) { // 只支持微信
                weChatPayLayout.setEnabled(true);
                aliPayLayout.setEnabled(false);

                weChatCheckBox.setChecked(true);
                aliCheckBox.setChecked(false);
                aliCheckBox.setEnabled(false);
                payWay = BuyServiceInfo.PAY_WAY_WECHAT;

                aliPayShadow.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.VISIBLE);
                tipView.setText("该订单暂不支持支付宝支付");

                WechatClickListener2 l = new WechatClickListener2(this);
                weChatPayLayout.setOnClickListener(l);
                weChatCheckBox.setOnCheckedChangeListener(new WechatCheckListener(this));
            }
        }
    }

    private void loadBuyService(Long orderId) {
        // Posts the order id to CHECKORDERSTATUS as request 100122. The reply goes to
        // httpReqSuccess, and an error to httpReqDataError, where return code 506 gets a dialog.
        Type type = new PaySelectBuyServiceToken(this).getType();
        Map<String, Object> param = new HashMap<>();
        param.put("dingDanID", orderId);
        doPost(true, ReqApi.PayApi.CHECKORDERSTATUS, param, type, 100122);
    }

    /** Alipay results (2012/2013) arrive on the screen's own answer handler. */
    @Override
    public Handler initHandler() {
        return getHandler();
    }

    /**
     * 开启倒计时
     */
    private void startCountdown() {
        // Any running timer is cancelled first, so repeated reloads never leave two countdowns
        // running.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // With no time left there is no timer: the label shows 00:00 and submit is disabled.
        if (leftTime == null || leftTime <= 0) {
            leftTimeView.setText("00:00");
            submitButton.setEnabled(false);
            return;
        }
        countdownTimer = new Timer();
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        // The task runs at once and then every 1000 ms on the Timer's background thread, not on
        // the UI thread.
        countdownTask = new CountdownTask(this);
        countdownTimer.schedule(countdownTask, 0, 1000);
    }
}
