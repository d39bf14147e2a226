/*
 * Background step of the long-press QR flow: loads the image from its address, decodes a QR code,
 * and posts the text to the UI thread.
 */
package cn.seltenix.app.widget.webview;

import android.graphics.Bitmap;

import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ImageCacheUtils;
import cn.seltenix.app.utils.qrcode.QrDecoder;

import com.google.zxing.Result;

/** 解码长按图片中的二维码 */
class QrDecodeTask implements Runnable {
    final LongClickListener owner;
    final String imagePath;
    QrDecodeTask(LongClickListener owner, String imagePath) { this.owner = owner; this.imagePath = imagePath; }
    @Override
    public void run() {
        Bitmap bitmap = ImageCacheUtils.loadBitmapFromUrl(imagePath);
        // Each failure point (no bitmap, no result, no text) returns quietly, so no menu appears.
        if (bitmap == null) return;
        Result r = QrDecoder.decode(bitmap);
        if (r == null) return;
        String text = r.getText();
        if (text == null) return;
        // The action sheet is a dialog, so it is posted to the UI thread rather than shown from
        // this background thread.
        DeviceUtils.runOnUiThread(new QrActionSheetTask(this, text));
    }
}
