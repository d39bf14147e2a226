/*
 * Dispatches request-result messages on the Handler's looper by their what code: network and
 * response failures, error responses, successes, upload progress and payment results, with
 * anything else passed to the dispatcher's view. It reads the shared dispatcher's view, context
 * and totalLength, so those must be set before messages arrive. Failures give the view first
 * refusal through httpReqError and otherwise fall back to a toast or to a dialog that finishes the
 * page.
 */
package cn.seltenix.app.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.act.SimpleModeV2Activity;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;

/**
 * 处理请求结果消息的 Handler
 */
class ResponseHandler extends Handler {

    final RequestDispatcher dispatcher;

    ResponseHandler(RequestDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handleMessage(Message msg) {
        final int what = msg.what;
        switch (what) {
            case 1:
                // 请求数据失败
                if (dispatcher.view != null) {
                    final String errorMsg = msg.obj != null ? (String)msg.obj : "";
                    if (!dispatcher.view.httpReqError(msg.arg1, errorMsg)) {
                        return;
                    }
                }
                Activity activity = DeviceUtils.getActivity();
                // On the two main screens only a toast is shown; any other screen gets a dialog
                // whose action calls finish on the view.
                if (activity != null && (activity instanceof IndexActivity ||
                        activity instanceof SimpleModeV2Activity)) {
                    DialogUtils.showToast("当前网络不太稳定哦~");
                } else {
                    DialogUtils.showDialog("当前网络不太稳定哦~", new FinishActivityTask(this));
                }
                break;
            case 2:
                ResponseErrorHandler.handle(dispatcher.context, msg, dispatcher.view);
                break;
            case 3:
                // RESPONSE_FAILED
                if (dispatcher.view != null) {
                    final String errorMsg = msg.obj != null ? (String)msg.obj : "";
                    if (!dispatcher.view.httpReqError(msg.arg1, errorMsg)) {
                        return;
                    }
                }
                Activity topActivity = DeviceUtils.getActivity();
                if (topActivity != null && (topActivity instanceof IndexActivity ||
                        topActivity instanceof SimpleModeV2Activity)) {
                    DialogUtils.showToast("当前网络不太稳定哦~");
                } else {
                    DialogUtils.showDialog("当前网络不太稳定哦~", new FinishActivityTask(this));
                }
                break;
            case 200:
                // RESPONSE_SUCCESS
                RespDataBase resp = (RespDataBase)msg.obj;
                // 先toast一下msg
                String respToast = resp.getToast();
                if (respToast != null && respToast.length() > 0) {
                    DialogUtils.showToast(respToast);
                }
                // 然后弹窗提醒 alert
                String respAlert = resp.getAlert();
                if (respAlert != null && respAlert.length() > 0) {
                    final String stdName = LoginInfoCache.getInstance().getExamName();
                    // The {stdName} placeholder becomes the cached exam name, or is removed when
                    // none is cached; the dialog action opens the response URL.
                    String alert = respAlert.replace("{stdName}", stdName != null ? stdName : "");
                    final String alertUrl = resp.getUrl();
                    DialogUtils.showDialog(alert, new ShowAlertUrlTask(this, alertUrl));
                }
                // 最后，再处理逻辑成功的业务
                try {
                    int requestCode = msg.arg1;
                    // Runs after the toast and alert are shown, so they appear even if the view's
                    // success handler throws.
                    dispatcher.view.httpReqSuccess(resp, true, requestCode);
                    if (dispatcher.view.closeProgressWhenSuccess(requestCode)) {
                        DialogUtils.closeProgress();
                    }
                } catch (IllegalStateException | IllegalArgumentException e) {
                    // 忽略此类异常
                } catch (Exception e) {
                    e.printStackTrace();
                    String errMsg = e.getMessage();
                    // Errors whose message starts with this text are dropped silently, like the
                    // two exception types caught above.
                    if (errMsg != null && errMsg.startsWith("You cannot start a load")) {
                        return;
                    }
                    // Other failures surface as a dialog or a toast depending on feature flags, or
                    // not at all when both are off.
                    if (FeatureFlags.isUrlRewriteActive()) {
                        DialogUtils.showDialog(errMsg, new EmptyHandlerTask(this));
                    } else if (FeatureFlags.isOfflineCacheEnabled()) {
                        DialogUtils.showToast("操作出现异常\n" + e.toString());
                    }
                }
                break;
            case 1001:
                // 上传进度
                if (dispatcher.totalLength == 0) {
                    return;
                } else if (msg.obj == null) {
                    return;
                } else {
                    // Bytes sent times 100 over total: 5000 of 8000 gives 62, and a full 8000
                    // gives 100, which is capped to 99. obj must be a boxed Long.
                    long percent = (long)msg.obj * 100 / dispatcher.totalLength;
                    long progress;
                    if (percent > 99) {
                        progress = 99;
                    } else {
                        progress = percent;
                    }
                    DialogUtils.updateProgressContent("已完成 " + progress + "% 请稍等...");
                }
                break;
            case 2012:
                PayCallbacks.handlePayResult(msg, dispatcher.view);
                break;
            case 2013:
                PayCallbacks.handlePayFailure(msg, dispatcher.view);
                break;
            default:
                // Unlisted codes are forwarded to the view's own handleMessage.
                dispatcher.view.handleMessage(msg);
                break;
        }
    }
}
