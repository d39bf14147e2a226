/*
 * Lets the user replace their avatar with a photo picked from the gallery or taken with the
 * camera, cropped, saved locally, uploaded and then recorded on the server. Clicks on the image or
 * camera buttons go through UserAvatarPermissions, and onRequestPermissionsResult forwards results
 * back to it. onActivityResult sends gallery (code 0) and camera (code 1) images to cropping, then
 * saves the crop result (code 3) to a file and shows it. Submitting uploads that file with request
 * code 5000, and success posts the returned URL with code 1002. Success on 1002 updates the user
 * cache and opens ProfileActivity.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.groups.MyGroupEditActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserInfoCache;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.PhotoFileUtils;
import cn.seltenix.app.utils.file.FileUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import permissions.dispatcher.PermissionRequest;

/**
 * 更换头像
 */
public class UserAvatarActivity extends BaseActivity {

    /**
     * Assigned in initViews; shows the old avatar URL first, then the cropped bitmap.
     */
    private ImageView avatarView;

    /**
     * Holds the crop result; it is only displayed and written to disk.
     */
    private Bitmap avatarBitmap = null;

    /**
     * 原来的头像
     */
    private String avatarUrl;

    /**
     * 本地新选择的头像本机路径
     */
    private String avatarFilePath;
    /**
     * 拍照和选取图片后，uri
     */
    private Uri imageUri;

    /**
     * 网络返回的上传logo的url
     */
    private String uploadedLogoUrl;

    //选取、拍照、裁剪头像后，自动调用该方法
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-OK result, such as a cancelled pick or crop, returns before the request codes
        // are checked, so the current imageUri and avatarFilePath stay as they were.
        if (resultCode != RESULT_OK) {
            return;
        }

