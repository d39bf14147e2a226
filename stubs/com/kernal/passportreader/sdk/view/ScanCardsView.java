// Stand-in for the Kernal ID-card OCR SDK (not served by the registry). The recognition engine is native and
// licensed and is not rebuilt here: the camera works, but every recognition reports an error.
package com.kernal.passportreader.sdk.view;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.kernal.passportreader.sdk.utils.DefaultPicSavePath;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import idcard.scan.support.ScanListener;
import ocr.sdk.config.OcrConfig;

/** The camera preview of the scan screen: takes a picture of the card and reports the recognition. */
@SuppressWarnings("deprecation")
public class ScanCardsView extends FrameLayout implements SurfaceHolder.Callback {
    private static final String NOT_AVAILABLE = "card recognition is not available";

    private final SurfaceView surface;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ScanListener listener;
    private Camera camera;
    private boolean surfaceReady;
    private boolean wantPreview;
    private boolean spotDetection;

    public ScanCardsView(Context context) {
        super(context);
        surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setIScan(ScanListener listener) {
        this.listener = listener;
    }

    public void startCamera() {
        wantPreview = true;
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                camera = null;
            }
            if (camera == null) {
                if (listener != null) {
                    listener.onCameraOpenFailed("camera could not be opened");
                }
                return;
            }
        }
        startPreviewIfReady();
    }

    private void startPreviewIfReady() {
        if (camera == null || !surfaceReady || !wantPreview) {
            return;
        }
        try {
            camera.setPreviewDisplay(surface.getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            if (listener != null) {
                listener.onCameraOpenFailed(String.valueOf(e.getMessage()));
            }
        }
    }

    public void stopCamera() {
        wantPreview = false;
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void managerFlashLight(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters p = camera.getParameters();
        if (p.getSupportedFlashModes() != null) {
            p.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(p);
        }
    }

    /** Whether glare spots on the card are looked for before recognising. */
    public void managerSpotDection(boolean on) {
        spotDetection = on;
    }

    /** Takes a picture, saves it and reports the recognition with its path. */
    public void takePicRecog() {
        // When the camera is open, every picture still ends in onRecogError with NOT_AVAILABLE and
        // the saved path, or no path if saving failed; this stub never recognises a card, unlike
        // the SDK's view, whose engine reads the card.
        if (camera == null) {
            report(NOT_AVAILABLE, new String[0]);
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                String path = save(data);
                report(NOT_AVAILABLE, path == null ? new String[0] : new String[]{path});
            }
        });
    }

    /** Recognises a picture file that was chosen instead of taken. */
    public void importPicRecog(String picPath) {
        // The path is passed back in onRecogError without checking that the file exists, and no
        // recognition is tried.
        report(NOT_AVAILABLE, picPath == null ? new String[0] : new String[]{picPath});
    }

    public void destroyService() {
        stopCamera();
        listener = null;
    }

    private String save(byte[] data) {
        DefaultPicSavePath where = OcrConfig.getInstance().getPicSavePath();
        if (where == null || data == null) {
            return null;
        }
        File f = new File(where.getDir(), "card_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
            return f.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    private void report(final String msg, final String[] paths) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRecogError(msg, paths);
                }
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreviewIfReady();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
