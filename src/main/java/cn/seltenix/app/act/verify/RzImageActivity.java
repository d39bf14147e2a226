/*
 * Shows one verification image, remote or local, together with the item's audit state, and its
 * photo button leads to replacing the image. The button either closes the page or requests camera
 * permission through RzImagePermissionHelper, and startCamera chooses a flow by the item's type
 * code. Gallery and camera results reach onActivityResult, are turned into a file path and a URI,
 * and are handed to RzCameraActivity in album mode, after which this page finishes.
 */
package cn.seltenix.app.act.verify;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.other.ImagesShowActivity;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.model.rz.RzItemInfo;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageFileHelper;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.OcrLauncher;
import cn.seltenix.app.utils.file.ImagePathResolver;
import permissions.dispatcher.PermissionRequest;

import java.io.File;

public class RzImageActivity extends BaseActivity {
    
    ImageView imageView;
    TextView tipView;
    View loadingView;

    private Button photoButton;
    private TextView auditResultView;

    /**
     * Must be non-null before any result is handled; it is passed on as "rzItem".
     */
    RzItemInfo itemInfo;
    String certType;
    private String typeCode;

    Integer stuType;
    RzItemInfo rzItem = null;
    private String imageUrl = null;

    /**
     * Together with certType "idcard", it selects the OCR import branch when the feature flag is
     * on.
     */
    boolean idCardMode = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All three request codes need itemInfo. The gallery results need non-null data, while the
        // camera result 9503 reads from ImageFileHelper.photoFile and only needs RESULT_OK.
        if(itemInfo==null || (requestCode==9503 ? resultCode!=RESULT_OK : data==null)) {
            return;
        }

