/*
 * Sends the cancel-subscribe request for a V4 school by id, parsed with SchoolV4TypeToken and
 * answered through SchoolV4UnsubscribeResultHandler. Its info, button and callback are reached
 * again by the posted UI tasks. Failures restore flag 1 and the subscribed look, while success
 * enables the button again and runs callback.
 */
package cn.seltenix.app.utils.callbacks;

import android.widget.Button;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.school.SchoolV4Info;
import cn.seltenix.app.http.ApiClient;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

final class SchoolV4UnsubscribeTask implements Runnable {
    final SchoolV4Info info;
    final Button button;
    final Runnable callback;

    SchoolV4UnsubscribeTask(SchoolV4Info school, Button button, Runnable callback) {
        this.info = school;
        this.button = button;
        this.callback = callback;
    }

    @Override
    public void run() {
        Type respType = new SchoolV4TypeToken(this).getType();
        Map<String, Object> params = new HashMap<>();
        params.put("schoolID", info.getSchoolId());
        ApiClient.request(ReqApi.SchoolApi.CANCELSUBSCRIBE, params, respType, 0, new SchoolV4UnsubscribeResultHandler(this));
    }
}
