/*
 * UI-thread failure path for direct uploads. It shows a toast, reports "uploadFail" when a
 * listener exists, and always closes the progress dialog so the UI is never left blocked.
 */
package cn.seltenix.app.utils.video;

import cn.seltenix.app.utils.DialogUtils;

class UploadFailTask implements Runnable {

    final UploadCallback outer;

    UploadFailTask(UploadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        DialogUtils.showToast("文件上传失败");
        if (outer.listener != null) {
            outer.listener.onEvent("uploadFail", outer.model.getId(), "");
        }
        DialogUtils.closeProgress();
    }
}
