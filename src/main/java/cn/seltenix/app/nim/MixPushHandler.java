/*
 * Handles clicks on NIM mix-push notifications by opening the private message center; the cleanup
 * hook returns false.
 */
package cn.seltenix.app.nim;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.seltenix.app.act.my.MessageCenterPrivateV2Activity;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;

import java.util.Map;

public class MixPushHandler implements MixPushMessageHandler {
    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> map) {//点击推送信息
        Log.d("message", "onNotificationClicked: ");
        Log.d("message", new Gson().toJson(map));

        // CLEAR_TOP with SINGLE_TOP reuses an existing message center and closes activities above
        // it; NEW_TASK is required because the context need not be an Activity.
        Intent intent = new Intent(context, MessageCenterPrivateV2Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Returning true reports the click as handled here.
        return true;
    }

    @Override
    public boolean cleanMixPushNotifications(int i) {
        return false;
    }
}
