/*
 * Lets the user edit an existing group: the logo and the remark can always be changed, the type
 * only while it is still empty, and tapping the name or region just shows a toast. onClick starts
 * a picker, the type selector or CommonEditActivity, and onActivityResult routes each result by
 * its request code. A new logo takes two requests: the local file is uploaded, then the returned
 * URL is posted as the group icon. Each update first writes the changed field into the shared
 * groupsInfo, then posts only groupID plus that field. Every update reply arrives under
 * REQ_UPDATE_GROUP, which copies groupsInfo into the group cache.
 */
package cn.seltenix.app.act.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.user.CommonEditActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;
import cn.seltenix.app.model.groups.GroupType;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.GroupsCacheUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.PickerImageEngine;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.PermissionRequest;

public class GroupsEditActivity extends BaseActivity {

    /**
     * REQ_UPDATE_GROUP and REQ_UPLOAD tell HTTP replies apart in httpReqSuccess, while REQ_REMARK
     * and REQ_GROUPS_TYPE tell screen results apart in onActivityResult.
     */
    private static final int REQ_UPDATE_GROUP = 4001;
    private static final int REQ_UPLOAD = 5001;
    private static final int REQ_REMARK = 9901;
    private static final int REQ_GROUPS_TYPE = 9902;

    private ImageView logoView;
    private TextView nameView;
    private TextView remarkView;
    private TextView locationView;
    private TextView typeView;

    /**
     * Read from the "groupsInfo" extra in initData, which finishes the screen when it is missing;
     * the update methods change its fields in place before each request is sent.
     */
    private GroupsInfo groupsInfo;

    /**
     * Type id and name go into groupsInfo before the post, so the cache written on success holds
     * the new type.
     */
    private void updateGroupType(GroupType groupType) {
        if(groupType == null) {
            return;
        }
        if(groupsInfo != null) {
            groupsInfo.setTypeID(groupType.getTypeID());
            groupsInfo.setTypeName(groupType.getTypeName());
        }
        Type type = new GroupsEditGroupsRespType(this).getType();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("groupID", groupsInfo.getGroupID());
        params.put("typeID", groupType.getTypeID());
        // All three update methods post to the same endpoint under REQ_UPDATE_GROUP, so their
        // replies are handled the same way.
        doPost(true, ReqApi.GroupApi.CREATEGROUP, params, type, REQ_UPDATE_GROUP);
    }

    /**
     * Called only from httpReqSuccess with the URL the server returned for the upload, not with
     * the local file path.
     */
    private void updateGroupIcon(String logoLongUrl) {
        if(logoLongUrl == null) {
            return;
        }
        if(groupsInfo != null) {
            groupsInfo.setIconURL(logoLongUrl);
        }
        Type type = new GroupsEditGroupsObjType(this).getType();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("groupID", groupsInfo.getGroupID());
        params.put("iconURL", groupsInfo.getIconURL());
        doPost(true, ReqApi.GroupApi.CREATEGROUP, params, type, REQ_UPDATE_GROUP);
    }

    /**
     * A null, empty or whitespace-only remark sends nothing and leaves groupsInfo unchanged.
     */
    private void updateGroupRemark(String remark) {
        if(remark == null || remark.trim().length() == 0) {
            return;
        }
        if(groupsInfo != null) {
            groupsInfo.setRemark(remark);
        }
        Type type = new GroupsEditObjTypeToken(this).getType();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("groupID", groupsInfo.getGroupID());
        params.put("remark", remark);
        doPost(true, ReqApi.GroupApi.CREATEGROUP, params, type, REQ_UPDATE_GROUP);
    }

    /**
     * The local path goes in as the "groupLogo" parameter and as the file argument of doUpload;
     * the reply comes back under REQ_UPLOAD.
     */
    private void uploadLogo(String logoUrl) {
        if(logoUrl == null || logoUrl.trim().length() == 0) {
            return;
        }
        Type type = new GroupsEditUploadType(this).getType();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("groupLogo", logoUrl);
        doUpload(ReqApi.FileApi.UPLOADFILE, params, type, null, logoUrl, REQ_UPLOAD);
    }

