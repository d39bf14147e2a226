// Stand-in for the QR-scanner capture classes that sit on top of zxing core (camera, decode, encoding, utils under
// com.google.zxing; not part of zxing and not served by the registry). Written from the scan screen's calls.
package com.google.zxing.decode;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Decodes preview frames on its own thread. Frames arrive in the camera's landscape orientation and are
 * turned to portrait, then cut to the screen's crop rectangle before reading.
 */
public class DecodeHandler extends Handler {
    /** Decode modes: bit 256 reads one-dimensional barcodes, bit 512 reads QR codes. */
    public static final int MODE_BARCODE = 256;
    public static final int MODE_QRCODE = 512;

    public static final int DECODE = 1;
    public static final int QUIT = 2;
    public static final int DECODE_SUCCEEDED = 3;
    public static final int DECODE_FAILED = 4;

    /** The screen that scans: it owns the camera, the crop rectangle and the handler results go to. */
    public interface DecodeHandlerProxy {
        CameraManager getCameraManager();

        Rect getCropRect();

        Handler getHandler();

        void handleDecode(Result result, Bundle bundle);
    }

    private final DecodeHandlerProxy proxy;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running = true;

    public DecodeHandler(Looper looper, DecodeHandlerProxy proxy, int decodeMode) {
        super(looper);
        this.proxy = proxy;
        List<BarcodeFormat> formats = new ArrayList<>();
        if ((decodeMode & MODE_QRCODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        if ((decodeMode & MODE_BARCODE) != 0) {
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.UPC_A);
            formats.add(BarcodeFormat.UPC_E);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.ITF);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == DECODE) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == QUIT) {
            running = false;
            Looper myLooper = Looper.myLooper();
            if (myLooper != null) {
                myLooper.quit();
            }
        }
    }

    private void decode(byte[] data, int width, int height) {
        // Turn the landscape frame to portrait: the crop rectangle is in portrait coordinates.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int w = height;
        int h = width;
        Rect crop = proxy.getCropRect();
        Rect r = crop == null ? new Rect(0, 0, w, h) : new Rect(crop);
        if (!r.intersect(0, 0, w, h)) {
            r.set(0, 0, w, h);
        }
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, w, h, r.left, r.top, r.width(), r.height(), false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // Nothing readable in this frame.
        } finally {
            reader.reset();
        }
        Handler target = proxy.getHandler();
        if (target == null) {
            return;
        }
        if (result != null) {
            Message m = Message.obtain(target, DECODE_SUCCEEDED, result);
            m.setData(new Bundle());
            m.sendToTarget();
        } else {
            Message.obtain(target, DECODE_FAILED).sendToTarget();
        }
    }
}
