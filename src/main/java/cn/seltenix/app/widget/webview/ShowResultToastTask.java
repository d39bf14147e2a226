/*
 * Shows the same two toast messages as ShowOperationToastTask, choosing the first when isSuccess
 * is true and the second when it is false.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.utils.DialogUtils;

class ShowResultToastTask implements Runnable {

    final boolean isSuccess;
    final UserJsBridge host;

    ShowResultToastTask(UserJsBridge host, boolean isSuccess) {
        this.host = host;
        this.isSuccess = isSuccess;
    }

    @Override
    public void run() {
        if (this.isSuccess) {
            DialogUtils.showToast("操作成功");
        } else {
            DialogUtils.showToast("操作失败");
        }
    }
}
