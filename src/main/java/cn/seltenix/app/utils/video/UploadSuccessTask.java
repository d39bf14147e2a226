/*
 * UI-thread success path for direct uploads. It reports "uploadSuccess" with the uploaded key when
 * a listener exists, and always closes the progress dialog.
 */
package cn.seltenix.app.utils.video;

import cn.seltenix.app.utils.DialogUtils;

class UploadSuccessTask implements Runnable {

    final UploadCallback outer;
    final String url;

    UploadSuccessTask(UploadCallback outer, String url) {
        this.outer = outer;
        this.url = url;
    }

    @Override
    public void run() {
        if (outer.listener != null) {
            outer.listener.onEvent("uploadSuccess", outer.model.getId(), url);
        }
        DialogUtils.closeProgress();
    }
}
