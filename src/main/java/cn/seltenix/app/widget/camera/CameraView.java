/*
 * Camera state lives in camera, cameraId and recordReady: openCamera sets the first and last,
 * startPreview runs openCamera, CameraHelper.configureCamera, reapplySettings and applyOrientation
 * before attaching the holder and starting the preview, and releaseCamera undoes all of it. Flash,
 * zoom and the preview callback are stored first and pushed to whichever camera is open, so they
 * carry over a lens switch or reopen. Recording borrows the open camera: startRecord unlocks it
 * for a MediaRecorder, releaseRecorder locks it back, and the recording flag blocks lens switches
 * in between. Most failures are logged through reportError with a site code rather than thrown.
 */
package cn.seltenix.app.widget.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;

import cn.seltenix.app.utils.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera preview surface (android.hardware.Camera). Opens the camera when the surface appears
 * (SurfaceCallback), takes pictures, focuses on a point, records video with MediaRecorder into
 * the temp video folder and switches between the back and front lens.
 */
public class CameraView extends SurfaceView implements CameraMarker {
    private static final String TAG = "CameraView";

    /**
     * Turned into Camera.Parameters flash constants by flashModeName; reapplySettings skips a mode
     * the camera does not list as supported.
     */
    public enum FlashMode {
        ON, OFF, AUTO, TORCH
    }

    /**
     * Null whenever no lens is open; each method that touches the camera checks this first, and
     * releaseCamera sets it back to null.
     */
    Camera camera;
    /**
     * Set by startPreview from CameraHelper.configureCamera and kept after release, so it
     * describes the last lens opened.
     */
    Camera.Size previewSize;
    /**
     * True only after a successful open; startRecord refuses to start without it.
     */
    boolean recordReady;
    /**
     * Device orientation in degrees (0, 90, 180, 270), kept by OrientationTracker.
     */
    int cameraOrientation;
    /**
     * Set by startRecord before the recorder is prepared, so it already holds the new path even if
     * the start then fails.
     */
    String filePath;
    /**
     * Set only once recorder.start succeeds and cleared first thing in stopRecord; switchCamera
     * and DurationTicker both read it.
     */
    boolean recording;

    /**
     * A negative back-camera id becomes 0 in the constructor, so on a device with no cameras this
     * index is not below the camera count, which openCamera and isFrontFacing test.
     */
    private int cameraId;
    /**
     * Never null, since setFlashMode maps null to OFF; a null here would make the switch in
     * flashModeName throw.
     */
    private FlashMode flashMode = FlashMode.OFF;
    /**
     * Requested zoom step, never negative; it is capped at the camera's maximum only when applied,
     * so the stored value may be larger.
     */
    private int zoom;
    private MediaRecorder recorder;
    private String fileName;
    /**
     * When it names a known profile it overrides the mode passed to startRecord; see profileFor.
     */
    private String quality;
    private int audioEncoder = MediaRecorder.AudioEncoder.AAC;
    private int videoEncoder = MediaRecorder.VideoEncoder.H264;
    private int outputFormat = MediaRecorder.OutputFormat.MPEG_4;
    private boolean returnVideoThumbnail = true;
    /**
     * Consulted only by openCamera; its isAvailable answer decides whether an open failure is
     * swallowed.
     */
    private Availability openFailureHandler;
    private Camera.PreviewCallback previewCallback;
    /**
     * Turned on through enableOrientationListener and off in onDetachedFromWindow.
     */
    private final OrientationTracker orientationTracker;