        // 9501 passes the gallery URI unchanged, 9502 rewraps its resolved path as a FileProvider
        // URI, and 9503 wraps the camera's photo file.
        if(requestCode==9501&&data!=null){
            try {
                Uri uri = data.getData();
                handlePickedImage(requestCode, uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode==9502){
            try {
                Uri uri = data.getData();
                // A null path shows a toast and launches nothing.
                String path = ImagePathResolver.getPath(this, uri);
                if(path==null){
                    DialogUtils.showToast("无法读取所选图片");
                    return;
                }

                uri = FileProvider.getUriForFile(this, "cn.seltenix.app.FileProvider", new File(path));
                handlePickedImage(requestCode, uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode==9503){
            try {
                Uri uri = null;

                uri = FileProvider.getUriForFile(this, "cn.seltenix.app.FileProvider", ImageFileHelper.photoFile);

                handlePickedImage(requestCode, uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onClick(View v) {
        if(super.onClick(v)){
            return true;
        }

        int id = v.getId();

        if(id==R.id.img){
            //启动图片浏览页面
            Intent it = new Intent(this, ImagesShowActivity.class);
            it.putExtra("imgUrl", imageUrl);
            // Remote URLs are flagged online for the viewer.
            if(imageUrl.startsWith("http")){
                it.putExtra("online", true);
            } else {
                it.putExtra("online", false);
            }
            startActivity(it);
            return true;

        }else if(id==R.id.photoBtn){
            if(rzItem==null) return true;

            typeCode = rzItem.getTypeCode();
            if(typeCode==null) return true;

            // onCreate relabels the button to close for committed or approved items, and that
            // label makes a tap close the page.
            String text = ((Button)v).getText().toString();
            if("关闭".equals(text)){
                finish();
                return true;
            }

            RzImagePermissionHelper.requestCameraPermission(this);

            return true;
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // A missing intent or a blank "img" extra finishes the page.
        Intent intent = getIntent();
        if(intent==null){
            finish();
            return;
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_image);

        imageUrl = intent.getStringExtra("img");
        if(imageUrl==null || imageUrl.trim().length()==0){
            finish();
            return;
        }

        loadingView = findViewById(R.id.loading);
        tipView = (TextView) findViewById(R.id.tip);
        auditResultView = (TextView)findViewById(R.id.auditResult);
        //照片上传按钮
        photoButton = (Button)findViewById(R.id.photoBtn);
        auditResultView.setVisibility(View.GONE);

        String title = intent.getStringExtra("title");
        if(title!=null && title.length()>0) {
            //设置界面标题
            TextView titleView = (TextView) findViewById(R.id.title);
            titleView.setText(title);
        }

        // Defaults to ART when the extra is absent.
        stuType = intent.getIntExtra("stuType", ActionSheetItems.StuType.ART);

        rzItem = (RzItemInfo) intent.getSerializableExtra("rzItem");
        if(rzItem!=null){
            // Audit flag 2 shows the audit note and leaves the label alone; otherwise commit flag
            // 1 relabels the button; audit flag 1 relabels it in every case. For example, audit
            // flag 2 with commit flag 1 shows the note and keeps the upload label.
            Integer auditFlag = rzItem.getAuditFlag();
            //审核标记为 2 时显示审核说明
            if(auditFlag!=null && auditFlag==2){
                auditResultView.setVisibility(View.VISIBLE);
                auditResultView.setText(rzItem.getAuditDes());
            }else{
                //已提交过照片，按钮改成关闭
                Integer commitFlag = rzItem.getCommitFlag();
                if (commitFlag!=null&&commitFlag==1){
                    photoButton.setText("关闭");
                }
            }
            if(auditFlag!=null && auditFlag==1){
                photoButton.setText("关闭");
            }
        }

        imageView = (ImageView) findViewById(R.id.img);
        if("Photo".equals(intent.getStringExtra("typeCode"))){
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }


        RzImageLoadCallback loadCallback = new RzImageLoadCallback(this);
        // Both loaders report to the same callback; http URLs get a placeholder.
        if(imageUrl!=null && imageUrl.startsWith("http")){
            ImageLoader.loadBitmapWithPlaceholder(imageView, imageUrl, true, loadCallback);
        }else{
            ImageLoader.loadBitmapWithCallback(imageView, imageUrl, loadCallback);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant result to the helper, which decides what follows.
        RzImagePermissionHelper.handleCameraPermissionResult(this, requestCode, grantResults);
    }




    //设置界面标题
    @Override
    public void setTopTitle(String title) {
        View titleLayout = findViewById(R.id.titleLayout);
        if(titleLayout!=null) {
            TextView titleView = (TextView) titleLayout.findViewById(R.id.title);
            if(titleView!=null) titleView.setText(title);
        }
    }

    public void startCamera(){
        // typeCode is set by the photo button before this runs. "Photo" opens the head-shot camera
        // and closes this page, the two card types open a source sheet with their own callback,
        // and any other code does nothing.
        if(typeCode.equals("Photo")){
            Intent intent = new Intent(RzImageActivity.this,RzUHeadCameraActivity.class);
            intent.putExtra("rzItem", rzItem);
            startActivity(intent);
            finish();

        }else if(typeCode.equals("IDPhoto")){
            DialogUtils.actionSheet("图片来源", ActionSheetItems.PHOTO_SOURCES,
                    new RzImageDialogCallback(this));

        }else if(typeCode.equals("ArtPhoto")) {
            DialogUtils.actionSheet("图片来源", ActionSheetItems.PHOTO_SOURCES,
                    new RzArtCardDialogCallback(this));

        }
    }

    void showCameraDenied() {
        DialogUtils.showToast("相机权限申请被拒绝");
    }

    void showCameraDisabled() {
        DialogUtils.showToast("相机权限被关闭，如您需要打开请到设置--应用管理中找到艺术升手动打开");
    }

    /** 处理相册返回的图片 */
    private void handlePickedImage(int requestCode, Uri uri){
        try {
            String path = null;

            // API 24 and up resolves through ImageFileHelper; older versions use
            // ImagePathResolver.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) { // 7.0 以上
                path = ImageFileHelper.uriToPath(uri);
            } else {
                // 7.0 以下
                path = ImagePathResolver.getPath(this, uri);
            }

            Intent intent;

            // With the flag on, a null path stops here; otherwise OCR import starts and the page
            // closes. With the flag off, both branches build the same intent.
            if(idCardMode && "idcard".equals(certType)){
                if(FeatureFlags.isCrashReportEnabled()){
                    if(path==null) return;
                    OcrLauncher.startOcrImport(this, itemInfo, path);
                    finish();
                    return;
                }

                intent = new Intent(getBaseContext(), RzCameraActivity.class);
            }else{
                intent = new Intent(getBaseContext(), RzCameraActivity.class);
            }

            // stuType is passed only for ArtPhoto items; RzCameraActivity uses it to show the tip
            // page.
            if("ArtPhoto".equals(itemInfo.getTypeCode())){
                intent.putExtra("stuType", stuType);
            }

            intent.putExtra("filename",certType);
            intent.putExtra("filepath", path);
            intent.putExtra("filepathUri", uri);
            intent.putExtra("rzItem", itemInfo);
            intent.putExtra("requestCode",requestCode);
            // fromAlbum true makes RzCameraActivity inflate its confirm layout and preview the
            // path or URI given here.
            intent.putExtra("fromAlbum",true);
            startActivity(intent);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showCameraRationale(PermissionRequest request) {
        // Refusing cancels the permission request, and allowing proceeds with it.
        DialogUtils.showDialog("提示", "拍照时需要获取到相机权限", "拒绝", "允许",
                request::cancel,
                request::proceed
        );
    }

    @Override
    public String getPageName() {
        return "图片浏览";
    }
}
