/*
 * Lets a logged-in user shoot a document photo with the in-app camera, or confirm an image picked
 * from the gallery, and then submit it as a verification record. The "fromAlbum" extra, read in
 * onCreate, picks the layout and decides whether initData shows the camera view or the confirm
 * view with a preview. Submit first resolves a local file path and uploads the file as request
 * 5000. On success it posts the item fields plus the returned URL as request 1002, and that
 * success finishes the page. uploadResult is shared between these steps so that a retried submit
 * can skip the file upload, and captures arrive through the OnCaptureListener callbacks.
 */
package cn.seltenix.app.act.verify;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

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
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.RegionCodes;
import cn.seltenix.app.utils.file.FileUtils;
import cn.seltenix.app.utils.file.ImagePathResolver;
import cn.seltenix.app.widget.IdCardFrameView;
import cn.seltenix.app.widget.camera.CameraContainer;
import cn.seltenix.app.widget.camera.CameraView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class RzCameraActivity extends BaseActivity
        implements CameraContainer.OnCaptureListener {

    // camera container
    private CameraContainer cameraContainer;
    private ImageView confirmImage;
    private Button rePhotoButton;
    private View confirmLayout;
    private ViewGroup cameraLayout;
    private View doneButton;
    private ImageView lightButton;
    private TextView tipView;
    private View qaButton;
    private View bottomLayout;
    private IdCardFrameView cameraMask;

    /**
     * Path or URI string of the image to submit. It is volatile so that a write made off the UI
     * thread is seen by the click handler. When it is null or empty, submit does nothing.
     */
    volatile String filePath = null;
    /**
     * Gallery content URI, either passed in as "filepathUri" or set by onActivityResult. When it
     * is present, showPreview decodes from it before trying the path.
     */
    private Uri pickedUri;
    /**
     * Set by the file upload and cleared after the record post succeeds or when a new photo is
     * taken or picked, so a retried submit skips the file upload and only re-posts the record.
     */
    private UploadResp uploadResult;
    /**
     * ID number from the login cache, sent as the "idCard" field of the file upload. Submit stops
     * when it is null or empty.
     */
    private String token;
    /**
     * Local file handed to the upload. It is reset to null on every submit before being resolved
     * again.
     */
    private String uploadPath;
    /**
     * Read only outside idcard mode. When it equals ART, the tip page opens after init and again
     * after each gallery pick.
     */
    private Integer stuType;

    /**
     * From the "filename" extra. The value "idcard" selects ID-card mode and the frame mask; the
     * value is also passed to doUpload and appended to the temp file name.
     */
    String fileName = null;
    private RzItemInfo itemInfo = null;
    /**
     * Set in onCreate before the layout is chosen, so every later method sees the mode that
     * matches the inflated layout.
     */
    private boolean fromAlbum = false;
    /**
     * Gallery request code from the launching intent, reused when the user picks again.
     */
    private int requestCode = 0;

    /**
     * Cleared when the tip page returns isShowTip false; after that, showPhotoTip returns at once.
     */
    private boolean showTip = true;



    // ====== 从相册选择图片 ======
    private void startPickPhoto(int requestCode) {
        // The result returns to onActivityResult with the given code, and any code other than 6001
        // is handled there as a picked image.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    // ====== 图片预览显示 ======
    private void showPreview(String filePath) {
        // Tries three sources in order: the picked URI, an absolute file path decoded through a
        // URI, and finally ImageLoader with the raw string. A decode exception falls through to
        // the next source.
        if(pickedUri!=null){
            try{
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), pickedUri);
                confirmImage.setImageBitmap(bitmap);
                return;
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if(filePath!=null && filePath.startsWith("/")){
            try{
                File file = new File(filePath);
                Bitmap bitmap = null;
                // Above API 23 the file is wrapped in a FileProvider content URI, whose authority
                // must match the provider registered for the app; older versions use a plain file
                // URI.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    // 7.0 以上
                    Uri contentUri = FileProvider.getUriForFile(this, "cn.seltenix.app.FileProvider", file);
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), contentUri);
                } else {
                    // 7.0 以下
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(file));
                }
                confirmImage.setImageBitmap(bitmap);
                return;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Reached for strings that do not start with "/" (for example a content URI string) or
        // when both decodes failed.
        ImageLoader.loadImageNoCache(confirmImage, filePath);
    }

    private void checkFilePath(){
        if(filePath==null || filePath.length()<=0) return;

        if(FeatureFlags.isCrashReportEnabled()){
        }
    }

    /**
     * Only non-null item fields are added, and ord is sent as a string. For example, typeCode "X"
     * with ord 3 gives {typeCode:"X", ord:"3"}, plus resUrl when an upload result exists. Success
     * is routed through request code 1002.
     */
    private void uploadItemInfo(){
        Map<String, Object> map = new HashMap<String, Object>();
        if(itemInfo!=null){
            String resId = itemInfo.getResId();
            if(resId!=null) map.put("resId",resId);
            Long tId = itemInfo.gettId();
            if(tId!=null) map.put("tId",tId);
            String psId = itemInfo.getPsId();
            if(psId!=null) map.put("psId",psId);
            String typeCode = itemInfo.getTypeCode();
            if(typeCode!=null) map.put("typeCode",typeCode);
            String typeName = itemInfo.getTypeName();
            if(typeName!=null) map.put("typeName",typeName);
            Integer ord = itemInfo.getOrd();
            if(ord!=null) map.put("ord","" + ord);
        }

        if(uploadResult!=null){
            String resUrl = uploadResult.getLongUrl();
            if(resUrl!=null) map.put("resUrl", resUrl);
        }

        doPost(ReqApi.UserApi.UPLOADAUTHRES, map, null, 1002);
    }

    // ====== 拍照提示页面 ======
    private void showPhotoTip(){
        if(!showTip){
            return;
        }

        // Outside the mainland the help button is hidden and the tip page never opens.
        if(RegionCodes.isOutsideMainland()){
            if(qaButton!=null){
                qaButton.setVisibility(View.GONE);
            }
            return;
        }

        //启动拍照说明页面
        Intent it = new Intent(this, ArtPhotoTipActivity.class);
        it.putExtra("autoClose", true); //启动页面，并关闭
        // Its result is read under 6001 in onActivityResult.
        startActivityForResult(it, 6001);
    }

    @Override
    public void finish(){
        if(FeatureFlags.isCrashReportEnabled()){
        }

        if(cameraContainer!=null){
            // Stops pending camera work before the page closes.
            cameraContainer.cancelPendingTasks();
        }

        super.finish();
    }

    @Override
    public boolean httpReqError(int requestCode, String error) {

        // Runs for a failed file upload and a failed record post alike. uploadResult is kept, so a
        // retry after a failed record post only re-posts the record.
        DialogUtils.closeDialog();
        DialogUtils.showToast("上传失败");
        return false;
    }

    @Override
    public void httpReqSuccess(RespDataBase respBase, boolean isCache,int request){
        // 5000 is the code given in uploadIdCard. A null response or null data ends the chain
        // without posting the record.
        if(5000==request){
            if(respBase==null) return;
            uploadResult = (UploadResp) respBase.getDatas();

            if(uploadResult==null){
                return;
            }

            uploadItemInfo();

        } else if(1002==request){

            BaoMingApp app = (BaoMingApp) getApplication();
            if(app!=null) {
                app.registerClass(MyIndexFragment.class);
                app.registerClass(RzIndexActivity.class);
            }

            // Cleared so that the next submit uploads the file again.
            uploadResult = null;

            finish();

            DialogUtils.showToast(respBase.getMessage());
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if(intent==null){
            finish();
            return;
        }

        itemInfo = (RzItemInfo) intent.getSerializableExtra("rzItem");

        fileName = intent.getStringExtra("filename");
        filePath = intent.getStringExtra("filepath");
        pickedUri = intent.getParcelableExtra("filepathUri");

        if("idcard".equals(fileName)){
            if(tipView!=null) tipView.setText("需对焦到身份证上");
            if(qaButton!=null) qaButton.setVisibility(View.GONE);

            int[] s = DeviceUtils.getScreenSize();
            
            if(fromAlbum){
                checkFilePath();
            }else{
                int childCount = cameraLayout.getChildCount();
                // A frame view already at child index 1 means a mask was added before, so running
                // init again never stacks masks. The new mask goes at index 1, just above the
                // camera container.
                boolean hasMask = childCount>1 && (cameraLayout.getChildAt(1) instanceof IdCardFrameView);
                if(!hasMask){
                    cameraMask = new IdCardFrameView(this, s[1], s[0], true);
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    cameraLayout.addView(cameraMask, 1, params);
                }
            }
        }else{
            if(bottomLayout!=null) bottomLayout.setVisibility(View.VISIBLE);
            if(tipView!=null) tipView.setText("需对焦到证件上");
            if(qaButton!=null) qaButton.setVisibility(View.VISIBLE);

            stuType = (Integer) intent.getSerializableExtra("stuType");
            if(stuType!=null && stuType.equals(ActionSheetItems.StuType.ART)){
                showPhotoTip();
            }else{
                if(qaButton!=null) qaButton.setVisibility(View.INVISIBLE);
            }
        }

        // Album mode hides the camera, shows the confirm view and previews the passed image
        // straight away.
        if(fromAlbum){
            if(cameraLayout!=null) cameraLayout.setVisibility(View.GONE);
            confirmLayout.setVisibility(View.VISIBLE);

            rePhotoButton.setText("重新选择");
            // Kept for the re-pick button.
            requestCode = intent.getIntExtra("requestCode", 0);
            showPreview(filePath);

            //设置界面标题
            setTopTitle("照片确认");
        } else {
            if(cameraLayout!=null) cameraLayout.setVisibility(View.VISIBLE);
            confirmLayout.setVisibility(View.GONE);

            setTopTitle("拍照确认");
            rePhotoButton.setText("重新拍摄");
        }
    }

    @Override
    public void initViews() {
        bottomLayout = findViewById(R.id.btmLayout);
        if(bottomLayout!=null){
            bottomLayout.setVisibility(View.VISIBLE);

            qaButton = bottomLayout.findViewById(R.id.qaBtn);
        }

        cameraLayout = (ViewGroup) findViewById(R.id.cameraLayout);
        if(cameraLayout!=null){
            tipView = (TextView) cameraLayout.findViewById(R.id.tipView);


            cameraContainer = (CameraContainer) cameraLayout.findViewById(R.id.container);
            if (cameraContainer != null) {
                // The camera is initialised before the flash is set. A setFlashMode failure is
                // caught so that the views below still bind.
                cameraContainer.initCamera();

                try{
                    cameraContainer.setFlashMode(CameraView.FlashMode.OFF);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            doneButton = cameraLayout.findViewById(R.id.doneBtn);
        }

        confirmLayout = findViewById(R.id.confirmLayout);
        if(confirmLayout!=null){
            rePhotoButton = (Button) confirmLayout.findViewById(R.id.rePhotoBtn);
            confirmImage = (ImageView) confirmLayout.findViewById(R.id.image);
        }

        lightButton = (ImageView) findViewById(R.id.lightBtn);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results, such as a cancelled pick or a closed tip page, are ignored.
        if (resultCode != RESULT_OK) return;

        if(requestCode==6001){
            if(data!=null){
                showTip = data.getBooleanExtra("isShowTip", true);
                if(!showTip && qaButton!=null)  qaButton.setVisibility(View.GONE);
            }
            return;
        }

        // Every code other than 6001 is treated as a gallery pick.
        if(data==null){
            DialogUtils.showToast("相册图片选择失败");
            return;
        }

        pickedUri = data.getData();
        if(pickedUri==null) return;
        // A new image invalidates the previous upload, so the next submit uploads the new file.
        uploadResult = null;

        // The URI string does not start with "/", so showPreview decodes via pickedUri and submit
        // turns it back into a URI with Uri.parse.
        filePath = pickedUri.toString();

        checkFilePath();
        showPreview(filePath);

        if(stuType!=null && stuType.equals(ActionSheetItems.StuType.ART)){
            showPhotoTip();
        }
    }

    @Override
    public void onBackPressed() {
        if(fromAlbum){
            super.onBackPressed();
            return;
        }

        // In camera mode, back from the confirm view returns to the camera instead of leaving the
        // page.
        if(cameraLayout.getVisibility() == View.VISIBLE){
            super.onBackPressed();
        }else {
            cameraLayout.setVisibility(View.VISIBLE);
            confirmLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onClick(View v) {

        // The base class gets the click first; a true result ends handling.
        if(super.onClick(v)){
            return true;
        }

        int id = v.getId();

        if (id == R.id.closeBtn) {

            finish();
            return true;

        } else if ((id == R.id.btn_back)) {

            if(fromAlbum){
                finish();
                return true;
            }else{
                confirmLayout.setVisibility(View.GONE);
                if(cameraLayout!=null) cameraLayout.setVisibility(View.VISIBLE);
            }

            return true;

        } else if (id == R.id.rePhotoBtn) {
            //调取相册
            if(fromAlbum){
                // Re-picks with the stored request code, so the result follows the same path as
                // the first pick.
                startPickPhoto(this.requestCode);
                return true;
            }

            confirmLayout.setVisibility(View.GONE);
            if(cameraLayout!=null) cameraLayout.setVisibility(View.VISIBLE);
            return true;

        } else if (id == R.id.switchBtn) {
            if (cameraContainer == null) return true;

            cameraContainer.switchCamera();
            // The light button is hidden while the front camera is active.
            if(cameraContainer.isFrontFacing()){
                lightButton.setVisibility(View.GONE);
            }else {
                lightButton.setVisibility(View.VISIBLE);
            }
            return true;

        } else if (id == R.id.qaBtn) {
            //启动拍照说明页面
            Intent it = new Intent(this, ArtPhotoTipActivity.class);
            it.putExtra("fromTip", true);
            startActivity(it);

            return true;

        } else if (id == R.id.doneBtn){
            if (cameraContainer == null) return true;

            // Disabled until onCaptured re-enables it, so a second tap cannot start another
            // capture.
            doneButton.setClickable(false);
            cameraContainer.takePicture(this);
            return true;

        } else if (id == R.id.submitBtn){

            if(filePath==null || filePath.length()==0) return true;

            token = LoginInfoCache.getInstance().getIdNO();
            if(token ==null || token.length()==0) return true;

            uploadPath = null;

            if(fromAlbum){
                Uri imageFileUri = null;
                // Absolute paths are checked on disk first.
                if(filePath!=null && filePath.startsWith("/")){
                    try{
                        File imageFile = new File(filePath);
                        if(!imageFile.exists()){
                            // Drops the first five characters, so "/root/sdcard/a.jpg" becomes
                            // "/sdcard/a.jpg", and that file is tried instead.
                            if(filePath.startsWith("/root/"))imageFile = new File(filePath.substring(5));
                        }
                        if(imageFile.exists()){
                            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                                // 7.0 以上
                                imageFileUri = FileProvider.getUriForFile(this, "cn.seltenix.app.FileProvider", imageFile);
                            } else {
                                // 7.0 以下
                                imageFileUri = Uri.fromFile(imageFile);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                if(imageFileUri==null) imageFileUri = Uri.parse(filePath);

                // When the URI resolves to no file path, the bitmap is decoded and saved as a
                // copy, for example "temp_upload_file_idcard" when fileName is "idcard". Errors
                // are caught as well as exceptions, and the bitmap is recycled in finally.
                uploadPath = ImagePathResolver.getPath(this, imageFileUri);
                if(uploadPath==null){
                    Bitmap photo = null;
                    try {
                        photo = MediaStore.Images.Media.getBitmap(getContentResolver(), imageFileUri);
                        if(photo!=null){
                            String fName = "temp_upload_file" ;
                            if(fileName!=null)  fName += "_" + fileName;
                            uploadPath = FileUtils.saveBitmap(photo, fName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }finally {
                        if(photo!=null) {
                            try{
                                photo.recycle();
                            }catch (Exception e){}
                        }
                    }
                }

                if(uploadPath==null){
                    DialogUtils.showToast("图片上传失败");
                    return true;
                }
            } else {
                // In camera mode filePath is already a local file.
                uploadPath = filePath;
            }

            // A kept upload result means only the record post is repeated.
            if(uploadResult!=null){
                uploadItemInfo();
                return true;
            }

            uploadIdCard(token,uploadPath,0);
            return true;

        } else if (id == R.id.lightBtn) {

            // Toggles between OFF and TORCH only. The on icon is shown only once TORCH is
            // accepted.
            if(cameraContainer.getFlashMode()==CameraView.FlashMode.OFF){
                try{
                    cameraContainer.setFlashMode(CameraView.FlashMode.TORCH);
                    lightButton.setImageResource(R.mipmap.ic_light_on);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                try{
                    cameraContainer.setFlashMode(CameraView.FlashMode.OFF);
                }catch (Exception e){

                }
                // The off icon is set even when turning the flash off throws.
                lightButton.setImageResource(R.mipmap.ic_light_off);
            }

            return true;
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if(intent==null){
            finish();
            return;
        }

        fromAlbum = intent.getBooleanExtra("fromAlbum", false);

        if(fromAlbum){
            setContentView(R.layout.act_rz_confirm);
        } else {
            setContentView(R.layout.act_rz_camera);
        }


    }



    @Override
    public void onResume() {
        super.onResume();

        BaoMingApp app = (BaoMingApp) this.getApplication();
        // Finishes on every resume while the user is not logged in.
        if(app!=null && app.isLoggedIn()){

        }else{
            finish();
            return;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // 上传证件照片
    private void uploadIdCard(String cardNo, String filePath, int isOcrDisc) {

        // The same flag value is sent under two keys; success is routed by code 5000 to
        // httpReqSuccess.
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("idCard", cardNo);
        map.put("ocrIdentifyFlag", isOcrDisc);
        map.put("isOcrDisc",isOcrDisc);

        Type mType = new CameraUploadTypeToken(this).getType();
        doUpload(true, ReqApi.FileApi.UPLOADFILE, map, mType, fileName, filePath, 3*1024*1024, 5000);
    }

    // OnCaptureListener callback

    @Override
    public void onCaptured(Bitmap bitmap) {
        // Re-enables the shutter disabled in the done-button handler.
        doneButton.setClickable(true);
    }

    @Override
    public void onCaptureReady(Bitmap bitmap, boolean success) {
        // A null bitmap only closes the progress dialog.
        if (bitmap != null) {
            cameraLayout.setVisibility(View.GONE);
            confirmLayout.setVisibility(View.VISIBLE);
            confirmImage.setImageBitmap(bitmap);
            uploadResult = null;

            // The captured bitmap is saved off the UI thread while it is already shown for
            // confirmation. Until the save sets filePath, submit finds no path and does nothing.
            filePath = null;
            BackgroundExecutor.execute(new BitmapSaveTask(this, bitmap));

            // With the flag on in idcard mode, the method returns here and the progress dialog is
            // not closed.
            if(FeatureFlags.isCrashReportEnabled() && "idcard".equals(fileName)){
                return;
            }
        }
        DialogUtils.closeProgress();
    }

    @Override
    public String getPageName() {
        return "报考证拍摄";
    }
}
