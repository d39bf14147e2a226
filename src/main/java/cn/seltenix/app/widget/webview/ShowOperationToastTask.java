/*
 * Shows one of two fixed toast messages through DialogUtils: the first when isSuccess is true, the
 * second otherwise.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.utils.DialogUtils;

class ShowOperationToastTask implements Runnable {

    final boolean isSuccess;
    final UserJsBridge host;

    ShowOperationToastTask(UserJsBridge host, boolean isSuccess) {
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
