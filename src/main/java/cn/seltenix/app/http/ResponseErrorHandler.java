/*
 * Applies the app-wide reaction to a failed server response carried in a Message whose obj is a
 * RespDataBase or null and whose arg1 is the request code. Known codes are tested in sequence. The
 * first that matches shows an upgrade dialog, opens a screen, logs the user out or wraps a
 * follow-up task in a dialog, then returns. Any other code, and a null response, falls through to
 * the generic path, where the view's httpReqDataError result decides whether an alert is shown.
 */
package cn.seltenix.app.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.act.SimpleModeV2Activity;
import cn.seltenix.app.act.my.MyBindActivity;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.act.user.BindPhoneActivity;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.act.wishfill.WishFillInfoActivity;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.UpgradeDialog;

/**
 * 对于服务器的异常，进行统一处理
 */
public class ResponseErrorHandler {

    /**
     * 对异常进行统一处理
     *
     * @param context
     * @param msg
     */
    public static void handle(Context context, Message msg, ReqView view) {
        RespDataBase base = (RespDataBase) msg.obj;
        String text = null;
        if (base != null) {
            // 获取异常信息
            text = base.getMessage();
            String code = base.getCode();
            if (code != null) {
                // 版本更新提示
                if (code.equals("88")) {
                    // Codes 88 and 89 differ only in the boolean passed to showUpgradeDialog and
                    // in the no-op task handed to it.
                    new UpgradeDialog().showUpgradeDialog(base.getMessage(), false, base.getUrl(), new DialogCloseTask());
                    return;
                }
                // 版本更新提示
                if (code.equals("89")) {
                    new UpgradeDialog().showUpgradeDialog(base.getMessage(), true, base.getUrl(), new DialogConfirmTask());
                    return;
                }
                // 服务器要求跳转内置web并关闭当前页面
                if (code.equals("90")) {
                    if (view == null) return;
                    String url = base.getMessage();
                    if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                        // The view learns of the error before the web screen opens and before it
                        // is finished.
                        view.httpReqDataError(msg.arg1, code, text);
                        // 启动内置web
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("url", url);
                        view.startActivity(intent);
                        view.finish();
                    }
                    return;
                }
                // 服务器要求在外部打开
                if (code.equals("91")) {
                    if (view == null) return;
                    String url = base.getMessage();
                    if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                        // An ACTION_VIEW Intent with the URL as data, which leaves the choice of
                        // handler to the system.
                        Intent i = new Intent();
                        i.setAction("android.intent.action.VIEW");
                        i.setData(Uri.parse(url));
                        view.startActivity(i);
                    }
                    return;
                }
                // 服务器要求跳转内置web
                if (code.equals("96")) {
                    if (view == null) return;
                    String url = base.getMessage();
                    if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                        // 这种返回值要认为是正确的
                        base.setSuccess(true);
                        view.httpReqSuccess(base, true, msg.arg1);
                        DialogUtils.closeDialog();
                        // 启动内置web
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("url", url);
                        ActivityLauncher.startActivity(intent);
                        view.finish();
                    }
                    return;
                }
                // 用户登录状态失效,一般情况下，需要重新登录
                if (code.equals("011")) {
                    // 清除用户信息
                    UserSession.logout();
                    // 由页面自行处理时不再跳转
                    if (view != null && view.loginStateInvalidHandle(msg.arg1)) {
                        // Reached only after logout has already run, so a view that handles the
                        // invalid login itself still finds the session cleared.
                        return;
                    }
                    // 获取当前页面activity
                    Activity activity = DeviceUtils.getActivity();
                    // Without a current activity nothing is launched. Otherwise LoginActivity
                    // opens and the current activity finishes, unless it is IndexActivity or
                    // SimpleModeV2Activity.
                    if (activity == null)
                        return;
                    // 页面跳转
                    ActivityLauncher.startActivity(LoginActivity.class);
                    // 如果不是首页,就退出
                    if (activity.getClass() != IndexActivity.class
                            && activity.getClass() != SimpleModeV2Activity.class)
                        activity.finish();
                    return;
                }
                // 完善个人信息提示
                if (code.equals("hlq-my-001")) {
                    // The view is captured now and finished only when the dialog action runs.
                    DialogUtils.showDialog(base.getMessage(), new FinishOpenCompleteInfoTask(view));
                    return;
                }
                // 服务器提示修改密码
                if (code.equals("92")) {
                    DialogUtils.showDialog(base.getMessage(), new OpenUpdatePwdTask());
                    return;
                }
                // 服务器提示绑定手机号
                if (code.equals("94")) {
                    // 启动手机绑定
                    Intent intent = new Intent(DeviceUtils.getCurrentContext(), BindPhoneActivity.class);
                    // Codes 94 and 95 open their binding screens at once without a dialog,
                    // building the Intent from DeviceUtils' current context rather than the passed
                    // one.
                    ActivityLauncher.startActivity(intent);
                    return;
                }
                // 服务器提示绑定账号
                if (code.equals("95")) {
                    // 启动账号绑定
                    Intent intent = new Intent(DeviceUtils.getCurrentContext(), MyBindActivity.class);
                    ActivityLauncher.startActivity(intent);
                    return;
                }
                // 306,提示后跳转认证页面
                if (code.equals("306")) {
                    int requestCode = msg.arg1;
                    // The request code, code and text are captured so the view still receives
                    // httpReqDataError when the dialog action runs; 312 below does the same with
                    // its own task.
                    DialogUtils.showDialog(base.getMessage(), new DataErrorOpenRzTask(view, requestCode, code, text));
                    return;
                }
                // 312,提示后跳转认证页面
                if (code.equals("312")) {
                    int requestCode = msg.arg1;
                    DialogUtils.showDialog(base.getMessage(), new DataErrorOpenRzRetryTask(view, requestCode, code, text));
                    return;
                }
                // 319/320,提示查看订单
                if (code.equals("319") || code.equals("320")) {
                    // null is passed for one of the two actions and OpenMyPayTask for the other.
                    DialogUtils.showDialog("温馨提示", base.getMessage(),"取消", "查看订单", null,new OpenMyPayTask());
                    return;
                }
                // 303,刷新或打开订单页面
                if (code.equals("303")) {
                    DialogUtils.showDialog(base.getMessage(), new RefreshMyPayTask());
                    return;
                }
                // 142,提示后返回首页
                if (code.equals("142")) {
                    DialogUtils.showDialog(base.getMessage(), new OpenHomeTask());
                    return;
                }

