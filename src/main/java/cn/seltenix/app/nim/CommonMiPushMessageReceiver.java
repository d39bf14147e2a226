/*
 * Relays each Xiaomi push callback to two library receivers, so the MiuiPushReceiver integration
 * and the NIM Xiaomi integration both receive command and registration results, notification
 * arrivals and clicks, and pass-through messages. Each override logs, runs the base
 * PushMessageReceiver behavior, then calls MiuiPushReceiver and finally the NIM
 * MiPushMessageReceiver with the same context and message. Because the calls are sequential, an
 * exception thrown by an earlier delegate stops the later ones from running.
 */
package cn.seltenix.app.nim;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.MiuiPushReceiver;
import com.netease.nimlib.sdk.mixpush.MiPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class CommonMiPushMessageReceiver extends PushMessageReceiver {


    /**
     * One delegate instance per receiver object; both receive every forwarded call.
     */
    private MiuiPushReceiver miuiReceiver = new MiuiPushReceiver();
    private MiPushMessageReceiver miPushReceiver = new MiPushMessageReceiver();//网易云信的小米推送


    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.d("push", "onCommandResult: ");
        super.onCommandResult(context, message);
        miuiReceiver.onCommandResult(context, message);
        miPushReceiver.onCommandResult(context, message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.d("push", "onNotificationMessageArrived: ");
        super.onNotificationMessageArrived(context, message);
        miuiReceiver.onNotificationMessageArrived(context, message);
        miPushReceiver.onNotificationMessageArrived(context, message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.d("push", "onNotificationMessageClicked: ");
        super.onNotificationMessageClicked(context, message);
        miuiReceiver.onNotificationMessageClicked(context, message);
        miPushReceiver.onNotificationMessageClicked(context, message);
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.d("push", "onReceivePassThroughMessage: ");
        super.onReceivePassThroughMessage(context, message);
        miuiReceiver.onReceivePassThroughMessage(context, message);
        miPushReceiver.onReceivePassThroughMessage(context, message);
    }

    /**
     * Registration results reach both delegates in the same order as the other callbacks, so each
     * integration gets the same outcome.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.d("push", "onReceiveRegisterResult: ");
        super.onReceiveRegisterResult(context, message);
        miuiReceiver.onReceiveRegisterResult(context, message);
        miPushReceiver.onReceiveRegisterResult(context, message);
    }
}
