/*
 * Turns payment results delivered as Handler messages into toasts, navigation and view callbacks,
 * with arg1 selecting the pay way and obj carrying the outcome. handlePayResult treats Alipay
 * status 9000 and WeChat code 0 as success. An Alipay status of 6001, or any other Alipay status,
 * is rebuilt as a new message and routed through handlePayFailure, which lets the ReqView consume
 * it before choosing a cancel or failure toast.
 */
package cn.seltenix.app.http;

import android.os.Message;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.act.my.MyPayActivity;
import cn.seltenix.app.act.verify.RzIndexActivity;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.model.bm.BuyServiceInfo;
import cn.seltenix.app.pay.AlipayResult;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DialogUtils;

import java.util.Map;

public class PayCallbacks {

    public static void handlePayResult(Message msg, ReqView reqView) {
        // Registers the pay, index fragment and verification screens with the app before any
        // result is handled; the pay activity is skipped when push is enabled.
        BaoMingApp baoMingApp = ActivityLauncher.getApp();
        if (baoMingApp != null) {
            if (!FeatureFlags.isPushEnabled()) {
                baoMingApp.registerClass(MyPayActivity.class);
            }
            baoMingApp.registerClass(MyIndexFragment.class);
            baoMingApp.registerClass(RzIndexActivity.class);
        }
        DialogUtils.closeProgress();
        int payWay = msg.arg1;
        AlipayResult result = null;
        if (payWay == BuyServiceInfo.PAY_WAY_ALIPAY) {
            // Defaults to success, so a null or empty result map counts as paid but shows no
            // success toast because result stays null.
            String resultStatus = "9000";
            Map<String, String> dataMap = (Map<String, String>) msg.obj;
            if (dataMap != null && dataMap.size() != 0) {
                result = new AlipayResult(dataMap);
                resultStatus = result.getResultStatus();
            }
            if (resultStatus != null && "9000".equals(resultStatus)) {
                if (result != null) {
                    DialogUtils.showToast("支付成功");
                }
                // The view decides whether to continue; a true return opens the pay list screen.
                boolean flag = reqView.handleMessage(msg);
                if (flag) {
                    ActivityLauncher.startActivity(MyPayActivity.class);
                }
            } else if (resultStatus != null && "6001".equals(resultStatus)) {
                Message message = new Message();
                message.arg1 = BuyServiceInfo.PAY_WAY_ALIPAY;
                message.obj = 6001;
                handlePayFailure(message, reqView);
            } else {
                if (dataMap != null) {
                    // Unrecognized statuses are logged with the raw map and reported as failure
                    // code 4000, which ends in the generic failure toast.
                    ApiClient.logError(null, dataMap.toString());
                }
                Message message = new Message();
                message.arg1 = BuyServiceInfo.PAY_WAY_ALIPAY;
                message.obj = 4000;
                handlePayFailure(message, reqView);
            }
        } else if (payWay == BuyServiceInfo.PAY_WAY_WECHAT) {
            // obj must be an Integer here; nonzero WeChat codes get no handling in this method.
            int code = (Integer) msg.obj;
            if (code == 0) {
                boolean flag = reqView.handleMessage(msg);
                DialogUtils.showToast("支付成功");
                if (flag) {
                    if (FeatureFlags.isPushEnabled()) {
                        ActivityLauncher.openLink(ReqApi.WebApi.MYPAY);
                    } else {
                        ActivityLauncher.startActivity(MyPayActivity.class);
                    }
                }
            }
        }
    }

    public static void handlePayFailure(Message msg, ReqView reqView) {
        if (msg == null) {
            return;
        }
        // With no view the default toasts always run; otherwise the view's return value can
        // suppress them.
        boolean flag = true;
        if (reqView != null) {
            flag = reqView.handleMessage(msg);
        }
        if (flag) {
            int payWay = msg.arg1;
            int code = (Integer) msg.obj;
            if (payWay == BuyServiceInfo.PAY_WAY_WECHAT && code == -2) {
                DialogUtils.showToast("取消支付");
            } else if (payWay == BuyServiceInfo.PAY_WAY_ALIPAY && code == 6001) {
                DialogUtils.showToast("取消支付");
            } else {
                DialogUtils.showToast("支付失败");
            }
        }
    }
}