    /**
     * Only picks the lens and registers the surface callback here; the camera itself is opened
     * later.
     */
    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cameraId = Math.max(0, CameraHelper.getBackCameraId());
        orientationTracker = new OrientationTracker(this, context);
        getHolder().addCallback(new SurfaceCallback(this));
    }

    /**
     * Opens the current lens. When it cannot be opened and a camera callback is set, the callback
     * handles the failure; otherwise the error is thrown.
     */
    void openCamera() {
        try {
            // a device without a camera has none to open (as Camera.open() answers null without a back camera)
            camera = cameraId < Camera.getNumberOfCameras() ? Camera.open(cameraId) : null;
            // A failed or skipped open leaves recordReady false, which also blocks startRecord.
            recordReady = camera != null;
        } catch (RuntimeException e) {
            camera = null;
            recordReady = false;
            // The exception is swallowed only when a handler exists and its isAvailable
            // (onOpenFailed for a CameraCallback) returns true; otherwise it propagates with
            // camera already null.
            if (openFailureHandler == null || !openFailureHandler.isAvailable()) {
                throw e;
            }
        }
    }

    /**
     * Applies the chosen flash mode, zoom and preview callback to the open camera.
     */
    void reapplySettings() {
        if (camera == null) {
            return;
        }
        try {
            // One Parameters object is read, edited and written back, so flash and zoom go to the
            // camera in a single setParameters call.
            Camera.Parameters params = camera.getParameters();
            String mode = flashModeName(flashMode);
            List<String> flashModes = params.getSupportedFlashModes();
            // getSupportedFlashModes returns null on a camera without flash; the flash mode is
            // then not set.
            if (flashModes != null && flashModes.contains(mode)) {
                params.setFlashMode(mode);
            }
            if (params.isZoomSupported()) {
                // Example: zoom 40 on a camera whose getMaxZoom is 30 applies 30, while the field
                // keeps 40.
                params.setZoom(Math.min(zoom, params.getMaxZoom()));
            }
            camera.setParameters(params);
        } catch (RuntimeException e) {
            reportError(1, e);
        }
        // Outside the try, so a new or cleared preview callback still reaches the camera when the
        // parameter update failed.
        camera.setPreviewCallback(previewCallback);
    }

    /**
     * Does nothing where orientation cannot be detected; cameraOrientation then keeps its last
     * value, initially 0.
     */
    void enableOrientationListener() {
        if (orientationTracker.canDetectOrientation()) {
            orientationTracker.enable();
        }
    }

    /**
     * Site codes used: 1 settings, 2 orientation, 3 release, 4 preview start, 5 record start, 6
     * record stop, 7 relock, 8 focus, 9 picture. The error is only logged, never rethrown.
     */
    void reportError(int where, Exception e) {
        Log.e(TAG, "camera error " + where, e);
    }

    /**
     * Turns the preview to the screen and the saved pictures to the device orientation.
     */
    void applyOrientation() {
        if (camera == null) {
            return;
        }
        try {
            // The preview angle depends only on display and lens, while the saved picture angle
            // also follows the device orientation through pictureRotation.
            camera.setDisplayOrientation(CameraHelper.getCameraDisplayOrientation(getContext(), cameraId));
            Camera.Parameters params = camera.getParameters();
            params.setRotation(pictureRotation());
            camera.setParameters(params);
        } catch (RuntimeException e) {
            reportError(2, e);
        }
    }

    /**
     * Combines the sensor mount angle with the device orientation; a front lens is mirrored, so
     * the device angle is subtracted and 360 added to stay non-negative. Example: back sensor 90
     * and device 270 give (90+270)%360 = 0; front sensor 270 and device 90 give (270-90+360)%360 =
     * 180.
     */
    private int pictureRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation - cameraOrientation + 360) % 360;
        }
        return (info.orientation + cameraOrientation) % 360;
    }

    public Camera getmCamera() {
        return camera;
    }

    public String getFilePath() {
        return filePath;
    }

    public FlashMode getFlashMode() {
        return flashMode;
    }

    /**
     * Stored even with no camera open; reapplySettings then returns early and the mode takes
     * effect at the next startPreview.
     */
    public void setFlashMode(FlashMode flashMode) {
        this.flashMode = flashMode == null ? FlashMode.OFF : flashMode;
        reapplySettings();
    }

    /**
     * Reads fresh parameters on each call; 0 means either no open camera or no zoom support.
     */
    public int getMaxZoom() {
        if (camera == null) {
            return 0;
        }
        Camera.Parameters params = camera.getParameters();
        return params.isZoomSupported() ? params.getMaxZoom() : 0;
    }

    public int getZoom() {
        return zoom;
    }

    /**
     * Negative values become 0; the upper cap is applied only by reapplySettings.
     */
    public void setZoom(int zoom) {
        this.zoom = Math.max(0, zoom);
        reapplySettings();
    }

    public Camera.Size getPreViewSize() {
        return previewSize;
    }

    /**
     * This and the two setters below are read only by startRecord, so a change affects the next
     * recording, not one in progress.
     */
    public void setAudioEncoder(int audioEncoder) {
        this.audioEncoder = audioEncoder;
    }

    public void setVideoEncoder(int videoEncoder) {
        this.videoEncoder = videoEncoder;
    }

    public void setOutputFormat(int outputFormat) {
        this.outputFormat = outputFormat;
    }

    /**
     * "1080", "720" or "480" (a trailing "p" is allowed) picks that recording profile.
     */
    public void setQuality(String quality) {
        // Read only in startRecord; case and surrounding spaces are ignored, and any other value
        // leaves the choice made from the mode.
        this.quality = quality;
    }

    /**
     * Name of the next video file in the temp video folder.
     */
    public void setFileName(String fileName) {
        // With null, startRecord builds VID_ plus the current millisecond count plus .mp4; a name
        // set here is reused by every later recording until changed.
        this.fileName = fileName;
    }

    public void setReturnVideoThumbnail(boolean returnVideoThumbnail) {
        this.returnVideoThumbnail = returnVideoThumbnail;
    }

    /**
     * Told when the camera cannot be opened.
     */
    public void setCamearCallback(Availability availability) {
        // Any Availability is accepted; a CameraCallback routes its isAvailable to onOpenFailed.
        this.openFailureHandler = availability;
    }

    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
        // Applied at once to an open camera; otherwise reapplySettings installs it after the next
        // open.
        if (camera != null) {
            camera.setPreviewCallback(previewCallback);
        }
    }

    public boolean isFrontFacing() {
        // a device without a camera has no lens to ask about
        if (cameraId >= Camera.getNumberOfCameras()) {
            return false;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Opens the camera and starts the preview when the surface exists and no camera is open.
     */
    void reopen() {
        // A valid surface is required because startPreview attaches the holder; with a camera
        // already open this is a no-op, so repeated calls do not reopen.
        if (camera != null || getHolder().getSurface() == null || !getHolder().getSurface().isValid()) {
            return;
        }
        startPreview();
    }

    /**
     * Moves to the other lens (back/front) and restarts the preview; ignored while recording.
     */
    public void switchCamera() {
        // Example: on a back lens it scans the indexes for the first lens facing front, releases
        // the current camera and opens that index; if no lens faces the other way, nothing
        // changes.
        if (recording || Camera.getNumberOfCameras() < 2) {
            return;
        }
        boolean front = isFrontFacing();
        int wanted = front ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                // The old camera is released before startPreview opens the new index, so both are
                // never held at once.
                releaseCamera();
                cameraId = i;
                startPreview();
                return;
            }
        }
    }

    /**
     * Clears the preview callback and stops the preview before release; camera and recordReady are
     * reset even when one of these calls throws.
     */
    void releaseCamera() {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
        } catch (RuntimeException e) {
            reportError(3, e);
        }
        camera = null;
        recordReady = false;
    }

    private void startPreview() {
        try {
            openCamera();
            if (camera == null) {
                return;
            }
            previewSize = CameraHelper.configureCamera(camera);
            reapplySettings();
            applyOrientation();
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (Exception e) {
            // An open failure rethrown by openCamera is a RuntimeException, so it is caught here
            // too and logged as error 4 instead of reaching the caller.
            reportError(4, e);
        }
    }

    /**
     * Starts recording into the temp video folder; mode 1 records at high quality, others at low
     * quality, unless setQuality chose a profile. Returns false when the camera is not ready or
     * the recorder cannot start.
     */
    public boolean startRecord(int mode, boolean audio) {
        // Needs an open, ready camera and no recording in progress; returning false here leaves
        // filePath untouched.
        if (camera == null || !recordReady || recording) {
            return false;
        }
        String dir = CameraHelper.getTempDir();
        if (dir == null) {
            return false;
        }
        String name = fileName != null ? fileName : "VID_" + System.currentTimeMillis() + ".mp4";
        filePath = new File(dir, name).getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            // MediaRecorder can only take the camera once it is unlocked; releaseRecorder locks it
            // again for the preview.
            camera.unlock();
            recorder.setCamera(camera);
            // MediaRecorder needs sources before the output format, and the format before frame
            // rate, size, bit rate and encoders, which fixes the order of these calls.
            if (audio) {
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            }
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            CamcorderProfile profile = profileFor(mode);
            recorder.setOutputFormat(outputFormat);
            recorder.setVideoFrameRate(profile.videoFrameRate);
            // Frame rate and bit rate always come from the profile, but the frame size comes from
            // chooseVideoSize when both of its values are positive.
            int[] size = CameraHelper.chooseVideoSize(camera.getParameters());
            if (size[0] > 0 && size[1] > 0) {
                recorder.setVideoSize(size[0], size[1]);
            } else {
                recorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
            }
            recorder.setVideoEncodingBitRate(profile.videoBitRate);
            recorder.setVideoEncoder(videoEncoder);
            if (audio) {
                recorder.setAudioEncoder(audioEncoder);
            }
            // Uses the same angle as pictures, so the video plays upright for the device
            // orientation at the moment recording starts.
            recorder.setOrientationHint(pictureRotation());
            recorder.setOutputFile(filePath);
            recorder.setPreviewDisplay(getHolder().getSurface());
            recorder.prepare();
            recorder.start();
            recording = true;
            return true;
        } catch (Exception e) {
            // Any failure in the setup chain lands here; releaseRecorder frees the recorder and
            // relocks the camera, and recording stays false.
            reportError(5, e);
            releaseRecorder();
            return false;
        }
    }

    /**
     * Mode 1 picks QUALITY_HIGH and any other mode QUALITY_LOW, unless the quality string names a
     * profile. Example: quality "720P" becomes "720" and selects QUALITY_720P; if this lens has no
     * such profile, QUALITY_HIGH is used instead.
     */
    private CamcorderProfile profileFor(int mode) {
        int wanted = mode == 1 ? CamcorderProfile.QUALITY_HIGH : CamcorderProfile.QUALITY_LOW;
        if (quality != null) {
            String q = quality.toLowerCase().replace("p", "").trim();
            if ("1080".equals(q)) {
                wanted = CamcorderProfile.QUALITY_1080P;
            } else if ("720".equals(q)) {
                wanted = CamcorderProfile.QUALITY_720P;
            } else if ("480".equals(q)) {
                wanted = CamcorderProfile.QUALITY_480P;
            }
        }
        if (!CamcorderProfile.hasProfile(cameraId, wanted)) {
            wanted = CamcorderProfile.QUALITY_HIGH;
        }
        return CamcorderProfile.get(cameraId, wanted);
    }

    /**
     * Stops a recording and returns a thumbnail of the video (null when thumbnails are off or
     * nothing was recorded). A recording the recorder could not finish is offered for deletion.
     */
    public Bitmap stopRecord() {
        // recording is cleared before stop, so a failing stop cannot leave the flag set;
        // DurationTicker stops rescheduling on its next run.
        if (!recording) {
            return null;
        }
        recording = false;
        boolean saved = true;
        try {
            // MediaRecorder.stop throws when no valid data was recorded, for example right after
            // start; that case counts as not saved.
            recorder.stop();
        } catch (RuntimeException e) {
            reportError(6, e);
            saved = false;
        }
        releaseRecorder();
        if (!saved) {
            DialogUtils.showDialog("视频录制失败，请重新录制", new DeleteVideoTask(this));
            return null;
        }
        if (!returnVideoThumbnail || filePath == null) {
            return null;
        }
        // createVideoThumbnail can itself return null when the file cannot be decoded.
        return ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /**
     * Still relocks an open camera when no recorder exists; reset runs before release so the
     * recorder is idle when freed.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException e) {
                reportError(7, e);
            }
        }
    }

    /**
     * Focuses on point (in this view's coordinates) where the camera supports focus areas, else
     * on the whole frame.
     */
    public void focusAt(Point point, Camera.AutoFocusCallback callback) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            // Areas are set only when the camera supports them and the view has been laid out;
            // otherwise autoFocus uses the camera's own area.
            if (params.getMaxNumFocusAreas() > 0 && getWidth() > 0 && getHeight() > 0) {
                // Maps view pixels to the -1000..1000 area space. Example: on a 1080-wide view, x
                // 810 gives 810*2000/1080-1000 = 500.
                int vx = point.x * 2000 / getWidth() - 1000;
                int vy = point.y * 2000 / getHeight() - 1000;
                // The preview is rotated by this angle, so view coordinates are rotated back into
                // sensor coordinates. Example at 90: vx 500 and vy -200 give x -200 and y -500.
                int degrees = CameraHelper.getCameraDisplayOrientation(getContext(), cameraId);
                int x = degrees == 90 ? vy : degrees == 180 ? -vx : degrees == 270 ? -vy : vx;
                int y = degrees == 90 ? -vx : degrees == 180 ? -vy : degrees == 270 ? vx : vy;
                // A front lens preview is mirrored, so the sensor x is negated after rotation.
                if (isFrontFacing()) {
                    x = -x;
                }
                // A 200-unit square around the point with each edge clamped, so near a border it
                // shrinks instead of shifting. Example: x 950 gives left 850 and right 1000.
                Rect area = new Rect(clamp(x - 100), clamp(y - 100), clamp(x + 100), clamp(y + 100));
                List<Camera.Area> areas = new ArrayList<>();
                // 1000 is the top of the Camera.Area weight range; with a single area the weight
                // has no relative effect.
                areas.add(new Camera.Area(area, 1000));
                params.setFocusAreas(areas);
                camera.setParameters(params);
            }
            // Runs in both branches; callback, such as an AutoFocusListener, receives the result.
            camera.autoFocus(callback);
        } catch (RuntimeException e) {
            reportError(8, e);
        }
    }

    private static int clamp(int v) {
        return Math.max(-1000, Math.min(1000, v));
    }

    /**
     * Takes a picture delivered to pictureCallback; when it cannot be taken, listener (if any) is
     * told with a null bitmap.
     */
    public void takePicture(Camera.PictureCallback pictureCallback, CameraContainer.OnCaptureListener listener) {
        // A closed camera is turned into an exception so it shares the failure path of a failing
        // takePicture: error 9 and onCaptureReady(null, false).
        try {
            if (camera == null) {
                throw new IllegalStateException("camera not open");
            }
            // Only the JPEG callback is passed; there is no shutter or raw callback.
            camera.takePicture(null, null, pictureCallback);
        } catch (RuntimeException e) {
            reportError(9, e);
            if (listener != null) {
                listener.onCaptureReady(null, false);
            }
        }
    }

    /**
     * Only orientation updates stop here; the camera is not released by this method.
     */
    @Override
    protected void onDetachedFromWindow() {
        orientationTracker.disable();
        super.onDetachedFromWindow();
    }

    private static String flashModeName(FlashMode mode) {
        switch (mode) {
            case ON:
                return Camera.Parameters.FLASH_MODE_ON;
            case AUTO:
                return Camera.Parameters.FLASH_MODE_AUTO;
            case TORCH:
                return Camera.Parameters.FLASH_MODE_TORCH;
            default:
                return Camera.Parameters.FLASH_MODE_OFF;
        }
    }
}
