/*
 * Receives the policy-detail result. On success it parses the JSON and hands the RespDataBase to
 * InfoOpenRunnable on the UI thread. On error it posts ProvinceNotConfiguredRunnable instead.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.http.JsonResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.Map;

class ReqCallback implements JsonResponseListener {

    final LoadInfoRunnable owner;

    final Type type;

    ReqCallback(LoadInfoRunnable task, Type type) {
        owner = task;
        this.type = type;
    }

    @Override
    public void onJsonResponse(Map<String, Object> extras, String result, Type type, int tag) {
        // Parses with the type captured at construction; the type argument of this method is not
        // read.
        RespDataBase base = JsonUtils.fromJsonResp(result, this.type);
        DeviceUtils.runOnUiThread(new InfoOpenRunnable(this, base));
    }

    @Override
    public void onError(int code, String msg, int tag) {
        DeviceUtils.runOnUiThread(new ProvinceNotConfiguredRunnable(this));
    }
}
