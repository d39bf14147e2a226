/*
 * Profile-completion form. On start it fetches the user's extended info; if a nickname already
 * exists, it caches the data, opens ProfileActivity and closes itself. Otherwise the user fills
 * the form: a picked avatar is uploaded at once and its returned URL lands in logoUrl, sex comes
 * back from SexSelectActivity, and location comes from a CityPicker dialog. Submitting validates
 * the fields, builds a request map and posts it, and the success callback caches the base info and
 * finishes. Request codes 4001, 4002 and 5001 link each doPost or doUpload call to its branch in
 * httpReqSuccess.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.column.ColumnDetailActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserInfoCache;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;
import cn.seltenix.app.model.user.UserExdResp;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.EmojiUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.PickerImageEngine;
import cn.seltenix.app.utils.ViewTextUtils;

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

public class CompleteInfoActivity extends BaseActivity {

	private ImageView avatarView;
	private TextView nameView;
	private TextView signView;
	private TextView sexView;
	TextView locationView;
	private TextView organizView;
	private TextView highSchoolView;
	private TextView abecedarianView;
	private TextView orgTeacherView;
	private TextView highTeacherView;
	private TextView collTeacherView;
	private TextView qqView;
	private TextView weChatView;
	private View moreLayout;
	private TextView moreView;

	/**
	 * URL returned by the avatar upload. Submit is blocked while it is null or empty, so an avatar
	 * must be picked and uploaded first.
	 */
	private String logoUrl;

	private TextView nameTitle;
	private TextView signTitle;
	private TextView sexTitle;
	private TextView locationTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_user_info_complete);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Permission results go to PermissionHelper together with this activity.
		PermissionHelper.handlePermissionResult(this, requestCode, grantResults);
	}

	@Override
	public void onResume() {
		super.onResume();

		BaoMingApp app = (BaoMingApp) getApplication();
		app.registerClass(ColumnDetailActivity.class);
		// The return value of unregisterClass decides whether to fetch again. The 4002 success
		// branch registers classes in the same application registry.
		boolean refresh = app.unregisterClass(CompleteInfoActivity.class);
		if(refresh) {
			Type type = new UserExdRefreshTypeToken(this).getType();
			doPost(false, ReqApi.GroupApi.GET_INFO, null, type, 1);
		}
	}

	@Override
	public void httpReqSuccess(RespDataBase response, boolean error, int reqCode) {
		// Fetch started by initData. A non-empty nickname means the profile is already filled in,
		// so the data is cached and the user moves on to ProfileActivity. A null or empty nickname
		// leaves the form open.
		if (reqCode == 4001) {
			if (response.getDatas() == null) {
				return;
			}
			UserExtendDO userExd = ((UserExdResp) response.getDatas()).getObj();
			if (userExd != null) {
				String nickName = userExd.getNickName();
				if (nickName != null && nickName.length() > 0) {
					UserInfoCache.saveUserExtend(userExd);
					startActivity(new Intent(CompleteInfoActivity.this, ProfileActivity.class));
					finish();
				}
			}
		} else if(reqCode == 4002) {
			// Name and remark are read from the views again when the response arrives, then cached
			// with the uploaded logo URL.
			String name = nameView.getText().toString().trim();
			String remark = signView.getText().toString().trim();
			UserInfoCache.getInstance().saveBaseInfo(logoUrl, name, remark);
			BaoMingApp app = (BaoMingApp) getApplication();
			// Registers these two classes in the same application registry that onResume queries
			// through unregisterClass.
			app.registerClass(ProfileActivity.class);
			app.registerClass(MyIndexFragment.class);
			finish();
			DialogUtils.showToast(response.getMessage());
		} else if(reqCode == 5001) {
			if (response != null && response.getDatas() != null) {
				// Only the long URL of the upload response is kept. A null body leaves the earlier
				// logoUrl unchanged.
				logoUrl = ((UploadResp) response.getDatas()).getLongUrl();
			}
		}
	}

	@Override
	public void initData() {
		Type type = new UserExdTypeToken(this).getType();
		doPost(ReqApi.GroupApi.GET_INFO, null, type, 4001);
	}

	@Override
	public void initViews() {
		nameTitle = findViewById(R.id.nameTitle);
		signTitle = findViewById(R.id.signTitle);
		sexTitle = findViewById(R.id.sexTitle);
		locationTitle = findViewById(R.id.locationTitle);
		ViewTextUtils.setExamLabel(nameTitle, "");
		ViewTextUtils.setExamLabel(signTitle, "");
		ViewTextUtils.setExamLabel(sexTitle, "");
		ViewTextUtils.setExamLabel(locationTitle, "");

		avatarView = findViewById(R.id.avatar);
		nameView = findViewById(R.id.name);
		signView = findViewById(R.id.sign);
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == 9003) {
			// Without result data, the current sex text is kept.
			if(data == null) {
				return;
			}
			String sex = data.getStringExtra("sex");
			sexView.setText(sex);
		} else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
			List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
			if (ListUtils.isEmpty(selectList)) {
				DialogUtils.showToast("您没有选择任何照片");
				return;
			}
			// Only the first item is used, which matches the single-selection gallery mode.
			LocalMedia media = selectList.get(0);

			String uploadPath;
			// Path choice: a cropped but uncompressed image uses the crop path, and any compressed
			// image uses the compressed path; anything else uses the original path. For example,
			// cut=true with compressed=true gives getCompressPath().
			if (media.isCut() && !media.isCompressed()) {
				uploadPath = media.getCutPath();
			} else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
				uploadPath = media.getCompressPath();
			} else {
				uploadPath = media.getPath();
			}
			// The local file is shown at once, while logoUrl is set only when the 5001 response
			// arrives.
			ImageLoader.loadImageNoCache(avatarView, uploadPath);
			uploadLogo(uploadPath);
		}
	}

	@Override
	public boolean onClick(View v) {
		if(super.onClick(v)) {
			return true;
		}
		int id = v.getId();
		if (id == R.id.avatarLayout) {
			DialogUtils.actionSheet("", ActionSheetItems.PHOTO_SOURCES, new PickOptionListener(this));
			return true;
		} else if(id == R.id.sexLayout || id == R.id.sex) {
			Intent sexIntent = new Intent(this, SexSelectActivity.class);
			// The current text is passed on, and the reply comes back under request code 9003.
			sexIntent.putExtra("sex", sexView.getText().toString().trim());
			startActivityForResult(sexIntent, 9003);
			return true;
		} else if(id == R.id.identifyLabelLayout) {
			ActivityLauncher.openUrl(ReqApi.WebApi.IDENTITYENTER);
			return true;
		} else if(id == R.id.locationLayout || id == R.id.location) {
			// Location text is "province city" split on a space. Example: "A B" gives province A
			// and city B, while "A" alone gives A for both, so the picker starts on a pair. Empty
			// text leaves both null.
			String average = locationView.getText().toString().trim();
			String province = null, city = null;
			if(average.length() > 0) {
				String[] split = average.split(" ");
				if(split.length > 0) {
					province = split[0];
				}
				if(split.length > 1) {
					city = split[1];
				}
				if(city == null) {
					city = province;
				}
			}
			CityPicker cityPicker = new CityPicker.Builder(this).textSize(20).titleTextColor("")
					.backgroundPop(0xa0000000).province(province).city(city).onlyShowProvinceAndCity(true)
					.textColor(Color.parseColor("#333333")).provinceCyclic(true).cityCyclic(false)
					.districtCyclic(false).visibleItemsCount(7).itemPadding(10).build();
			cityPicker.showAsDialog();
			cityPicker.setOnCityItemClickListener(new CityItemClickListener(this));
			return true;
		} else if(id == R.id.submitBtn) {

			Map<String, Object> reqData = new HashMap<>();

			// Checks stop at the first failure with a toast, in this order: logo URL, non-empty
			// name, emoji in name, then the remaining fields.
			if(logoUrl == null || logoUrl.length() == 0) {
				DialogUtils.showToast("");
				return true;
			}
			String name = nameView.getText().toString().trim();
			if(name.length() == 0) {
				DialogUtils.showToast("");
				return true;
			}
			if(EmojiUtils.containsEmoji(name)) {
				DialogUtils.showToast("昵称中不能包含表情符号");
				return true;
			}

			// Each optional field is added only when non-empty and is then emoji-checked. A later
			// failure returns before doPost, so the partly filled map is dropped.
			String remark = signView.getText().toString().trim();
			if(remark != null && remark.length() > 0) {
				reqData.put("remark", remark);
			}
			if(EmojiUtils.containsEmoji(remark)) {
				DialogUtils.showToast("签名中不能包含表情符号");
				return true;
			}

			// Sex is required, unlike the other detail fields.
			String sex = sexView.getText().toString().trim();
			if(sex != null && sex.trim().length() != 0) {
				reqData.put("sex", sex);
			} else {
				DialogUtils.showToast("");
				return true;
			}
			String location = locationView.getText().toString().trim();
			// The location name and both codes are sent together. The codes are whatever
			// provinceCode and cityCode hold at submit time, which may be null.
			if (location != null && location.trim().length() > 0) {
				reqData.put("provCityName", location);
				reqData.put("proviceCode", provinceCode);
				reqData.put("cityCode", cityCode);
			}

			String organiz = organizView.getText().toString().trim();
			if(organiz != null && organiz.length() > 0) {
				reqData.put("organiz", organiz);
			}
			if(EmojiUtils.containsEmoji(organiz)) {
				DialogUtils.showToast("学习机构中不能包含表情符号");
				return true;
			}
			String highSchool = highSchoolView.getText().toString().trim();
			if(highSchool != null && highSchool.length() > 0) {
				reqData.put("highSchool", highSchool);
			}
			if(EmojiUtils.containsEmoji(highSchool)) {
				DialogUtils.showToast("高中学校中不能包含表情符号");
				return true;
			}
			String abecedarian = abecedarianView.getText().toString().trim();
			if(abecedarian != null && abecedarian.length() > 0) {
				reqData.put("abecedarian", abecedarian);
			}
			if(EmojiUtils.containsEmoji(abecedarian)) {
				DialogUtils.showToast("启蒙老师中不能包含表情符号");
				return true;
			}
			String orgTeacher = orgTeacherView.getText().toString().trim();
			if(orgTeacher != null && orgTeacher.length() > 0) {
				reqData.put("orgTeacher", orgTeacher);
			}
			if(EmojiUtils.containsEmoji(orgTeacher)) {
				DialogUtils.showToast("专业老师中不能包含表情符号");
				return true;
			}
			String highTeacher = highTeacherView.getText().toString().trim();
			if(highTeacher != null && highTeacher.length() > 0) {
				reqData.put("highTeacher", highTeacher);
			}
			if(EmojiUtils.containsEmoji(highTeacher)) {
				DialogUtils.showToast("高中学校中不能包含表情符号");
				return true;
			}
			String collTeacher = collTeacherView.getText().toString().trim();
			if(collTeacher != null && collTeacher.length() > 0) {
				reqData.put("collTeacher", collTeacher);
			}
			if(EmojiUtils.containsEmoji(collTeacher)) {
				DialogUtils.showToast("大学老师中不能包含表情符号");
				return true;
			}
			String qq = qqView.getText().toString().trim();
			if(qq != null && qq.length() > 0) {
				reqData.put("qq", qq);
			}
			if(EmojiUtils.containsEmoji(qq)) {
				DialogUtils.showToast("QQ号中不能包含表情符号");
				return true;
			}
			String wechat = weChatView.getText().toString().trim();
			if(wechat != null && wechat.length() > 0) {
				reqData.put("weChat", wechat);
			}
			if(EmojiUtils.containsEmoji(wechat)) {
				DialogUtils.showToast("微信号中不能包含表情符号");
				return true;
			}

			// Logo and nickname are added last, only after every check has passed.
			reqData.put("logo", logoUrl);
			reqData.put("nickName", name);

			doPost(ReqApi.GroupApi.ADDINFO, reqData, null, 4002);
			return true;
		} else if(id == R.id.more) {
			// Shows the extra fields in place of the "more" link; nothing here hides them again.
			moreView.setVisibility(View.GONE);
			moreLayout.setVisibility(View.VISIBLE);
			return true;
		}
		return false;
	}

	/**
	 * Package-private province and city codes, read when a location is submitted.
	 */
	String provinceCode;
	String cityCode;
	private void uploadLogo(String path) {
		// A blank path starts no upload, so logoUrl keeps its earlier value.
		if(path == null || path.trim().length() == 0) {
			return;
		}
		Type type = new UploadRespTypeToken(this).getType();
		Map<String, Object> reqData = new HashMap<>();
		// The local path is sent both as a form value and as the file argument, and the result
		// returns under request code 5001.
		reqData.put("groupLogo", path);
		doUpload(ReqApi.FileApi.UPLOADFILE, reqData, type, null, path, 5001);
	}


	void showPermissionDenied() {
		DialogUtils.showToast("");
	}

	public void showStorageRationale(PermissionRequest request) {
		// The dialog's buttons cancel or continue the pending storage permission request.
		DialogUtils.showDialog("", "", "",
				"", request::cancel, request::proceed);
	}

	public void openGallery() {
		// Single image, no camera tile, circular crop and compression. The result reaches
		// onActivityResult under CHOOSE_REQUEST.
		PictureSelector.create(this)
				.openGallery(PictureMimeType.ofImage())
				.imageEngine(new PickerImageEngine())
				.theme(R.style.picture_white_style)
				.selectionMode(PictureConfig.SINGLE)
				.isCamera(false)
				.enableCrop(true)
				.circleDimmedLayer(true)
				.freeStyleCropEnabled(true)
				.hideBottomControls(true)
				.showCropFrame(false)
				.showCropGrid(false)
				.compress(true)
				.minimumCompressSize(100)
				.forResult(PictureConfig.CHOOSE_REQUEST);
	}

	void showPermissionNeverAskHint() {
		DialogUtils.showToast("");
	}

	public void showCameraRationale(PermissionRequest request) {
		DialogUtils.showDialog("", "拍照时需要获取到相机权限", "",
				"", request::cancel, request::proceed);
	}

	public void startCamera() {
		// Uses the same crop and compression settings as openGallery, so camera shots go through
		// the same path selection in onActivityResult.
		PictureSelector.create(this)
				.openCamera(PictureMimeType.ofImage())
				.imageEngine(new PickerImageEngine())
				.theme(R.style.picture_white_style)
				.enableCrop(true)
				.circleDimmedLayer(true)
				.freeStyleCropEnabled(true)
				.hideBottomControls(true)
				.showCropFrame(false)
				.showCropGrid(false)
				.compress(true)
				.minimumCompressSize(100)
				.forResult(PictureConfig.CHOOSE_REQUEST);
	}

	void showCameraNeverAskHint() {
		DialogUtils.showToast("");
	}

	void showCameraPermissionDenied() {
		DialogUtils.showToast("相机权限被关闭，如您需要打开请到设置--应用管理中找到示例应用手动打开");
	}

	@Override
	public String getPageName() {
		return "";
	}
}
