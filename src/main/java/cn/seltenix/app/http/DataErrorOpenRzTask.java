/*
 * Dialog action for server code 306. It first reports the data error to the view with the request
 * code, code and message captured at creation, then opens RzIndexActivity.
 */
package cn.seltenix.app.http;

import cn.seltenix.app.act.verify.RzIndexActivity;
import cn.seltenix.app.utils.ActivityLauncher;

final class DataErrorOpenRzTask implements Runnable {
    final ReqView view;
    final int errorCode;
    final String code;
    final String message;

    DataErrorOpenRzTask(ReqView view, int errorCode, String code, String message) {
        this.view = view;
        this.errorCode = errorCode;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        view.httpReqDataError(errorCode, code, message);
        ActivityLauncher.startActivity(RzIndexActivity.class);
    }
}
