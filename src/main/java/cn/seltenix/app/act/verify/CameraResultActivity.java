/*
 * Shows a captured ID card photo, then uploads it in two requests: first the image file (request
 * id 5000), then an authentication record carrying the returned URL (request id 1002). onCreate
 * decodes the image passed in the intent, previews it and saves it in the background. It also pops
 * a dialog with a crop of the card and text from the extras. The submit tap starts the chain,
 * httpReqSuccess moves it on, and uploadResult links the two steps. The screen closes whenever it
 * resumes without a logged-in user.
 */
package cn.seltenix.app.act.verify;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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
import cn.seltenix.app.utils.DialogUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 身份证拍摄结果
 */
@Deprecated
public class CameraResultActivity extends BaseActivity {

    /**
     * fileName comes from the intent and is passed on when retaking the photo; imagePath must be
     * non-empty before submit does anything.
     */
    String fileName = null, imagePath = null;
    private RzItemInfo rzItem = null;

    /**
     * Result of the file upload. It is kept after a failed record post so a retry skips the
     * upload, and cleared once the post succeeds.
     */
    private UploadResp uploadResult;

    private int uploadCount = 0;


    private void submitRzItem() {
        Map<String, Object> submiData = new HashMap<>();

        // Only non-null fields of the item are sent; ord is sent as a string, so 3 becomes "3".
        if(rzItem != null){
            String resId = rzItem.getResId();
            if(resId != null) submiData.put("resId", resId);

            Long tId = rzItem.gettId();
            if(tId != null) submiData.put("tId", tId);

            String psId = rzItem.getPsId();
            if(psId != null) submiData.put("psId", psId);

            String type = rzItem.getTypeCode();
            if(type != null) submiData.put("typeCode", type);

            String typeName = rzItem.getTypeName();
            if(typeName != null) submiData.put("typeName", typeName);

            Integer ord = rzItem.getOrd();
            if(ord != null) submiData.put("ord", ord + "");
        }

        if(uploadResult != null){
            String resUrl = uploadResult.getLongUrl();
            if(resUrl != null) submiData.put("resUrl", resUrl);
        }
        doPost(ReqApi.UserApi.UPLOADAUTHRES, submiData, null, 1002);
    }

    @Override
    public boolean httpReqError(int reqId, String errMsg) {
        // Both requests share this handler, so either failure closes the dialog and shows the same
        // upload-failed toast.
        DialogUtils.closeDialog();
        DialogUtils.showToast("上传失败");
        return false;
    }

    @Override
    public void httpReqSuccess(RespDataBase data, boolean isCache, int reqId) {
        // Request 5000 is the file upload: its UploadResp is stored and the record post follows at
        // once; a null body or payload stops the chain without a message.
        if(5000 == reqId) {
            if(data == null) return;
            uploadResult = (UploadResp)data.getDatas();
            if(uploadResult == null) return;
            submitRzItem();
        } else if(1002 == reqId) {
            // After the record post succeeds, MyIndexFragment and RzIndexActivity are registered
            // with the app before this screen closes.
            BaoMingApp app = (BaoMingApp) getApplication();
            if(app != null){
                app.registerClass(MyIndexFragment.class);
                app.registerClass(RzIndexActivity.class);
            }
            uploadResult = null;
            finish();
            DialogUtils.showToast("上传成功");
        }
    }

    @Override
    public boolean onClick(View v) {
        if (super.onClick(v)) {return true;}
        switch (v.getId()){
            case R.id.rePhotoBtn: {
                Intent intent;
                // FeatureFlags.isCrashReportEnabled() chooses between OcrOldCameraActivity and
                // RzCameraActivity for the retake; this screen stays open underneath.
                if (FeatureFlags.isCrashReportEnabled()) {
                    intent = new Intent(getBaseContext(), OcrOldCameraActivity.class);
                } else {
                    intent = new Intent(getBaseContext(), RzCameraActivity.class);
                }
                intent.putExtra("rzItem", rzItem);
                intent.putExtra("filename", fileName);
                startActivity(intent);
                break;
            }
            case R.id.submitBtn: {
                // Without a saved image path or an ID number in the login cache, the tap is
                // consumed and nothing is sent.
                if(imagePath == null || imagePath.length() == 0) {
                    break;
                }
                String idCard = LoginInfoCache.getInstance().getIdNO();
                if(idCard == null || idCard.length() == 0) break;
                // A stored upload result means the file already reached the server, so only the
                // record post is repeated.
                if(uploadResult != null) {
                    submitRzItem();
                    return true;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("idCard", idCard);
                String filePath = imagePath;
                Type type = new ResultUploadTypeToken(this).getType();
                doUpload(ReqApi.FileApi.UPLOADFILE, params, type, fileName, filePath, 5000);
                break;
            }
            default:
                return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rz_camera_result);

        Intent intent = getIntent();
        if(intent != null) {
            rzItem = (RzItemInfo) intent.getSerializableExtra("rzItem");
            fileName = intent.getStringExtra("filename");
            byte[] imgBytes = intent.getByteArrayExtra("idCardImg");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            Bitmap bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length, options);
            if(bitmap == null) return;
            // A mutable ARGB_8888 copy of the decoded image is shown, handed to the background
            // save and cropped below.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            ImageView preview = findViewById(R.id.image);
            preview.setImageBitmap(bitmap);
            BackgroundExecutor.execute(new SaveBitmapRunnable(this, bitmap));
            if(bitmap == null) return;

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // Crop box: left 62% and top 14.5% of the image, 30% wide and 59% tall. For a 1000x600
            // image that is x 620, y 87, size 300x354, ending at 920 and 441, inside the bitmap.
            int left = (int)(width * 0.62);
            int top = (int)(height * 0.145);

            Bitmap cropBitmap = Bitmap.createBitmap(bitmap, left, top, (int)((double)width * 0.3), (int)((double)height * 0.59));
            String name = intent.getStringExtra("idCardNum");
            String sex = intent.getStringExtra("idCardName");

            // The dialog text is the idCardName extra, a newline, then the idCardNum extra.
            sex = sex + "\n" + name;
            View view = View.inflate(this, R.layout.layout_idcard_scan_result, null);
            TextView intro = view.findViewById(R.id.title);
            intro.setText(sex);
            ((ImageView)view.findViewById(R.id.img)).setImageBitmap(cropBitmap);
            Button okBtn = view.findViewById(R.id.btn);
            okBtn.setOnClickListener(new CloseDialogListener(this));
            DialogUtils.showLayoutNoTitle("身份信息", view);
        }
    }

    @Override
    public String getPageName() {
        return "身份证拍摄结果";
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) getApplication();
        if(app == null || !app.isLoggedIn()) {
            finish();
        }
    }
}
