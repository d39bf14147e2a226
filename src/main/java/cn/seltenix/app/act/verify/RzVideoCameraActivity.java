/*
 * Records a short spoken self-introduction video, or takes one picked from storage, shows a
 * confirmation screen with its cover, then uploads it and posts its metadata. Submission chains
 * two requests: the file upload (type 5000) keeps the returned URL and calls submitVideoInfo,
 * whose post (type 1002) registers two classes with the app and finishes the activity. The
 * recording, stopRequested and uploading flags are shared by clicks, camera callbacks, the message
 * handler and request callbacks, and they decide which clicks act. cameraLayout and confirmLayout
 * are switched together so that one screen shows at a time.
 */
package cn.seltenix.app.act.verify;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;
import cn.seltenix.app.model.rz.RzItemInfo;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageFileHelper;
import cn.seltenix.app.utils.PhotoFileUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.callbacks.UserUtils;
import cn.seltenix.app.widget.camera.CameraContainer;
import cn.seltenix.app.widget.camera.CameraView;
import cn.seltenix.app.widget.camera.VideoMediaHelper;

import permissions.dispatcher.PermissionRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class RzVideoCameraActivity extends BaseActivity implements CameraContainer.OnCaptureListener{
    TextView tipView;
    CameraContainer cameraContainer;
    Button doneButton;

    private ImageView coverImage;

    private View cameraLayout;
    private View confirmLayout;
    private View qaView;

    /**
     * True while a recording is starting or running, or while a delayed tip launch is pending; it
     * blocks most clicks, and back on the camera screen.
     */
    boolean recording = false;
    /**
     * Path of the last recorded or picked video. It is null until one exists and is reset when a
     * new recording starts, so submit then falls back to the container's file path.
     */
    private String localVideoPath = null;

    RzItemInfo itemInfo = null;
    /**
     * Result of the last successful upload. While it is non-null, submit repeats only the info
     * post instead of uploading again; it is cleared whenever a new video replaces the old one and
     * after the info post succeeds.
     */
    private UploadResp uploadResult;

    /**
     * Toggled by the switch button alongside switchCamera; startRecording receives its negation.
     */
    private boolean frontCamera = false;
    /**
     * Set when a submit starts and cleared by an upload success or any request error; while it is
     * true, submit taps only show a wait toast.
     */
    private boolean uploading = false;
    /**
     * When true, the done button finishes the running recording instead of being blocked; it is
     * cleared when a recording starts, completes or is submitted.
     */
    boolean stopRequested = false;

    /**
     * Gathers the item's fields and the uploaded file's long URL into the post body, skipping each
     * one that is null, so a missing item or upload result just sends fewer keys.
     */
    private void submitVideoInfo(){
        Map<String,Object> infoMaps = new HashMap<>();
        if(itemInfo != null){
            String resId = itemInfo.getResId();
            if(resId != null)
                infoMaps.put("resId",resId);
            Long tId = itemInfo.gettId();
            if(tId != null)
                infoMaps.put("tId",tId);
            String psId = itemInfo.getPsId();
            if(psId != null)
                infoMaps.put("psId",psId);
            String typeCode = itemInfo.getTypeCode();
            if(typeCode != null)
                infoMaps.put("typeCode",typeCode);
            String typeName = itemInfo.getTypeName();
            if(typeName != null)
                infoMaps.put("typeName",typeName);
            Integer ord = itemInfo.getOrd();
            if(ord != null){
                // ord is sent as text, so an order of 3 becomes "3".
                infoMaps.put("ord","" + ord);
            }
        }
        if(uploadResult != null){
            String longUrl = uploadResult.getLongUrl();
            if(longUrl != null)
                infoMaps.put("resUrl",longUrl);
        }
        // Type 1002 routes the reply to the second branch of httpReqSuccess.
        doPost(ReqApi.UserApi.UPLOADAUTHRES, infoMaps, null, 1002);
    }

    void showStorageDisabledTip(){
        DialogUtils.showToast("sd卡读写、相机及录音等权限被关闭，如您需要打开请到设置--应用管理中找到艺术升手动打开");
    }

    public void chooseVideo() {
        ImageFileHelper.cropImage("video/*");
    }

    @Override
    public void finish() {
        if(cameraContainer != null){
            cameraContainer.cancelPendingTasks();
        }
        super.finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 98789 sets the button back to "开始" and calls finishRecording(this). If that
        // returns normally the result is false. If it throws, recording is cleared and true is
        // returned. Any other message returns true.
        if(msg != null && msg.what == 98789){
            if(doneButton != null)
                doneButton.setText("开始");
           if(cameraContainer == null){
                return true;
           }
           boolean recordSuccess = true;
            try{
                cameraContainer.finishRecording(this);
                recordSuccess = false;
            }catch (Exception e){
                e.printStackTrace();
            }catch (Error e){
                e.printStackTrace();
            }
            if(recordSuccess) {
                recording = false;
            }
            return recordSuccess;
        }else {
            return true;
        }
    }

    @Override
    public boolean httpReqError(int reqType, String message) {
        uploading = false;
        DialogUtils.closeDialog();
        DialogUtils.showToast("上传失败");
        if(reqType == 5000)
            AppPrefs.removePref(this,"video_local_path");
        return false;
    }

    @Override
    public void httpReqSuccess(RespDataBase respData, boolean cache, int reqType) {
        if(5000 == reqType){
            uploading = false;
            if(respData == null)
                return;
            uploadResult = (UploadResp) respData.getDatas();
            if(uploadResult == null)
                return;
            String longUrl = uploadResult.getLongUrl();
            if(longUrl != null){
                AppPrefs.putPref(RzVideoCameraActivity.this,"video_upload_path",longUrl);
            }
            submitVideoInfo();
        }else if(1002 == reqType){
            BaoMingApp app = (BaoMingApp) getApplication();
            if(app != null){
                app.registerClass(MyIndexFragment.class);
                app.registerClass(RzIndexActivity.class);
            }
            uploadResult = null;
            finish();
            DialogUtils.showToast(respData.getMessage());
            return;
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if(intent != null){
            itemInfo = (RzItemInfo) intent.getSerializableExtra("rzItem");
        }
        String sex = LoginInfoCache.getInstance().getSex();
        String name = LoginInfoCache.getInstance().getExamName();
        if(sex == null || sex.length() == 0) {
            tipView.setText("点击“开始”\n请大声说出：“我叫" + name + "，性别 ”");
            UserUtils.requestWithToken(false, true, new UserInfoCallback(this));
        }else{
            tipView.setText("点击“开始”\n请大声说出：“我叫" + name + "，性别" + sex + "”");
        }
        cameraContainer.setCamearCallback(new OpenVideoRecordCallback(this));
        startRecordDelayed(500);
    }

    @Override
    public void initViews() {
        tipView = findViewById(R.id.tipView);
        cameraLayout = findViewById(R.id.cameraLayout);
        confirmLayout = findViewById(R.id.confirmLayout);

        cameraContainer =  cameraLayout.findViewById(R.id.container);
        cameraContainer.applyZoom(5);

        // A flash failure is only logged, so view setup continues.
        try{
            cameraContainer.setFlashMode(CameraView.FlashMode.OFF);
        }catch (Exception e){
            e.printStackTrace();
        }catch (Error e){
            e.printStackTrace();
        }
        cameraContainer.setRecordListener(new CountdownListener(this));

        coverImage = confirmLayout.findViewById(R.id.image);
        doneButton = findViewById(R.id.doneBtn);//视频拍摄完成按钮
        qaView = findViewById(R.id.qaBtn);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            String videoPath = PhotoFileUtils.resolveActivityResult(requestCode, data);
            long duration = VideoMediaHelper.getVideoDuration(videoPath);
            if(duration == 0L){
                DialogUtils.showToast("视频信息读取失败");
                return;
            }else if(duration > 8*1000){
                DialogUtils.showDialog("视频文件超过8秒不可上传");
                return;
            }
            // A blank path leaves localVideoPath unchanged but still switches to the confirm
            // screen.
            if (!StringUtils.isBlank(videoPath)) {
                localVideoPath = videoPath;
                // A new file invalidates any earlier upload, so submit uploads again.
                uploadResult = null;
                Bitmap bitmap = VideoMediaHelper.getVideoThumbnail(this,null, localVideoPath);
                if (bitmap != null) {
                    coverImage.setImageBitmap(bitmap);
                }else{
                    DialogUtils.showToast("视频封面图片获取失败");
                }
            }
            cameraLayout.setVisibility(View.GONE);
            confirmLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // The failure dialog is shown and the error is logged.
            DialogUtils.showDialog("文件路径获取失败");
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if(cameraLayout.getVisibility() == View.VISIBLE) {
            if (recording)
                return;
            super.onBackPressed();
        }else{
            recording = false;
            cameraLayout.setVisibility(View.VISIBLE);
            confirmLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onClick(View v) {
        // Every click, close included, is ignored while recording is true, except the done
        // button once a stop is requested.
        if(recording && !(v.getId() == R.id.doneBtn && stopRequested))
            return true;
       switch (v.getId()){
            case R.id.closeBtn:
                finish();
                break;
           case R.id.photoBtn:
               RzVideoPermissions.requestStorage(this);
               break;
            case R.id.btn_back:
            case R.id.rePhotoBtn:
                confirmLayout.setVisibility(View.GONE);
                cameraLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.switchBtn:
                if(recording)
                    return true;
                if(cameraContainer == null){
                    return true;
                }
                frontCamera = !frontCamera;
                cameraContainer.switchCamera();
                break;
            case R.id.doneBtn:
                // After a stop request, this press calls finishRecording(this) and skips the
                // permission check.
                if(stopRequested){
                    try{
                        cameraContainer.finishRecording(this);
                    }catch (Exception e){
                        e.printStackTrace();
                    }catch (Error e){
                        e.printStackTrace();
                    }
                    return true;
                }
                // An idle press asks RzVideoPermissions for camera permission to start recording.
                if(recording)
                    return true;
                //开始
                RzVideoPermissions.requestCamera(this);

                break;
           case R.id.videoicon:
               // There is nothing to play until a video exists; the player gets local=true, so it
               // hides its loading overlay.
               if(localVideoPath == null)
                   return true;
               Intent toVideoIntent = new Intent(this, VideoPlayerActivity.class);
               toVideoIntent.putExtra("video",localVideoPath);
               toVideoIntent.putExtra("local",true);
               startActivity(toVideoIntent);
               break;
            case R.id.qaBtn:
                if(recording)
                    return true;
                startRecordDelayed(0);
                break;
           // The latest recorded or chosen file is used. If an upload already succeeded, only the
           // info post is repeated. Otherwise the path is saved in the background and the file is
           // uploaded with the ID number as idCard.
           case R.id.submitBtn:
                if(uploading){
                    DialogUtils.showToast("正在上传,请稍候...");
                    return true;
                }
                stopRequested = false;
               String videoLocalPath = localVideoPath;
               if(StringUtils.isBlank(videoLocalPath))
                   videoLocalPath = cameraContainer.getFilePath();
                // With neither a picked nor a recorded file, the tap does nothing.
                if(videoLocalPath == null || videoLocalPath.length() == 0){
                    return true;
                }
               String idno = LoginInfoCache.getInstance().getIdNO();
               // The ID number is required as the upload's idCard; without it the tap is silently
               // ignored.
               if(idno == null || idno.length() == 0){
                   return true;
                }
                // uploading is set before either branch, so further taps only toast until the
                // request ends.
                uploading = true;
                if(uploadResult != null){
                    submitVideoInfo();
                    return true;
                }
               // The path is saved off the main thread while the upload starts.
               BackgroundExecutor.execute(new SaveVideoPathRunnable(this,videoLocalPath));
               Map<String,Object> maps = new HashMap<>();
               maps.put("idCard",idno);
               // The type token supplies the response type, which httpReqSuccess later reads as
               // UploadResp.
               Type returnType = new RzVideoUploadTypeToken(this).getType();
               // Type 5000 routes the reply to the upload branch of the success and error
               // handlers.
               doUpload(ReqApi.FileApi.UPLOADFILE,maps,returnType,"user_video",videoLocalPath, 5000);
               break;
       }
       return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rz_camera_video);
        setTopTitle("拍摄确认");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null){
            itemInfo = (RzItemInfo) intent.getSerializableExtra("rzItem");
        }
        startRecordDelayed(500);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RzVideoPermissions.handleResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) getApplication();
        if(app == null || !app.isLoggedIn()){
            finish();
        }
    }

    //开始录制视频
    public void startVideo(){
        // recording is set true first so clicks are blocked while starting, then replaced by
        // startRecording's result. If that call throws, recording is cleared. startRecording
        // receives !frontCamera.
        stopRequested = false;
        // The done button shows "5" while recording; onCaptureReady and message 98789 set it back
        // to "开始".
        doneButton.setText("5");
        recording = true;
        // Clearing the path makes submit use the container's new file.
        localVideoPath = null;
        try{
            recording = cameraContainer.startRecording(1, !frontCamera, new VideoCameraCallback(this));
        }catch (Exception e) {
            recording = false;
            e.printStackTrace();
        }catch (Error e){
            recording = false;
            e.printStackTrace();
        }
    }

    void showStorageDeniedTip(){
       DialogUtils.showToast("sd读写权限申请被拒绝");
    }

    void showPermissionDeniedTip(){
        DialogUtils.showToast("sd读写、相机及录音等权限申请被拒绝");
    }

    void showStorageClosedTip(){
        DialogUtils.showToast("sd卡读写权限被关闭，如您需要打开请到设置--应用管理中找到艺术升手动打开");
    }

    /**
     * When the comment feature flag is off, the question button is hidden, recording is cleared
     * and no tip screen opens. Otherwise a delay under 1 ms, such as the question button's 0,
     * opens VideoTipActivity at once. A longer delay, such as 500 from initData, sets recording to
     * block clicks and passes the delay to DelayedVideoTipLauncher on the background executor.
     */
    private void startRecordDelayed(long startDelayed){
        if(!FeatureFlags.isCommentEnabled()){
            qaView.setVisibility(View.GONE);
            recording = false;
            return;
        }
        qaView.setVisibility(View.VISIBLE);

        if(startDelayed < 1L) {
            Intent intent = new Intent(getBaseContext(), VideoTipActivity.class);
            startActivity(intent);
        }else{
            recording = true;
            BackgroundExecutor.execute(new DelayedVideoTipLauncher(this,startDelayed));
        }
    }

    /**
     * Deny cancels the pending permission request; allow lets it proceed.
     */
    public void showVideoRecordRationale(PermissionRequest request){
        DialogUtils.showDialog("提示", "视频录制需要读取sd卡、相机及录音等的权限", "拒绝", "允许", request::cancel, request::proceed);
    }

    @Override
    public void onCaptured(Bitmap cover) {
        recording = false;
    }

    @Override
    public void onCaptureReady(Bitmap cover,boolean auto) {
        stopRequested = false;
        doneButton.setText("开始");
        localVideoPath = cameraContainer.getFilePath();
        uploadResult = null;
        cameraLayout.setVisibility(View.GONE);
        confirmLayout.setVisibility(View.VISIBLE);
        if(cover != null) {
            coverImage.setImageBitmap(cover);
        }else{
            DialogUtils.showDialog("视频拍摄失败,请打开您的相机拍摄视频后，从相册选择上传");
        }
        recording = false;
    }

    /**
     * Same deny and allow wiring as the recording rationale, for the album pick.
     */
    public void showGalleryRationale(PermissionRequest request){
        DialogUtils.showDialog("提示", "从相册选取图片需要读取sd卡的权限", "拒绝", "允许", request::cancel, request::proceed);
    }

    @Override
    public String getPageName() {
        return "视频拍摄";
    }

}
