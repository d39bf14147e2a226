// Stand-in for the QR-scanner capture classes that sit on top of zxing core (camera, decode, encoding, utils under
// com.google.zxing; not part of zxing and not served by the registry). Written from the scan screen's calls.
package com.google.zxing.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.Result;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.decode.DecodeHandler;

/**
 * Runs the scan loop of a capture screen: starts the preview, sends frames to a decode thread, and hands
 * the first result to the screen; a frame without a code asks for the next one.
 */
public class CaptureActivityHandler extends Handler {
    private final DecodeHandler.DecodeHandlerProxy activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final DecodeHandler decodeHandler;
    private boolean scanning;

    public CaptureActivityHandler(DecodeHandler.DecodeHandlerProxy activity, CameraManager cameraManager, int decodeMode) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), activity, decodeMode);
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    private void restartPreviewAndDecode() {
        scanning = true;
        cameraManager.requestPreviewFrame(decodeHandler, DecodeHandler.DECODE);
    }

    @Override
    public void handleMessage(Message message) {
        if (!scanning) {
            return;
        }
        if (message.what == DecodeHandler.DECODE_SUCCEEDED) {
            scanning = false;
            activity.handleDecode((Result) message.obj, message.getData());
        } else if (message.what == DecodeHandler.DECODE_FAILED) {
            cameraManager.requestPreviewFrame(decodeHandler, DecodeHandler.DECODE);
        }
    }

    /** Stops the preview and the decode thread, waiting briefly for it to end. */
    public void quitSynchronously() {
        scanning = false;
        cameraManager.stopPreview();
        Message.obtain(decodeHandler, DecodeHandler.QUIT).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DecodeHandler.DECODE_SUCCEEDED);
        removeMessages(DecodeHandler.DECODE_FAILED);
    }
}
