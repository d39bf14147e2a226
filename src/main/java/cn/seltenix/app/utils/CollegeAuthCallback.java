package cn.seltenix.app.utils;

import java.util.Map;

import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.callbacks.SubscribeHelper;

/**
 * Result of the call-back authorization submit. Success closes the setting dialog, restores the
 * helper's defaults and tells the listener which school and adviser were authorized; a failed
 * result or a network error goes to the helper's failure toast.
 */
class CollegeAuthCallback implements ResponseListener {
    final DialBackAuthHelper owner;
    final SubscribeHelper.SubscribeListener listener;
    final Long schoolID;
    final Long adviserID;

    CollegeAuthCallback(DialBackAuthHelper owner, SubscribeHelper.SubscribeListener listener, Long schoolID, Long adviserID) {
        this.owner = owner;
        this.listener = listener;
        this.schoolID = schoolID;
        this.adviserID = adviserID;
    }

    @Override
    public void onResponse(Map<String, Object> params, final RespDataBase data, final int requestCode) {
        DeviceUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (data != null && data.isSuccess()) {
                    DialogUtils.closeDialog();
                    owner.resetSettings();
                    if (listener != null) listener.onSuccess(schoolID, adviserID, data.getMessage());
                } else {
                    owner.onSubmitFailed(requestCode, data == null ? "操作失败，请稍候再试" : data.getMessage(), requestCode);
                }
            }
        });
    }

    @Override
    public void onError(final int requestId, final String msg, final int code) {
        DeviceUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                owner.onSubmitFailed(code, msg, requestId);
            }
        });
    }
}
