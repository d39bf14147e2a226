/*
 * Sends the add-subscribe request for one school, keyed by its id, and hands the outcome to
 * SchoolInfoResultHandler. The three fields are state shared down the chain: the result and error
 * tasks read info and view back through the handler, and subscribed decides whether a failure
 * message is toasted.
 */
package cn.seltenix.app.utils.callbacks;

import android.widget.TextView;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.http.ApiClient;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

final class SchoolInfoSubscribeTask implements Runnable {
    final SchoolInfo info;
    final TextView view;
    final boolean subscribed;

    SchoolInfoSubscribeTask(SchoolInfo school, TextView view, boolean clicked) {
        this.info = school;
        this.view = view;
        this.subscribed = clicked;
    }

    @Override
    public void run() {
        Type respType = new SchoolInfoSubscribeTypeToken(this).getType();
        Map<String, Object> params = new HashMap<>();
        params.put("schoolID", info.getSchoolId());
        ApiClient.request(ReqApi.SchoolApi.ADDSUBSCRIBE, params, respType, 0, new SchoolInfoResultHandler(this));
    }
}
