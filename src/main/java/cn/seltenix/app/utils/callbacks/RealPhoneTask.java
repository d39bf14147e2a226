/*
 * Background task queued by UserTasks.submitPhone right after it shows a progress dialog. It sends
 * the number as realPhone to the school encode API through doRequest and hands the reply to
 * DialPhoneCallback.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

final class RealPhoneTask implements Runnable {
    final String phone;

    RealPhoneTask(String phone) {
        this.phone = phone;
    }

    @Override
    public void run() {
        Type encryptPhoneType = new EncryptPhoneRespType(this).getType();
        Map<String, Object> params = new HashMap<>();
        params.put("realPhone", phone);
        ApiClient.doRequest(ReqApi.SchoolApi.ENCODE, params, encryptPhoneType, 0, true,
                new DialPhoneCallback(this));
    }
}
