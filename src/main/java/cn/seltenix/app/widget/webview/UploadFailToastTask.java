/*
 * Runnable created by UploadListener.onError that shows one fixed toast through DialogUtils; no
 * error details reach the message.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.utils.DialogUtils;

class UploadFailToastTask implements Runnable {
    final UploadListener uploader;

    UploadFailToastTask(UploadListener uploader) {
        this.uploader = uploader;
    }

    @Override
    public void run() {
        DialogUtils.showToast("\u6587\u4ef6\u4e0a\u4f20\u5931\u8d25");
    }
}
