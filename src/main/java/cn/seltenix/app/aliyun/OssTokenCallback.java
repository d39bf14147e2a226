/*
 * Handles the backend's OSS token response for OssClientManager.fetchToken. A successful response
 * with data builds the client, stamps tokenTime and hands the client and bucket on; any other
 * outcome ends in onFailure.
 */
package cn.seltenix.app.aliyun;

import cn.seltenix.app.db.VideoExamLogDao;
import cn.seltenix.app.http.JsonResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.aliyun.AliyunOssTokenResp;
import cn.seltenix.app.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.Map;

class OssTokenCallback implements JsonResponseListener {

    final OssClientManager owner;
    final OssClientManager.Callback2 callback;
    OssTokenCallback(OssClientManager manager, OssClientManager.Callback2 callback) {
        this.owner = manager;
        this.callback = callback;
    }

    @Override
    public void onJsonResponse(Map<String, Object> map, String response, Type type, int requestCode) {
        RespDataBase<AliyunOssTokenResp> respObj = JsonUtils.fromJsonResp(response, type);
        if(respObj != null && respObj.getDatas() != null && respObj.isSuccess()) {
            // If initClient fails, control falls through to onFailure below; initClient has
            // already logged its own error.
            if (owner.initClient(respObj.getDatas())) {
                owner.tokenTime = System.currentTimeMillis();
                callback.onClientReady(owner.client, owner.token.getBucket());
                return;
            }
        } else {
            VideoExamLogDao.saveMsg("oss token:" + response);
        }
        callback.onFailure();
    }

    @Override
    public void onError(int statusCode, String errorMsg, int requestCode) {
        VideoExamLogDao.saveMsg("oss token error:" + errorMsg);
        // Resetting tokenTime and client makes the next requestClient fetch a token again.
        owner.tokenTime = 0;
        owner.client = null;
        callback.onFailure();
    }
}
