/*
 * Reads a QR code from an image: it loads a bitmap from the path, decodes it with QrDecoder, and
 * posts the text to the UI thread in a TX5QrActionSheetTask. A missing bitmap, decode result or
 * text ends the task with nothing shown.
 */
package cn.seltenix.app.widget.webview;

import android.graphics.Bitmap;

import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ImageCacheUtils;
import cn.seltenix.app.utils.qrcode.QrDecoder;

import com.google.zxing.Result;

class TX5QrDecodeTask implements Runnable {

    final QrDecodeHost host;
    final String imagePath;

    TX5QrDecodeTask(QrDecodeHost host, String imagePath) {
        this.host = host;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        Bitmap bitmap = ImageCacheUtils.loadBitmapFromUrl(this.imagePath);
        if (bitmap == null) return;
        Result decodeResult = QrDecoder.decode(bitmap);
        if (decodeResult == null) return;
        String value = decodeResult.getText();
        if (value == null) return;
        DeviceUtils.runOnUiThread(new TX5QrActionSheetTask(this, value));
    }
}