                // 305,提示用户去支付
                if (code.equals("305")) {
                    // Both tasks keep the same view, and HandleMessageTask also keeps this Message
                    // object to hand back to the view later.
                    DialogUtils.showDialog("提示", text, "取消", "支付", new HandleMessageTask(view, msg), new StartPayTask(view, context));
                    return;
                }
                // 弹出框
                if (code.equals("201")) {
                    // A WishFillInfoActivity view receives the error itself with no dialog. Any
                    // other view gets a one-button dialog whose action finishes it and opens the
                    // web page.
                    if (view != null && view instanceof WishFillInfoActivity) {
                        view.httpReqDataError(msg.arg1, code, text);
                        return;
                    }

                    DialogUtils.showDialogOneBtn("提示", text, new FinishOpenWebTask(view, context));
                    return;
                }
                // 提示后打开网页
                if (code.equals("student-803") || code.equals("student-804")) {
                    DialogUtils.showDialogOneBtn("提示", text, new OpenWebTask(view, context));
                    return;
                }
                // 306,提示后跳转认证页面
                if (code.equals("306")) {
                    DialogUtils.showDialogOneBtn("提示", text, new OpenRzIndexTask(view, context));
                    return;
                }
                // 1000,清除用户信息，已登录时提示重新登录
                if (code.equals("1000")) {
                    // Logout runs whether or not a user was logged in; only a logged-in app also
                    // shows the dialog leading to login.
                    BaoMingApp app = ActivityLauncher.getApp();
                    if (app != null && app.isLoggedIn()) {
                        UserSession.logout();
                        DialogUtils.showDialogOneBtn("提示", text, new OpenLoginTask(view, context));
                        return;
                    } else {
                        UserSession.logout();
                        return;
                    }
                }
                // 仅toast提示
                if (code.equals("cx-order-2003")) {
                    // Shown as a toast only, after which the view receives the error directly.
                    DialogUtils.showToast(text);
                    view.httpReqDataError(msg.arg1, code, text);
                    return;
                }
            }
        }
        // 处理其他错误码
        if (text == null) {
            // For example, a null response, or one with a null message, ends up with this default
            // text.
            text = "操作失败，请稍候再试";
        }

        String code = base != null ? base.getCode() : null;
        // When StringUtils.isBlank reports the code as blank, "-1" is sent to the view instead.
        if (StringUtils.isBlank(code)) {
            code = "-1";
        }
        // 如果需要显示alert
        if (view.httpReqDataError(msg.arg1, code, text)) {
            String url = base != null ? base.getUrl() : null;
            // A non-empty URL makes the alert's action route the URL through ShowUrlTask;
            // otherwise a plain titled dialog is shown.
            if (url != null && url.length() > 0) {
                DialogUtils.showDialog(text, new ShowUrlTask(url));
            } else {
                DialogUtils.showDialog("提示", text);
            }
        }
    }
}
