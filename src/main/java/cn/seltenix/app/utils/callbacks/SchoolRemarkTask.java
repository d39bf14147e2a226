/*
 * Runnable that sends the given remark as schoolRemark in the update request, with a null response
 * type and SchoolRemarkCallback as the listener.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;

import java.util.HashMap;
import java.util.Map;

final class SchoolRemarkTask implements Runnable {
    final String remark;

    SchoolRemarkTask(String remark) {
        this.remark = remark;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        params.put("schoolRemark", remark);
        ApiClient.request(ReqApi.GroupApi.UPDATE_SCHOOL_REMARK, params, null, 0, new SchoolRemarkCallback(this));
    }
}
