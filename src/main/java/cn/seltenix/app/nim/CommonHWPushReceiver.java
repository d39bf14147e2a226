/*
 * Sends each Huawei push receiver event on to two library receivers, so both push integrations see
 * the same events. Each forwarding method first runs the base PushReceiver behavior, then
 * HmsPushReceiver, then the NIM HWPushReceiver, all with the same arguments. Push message payloads
 * are the exception: they are only logged.
 */
package cn.seltenix.app.nim;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.igexin.sdk.HmsPushReceiver;
import com.netease.nimlib.mixpush.hw.HWPushReceiver;

public class CommonHWPushReceiver extends PushReceiver {
    /**
     * One delegate instance per receiver object, created with it and reused for every forwarded
     * call.
     */
    private HmsPushReceiver hmsReceiver = new HmsPushReceiver();
    private HWPushReceiver hwReceiver = new HWPushReceiver();//网易云信

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        Log.d("push", "onEvent: ");
        super.onEvent(context, event, extras);
        hmsReceiver.onEvent(context, event, extras);
        hwReceiver.onEvent(context, event, extras);

    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        Log.d("push", "onPushMsg: ");
        // Returns false without passing the payload to either delegate.
        return false;
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        Log.d("push", "onPushState: ");
        super.onPushState(context, pushState);
        hmsReceiver.onPushState(context, pushState);
        hwReceiver.onPushState(context, pushState);
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        Log.d("push", "onToken: ");
        super.onToken(context, token, extras);
        hmsReceiver.onToken(context, token, extras);
        hwReceiver.onToken(context, token, extras);
    }
}
