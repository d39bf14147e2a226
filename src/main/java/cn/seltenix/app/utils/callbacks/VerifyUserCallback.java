/*
 * Handles the reply to the student verification request. The data must be a VerifyUserResp with a
 * non-null exam qualification, and that info goes to DeliverVerifyInfoTask. Any other reply, and
 * any error, ends in onFail. Every outcome is posted to the UI thread.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.VerifyUserInfo;
import cn.seltenix.app.model.user.VerifyUserResp;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.Map;

class VerifyUserCallback implements ResponseListener {
    final VerifyUserRequestTask owner;

    VerifyUserCallback(VerifyUserRequestTask verifyUserRequestTask) {
        this.owner = verifyUserRequestTask;
    }

    @Override // cn.seltenix.app.http.ResponseListener
    public void onResponse(Map<String, Object> map, RespDataBase respDataBase, int resultId) {
        Object resp = respDataBase.getDatas();
        // A null payload and a payload of another type both count as failure.
        if (resp == null || !(resp instanceof VerifyUserResp)) {
            DeviceUtils.runOnUiThread(new VerifyFailTask(this));
            return;
        }
        VerifyUserResp verifyUserResp = (VerifyUserResp) resp;
        final VerifyUserInfo verifyUserInfo = verifyUserResp.getExamQualify();
        if (verifyUserInfo == null) {
            DeviceUtils.runOnUiThread(new VerifyFailTask(this));
            return;
        }
        // The callback is called without a null check, so VerifyUserRequestTask must be given a
        // non-null callback.
        DeviceUtils.runOnUiThread(new DeliverVerifyInfoTask(this, verifyUserInfo));
    }

    @Override // cn.seltenix.app.http.ResponseListener
    public void onError(int statusCode, String err, int requestCode) {
        DeviceUtils.runOnUiThread(new VerifyErrorTask(this));
    }
}
