/*
 * Lets the user confirm an ID-card picture chosen from the gallery, runs the ImportRecog
 * recognizer on it and compares the recognized number and name with the logged-in user's. It then
 * uploads the images and posts the verification result. initData and onImageUriSelected set
 * selectPath and call startRecog, which runs recognition on a pool thread; the RecogCallback
 * methods fill recogPaths and the match flags. A tap on submit goes through confirmSubmit, and the
 * uploads then chain by request tag: 5000 for the full picture, 5001 for the head picture and 4001
 * for the final post. Each step is started from uploadNextPic or from httpReqSuccess.
 */
package cn.seltenix.app.act.ocr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import ocr.sdk.callback.RecogCallback;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.verify.RzIndexActivity;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;
import cn.seltenix.app.model.rz.RzItemInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageFileHelper;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.file.FileUtils;
import cn.seltenix.app.utils.file.ImagePathResolver;

import com.kernal.passportreader.sdk.ThreadManager;
import com.kernal.passportreader.sdk.utils.ImportRecog;
import com.kernal.passportreader.sdk.utils.ManageIDCardRecogResult;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import kernal.idcard.android.ResultMessage;
import permissions.dispatcher.PermissionRequest;

/**
 * 导入现有照片选项界面
 */
public class OcrImportActivity extends BaseActivity implements RecogCallback {

