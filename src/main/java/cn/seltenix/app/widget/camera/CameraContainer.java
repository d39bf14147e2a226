/*
 * A RelativeLayout that inflates a camera preview, a focus indicator and a recording-time label,
 * and forwards most camera settings to the inner CameraView, with each forwarder doing nothing or
 * returning a default when that view is missing. Recording begins in beginRecording: it starts the
 * camera, notifies the callback and posts a one-second timer task on the shared handler, while
 * cancelPendingTasks clears that handler. Photo capture and the end of a recording both go through
 * captureListener. Focusing comes from taps handled by the touch listener or from focusAtCenter,
 * and the focusing flag lets a capture request suppress the next centre focus.
 */
package cn.seltenix.app.widget.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.callback2.ValueCallback;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.VideoUtils;

import java.io.ByteArrayInputStream;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class CameraContainer extends RelativeLayout implements CameraMarker {
    /**
     * Created once with this container and passed to every cameraView.focusAt call below.
     */
    final Camera.AutoFocusCallback autoFocusCallback = new AutoFocusListener(this);
    /**
     * Handed to cameraView.takePicture whenever setCaptureListener starts a capture.
     */
    private final Camera.PictureCallback pictureCallback = new PictureTakenListener(this);
    private Context context;
    CameraView cameraView;
    FocusImageView focusView;
    TextView recordInfoView;
    Handler handler;
    SimpleDateFormat elapsedFormat;
    SimpleDateFormat clockFormat;
    /**
     * Uptime-based start of the recording; set only when the four-argument startRecording
     * succeeds, so later segments keep the first start.
     */
    long recordStartTime;

    /**
     * Set by setCaptureListener; focusAtCenter clears it and skips exactly one focus, and focusAt
     * leaves it false.
     */
    boolean focusing = false;
    BitmapDecoder bitmapDecoder;
    /**
     * Delay for the tasks posted by scheduleRecordCheck and scheduleDelayedStart; it starts at
     * 1200 and focusAt raises it to 2500.
     */
    long focusDelayMillis = 1200;

    boolean autoSave = false;
    private boolean supportAlbum = true;

    public CameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        initViews(context);
        handler = new Handler();
        elapsedFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
        // GMT with zero offset makes formatting a duration in milliseconds show elapsed time, e.g.
        // 65000 formats as "01:05" rather than being shifted by the local offset.
        elapsedFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        clockFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        clockFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        this.setOnTouchListener(new TouchFocusListener());
    }


    /**
     * Reads the default display's size through the WindowManager and returns it as {width,
     * height}.
     */
    private int[] getRealScreenWH() {
        Point size;
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = manager.getDefaultDisplay();
        size = new Point();
        defaultDisplay.getSize(size);
        return new int[]{size.x, size.y};
    }

    /**
     * Falls back to a fixed 720x1280 only when no context was stored.
     */
    final int[] getScreenWH() {
        if (context == null) {
            return new int[]{720, 1280};
        } else {
            return getRealScreenWH();
        }
    }

    public Camera getCamera() {
        if (cameraView == null) {
            return null;
        }
        return cameraView.getmCamera();
    }

    public CameraView getCameraView() {
        if (cameraView == null) {
            return null;
        }
        return cameraView;
    }

    public String getFilePath() {
        return cameraView == null ? null : cameraView.getFilePath();
    }

    public CameraView.FlashMode getFlashMode() {
        return cameraView == null ? CameraView.FlashMode.OFF : cameraView.getFlashMode();
    }

    public int getMaxZoom() {
        return cameraView == null ? 0 : cameraView.getMaxZoom();
    }

    public Camera.Size getPreViewSize() {
        return cameraView == null ? null : cameraView.getPreViewSize();
    }

    /**
     * Prefers the duration read from the output file; when the path is blank or that duration is
     * not positive, recordedMillis is rounded to the nearest second, e.g. 2499 gives 2000 and 2500
     * gives 3000.
     */
    public long getRecordTime() {
        String videoPath = getFilePath();
        int videoLength = 0;
        if (!StringUtils.isBlank(videoPath)) {
            videoLength = VideoUtils.getVideoDuration(videoPath);
        }
        if (videoLength > 0) {
            return videoLength;
        } else {
            return Math.round((double) recordedMillis / 1000.0)*1000;
        }
    }
    /**
     * Elapsed recording time that getRecordTime uses only as a fallback.
     */
    long recordedMillis = 0;
    /**
     * 获取当前缩放值
     */
    public int getZoom() {
        return cameraView == null ? 0 : cameraView.getZoom();
    }

    public void setAudioEncoder(int audioEncoder) {
        if (cameraView == null) {
            return;
        }
        cameraView.setAudioEncoder(audioEncoder);
    }

    public void setCamearCallback(Availability availability) {
        if (cameraView == null) {
            return;
        }
        cameraView.setCamearCallback(availability);
    }

    public void setFileName(String fileName) {
        if (cameraView == null) {
            return;
        }
        cameraView.setFileName(fileName);
    }

    public void setFlashMode(CameraView.FlashMode flashMode) {
        if (cameraView == null) {
            return;
        }
        cameraView.setFlashMode(flashMode);
    }

    /**
     * When true, takePicture() hides the recording label.
     */
    boolean hideRecordingInfo = true;

    public void setHideRecordingInfo(boolean hide) {
        this.hideRecordingInfo = hide;
    }

    public void setOutputFormat(int outputFormat) {
        if (cameraView == null) {
            return;
        }
        cameraView.setOutputFormat(outputFormat);
    }

    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        if (cameraView == null) {
            return;
        }
        cameraView.setPreviewCallback(previewCallback);
    }

    /**
     * 设置录制文件质量
     */
    public void setQuality(String quality) {
        if (cameraView == null) {
            return;
        }
        cameraView.setQuality(quality);
    }

    OnRecordListener recordListener;

    public void setRecordListener(OnRecordListener listener) {
        recordListener = listener;
    }

    public void setReturnVideoThumbnail(boolean returnVideoThumbnail) {
        if (cameraView == null) {
            return;
        }
        cameraView.setReturnVideoThumbnail(returnVideoThumbnail);
    }


    public void setSupportAlbum(boolean supportAlbum) {
        this.supportAlbum = supportAlbum;
    }

    public void setVideoEncoder(int videoEncoder) {
        if (cameraView == null) {
            return;
        }
        cameraView.setVideoEncoder(videoEncoder);
    }

    public void setZoom(int zoom) {
        if (cameraView == null) {
            return;
        }
        cameraView.setZoom(zoom);
    }

    public boolean isFrontFacing() {

        if (cameraView == null) {
            return false;
        } else {
            return cameraView.isFrontFacing();
        }
    }

    /**
     * Uses a fresh Handler on the calling thread's Looper, so cancelPendingTasks, which clears
     * only the field handler, does not remove this task.
     */
    public void scheduleRecordCheck() {
        final Handler handler = new Handler();
        handler.postDelayed(new FocusTask(this), focusDelayMillis);
    }

    public interface OnCaptureListener {
        void onCaptured(Bitmap bitmap);

        void onCaptureReady(Bitmap bitmap, boolean back);
    }

    public void cancelPendingTasks() {
        if (handler != null) {
            // A null token removes every callback and message on the field handler, including the
            // recording timer ticks.
            handler.removeCallbacksAndMessages(null);
        }
        if (focusView != null) {
            focusView.stopFocus();
        }
    }

    /**
     * Ends the recording through cameraView.stopRecord and hands the bitmap it returns to
     * captureListener.onCaptureReady with back set to true.
     */
    public Bitmap takePicture() {
        if (cameraView == null) {
            return null;
        } else {
            if (hideRecordingInfo) {
                recordInfoView.setVisibility(View.GONE);
            }
            Bitmap bitmap = cameraView.stopRecord();
            if (captureListener != null) {
                captureListener.onCaptureReady(bitmap, true);
            }
            return bitmap;
        }
    }

    public void switchCamera() {
        if (cameraView == null) {
            return;
        } else {
            cameraView.switchCamera();
        }
    }

    /**
     * Like scheduleRecordCheck, this posts on its own Handler, but it returns early when there is
     * no camera view.
     */
    public void scheduleDelayedStart() {
        if (cameraView == null) {
            return;
        }
        final Handler handler = new Handler();
        handler.postDelayed(new FocusRetryTask(this), focusDelayMillis);
    }


    private void initViews(Context context) {
        // Attaches layout_camera to this container; the three lookups below are null if the layout
        // lacks those ids.
        inflate(context, R.layout.layout_camera, this);

        cameraView = (CameraView) findViewById(R.id.cameraView);
        focusView = (FocusImageView) findViewById(R.id.focusImageView);
        recordInfoView = (TextView) findViewById(R.id.recordInfo);
    }


    /**
     * This triggers a capture right away, besides storing the listener; focusing is set first so
     * that the next focusAtCenter call is skipped.
     */
    public void setCaptureListener(OnCaptureListener captureListener) {
        focusing = true;
        this.captureListener = captureListener;
        takePicture(pictureCallback, captureListener);
    }

    /**
     * Takes a photo and reports it to listener.
     */
    public void takePicture(OnCaptureListener listener) {
        setCaptureListener(listener);
    }

    /**
     * Ends the recording and hands its thumbnail to listener.
     */
    public Bitmap finishRecording(OnCaptureListener listener) {
        // Goes through captureBitmap and then takePicture(), which stops the recording.
        return captureBitmap(listener);
    }

    /**
     * Records the next segment with the mode, audio flag and start time of the last startRecording.
     */
    public boolean startSegmentRecording(ValueCallback callback) {
        // Unlike the three-argument overload, this neither shows nor resets the recording label.
        return startRecording(callback);
    }

    /**
     * Opens the camera again (after it was released) once the preview surface exists.
     */
    public void initCamera() {
        if (cameraView != null) {
            cameraView.reopen();
        }
    }

    public void setAutoSave(boolean autoSave) {
        this.autoSave = autoSave;
    }

    OnCaptureListener captureListener;

    /**
     * Defaults used by startRecording(callback) until the four-argument overload stores new
     * values.
     */
    private int recordMode = 0;
    private boolean recordAudio = true;
    private Runnable recordTimerTask = new DurationTicker(this);


    /**
     * 开始录制视频</br>
     * 开始录制
     */
    public boolean startRecording(int recordMode, boolean audio, final ValueCallback callback) {
        recordInfoView.setVisibility(View.VISIBLE);
        recordInfoView.setText("00:00");
        if (cameraView == null) {
            return false;
        }
        // Kept so that later segment recordings repeat the same mode and audio setting.
        this.recordMode = recordMode;
        this.recordAudio = audio;
        return beginRecording(callback, true);
    }

    public boolean startRecording(final ValueCallback callback) {
        return beginRecording(callback, false);
    }

    // Starts recording with the current mode; a failure shows a dialog depending on album support.
    private boolean beginRecording(final ValueCallback callback, boolean resetStartTime) {
        if (cameraView.startRecord(recordMode, recordAudio)) {
            if (callback != null) {
                // The callback receives null and runs before the start time and the timer are set.
                callback.onValue(null);
            }
            if (resetStartTime) {
                recordStartTime = SystemClock.uptimeMillis();
            }
            System.out.println("=========mRecordStartTime:" + recordStartTime);
            // The first tick runs one second after the start and is posted with recordInfoView as
            // its token.
            handler.postAtTime(recordTimerTask, recordInfoView, SystemClock.uptimeMillis() + 1000);
            return true;
        }
        // On failure a dialog is shown: with album support it points to choosing from the album,
        // otherwise it carries RecordFailureAction and is skipped while a dialog is already
        // showing; false is returned either way.
        if (supportAlbum) {
            DialogUtils.showDialog("视频拍摄失败,请打开您的相机拍摄视频后，从相册选择上传");
        } else {
            if (DialogUtils.dialigIsShowing()) {
                return false;
            }
            DialogUtils.showDialog("视频拍摄失败，建议您更换其它手机进行拍摄", new RecordFailureAction(this));
        }
        return false;
    }

    /**
     * Replaces any earlier listener before the recording is ended.
     */
    public Bitmap captureBitmap(OnCaptureListener listener) {
        this.captureListener = listener;
        return takePicture();
    }

    /**
     * Unlike setZoom, this swallows any Exception or Error the camera throws.
     */
    public void applyZoom(int value) {
        if (cameraView == null) {
            return;
        } else {
            try {
                cameraView.setZoom(value);
            } catch (Exception | Error e) {
                return;
            }
        }
    }

    /**
     * Focuses at the middle of the display, e.g. 1080x1920 gives (540, 960); a pending skip
     * requested by setCaptureListener clears the flag and returns without focusing.
     */
    public void focusAtCenter() {
        int[] size = getScreenWH();
        Point center = new Point(size[0] / 2, size[1] / 2);
        if (cameraView == null) {
            focusing = false;
            return;
        } else if (focusing) {
            focusing = false;
            return;
        }
        try {
            // The indicator starts only after the camera accepts the focus request, so a throw
            // leaves it idle.
            cameraView.focusAt(center, autoFocusCallback);
            focusView.startFocus(center);
        } catch (Exception | Error e) {
            return;
        }
    }

    public void takePicture(Camera.PictureCallback pictureCallback, OnCaptureListener captureListener) {
        if (cameraView == null) {
            return;
        }
        cameraView.takePicture(pictureCallback, captureListener);

    }
    /**
     * Sets and then clears focusing within the same call, so it also cancels a skip that
     * setCaptureListener had requested.
     */
    public void focusAt(Point point) {
        focusing = true;

        cameraView.focusAt(point, autoFocusCallback);
        // 通知view 正在聚焦
        focusView.startFocus(point);
        // 首次对焦后，可重新聚焦
        focusing = false;
        // From now on the scheduled tasks wait 2500 ms.
        focusDelayMillis = 2500;

    }

    public interface OnRecordListener {
        void onRecordFinished(long duration, String destPath);
    }

    /**
     * Turns captured byte arrays into Bitmaps and picks the decode path from the data size in
     * kilobytes.
     */
    final class BitmapDecoder {

        /**
         * 捕获照片
         */
        public Bitmap decodeSampled(byte[] data) {
            Bitmap rawBitmap = null;
            if (data == null) {
                return null;
            }
            // Integer division by 1024, e.g. 2,150,000 bytes gives 2099, which selects sample size
            // 2 below.
            int length = data.length / 1024;
            // Data under 2000 KB is decoded at full resolution; any Exception or Error,
            // out-of-memory included, is printed and null is returned.
            if (length < 2000) {
                try {
                    // get() is called at once, so the caller receives the decoded bitmap itself.
                    rawBitmap = (new SoftReference<>(BitmapFactory.decodeByteArray(data, 0, data.length))).get();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
                return rawBitmap;
            }
            // Larger images are decoded with a bigger sample size
            int samplesize;
            // A sample size of n makes the decoder keep every nth pixel in each dimension; the
            // size grows by one per band, from 2 for 2000 to 2199 up to 8 at 4500 and above.
            if (length < 2200) {
                samplesize = 2;
            } else if (length < 2500) {
                samplesize = 3;
            } else if (length < 3000) {
                samplesize = 4;
            } else if (length < 3500) {
                samplesize = 5;
            } else if (length < 4000) {
                samplesize = 6;
            } else if (length < 4500) {
                samplesize = 7;
            } else {
                samplesize = 8;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = samplesize;
            ByteArrayInputStream byteArrayIs = null;
            try {
                byteArrayIs = new ByteArrayInputStream(data);
                rawBitmap = (new SoftReference<>(BitmapFactory.decodeStream(byteArrayIs, null, options)))
                        .get();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            } finally {
                // The stream is closed whatever the decode outcome, and any error from closing is
                // ignored.
                if (byteArrayIs != null) {
                    try {
                        byteArrayIs.close();
                    } catch (Exception e) {
                    }
                }
            }

            return rawBitmap;

        }

        /**
         * 捕获一整张照片
         */
        public Bitmap decodeFull(byte[] data) {
            Bitmap rawBitmap = null;
            if (data == null) {
                return null;
            }
            int length = data.length / 1024;
            if (length < 2000) {
                try {
                    rawBitmap = (new SoftReference<>(BitmapFactory.decodeByteArray(data, 0, data.length))).get();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
                return rawBitmap;
            }
            int samplesize = 1;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = samplesize;
            ByteArrayInputStream byteArrayIs = null;
            try {
                byteArrayIs = new ByteArrayInputStream(data);
                rawBitmap = (new SoftReference<>(BitmapFactory.decodeStream(byteArrayIs, null, options)))
                        .get();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            } finally {
                if (byteArrayIs != null) {
                    try {
                        byteArrayIs.close();
                    } catch (Exception e2) {
                    }
                }
            }
            return rawBitmap;
        }
    }
    /**
     * Focuses where a single finger is lifted and ignores gestures that involved a second finger.
     */
    private final class TouchFocusListener implements OnTouchListener {
        // 1 once a second finger has touched, so releasing does not trigger a focus
        private int touchMode = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Masking removes the pointer-index bits, so a second finger going down matches
            // ACTION_POINTER_DOWN whichever pointer it is.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchMode = 0;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    touchMode = 1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    if (touchMode != 1) {
                        // The coordinates are the event position within this view.
                        Point point = new Point((int) event.getX(), (int) event.getY());
                        focusAt(point);
                    }
                    break;
            }
            // Consuming every event keeps the gesture routed here so that ACTION_UP arrives.
            return true;
        }

    }

}
