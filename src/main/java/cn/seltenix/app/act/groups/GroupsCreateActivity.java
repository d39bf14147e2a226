/*
 * Collects a new group's name, description, province and city, category and icon, then submits
 * them in two steps. First the chosen image file is uploaded (request 5001). Then the returned URL
 * is sent with the saved form values to CREATEGROUP (request 4002), and the screen closes. At
 * start, a missing masked ID number stops the flow with a dialog. Otherwise CHECKGROUP (request
 * 4001) is asked for an existing application; if one comes back, the form is filled read-only and
 * the submit button loses its listener. The category returns from GroupsSelectTypeActivity and the
 * icon from PictureSelector, both through onActivityResult. Permission results are passed on to
 * CreatePermissions.
 */
package cn.seltenix.app.act.groups;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;
import cn.seltenix.app.model.groups.GroupType;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.groups.GroupsResp;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.AddressUtils;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.PickerImageEngine;

import com.lljjcoder.citylist.utils.CityCodeUtils;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.PermissionRequest;

public class GroupsCreateActivity extends BaseActivity {

    private EditText nameEdit;
    private EditText remarkEdit;
    TextView locationText;
    private TextView groupTypeText;
    private ImageView logoImage;
    private TextView uploadLogoText;
    private Button submitButton;

    /**
     * Local path of the chosen icon, set by the CHOOSE_REQUEST result. Submit stops while it is
     * empty, and this file is what uploadLogo sends.
     */
    private String logoPath;
    /**
     * Form values saved when submit validates. The 5001 handler reads them later, so edits made
     * after tapping submit do not reach CREATEGROUP.
     */
    private String groupName;
    private String remark;
    private String location;
    /**
     * Codes looked up by CityCodeUtils from the location text at submit. When the text holds only
     * one name, cityCode repeats provinceCode.
     */
    private String provinceCode;
    private String cityCode;
    /**
     * Category returned by GroupsSelectTypeActivity. It is required at submit, and its id is sent
     * as typeID.
     */
    private GroupType selectedType;

    private void loadCertInfo() {
        Type type = new GroupsRespToken(this).getType();
        doPost(false, ReqApi.GroupApi.CHECKGROUP, null, type, 4001);
    }

    /**
     * A null or empty masked ID number blocks creation. The dialog's two buttons get the two
     * runnables, and returning false keeps initData from querying CHECKGROUP.
     */
    private boolean checkIdCardBound() {
        String idcard = LoginInfoCache.getMaskedIdNo();
        if (idcard == null || idcard.length() == 0) {
            DialogUtils.showDialog("提示", "您尚未绑定证件号，暂不能创建圈子", "取消", "去绑定", new
                    CreateFinishRunnable(this), new CreateFinishAndBindRunnable(this));
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_group_create);
    }

    @Override
    public void initData() {
        // Prefills the location as "province city" only when both parts are non-blank; the picker
        // and submit code later split this text on one space.
        String province = AddressUtils.getProvince();
        String city = AddressUtils.getCity();
        if (province != null && province.trim().length() > 0 && city != null && city.trim().length() > 0) {
            locationText.setText(province + " " + city);
        }
        if (checkIdCardBound()) {
            loadCertInfo();
        }
    }

