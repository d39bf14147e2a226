/*
 * Shows and edits the signed-in user's extended profile. It first loads the profile with request
 * 4001, fills the rows, caches the model and loads the avatar. Each row opens an editor activity
 * under its own request code. When the editor returns, the result updates the model and the row at
 * once, then posts that single field as request 4002. If that post fails, a nickname or signature
 * is restored from pendingChanges. A new avatar goes from camera or gallery through a QR check and
 * an upload (request 5001), then is saved as the "logo" field. registerClass and unregisterClass
 * on BaoMingApp decide whether onResume fetches the profile again.
 */
package cn.seltenix.app.act.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.groups.GroupsSearchActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserInfoCache;
import cn.seltenix.app.model2.ContactInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;
import cn.seltenix.app.model.user.UserExdResp;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.nim.UserInfoHelper;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.PickerImageEngine;
import cn.seltenix.app.utils.QrCodeUtils;
import cn.seltenix.app.utils.ViewTextUtils;

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.PermissionRequest;

public class ProfileActivity extends BaseActivity {

    private TextView nameTitle;     // 昵称
    private TextView signText;      // 签名
    private TextView sexTitle;      // 性别
    private TextView locationTitle; // 位置

    private ImageView avatarView;   // 头像
    private TextView nameView;      // 昵称
    private TextView signView;      // 签名
    private TextView sexView;       // 性别
    TextView locationView;  // 位置
    private TextView organizView;   // 机构
    private TextView highSchoolView;    // 高中
    private TextView abecedarianView;
    private TextView orgTeacherView;
    private TextView highTeacherView;
    private TextView collTeacherView;
    private TextView qqView;
    private TextView weChatView;

    private View moreLayout;
    private TextView moreView;

