/*
 * Runs the exam video-recording screen. handleIntent reads a VideoUploadParamsModel from the
 * intent and configures the CameraContainer, the progress view and the time limits.
 * fetchRecordState resets the UI and starts AudioDownloader with a callback. Audio prompts from
 * AudioPlayer are chained through small runnables that end in exitRecording, which asks
 * PermissionHelper for video permissions; startVideo and openCamera then start the recorder. A
 * stop goes through stopRecord or handleMessage into finishRecording, and onCaptureReady passes
 * the file to saveRecordedVideo, which saves it on BackgroundExecutor. The flags isRecording,
 * isSaving, forceStop and isSnapshotUpload carry state between these steps. handleIntent writes to
 * the bound views, so initViews must already have run.
 */
package cn.seltenix.app.act.video;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.broadcastreceiver.HeadsetReceiver;
import cn.seltenix.app.broadcastreceiver.HomeKeyReceiver;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.db.VideoExamLogDao;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.video.VideoUploadParamsModel;
import cn.seltenix.app.utils.AppInstallUtils;
import cn.seltenix.app.utils.DeviceInfoCollector;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.StatusBarUtils2;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.video.AudioDownloader;
import cn.seltenix.app.utils.video.VideoCacheUtils;
import cn.seltenix.app.widget.VideoRecordProgressView;
import cn.seltenix.app.widget.audio.AudioPlayer;
import cn.seltenix.app.widget.camera.CameraContainer;
import cn.seltenix.app.widget.camera.CameraView;
import permissions.dispatcher.PermissionRequest;

/**
 * 视频录制（网络考试）
 */
public class YksVideoCameraActivity extends BaseActivity implements CameraContainer.OnCaptureListener, HeadsetReceiver.HeadsetListener {
    private static final String TAG = "YksVideoCameraActivity";
    View examTextTipLayout;
    CameraContainer cameraContainer;
    /**
     * Recording file name handed to cameraContainer. It falls back to ".yks_tmp_video.mp4" when
     * the intent gives none, and startUploadVideo replaces it with a cache name.
     */
    String fileName;
    /**
     * Exam parameters read by handleIntent. They drive the camera position, the time limits, and
     * the phone-check, auto-record and photo-upload modes.
     */
    VideoUploadParamsModel paramModel;
    /**
     * 考试内容
     */
    private String examText;

    /**
     * 考试说明语音地址
     */
    private String voiceUrl;
    /**
     * 镜头方向，分为 front(前) 和 back(后)方向
     */
    private String cameraPosition;
    /**
     * 当前使用的摄像头方向
     */
    private String cameraFacing;
    boolean isPlayingTip = false;
    /**
     * 是否处于录制状态
     */
    private boolean isRecording = false;

    /**
     * 单位:秒，默认不限时,小于等于0为不限时
     */
    int maxLength = 0;
    /**
     * 最短录制时长，单位:秒
     */
    private int minLength = 0;
    /**
     * 是否强制停止录制
     */
    private boolean forceStop = false;
    /**
     * 是否是长视频，长视频不检查最短录制时长
     */
    boolean isLongVideo = false;
    /**
     * 标记本次停止拍摄是否是自动完成，本次拍摄时长到了，自然结束的
     */
    boolean isAutoStop = false;
    /**
     * 标记拍摄照片的快照
     */
    boolean isSnapshotUpload = false;
    String tempPath = null;
    private View cameraLayout;
    private TextView examTextView;

    private View nextLayout;
    private ImageView bodyTipImageView;

    /**
     * 结束录制按钮
     */
    VideoRecordProgressView recordProgressView;

    /**
     * 切换摄像头
     */
    private ImageView switchButton;

    /**
     * 考试参考图片
     */
    ImageView thumbnailView;

    /**
     * Reference image URL from the parameters; layoutThumbnail hides the thumbnail when it is
     * blank.
     */
    private String imageUrl;
    private HeadsetReceiver headsetReceiver;
    /**
     * 正在切换前后置摄像头
     */
    private boolean isSwitchingCamera = false;
    /**
     * 剩余考试时间（秒），小于等于0时不限制
     */
    private long stuExamTime = -1;
    /**
     * Wall-clock millis set in handleIntent; checkTimeLimit measures the elapsed exam time from
     * this point, not from the start of recording.
     */
    private long startTime = -1;
    boolean isPaused = false;
    /**
     * 是否已提示考试时间即将结束
     */
    private boolean isTimeWarned = false;
    /**
     * Checked by saveRecordedVideo only on its blank-fileName path, where a second save shows a
     * waiting toast instead.
     */
    private boolean isUploading = false;
    /**
     * 标记是否正在保存视频
     */
    boolean isSaving = false;
    long lastClickTime = 0;

