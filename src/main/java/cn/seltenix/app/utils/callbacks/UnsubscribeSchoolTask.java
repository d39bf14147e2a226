package cn.seltenix.app.utils.callbacks;

import android.widget.TextView;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.model.school.SchoolInfo;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Sends the cancel-subscribe request for one school. UnsubscribeSchoolCallback gets this task so it can
 * reach the school and the view.
 */
final class UnsubscribeSchoolTask implements Runnable {
    final SchoolInfo school;

    final TextView view;

    UnsubscribeSchoolTask(SchoolInfo schoolInfo, TextView textView) {
        this.school = schoolInfo;
        this.view = textView;
    }

    @Override // java.lang.Runnable
    public void run() {
        Type type = new UnsubscribeRespTypeToken(this).getType();
        HashMap hashMap = new HashMap();
        // Only the school id goes into the request body.
        hashMap.put("schoolID", this.school.getSchoolId());
        ApiClient.request(ReqApi.SchoolApi.CANCELSUBSCRIBE, hashMap, type, 0, new UnsubscribeSchoolCallback(this));
    }
}
