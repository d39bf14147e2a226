/*
 * Captures a head photo with the camera, shows a clipped preview for the user to confirm, then
 * uploads the photo and records it as a resource. Control runs from the done button through
 * CameraContainer.takePicture to onPreviewReady. That method clips the frame, mirrors it after a
 * camera switch, can run face detection, and writes a PNG cache file on a background thread. The
 * submit button uploads that file with request id 0x1388. onUploadResult keeps the returned
 * UploadResp and calls submitResource, which posts the rz item fields and the uploaded URL.
 * photoBitmap and photoPath are shared with the background save and with finish, and those two
 * sides coordinate through saveLock.
 */
package cn.seltenix.app.act.rz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.common.ocr.FaceDetectCallback;
import cn.seltenix.app.core.AppPermissions;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.fragment.index.MeIndexFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;
import cn.seltenix.app.model.rz.RzItemInfo;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.CacheFileUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.FaceDetectUtils;
import cn.seltenix.app.utils.ScoreDataLoader;
import cn.seltenix.app.widget.camera.BitmapUtils;
import cn.seltenix.app.widget.camera.CameraContainer;
import cn.seltenix.app.widget.camera.CameraView;
import cn.seltenix.app.widget.image.ClipImageLayout;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class MyUHeadCameraActivity extends BaseActivity implements CameraContainer.TakePictureListener {

    private View cameraLayout;
    private View confirmLayout;
    private ClipImageLayout clipLayout;
    private ImageView photoPreview;

    /**
     * The current clipped image, mirrored when the mirrored flag is set. Each preview replaces it.
     * saveUploadFile reads it under saveLock, and finish recycles it and nulls it under the same
     * lock.
     */
    private Bitmap photoBitmap;
    /**
     * Keeps saveUploadFile and finish apart, so the bitmap is never recycled while it is being
     * encoded to bytes.
     */
    private final Object saveLock = new Object();
    private View doneButton,qaButton;
    /**
     * Stays null until the background save of the current photo finishes. Each new preview resets
     * it to null, so submit ignores taps until the file exists.
     */
    private String photoPath = null;
    /**
     * Response from the last successful upload. While it is set, submit skips the upload and only
     * sends the save-resource request again. Each new preview clears it.
     */
    private UploadResp uploadResp;
    private RzItemInfo rzItem = null;

    /**
     * Written by the face detection callback. Submit only reads it to show a warning and never
     * blocks the upload on it.
     */
    private int faceCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_rz_camera_uhead);

        setHeaderTitle("拍照确认");
    }

    private CameraContainer cameraContainer;

    private ImageView lightIcon;
    private TextView lightLabel;

    @Override
    public void initViews() {
        lightIcon = (ImageView) findViewById(R.id.lightImg);
        lightLabel = (TextView) findViewById(R.id.lightView);
        cameraLayout = findViewById(R.id.cameraLayout);
        confirmLayout = findViewById(R.id.confirmLayout);
        cameraContainer = (CameraContainer) cameraLayout.findViewById(R.id.container);
        cameraContainer.initCamera();
        // Setting the flash is wrapped so that a failure here does not stop the rest of the views
        // from being looked up.
        try{
            cameraContainer.setFlashMode(CameraView.FlashMode.OFF);
        }catch(Exception ex){
        }
        clipLayout = (ClipImageLayout) findViewById(R.id.clipImageLayout);
        doneButton = cameraLayout.findViewById(R.id.doneBtn);
        qaButton = cameraLayout.findViewById(R.id.qaBtn);
        photoPreview = (ImageView) confirmLayout.findViewById(R.id.image);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // rzItem may stay null. In that case submitResource sends only resUrl.
            rzItem = (RzItemInfo) intent.getSerializableExtra("rzItem");
        }
        // Opens the photo tip 500 ms after start, through the background path of
        // showTipAfterDelay.
        showTipAfterDelay(500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so a session that ended while the screen was in the background
        // closes it.
        BaoMingApp application = (BaoMingApp) getApplication();
        if (application != null) {
            if (!application.isLogin()) {
                finish();
                return;
            }
        } else {
            finish();
            return;
        }
    }

    /**
     * Hides the qa button and returns when tips are disabled. A delay below 1 (the qa button
     * passes 0) starts PhotoTipActivity at once. Any larger delay, such as the 500 from initData,
     * sleeps on a ScoreDataLoader thread first.
     */
    private void showTipAfterDelay(long delay){
        if(!AppPermissions.isPhotoTipEnabled()) {//不显示示例
            qaButton.setVisibility(View.GONE);
            return;
        }
        qaButton.setVisibility(View.VISIBLE);
        if(delay<1){
            Intent intent = new Intent(getBaseContext(), PhotoTipActivity.class);
            intent.putExtra("mustPlay", true);
            intent.putExtra("autoClose", true);
            startActivity(intent);
            return ;
        }
        ScoreDataLoader.execute(new Runnable() {
            @Override
            public void run() {
                // An interrupted sleep is ignored, so the tip still opens.
                try{Thread.sleep(delay);}catch(Exception ex){}
                Intent intent = new Intent(getBaseContext(), PhotoTipActivity.class);
                intent.putExtra("mustPlay",true);
                intent.putExtra("autoClose", true);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeBtn) {
            finish();
            return true;
        } else if (id == R.id.btn_back || id == R.id.rePhotoBtn) {//画面切换
            confirmLayout.setVisibility(View.GONE);
            cameraLayout.setVisibility(View.VISIBLE);
            return true;
        } else if (id == R.id.switchBtn) {
            if(cameraContainer == null) return true;
            // The flag starts false and flips on each switch, so it is true after an odd number of
            // switches. While it is true the light controls are hidden.
            mirrored = !mirrored;
            cameraContainer.switchCamera();
            if(mirrored){
                lightIcon.setVisibility(View.GONE);
                lightLabel.setVisibility(View.GONE);
            }else{
                lightIcon.setVisibility(View.VISIBLE);
                lightLabel.setVisibility(View.VISIBLE);
            }
            return true;
        }else if(id == R.id.doneBtn){
            if(cameraContainer == null) return true;
            // The dialog is closed in onPreviewReady, or here if capturing throws. The done button
            // stays disabled until onCaptureDone or a failure re-enables it.
            DialogUtils.showProgressDialog(false,"正在处理图片...");
            try{
                doneButton.setClickable(false);
                cameraContainer.takePicture(MyUHeadCameraActivity.this);
            }catch(Exception ex){
                ex.printStackTrace();
                DialogUtils.closeProgress();
                doneButton.setClickable(true);
            }catch(Error err){
                err.printStackTrace();
                DialogUtils.closeProgress();
                doneButton.setClickable(true);
            }
            return true;
        }else if( id == R.id.qaBtn){
            showTipAfterDelay(0);
            return true;
        }else if(id == R.id.submitBtn){//确认上传
            // Taps that arrive before the background save has set photoPath are ignored without
            // any message.
            if(photoPath == null || photoPath.length() == 0){
                //未拍照，不成功
                return true;
            }
            // The stored ID number is sent as idCard with the upload.
            final String idNo = UserSession.getStoredValue("yks_idNO");
            if (idNo == null || idNo.length() == 0) {
                return true;
            }
            // After a successful upload, a second tap only repeats the save-resource request.
            if (null != uploadResp) {
                submitResource();
                return true;
            }
            // Only a warning: the confirmation dialog below still opens and the upload can still
            // go ahead.
            if (AppPermissions.isFaceDetectEnabled() && faceCount <= 0) {
                DialogUtils.showToast("您拍摄的照片未识别出人脸");
            }
            View tipLayout = View.inflate(this, R.layout.layout_photo_tip, null);
            DialogUtils.showLayoutDialog(tipLayout, "重新拍摄",
                    () -> {
                        confirmLayout.setVisibility(View.GONE);
                        cameraLayout.setVisibility(View.VISIBLE);
                    },
                    "确认上传", new Runnable() {
                        @Override
                        public void run() {
                            Map<String, Object> args = new HashMap<>();
                            args.put("idCard", idNo);
                            Type rsType = new TypeToken<RespDataBase<UploadResp>>() {
                            }.getType();
                            // Request id 0x1388 is how onUploadResult recognises this upload's
                            // result.
                            uploadFile(true, ReqApi.FileApi.UPLOADFILE, args, rsType, "user_head", photoPath, 3145728, 0x1388);
                        }
                    });
            return true;
        }else if(id == R.id.lightLayout){//light control
            // Toggles between TORCH and OFF, and keeps the icon and label in step with flashOn.
            if (!flashOn) {
                cameraContainer.setFlashMode(CameraView.FlashMode.TORCH);
                flashOn = true;
                lightIcon.setImageResource(R.mipmap.ic_light_on);
                lightLabel.setText("轻点关闭");
            } else {
                cameraContainer.setFlashMode(CameraView.FlashMode.OFF);
                lightIcon.setImageResource(R.mipmap.ic_light_off);
                flashOn = false;
                lightLabel.setText("轻点点亮");
            }
            return true;
        }else{
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // From the confirmation view, back returns to the camera instead of closing the screen.
        if (cameraLayout.getVisibility() != View.VISIBLE) {
            cameraLayout.setVisibility(View.VISIBLE);
            confirmLayout.setVisibility(View.GONE);
            return;
        }

        super.onBackPressed();
    }

    /**
     * The horizontal scale of -1 flips the image left to right, so a pixel at x = 0 ends up at x =
     * width - 1. createBitmap returns the result as a new bitmap.
     */
    public Bitmap mirrorBitmap(Bitmap bitmap){
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    private boolean mirrored = false;
    private boolean flashOn = false;
    @Override
    public void onCaptureDone(final Bitmap bitmap){
        // Re-enables the done button that was disabled before takePicture.
        doneButton.setClickable(true);
    }
    @Override
    public void onPreviewReady(final Bitmap bitmap,final boolean hasFace) {
        if(bitmap != null) {
            // Clearing these keeps a file or upload from an earlier shot from being submitted with
            // this one.
            photoPath = null;
            uploadResp = null;
            cameraContainer.setVisibility(View.GONE);
            clipLayout.setImageBitmap(bitmap);
            Bitmap clipped = clipLayout.clip();
            if(mirrored){
                photoBitmap = mirrorBitmap(clipped);
            }else{
                photoBitmap = clipped;
            }

            photoPreview.setVisibility(View.VISIBLE);

            // With detection on, the capture dialog is swapped for a detection dialog. The preview
            // image is then set only when detection finishes, posted to the UI thread.
            if(AppPermissions.isFaceDetectEnabled()){
                DialogUtils.closeProgress();
                DialogUtils.showProgressDialog(false, "人脸识别中");
                new FaceDetectUtils.Builder().bitmap(photoBitmap).build().detect(new FaceDetectCallback() {

                    @Override
                    public void onFaceCount(int faceCount) {
                        MyUHeadCameraActivity.this.faceCount = faceCount;
                    }

                    @Override
                    public void onDetectDone(Bitmap bitmap) {
                        AppContext.runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.closeProgress();
                                // Shows photoBitmap, not the bitmap passed to the callback.
                                photoPreview.setImageBitmap(photoBitmap);
                            }
                        });
                    }
                });
            }else{
                photoPreview.setImageBitmap(photoBitmap);
            }
            cameraLayout.setVisibility(View.GONE);
            cameraContainer.setVisibility(View.VISIBLE);
            // Clears the frame from clipLayout now that the clipped copy is held in photoBitmap.
            clipLayout.setImageBitmap(null);
            confirmLayout.setVisibility(View.VISIBLE);

            // Encoding and saving run off the UI thread, so photoPath is set some time after the
            // confirmation view appears.
            ScoreDataLoader.execute(new Runnable() {
                @Override
                public void run() {
                    saveUploadFile(photoBitmap);
                }
            });
        }
        // Without detection the dialog closes here. This also runs when bitmap is null, which
        // closes the dialog the done button opened.
        if(!AppPermissions.isFaceDetectEnabled()){
            DialogUtils.closeProgress();
        }
    }

    private void saveUploadFile(Bitmap bitmap) {
        synchronized (saveLock) {
            // Returns if a newer shot has replaced the bitmap or finish has recycled or cleared
            // it. After finish, photoBitmap is null, so the mismatch check stops the save. This
            // keeps photoPath tied to the current photo.
            if (bitmap == null || bitmap.isRecycled() || bitmap != photoBitmap) {
                return;
            }
            byte[] imgBits = BitmapUtils.toByteArray(bitmap);
            photoPath = CacheFileUtils.save(imgBits, "user_photo.png");
        }
    }

    @Override
    public void onUploadResult(RespDataBase data, boolean success, int reqId) {
        // 0x1388 is the photo upload. When the data or its payload is null, nothing is submitted.
        if (0x1388 == reqId) {
            if (null == data) {
                return;
            }
            UploadResp dataObject = (UploadResp) data.getDatas();
            if (null == dataObject) {
                return;
            }
            uploadResp = (UploadResp) data.getDatas();
            submitResource();
        } else {
            // Any other request id marks MeIndexFragment and RzIndexV4Activity for refresh, clears
            // the cached upload, closes the screen and shows the server message.
            BaoMingApp application = (BaoMingApp)getApplication();
            if (null != application) {
                application.setNeedRefresh(MeIndexFragment.class);
                application.setNeedRefresh(RzIndexV4Activity.class);
            }
            uploadResp = null;
            finish();
            DialogUtils.showToast(data.getMessage());
            return;
        }
    }
    @Override
    public boolean onUploadError(int reqId, String msg) {
        DialogUtils.closeDialog();
        DialogUtils.showToast("上传失败");
        return false;
    }

    /**
     * Builds the request only from fields that are not null, so a missing rzItem or upload just
     * leaves those keys out. It is sent with request id 0x3ea.
     */
    private void submitResource() {
        Map<String, Object> args = new HashMap<>();

        if (null != rzItem) {
            String resId = rzItem.getResId();
            if (null != resId) {
                args.put("resId", resId);
            }

            Long tId = rzItem.gettId();
            if (null != tId) {
                args.put("tId", tId);
            }

            String psId = rzItem.getPsId();
            if (null != psId) {
                args.put("psId", psId);
            }

            String typeCode = rzItem.getTypeCode();
            if (null != typeCode) {
                args.put("typeCode", typeCode);
            }

            String typeName = rzItem.getTypeName();
            if (null != typeName) {
                args.put("typeName", typeName);
            }

            Integer ord = rzItem.getOrd();
            if (null != ord) {
                // ord is sent as a string, so 3 becomes "3".
                args.put("ord", "" + ord);
            }
        }

        if (null != uploadResp) {
            String resUrl = uploadResp.getLongUrl();
            if (null != resUrl) {
                args.put("resUrl", resUrl);
            }
        }
        sendRequest(ReqApi.UserApi.SAVE_RESOURCE, args, null, 0x3ea);
    }

    @Override
    public void finish() {
        // Releases the camera before closing. It then recycles the photo under saveLock so that a
        // running save either finishes first or sees the bitmap replaced.
        if(cameraContainer != null){
            cameraContainer.releaseCamera();
        }
        synchronized (saveLock) {
            if(photoBitmap != null){
                try{
                    photoBitmap.recycle();
                    photoBitmap = null;
                }catch(Exception ex){
                }catch(Error ex){}
            }
        }
        super.finish();
    }

    @Override
    public String getPageTitle() {
        return "头像拍摄";
    }
}
