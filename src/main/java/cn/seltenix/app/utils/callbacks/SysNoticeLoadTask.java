/*
 * Requests the system notice with no parameters, parsing into RespDataBase<SysNotice>, and hands
 * onSuccess and onFailure to SysNoticeResultHandler, whose posted tasks choose which one runs.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;

import java.lang.reflect.Type;

final class SysNoticeLoadTask implements Runnable {
    final Runnable onSuccess;
    final Runnable onFailure;

    SysNoticeLoadTask(Runnable success, Runnable failure) {
        this.onSuccess = success;
        this.onFailure = failure;
    }

    @Override
    public void run() {
        Type respType = new SysNoticeTypeToken(this).getType();
        ApiClient.request(ReqApi.FileApi.NOTICE, null, respType, 0, new SysNoticeResultHandler(this));
    }
}
