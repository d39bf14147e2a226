/*
 * Listener for the school remark update request sent by SchoolRemarkTask; neither the error
 * handler nor the response handler changes any state.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;

import java.util.Map;

class SchoolRemarkCallback implements ResponseListener {
    final SchoolRemarkTask owner;

    SchoolRemarkCallback(SchoolRemarkTask owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String msg, int id) {
    }

    @Override
    public void onResponse(Map<String, Object> params, RespDataBase response, int resultId) {
    }
}
