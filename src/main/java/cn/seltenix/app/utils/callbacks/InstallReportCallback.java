/*
 * Receives the reply to the install report. Any response stores the reported install UUID as the
 * session device id, and an error changes nothing.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.http.AppSession;
import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;

import java.util.Map;

class InstallReportCallback implements ResponseListener {
    final InstallReportTask owner;

    InstallReportCallback(InstallReportTask task) {
        this.owner = task;
    }

    @Override // cn.seltenix.app.http.ResponseListener
    public void onResponse(Map<String, Object> requestData, RespDataBase response, int requestId) {
        // The response body is not inspected, so even a reply flagged as failed sets the id.
        AppSession.getInstance().setDeviceId(this.owner.installUuid);
    }

    @Override // cn.seltenix.app.http.ResponseListener
    public void onError(int errorCode, String message, int httpStatus) {
    }
}