    @Override
    public void httpReqSuccess(RespDataBase respDataBase, boolean hasPageInfo, int reqCode) {
        // An upload reply starts a second request, the icon update, so the logo is saved only
        // after both succeed. An update reply writes the already changed groupsInfo into the group
        // cache and registers GroupsDetailActivity with the app, the flag that
        // GroupsListActivity.onResume reads through unregisterClass to decide whether to refresh.
        if(reqCode == REQ_UPLOAD) {
            //上传图片成功
            if(respDataBase != null && respDataBase.getDatas() != null) {
                // The reply data is cast to UploadResp, and its long URL is the value stored as
                // the group icon.
                String logoLongUrl = ((UploadResp) respDataBase.getDatas()).getLongUrl();
                // The URL must be longer than 3 characters after trimming; for example, "abc" is
                // ignored and no icon update is sent.
                if(logoLongUrl != null && logoLongUrl.trim().length() > 3) {
                    updateGroupIcon(logoLongUrl);
                }
            }
        } else if(reqCode == REQ_UPDATE_GROUP) {
            //圈子信息更新成功
            GroupsCacheUtils.updateGroupInCache(groupsInfo);
            ((BaoMingApp) getApplication()).registerClass(GroupsDetailActivity.class);
            // Shows whatever message the server returned for the update.
            DialogUtils.showToast(respDataBase.getMessage());
        }
    }

    @Override
    public void initData() {
        // No intent or no groupsInfo extra means there is nothing to edit, so the screen closes.
        Intent intent = getIntent();
        if(intent == null) {
            finish();
            return;
        }
        groupsInfo = (GroupsInfo) intent.getSerializableExtra("groupsInfo");
        if(groupsInfo == null) {
            finish();
            return;
        }
        //设置信息
        ImageLoader.loadThumbnailW75(logoView, groupsInfo.getIconURL());
        // These fields are looked up in initViews, which must have run before this point.
        nameView.setText(groupsInfo.getGroupName());
        remarkView.setText(groupsInfo.getRemark());
        locationView.setText(groupsInfo.getProvCityName());
        typeView.setText(groupsInfo.getTypeName());
    }

