/*
 * Shows the fixed file-upload-failed toast when run; it holds no state.
 */
package cn.seltenix.app.http;

import cn.seltenix.app.utils.DialogUtils;

/**
 * 上传失败 Toast 任务
 */
final class UploadFailedToastTask implements Runnable {

    UploadFailedToastTask() {
    }

    @Override
    public void run() {
        DialogUtils.showToast("文件上传失败");
    }
}