    /**
     * Registered in initData and unregistered in onDestroy, where the null check covers an
     * activity that never reached initData.
     */
    private HomeKeyReceiver homeKeyReceiver;

    /**
     * 有考试语音时直接开始录制，否则先播放对焦提示音
     */
    private void playFocusTip() {
        // When the exam has its own voice URL, the focus prompt is skipped and recording setup
        // starts at once. Otherwise ExitRecordingRunnable is passed as the prompt's follow-up.
        if (!StringUtils.isBlank(voiceUrl)) {
            exitRecording();
        } else {
            AudioPlayer.play(R.raw.audio_video_exam_tip_focus_camera_v2, new ExitRecordingRunnable(this));
        }
    }

    void playStartExamTip() {
        // Plays nothing when DeviceUtils reports another activity, so a delayed prompt does not
        // sound over a different screen.
        if (!(DeviceUtils.getActivity() instanceof YksVideoCameraActivity)) {
            return;
        }
        AudioPlayer.play(R.raw.audio_video_exam_tip_start_exam_v2, new PostPlayUrlRunnable(this));
    }

    void registerHeadsetReceiver() {
        // When the exam allows external devices, no receiver is created and headsetReceiver stays
        // null, which onDestroy checks before unregistering.
        if (paramModel != null && paramModel.isAllowPlugin()) {
            return;
        }
        headsetReceiver = new HeadsetReceiver(this);
        // 初始化过滤器
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);//headphones插入或拔出时接收广播(有线耳机)
        // BluetoothDevice.ACTION_ACL_CONNECTED 设备的ACL连接建立。
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        // BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED 设备的ACL连接断开请求。
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        // BluetoothDevice.ACTION_ACL_DISCONNECTED 设备的ACL连接断开。
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // 注册
        registerReceiver(headsetReceiver, filter);
    }

    private void registerHomeKeyReceiver() {
        homeKeyReceiver = new HomeKeyReceiver();
        // HomeKeyReceiver receives the close-system-dialogs broadcast. Its listener is set right
        // after registration, and RecordHomeKeyListener handles the events.
        final IntentFilter intentFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        registerReceiver(homeKeyReceiver, intentFilter);
        homeKeyReceiver.setListener(new RecordHomeKeyListener(this));
    }

    /**
     * 重置录制界面，并按镜头方向设置摄像头
     */
    private void resetRecordingUi() {
        // Hides the controls and clears the recording flags, then picks the camera. If onClick has
        // just switched it, the user's choice is kept and only the flag is cleared. Otherwise
        // "front" or "all_default_front" selects the front camera, and every other value,
        // including null, selects the back one. The switch button stays visible unless the
        // position is exactly "front" or "back". For example, "all_default_front" opens the front
        // camera and still shows the switch button.
        recordProgressView.setVisibility(View.GONE);
        recordProgressView.resetProgress();
        forceStop = false;
        isSaving = false;
        isRecording = false;
        switchButton.setVisibility(View.GONE);
        thumbnailView.setVisibility(View.GONE);
        if (isSwitchingCamera) {
            isSwitchingCamera = false;
        } else if ("front".equals(cameraPosition) || "all_default_front".equals(cameraPosition)) {
            cameraFacing = "front";
            if (!cameraContainer.isFrontFacing()) {
                cameraContainer.switchCamera();
            }

        } else if ("back".equals(cameraPosition) || "all_default_back".equals(cameraPosition)) {
            cameraFacing = "back";
            if (cameraContainer.isFrontFacing()) {
                cameraContainer.switchCamera();
            }
        } else {
            cameraFacing = "back";
            if (cameraContainer.isFrontFacing()) {
                cameraContainer.switchCamera();
            }
        }

        if (!"front".equals(cameraPosition) && !"back".equals(cameraPosition)) {
            switchButton.setVisibility(View.VISIBLE);
        }
    }

    void showBodyTip() {
        // In phone-check mode the body tip is hidden: auto-record requests permissions at once
        // with no button, otherwise the button is shown. In other modes the body prompt plays and
        // EnableButtonRunnable receives the button.
        nextLayout.setVisibility(View.VISIBLE);
        Button startRecordBtn = (Button) nextLayout.findViewById(R.id.startRecordBtn);
        FrameLayout.LayoutParams bodyParams = (FrameLayout.LayoutParams) bodyTipImageView.getLayoutParams();
        // The layout params can be null before the view is laid out.
        if (bodyParams == null) {
            bodyParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        // The top margin is 23dp by default and 40dp in portrait, with 50dp on both sides.
        int topMargin = DensityUtils.dp2px(this, 23.0F);
        if (DeviceUtils.isPortrait()) {
            topMargin = DensityUtils.dp2px(this, 40.0F);
        }
        final int leftMargin = DensityUtils.dp2px(this, 50.0F);
        bodyParams.setMargins(leftMargin, topMargin, leftMargin, 0);
        bodyTipImageView.setLayoutParams(bodyParams);
        if (DeviceUtils.isPortrait()) {
            bodyTipImageView.setImageResource(R.mipmap.ic_video_exam_body_tip_portrait);
        } else {
            bodyTipImageView.setImageResource(R.mipmap.ic_video_exam_body_tip_land);
        }
        bodyTipImageView.setVisibility(View.VISIBLE);
        // Asks the container to schedule its record check again while the body tip is shown.
        cameraContainer.scheduleRecordCheck();
        startRecordBtn.setOnClickListener(new RecordClickListener(this));
        if (paramModel.isPhoneCheck()) {
            bodyTipImageView.setVisibility(View.GONE);
            recordProgressView.setVisibility(View.GONE);
            if (paramModel.isAutoRecord()) {
                // 自动录制，自动开始录制
                startRecordBtn.setVisibility(View.GONE);
                PermissionHelper.requestVideoPermissions(this);
            } else {
                startRecordBtn.setVisibility(View.VISIBLE);
            }
        } else {
            bodyTipImageView.setVisibility(View.VISIBLE);
            AudioPlayer.play(R.raw.audio_video_exam_tip_body_v2, new EnableButtonRunnable(this, startRecordBtn));
        }
    }

    void showExamText() {
        // The panel is made visible before layoutExamText runs, because that method does nothing
        // for a view that is GONE.
        if (StringUtils.isBlank(examText)) {
            examTextTipLayout.setVisibility(View.GONE);
        } else {
            examTextTipLayout.setVisibility(View.VISIBLE);
            examTextView.setText(Html.fromHtml(examText));
            layoutExamText(true);
        }
    }

    /**
     * 开始录制
     */
    void beginExam() {
        // 开始记录倒计时，等待结束
        isSaving = false;
        // isRecording is set before the timer thread starts. In phone-check mode the progress bar
        // stays hidden.
        isRecording = true;
        if (paramModel != null && paramModel.isPhoneCheck()) {
            recordProgressView.setVisibility(View.GONE);
        } else {
            recordProgressView.setVisibility(View.VISIBLE);
        }
        Handler handler = getHandler();
        // Every call starts a new thread; RecordTimerRunnable gets the activity handler to report
        // back through.
        Thread thread = new Thread(new RecordTimerRunnable(this, handler));
        thread.start();
    }

    /**
     * 重置提示状态，并申请权限开始录制
     */
    void exitRecording() {
        // Clearing isSnapshotUpload makes openCamera use plain startRecording instead of segment
        // recording.
        isSnapshotUpload = false;
        isPlayingTip = false;
        PermissionHelper.requestVideoPermissions(this);
    }

    /**
     * 准备新的录制文件并开始录制
     */
    void startUploadVideo() {
        if (paramModel == null) {
            return;
        }
        // Setting isSnapshotUpload sends openCamera down the segment-recording branch. The max
        // count is fixed at 1000 before findInvalidCacheName picks a name from the id and that
        // count.
        isSnapshotUpload = true;
        paramModel.setMaxCount(1000);
        fileName = VideoCacheUtils.findInvalidCacheName(paramModel.getId(), paramModel.getMaxCount());
        cameraContainer.setFileName(fileName);
        startVideo();
    }

    /**
     * 停止录制
     */
    boolean stopRecording() {
        // Not forced, so the minimum-length check in stopRecord applies.
        return stopRecord(false);
    }

    /**
     * 播放提示音,然后开始录制
     */
    void playBeepThenRecord() {
        // With a voice URL the beep has no follow-up, and PlayAudioRunnable is posted 1000 ms
        // later. Without one, PostAudioRunnable follows the beep.
        if (!StringUtils.isBlank(voiceUrl)) {
            AudioPlayer.play(R.raw.beep, null);
            getHandler().postDelayed(new PlayAudioRunnable(this), 1000);
        } else {
            AudioPlayer.play(R.raw.beep, new PostAudioRunnable(this));
        }
    }

    private void scheduleSnapshot() {
        // Runs StopIfNotSavingRunnable after one second. stopRecord clears every handler callback,
        // so a stop within that second cancels it.
        getHandler().postDelayed(new StopIfNotSavingRunnable(this), 1000);
    }

    private void handleIntent() {
        Intent intent = getIntent();
        // A missing intent or missing parameters are logged, and the screen closes before any
        // field is set.
        if (intent == null) {
            VideoExamLogDao.saveMsg("intent为空了");
            finish();
            return;
        }

        paramModel = (VideoUploadParamsModel) intent.getSerializableExtra("paramModel");
        if (paramModel == null) {
            VideoExamLogDao.saveMsg("paramsModel为空了");
            finish();
            return;
        } else if (paramModel.getSegmentTime() >= 600) {// 10*60秒
            isLongVideo = true;
        } else {
            isLongVideo = false;
        }
        VideoExamLogDao.saveMsg("网络考试参数：" + JsonUtils.toJson(paramModel));
        examText = paramModel.getText();
        voiceUrl = paramModel.getVoiceUrl();
        cameraPosition = paramModel.getCameraPosition();
        maxLength = paramModel.getMaxLength();
        stuExamTime = paramModel.getStuExamTime();
        startTime = System.currentTimeMillis();
        // A limit of 0 or less means unlimited, so the progress maximum becomes Integer.MAX_VALUE.
        // For example, maxLength 120 gives a maximum of 120.
        if (maxLength > 0) {
            recordProgressView.setMaxProgress(maxLength);
        } else {
            recordProgressView.setMaxProgress(Integer.MAX_VALUE);
        }
        minLength = paramModel.getMinLength();
        final boolean supportAlbum = paramModel.getSupportAlbum();
        fileName = paramModel.getFileName();
        if (fileName == null || fileName.length() == 0) {
            fileName = ".yks_tmp_video.mp4";
            paramModel.setFileName(fileName);
        }
        cameraContainer.setFileName(fileName);
        if (paramModel != null && paramModel.isAutoRecord()) {
            // In auto-record mode the file name is saved against the seId before any recording
            // starts.
            VideoCacheUtils.saveVideoInfo(paramModel.getSeId(), fileName, null, -1L, false);
        }
        cameraContainer.setQuality(paramModel.getQuality());
        cameraContainer.setSupportAlbum(supportAlbum);
        imageUrl = paramModel.getImageUrl();
    }

    private void initCamera() {
        // Exceptions and Errors from the container are only printed, so the record listener below
        // is still attached.
        try {
            cameraContainer.scheduleRecordCheck();
            // 关闭闪光灯
            cameraContainer.setFlashMode(CameraView.FlashMode.OFF);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        cameraContainer.setRecordListener(new RecordProgressListener(this));
    }

    @Override
    public void finish() {
        VideoExamLogDao.saveMsg("finish");
        // Marks the screen as saving and cancels pending container tasks before the activity
        // closes. It also releases any prompt that is still playing. It is reached from the
        // missing-intent, not-logged-in and device-plugged-in paths.
        isSaving = true;
        if (cameraContainer != null) {
            cameraContainer.cancelPendingTasks();
        }
        // 停止正在播放的提示音
        if (AudioPlayer.isPlaying()) {
            AudioPlayer.release();
        }
        if (fileName != null) {
            fileName.length();
        }
        super.finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only message 98789 is handled. It calls finishRecording directly, skipping stopRecord's
        // minimum-length check, and returns false on success. On an exception it clears
        // isRecording and returns true, and any other message also returns true.
        if (msg != null && msg.what == 98789) {
            if (cameraContainer == null) {
                return true;
            }
            try {
                YksUserBaseModel.getInstance().getUserId();
                VideoExamLogDao.saveMsg("录制自然结束了，接收到消息，开始执行stopRecord");
                isAutoStop = false;
                cameraContainer.finishRecording(this);
                return false;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
            isRecording = false;
            return true;
        }
        return true;
    }

    @Override
    public void initData() {
        // The record listener is attached before the parameters are read. fetchRecordState must
        // come after handleIntent, because without paramModel it only resets the UI.
        initCamera();
        handleIntent();
        fetchRecordState(true);
        registerHomeKeyReceiver();
    }

    @Override
    public void initViews() {
        cameraLayout = findViewById(R.id.cameraLayout);
        cameraContainer = cameraLayout.findViewById(R.id.container);
        examTextTipLayout = cameraLayout.findViewById(R.id.examTextTipLayout);
        examTextView = examTextTipLayout.findViewById(R.id.examTextView);
        ScrollView scrollView = examTextTipLayout.findViewById(R.id.scrollView);
        examTextTipLayout.setClickable(true);
        examTextView.setClickable(true);
        scrollView.setClickable(true);
        // One listener on the panel, the scroll view and the text means a tap on any of them
        // toggles the exam text.
        ExamTextToggleClickListener listener = new ExamTextToggleClickListener(this);
        examTextTipLayout.setOnClickListener(listener);
        examTextView.setOnClickListener(listener);
        scrollView.setOnClickListener(listener);

        nextLayout = findViewById(R.id.nextLayout);
        bodyTipImageView = nextLayout.findViewById(R.id.bodyTipImgView);

        // The progress view is the doneBtn, so onClick treats taps on it as stop or start
        // requests.
        recordProgressView = cameraLayout.findViewById(R.id.doneBtn);

        switchButton = findViewById(R.id.switchBtn);
        thumbnailView = findViewById(R.id.imageView);
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
        if (cameraLayout.getVisibility() == View.VISIBLE && !FeatureFlags.isUrlRewriteActive() && isRecording) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onClick(View view) {
        final int id = view.getId();
        if (id == R.id.switchBtn) {
            // Switching is ignored while recording.
            if (isRecording) {
                return true;
            }
            final CameraContainer cameraContainer = this.cameraContainer;
            if (cameraContainer == null) {
                return true;
            }
            final boolean isFrontFacing = cameraContainer.isFrontFacing();
            // The flag tells the next resetRecordingUi to keep this choice. cameraFacing is
            // flipped from the current facing before the switch.
            isSwitchingCamera = true;
            if (isFrontFacing) {
                cameraFacing = "back";
            } else {
                cameraFacing = "front";
            }
            cameraContainer.switchCamera();
        } else if (id == R.id.doneBtn) {
            // While recording, confirming the dialog runs ManualStopRecordRunnable. When idle, the
            // tap starts the permission and recording setup.
            if (isRecording) {
                DialogUtils.showDialog("提示", "考试时间尚未结束，确定停止录制？", "取消", "确定", null, new ManualStopRecordRunnable(this));
            } else {
                exitRecording();
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below Lollipop the method returns before setContentView, leaving only the exit dialog.
        if (Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT) {
            // 系统版本过低
            DialogUtils.showDialog("系统版本过低", new VersionTooLowExitRunnable(this));
            return;
        }
        StatusBarUtils2.setStatusBarColorCompat(this, R.color.transparent);
        setContentView(R.layout.act_video_camera);

        // 记录进入页面的日志
        VideoExamLogDao.saveMsg("进入网络考试录制页面");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // Each receiver is set to null after unregistering, so a repeated destroy does not
        // unregister it twice.
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
            homeKeyReceiver = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Refreshes the recording state but keeps the parameters read from the first intent, since
        // handleIntent is not called again.
        fetchRecordState(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        VideoExamLogDao.saveMsg("onPause,录制状态：" + isRecording);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onPermissionResult(YksVideoCameraActivity.this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoExamLogDao.saveMsg("进入onResume");
        BaoMingApp app = (BaoMingApp) getApplication();
        // The screen closes whenever the application does not report a logged-in user.
        if (app != null && app.isLoggedIn()) {
            return;
        }
        VideoExamLogDao.saveMsg("用户未登陆，退出了");
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        VideoExamLogDao.saveMsg("onStop,录制状态：" + isRecording);
        // Stopping in onStop is forced, so the minimum length is not checked and forceStop reaches
        // the save step.
        if (isRecording) {
            isAutoStop = false;
            stopRecord(true);
            VideoExamLogDao.saveMsg("在onStop里停止录制了");
        }
    }

    /**
     * 开始录制
     */
    public void startVideo() {
        // Without an open camera nothing starts. Phone-check mode, missing parameters or a
        // non-photo exam go straight to recording. For a photo exam, a camera without
        // video-snapshot support takes a picture through tryOpenCamera(true), and otherwise a
        // one-second stop is scheduled before recording starts.
        final Camera mCamera = cameraContainer.getCamera();
        if (mCamera == null) {
            return;
        }
        if (paramModel == null || paramModel.isPhoneCheck()) {
            openCamera();
        } else if (!paramModel.isPhotoUpload()) {
            openCamera();
        } else {
            //拍摄照片
            if (!mCamera.getParameters().isVideoSnapshotSupported()) {
                tryOpenCamera(true);
            } else {
                scheduleSnapshot();
                openCamera();
            }
        }
    }

    /**
     * 打开摄像头
     */
    final void openCamera() {
        try {
            // Any facing other than "front", including null, counts as the back camera.
            boolean isBackCamera = !"front".equals(cameraFacing);
            if (isSnapshotUpload) {
                // isRecording takes the start call's return value. If an exception is thrown, it
                // keeps its previous value.
                isRecording = cameraContainer.startSegmentRecording(new SegmentRecordReadyListener(this));
            } else {
                if (isLongVideo) {
                    // For long videos the recording info is explicitly not hidden.
                    cameraContainer.setHideRecordingInfo(false);
                }
                isRecording = cameraContainer.startRecording(1, isBackCamera, new RecordReadyListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    final boolean checkTimeLimit() {
        boolean isLeft = true;
        // 未设置考试时间，不限制
        if (stuExamTime <= 0) {
            return true;
        }
        // Whole seconds are used, since the division truncates. For example, with stuExamTime 600
        // and 550 s used, leftTime is 50, which is under 60, so the warning is shown once and the
        // method returns true. At 600 s used, leftTime is 0 and it returns false.
        long useExamTime = (System.currentTimeMillis() - startTime) / 1000;
        long leftTime = stuExamTime - useExamTime;
        if (leftTime <= 0) {
            // 时间到
            isLeft = false;
        } else if (leftTime < 60 && !isTimeWarned) {
            isTimeWarned = true;
            // 开始提示
            DeviceUtils.runOnUiThread(new LowTimeToastRunnable(this));
        }
        return isLeft;
    }


    final boolean checkCameraPermission() {
        if (AppInstallUtils.hasPermissions(YksVideoCameraActivity.this)) {
            // 有权限
            isSaving = true;
            return true;
        }
        return false;
    }

    final void layoutExamText(boolean isFull) {
        // Skips a panel that is GONE. The full state fills the parent and restores the HTML text.
        // The collapsed state is a 60dp grey square with a short label, one status-bar height in
        // from the left, and 20dp / 5 = 4dp padding. Both states sit one status-bar height from
        // the top.
        if (examTextTipLayout != null && examTextTipLayout.getVisibility() != View.GONE) {
            FrameLayout.LayoutParams textTipLayoutParams = (FrameLayout.LayoutParams) examTextTipLayout.getLayoutParams();
            if (textTipLayoutParams == null) {
                textTipLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            }
            int statusBarHeight = StatusBarUtils2.getStatusBarHeight(this);
            int padding = DensityUtils.dp2px(this, 20.0F);
            if (isFull) {
                // The tag records full (1) or collapsed (0) state.
                textTipLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                textTipLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                textTipLayoutParams.leftMargin = 0;
                examTextTipLayout.setTag(1);
                examTextView.setText(Html.fromHtml(examText));
                examTextView.setGravity(Gravity.LEFT);
                examTextView.setPadding(padding, padding, padding, padding);
                examTextTipLayout.setBackground(null);
            } else {
                textTipLayoutParams.width = DensityUtils.dp2px(this, 60.0F);
                textTipLayoutParams.height = textTipLayoutParams.width;
                examTextTipLayout.setTag(0);
                textTipLayoutParams.leftMargin = statusBarHeight;
                padding = padding / 5;
                examTextView.setPadding(padding, padding, padding, padding);
                examTextView.setGravity(Gravity.CENTER);
                examTextView.setText("查看\n内容");
                examTextTipLayout.setBackgroundColor(DeviceUtils.getColor(R.color.grayd2));
            }
            textTipLayoutParams.topMargin = statusBarHeight;
            examTextTipLayout.setLayoutParams(textTipLayoutParams);
        }
    }

    final void layoutThumbnail(boolean isFull) {
        // A blank URL hides the view and tags it collapsed (0). Otherwise the tag records full (1)
        // or collapsed, as it does for the text panel.
        if (StringUtils.isBlank(imageUrl)) {
            thumbnailView.setVisibility(View.GONE);
            thumbnailView.setTag(0);
        } else {
            thumbnailView.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) thumbnailView.getLayoutParams();
            if (imageParams == null) {
                imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            }
            int statusBarHeight = StatusBarUtils2.getStatusBarHeight(this);
            if (isFull) {
                imageParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                imageParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                thumbnailView.setBackgroundColor(DeviceUtils.getColor(R.color.white_thirty_percent));
                thumbnailView.setTag(1);
            } else {
                int width = DensityUtils.dp2px(this, 60.0F);
                imageParams.width = width;
                imageParams.height = width;
                if (examTextTipLayout != null && examTextTipLayout.getVisibility() == View.VISIBLE) {
                    // Places the thumbnail beside a visible collapsed text panel, with a gap of
                    // one status-bar height. For example, a 24px status bar and a 60dp width of
                    // 120px give 24 * 2 + 120 = 168px.
                    imageParams.leftMargin = statusBarHeight * 2 + width;
                } else {
                    imageParams.leftMargin = statusBarHeight;
                }

                thumbnailView.setBackgroundColor(DeviceUtils.getColor(R.color.transparent));
                thumbnailView.setTag(0);
            }
            imageParams.topMargin = statusBarHeight;
            thumbnailView.setLayoutParams(imageParams);
            // The image is reloaded and a new click listener is attached on every call.
            ImageLoader.loadImageWithCallbackDefault(thumbnailView, imageUrl, new VideoImageLoadCallback(this));
            thumbnailView.setOnClickListener(new ThumbnailToggleClickListener(this));
        }
    }

    final void startExamFlow(boolean checkHeadset) {
        // Headset detection runs only when the caller asks for it. Phone-check mode skips the
        // focus prompt and goes straight to permissions.
        if (checkHeadset && DeviceInfoCollector.hasHeadset()) {
            // 检测到耳机了，提示断开耳机
            DialogUtils.showDialog("请断开外部设备后再开始录制", new NoopRunnable(this));
        } else {
            nextLayout.setVisibility(View.GONE);
            if (paramModel != null && paramModel.isPhoneCheck()) {
                // 不播放
                exitRecording();
            } else {
                playFocusTip();
            }
        }
    }

    /**
     * 停止录制
     *
     * @param isForce 是否强制停止，强制停止时不检查最短录制时长
     * @return
     */
    private boolean stopRecord(boolean isForce) {
        // 停止正在播放的提示音
        if (AudioPlayer.isPlaying()) {
            // The prompt is stopped and all handler callbacks and messages are removed before
            // isRecording is checked. A call while idle still cancels pending work, including the
            // delayed snapshot stop and message 98789.
            AudioPlayer.stopPlaying();
        }
        bodyTipImageView.setVisibility(View.GONE);
        getHandler().removeCallbacksAndMessages(null);
        Log.d(TAG, "所有消息都被移除了");
        if (!isRecording) {
            return true;
        }
        if (!isForce) {
            // 长视频不检查，短视频必须录制最短视频时长
            if (!isLongVideo && minLength > 0 && minLength > cameraContainer.getRecordTime() / 1000) {
                DialogUtils.showToast("录制视频长度不够");
                return true;
            }
        } else {
            // onCaptureReady reads forceStop and passes it to the save step; only resetRecordingUi
            // clears it.
            forceStop = true;
        }
        try {
            if (!isLongVideo) {
                isSaving = true;
            }
            // Thumbnail return is switched off before finishing, so the capture callback is not
            // asked for a video thumbnail.
            cameraContainer.setReturnVideoThumbnail(false);
            cameraContainer.finishRecording(this);
        } catch (Exception e) {
            AnalyticsHelper.trackAppError("YksVideoCamera", 511, e);
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 弹出提示，权限可能被禁用了
     */
    void showPermissionDisabledToast() {
        DialogUtils.showToast("sd卡读写、相机及录音等权限被关闭，如您需要打开请到设置--应用管理中找到示例应用手动打开");
    }

    public void reloadIfVisible() {
        if (cameraLayout.getVisibility() == View.VISIBLE) {
            fetchRecordState(true);
        }
    }

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * 弹出提示，权限申请被拒绝了
     */
    void showPermissionDeniedToast() {
        DialogUtils.showToast("sd读写、相机及录音等权限申请被拒绝");
    }

    final void tryOpenCamera(final boolean reopen) {
        cameraContainer.takePicture(new PictureTakenCallback(this, reopen), null);
    }

    /**
     * 获取录制状态，是否允许录制、录制参数等
     *
     * @param needInit 需要初始化，加载页面等
     */
    private void fetchRecordState(boolean needInit) {
        resetRecordingUi();
        if (paramModel == null) {
            return;
        }
        AudioDownloader.getInstance().start(getHandler(), needInit, paramModel.getId(), voiceUrl, new VideoUploadCallback(this));
    }


    /**
     * 保存已录制的视频文件，统计并上传
     */
    private boolean saveRecordedVideo(boolean forceStop) {
        // With a blank name the first call continues and sets isUploading, while later calls only
        // show a waiting toast.
        if (fileName == null || fileName.length() == 0) {
            VideoExamLogDao.saveMsg("save success error, fileName is null,forceStop:" + forceStop);
            if (isUploading) {
                DialogUtils.showToast("正在上传,请稍候...");
                return true;
            } else {
                isUploading = true;
            }
        }
        isSaving = false;
        String tempFile = cameraContainer.getFilePath();
        // Returns false when the container has no file path or another activity is in front,
        // logging the case and forceStop.
        if (StringUtils.isBlank(tempFile)) {
            VideoExamLogDao.saveMsg("save success error, tempfilepath is null,forceStop:" + forceStop);
            return false;
        } else if (tempFile != null && tempFile.length() != 0) {
            if (!(DeviceUtils.getActivity() instanceof YksVideoCameraActivity)) {
                VideoExamLogDao.saveMsg("save success error, current actitivity is not YksVideoCameraActivity,forceStop:" + forceStop);
                return false;
            } else {
                // Long videos get no blocking progress dialog.
                if (!isLongVideo) {
                    DialogUtils.showProgressDialog(false, "视频保存中，请稍后！");
                }
                // The record time is converted from milliseconds to whole seconds before
                // SaveVideoRunnable saves the file on BackgroundExecutor.
                long recordTime = cameraContainer.getRecordTime() / 1000;
                BackgroundExecutor.execute(new SaveVideoRunnable(this, tempFile, recordTime, forceStop));
                return true;
            }
        }
        return true;
    }

    @Override
    public void onCaptured(Bitmap thumb) {
        // Only clears the recording flag; saving is handled by onCaptureReady.
        isRecording = false;
    }

    @Override
    public void onCaptureReady(Bitmap thumb, boolean saveMp3) {
        // 录制视频结束时回调
        isSaving = false;
        // Hands over the forceStop set by stopRecord, and then marks the progress as complete.
        saveRecordedVideo(forceStop);
        Log.e("YksVideoCameraActivity", "视频拍摄结束了");
        recordProgressView.completeProgress();
        isRecording = false;
    }

    @Override
    public void onHeadsetChanged(boolean headsetConnected, boolean isPlugin) {
        // Only plug-in events matter. When the exam does not allow them, the screen closes, and a
        // dialog is posted one second later on a Handler bound to the current thread's looper.
        if (isPlugin) {
            boolean isAllowPlugin = paramModel != null && paramModel.isAllowPlugin();

            if (isAllowPlugin) {
                VideoExamLogDao.saveMsg("广播监听到插入外接设备了，但本次考试允许");
            } else {
                VideoExamLogDao.saveMsg("广播监听到插入外接设备了，本次考试不允许，退出页面");
                finish();
                Handler handler = new Handler();
                handler.postDelayed(new ExternalDeviceDialogRunnable(this), 1000);
            }
        }
    }

    public void showRationaleDialog(final PermissionRequest request) {
        // 为用户强调展示相机权限的缘由
        DialogUtils.showDialog("提示", "视频录制需要读取sd卡、相机及录音等的权限", "拒绝", "允许", request::cancel, request::proceed);
    }

    @Override
    public String getPageName() {
        return "竖屏视频拍摄";
    }

}
