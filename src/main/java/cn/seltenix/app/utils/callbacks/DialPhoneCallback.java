/*
 * Handles the reply to the masked-number request from RealPhoneTask. The progress dialog is closed
 * in both outcomes: directly on a response, or through ShowRequestFailTask on an error. A
 * successful reply that carries a usable virtual number opens the dialer with that number.
 */
package cn.seltenix.app.utils.callbacks;

import android.content.Intent;
import android.net.Uri;

import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.school.EncryptPhoneResp;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.Map;

class DialPhoneCallback implements ResponseListener {
    final RealPhoneTask owner;

    DialPhoneCallback(RealPhoneTask realPhoneTask) {
        this.owner = realPhoneTask;
    }

    @Override // cn.seltenix.app.http.ResponseListener
    public void onResponse(Map<String, Object> map, RespDataBase respDataBase, int resultId) {
        // Closing comes before any check, so the dialog goes away even when the reply is rejected
        // below.
        DeviceUtils.runOnUiThread(new CloseProgressTask(this));
        if (respDataBase == null || !respDataBase.isSuccess()) {
            return;
        }
        String virtualPhone = ((EncryptPhoneResp) respDataBase.getDatas()).getVirtualPhone();
        // Numbers shorter than seven characters are dropped with no message; for example, a
        // five-digit value never reaches the dialer.
        if (virtualPhone == null || virtualPhone.length() < 7) {
            return;
        }
        // ACTION_VIEW with a tel: URI shows the number in the dialer rather than placing the call
        // directly.
        Intent callIntent = new Intent("android.intent.action.VIEW");
        callIntent.setData(Uri.parse("tel:" + virtualPhone));
        ActivityLauncher.startActivity(callIntent);
    }

    @Override // cn.seltenix.app.http.ResponseListener
    public void onError(int statusCode, String err, int requestCode) {
        DeviceUtils.runOnUiThread(new ShowRequestFailTask(this));
    }
}