    /**
     * ImportRecogStartTask reads this field only when the pool runs it, so the field must be set
     * before startRecog is called.
     */
    String selectPath;//相册选择的照片路径
    private ImageView previewImage;
    private int nameFlag = 2;//姓名是否匹配标识 1匹配 2不匹配或不存在
    private int cardFlag = 2;//身份证是否匹配标识 1匹配 2不匹配或不存在
    private String recogIdNo = "";
    /**
     * Paths returned by the recognizer. Index 1 is the preferred full picture when that file
     * exists, index 0 is the fallback, and index 2 is the head picture. The field stays null until
     * a callback with paths arrives.
     */
    private String[] recogPaths;
    /**
     * True when the recognizer reports the national-emblem side; confirmSubmit then asks the user
     * to retake or continue.
     */
    private boolean nationalEmblem = false;
    /**
     * Expected number and name from LoginInfoCache, compared with the recognition result.
     */
    private String idCardNo;
    private String realName;
    private RzItemInfo rzItem;
    ImportRecog importRecog;
    /**
     * Upload results. A non-null value makes uploadNextPic skip that upload; resetState clears
     * both.
     */
    private UploadResp fullPicResp;
    private UploadResp headPicResp;
    /**
     * Does nothing without a selected path. Otherwise it shows a progress dialog, which the
     * recognition callbacks close, and starts recognition off the UI thread.
     */
    private void startRecog() { 
        if (TextUtils.isEmpty(selectPath)) {
            return;
        }
        DialogUtils.showProgressDialog(false, "正在识别中...");
        // The recognizer is created on the first call and reused afterwards.
        if (importRecog == null) {
            importRecog = new ImportRecog(this, this);
        }
        ThreadManager.getThreadPool().execute(new ImportRecogStartTask(this));
    }
    /**
     * Builds the final verification post. Each non-null rzItem field is copied, ord is sent as a
     * string and both match flags are always included. resUrl comes from the full picture, while
     * cardUrl and avatarUrl both carry the head picture's long URL; keys whose source is null are
     * left out. The reply comes back in httpReqSuccess with tag 4001.
     */
    private void submitIdentity() {
        Map getCities = new HashMap();

        if (rzItem != null) {
            String resId = rzItem.getResId();
            if (resId != null) {
                getCities.put("resId", resId);
            }
            Long tId = rzItem.gettId();
            if (tId != null) {
                getCities.put("tId", tId);
            }
            String psId = rzItem.getPsId();
            if (psId != null) {
                getCities.put("psId", psId);
            }
            String typeCode = rzItem.getTypeCode();
            if (typeCode != null) {
                getCities.put("typeCode", typeCode);
            }
            String typeName = rzItem.getTypeName();
            if (typeName != null) {
                getCities.put("typeName", typeName);
            }
            Integer ord = rzItem.getOrd();
            if (ord != null) {
                getCities.put("ord", ord+"");
            }
        }
        getCities.put("nameFlag", nameFlag);
        getCities.put("cardFlag", cardFlag);
        if (fullPicResp != null) {
            String longUrl = fullPicResp.getLongUrl();
            if (longUrl != null) {
                getCities.put("resUrl", longUrl);
            }
        }
        if (headPicResp != null) {
            String longUrl = headPicResp.getLongUrl();
            if (longUrl != null) {
                getCities.put("cardUrl", longUrl);
            }
            if (longUrl != null) {
                getCities.put("avatarUrl", longUrl);
            }
        }
        doPost(ReqApi.UserApi.uploadAuthResV191119, getCities, null, 4001);
    }
    /**
     * Returns recognition and upload state to its starting values so that a new picture starts
     * clean; selectPath, rzItem and the expected identity are kept.
     */
    final void resetState() {
        recogPaths = null;
        recogIdNo = "";
        nameFlag = 2;
        cardFlag = 2;
        nationalEmblem = false;
        fullPicResp = null;
        headPicResp = null;
    }
    /**
     * The checks run in this order: the emblem side first, then a full match uploads at once, then
     * an unread number, and otherwise a mismatch dialog wired to ImportExitTask and
     * ImportMismatchConfirmTask.
     */
    private void confirmSubmit() {
        if (nationalEmblem) {
            DialogUtils.showDialog("提示", "请上传身份证正面(人像面)", "重新拍摄", "继续上传", new ImportRetakeTask(this), new ImportConfirmTask(this));
            return;
        }

        // Example: the recognized number equals idCardNo (cardFlag 1) and the name matches or
        // realName is empty (nameFlag 1), so uploading starts without a dialog.
        if (nameFlag == 1 && cardFlag == 1) {
            uploadNextPic();
            return;
        }
        // An empty recogIdNo, the value at start and after resetState, is treated as a failed
        // read.
        if (TextUtils.isEmpty(recogIdNo)) {
            DialogUtils.showDialog("提示", "身份证信息读取失败，请重试", "重新选取", "继续上传", new ImportRetakeTask(this), new ImportReadFailedConfirmTask(this));

            return;
        }
        String nmm = !TextUtils.isEmpty(realName) ? "您填写的信息\n\n姓名："+realName+"\n证件号："+idCardNo+"\n\n与证件识别结果不一致" : "您填写的信息\n\n证件号："+idCardNo+"\n\n与证件识别结果不一致";
        DialogUtils.showDialog("提示", true, nmm, "去修改", "确认无误", new ImportExitTask(this), new ImportMismatchConfirmTask(this));
    }
    /**
     * Moves the upload chain on by one step. Example: with three paths and index 1 present, index
     * 1 is uploaded under tag 5000, then index 2 under 5001, then submitIdentity runs.
     */
    final void uploadNextPic() {
        if (recogPaths == null || recogPaths.length == 0) {
            return;
        }
        String picPath = "";

        // If index 0 is also missing as a file, the full upload is skipped and the chain moves on
        // to the head picture or to the submit.
        if (recogPaths.length > 1 && FileUtils.isRegularFile(recogPaths[1])) {
            picPath = recogPaths[1];
        } else {
            picPath = recogPaths[0];
        }
        if (TextUtils.isEmpty(picPath)) {
            DialogUtils.showToast("未检测到身份证，请重试");
            return;
        }
        if (fullPicResp == null && FileUtils.isRegularFile(picPath)) {
            uploadFullPic(picPath);
        } else if (recogPaths.length >= 3 && headPicResp == null && FileUtils.isRegularFile(recogPaths[2])) {
            uploadHeadPic(recogPaths[2]);
        } else {
            submitIdentity();
        }
    }
    /**
     * Absolute paths are decoded through MediaStore, using a FileProvider content Uri above API 23
     * and a file Uri otherwise. Any failure there, or a path that is not absolute, falls back to
     * ImageLoader without cache.
     */
    private void showPreview(String picPath) {
        if (picPath != null && picPath.startsWith("/")) {
            try {
                File pfile = new File(picPath);
                Bitmap imgBitmap;
                if (Build.VERSION.SDK_INT > 23) {
                    // The authority must match a FileProvider declared for the app; otherwise
                    // getUriForFile throws and the fallback runs.
                    Uri uri = FileProvider.getUriForFile(OcrImportActivity.this, "cn.seltenix.app.FileProvider", pfile);
                    imgBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                } else {
                    imgBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(pfile));
                }
                previewImage.setImageBitmap(imgBitmap);
                return;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        ImageLoader.loadImageNoCache(previewImage, picPath);
    }
    /**
     * Skips a missing file without any message. It sends the expected idCard with both OCR flags
     * set to 0 and tags the upload 5000 so that httpReqSuccess can continue the chain.
     */
    private void uploadFullPic(String fullPicPath) {
        if (!FileUtils.isRegularFile(fullPicPath)) {
            return;
        }
        Map<String, Object> map = new HashMap();
        map.put("idCard", idCardNo);
        map.put("ocrIdentifyFlag", 0);
        map.put("isOcrDisc", 0);
        Type type = new ImportUploadTypeToken(this).getType();
        doUpload(ReqApi.FileApi.UPLOADFILE, map, type, "ocrFullPic", fullPicPath, 5000);
    }
    /**
     * Same request as uploadFullPic, but under the ocrHeadPic field and tag 5001.
     */
    private void uploadHeadPic(String headPicPath) {
        if (!FileUtils.isRegularFile(headPicPath)) {
            return;
        }
        Map<String, Object> map = new HashMap();
        map.put("idCard", idCardNo);
        map.put("ocrIdentifyFlag", 0);
        map.put("isOcrDisc", 0);

        Type type = new HeadPicUploadTypeToken(this).getType();
        doUpload(ReqApi.FileApi.UPLOADFILE, map, type, "ocrHeadPic", headPicPath, 5001);
    }

    /**
     * The tags are distinct, so at most one branch runs per call.
     */
    @Override
    public void httpReqSuccess(RespDataBase data, boolean cache, int reqTag) {
        if (reqTag == 5000) {
            // A null response or payload stops the chain here and leaves fullPicResp null, so the
            // next tap on submit retries the full upload.
            if (data == null) {
                return;
            }
            fullPicResp = (UploadResp) data.getDatas();
            if (fullPicResp == null) {
                return;
            }
            if (recogPaths != null && recogPaths.length >= 3 && recogPaths[2] != null && FileUtils.isRegularFile(recogPaths[2])) {
                uploadHeadPic(recogPaths[2]);
            } else {
                submitIdentity();
            }

        }
        // Unlike the full picture, a missing head payload still submits; the post then carries no
        // cardUrl or avatarUrl.
        if (reqTag == 5001) {
            if (data != null && data.getDatas() != null) {
                headPicResp = (UploadResp) data.getDatas();
            }
            submitIdentity();
        }
        // After a successful submit, MyIndexFragment and RzIndexActivity are registered with the
        // application, then the screen finishes and shows the server message.
        if (reqTag == 4001) {
            BaoMingApp app = (BaoMingApp) getApplication();

            if (app != null) {
                app.registerClass(MyIndexFragment.class);
                app.registerClass(RzIndexActivity.class);
            }
            fullPicResp = null;
            finish();
            DialogUtils.showToast(data.getMessage());
        }
    }

    /**
     * Without an Intent the screen closes. Otherwise the extras and the expected identity are
     * loaded first, because the preview and the recognition both depend on them.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        rzItem = (RzItemInfo) intent.getSerializableExtra("rzItem");
        selectPath = intent.getStringExtra("selectPath");
        idCardNo = LoginInfoCache.getInstance().getIdNO();
        realName = LoginInfoCache.getInstance().getExamName();

        showPreview(selectPath);
        startRecog();
    }

    @Override
    public void initViews() {
        previewImage = (ImageView) findViewById(R.id.image);
    }



    /**
     * Request code 9501 uses the returned data Uri as it is; 9502 resolves it to a file path and
     * wraps that path in a FileProvider Uri. Both continue through onImageUriSelected, exceptions
     * are only printed, and any other code goes to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 9501) {
            try {
                if (intent != null) {
                    Uri uri = intent.getData();
                    onImageUriSelected(uri);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }
        if (requestCode == 9502) {
            try {
                Uri cropImageUri = FileProvider.getUriForFile(this, "cn.seltenix.app.FileProvider", new File(ImagePathResolver.getPath(this, intent.getData())));
                onImageUriSelected(cropImageUri);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onClick(View v) {
        if (super.onClick(v)) {
            return true;
        }
        final int id = v.getId();
        switch (id) {
            case R.id.btn_back:
                finish();
                return true;
            case R.id.rePhotoBtn:
                // Retaking clears the previous result before asking for storage access again.
                resetState();
                OcrStoragePermission.requestStoragePermission(this);
                return true;
            case R.id.submitBtn://上传下一张
                confirmSubmit();
                return true;

            default:
                break;
        }
        return false;
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr_import);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The base class sees the result first, then OcrStoragePermission handles it.
        OcrStoragePermission.onPermissionResult(this, requestCode, grantResults);
    }

    void onSdWriteDenied() {
        DialogUtils.showToast("sd读写权限申请被拒绝");
    }

    void onSdWriteDisabled() {
        DialogUtils.showToast("sd卡读写权限被关闭，如您需要打开请到设置--应用管理中找到艺术升手动打开");
    }

    public void clearTempFiles() {
        ImageFileHelper.pickImage();
    }
    /**
     * Path resolution depends on the API level. The preview is not refreshed here; the recognition
     * callbacks refresh it.
     */
    private void onImageUriSelected(Uri uri) {
        if (Build.VERSION.SDK_INT > 23) {
            selectPath = ImageFileHelper.uriToPath(uri);
        } else {
            selectPath = ImagePathResolver.getPath(this, uri);
        }
        startRecog();
    }

    /**
     * With at least one path, stores the paths, the recognized number and the emblem flag, sets
     * both match flags and previews the same picture that uploadNextPic would choose.
     */
    @Override
    public void onIdCardRecognized(ResultMessage resultMessage, String[] picPath) {
        DialogUtils.closeProgress();
        // The "vibrator" service name is Android's vibrator system service, and the pulse lasts
        // 200 ms.
        Vibrator vibrator = (Vibrator) getApplication().getSystemService("vibrator");
        vibrator.vibrate(200);

        if (picPath == null || picPath.length == 0) {
            DialogUtils.showToast("未识别到证件，请重新识别");
            return;
        }
        recogPaths = picPath;
        recogIdNo = ManageIDCardRecogResult.getIdNo(resultMessage);
        String recogName = ManageIDCardRecogResult.getName(resultMessage);

        nationalEmblem = ManageIDCardRecogResult.isNationalEmblem(resultMessage);

        // cardFlag is 1 only on an exact string match with the logged-in number.
        if (recogIdNo.equals(idCardNo)) {
            cardFlag = 1;
        } else {
            cardFlag = 2;
        }
        // 已填写真实姓名且与识别出的姓名不一致时标记为不匹配
        if (!TextUtils.isEmpty(realName) && !recogName.equals(realName)) {
            nameFlag = 2;
        } else {
            nameFlag = 1;
        }


        String previewPath = picPath.length > 1 && FileUtils.isRegularFile(picPath[1]) ? picPath[1] : picPath[0];
        showPreview(previewPath);
    }

    /**
     * With paths present, the card is marked unmatched, the emblem flag is cleared and index 0 is
     * previewed. recogIdNo is not set here, so confirmSubmit sees whatever value it last had.
     */
    @Override
    public void onIdCardRecognizeFailed(String recogErrorMsg, String[] picPath) {
        DialogUtils.closeProgress();
        Vibrator vibrator = (Vibrator) getApplication().getSystemService("vibrator");
        vibrator.vibrate(200);
        if (picPath != null) {
            System.out.println("error:" + recogErrorMsg + "\npicPath:" + picPath.length);
        }
        if (picPath == null || picPath.length == 0) {
            DialogUtils.showToast("识别证件类型或拍照方式不正确，可尝试手动拍身份证重新识别");
            return;
        }
        recogPaths = picPath;
        cardFlag = 2;
        // 未填写真实姓名时视为姓名匹配
        if (TextUtils.isEmpty(realName)) {
            nameFlag = 1;
        } else {
            nameFlag = 2;
        }
        nationalEmblem = false;
        showPreview(recogPaths[0]);
    }
    @Override
    public String getPageName() {
        return "照片确认";
    }

    /**
     * Explains the storage request and wires the dialog's two buttons to cancel and proceed on the
     * pending PermissionRequest.
     */
    public void showRationale(final PermissionRequest request) {
        DialogUtils.showDialog("提示", "从相册选取图片需要读取sd卡的权限", "拒绝", "允许", request::cancel, request::proceed);
    }
}