    @Override
    public void initViews() {
        nameEdit = findViewById(R.id.groupsName);
        remarkEdit = findViewById(R.id.remark);
        locationText = findViewById(R.id.location);
        groupTypeText = findViewById(R.id.groupType);
        logoImage = findViewById(R.id.uploadLogoImg);
        uploadLogoText = findViewById(R.id.uploadLogo);
        submitButton = findViewById(R.id.submitBtn);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9009 is the code used when starting GroupsSelectTypeActivity. A missing intent or extra
        // keeps the previous category.
        if (requestCode == 9009) {
            if (data == null) {
                return;
            }
            GroupType type = (GroupType) data.getSerializableExtra("groupType");
            if (type == null) {
                return;
            }
            selectedType = type;
            groupTypeText.setText(selectedType.getTypeName());
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Only the first item is used; the gallery is opened in single-selection mode.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (ListUtils.isEmpty(selectList)) {
                DialogUtils.showToast("您没有选择任何照片");
                return;
            }
            LocalMedia media = selectList.get(0);
            // The compressed file is used whenever it exists, then the cropped file, then the
            // original path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                logoPath = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                logoPath = media.getCompressPath();
            } else {
                // 原图
                logoPath = media.getPath();
            }
            ImageLoader.loadImageNoCache(logoImage, logoPath);
            uploadLogoText.setText("已上传圈子头像");
        }
    }

    @Override
    public boolean onClick(View v) {
        if (super.onClick(v)) {
            return true;
        }

        switch (v.getId()) {
            case R.id.uploadLogoImg:
            case R.id.uploadLogo:
                DialogUtils.actionSheet("图片来源", ActionSheetItems.PHOTO_SOURCES, new CreateAvatarPickerListener(this));
                return true;
            case R.id.location:
            case R.id.locationLayout:
                // Preselects the picker from the current text. "A B" gives province A and city B.
                // A single name "A" is used as both province and city. Empty text leaves both
                // null.
                String currentLocation = locationText.getText().toString().trim();
                String selectProvince = null;
                String selectCity = null;
                if (currentLocation.length() > 0) {
                    String[] split = currentLocation.split(" ");
                    if (split.length > 0) {
                        selectProvince = split[0];
                    }
                    if (split.length > 1) {
                        selectCity = split[1];
                    }
                    if (selectCity == null) {
                        selectCity = selectProvince;
                    }
                }
                // Only province and city wheels are shown, matching the two-part text the rest of
                // the screen expects. The chosen value goes to CreateCityPickListener.
                CityPicker cityPicker = new CityPicker.Builder(this)
                        .textSize(20)
                        .titleTextColor("#000000")
                        .backgroundPop(0xA0000000)
                        .province(selectProvince)
                        .city(selectCity)
                        .onlyShowProvinceAndCity(true)
                        .textColor(Color.parseColor("#000000"))
                        .provinceCyclic(true)
                        .cityCyclic(false)
                        .districtCyclic(false)
                        .visibleItemsCount(7)
                        .itemPadding(10)
                        .build();
                cityPicker.showAsDialog();
                cityPicker.setOnCityItemClickListener(new CreateCityPickListener(this));
                return true;
            case R.id.groupTypeLayout:
            case R.id.groupType:
                Intent intent = new Intent(this, GroupsSelectTypeActivity.class);
                // The chosen category comes back in onActivityResult under request code 9009.
                startActivityForResult(intent, 9009);
                return true;
            case R.id.submitBtn:
                // Checks run in the order name, description, location, category, icon, and stop at
                // the first failure with a toast. The click counts as handled either way.
                groupName = nameEdit.getText().toString().trim();
                if (groupName == null || groupName.trim().length() == 0) {
                    DialogUtils.showToast("请填写圈子名称");
                    return true;
                }
                remark = remarkEdit.getText().toString().trim();
                if (remark == null || remark.trim().length() == 0) {
                    DialogUtils.showToast("请填写圈子介绍");
                    return true;
                }
                location = locationText.getText().toString().trim();
                if (location == null || location.trim().length() == 0) {
                    DialogUtils.showToast("请选择所在地区");
                    return true;
                } else {
                    // Each name is converted to a code. For "A B", provinceCode is A's code and
                    // cityCode is B's. For a single name "A", cityCode falls back to provinceCode.
                    // This runs before the category and icon checks, so the codes are updated even
                    // when a later check fails.
                    if (location.length() > 0) {
                        String[] split = location.split(" ");
                        String city = null;
                        if (split.length > 0) {
                            provinceCode = CityCodeUtils.getCodeByCity(split[0]);
                        }
                        if (split.length > 1) {
                            city = split[1];
                            cityCode = CityCodeUtils.getCodeByCity(city);
                        }
                        if (city == null) {
                            cityCode = provinceCode;
                        }
                    }
                }
                if (selectedType == null) {
                    DialogUtils.showToast("请选择圈子分类");
                    return true;
                }
                if (TextUtils.isEmpty(logoPath)) {
                    DialogUtils.showToast("请选择圈子头像");
                    return true;
                }
                // Submission continues asynchronously: the upload goes first, and createGroup runs
                // from the 5001 success branch.
                uploadLogo();
                return true;
        }
        return false;
    }

    @Override
    public void httpReqSuccess(RespDataBase respBase, boolean cached, int reqId) {
        if (reqId == 5001) {
            // The upload reply carries the icon's remote URL, which is sent with the form values
            // saved at submit. Without a category, nothing is sent.
            String longUrl = ((UploadResp) respBase.getDatas()).getLongUrl();
            if (selectedType == null) {
                return;
            }
            createGroup(groupName, remark, location, provinceCode, cityCode, selectedType.getTypeID(), longUrl);
        } else if (reqId == 4002) {
            // A successful create closes the screen and shows the server's message.
            finish();
            DialogUtils.showToast(respBase.getMessage());
        } else if (reqId == 4001) {
            // No data or an empty list means there is no pending application, so the form stays
            // editable.
            if (respBase == null || respBase.getDatas() == null) {
                return;
            }
            List<GroupsInfo> list = ((GroupsResp) respBase.getDatas()).getList();
            if (list == null || list.size() <= 0) {
                return;
            }
            // Only the first returned group is shown. Every field is filled, grayed and disabled,
            // and the submit button is relabelled with its click listener removed.
            GroupsInfo info = list.get(0);
            nameEdit.setText(info.getGroupName());
            nameEdit.setTextColor(DeviceUtils.getColor(R.color.grayc4));
            nameEdit.setEnabled(false);
            remarkEdit.setText(info.getRemark());
            remarkEdit.setTextColor(DeviceUtils.getColor(R.color.grayc4));
            remarkEdit.setEnabled(false);
            locationText.setText(info.getProvCityName());
            locationText.setTextColor(DeviceUtils.getColor(R.color.grayc4));
            locationText.setEnabled(false);
            groupTypeText.setText(info.getTypeName());
            groupTypeText.setTextColor(DeviceUtils.getColor(R.color.grayc4));
            groupTypeText.setEnabled(false);
            ImageLoader.loadThumbnailW75(logoImage, info.getIconURL());
            logoImage.setEnabled(false);
            uploadLogoText.setText("已上传圈子头像");
            submitButton.setText("等待审核中...");
            submitButton.setOnClickListener(null);
        }
    }

    @Override
    public boolean httpReqDataError(int reqId, String code, String message) {
        // A data error on CHECKGROUP closes the screen, shows the server message and returns
        // false. Errors on other requests return the base class's result.
        if (reqId == 4001) {
            finish();
            DialogUtils.showToast(message);
        } else {
            return super.httpReqDataError(reqId, code, message);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 交给权限处理类分发结果
        CreatePermissions.onPermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onRequestPermissionsSuccess(int requestCode) {
        // Request codes 10 and 9 end here without the base handling; any other code is passed to
        // BaseActivity.
        if (requestCode == 10) {
            return;
        } else if (requestCode == 9) {
            return;
        }
        super.onRequestPermissionsSuccess(requestCode);
    }

    /**
     * Delivers to onActivityResult under PictureConfig.CHOOSE_REQUEST, using the same crop and
     * compression settings as openGallery.
     */
    public void startCamera() {
        // Unlike openGallery, this sets no selection mode and no camera tile.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(new PickerImageEngine())
                .theme(R.style.picture_white_style)
                .enableCrop(true)
                .circleDimmedLayer(true)
                .freeStyleCropEnabled(true)
                .hideBottomControls(true)
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .compress(true)// 是否压缩 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    public void showCameraRationale(final PermissionRequest request) {
        // The left button cancels the pending permission request, and the right one lets
        // PermissionsDispatcher go on to the system prompt.
        DialogUtils.showDialog("提示", "拍照时需要获取到相机权限", "拒绝", "允许", request::cancel, request::proceed);
    }

    void showCameraDeniedToast() {
        DialogUtils.showToast("相机权限申请被拒绝");
    }

    void showCameraNeverAskAgainToast() {
        DialogUtils.showToast("相机权限被关闭，如您需要打开请到设置--应用管理中找到示例应用手动打开");
    }

    public void openGallery() {
        // Opens a single-image gallery pick with a circular-masked, free-style crop and
        // compression, without a camera tile. The file paths return to onActivityResult under
        // CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(new PickerImageEngine())
                .theme(R.style.picture_white_style)
                .enableCrop(true)
                .selectionMode(PictureConfig.SINGLE) // PictureConfig.SINGLE(1)  单选 PictureConfig.MULTIPLE(2) 多选
                .isCamera(false)
                .circleDimmedLayer(true)
                .freeStyleCropEnabled(true)
                .hideBottomControls(true)
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .compress(true)// 是否压缩 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    public void showStorageRationale(final PermissionRequest request) {
        // Uses the same cancel and proceed wiring as the camera rationale, here for storage
        // access.
        DialogUtils.showDialog("提示", "从相册选取图片需要读取sd卡的权限", "拒绝", "允许", request::cancel, request::proceed);
    }

    void showStorageRequestDeniedToast() {
        DialogUtils.showToast("sd读写权限申请被拒绝");
    }

    void showStorageDeniedToast() {
        DialogUtils.showToast("sd卡读写权限被关闭，如您需要打开请到设置--应用管理中找到示例应用手动打开");
    }

    /**
     * provCityName is the raw "province city" text, and the two codes come from CityCodeUtils. The
     * reply arrives as request 4002.
     */
    private void createGroup(String groupName, String remark, String provCityName, String provinceCode, String cityCode, Long typeID, String iconUrl) {
        Type type = new GroupsObjToken(this).getType();
        Map<String, Object> args = new HashMap<>();
        args.put("groupName", groupName);
        args.put("remark", remark);
        args.put("provCityName", provCityName);
        args.put("proviceCode", provinceCode);
        args.put("cityCode", cityCode);
        args.put("typeID", typeID);
        args.put("iconURL", iconUrl);
        doPost(false, ReqApi.GroupApi.CREATEGROUP, args, type, 4002);
    }

    /**
     * Uploads the local icon file through the file API, tagged with a compact timestamp. The reply
     * arrives as request 5001, which leads to createGroup. An empty path sends nothing.
     */
    private void uploadLogo() {
        if (TextUtils.isEmpty(logoPath)) {
            return;
        }
        Map<String, Object> args = new HashMap<>();
        args.put("groupIconURL", logoPath);
        Type type = new CreateUploadToken(this).getType();
        String timestamp = DateUtils.currentCompactTimestamp();
        doUpload(ReqApi.FileApi.UPLOADFILE, args, type, timestamp, logoPath, 5001);
    }

    @Override
    public String getPageName() {
        return "创建圈子";
    }
}
