/*
 * Builds a compose screen for a daily drawing post made of one image, text of up to 60 characters
 * and an optional location. The user picks an image from the camera or gallery, and
 * onActivityResult stores its path. Tapping send checks the input and uploads the image as request
 * 5001. A successful upload stores the returned URL and calls submitPost, which sends the post as
 * request 4001. A successful post opens the user index page and finishes. The shared field
 * uploadedUrl is cleared whenever the image changes, so a new image is uploaded again, while a
 * retry after a failed post reuses the URL already uploaded.
 */
package cn.seltenix.app.act.groups;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.other.ImagesShowActivity;
import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserInfoCache;
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.fragment.user.DailyFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.CommonDialogUtils;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.ModelListUtils;
import cn.seltenix.app.utils.PickerImageEngine;
import cn.seltenix.app.utils.UiHelper;
import cn.seltenix.app.utils.file.FileUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.PermissionRequest;

public class GroupsDailyPracticeActivity extends BaseActivity {

    TextView limitTipView;
    EditText contentEdit;
    TextView locationView;
    CheckBox locationCheckBox;
    /**
     * Sets both the input length filter and the counter text, which starts as "0/60".
     */
    int maxLength = 60;
    /**
     * Stays null until an upload succeeds. A non-empty value means the current image is already on
     * the server, so send goes straight to submitPost.
     */
    private String uploadedUrl = null;
    private View imageLayout;
    private ImageView previewImage, addImageButton;
    private TextView sendView;
    /**
     * Holds at most one path, because onActivityResult clears the list before adding and the
     * delete button clears it.
     */
    private List<String> selectedImagePaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same check runs again on each send tap, so a blocked user cannot post from a page
        // that was already open.
        if (!UiHelper.canPostDefault()) {
            finish();
            return;
        }
        setContentView(R.layout.act_daily_practice);
        setTopTitle("每日一画");
    }

    @Override
    public void initViews() {
        sendView = findViewById(R.id.rightView);
        sendView.setText("发送");
        addImageButton = findViewById(R.id.imgAddBtn);
        imageLayout = findViewById(R.id.imgLayout);
        previewImage = findViewById(R.id.img);
        contentEdit = findViewById(R.id.content);
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        contentEdit.setFilters(filters);
        limitTipView = findViewById(R.id.textLimitTip);
        limitTipView.setText("0/" + maxLength);
        locationCheckBox = findViewById(R.id.checkBox);
        locationCheckBox.setChecked(true);
        locationView = findViewById(R.id.location);
        int authFlag = LoginInfoCache.getInstance().getPostAuth();
        // The location view stays enabled when the post auth equals 1 or when the offline cache
        // flag is on.
        boolean canSetLocation = authFlag == 1 || FeatureFlags.isOfflineCacheEnabled();
        locationView.setEnabled(canSetLocation);
    }

    @Override
    public void initData() {
        FileUtils.clearAudioCache();
        contentEdit.addTextChangedListener(new DailyPracticeTextWatcher(this));
        contentEdit.setOnClickListener(new DailyPracticeClickListener(this));
        locationCheckBox.setOnCheckedChangeListener(new DailyPracticeCheckedListener(this));
        // A saved non-empty address is shown as is. The permission and locating flow starts only
        // when nothing is saved.
        String savedAddress = AppPrefs.getStringPref(DeviceUtils.getCurrentContext(), "loc_addr");
        if (savedAddress != null && savedAddress.length() > 0) {
            locationView.setText(savedAddress);
        } else {
            locationView.setText("定位中…");
            GroupsPermissions.withLocationPermission(this);
        }
    }

    /**
     * Shows the placeholder before the request, so submitPost treats the text as no location until
     * a listener replaces it.
     */
    public void relocate() {
        locationView.setText("定位中…");
        startLocating();
    }

    private void startLocating() {
        BaoMingApp app = (BaoMingApp) getApplication();
        // Locating runs through the application, and the listener updates this page
        // when a result arrives.
        app.requestLocation(new DailyPracticeLocationListener(this));
    }

    private void showPhotoSourceDialog() {
        DialogUtils.actionSheet("图片来源", ActionSheetItems.PHOTO_SOURCES, new DailyPracticePickerListener(this));
    }

    /**
     * Called from the upload success handler and directly from send when a URL already exists.
     * Each early exit closes the progress dialog and re-enables send, because
     * closeProgressWhenSuccess leaves the upload's progress open.
     */
    private void submitPost() {
        if (uploadedUrl == null || uploadedUrl.length() == 0) {
            DialogUtils.closeProgress();
            sendView.setEnabled(true);
            return;
        }
        String content = contentEdit.getText().toString().trim();
        if (content.length() == 0) {
            DialogUtils.closeProgress();
            DialogUtils.showToast("请写下您的心情");
            sendView.setEnabled(true);
            return;
        }
        // Location stays null when the view is hidden, and then no location key is sent at all.
        String location = null;
        if (locationView != null && locationView.getVisibility() == View.VISIBLE) {
            location = locationView.getText().toString().trim();
        }
        // Placeholder texts that this page sets, such as the locating text or "定位被拒绝" on refusal,
        // start with this prefix and are sent as an empty location.
        if (location != null && location.startsWith("定位")) {
            location = "";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("picture", uploadedUrl);
        if (location != null) {
            params.put("location", location);
        }
        // Request code 4001 marks the post, and the success and error handlers branch on it.
        doPost(false, ReqApi.GroupApi.DRAWSCHEDULE_ADD, params, null, 4001);
    }

    /**
     * Only the first path is previewed, and the add button is hidden until the delete button
     * restores it.
     */
    private void showSelectedImage() {
        if (selectedImagePaths.size() == 0) {
            return;
        }
        addImageButton.setVisibility(View.GONE);
        imageLayout.setVisibility(View.VISIBLE);
        String imagePath = selectedImagePaths.get(0);
        ImageLoader.loadImageWithPlaceholder(previewImage, imagePath, true);
    }

    void showCameraDeniedTip() {
        DialogUtils.showToast("相机权限被关闭，如您需要打开请到设置--应用管理中找到艺术升手动打开");
    }

    void showStorageDeniedTip() {
        DialogUtils.showToast("sd卡读写权限被关闭，如您需要打开请到设置--应用管理中找到艺术升手动打开");
    }

    void showLocationDeniedTip() {
        DialogUtils.showToast("定位权限被关闭，如您需要打开请到设置--应用管理中找到艺术升手动打开");
    }

    /**
     * Camera and gallery share CHOOSE_REQUEST, both with crop off and compression on, so
     * onActivityResult reads their results the same way.
     */
    public void startCamera() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(new PickerImageEngine())
                .theme(R.style.picture_white_style)
                .enableCrop(false)
                .compress(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public void openGallery() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(new PickerImageEngine())
                .theme(R.style.picture_white_style)
                .selectionMode(1)
                .isCamera(false)
                .enableCrop(false)
                .compress(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public boolean closeProgressWhenSuccess(int requestCode) {
        // Returns false after the upload so the progress dialog stays open while the post request
        // follows. Every other code, including 4001, closes it on success.
        if(requestCode == 5001) {
            return false;
        }
        return true;
    }

    /**
     * Both error handlers re-enable send and close the progress dialog first, so the user can tap
     * again. For the post, the error code "hlq-base-002" gives a toast, and any other code gives a
     * dialog.
     */
    @Override
    public boolean httpReqDataError(int reqid, String error, String message) {
        sendView.setEnabled(true);
        DialogUtils.closeProgress();
        if (reqid == 5001) {
            DialogUtils.showToast(message);
            return false;
        } else if(reqid == 4001) {
            if ("hlq-base-002".equals(error)) {
                DialogUtils.showToast(message);
            } else {
                DialogUtils.showDialog("提示", message);
            }
            return false;
        }
        return false;
    }

    @Override
    public boolean httpReqError(int reqid, String message) {
        sendView.setEnabled(true);
        DialogUtils.closeProgress();
        if (reqid == 5001) {
            DialogUtils.showToast(message);
            return false;
        } else if(reqid == 4001) {
            DialogUtils.showToast(message);
            return false;
        }
        // Request codes other than 5001 and 4001 go to the base handling.
        return super.httpReqError(reqid, message);
    }

    @Override
    public void httpReqSuccess(RespDataBase result, boolean cached, int reqid) {
        if (reqid == 5001) {
            // The cast relies on the response type from DailyPracticeUploadToken that was passed
            // to doUpload.
            UploadResp uploadResp = (UploadResp) result.getDatas();
            uploadedUrl = uploadResp.getLongUrl();
            submitPost();
        } else if(reqid == 4001) {
            // Clears the URL so a later post from this page uploads its own image.
            uploadedUrl = null;
            Long userId = YksUserBaseModel.getInstance().getUserId();
            Intent intent = new Intent(this, UserIndexActivity.class);
            // The empty catch lets the launch go on without the user ID if putExtra throws.
            try {
                intent.putExtra("userID", userId);
            } catch (Exception e) {
            }
            intent.putExtra("currentItem", 1);
            ActivityLauncher.launch(intent);
            // After the page launch, the draw schedule date is saved with 1, DailyFragment is
            // registered with the application and this page finishes.
            UserInfoCache.saveDrawScheduleDate(1);
            BaoMingApp app = (BaoMingApp) getApplication();
            app.registerClass(DailyFragment.class);
            finish();
        }
    }

    @Override
    public boolean onClick(View v) {
        int viewId = v.getId();
        // Every click first cancels any toast and hides the keyboard, including back.
        DialogUtils.cancelToast();
        DeviceUtils.hideKeyboard(v);
        if (viewId == R.id.back_layout || viewId == R.id.btn_back) {
            onBackPressed();
            return true;
        }
        // When forbidUgc is true, only back still works. Image picking, deleting, preview and send
        // are all ignored.
        if (YksSysKeyValues.forbidUgc()) {
            return true;
        }
        if (viewId == R.id.imgAddBtn) {
            showPhotoSourceDialog();
            return true;
        } else if (viewId == R.id.del) {
            // the removed image must no longer be uploaded or posted
            uploadedUrl = null;
            selectedImagePaths.clear();
            imageLayout.setVisibility(View.GONE);
            addImageButton.setVisibility(View.VISIBLE);
            return true;
        } else if (viewId == R.id.img) {
            Intent intent = new Intent(this, ImagesShowActivity.class);
            intent.putExtra("position", 0);
            intent.putExtra("online", false);
            // Local paths are converted for the viewer, and online is set to false.
            intent.putExtra("list", (Serializable) ModelListUtils.toPictureScanInfosFromUrls(selectedImagePaths));
            startActivity(intent);
            return true;
        } else if (viewId == R.id.right_layout || viewId == R.id.rightView) {
            if (!UiHelper.canPostDefault()) {
                return true;
            }
            if (selectedImagePaths.size() == 0) {
                DialogUtils.showToast("请先选择图片");
                return true;
            }
            String content = contentEdit.getText().toString().trim();
            if (content.length() == 0) {
                DialogUtils.showToast("请写下您的心情");
                return true;
            }
            // Send stays disabled until an error handler or a submitPost early exit turns it on
            // again. A successful post finishes the page instead.
            sendView.setEnabled(false);
            // Example: an upload succeeds but the post fails, so the error handler re-enables send
            // with uploadedUrl kept. The next tap skips this branch and calls submitPost only.
            if (uploadedUrl == null || uploadedUrl.length() <= 0) {
                Map<String, Object> uploadParams = new HashMap<>();
                uploadParams.put("topicPhoto", selectedImagePaths.get(0));
                Type uploadRespType = new DailyPracticeUploadToken(this).getType();
                // A compact current timestamp is passed with the first image path to the upload.
                // Its result arrives in httpReqSuccess under 5001.
                String timestamp = DateUtils.currentCompactTimestamp();
                doUpload(true, ReqApi.FileApi.UPLOADFILE, uploadParams, uploadRespType,
                        timestamp, selectedImagePaths.get(0), 0,
                        5001);
            } else {
                submitPost();
            }
            return true;
        }
        return false;
    }

    void showCameraRefusedTip() {
        DialogUtils.showToast("相机权限申请被拒绝");
    }

    void showStorageRefusedTip() {
        DialogUtils.showToast("sd读写权限申请被拒绝");
    }

    void showLocationRefusedTip() {
        DialogUtils.showToast("定位权限申请被拒绝");
        locationView.setText("定位被拒绝");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DeviceUtils.setContext(this);
        // PictureConfig.CHOOSE_REQUEST is the request code used by both startCamera and
        // openGallery, so camera and gallery results are handled alike.
        if (resultCode == RESULT_OK && data != null && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Only the first returned item is used.
            List<LocalMedia> selectedMedia = PictureSelector.obtainMultipleResult(data);
            if (ListUtils.isEmpty(selectedMedia)) {
                return;
            }
            LocalMedia media = selectedMedia.get(0);
            String imagePath = null;
            // A cropped but uncompressed item gives its crop path, and any compressed item gives
            // its compress path. Anything else falls back to the original path.
            if (media.isCut() && !media.isCompressed()) {
                imagePath = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                imagePath = media.getCompressPath();
            } else {
                imagePath = media.getPath();
            }
            // An empty path leaves the earlier selection and uploaded URL as they were.
            if (TextUtils.isEmpty(imagePath)) {
                DialogUtils.showToast("图片地址异常，请重试");
                return;
            }
            // A new image makes any earlier upload stale, so the URL is dropped before the path is
            // replaced.
            uploadedUrl = null;
            selectedImagePaths.clear();
            selectedImagePaths.add(imagePath);
            showSelectedImage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // GroupsPermissions turns the request code and grant results into calls such as
        // startCamera or the denied and refused tips.
        GroupsPermissions.onPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * In each rationale dialog, the first button cancels the pending permission request and the
     * second proceeds with it.
     */
    public void showCameraRationale(PermissionRequest request) {
        DialogUtils.showDialog("提示", "拍照时需要获取到相机权限", "拒绝", "允许", () -> {
            request.cancel();
        }, () -> {
            request.proceed();
        });
    }

    public void showStorageRationale(PermissionRequest request) {
        DialogUtils.showDialog("提示", "从相册选取图片需要读取sd卡的权限", "拒绝", "允许", () -> {
            request.cancel();
        }, () -> {
            request.proceed();
        });
    }

    /**
     * Used for the location request that initData starts when no address is saved.
     */
    public void showLocationRationale(PermissionRequest request) {
        DialogUtils.showDialog("提示", "发帖时获取到您的定位可以展示出来哦", "拒绝", "允许", () -> {
            request.cancel();
        }, () -> {
            request.proceed();
        });
    }

    @Override
    public void onBackPressed() {
        // Any typed text or selected image asks for confirmation before leaving.
        // FinishActivityTask runs on the exit button, and the other button only closes the dialog.
        if (contentEdit.getText().toString().trim().length() > 0 || selectedImagePaths.size() > 0) {
            CommonDialogUtils.showCommonDialog("提示", "好不容易打完的字，就这么放弃了么", "退出", new FinishActivityTask(this), "暂不退出", null, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getPageName() {
        // Returns a fixed name for this screen.
        return "每日一画新增";
    }
}
