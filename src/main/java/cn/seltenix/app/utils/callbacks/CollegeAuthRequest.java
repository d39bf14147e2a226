/*
 * Runnable that asks whether the user is authorized for one school id, parsing the reply with
 * CollegeAuthTypeToken. CollegeAuthCallback and CollegeVisualAction later read schoolId and the
 * listener back from this object.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

final class CollegeAuthRequest implements Runnable {
    final Long schoolId;
    final SubscribeHelper.SubscribeListener callback;
    CollegeAuthRequest(Long schoolId, SubscribeHelper.SubscribeListener callback) {
        this.schoolId = schoolId;
        this.callback = callback;
    }

    @Override
    public void run() {
        Type type = new CollegeAuthTypeToken(this).getType();
        Map<String, Object> params = new HashMap<>();
        params.put("schoolID", this.schoolId);
        ApiClient.request(ReqApi.SchoolApi.checkAuthorization, params, type, 0, new CollegeAuthCallback(this));
    }
}
