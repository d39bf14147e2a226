// Stand-in for the Getui push SDK (com.igexin, not served by the registry). No push service is rebuilt here, so
// this device is never given a client id and requests to the push service are not accepted.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/** The app's receiver of push events: each delivered intent goes to the matching callback. */
public abstract class GTIntentService extends IntentService {
    public static final String EXTRA_CLIENT_ID = "clientid";
    public static final String EXTRA_PID = "pid";
    public static final String EXTRA_ONLINE = "online";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_CLICKED = "clicked";

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Object m = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (intent.hasExtra(EXTRA_CLIENT_ID)) {
            onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
        } else if (intent.hasExtra(EXTRA_PID)) {
            onReceiveServicePid(this, intent.getIntExtra(EXTRA_PID, 0));
        } else if (intent.hasExtra(EXTRA_ONLINE)) {
            onReceiveOnlineState(this, intent.getBooleanExtra(EXTRA_ONLINE, false));
        } else if (m instanceof GTTransmitMessage) {
            onReceiveMessageData(this, (GTTransmitMessage) m);
        } else if (m instanceof GTCmdMessage) {
            onReceiveCommandResult(this, (GTCmdMessage) m);
        } else if (m instanceof GTNotificationMessage) {
            if (intent.getBooleanExtra(EXTRA_CLICKED, false)) {
                onNotificationMessageClicked(this, (GTNotificationMessage) m);
            } else {
                onNotificationMessageArrived(this, (GTNotificationMessage) m);
            }
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
