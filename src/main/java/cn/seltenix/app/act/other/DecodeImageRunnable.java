/*
 * Decodes a QR code from an image file and passes the text to ScanActivity.handleDecode, so
 * gallery images and camera scans are routed the same way.
 */
package cn.seltenix.app.act.other;

import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.QrCodeUtils;
import cn.seltenix.app.utils.StringUtils;

import com.google.zxing.Result;

class DecodeImageRunnable implements Runnable {
    final ScanActivity activity;
    final String realPath;

    DecodeImageRunnable(ScanActivity scanActivity, String path) {
        this.activity = scanActivity;
        this.realPath = path;
    }

    @Override
    public void run() {
        try {
            String decoded = QrCodeUtils.decodeQrImage(this.realPath);
            if (StringUtils.isBlank(decoded)) {
                DialogUtils.showToast("未识别到二维码");
                return;
            }
            // Only the text is known here, so the raw bytes, result points and format are all
            // null.
            Result result = new Result(decoded, null, null, null);
            this.activity.handleDecode(result, null);
        } catch (Exception unused) {
            DialogUtils.showToast("二维码识别异常");
        }
    }
}
