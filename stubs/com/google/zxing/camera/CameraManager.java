// Stand-in for the QR-scanner capture classes that sit on top of zxing core (camera, decode, encoding, utils under
// com.google.zxing; not part of zxing and not served by the registry). Written from the scan screen's calls.
package com.google.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/** Opens the back camera, shows its preview in portrait and hands single preview frames to a handler. */
@SuppressWarnings("deprecation")
public class CameraManager {
    private final Context context;
    private Camera camera;
    private Point cameraResolution;
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            return;
        }
        Camera c = Camera.open();
        if (c == null) {
            throw new IOException("no camera");
        }
        try {
            Camera.Parameters p = c.getParameters();
            Camera.Size best = null;
            List<Camera.Size> sizes = p.getSupportedPreviewSizes();
            if (sizes != null) {
                for (Camera.Size s : sizes) {
                    if (best == null || s.width * s.height > best.width * best.height) {
                        best = s;
                    }
                }
            }
            if (best != null) {
                p.setPreviewSize(best.width, best.height);
                c.setParameters(p);
            }
            Camera.Size size = c.getParameters().getPreviewSize();
            cameraResolution = new Point(size.width, size.height);
            c.setDisplayOrientation(90);
            c.setPreviewDisplay(holder);
        } catch (IOException | RuntimeException e) {
            c.release();
            throw e;
        }
        camera = c;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** The preview size in the camera's own (landscape) orientation: x is the long side. */
    public Point getCameraResolution() {
        return cameraResolution;
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame goes to handler as message what (arg1 width, arg2 height, obj the bytes). */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null || !previewing) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                Point res = cameraResolution;
                if (handler != null && res != null) {
                    handler.obtainMessage(what, res.x, res.y, data).sendToTarget();
                }
            }
        });
    }
}