    @Override
    public void initViews() {
        logoView = (ImageView) findViewById(R.id.groupLogo);
        nameView = (TextView) findViewById(R.id.name);
        remarkView = (TextView) findViewById(R.id.remark);
        locationView = (TextView) findViewById(R.id.location);
        typeView = (TextView) findViewById(R.id.groupType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so a screen that closes without a result is skipped only
        // because its data Intent is null.
        if(requestCode == REQ_GROUPS_TYPE) {
            //切换圈子分类
            if(data == null) {
                return;
            }
            GroupType groupType = (GroupType) data.getSerializableExtra("groupType");
            if(groupType == null) {
                return;
            }
            // The label changes at once, before the server reply arrives.
            typeView.setText(groupType.getTypeName());
            updateGroupType(groupType);
        }  else if(requestCode == REQ_REMARK) {
            //圈子描述
            if(data == null) {
                return;
            }
            // The "text" extra may be null; updateGroupRemark ignores a null or blank value,
            // though the label still shows it.
            String remark = data.getStringExtra("text");
            remarkView.setText(remark);
            updateGroupRemark(remark);
        } else if(requestCode == PictureConfig.CHOOSE_REQUEST) {
            //选中图片或拍照返回
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Nothing picked: a toast is shown and no upload starts.
            if(ListUtils.isEmpty(selectList)) {
                DialogUtils.showToast("您没有选择任何照片");
                return;
            }
            LocalMedia media = selectList.get(0);
            String url;
            // Picks the final file for the image. Cropped but not compressed gives the crop path.
            // Compressed, with or without cropping, gives the compress path. Otherwise the
            // original path is used. For example, isCut=true with isCompressed=true fails the
            // first test and takes the compress path.
            if(media.isCut() && !media.isCompressed()) {
                //裁剪过
                url = media.getCutPath();
            } else if(media.isCompressed() || (media.isCut() && media.isCompressed())) {
                //压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                url = media.getCompressPath();
            } else {
                //原图地址
                url = media.getPath();
            }
            // The picked local file is shown at once, before the upload finishes.
            ImageLoader.loadImageNoCache(logoView, url);
            uploadLogo(url);
        }
    }

    @Override
    public boolean onClick(View v) {
        // The base class gets the click first; returning true here stops it from being handled
        // twice.
        if(super.onClick(v)) {
            return true;
        }
        switch (v.getId()) {
            // Both the logo and its row open the photo source action sheet, and
            // GroupsEditChoiceListener handles the choice.
            case R.id.groupLogo:
            case R.id.groupLogoLayout: {
                //更换图片
                DialogUtils.actionSheet("图片来源", ActionSheetItems.PHOTO_SOURCES, new GroupsEditChoiceListener(this));
                return true;
            }
            case R.id.name:
            case R.id.nameLayout: {
                DialogUtils.showToast("圈子名称不能修改");
                return true;
            }
            case R.id.locationLayout:
            case R.id.location: {
                DialogUtils.showToast("所在地区不能修改");
                return true;
            }
            case R.id.groupTypeLayout:
            case R.id.groupType: {
                // The type can be chosen only while the label is empty. For example, an empty
                // label opens GroupsSelectTypeActivity and the choice comes back under
                // REQ_GROUPS_TYPE, while a non-empty label only shows a toast.
                String groupTypeName = typeView.getText().toString().trim();
                if(groupTypeName == null || groupTypeName.trim().length() == 0) {
                    Intent intent = new Intent(this, GroupsSelectTypeActivity.class);
                    startActivityForResult(intent, REQ_GROUPS_TYPE);
                } else {
                    DialogUtils.showToast("圈子分类不能修改");
                }
                return true;
            }
            case R.id.remarkLayout:
            case R.id.remark: {
                // The current remark is passed in as "text", and the edited value is read back
                // from the same key under REQ_REMARK.
                Intent intent = new Intent(this, CommonEditActivity.class);
                intent.putExtra("type", "type_edit_group_remark");
                intent.putExtra("text", groupsInfo.getRemark());
                startActivityForResult(intent, REQ_REMARK);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_groups_edit);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission outcome is passed on to GroupsEditPermissions after the base class has
        // handled it.
        GroupsEditPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * In the rationale dialog the refuse button cancels the pending permission request and the
     * allow button lets it go ahead.
     */
    public void showCameraRationale(PermissionRequest request) {
        DialogUtils.showDialog("提示", "拍照时需要获取到相机权限", "拒绝", "允许", request::cancel, request::proceed);
    }

    public void showSdCardRationale(PermissionRequest request) {
        DialogUtils.showDialog("提示", "从相册选取图片需要读取sd卡的权限", "拒绝", "允许", request::cancel, request::proceed);
    }

    /**
     * These toast helpers are package-private, so code in the same package can call them when a
     * permission is denied.
     */
    void showCameraDeniedToast() {
        DialogUtils.showToast("相机权限申请被拒绝");
    }

    void showStorageDeniedToast() {
        DialogUtils.showToast("sd读写权限申请被拒绝");
    }

    void showCameraNeverAskToast() {
        DialogUtils.showToast("相机权限被关闭，如您需要打开请到设置--应用管理中找到示例App手动打开");
    }

    void showSdCardDeniedToast() {
        DialogUtils.showToast("sd卡读写权限被关闭，如您需要打开请到设置--应用管理中找到示例App手动打开");
    }

    /**
     * Opens the camera for an image with free-style cropping under a circular dim layer, and
     * compression that skips files under 100 KB. The result returns to onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    public void startCamera() {
        PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).
                imageEngine(new PickerImageEngine()).
                theme(R.style.picture_white_style).
                enableCrop(true).
                circleDimmedLayer(true).
                freeStyleCropEnabled(true).
                hideBottomControls(true).
                showCropFrame(false).
                showCropGrid(false).
                compress(true).
                minimumCompressSize(100).//小于100kb的图片不压缩
                forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Uses the same crop and compress settings as startCamera, plus single selection and no camera
     * tile in the grid, so both paths return the same kind of result under CHOOSE_REQUEST.
     */
    public void openGallery() {
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).
                imageEngine(new PickerImageEngine()).
                theme(R.style.picture_white_style).
                selectionMode(1).
                isCamera(false).
                enableCrop(true).
                circleDimmedLayer(true).
                freeStyleCropEnabled(true).
                hideBottomControls(true).
                showCropFrame(false).
                showCropGrid(false).
                compress(true).
                minimumCompressSize(100).//小于100kb的图片不压缩
                forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public String getPageName() {
        return "圈子编辑";
    }
}
