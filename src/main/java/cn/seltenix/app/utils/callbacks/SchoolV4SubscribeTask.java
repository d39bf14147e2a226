/*
 * Sends the add-subscribe request for a V4 school by id and routes the reply through
 * SchoolV4ResultHandler. The info, button and callback fields are read again by the UI tasks that
 * handler posts, so these objects are touched after the request completes.
 */
package cn.seltenix.app.utils.callbacks;

import android.widget.Button;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.school.SchoolV4Info;
import cn.seltenix.app.http.ApiClient;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

final class SchoolV4SubscribeTask implements Runnable {
    final SchoolV4Info info;
    final Button button;
    final Runnable callback;

    SchoolV4SubscribeTask(SchoolV4Info school, Button button, Runnable callback) {
        this.info = school;
        this.button = button;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The parse type comes from RespDataTypeToken, not from SchoolV4TypeToken, which serves
        // the cancel request.
        Type respType = new RespDataTypeToken(this).getType();
        Map<String, Object> params = new HashMap<>();
        params.put("schoolID", info.getSchoolId());
        ApiClient.request(ReqApi.SchoolApi.ADDSUBSCRIBE, params, respType, 0, new SchoolV4ResultHandler(this));
    }
}
