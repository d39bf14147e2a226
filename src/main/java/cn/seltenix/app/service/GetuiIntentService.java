/*
 * Handles callbacks from the Getui push SDK. When a client id arrives, alias binding is requested
 * through GetuiMsgDispatcher. Transparent messages are acknowledged to Getui, and their payload,
 * as a string, is posted to PushMessageHandler for processing outside this callback. Alias command
 * results (action 10010 for bind, 10011 for unbind) go to handlers that report failures to
 * analytics in production and log a resource string describing the result code. Failed binds are
 * retried through bindRetryCount, which persists across callbacks on this service instance.
 */
package cn.seltenix.app.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.seltenix.app.R;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.push.GetuiMsgDispatcher;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;

import java.util.HashMap;

public class GetuiIntentService extends GTIntentService {

    /**
     * The handler is built during construction, so it takes the Looper of the constructing thread;
     * payload strings are posted to it with what = 0.
     */
    private Handler handler = new PushMessageHandler(this);
    private int bindRetryLimit = 1;// 绑定别名失败后的重试次数
    private int bindRetryCount = 0;// 绑定别名失败后的重试计数

    /**
     * 上报个推绑定事件
     * @param action 绑定或解绑
     * @param error 失败的错误码
     */
    private void reportBindEvent(String action, String error) {
        // Reports only when FeatureFlags.ServiceUrls.isProduction() is true. userId and cid are
        // added only when they are non-null, while event and error are always set.
        if (!FeatureFlags.ServiceUrls.isProduction()) return;
        HashMap<String, String> args = new HashMap<>();
        args.put("event", action);
        Long userId = YksUserBaseModel.getInstance().getUserId();
        if (userId != null) args.put("userId", userId.toString());
        String cid = PushManager.getInstance().getClientid(this);
        if (cid != null) args.put("cid", cid);
        args.put("error", error);
        AnalyticsHelper.sendEvent("getui_bind_onclick", args);
    }

    // 1.当SDK初始化完成以后，会返回 给开发者一个clientID ，可以用这个id进行消息推送，点对点消息推送。
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.d("getuiIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
        // Every new client id triggers an alias bind, and its result is handled in
        // onReceiveCommandResult.
        GetuiMsgDispatcher.bindPushAlias();// 绑定别名
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    // 3.透传数据处理
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        msg.getClientId();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        // 发送个透传消息反馈到个推
        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        if (payload == null) {
            Log.d("getuiIntentService", "receiver payload = null");
        } else {
            // Decodes the bytes with the platform default charset.
            String data = new String(payload);
            // The payload is logged only while FeatureFlags.isUrlRewriteActive() is true.
            if (FeatureFlags.isUrlRewriteActive())
                Log.d("getuiIntentService", data);
            // Message.obtain reuses a pooled Message; what 0 is the only code PushMessageHandler
            // acts on.
            Message message = Message.obtain();
            message.what = 0;
            message.obj = data;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    // 5. 接收通知消息到达事件，无需太关心此事件
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    // 6. 接收通知消息被点击的事件
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

    // 7.个推用户绑定别名或与别名解除绑定的回报
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        int action = cmdMessage.getAction();
        // Action codes other than these two are ignored. Each cast relies on the SDK sending the
        // matching subclass for its code.
        switch (action) {
            // 绑定别名结果
            case 10010:
                onBindAliasResult((BindAliasCmdMessage) cmdMessage);
                break;

            // 解绑别名结果
            case 10011:
                onUnBindAliasResult((UnBindAliasCmdMessage) cmdMessage);
                break;
        }
    }

    /**
     * 处理个推用户绑定别名回报
     */
    private void onBindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
        final String sn = bindAliasCmdMessage.getSn();
        final String code = bindAliasCmdMessage.getCode();
        final String clientid = bindAliasCmdMessage.getClientId();
        // The client id is stored before the code is checked, so it is kept on failure as well.
        DeviceUtils.bindClientId(clientid);
        // A non-numeric code throws NumberFormatException here.
        if (Integer.valueOf(code) != 0) {
            // 如果绑定别名失败
            reportBindEvent("绑定", code);
            bindRetryCount++;
            // With a limit of 1, the first failure makes the count 1 and retries. A second
            // consecutive failure makes it 2 and falls through to logging. Only a success resets
            // the count, so once the limit is passed, later failures also skip retrying.
            if (bindRetryCount <= bindRetryLimit) {
                GetuiMsgDispatcher.bindPushAlias();
                // Returning here skips the result log, so a failure that triggers a retry is not
                // logged.
                return;
            }
        } else {
            bindRetryCount = 0;
        }
        int text;
        // Maps the code to a string resource. For example, "30001" selects
        // bind_alias_error_frequency, and any unlisted code selects bind_alias_unknown_exception.
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.bind_alias_success;
                break;
            case 30001:
                text = R.string.bind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.bind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.bind_alias_error_request_filter;
                break;
            case 30005:
                text = R.string.bind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.bind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.bind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.bind_alias_error_sn_invalid;
                break;
            default:
                text = R.string.bind_alias_unknown_exception;
                break;
        }
        Log.d("getuiIntentService",
                "bindAlias result sn = " + sn + ", code = " + code + ",clientid = " + clientid + ", text = " + getResources().getString(text));
    }

    private void onUnBindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage) {
        final String sn = unBindAliasCmdMessage.getSn();
        final String code = unBindAliasCmdMessage.getCode();
        final String clientid = unBindAliasCmdMessage.getClientId();

        // Unbind failures are reported but, unlike binds, never retried.
        if (Integer.valueOf(code) != 0) {
            // 如果解绑别名失败
            reportBindEvent("解绑", code);
        }
        int text;
        // Uses the same code table as the bind handler, with the unbind string resources.
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.unbind_alias_success;
                break;
            case 30001:
                text = R.string.unbind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.unbind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.unbind_alias_error_request_filter;
                break;
            case 30005:
                text = R.string.unbind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.unbind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.unbind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.unbind_alias_error_sn_invalid;
                break;
            default:
                text = R.string.unbind_alias_unknown_exception;
                break;
        }
        Log.d("getuiIntentService",
                "unbindAlias result sn = " + sn + ", code = " + code + ", clientid = " + clientid + ", text = " + getResources().getString(text));
    }
}