    /**
     * Profile model set by each successful 4001 response. Edits change it locally before the
     * server confirms them.
     */
    private UserExtendDO userExtend;
    private String originalText;
    /**
     * Logo URL taken from the last loaded profile.
     */
    private String avatarUrl;
    // 修改前的值，提交失败时用于还原
    private Map<String, String> pendingChanges;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_profile);
    }

    @Override
    public void initViews() {
        nameTitle = findViewById(R.id.nameTitle);
        signText = findViewById(R.id.signText);
        sexTitle = findViewById(R.id.sexTitle);
        locationTitle = findViewById(R.id.locationTitle);
        ViewTextUtils.setExamLabel(nameTitle, "");
        ViewTextUtils.setExamLabel(signText, "");
        ViewTextUtils.setExamLabel(sexTitle, "");
        ViewTextUtils.setExamLabel(locationTitle, "");

        avatarView = findViewById(R.id.avatar);
        nameView = findViewById(R.id.name);
        signView = findViewById(R.id.sign);
        sexView = findViewById(R.id.sex);
        locationView = findViewById(R.id.location);
        organizView = findViewById(R.id.organiz);
        highSchoolView = findViewById(R.id.highSchool);
        abecedarianView = findViewById(R.id.abecedarian);
        orgTeacherView = findViewById(R.id.orgTeacher);
        highTeacherView = findViewById(R.id.highTeacher);
        collTeacherView = findViewById(R.id.collTeacher);
        qqView = findViewById(R.id.qq);
        weChatView = findViewById(R.id.weChat);

        moreLayout = findViewById(R.id.moreLayout);
        moreView = findViewById(R.id.more);
    }

    @Override
    public void initData() {
        // getApp may return null, so the registration is guarded.
        BaoMingApp brm = ActivityLauncher.getApp();
        if(brm != null) {
            brm.registerClass(GroupsSearchActivity.class);
        }
        // The Type from ProfileExdToken tells doPost how to parse the reply. Request code 4001
        // sends the reply to the profile-filling branch of httpReqSuccess.
        Type type = new ProfileExdToken(this).getType();
        doPost(true, ReqApi.GroupApi.GET_INFO, null, type, 4001);
    }

    @Override
    public boolean httpReqError(int reqType, String errMsg) {
        // 4002 is a single-field save from submitField. The old value is restored before the base
        // class handles the error, and the base class's return value is passed on.
        if(reqType == 4002) {
            applyPendingChanges();
        }
        return super.httpReqError(reqType, errMsg);
    }

    @Override
    public boolean httpReqDataError(int reqType, String errCode, String errMsg) {
        // The same rollback applies when the server answers but reports an error code, not only on
        // a transport failure.
        if(reqType == 4002) {
            applyPendingChanges();
        }
        return super.httpReqDataError(reqType, errCode, errMsg);
    }

    @Override
    public void httpReqSuccess(RespDataBase resp, boolean isHitCache, int reqType) {
        // Profile load, either the first load from initData or a reload from onResume.
        if(reqType == 4001) {
            if(resp != null && resp.getDatas() != null) {
                UserExdResp userExdRsp = (UserExdResp) resp.getDatas();
                userExtend = userExdRsp.getObj();
                // If the reply carries no profile object, the views, the cache and avatarUrl all
                // keep their previous state.
                if(userExtend == null) {
                    return;
                }
                ImageLoader.loadAvatar(avatarView, userExtend.getLogo());

                // The loaded profile is written to UserInfoCache before the rows are filled, so
                // the cache holds the server's copy.
                UserInfoCache.saveUserExtend(userExtend);
                ImageLoader.loadAvatar(avatarView, userExtend.getLogo());
                avatarUrl = userExtend.getLogo();
                // setTextWithPadding skips null and blank values, so rows with no data keep
                // whatever text the layout already shows.
                setTextWithPadding(nameView, userExtend.getNickName());
                setTextWithPadding(signView, userExtend.getRemark());
                setTextWithPadding(sexView, userExtend.getSex());
                setTextWithPadding(locationView, userExtend.getProvCityName());
                setTextWithPadding(organizView, userExtend.getOrganiz());
                setTextWithPadding(highSchoolView, userExtend.getHighSchool());
                setTextWithPadding(abecedarianView, userExtend.getAbecedarian());
                setTextWithPadding(orgTeacherView, userExtend.getOrgTeacher());
                setTextWithPadding(highTeacherView, userExtend.getHighTeacher());
                setTextWithPadding(collTeacherView, userExtend.getCollTeacher());
                setTextWithPadding(qqView, userExtend.getQq());
                setTextWithPadding(weChatView, userExtend.getWeChat());
            }
            return;
        }
        // Avatar upload started by uploadGroupLogo.
        if(reqType == 5001) {
            if(resp != null && resp.getDatas() != null) {
                UploadResp result = (UploadResp) resp.getDatas();
                String ossUrl = result.getLongUrl();
                // The returned URL must be longer than three characters after trimming. For
                // example, " ab " trims to "ab", which has length 2 and is ignored, while a full
                // URL passes.
                if(ossUrl != null && ossUrl.trim().length() > 3) {
                    if(userExtend != null) {
                        userExtend.setLogo(ossUrl);
                    }
                    // Saving the URL as "logo" issues a 4002 request, whose result goes to the
                    // default branch below or to the error rollback. No pendingChanges entry is
                    // recorded for the logo.
                    submitField("logo", ossUrl);
                    // Pushes the same URL into the NIM user info as the avatar.
                    UserInfoHelper.updateUserInfo(UserInfoFieldEnum.AVATAR, ossUrl, null);
                    // 删除缓存文件
                    PictureFileUtils.deleteCacheDirFile(this, PictureMimeType.ofImage());
                }
            }
            return;
        }
        // Only 4001, 4002 and 5001 are issued in this class, so reaching this line means a 4002
        // field save succeeded. The kept previous value is no longer needed.
        pendingChanges = null;
        DialogUtils.showToast(resp.getMessage());
        BaoMingApp brm = (BaoMingApp) getApplication();
        // After a saved edit, UserIndexActivity is registered with the application.
        brm.registerClass(UserIndexActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled editors and pickers change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String tmpText;
        // Each editor branch follows the same order: check the result, update the model, show the
        // text with two trailing spaces, then submit the single field.
        if (requestCode == 9001) {  // 昵称
            if(data == null) { return; }
            tmpText = data.getStringExtra("text");
            // A null result, or one equal to originalText, returns before anything is changed or
            // posted.
            if(tmpText == null || tmpText.equals(originalText)) { return; }
            if(userExtend != null) {
                // The old nickname is read before setNickName overwrites it. Each edit builds a
                // new one-entry map, which matches the size check in applyPendingChanges.
                pendingChanges = new HashMap<>();
                pendingChanges.put("nickName", userExtend.getNickName());
                userExtend.setNickName(tmpText);
            }
            // The two trailing spaces match setTextWithPadding. onClick trims them off before
            // passing the text back to the editor.
            nameView.setText(tmpText + "  ");
            submitField("nickName", tmpText);
            return;
        }
        if (requestCode == 9002) {  // 签名
            if(data == null) { return; }
            tmpText = data.getStringExtra("text");
            if(tmpText == null || tmpText.equals(originalText)) { return; }
            if(userExtend != null) {
                pendingChanges = new HashMap<>();
                // The old signature is saved the same way as the nickname, before setRemark
                // replaces it.
                pendingChanges.put("remark", userExtend.getRemark());
                userExtend.setRemark(tmpText);
            }
            signView.setText(tmpText + "  ");
            submitField("remark", tmpText);
            return;
        }
        if (requestCode == 9003) {  // 性别
            if(data == null) { return; }
            // The sex picker returns its result under "sex", not "text".
            tmpText = data.getStringExtra("sex");
            if(tmpText == null || tmpText.equals(originalText)) { return; }
            if(userExtend != null) {
                // Unlike the nickname and signature branches, no previous value is kept here.
                // applyPendingChanges has nothing to restore for this field.
                userExtend.setSex(tmpText);
            }
            sexView.setText(tmpText + "  ");
            submitField("sex", tmpText);
            return;
        }
        if (requestCode == 9004) {  // 机构
            if(data == null) { return; }
            tmpText = data.getStringExtra("text");
            if(tmpText == null || tmpText.equals(originalText)) { return; }
            if(userExtend != null) {
                userExtend.setOrganiz(tmpText);
            }
            organizView.setText(tmpText + "  ");
            submitField("organiz", tmpText);
            return;
        }
        if (requestCode == 9005) {  // 高中
            if(data == null) { return; }
            tmpText = data.getStringExtra("text");
            if(tmpText == null || tmpText.equals(originalText)) { return; }
            if(userExtend != null) {
                userExtend.setHighSchool(tmpText);
            }
            highSchoolView.setText(tmpText + "  ");
            submitField("highSchool", tmpText);
            return;
        }
        if (requestCode == 9006) {  // 大学
            if(data == null) { return; }
            tmpText = data.getStringExtra("text");
            if(tmpText == null || tmpText.equals(originalText)) { return; }
            if(userExtend != null) {
                userExtend.setCollege(tmpText);
            }
            submitField("college", tmpText);
            return;
        }
        if (requestCode == 9007) {
            if(data == null) { return; }
            tmpText = data.getStringExtra("text");
            if(tmpText == null || tmpText.equals(originalText)) { return; }
            if(userExtend != null) {
                userExtend.setAbecedarian(tmpText);
            }
            abecedarianView.setText(tmpText + "  ");
            submitField("abecedarian", tmpText);
            return;
        }
        if (requestCode == 9008) {  // 机构老师
            if(data == null) { return; }
            tmpText = data.getStringExtra("text");
            if(tmpText == null || tmpText.equals(originalText)) { return; }
            if(userExtend != null) {
                userExtend.setOrgTeacher(tmpText);
            }
            orgTeacherView.setText(tmpText + "  ");
            submitField("orgTeacher", tmpText);
            return;
        }
        if (requestCode == 9009) {  // 高中老师
            if(data == null) { return; }
            tmpText = data.getStringExtra("text");
            if(tmpText == null || tmpText.equals(originalText)) { return; }
            if(userExtend != null) {
                userExtend.setHighTeacher(tmpText);
            }
            highTeacherView.setText(tmpText + "  ");
            submitField("highTeacher", tmpText);
            return;
        }
        if (requestCode == 9010) {  // 大学老师
            if(data == null) { return; }
            tmpText = data.getStringExtra("text");
            if(tmpText == null || tmpText.equals(originalText)) { return; }
            if(userExtend != null) {
                userExtend.setCollTeacher(tmpText);
            }
            collTeacherView.setText(tmpText + "  ");
            submitField("collTeacher", tmpText);
            return;
        }
        if (requestCode == 9011) {  // qq
            if(data == null) { return; }
            tmpText = data.getStringExtra("text");
            if(tmpText == null || tmpText.equals(originalText)) { return; }
            if(userExtend != null) {
                userExtend.setQq(tmpText);
            }
            qqView.setText(tmpText + "  ");
            submitField("qq", tmpText);
            return;
        }
        if (requestCode == 9012) {  // 微信
            if(data == null) { return; }
            tmpText = data.getStringExtra("text");
            if(tmpText == null || tmpText.equals(originalText)) { return; }
            if(userExtend != null) {
                userExtend.setWeChat(tmpText);
            }
            weChatView.setText(tmpText + "  ");
            submitField("weChat", tmpText);
            return;
        }
        // startCamera and startGallery both deliver here under PictureConfig.CHOOSE_REQUEST.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {  // 照片选择回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if(ListUtils.isEmpty(selectList)) {
                DialogUtils.showToast("您没有选择任何照片");
                return;
            }

            // Only the first selected item is used.
            LocalMedia media = selectList.get(0);

            // Upload path choice. A cropped, uncompressed image uses the crop path. An image that
            // is neither cropped nor compressed uses the original path, because once the first
            // test fails the second reduces to "not compressed". A compressed image uses the
            // compressed path whether or not it was cropped.
            String realPath;
            // 根据是否裁剪、压缩选择上传的路径
            if (((media.isCut() && !media.isCompressed()))) {
                // 裁剪过
                realPath = media.getCutPath();
                Log.d("ProfileActivity", "" + media.getCutPath());
            } else if ((!media.isCompressed()) && (!media.isCut() || !media.isCompressed())) {
                // 原图
                realPath = media.getPath();
                Log.d("ProfileActivity", "" + media.getPath());
            } else {
                // 压缩过
                realPath = media.getCompressPath();
                // Integer division gives whole kilobytes: a 150000-byte file logs 146.
                Log.d("ProfileActivity", "compress image result:" + new File(media.getCompressPath()).length() / 1024 + "");
                Log.d("ProfileActivity", "" + media.getCompressPath());
            }

            // When isNonAppQrImage returns true, the method returns before the preview and the
            // upload.
            try {
                // 不允许上传二维码图片
                if (QrCodeUtils.isNonAppQrImage(realPath)) {
                    Log.d("ProfileActivity", "相机拍摄照片中存在二维码" + realPath);
                    DialogUtils.showToast("不能上传二维码图片");
                    return;
                }
            } catch (Exception e) {
                // 解析失败时照常上传
            }
            // The local file is shown in the avatar view right away, without the loader's cache.
            // The upload result then arrives as request 5001.
            ImageLoader.loadImageNoCache(avatarView, realPath);
            uploadGroupLogo(realPath);
        }
    }

    /**
     * Rolls back a failed nickname or signature save, using the single old value kept in
     * pendingChanges.
     */
    private void applyPendingChanges() {
        // Nothing is restored unless exactly one entry is present: a null or empty map returns
        // here.
        if(pendingChanges == null || pendingChanges.size() != 1) {
            return;
        }
        for(Map.Entry<String, String> item : pendingChanges.entrySet()) {
            String field = item.getKey();
            String val = item.getValue();
            // A blank field name stops the rollback without changing anything.
            if(field == null || field.trim().length() == 0) {
                return;
            }
            // A null or blank old value becomes "", and the row is cleared, not set to two spaces
            // alone.
            if(val == null || val.trim().length() == 0) {
                val = "";
            }
            if("nickName".equals(field)) {
                userExtend.setNickName(val);
                if(val.trim().length() == 0) {
                    nameView.setText("");
                } else {
                    nameView.setText(val + "  ");
                }
                // The method returns after handling the first matching entry. Keys other than
                // "nickName" and "remark" fall through and leave the model and views as they are.
                return;
            }
            if("remark".equals(field)) {
                userExtend.setRemark(val);
                if(val.trim().length() == 0) {
                    signView.setText("");
                } else {
                    signView.setText(val + "  ");
                }
                return;
            }
        }
    }


    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public boolean onClick(View v) {
        // Returns true when the click is handled here and false otherwise.
        int id = v.getId();
        // Every click first cancels any visible toast and hides the soft keyboard.
        DialogUtils.cancelToast();
        DeviceUtils.hideKeyboard(v);
        Intent intent;

        // Builds a ContactInfo from the shown name, signature and avatarUrl, then closes the page.
        if (id == R.id.back_layout || id == R.id.btn_back) {
            ContactInfo ci = new ContactInfo();
            ci.setName(nameView.getText().toString());
            ci.setPhone(signView.getText().toString());
            ci.setAddress(avatarUrl);
            finish();
            return true;

        } else if(id == R.id.avatarLayout) {  // 头像
            // The photo-source action sheet reports the user's choice to ProfileAvatarChoice,
            // which is given this activity.
            String[] items = ActionSheetItems.PHOTO_SOURCES;
            DialogUtils.actionSheet("", items, new ProfileAvatarChoice(this));
            return true;

        } else if (id == R.id.nameLayout || id == R.id.name) {  // 昵称
            intent = new Intent(this, CommonEditActivity.class);
            intent.putExtra("type", "type_edit_nike_name");
            // trim removes the two padding spaces, so the editor receives only the stored text.
            String name = nameView.getText().toString().trim();
            intent.putExtra("text", name);
            startActivityForResult(intent, 9001);
            return true;

        } else if (id == R.id.signLayout || id == R.id.sign) { // 签名
            intent = new Intent(this, CommonEditActivity.class);
            intent.putExtra("type", "type_edit_user_remark");
            String value = signView.getText().toString().trim();
            intent.putExtra("text", value);
            startActivityForResult(intent, 9002);
            return true;

        } else if (id == R.id.sexLayout || id == R.id.sex) {  // 性别
            intent = new Intent(this, SexSelectActivity.class);
            String value = sexView.getText().toString().trim();
            intent.putExtra("sex", value);
            startActivityForResult(intent, 9003);
            return true;

        } else if (id == R.id.location || id == R.id.locationLayout) {    // 区域
            // After trimming, the row text is split on single spaces. "Guangdong Shenzhen" gives
            // prov "Guangdong" and city "Shenzhen". A single word such as "Beijing" sets both to
            // "Beijing". An empty row leaves both null.
            String location = locationView.getText().toString().trim();
            int locLen = location.length();
            String prov = null, city = null;
            if (locLen > 0) {
                String[] locArr = location.split(" ");
                if (locArr.length > 0) {
                    prov = locArr[0];
                }
                if (locArr.length > 1) {
                    city = locArr[1];
                }
                if (city == null) {
                    city = prov;
                }
            }
            // The picker starts at the current province and city and shows only those two levels.
            // Only the province wheel is set to cycle.
            CityPicker cp = new CityPicker.Builder(this)
                    .textSize(20)
                    .titleTextColor("")
                    .backgroundPop(0xA0000000)
                    .province(prov).city(city)
                    .onlyShowProvinceAndCity(true)
                    .textColor(Color.parseColor("#333333"))
                    .provinceCyclic(true)
                    .cityCyclic(false)
                    .districtCyclic(false)
                    .visibleItemsCount(7)
                    .itemPadding(10)
                    .build();
            cp.showAsDialog();
            // The listener is attached after showAsDialog. The selected place is handled by
            // ProfileCityPickCallback, which is given this activity.
            cp.setOnCityItemClickListener(new ProfileCityPickCallback(this));
            return true;

        } else if (id == R.id.identifyLabelLayout) {    // 身份
            // Opens the web page at ReqApi.WebApi.IDENTITYENTER instead of a local editor.
            ActivityLauncher.openUrl(ReqApi.WebApi.IDENTITYENTER);
            return true;

        } else if(id == R.id.organizLayout) {             // 机构
            intent = new Intent(this, CommonEditActivity.class);
            intent.putExtra("type", "type_edit_user_organiz");
            String value = organizView.getText().toString().trim();
            intent.putExtra("text", value);
            startActivityForResult(intent, 9004);
            return true;

        } else if(id == R.id.highSchoolLayout) {         // 高中
            intent = new Intent(this, CommonEditActivity.class);
            intent.putExtra("type", "type_edit_user_highschool");
            String value = highSchoolView.getText().toString().trim();
            intent.putExtra("text", value);
            startActivityForResult(intent, 9005);
            return true;

        } else if(id == R.id.abecedarianLayout) {
            intent = new Intent(this, CommonEditActivity.class);
            intent.putExtra("type", "type_edit_user_abecedarian");
            String value = abecedarianView.getText().toString().trim();
            intent.putExtra("text", value);
            startActivityForResult(intent, 9007);
            return true;

        } else if(id == R.id.orgTeacherLayout) {         // 机构老师
            intent = new Intent(this, CommonEditActivity.class);
            intent.putExtra("type", "type_edit_user_orgteacher");
            String value = orgTeacherView.getText().toString().trim();
            intent.putExtra("text", value);
            startActivityForResult(intent, 9008);
            return true;

        } else if(id == R.id.highTeacherLayout) {       // 高中老师
            intent = new Intent(this, CommonEditActivity.class);
            intent.putExtra("type", "type_edit_user_highteacher");
            String value = highTeacherView.getText().toString().trim();
            intent.putExtra("text", value);
            startActivityForResult(intent, 9009);
            return true;

        } else if(id == R.id.collTeacherLayout) {       // 大学老师
            intent = new Intent(this, CommonEditActivity.class);
            intent.putExtra("type", "type_edit_user_collteacher");
            String value = collTeacherView.getText().toString().trim();
            intent.putExtra("text", value);
            startActivityForResult(intent, 9010);
            return true;

        } else if(id == R.id.qqLayout) {                // qq
            intent = new Intent(this, CommonEditActivity.class);
            intent.putExtra("type", "type_edit_user_qq");
            String value = qqView.getText().toString().trim();
            intent.putExtra("text", value);
            startActivityForResult(intent, 9011);
            return true;

        } else if(id == R.id.weChatLayout) {            // 微信
            intent = new Intent(this, CommonEditActivity.class);
            intent.putExtra("type", "type_edit_user_wechat");
            String value = weChatView.getText().toString().trim();
            intent.putExtra("text", value);
            startActivityForResult(intent, 9012);
            return true;

        } else if(id == R.id.more) {
            // The "more" button hides itself and reveals the extra rows in moreLayout.
            moreView.setVisibility(View.GONE);
            moreLayout.setVisibility(View.VISIBLE);
            return true;
        }

        // Other ids are left for the caller to handle.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile is fetched again only when unregisterClass returns true for this class.
        boolean isResume = ((BaoMingApp) getApplication()).unregisterClass(ProfileActivity.class);
        if(isResume) {
            Type type = new ProfileUserExdToken(this).getType();
            // This call uses the same parse type and the same 4001 branch as initData, but passes
            // false as the first argument.
            doPost(false, ReqApi.GroupApi.GET_INFO, null, type, 4001);
        }
    }

    /**
     * Takes a photo, crops it with a circular dim layer and a freely adjustable frame, and
     * compresses it. The result comes back through CHOOSE_REQUEST in onActivityResult.
     */
    public void startCamera() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(new PickerImageEngine())
                .theme(R.style.picture_white_style)
                .enableCrop(true)    // 裁剪
                .circleDimmedLayer(true)    // 圆形裁剪
                .freeStyleCropEnabled(true)     // 自由调整裁剪框
                .hideBottomControls(true)   // 隐藏uCrop工具栏
                .showCropFrame(false)   // 不显示裁剪边框
                .showCropGrid(false)    // 不显示裁剪边框网格
                .compress(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public void showCameraRationale(final PermissionRequest request) {
        // Dismissing the dialog cancels the pending permission request, and confirming it lets the
        // request proceed.
        DialogUtils.showDialog("", "拍照时需要获取到相机权限", "", "", request::cancel, request::proceed);
    }

    public void showStorageRationale(final PermissionRequest request) {
        DialogUtils.showDialog("", "", "", "", request::cancel, request::proceed);
    }


    void showCameraPermissionDenied() {
        DialogUtils.showToast("相机权限被关闭，如您需要打开请到设置--应用管理中找到艺术升手动打开");
    }

    void showEmptyToastOne() {
        DialogUtils.showToast("");
    }

    void showEmptyToastTwo() {
        DialogUtils.showToast("");
    }

    void showEmptyToastThree() {
        DialogUtils.showToast("");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results are handed to ProfilePermissions together with this activity.
        ProfilePermissions.onPermissionResult(this, requestCode, grantResults);
    }


    /**
     * Uses the same crop and compress settings as startCamera but opens the gallery, with
     * selectionMode(1) and isCamera(false). Only the first selected item is used on return.
     */
    public void startGallery() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(new PickerImageEngine())
                .theme(R.style.picture_white_style)
                .selectionMode(1)
                .isCamera(false)
                .enableCrop(true)    // 裁剪
                .circleDimmedLayer(true)    // 圆形裁剪
                .freeStyleCropEnabled(true)     // 自由调整裁剪框
                .hideBottomControls(true)   // 隐藏uCrop工具栏
                .showCropFrame(false)   // 不显示裁剪边框
                .showCropGrid(false)    // 不显示裁剪边框网格
                .compress(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Each call posts a one-key map. Request code 4002 ties the reply to the rollback in the error
     * handlers and to the default branch of httpReqSuccess.
     */
    private void submitField(String field, String value) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put(field, value);
        doPost(ReqApi.GroupApi.ADDINFO, parameter, null, 4002);
    }

    /**
     * Null or blank values leave the view's current text. Other values get two trailing spaces, so
     * "Tom" becomes "Tom  ".
     */
    private void setTextWithPadding(TextView tv, String val) {
        if(val == null || val.trim().length() <= 0) {
            return;
        }
        tv.setText(val + "  ");
    }

    /**
     * Ignores null or blank paths. The local path is sent under "groupLogo" and is also passed to
     * doUpload as the file to send, with reply type from ProfileUploadToken and request code 5001.
     */
    private void uploadGroupLogo(String imageUrl) {
        if (imageUrl == null || imageUrl.trim().length() == 0) {
            return;
        }
        Type type = new ProfileUploadToken(this).getType();
        Map<String, Object> params = new HashMap<>();
        params.put("groupLogo", imageUrl);
        doUpload(ReqApi.FileApi.UPLOADFILE, params, type, null, imageUrl, 5001);
    }
}
