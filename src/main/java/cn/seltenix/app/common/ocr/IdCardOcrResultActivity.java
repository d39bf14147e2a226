/*
 * Shows the result of an ID card scan delivered through Intent extras, namely the cropped card
 * image and a comma-separated recognition string, and lets the user retake or submit. Submitting
 * compares the name and ID number cut from that string with the values UserSession stores under
 * yks_kaoShengXM and yks_idNO. A match uploads the card image in verified mode; a mismatch or bad
 * format lets the user retake or upload anyway unverified. Uploads chain by request code: the card
 * image (5000), then in verified mode the head photo (5003), then the record save (1002), after
 * which refreshes are registered and the activity finishes. Any parse failure sends the user back
 * to MyCameraActivity.
 */
package cn.seltenix.app.common.ocr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.other.RzImageActivity;
import cn.seltenix.app.act.rz.MyCameraActivity;
import cn.seltenix.app.act.rz.RzIndexV4Activity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.fragment.index.MeIndexFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;
import cn.seltenix.app.model.rz.RzItemInfo;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DialogUtils;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import cn.seltenix.app.utils.IdCardUtils;

/**
 * 身份证识别结果界面
 */
public class IdCardOcrResultActivity extends BaseActivity {
    private TextView infoText;
    private String recogResult = "";
    private String exceptionMessage;
    private String recogInfo = "";
    private String retakeText;
    private ImageView idCardImage;
    /**
     * These paths are static, so every readExtras call overwrites them for all instances.
     * cutPagePath is the cropped card image that is shown, uploaded and passed on after the save.
     */
    public static String cutPagePath = "";
    public static String fullPagePath = "";
    public static String headJpgPath = "";
    private String devCode = "";
    private String fileName;
    /**
     * Stays false here, so retakePhoto always deletes the full-page file before reopening the
     * camera.
     */
    private boolean keepFullPage = false;
    private Button rePhotoButton;
    private int vehicleLicenseFlag = 0;
    private boolean importRecog = false;
    /**
     * Filled by splitting recogResult on commas. Index 0 holds the name after a three-character
     * prefix, and index 5 holds the ID number after a seven-character prefix.
     */
    private String[] recogFields;
    private String photoType;
    private boolean fromAlbum = false;
    private String confirmText_="确认上传";
    private Uri imageUri;

    private RzItemInfo rzItem;

    // 临时数据用
    private String uploadedUrl;
    private String cachedText = "";
    private String cachedPath = "";

