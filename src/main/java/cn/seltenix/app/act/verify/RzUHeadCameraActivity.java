/*
 * Runs a full-screen camera screen that captures a head photo, crops it, shows it for confirmation
 * and uploads it. A tap on doneBtn calls takePicture. onCaptureReady then saves the bitmap to
 * imagePath and either opens ClipImageActivity with request 9001 or clips it in place through
 * showPreview; crop results come back through onActivityResult to processPhoto. Both display paths
 * mirror front-camera shots, optionally run FaceDetectHelper and swap cameraLayout for
 * confirmLayout. A reqId 5000 success stores uploadResp and calls postUploadInfo, whose later
 * success finishes the screen; photoBitmap, imagePath and uploadResp carry state between these
 * steps and change on each new capture.
 */
package cn.seltenix.app.act.verify;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.clip.ClipImageActivity;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;
import cn.seltenix.app.model.rz.RzItemInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.FaceDetectHelper;
import cn.seltenix.app.utils.file.FileUtils;
import cn.seltenix.app.widget.camera.CameraContainer;
import cn.seltenix.app.widget.camera.CameraView;
import cn.seltenix.app.widget.image.ClipImageLayout;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class RzUHeadCameraActivity extends BaseActivity implements CameraContainer.OnCaptureListener {
    private CameraContainer cameraContainer;
    private View doneBtn, qaBtn;
    private ImageView lightImg;
    private TextView lightText;
    View cameraLayout, confirmLayout;
    ImageView resultImage;
    /**
     * Path of the saved capture; submit does nothing while it is null or empty.
     */
    String imagePath = null;

    private ClipImageLayout clipLayout;
    /**
     * Result of the file upload; when non-null, submit reposts it through postUploadInfo instead
     * of starting the upload dialog again.
     */
    private UploadResp uploadResp;
    private RzItemInfo resItem = null;

    /**
     * Read back from the container after each switch and used to mirror front-camera photos.
     */
    private boolean isFrontCamera = false;
    private boolean torchOn = false;

    /**
     * Latest captured or cropped photo; each step replaces it, and finish recycles it.
     */
    Bitmap photoBitmap;
    /**
     * Read only by the submit check; its default of 0 counts as no face found.
     */
    int faceCount;

    /**
     * Dispatches by view id; every branch, including unhandled ids, returns true. btn_back and
     * rePhotoBtn only swap the layouts back to the camera, leaving photoBitmap, imagePath and
     * uploadResp as they are until the next capture replaces them.
     */
    @Override
    public boolean onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.closeBtn) {
            finish();
            return true;
        }

        if (vid == R.id.btn_back || vid == R.id.rePhotoBtn) {
            confirmLayout.setVisibility(View.GONE);
            cameraLayout.setVisibility(View.VISIBLE);
            if (vid == R.id.rePhotoBtn) {
                showPhotoTip(500);
            }
            return true;
        }

        if (vid == R.id.switchBtn) {
            if (cameraContainer == null) {
                return true;
            }
            // Flash controls are hidden for the front camera and shown again for the back one.
            // torchOn is not changed here. The lens in use is read back, as a device with one
            // camera does not switch.
            cameraContainer.switchCamera();
            isFrontCamera = cameraContainer.isFrontFacing();

            if (isFrontCamera) {
                lightImg.setVisibility(View.GONE);
                lightText.setVisibility(View.GONE);
            } else {
                lightImg.setVisibility(View.VISIBLE);
                lightText.setVisibility(View.VISIBLE);
            }

            return true;
        }
        if (vid == R.id.doneBtn) {
            if (cameraContainer == null) {
                return true;
            }
            // This dialog is closed by onCaptureReady, processPhoto, the crop-cancel path of
            // onActivityResult, or the catch blocks below if takePicture throws.
            DialogUtils.showProgressDialog(false, "正在处理图片...");
            try {
                // Stays unclickable until onCaptured or a failed capture, so a second tap cannot
                // start another capture while one is running.
                doneBtn.setClickable(false);
                cameraContainer.takePicture(this);
            } catch (Exception e) {
                e.printStackTrace();
                doneBtn.setClickable(true);
                DialogUtils.closeProgress();
            } catch (Error e) {
                e.printStackTrace();
                doneBtn.setClickable(true);
                DialogUtils.closeProgress();
            }
            return true;
        }
        if (vid == R.id.qaBtn) {
            showPhotoTip(0L);
            return true;
        }

        if (vid == R.id.submitBtn) {
            // Nothing can be submitted until onCaptureReady has saved a photo to imagePath.
            if (imagePath == null || imagePath.length() == 0) {
                return true;
            }
            String idNo = LoginInfoCache.getInstance().getIdNO();
            if (idNo == null || idNo.length() == 0) {
                return true;
            }
            // uploadResp is kept until the final post succeeds or a new photo is taken. If only the
            // 1002 post failed, a retry reposts the same URL instead of uploading the file again.
            if (uploadResp != null) {
                postUploadInfo();
                return true;
            }
            // The missing-face warning is only a toast; the confirm dialog still opens, so a photo
            // with faceCount 0 can still be uploaded.
            if (FeatureFlags.isDebugLogging() && faceCount <= 0) {
                DialogUtils.showToast("您拍摄的照片未识别出人脸");
            }
            DialogUtils.showLayoutDialog(View.inflate(RzUHeadCameraActivity.this,
                            R.layout.layout_photo_tip, null),
                    "重新拍摄",  new SwitchViewsRunnable(this),
                    "确认上传", new UploadHeadRunnable(this,idNo));
            return true;

        }
        // torchOn tracks the last mode set here, so each tap flips between TORCH and OFF and
        // updates the icon and hint text to match.
        if (vid == R.id.lightLayout) {
            if (!torchOn) {
                cameraContainer.setFlashMode(CameraView.FlashMode.TORCH);
                torchOn = true;
                lightImg.setImageResource(R.mipmap.ic_light_on);
                lightText.setText("轻点关闭");
            } else {
                cameraContainer.setFlashMode(CameraView.FlashMode.OFF);
                lightImg.setImageResource(R.mipmap.ic_light_off);
                torchOn = false;
                lightText.setText("轻点点亮");
            }
        }
        return true;
    }

    /**
     * Builds the params for reqId 1002 from resItem and uploadResp, adding each key only when its
     * value is non-null. With no resItem, the request carries at most resUrl. ord is sent as a
     * string, so 3 becomes "3", while tId goes in as a Long.
     */
    private void postUploadInfo() {
        Map<String, Object> params = new HashMap<>();
        if (resItem != null) {
            String resId = resItem.getResId();
            if (resId != null) {
                params.put("resId", resId);
            }
            Long tId = resItem.gettId();
            if (tId != null) {
                params.put("tId", tId);
            }
            String psId = resItem.getPsId();
            if (psId != null) {
                params.put("psId", psId);
            }
            String typeCode = resItem.getTypeCode();
            if (typeCode != null) {
                params.put("typeCode", typeCode);
            }
            String typeName = resItem.getTypeName();
            if (typeName != null) {
                params.put("typeName", typeName);
            }
            Integer ord = resItem.getOrd();
            if (ord != null) {
                params.put("ord", "" + ord);
            }
        }
        if (uploadResp != null) {
            String longUrl = uploadResp.getLongUrl();
            if (longUrl != null) {
                params.put("resUrl", longUrl);
            }
        }
        doPost(ReqApi.UserApi.UPLOADAUTHRES, params, null, 1002);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // resItem stays null when there is no "rzItem" extra; postUploadInfo then just omits
            // its keys.
            resItem = (RzItemInfo) intent.getSerializableExtra("rzItem");
        }
        // Shows the tip after a 500 delay, the same value rePhotoBtn uses.
        showPhotoTip(500);
    }

    /**
     * Handles every reqId the same way. uploadResp is not cleared here, so after a failed 1002
     * post the next submit skips the file upload.
     */
    @Override
    public boolean httpReqError(int reqId, String msg) {
        DialogUtils.closeDialog();
        DialogUtils.showToast("上传失败");
        return false;
    }

    @Override
    public void httpReqSuccess(RespDataBase response, boolean isCache, int reqId) {
        // A reqId 5000 response carries the UploadResp whose long URL is posted next; a null
        // response or null data ends here without a message.
        if (5000 == reqId) {
            if (response == null) {
                return;
            }
            uploadResp = (UploadResp) response.getDatas();
            if (null == uploadResp) {
                return;
            }
            postUploadInfo();
            return;
        }
        // Any other reqId is treated as the final post succeeding. MyIndexFragment and
        // RzIndexActivity are registered with the application before the screen finishes.
        BaoMingApp application = (BaoMingApp) getApplication();
        if (application != null) {
            application.registerClass(MyIndexFragment.class);
            application.registerClass(RzIndexActivity.class);
        }
        uploadResp = null;
        finish();
        DialogUtils.showToast(response.getMessage());
    }

    @Override
    public void initViews() {
        lightImg = (ImageView) findViewById(R.id.lightImg);
        lightText = (TextView) findViewById(R.id.lightView);

        cameraLayout = findViewById(R.id.cameraLayout);
        confirmLayout = findViewById(R.id.confirmLayout);

        cameraContainer = (CameraContainer) cameraLayout.findViewById(R.id.container);
        cameraContainer.setAutoSave(true);
        cameraContainer.scheduleDelayedStart();
        // Any exception from setting the flash is swallowed, so initViews still goes on to bind
        // the remaining views.
        try {
            cameraContainer.setFlashMode(CameraView.FlashMode.OFF);
        } catch (Exception e) {
        }

        clipLayout = (ClipImageLayout) findViewById(R.id.clipImageLayout);

        doneBtn = cameraLayout.findViewById(R.id.doneBtn);
        qaBtn = cameraLayout.findViewById(R.id.qaBtn);
        resultImage = (ImageView) confirmLayout.findViewById(R.id.image);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 69 returns a UCrop output URI. The stream is read through the content resolver
        // and closed by try-with-resources. A failed decode leaves photoBitmap null, and
        // processPhoto then returns early.
        if (resultCode == RESULT_OK && requestCode == 69) {  //照片裁剪
            if (data != null) {
                Uri uri = UCrop.getOutput(data);
                if (uri != null) {
                    try (InputStream in = getContentResolver().openInputStream(uri)) {
                        photoBitmap = BitmapFactory.decodeStream(in);
                        processPhoto();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 9001 && data != null) {
            // If the crop activity gives no output path, photoBitmap keeps the uncropped capture
            // from onCaptureReady, and that is what gets shown.
            String path = ClipImageActivity.Builder.fromIntent(data).getOutputPath();
            if (path != null) {
                photoBitmap = BitmapFactory.decodeFile(path);
            }
            processPhoto();
        } else if (resultCode == RESULT_CANCELED && requestCode == 9001) {
            // Cancelling the crop closes the progress dialog that onCaptureReady left open and
            // returns to the live camera.
            DialogUtils.closeProgress();
            cameraContainer.setVisibility(View.VISIBLE);
            clipLayout.setImageBitmap(null);
            confirmLayout.setVisibility(View.GONE);
            cameraLayout.setVisibility(View.VISIBLE);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    final void saveTempImage(Bitmap bitmap) {
        // The same file name is passed on every capture; imagePath is whatever
        // FileUtils.saveBitmap returns.
        imagePath = FileUtils.saveBitmap(bitmap, "user_photo.png");
    }

    /**
     * Returns a new bitmap flipped left to right. postScale(-1, 1) maps x to -x, and createBitmap
     * shifts the result back into the same width, so in a 400-pixel-wide image the pixel at x=0
     * ends at x=399. Null input returns null, and the source bitmap is not recycled here.
     */
    public Bitmap mirrorBitmap(Bitmap origin) {
        if (origin == null) {
            return null;
        }

        final int width = origin.getWidth();
        final int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    /**
     * Shows a photo returned by an external crop. It mirrors front-camera shots, then either
     * starts face detection or sets resultImage directly, and finally switches to confirmLayout. A
     * null photoBitmap leaves every view unchanged.
     */
    private void processPhoto() {
        if (isFrontCamera) {
            photoBitmap = mirrorBitmap(photoBitmap);
        }
        if (photoBitmap == null) {
            return;
        }
        resultImage.setVisibility(View.VISIBLE);
        // With detection on, the processing dialog is replaced by the face-detection one, and
        // resultImage is not set here.
        if (FeatureFlags.isDebugLogging()) {
            DialogUtils.closeProgress();
            DialogUtils.showProgressDialog(false, "人脸识别中...");
            FaceDetectHelper.Builder builder = new FaceDetectHelper.Builder();
            builder.setBitmap(photoBitmap);
            builder.build().detect(new ImageProgressListener(this));
        } else {
            resultImage.setImageBitmap(photoBitmap);
            DialogUtils.closeProgress();
        }
        cameraLayout.setVisibility(View.GONE);
        cameraContainer.setVisibility(View.VISIBLE);
        clipLayout.setImageBitmap(null);
        confirmLayout.setVisibility(View.VISIBLE);

        // Runs only on this external-crop path, not in showPreview, after the views have switched.
        BackgroundExecutor.execute(new RefreshUploadRunnable(this));
    }

    @Override
    public void onCaptured(Bitmap bitmap) {
        doneBtn.setClickable(true);
    }

    /**
     * A null bitmap only leads to the dialog check at the end. Otherwise the old uploadResp is
     * dropped so this photo gets its own upload. The photo is also saved to imagePath before any
     * crop, because the crop builder takes that path as its input.
     */
    @Override
    public void onCaptureReady(Bitmap bitmap, boolean isSuccess) {
        if (null != bitmap) {
            photoBitmap = bitmap;
            uploadResp = null;
            cameraContainer.setVisibility(View.GONE);
            saveTempImage(bitmap);
            // When isLoginRequired is set and a file was saved, a 5:7 crop (for example 500 wide
            // by 700 high) runs in ClipImageActivity and returns through request 9001. The early
            // return keeps the progress dialog up until that result arrives; if building or
            // starting the crop throws, control falls through to the in-place showPreview.
            if (FeatureFlags.isLoginRequired() && (imagePath != null)) {
                String suffix = PictureMimeType.getLastImgType(imagePath);
                try {
                    String outputFilePath = PictureFileUtils.getDiskCacheDir(this);
                    ClipImageActivity.Builder clipBuilder = ClipImageActivity.newBuilder();
                    clipBuilder.setAspectX(5);
                    clipBuilder.setAspectY(7);
                    clipBuilder.setInputPath(imagePath);
                    String target = Uri.fromFile(new File(outputFilePath, System.currentTimeMillis() + suffix)).getPath();
                    clipBuilder.setOutputPath(target);
                    clipBuilder.startForResult(this, 9001);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            showPreview();
        }
        // With detection on, showPreview has already replaced the dialog with the face-detection
        // one, so it is not closed here.
        if (!FeatureFlags.isDebugLogging()) {
            DialogUtils.closeProgress();
        }
    }

    /**
     * Cancels the camera's pending tasks and recycles photoBitmap before finishing. Failures while
     * recycling are ignored, so super.finish() is still reached.
     */
    @Override
    public void finish() {
        if (cameraContainer != null) {
            cameraContainer.cancelPendingTasks();
        }
        if (photoBitmap != null) {
            try {
                photoBitmap.recycle();
                photoBitmap = null;
            } catch (Exception | Error e) {
            }
        }
        super.finish();
    }

    /**
     * mois is a delay. Below 1 the tip activity starts at once; otherwise DelayedPhotoTipLauncher
     * runs on the background executor with it. With isCommentEnabled off, qaBtn is hidden and no
     * tip is shown.
     */
    private void showPhotoTip(long mois) {
        if (!FeatureFlags.isCommentEnabled()) {
            qaBtn.setVisibility(View.GONE);
            return;
        }
        qaBtn.setVisibility(View.VISIBLE);
        if (mois < 1) {
            Intent intent = new Intent(this.getBaseContext(), PhotoTipActivity.class);
            intent.putExtra("mustPlay", true);
            intent.putExtra("autoClose", true);
            startActivity(intent);
            return;
        }
        BackgroundExecutor.execute(new DelayedPhotoTipLauncher(this, mois));
    }

    /**
     * Clips the capture in place: the bitmap is loaded into clipLayout, clip() returns the cropped
     * result, and clipLayout is then emptied. Mirroring happens after clipping. Unlike
     * processPhoto, it does not close the dialog when detection is off; onCaptureReady does that
     * afterwards.
     */
    private void showPreview() {
        clipLayout.setImageBitmap(photoBitmap);
        photoBitmap = clipLayout.clip();
        if (isFrontCamera) {
            photoBitmap = mirrorBitmap(photoBitmap);
        }
        resultImage.setVisibility(View.VISIBLE);
        if (FeatureFlags.isDebugLogging()) {
            DialogUtils.closeProgress();
            DialogUtils.showProgressDialog(false, "人脸识别中...");
            FaceDetectHelper.Builder builder = new FaceDetectHelper.Builder();
            builder.setBitmap(photoBitmap);
            builder.build().detect(new HeadProgressListener(this));
        } else {
            resultImage.setImageBitmap(photoBitmap);
        }
        cameraLayout.setVisibility(View.GONE);
        cameraContainer.setVisibility(View.VISIBLE);
        clipLayout.setImageBitmap(null);
        confirmLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public String getPageName() {
        return "头像拍摄";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_rz_camera_uhead);
        setTopTitle("拍照确认");
    }

    /**
     * Login is checked on every resume, so the screen closes if the user is logged out while the
     * tip or crop activity is on top.
     */
    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp application = (BaoMingApp) getApplication();
        if (application != null && application.isLoggedIn()) {
            return;
        }
        finish();
    }

    /**
     * From the confirm screen, back returns to the camera instead of leaving; only from the camera
     * does it use the default behaviour.
     */
    @Override
    public void onBackPressed() {
        if (cameraLayout.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
            return;
        }
        cameraLayout.setVisibility(View.VISIBLE);
        confirmLayout.setVisibility(View.GONE);
    }

}