        //0：从相册选取，1：拍照，3：裁剪结果
        if (requestCode == 0) {

            if (data == null) {
                return;
            }

            //从相册返回了
            imageUri = data.getData(); //选取的图片的uri
            if (imageUri == null) {
                return;
            }

            PhotoFileUtils.cropImage(imageUri);

        } else if (requestCode == 1) {

            // The camera result carries no useful intent data, so cropping uses the uri set by
            // startCamera. After recreation that uri comes back from the "imageUri" key in
            // onRestoreInstanceState.
            if (imageUri == null) {
                return;
            }

            PhotoFileUtils.cropImage(imageUri);

        } else if (requestCode == 3) {

            // data is not null-checked in this branch, so a missing intent throws inside the try
            // and is only printed.
            try {
                avatarBitmap = data.getParcelableExtra("data");
                if (avatarBitmap == null) {
                    DialogUtils.showToast("图片获取失败");
                    return;
                }

                final String savedPath = FileUtils.saveBitmap(avatarBitmap,"avatar");
                // A null or blank path counts as failure. avatarFilePath then keeps any earlier
                // choice, so submit would upload that one.
                if (savedPath == null || savedPath.trim().length() == 0) {
                    DialogUtils.showToast("图片获取异常");
                } else {
                    avatarFilePath = savedPath;
                    avatarView.setImageBitmap(avatarBitmap);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onClick(final View v) {
        if (super.onClick(v)) {
            return true;
        }

        final int id = v.getId();

        if (id == R.id.img) {
            // Clears the previous uri before picking so a stale camera uri cannot be reused.
            imageUri = null;

            //选择照片
            //校验读取sd的权限
            UserAvatarPermissions.checkStorage(this);
            return true;

        } else if (id == R.id.camera) {

            //拍照
            //校验权限
            UserAvatarPermissions.checkCamera(this);
            return true;

        } else if (id == R.id.submitBtn) {

            //保存头像
            if (avatarFilePath == null || avatarFilePath.trim().length() == 0) {
                DialogUtils.showToast("您没有选择任何照片");
                return true;
            }

            final Map<String, Object> params = new HashMap<>();
            // The value is a local file path; the path itself is also passed to doUpload.
            params.put("avatar", avatarFilePath); //头像的本地路径

            // Describes the expected upload response type handed to doUpload.
            final Type type = new UploadTypeToken(this).getType();

            final Date curDate = new Date();
            final SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            final String currentTime = format.format(curDate); //当前时间

            // Gives a 14-digit second-resolution timestamp followed by "avatar", so uploads in
            // different seconds get different names.
            final String sdCardFilePath = currentTime + "avatar";

            // 5000 is the request code that httpReqSuccess matches to start the second step.
            doUpload(ReqApi.FileApi.UPLOADFILE, params, type,sdCardFilePath, avatarFilePath, 5000);
            return true;
        }
        return false;
    }

    @Override
    public String getPageName() {
        return  "头像设置";
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //读取保存的值，也可以在onRestoreInstanceState方法里读取
        if (savedInstanceState != null) {
            // Keys match those written in onSaveInstanceState. imageUri is not read here, only in
            // onRestoreInstanceState.
            avatarUrl = savedInstanceState.getString("nowAvatar"); //原来的头像的url
            avatarFilePath = savedInstanceState.getString("avatarFilePath"); //新的头像的本机地址
            uploadedLogoUrl = savedInstanceState.getString("filePath"); //新的头像上传到服务器后的地址
        }

        setContentView(R.layout.act_user_avatar);
    }

    @Override
    public void initViews() {

        avatarView = this.findViewById(R.id.avatar);
    }

    @Override
    public void initData() {

        final Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        avatarUrl = intent.getStringExtra("avatar");
        ImageLoader.loadAvatar(avatarView, avatarUrl);
    }

    /**
     * 保存状态
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Null fields are skipped, so their keys are absent and read back as null.
        if (outState != null) {

            //保存当前值，异常销毁重新恢复时读取
            if (avatarUrl != null) {
                outState.putString("nowAvatar", avatarUrl);
            }
            if (avatarFilePath != null) {
                outState.putString("avatarFilePath", avatarFilePath);
            }
            if (uploadedLogoUrl != null) {
                outState.putString("filePath", uploadedLogoUrl);
            }
            if (imageUri != null) {
                outState.putParcelable("imageUri", imageUri);
            }
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * 恢复状态
     */
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState == null) {
            return;
        }

        // Each field is filled only if still empty, so values already restored in onCreate take
        // precedence.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = savedInstanceState.getString("nowAvatar");
        }

        if (TextUtils.isEmpty(avatarFilePath)) {
            avatarFilePath = savedInstanceState.getString("avatarFilePath");
        }

        if (TextUtils.isEmpty(uploadedLogoUrl)) {
            uploadedLogoUrl = savedInstanceState.getString("filePath");
        }

        if (imageUri == null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
    }

    public void cleanUpTempFiles() {
        PhotoFileUtils.pickImage();
    }


    /**
     * 申请权限的回调
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission outcomes go back to the same helper that started the checks, keyed by
        // requestCode.
        UserAvatarPermissions.onPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void httpReqSuccess(final RespDataBase data, final boolean historyCache, final int requestCode) {

        //上传成功。获取上传后的服务器logo路径
        if (requestCode == 5000) {

            // Missing response data is ignored silently, leaving the page open.
            if (data != null && data.getDatas() != null) {
                final UploadResp upRes = (UploadResp) data.getDatas();
                uploadedLogoUrl = upRes.getLongUrl();
                // A URL of three characters or fewer is treated as unusable and the flow stops
                // without a message.
                if (uploadedLogoUrl == null || uploadedLogoUrl.trim().length() <= 3) {
                    return;
                }

                //保存头像的url
                final Map<String, Object> params = new HashMap<>();
                params.put("logo", uploadedLogoUrl);
                // The null type and request code 1002 route the reply to the branch below.
                doPost(ReqApi.GroupApi.ADDINFO, params, null, 1002);

            }
        } else if (requestCode == 1002) {

            // Uses uploadedLogoUrl stored by the 5000 branch; the field must still hold it when
            // this reply arrives.
            UserInfoCache.getInstance().setLogo(uploadedLogoUrl);
            //原来的头像记录更新
            DialogUtils.showToast(data.getMessage());

            // Registers three activity classes with the application object before launching the
            // profile page and closing this one.
            final BaoMingApp application = (BaoMingApp) getApplication();
            application.registerClass(ProfileActivity.class);
            application.registerClass(UserIndexActivity.class);
            application.registerClass(MyGroupEditActivity.class);
            ActivityLauncher.launch(ProfileActivity.class);

            finish();
        }
    }

    /**
     * 申请打开相机的权限被拒绝
     */
    void showCameraDeniedToast() {
        DialogUtils.showToast("相机权限申请被拒绝");
    }

    /**
     * 相机权限被关闭
     */
    void showCameraDisabledToast() {
        DialogUtils.showToast("相机权限被关闭，如您需要打开请到设置--应用管理中找到艺术升手动打开");
    }

    /**
     * sd卡读写权限被关闭
     */
    void showSdCardDeniedToast() {
        DialogUtils.showToast("sd卡读写权限被关闭，如您需要打开请到设置--应用管理中找到艺术升手动打开");
    }

    /**
     * 申请访问sdcard的权限的权限被拒绝
     */
    void showStorageDeniedToast() {
        DialogUtils.showToast("sd读写权限申请被拒绝");
    }

    /**
     * 拍照的前提是相机和存储卡相关权限都已同意，开始拍照
     */
    public void startCamera() {
        // The returned uri is kept so that request code 1 in onActivityResult can crop the photo.
        imageUri = PhotoFileUtils.takePhoto("avatar.png");
    }

    /**
     * 提供拍照所需相机权限的功能说明
     */
    public void showCameraRationale(final PermissionRequest request) {
        // "拒绝" cancels the pending permission request and "允许" proceeds with it.
        DialogUtils.showDialog("提示","拍照时需要获取到相机权限", "拒绝","允许",request::cancel,request::proceed);
    }

    /**
     * 提供选取照片和访问sd卡的权限功能说明
     */
    public void showStorageRationale(final PermissionRequest request) {
        // Same dialog pattern as the camera rationale, used for storage access before picking from
        // the gallery.
        DialogUtils.showDialog("提示","从相册选取图片需要读取sd卡的权限", "拒绝","允许",request::cancel,request::proceed);
    }
}