    /**
     * True only after a submit whose name and ID number both match the stored values. It enables
     * the head photo upload and adds the OCR flags to the save request.
     */
    private boolean ocrVerifyMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while the result is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Extras are read before the layout is set, because the rendering in initViews needs
        // retakeText, the paths and recogResult.
        loadIntent();
        setContentView(R.layout.act_rz_idcardocrresult);
    }

    private void loadIntent() {
        Intent intent = getIntent();
        // Any exception while reading extras is ignored and the remaining fields keep their
        // defaults. A missing recognition string leaves recogResult null, so its split later
        // throws and initViews falls back to the camera.
        try {
            readExtras(intent);
        } catch (Exception e) {
        }
    }

    private void readExtras(Intent intent) {
        recogResult = intent.getStringExtra("recogResult");
        exceptionMessage = intent.getStringExtra("exception");
        devCode = intent.getStringExtra("devcode");
        cutPagePath = intent.getStringExtra("cutPagePath");
        fullPagePath = intent.getStringExtra("fullPagePath");
        headJpgPath = intent.getStringExtra("HeadJpgPath");
        vehicleLicenseFlag = intent.getIntExtra("VehicleLicenseflag", 0);
        importRecog = intent.getBooleanExtra("importRecog", false);
        if (importRecog) {
            retakeText = "重新选择";
        } else {
            retakeText = "重新拍摄";
        }

        rzItem = (RzItemInfo) intent.getSerializableExtra("rzItem");
        fileName = intent.getStringExtra("filename");
    }

    @Override
    public void initViews() {
        idCardImage = (ImageView) this.findViewById(R.id.idcardImage);
        infoText = (TextView) this.findViewById(R.id.tvIdCardInfo);
        rePhotoButton = (Button) this.findViewById(R.id.rePhotoBtn);
        // Any exception while rendering, such as a null recognition string, sends the user back to
        // the camera instead of showing a half-filled screen.
        try {
            showRecogResult();
        } catch (Exception e) {
            startCamera();
        }
    }

    private void showRecogResult() {
        infoText.setText("");
        rePhotoButton.setText(retakeText);
        idCardImage.setImageBitmap(null);
        // decodeFile returns null for an unreadable file, which simply leaves the image empty.
        if (cutPagePath != null && !cutPagePath.equals("")) {
            Bitmap bitmap = BitmapFactory.decodeFile(cutPagePath);
            idCardImage.setImageBitmap(bitmap);
        }
        // A non-empty exception extra skips parsing entirely and offers a dialog whose two actions
        // either reopen the camera or close this screen.
        if (exceptionMessage != null && !exceptionMessage.equals("")) {
            DialogUtils.showDialog("操作提示", "身份证自动识别失败", "取消自动识别", "重新识别", new Runnable() {
                @Override
                public void run() {
                    startCamera();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        } else {
            // The loop keeps only field 5 plus a newline; for example, "a,b,c,d,e,f" gives "f\n".
            // recogInfo is appended to, which is why onNewIntent resets it.
            recogFields = recogResult.split(",");
            for (int i = 0; i < recogFields.length; i++) {
                if (i == 5) {
                    recogInfo += recogFields[i] + "\n";
                }
            }
            if (recogInfo.startsWith("签发机关")) {
                infoText.setText("");
            } else {
                infoText.setText(recogInfo);
            }

            // The field count and field 5 length are checked before substring(7), which would
            // otherwise throw; a short result returns to the camera.
            if (recogFields.length < 6 || recogFields[5].length() < 7) {
                startCamera();
                return;
            }

            // Drops the seven-character prefix; a field "ABCDEFG123" yields "123".
            String idNO = recogFields[5].substring(7);
            if(!DensityUtils.isEmpty(idNO)){
                boolean valid= IdCardUtils.isValid(idNO);
                if(!valid){
                    valid=IdCardUtils.isValid(idNO);
                }

                // A valid number that differs from the stored yks_idNO only triggers a warning
                // here; the decision is made again on submit.
                boolean idNO_equals = TextUtils.equals(idNO, UserSession.getStoredValue("yks_idNO"));
                if(valid && !idNO_equals){
                    DialogUtils.showDialog("提示","识别信息与您登记的信息不一致");
                }
            }

        }
    }

    /**
     * Passes rzItem and filename so the camera screen can carry them into the next result, then
     * closes this screen.
     */
    private void startCamera() {
        Intent intent = new Intent(this, MyCameraActivity.class);
        intent.putExtra("rzItem", rzItem);
        intent.putExtra("filename", fileName);
        startActivity(intent);
        finish();
    }

    /**
     * The running activity is reused for a new scan, so the text, fields and appended recogInfo
     * are cleared before the new extras overwrite the paths and the result is shown again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        recogResult = null;
        idCardImage.setImageBitmap(null);
        infoText.setText("");
        recogFields = null;
        recogInfo = "";
        readExtras(intent);
        try {
            showRecogResult();
        } catch (Exception e) {
            startCamera();
        }
    }

    @Override
    public boolean onClick(View v) {
        // The base class gets the click first and wins if it handles it.
        if (super.onClick(v)) {
            return true;
        }
        int viewId = v.getId();
        if (viewId == R.id.rePhotoBtn) {
            retakePhoto();
            return true;
        } else if (viewId == R.id.submitBtn) {

            // Uses the same bounds as the display step, and also requires a name field longer than
            // its three-character prefix; otherwise the user goes back to the camera.
            if (recogFields.length < 6 || recogFields[5].length() < 7 || recogFields[0].length() < 3) {
                startCamera();
                return true;
            }
            String name = recogFields[0].substring(3);
            String idNO = recogFields[5].substring(7);
            if (!TextUtils.isEmpty(idNO)) {
                // 需同时通过两种校验
                boolean valid= IdCardUtils.isValid(idNO);
                if(valid){
                    valid=IdCardUtils.isValid(idNO);
                }

                if (valid) {
                    // Verification requires both the name and the ID number to equal the stored
                    // yks_kaoShengXM and yks_idNO. Only then is the image uploaded with flag 1.
                    boolean name_equals = TextUtils.equals(name, UserSession.getStoredValue("yks_kaoShengXM"));
                    boolean idNO_equals = name_equals && TextUtils.equals(idNO, UserSession.getStoredValue("yks_idNO"));
                    if (name_equals && idNO_equals) {
                        ocrVerifyMode = true;
                        uploadIdCardImage(cutPagePath, 1);
                    } else {
                        // On a mismatch, the user can retake or confirm. Confirming uploads with
                        // flag 0 and verify mode off, so no head photo follows.
                        DialogUtils.showDialog("提示", "请检查考生身份信息-身份证号码，再重新扫描本人证件", retakeText, confirmText_, getRetakeAction(), new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(cutPagePath)) {
                                    ocrVerifyMode = false;
                                    uploadIdCardImage(cutPagePath, 0);
                                }
                            }
                        });
                    }
                } else {
                    // A number that fails the format check gets the same choice, and confirming
                    // uploads unverified.
                    DialogUtils.showDialog("提示", "扫描成功，但格式不是身份证号格式", retakeText, confirmText_, getRetakeAction(), new Runnable() {
                        @Override
                        public void run() {
                            ocrVerifyMode = false;
                            uploadIdCardImage(cutPagePath, 0);
                        }
                    });
                }

            } else {
                // With no ID number, confirming uploads only when a cropped image path exists.
                ocrVerifyMode = false;
                DialogUtils.showDialog("提示", "未检测到身份证，请重试", retakeText, confirmText_, getRetakeAction(), new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(cutPagePath)) {
                            uploadIdCardImage(cutPagePath, 0);
                        }
                    }
                });
            }

            return true;
        }

        return false;
    }

    /**
     * In import mode the retake goes to pickFromAlbum. Otherwise the full-page file is deleted and
     * OcrCameraActivityOld is opened with the device code, flag, filename and rzItem, and this
     * screen closes.
     */
    private void retakePhoto() {
        if (importRecog) {
            pickFromAlbum();
        } else {
            if (!keepFullPage) {
                if (fullPagePath != null && !fullPagePath.equals("")) {
                    File file = new File(fullPagePath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
            Intent intent = new Intent(IdCardOcrResultActivity.this, OcrCameraActivityOld.class);
            intent.putExtra("devcode", devCode);
            intent.putExtra("VehicleLicenseflag", vehicleLicenseFlag);
            intent.putExtra("filename", fileName);
            intent.putExtra("rzItem", rzItem);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Wraps retakePhoto so it can be used as a dialog button action.
     */
    Runnable getRetakeAction(){
        return new Runnable() {
            @Override
            public void run() {
                retakePhoto();
            }
        };
    }

    /**
     * 上传单张证件照
     */
    private void uploadIdCardImage(String fullPath, int ocrIdentifyFlag) {
        // Without a stored ID number, nothing is uploaded and no response arrives, so the chain
        // stops and the screen stays open.
        String idCard = UserSession.getStoredValue("yks_idNO");
        if (idCard == null || idCard.length() == 0) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("idCard", idCard);
        // The same flag is sent under both parameter names.
        params.put("ocrIdentifyFlag", ocrIdentifyFlag);
        params.put("isOcrDisc", ocrIdentifyFlag);
        Type typeToken = new TypeToken<RespDataBase<UploadResp>>() {
        }.getType();
        // Cleared so the URL saved later can only come from this upload's response.
        uploadedUrl = null;
        // The request code 5 * 1000 = 5000 routes the response to the first branch of
        // onDataResult.
        uploadFile(true, ReqApi.FileApi.UPLOADFILE, params, typeToken, fileName, fullPath, 3 * 1024 * 1024, 5 * 1000);
    }

    /**
     * 上传头像
     */
    private void uploadHeadImage() {
        // The head photo is uploaded only in verified mode, when a head image path exists and a
        // stored ID number is available.
        if (!ocrVerifyMode) {
            return;
        }
        if (headJpgPath == null || headJpgPath.length() == 0) {
            return;
        }
        String idCard = UserSession.getStoredValue("yks_idNO");
        if (idCard == null || idCard.length() == 0) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("idCard", idCard);
        params.put("ocrIdentifyFlag", 1);
        params.put("isOcrDisc", 1);
        String fullPath = cutPagePath;
        Type typeToken = new TypeToken<RespDataBase<UploadResp>>() {
        }.getType();
        // The upload name is the last path segment, so "/a/b/head.jpg" gives "head.jpg".
        String fileName = headJpgPath.split("/")[headJpgPath.split("/").length - 1];
        // Request code 5003 routes the response to the branch that saves the record with the
        // avatar URL.
        uploadFile(true, ReqApi.FileApi.UPLOADFILE, params, typeToken, fileName, headJpgPath, 3 * 1024 * 1024, 5003);
    }


    @Override
    protected void onCallbackCode(int requestCode) {
        // Callback code 9 opens the image picker, whose result returns under 60011.
        if (requestCode == 9) {
            pickImage(60011);
            return;
        }
    }

    private void pickImage(int requestCode) {
        // Recreates an empty output_image.jpg in the external storage root and passes its Uri as
        // the picker output. A failure to create the file is only printed.
        File outPutImagePath = new File(Environment.getExternalStorageDirectory(), "output_image.jpg");
        try {
            if (outPutImagePath.exists()) {
                outPutImagePath.delete();
            }
            outPutImagePath.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri imageUri_tmp = Uri.fromFile(outPutImagePath);
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");//相片类型
        intent.putExtra("crop", true);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri_tmp);
        startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are handled only on RESULT_OK. A pick (60011) sends the chosen image to the crop
        // action, with that image's Uri as the output, and asks for the result under 60012.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 60011:
                    imageUri = data.getData();
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("output", imageUri);
                    startActivityForResult(intent, 60012);
                    break;
                case 60012:
                    // For a crop result, the parameters carry fromAlbum false only when photoType
                    // is "idcard" and the fromAlbum field is false; otherwise they carry true.
                    if (!fromAlbum && "idcard".equals(photoType)) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("filename", photoType);
                        params.put("filepath", imageUri.toString());
                        params.put("rzItem", rzItem);
                        params.put("requestCode", requestCode);
                        params.put("fromAlbum", false);

                        break;
                    }
                    HashMap<String, Object> displayParams = new HashMap<>();
                    displayParams.put("filename", photoType);
                    displayParams.put("filepath", imageUri.toString());
                    displayParams.put("rzItem", rzItem);
                    displayParams.put("requestCode", requestCode);
                    displayParams.put("fromAlbum", true);

                    break;
            }
        }

    }

    /**
     * 上传实体类
     *
     * @param url
     * @param headImg
     */
    private void submitImageInfo(String url, String headImg) {
        // A null URL means the card upload produced no link, so no save is sent and the screen
        // stays open.
        if (url == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Each rzItem field is copied only when it is non-null, so the server receives just the
        // fields that are present.
        if (rzItem != null) {
            String resId = rzItem.getResId();
            if (resId != null) {
                params.put("resId", resId);
            }
            Long tId = rzItem.gettId();
            if (tId != null) {
                params.put("tId", tId);
            }
            String psId = rzItem.getPsId();
            if (psId != null) {
                params.put("psId", psId);
            }
            String typeCode = rzItem.getTypeCode();
            if (typeCode != null) {
                params.put("typeCode", typeCode);
            }
            String typeName = rzItem.getTypeName();
            if (typeName != null) {
                params.put("typeName", typeName);
            }
            Integer ord = rzItem.getOrd();
            if (ord != null) {
                // ord is sent as a string, so 3 becomes "3".
                params.put("ord", ord + "");
            }
        }

        if (url != null) {
            params.put("resUrl", url);
        }
        if (headImg != null) {
            params.put("avatarUrl", headImg);
        }
        // Only a verified scan marks the saved record with both OCR flags.
        if (ocrVerifyMode) {
            params.put("ocrIdentifyFlag", 1);
            params.put("isOcrDisc", 1);
        }
        // Request code 1002 routes the save response to the final branch of onDataResult.
        request(ReqApi.UserApi.SAVE, params, null, 1002);
    }

    @Override
    public void onDataResult(RespDataBase response, boolean isFromCache, int returnCode) {
        // Once the card upload is done, a verified scan with a head image path starts the head
        // photo upload and the 5003 branch sends the save with the avatar URL; otherwise the save
        // goes out without an avatar.
        if (5000 == returnCode) {
            // A null response ends the chain without saving.
            if (response == null) {
                return;
            }

            UploadResp data = (UploadResp) response.getDatas();
            if (data != null) {
                // Kept in the field so the 5003 branch can send the card URL together with the
                // avatar URL.
                uploadedUrl = data.getLongUrl();
            }

            if (ocrVerifyMode && headJpgPath != null && headJpgPath.length() > 0) {
                uploadHeadImage();
            } else {
                submitImageInfo(uploadedUrl, null);
            }
            return;
        }

        if (5003 == returnCode) {
            if (response == null) {
                return;
            }

            UploadResp data = (UploadResp) response.getDatas();

            // If the head upload returned no data, the save still goes out with a null avatar URL,
            // which submitImageInfo leaves out.
            submitImageInfo(uploadedUrl, data != null ? data.getLongUrl() : null);

            return;
        }

        if (1002 == returnCode) {
            // Flags MeIndexFragment and RzIndexV4Activity for refresh so they show the saved
            // record.
            BaoMingApp baomingapp = (BaoMingApp) getApplication();
            if (baomingapp != null) {
                baomingapp.registerRefresh(MeIndexFragment.class);
                baomingapp.registerRefresh(RzIndexV4Activity.class);
            }

            uploadedUrl = null;

            // The intent for RzImageActivity carries the cropped image path and rzItem and is
            // handed to AppUtils.prepareIntent. The screen then closes and shows the server
            // message as a toast.
            Intent intent = new Intent(this, RzImageActivity.class);
            intent.putExtra("img", cutPagePath);
            intent.putExtra("rzItem", rzItem);
            AppUtils.prepareIntent(intent);
            finish();
            DialogUtils.showToast(response.getMessage());

        }
    }

    @Override
    public String getActivityTitle() {
        // Title text shown by the base activity.
        return "证件照预览";
    }
}
