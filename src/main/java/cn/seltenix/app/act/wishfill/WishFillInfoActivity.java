/*
 * Collects a student's exam region, arts/science track, joint exam category and four scores, then
 * saves them to the server. Server calls go through doPost with a numeric request code, and
 * httpReqSuccess dispatches each reply by that code. The three selections form a cascade:
 * province, then track (currSelectDiv), then category (currSelectTouKaoCategory). Changing a
 * higher level clears the lower ones and their lists, which are refetched. Submitting validates
 * the input and opens a confirm dialog showing the remaining change counts, and the 4003 save
 * reply decides which screen comes next.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.utils.ActivityLauncher;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.other.ListSelectActivity;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.model.wishfill.ArtsOrSciencesV2Info;
import cn.seltenix.app.model.wishfill.JointCategoryV2Info;
import cn.seltenix.app.model.wishfill.ProvinceDefaultModifyInfo;
import cn.seltenix.app.model.wishfill.ProvinceInfo;
import cn.seltenix.app.model.wishfill.WishFillInfoBannerResp;
import cn.seltenix.app.model.wishfill.WishFillUserBuyStatusResp;
import cn.seltenix.app.model.wishfill.WishFillUserInfo;
import cn.seltenix.app.model.wishfill.WishFillUserResp;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.ModelListUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.UiHelper;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.wishfill.WishFillUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意向填报--完善信息
 */
public class WishFillInfoActivity extends BaseActivity {

	/**
	 * Shows a local image chosen from the purchase status, or a remote image from the 4006 banner
	 * reply; imgLoadedFlag decides which one wins.
	 */
	private ImageView bannerImg;
	
	private TextView examAreaTx;//高考地区
	TextView categoryTx;//统考类别
	TextView wenLiKeTx;//文理科
	EditText jointExamScoreEd;//联考成绩
	EditText culturalScoreEd;//文化课成绩
	EditText chineseScoreEd;//语文成绩
	EditText englishScoreEd;//英语成绩
	private TextView provinceCanModifyNum;//省份可修改次数
	private TextView jointExamScoreCanModifyNum;//联考可修改次数
	private TextView culturalScoreCanModifyNum;//文化课可修改次数
	private TextView chineseScoreCanModifyNum;//语文可修改次数
	private TextView englishScoreCanModifyNum;//英语可修改次数

	/**
	 * Hidden whenever the category status is 3, because that category needs no joint exam score.
	 */
	private RelativeLayout jointExamScoreLayout;

	/**
	 * Must be checked before a submit gets past its first check.
	 */
	private CheckBox protocolCb;
	private Button submitBtn;

	/**
	 * Filled only by a non-empty 4002 reply and handed to the region picker; a region result is
	 * ignored while this is null or empty.
	 */
	private List<ProvinceInfo> provinceList;
//当前文理科对应的联考类别 列表
	List<JointCategoryV2Info> divisionList;
	
	/**
	 * 当前地区对应的文理科列表
	 */
	private List<ArtsOrSciencesV2Info> aosAndProfTypeList;

	/**
	 * Top of the selection cascade: picking a different region clears currSelectDiv, divisionList
	 * and currSelectTouKaoCategory.
	 */
	private ProvinceInfo currSelProvinceInfo;// 当前选中的地区
	ArtsOrSciencesV2Info currSelectDiv;//当前选中的文理科
	JointCategoryV2Info currSelectTouKaoCategory; //当前选中的联考类别
	/**
	 * Set only by the 4007 reply; the confirm dialog reads its counts when the user has no saved
	 * province.
	 */
	private ProvinceDefaultModifyInfo provinceDefaultModifyInfo;//初始化 默认的可修改次数
	private WishFillUserInfo wishFillUserInfo;// 获取用户现填报信息
	/**
	 * When false, the dialog shows counts with no deduction, and refreshWishFillUserInfo clears
	 * the prefilled track, category and scores.
	 */
	private boolean reductionEnable; //是否减次（默认减次）
	/**
	 * 标识位 是否试用
	 */
	private boolean isTryUse = false;

	/**
	 * Null until it comes from the intent or a 4005 reply; refreshBuyStatusView dereferences it,
	 * so it is only called once this is set.
	 */
	private WishFillUserBuyStatusResp buyStatusResp;

	/**
	 * When true, loadData skips the user-info request even if wishFillUserInfo is still null.
	 */
	private boolean loadingWishFillInfo = false;//是否已请求过用户信息
	
	/**
	 * Set when a remote banner starts loading, so a later buy-status refresh does not replace it
	 * with a local image; requestBannerInfo resets it.
	 */
	private boolean imgLoadedFlag = false;

	/**
	 * Reads the extras from the launching screen, with defaults userInfoHasReq=false and
	 * reduceNum=true. It needs the views bound in initViews, because loadData and initListener
	 * both use them.
	 */
	@Override
	public void initData() {
		Intent intent = getIntent();
		// Without an intent there is no user context, so the screen closes at once.
		if (null == intent) {
			finish();
			return;
		}
		// 填报信息进入
		wishFillUserInfo = (WishFillUserInfo) intent
				.getSerializableExtra("userInfo");
		loadingWishFillInfo = intent.getBooleanExtra("userInfoHasReq", false);
		buyStatusResp = (WishFillUserBuyStatusResp) intent
				.getSerializableExtra("buyStatusResp");
		reductionEnable = intent.getBooleanExtra("reduceNum", true);
		
		// Marks WishFillMainActivity through the app's registerClass, the same mechanism onResume
		// queries with unregisterClass for this class.
		if (!reductionEnable) {
			BaoMingApp myApp = (BaoMingApp) getApplication();
			if (myApp != null) {
				myApp.registerClass(WishFillMainActivity.class);
			}
		}

		// Runs before the text watchers are attached, so the setText calls of a synchronous
		// refresh do not reach the watchers.
		loadData();

		initListener();
	}

	/**
	 * Binds every field used elsewhere; R.id.jointExamScoreLayout is looked up again in the
	 * confirm dialog's own layout.
	 */
	@Override
	public void initViews() {
		bannerImg = (ImageView) findViewById(R.id.bannerImg);
		jointExamScoreLayout = (RelativeLayout) findViewById(R.id.jointExamScoreLayout);
		examAreaTx = (TextView) findViewById(R.id.examArea);
		categoryTx = (TextView) findViewById(R.id.category);
		wenLiKeTx = (TextView) findViewById(R.id.wenLiKe);
		jointExamScoreEd = (EditText) findViewById(R.id.jointExamScore);
		culturalScoreEd = (EditText) findViewById(R.id.culturalScore);
		chineseScoreEd = (EditText) findViewById(R.id.chineseScore);
		englishScoreEd = (EditText) findViewById(R.id.englishScore);
		provinceCanModifyNum = (TextView) findViewById(R.id.provinceCanModifyNum);
		jointExamScoreCanModifyNum = (TextView) findViewById(R.id.jointExamScoreCanModifyNum);
		culturalScoreCanModifyNum = (TextView) findViewById(R.id.culturalScoreCanModifyNum);
		chineseScoreCanModifyNum = (TextView) findViewById(R.id.chineseScoreCanModifyNum);
		englishScoreCanModifyNum = (TextView) findViewById(R.id.englishScoreCanModifyNum);
		protocolCb = (CheckBox) findViewById(R.id.checkBox);
		submitBtn = (Button) findViewById(R.id.submitBtn);
	}

	/**
	 * Handles only the region picker result: request 9001 carrying type 2012. Type stays -1 when
	 * data is null, so data is non-null inside the branch.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		int type = -1;
		if (data != null) {
			type = data.getIntExtra("type", -1);
		}
		if (requestCode == 9001
				&& type == 2012) {// 地区选择
			String selId = data.getStringExtra("defaultSelID");
			String selName = data.getStringExtra("defaultSelName");

			// A blank id or name means there is no usable selection, and nothing changes.
			if (StringUtils.isBlank(selId) || StringUtils.isBlank(selName)) {
				return;
			}
			if (ListUtils.isEmpty(provinceList)) {
				return;
			}
			examAreaTx.setText(selName);
			
			// Picking the same region keeps the current track, category and scores.
			if (currSelProvinceInfo!=null && selId.equals(currSelProvinceInfo.getProvinceID())) {//相同的地区 不重置数据
				return;
			}

			//不相同的地区 重置掉之前所有数据
			for (ProvinceInfo info : provinceList) {
				if (info == null) {
					continue;
				}
				String currSeldId = info.getProvinceID();
				if (currSeldId != null && currSeldId.equals(selId)) {

					currSelProvinceInfo = info;
					break;
				}
			}
			if (null != currSelProvinceInfo) {
				// Default change counts are fetched only for users with no saved province; saved
				// users' counts come from wishFillUserInfo.
				if (null==wishFillUserInfo||TextUtils.isEmpty(wishFillUserInfo.getProvinceID())) {
					loadProvinceDefault(selId);
				}
				loadArtsOrSciences(selId);
			}
			
			// Lower cascade levels are cleared. Because currSelectDiv is null here, the 4008 reply
			// for the new region only stores the list and does not rematch anything.
			aosAndProfTypeList = null;
			currSelectDiv = null;
			divisionList = null;
			currSelectTouKaoCategory = null;
			
			categoryTx.setText("");
			wenLiKeTx.setText("");
			jointExamScoreEd.setText("");
			culturalScoreEd.setText("");
			chineseScoreEd.setText("");
			englishScoreEd.setText("");
			
			// Score fields stop being focusable after a region change; taps on them go through the
			// touch listeners set in initListener.
			jointExamScoreEd.setFocusable(false);
			culturalScoreEd.setFocusable(false);
			chineseScoreEd.setFocusable(false);
			englishScoreEd.setFocusable(false);
			// With the category now null, the hints revert to generic text, and submit turns off
			// unless this is a trial.
			updateScoreHints();
			updateSubmitEnabled();
		}
	}

	/**
	 * 检查 必须条件
	 * @return true代表不满足
	 */
	final boolean checkRequiredSelections() {
		// Checks run in cascade order and only the first missing level is toasted. The return
		// value is inverted: true means something is missing.
		if (null == currSelProvinceInfo) {
			DialogUtils.showToast("请选择高考地区");
			return true;
		}

		if (null == currSelectDiv) {
			DialogUtils.showToast("请选择文理科");
			return true;
		}

		if (null == currSelectTouKaoCategory) {
			DialogUtils.showToast("请选择统考类别");
			return true;
		}
		return false;
	}
	
	/**
	 * 更新文案和顶部广告
	 */
	private void refreshBuyStatusView() {
		// Example: logged in, groupServiceBuyStatus false and userTryStatus 2 gives "开启试用" and
		// isTryUse=true, and then updateSubmitEnabled enables the button regardless of input.
		Boolean activeServiceStatus = buyStatusResp.getActiveServiceStatus();
		Boolean groupServiceBuyStatus = buyStatusResp.getGroupServiceBuyStatus();
		Integer userTryStatus = buyStatusResp.getUserTryStatus();
		//已经开启试用 且没有购买 则特殊对待
		if (!imgLoadedFlag) {
			if (activeServiceStatus && !groupServiceBuyStatus) {
				bannerImg.setImageResource(R.mipmap.ic_wish_fill_info_banner);
			} else {
				bannerImg.setImageResource(R.mipmap.ic_wishfill_wishinfo_top);
			}
		}
		// When logged out, only activeServiceStatus decides between trial and save.
		if (!((BaoMingApp)getApplication()).isLoggedIn()) {
			if (activeServiceStatus) {
				submitBtn.setText("开启试用");
				isTryUse = true;
			}else {
				submitBtn.setText("保存");
				isTryUse = false;
			}
		}else {// 已经登录: 未购买且试用状态为2时 可开启试用
			if (!groupServiceBuyStatus && userTryStatus == 2) {
				submitBtn.setText("开启试用");
				isTryUse = true;
			} else {
				submitBtn.setText("保存");
				isTryUse = false;
			}
		}
		// Must follow the isTryUse assignment, because the enabled state depends on it.
		updateSubmitEnabled();
	}

	/**
	 * 数据刷新
	 */
	public void loadData() {
		// There are three paths. With no info and no prior request, user info is fetched only when
		// logged in, and nothing else runs on that path. With no info but already requested,
		// refreshWishFillUserInfo runs with null. Otherwise the passed info is shown.
		BaoMingApp myApp = (BaoMingApp) getApplication();
		// 判断登录状态
		if (null == wishFillUserInfo && !loadingWishFillInfo) {
			if (myApp.isLoggedIn()) {
				requestUserInfo();
			}
		} else {
			refreshWishFillUserInfo();
		}

		// 判断是否已经获取购买状态 没有则请求
		if (buyStatusResp != null) {
			refreshBuyStatusView();
		} else {
			requestBuyStatus();
		}
		// 请求Banner
		requestBannerInfo();
	}

	/**
	 * 请求Banner
	 */
	private void requestBannerInfo() {
		// Cleared before posting, so a buy-status reply that arrives before the banner can still
		// set the local image.
		imgLoadedFlag = false;
		Type type = new InfoBannerTypeToken(WishFillInfoActivity.this).getType();
		doPost(false, ReqApi.WishApi.USERBANNER, null, type, 4006);
	}
	
	

	/**
	 * 请求地区列表
	 */
	private void requestProvinceList() {
	 // The reply arrives as code 4002 and only fills provinceList.
	 Type type=new ProvinceListTypeToken(this).getType();
	 doPost(true, ReqApi.WishApi.provinceScoreLineList,(Map<String,Object>) null, type, 4002);
	}



	/**
	 * 请求学生填报购买信息
	 */
	private void requestBuyStatus() {
		// The reply arrives as code 4005 and triggers refreshBuyStatusView.
		Type type = new BuyStatusTypeToken(WishFillInfoActivity.this).getType();
		doPost(true, ReqApi.WishApi.USERBUYSTATUS, null, type,
				4005);
	}
	/**
	 * 请求用户信息
	 */
	private void requestUserInfo() {
		// The reply arrives as code 4004; it is stored, cached and redisplayed.
		Type type = new InfoUserTypeToken(WishFillInfoActivity.this).getType();
		doPost(false, ReqApi.WishApi.GETUSER, null, type,
				4004);
	}

	/**
	 * 刷新 当前页面 用户显示的信息
	 */
	private void refreshWishFillUserInfo() {
		// With no user info, all change counts are hidden and only the region list is loaded.
		if (null == wishFillUserInfo) {
			provinceCanModifyNum.setVisibility(View.GONE);// 省份可修改次数
			jointExamScoreCanModifyNum.setVisibility(View.GONE);// 联考可修改次数
			culturalScoreCanModifyNum.setVisibility(View.GONE);// 文化课可修改次数
			chineseScoreCanModifyNum.setVisibility(View.GONE);// 语文可修改次数
			englishScoreCanModifyNum.setVisibility(View.GONE);// 英语可修改次数
			// 请求地区列表
			requestProvinceList();
			return;
		}
		//类别状态为3时 联考成绩布局隐藏
		if (3 == wishFillUserInfo.getProfTypeStatus()) {
			jointExamScoreLayout.setVisibility(View.GONE);
		}else {
			jointExamScoreLayout.setVisibility(View.VISIBLE);
		}

		String provinceId = wishFillUserInfo.getProvinceID();
		String provinceName = wishFillUserInfo.getSimpleProvinceName();

		// A saved record without a province is treated like no record.
		if (TextUtils.isEmpty(provinceId)) {
			provinceCanModifyNum.setVisibility(View.GONE);// 省份可修改次数
			jointExamScoreCanModifyNum.setVisibility(View.GONE);// 联考可修改次数
			culturalScoreCanModifyNum.setVisibility(View.GONE);// 文化课可修改次数
			chineseScoreCanModifyNum.setVisibility(View.GONE);// 语文可修改次数
			englishScoreCanModifyNum.setVisibility(View.GONE);// 英语可修改次数
			// 请求地区列表
			requestProvinceList();
			return;
		} else {
			provinceCanModifyNum.setVisibility(View.VISIBLE);// 省份可修改次数
			jointExamScoreCanModifyNum.setVisibility(View.VISIBLE);// 联考可修改次数
			culturalScoreCanModifyNum.setVisibility(View.VISIBLE);// 文化课可修改次数
			chineseScoreCanModifyNum.setVisibility(View.VISIBLE);// 语文可修改次数
			englishScoreCanModifyNum.setVisibility(View.VISIBLE);// 英语可修改次数
			// These Integer counts are unboxed by the comparisons below.
			Integer provinceModifyNum = wishFillUserInfo
					.getProbabilityCanModProvNum();// 修改地区次数
			Integer scoreModifyNum = wishFillUserInfo
					.getCanModifyJointScoreNum();// 修改联考成绩的次数
			Integer collScoreModifyNum = wishFillUserInfo
					.getCanModifyCollEntrNum();// 修改文化课成绩的机会
			Integer englishModifyNum = wishFillUserInfo.getEnglishLeftNum();// 修改英语的机会
			Integer chineseModifyNum = wishFillUserInfo.getChineseLeftNum();// 修改语文的机会
			// 如果省份ID不为空
			if (!TextUtils.isEmpty(provinceId)) {
				// 根据次数变换地区颜色
				if (provinceModifyNum == 0 || scoreModifyNum == 0
						|| collScoreModifyNum == 0) {
					// Greys out region, category and track when any one of the region, joint or
					// culture counts is zero.
					examAreaTx.setTextColor(DeviceUtils.getColor(R.color.grayb1));
					categoryTx.setTextColor(DeviceUtils.getColor(R.color.grayb1));
					wenLiKeTx.setTextColor(DeviceUtils.getColor(R.color.grayb1));
				}
				
				// Builds placeholders holding only id and name. loadArtsOrSciences triggers the
				// 4008 reply, which swaps them for full list entries carrying category lists and
				// full-score limits.
				currSelProvinceInfo = new ProvinceInfo(provinceId, provinceName);
				examAreaTx.setText(provinceName);
				loadArtsOrSciences(provinceId);
			}

			// 定义参数
			String profTypeId = wishFillUserInfo.getArtsOrSciences();// 文理科 id（字典）
			String profTypeStr = wishFillUserInfo.getArtsOrSciencesStr();// 文理科名称
			// 如果文理科ID不为空
			if (null != profTypeId) {// 文理科可以不填
				// This track placeholder is rematched by its aos id in the 4008 reply.
				currSelectDiv = new ArtsOrSciencesV2Info(profTypeId, profTypeStr);
				wenLiKeTx.setText(profTypeStr);
			}

			String jointCategoryId = wishFillUserInfo.getJointProfTypeID();
			String jointCategoryName = wishFillUserInfo.getJointProfTypeName();
			// 如果联考类别ID不为空
			if (!TextUtils.isEmpty(jointCategoryId)) {// 统考类别可以不填
				// This category placeholder keeps profTypeStatus so the status 3 checks work
				// before the 4008 rematch.
				currSelectTouKaoCategory = new JointCategoryV2Info(jointCategoryId,jointCategoryName ,wishFillUserInfo.getProfTypeStatus());
				categoryTx.setText(jointCategoryName);
			}
			// 省份可修改次数
			provinceCanModifyNum.setText("您还有" + provinceModifyNum + "次修改机会");
			// A null or non-positive saved score leaves the field empty, so its hint shows
			// instead.
			Double userScore = wishFillUserInfo.getJointExamScore();// 联考成绩
			if (null != userScore && 0 < userScore) {
				jointExamScoreEd.setText(userScore + "");
			}
			Double collEntrExamScore = wishFillUserInfo.getCollEntrExamScore();// 文化课成绩
			if (null != collEntrExamScore && 0 < collEntrExamScore) {
				culturalScoreEd.setText(collEntrExamScore + "");
			}
			// 次数为0的情况下 颜色设置为灰色 不可输入
			if (scoreModifyNum <= 0) {
				// A count of zero or less greys out the field and disables it; the same rule
				// repeats for culture, Chinese and English.
				jointExamScoreEd.setTextColor(DeviceUtils
						.getColor(R.color.grayb1));
				jointExamScoreEd.setEnabled(false);
			} else {
				jointExamScoreEd.setTextColor(DeviceUtils
						.getColor(R.color.gray3));
				jointExamScoreEd.setEnabled(true);
			}
			jointExamScoreCanModifyNum
					.setText("您还有" + scoreModifyNum + "次修改机会");

			// 文化课可修改次数
			if (collScoreModifyNum <= 0) {
				culturalScoreEd.setTextColor(DeviceUtils
						.getColor(R.color.grayb1));
				culturalScoreEd.setEnabled(false);
			} else {
				culturalScoreEd
						.setTextColor(DeviceUtils.getColor(R.color.gray3));
				culturalScoreEd.setEnabled(true);
			}
			culturalScoreCanModifyNum.setText("您还有" + collScoreModifyNum
					+ "次修改机会");

			Double chineseScore = wishFillUserInfo.getChineseScore();// 语文
			if (null != chineseScore && 0 < chineseScore) {
				chineseScoreEd.setText(chineseScore + "");
			}

			// 语文可修改次数
			if (chineseModifyNum <= 0) {
				chineseScoreEd.setTextColor(DeviceUtils
						.getColor(R.color.grayb1));
				chineseScoreEd.setEnabled(false);
			} else {
				chineseScoreEd
						.setTextColor(DeviceUtils.getColor(R.color.gray3));
				chineseScoreEd.setEnabled(true);
			}
			chineseScoreCanModifyNum.setText("您还有" + chineseModifyNum + "次修改机会");

			Double englishScore = wishFillUserInfo.getEnglishScore();// 英语
			if (null != englishScore && 0 < englishScore) {
				englishScoreEd.setText(englishScore + "");
			}

			// 英语可修改次数
			if (englishModifyNum <= 0) {
				englishScoreEd.setTextColor(DeviceUtils
						.getColor(R.color.grayb1));
				englishScoreEd.setEnabled(false);
			} else {
				englishScoreEd
						.setTextColor(DeviceUtils.getColor(R.color.gray3));
				englishScoreEd.setEnabled(true);
			}
			englishScoreCanModifyNum.setText("您还有" + englishModifyNum
					+ "次修改机会");

			// 如果不能减次 清空之前所有信息
			if (!reductionEnable) {
				// Clears the prefilled values but keeps the region. Since currSelectDiv is now
				// null, the pending 4008 reply will not restore them.
				currSelectDiv= null;
				currSelectTouKaoCategory=null;				
				categoryTx.setText("");
				wenLiKeTx.setText("");
				jointExamScoreEd.setText("");
				culturalScoreEd.setText("");
				chineseScoreEd.setText("");
				englishScoreEd.setText("");
			}
			// 请求地区列表
			requestProvinceList();

		}
	}

	private void initListener() {
		// Each score field gets a touch listener and a text watcher, both constructed with this
		// activity.
		jointExamScoreEd.setOnTouchListener(new JointScoreTouchListener(this));
		jointExamScoreEd.addTextChangedListener(new JointScoreTextWatcher(this));
		culturalScoreEd.setOnTouchListener(new CultureScoreTouchListener(this));
		culturalScoreEd.addTextChangedListener(new CultureScoreTextWatcher(this));
		chineseScoreEd.setOnTouchListener(new ChineseScoreTouchListener(this));
		chineseScoreEd.addTextChangedListener(new ChineseScoreTextWatcher(this));
		englishScoreEd.setOnTouchListener(new EnglishScoreTouchListener(this));
		englishScoreEd.addTextChangedListener(new EnglishScoreTextWatcher(this));
	}

	/**
	 * 获取文理科
	 * @param prvinceId 地区ID
	 */
	private void loadArtsOrSciences(String prvinceId) {
		// An empty id sends nothing. The reply arrives as 4008 and replaces aosAndProfTypeList.
		if (TextUtils.isEmpty(prvinceId)) {
			return;
		}
		Type type = new ArtsOrSciencesListTypeToken(WishFillInfoActivity.this).getType();
		Map<String, Object> params = new HashMap<>();
		params.put("provinceId", prvinceId);
		doPost(true, ReqApi.WishApi.AOSANDPROFTYPELIST, params, type, 4008);
	}

	/**
	 * 获取当前地区的 初始化 默认的可修改次数
	 * 
	 * @param provinceId 地区ID
	 */
	private void loadProvinceDefault(String provinceId) {
		// An empty id sends nothing. The reply arrives as 4007 and fills
		// provinceDefaultModifyInfo.
		if (TextUtils.isEmpty(provinceId)) {
			return;
		}
		Type type = new ProvinceDefaultTypeToken(WishFillInfoActivity.this)
				.getType();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("provinceId", provinceId);
		doPost(true, ReqApi.WishApi.modifyNum, params, type,
				4007);
	}

	/**
	 * 判断修改次数是否为0
	 */
	private boolean canModifyScores() {
		// 已填写过省份时才检查剩余修改次数
		if (null != wishFillUserInfo && !StringUtils.isBlank(wishFillUserInfo.getProvinceID())) {
			// Counts are checked in the order joint, culture, province, and the first exhausted
			// one is toasted. Example: province 0, joint 2, culture 1 reaches the province check
			// and returns false. Chinese and English counts are not checked, and users with no
			// saved province always pass.
			Integer provinceModifyNum = wishFillUserInfo.getProbabilityCanModProvNum();// 修改地区次数
			Integer scoreModifyNum = wishFillUserInfo.getCanModifyJointScoreNum();// 修改联考成绩的次数
			Integer collScoreModifyNum = wishFillUserInfo.getCanModifyCollEntrNum();// 修改文化课成绩的机会
			// 次数用尽则不可修改
			if (scoreModifyNum.intValue() <= 0) {
				DialogUtils.showToast("统考成绩修改次数已用尽，暂无法修改");
				return false;
			}
			if (collScoreModifyNum.intValue() <= 0) {
				DialogUtils.showToast("文化成绩修改次数已用尽，暂无法修改");
				return false;
			}
			if (provinceModifyNum.intValue() > 0) {
				return true;
			}
			DialogUtils.showToast("省份修改次数已经用完，暂无法修改");
			return false;
		}
		return true;
	}

	/**
	 * Banner errors (4006) return false; every other request code returns true.
	 */
	@Override
	public boolean httpReqError(int requestCode, String message) {
		switch (requestCode) {
		case 4006:
			FeatureFlags.isUrlRewriteActive();
			//忽略错误码
			return false;
		default:
			break;
		}
		return true;
	}
	
	/**
	 * Single entry point for every doPost reply, dispatched by the request code used when sending.
	 */
	@Override
	public void httpReqSuccess(RespDataBase respDataBase, boolean isSuccess,
			int requestCode) {
		if (requestCode == 4004) {
			//获取学生用户信息
			if (null == respDataBase) {
				return;
			}
			// The datas object is cast to the type whose token was passed to doPost for this code.
			WishFillUserResp datas = (WishFillUserResp) respDataBase.getDatas();
			if (null == datas) {
				return;
			}
			// The new info is stored as JSON under a tracked pref key before the screen is redrawn
			// from it.
			wishFillUserInfo = datas.getObj();
			if (null != wishFillUserInfo) {
				String value = JsonUtils.toJson(wishFillUserInfo);
				AppPrefs.putPrefTracked(this, "wishfill_user_info_v2", value, true);
			}
			refreshWishFillUserInfo();
		}else if(requestCode==4005){//用户状态
			if (null != respDataBase && null != respDataBase.getDatas()) {
				// A reply without datas leaves the previous status and button state unchanged.
				buyStatusResp=(WishFillUserBuyStatusResp) respDataBase.getDatas();
				refreshBuyStatusView();
			}		
		}else if (requestCode == 4002) {//地区列表
			// An empty or missing list keeps any earlier provinceList.
			if (respDataBase == null
					|| respDataBase.getDatas() == null
					|| ((ListObj<ProvinceInfo>) respDataBase.getDatas())
							.getList() == null
					|| ((ListObj<ProvinceInfo>) respDataBase.getDatas())
							.getList().size() == 0) {
				return;
			}
			provinceList = ((ListObj<ProvinceInfo>) respDataBase.getDatas())
					.getList();
		} else if (requestCode == 4003) {//保存用户信息
			// wishFillUserInfo still holds the pre-save values here, so this compares old against
			// submitted selections; any difference deletes all SchoolExamDao rows.
			if (!isSelectionUnchanged()) {
				//省份 类别 文理科 有一个不相同 则清空本地数据
                SchoolExamDao.deleteAll();
			}
			
			BaoMingApp myApp = (BaoMingApp) getApplication();
			// Flags other screens through the app: a cached "animation" entry for
			// WishFillMainActivity and a registered WishFillScoreManagementActivity.
			myApp.addPageCache(WishFillMainActivity.class, "animation");
			myApp.registerClass(WishFillScoreManagementActivity.class);
			
			// Per-user version prefs are reset to an empty string; the keys are built from the
			// current userId.
			Long userId = YksUserBaseModel.getInstance().getUserId();
			AppPrefs.putPref(DeviceUtils.getCurrentContext(), "wishfill_joint_exam_express_version_v2_" + userId, "");
			AppPrefs.putPref(DeviceUtils.getCurrentContext(), "wishfill_school_exam_express_version_v2_" + userId, "");

			//预设意向填报正在选择的批次id为-1
			AppPrefs.putPrefTracked(DeviceUtils.getCurrentContext(), "wish_fill_select_batch_id", -1, true);

			//首次填写信息 提示完善校考成绩
			if (null == wishFillUserInfo||StringUtils.isBlank(wishFillUserInfo.getProvinceID())) {
				// On a first save (no previous province) a two-button dialog is shown and the
				// method returns, so the normal launch of WishFillMainActivity below is skipped.
				View view = View.inflate(this, R.layout.dialog_common_layout, null);
				final TextView contentTx = (TextView) view.findViewById(R.id.content);
				final Button backToWishBtn = (Button) view.findViewById(R.id.leftBtn);
				final Button backToMainBtn = (Button) view.findViewById(R.id.rightBtn);
				contentTx.setText("如果您参加了校考，需要完善对应的校考成绩");
				backToWishBtn.setText("添加校考成绩");
				backToMainBtn.setText("计算概率");
				DialogUtils.showLayoutDialog(view);
				
				backToWishBtn.setOnClickListener(new OpenMainClickListener(this));
				backToMainBtn.setOnClickListener(new BackToMainClickListener(this));
				return;
			}
			//正常跳转 
			ActivityLauncher.launch(new Intent(this, WishFillMainActivity.class), true);
			
		} else if (requestCode == 4006) {//意向填报顶部广告
			// Only a URL longer than one character is loaded; shorter values keep the local image.
			WishFillInfoBannerResp resp = (WishFillInfoBannerResp) respDataBase.getDatas();
			if (null != resp) {
				String objUrl = resp.getObj();
				if (null!=objUrl&&objUrl.length()>1 && null != bannerImg) {
					imgLoadedFlag=true;
					ImageLoader.loadScreenSizeImage(bannerImg, objUrl);
				}
			}
		} else if(requestCode==4007){//获取默认的 省份 联考成绩 文化课成绩 数量
			// Without a usable body the default counts stay unset and their labels stay hidden.
			if (respDataBase == null
					|| respDataBase.getDatas() == null
					|| ((ObjInfo<ProvinceDefaultModifyInfo>) respDataBase.getDatas()).getObj() == null) {
				return;
			}
			provinceDefaultModifyInfo = ((ObjInfo<ProvinceDefaultModifyInfo>) respDataBase.getDatas()).getObj();
			Integer provinceNum = provinceDefaultModifyInfo.getProvinceNum();//初始化 默认的地区可修改次数
			Integer jointExamNum = provinceDefaultModifyInfo.getJointExamNum();//默认的联考成绩 可修改次数
			Integer cultureExamNum = provinceDefaultModifyInfo.getCultureExamNum();//默认的文化课成绩 可修改次数
			Integer englishNum = provinceDefaultModifyInfo.getEnglishNum();//默认的英语 可修改次数
			Integer chineseNum = provinceDefaultModifyInfo.getChineseNum();//默认的语文 可修改次数

			// All five defaults must be positive to be shown. Otherwise a toast appears, but
			// provinceDefaultModifyInfo stays assigned and the confirm dialog still reads it.
			if (provinceNum>0
					&&jointExamNum>0
					&&cultureExamNum>0
					&&englishNum>0
					&&chineseNum>0) {
				provinceCanModifyNum.setVisibility(View.VISIBLE);// 省份可修改次数
				jointExamScoreCanModifyNum.setVisibility(View.VISIBLE);// 联考可修改次数
				culturalScoreCanModifyNum.setVisibility(View.VISIBLE);// 文化课可修改次数
				chineseScoreCanModifyNum.setVisibility(View.VISIBLE);// 语文可修改次数
				englishScoreCanModifyNum.setVisibility(View.VISIBLE);// 英语可修改次数
				
				provinceCanModifyNum.setText("您还有" + provinceNum + "次修改机会");// 省份可修改次数
				jointExamScoreCanModifyNum.setText("您还有" + jointExamNum + "次修改机会");// 联考可修改次数
				culturalScoreCanModifyNum.setText("您还有" + cultureExamNum + "次修改机会");// 文化课可修改次数
				chineseScoreCanModifyNum.setText("您还有" + chineseNum + "次修改机会");// 语文可修改次数
				englishScoreCanModifyNum.setText("您还有" + englishNum + "次修改机会");// 英语可修改次数				
			} else {
				DialogUtils.showToast("当前选择省份默认修改次数异常");
				return;
			}
		}else if(requestCode==4008){//获取当前地区下的 文理科列表
			// An empty track list is reported, and the previous aosAndProfTypeList is kept.
			if (respDataBase == null
					|| respDataBase.getDatas() == null
					|| ((ListObj<ArtsOrSciencesV2Info>) respDataBase.getDatas()).getList() == null
					|| ((ListObj<ArtsOrSciencesV2Info>) respDataBase.getDatas()).getList().size() == 0) {
				 DialogUtils.showToast("数据异常，当前省份下文理科列表为空");
				return;
			}
			aosAndProfTypeList = ((ListObj<ArtsOrSciencesV2Info>) respDataBase.getDatas()).getList();
			// Replaces the id/name placeholders with full list entries matched by aos id, which
			// also fills divisionList for the category picker.
			if (this.currSelectDiv != null) {
				for (ArtsOrSciencesV2Info info : this.aosAndProfTypeList) {
					if (info == null) {
						continue;
					}
					String cId = this.currSelectDiv.getAos();
					if (cId != null && cId.equals(info.getAos())) {
						this.currSelectDiv = info;
						this.divisionList = this.currSelectDiv.getJointCategoryList();
						if (this.currSelectTouKaoCategory != null && this.divisionList != null) {
							for (JointCategoryV2Info joinInfo : divisionList) {
								if (joinInfo == null || joinInfo.getJointCategoryId() == null) {
									continue;
								}
								// There is no break, so if two entries share an id the last one
								// wins.
								if (joinInfo.getJointCategoryId().equals(this.currSelectTouKaoCategory.getJointCategoryId())) {
									this.currSelectTouKaoCategory = joinInfo;
								}
							}
						}
						// Hints are refreshed only when the track matched; with no match the old
						// hints stay.
						updateScoreHints();
						break;
					}
				}
			}
		}

	}

	/* pick */

	public void showJointCategoryPicker() {
		// Without a region nothing happens. The list is copied into a List<Object> because that is
		// what UiHelper.createPicker takes.
		if (null == currSelProvinceInfo) {
			return;
		}
		if (ListUtils.isEmpty(divisionList)) {
			DialogUtils.showToast("类别为空");
			return;
		}
		List<Object> list = new ArrayList<Object>();
		list.addAll(divisionList);

		UiHelper.createPicker(list, this, new JointCategoryPickListener(this));
	}

	public void showArtsOrSciencesPicker() {
		// The track list comes only from the 4008 reply, so the picker stays empty until a
		// region's tracks arrive.
		if (ListUtils.isEmpty(aosAndProfTypeList)) {
			DialogUtils.showToast("文理科为空");
			return;
		}
		List<Object> list = new ArrayList<>();
		list.addAll(aosAndProfTypeList);

		UiHelper.createPicker(list, this, new ArtsOrSciencesPickListener(this));
	}

	/**
	 * Example: remaining 3 with keepSelection true shows 3. Remaining 3 with keepSelection false
	 * deducts one and shows 2. Remaining 1 with false deducts to 0 and shows "保存后不可修改". Remaining
	 * 0 shows that text in every case.
	 */
	private void setRemainingCountText(TextView target, boolean keepSelection, int remainingCount) {
		if (remainingCount <= 0) {
			target.setText("保存后不可修改");
			return;
		}
		if (keepSelection) {
			target.setText("还有" + remainingCount + "次修改机会");
			return;
		}
		int deductedCount = remainingCount - 1;
		if (deductedCount <= 0) {
			target.setText("保存后不可修改");
			return;
		}
		target.setText("还有" + deductedCount + "次修改机会");
	}

	/**
	 * The base class handles the click first; a true return means the click was consumed.
	 */
	@Override
	public boolean onClick(View v) {
		boolean handled = super.onClick(v);
		if (handled) {
			return true;
		}

		switch (v.getId()) {
		case R.id.examAreaLayout: {
			// Stops when requireLogin reports no login.
			if (!((BaoMingApp) getApplication()).requireLogin()) {
				return true;
			}
			if (!canModifyScores()) {
				return true;
			}

			// onActivityResult accepts only a result carrying type 2012 under request 9001.
			Intent intent = new Intent(DeviceUtils.getActivity(),
					ListSelectActivity.class);
			intent.putExtra("type", 2012);// 区分取列表数据的type
			intent.putExtra("showSearch", true);
			intent.putExtra("title", "地区选择");
			intent.putExtra("list",(Serializable) ModelListUtils.toProvinceListItems(provinceList));
			// The current region is preselected in the picker when one exists.
			if (null != currSelProvinceInfo) {// 初始化状态默认为没有选择
				intent.putExtra("defaultSelID",currSelProvinceInfo.getProvinceID());
				intent.putExtra("defaultSelName",currSelProvinceInfo.getProvinceName());
			}
			startActivityForResult(intent,9001);
		}
			return true;
		// The track picker needs a region and must pass canModifyScores.
		case R.id.wenLiKeLayout:// 文理科选择
			if (null == currSelProvinceInfo) {// 只有等选择了地区以后，才能显示地区里的参数
				DialogUtils.showToast("请选择高考地区");
				return true;
			}
			if (!canModifyScores()) {
				return true;
			}

			showArtsOrSciencesPicker();
			return true;
		// The category picker needs both a region and a track, checked in that order.
		case R.id.categoryLayout:
			if (null == currSelProvinceInfo) {// 只有等选择了地区以后，才能显示地区里的参数
				DialogUtils.showToast("请选择高考地区");
				return true;
			}
			if (null==currSelectDiv) {
				DialogUtils.showToast("请选择文理科");
				return true;
			}
			if (!canModifyScores()) {
				return true;
			}
			showJointCategoryPicker();
			return true;
		// Tapping these score rows only reports the first missing selection.
		case R.id.jointExamScoreLayout:// 联考成绩选择
			checkRequiredSelections();
			return true;
		case R.id.culturalScoreLayout:// 文科成绩选择
			checkRequiredSelections();
			return true;
		case R.id.protocol: {// 协议
			Intent intent = new Intent(DeviceUtils.getCurrentContext(),
					WebActivity.class);
			intent.putExtra("url", ReqApi.WebApi.PLATAGREEMENT);
			startActivity(intent);
		}
			return true;
		// Checks run in order: protocol, selections, joint, culture, Chinese, English. The first
		// failure toasts and stops.
		case R.id.submitBtn:// 提交
			if (null != protocolCb && !protocolCb.isChecked()) {
				DialogUtils.showToast("请认真阅读协议");
				return true;
			}

			// 判断条件
			if (checkRequiredSelections()) {
				return true;
			}

			Double jointScore = null;
			Double collEntrScore = null;
			Double chineseScore = null;
			Double englishScore = null;
			// An empty string makes parseDouble throw. For status 3 an empty field is accepted and
			// jointScore stays null, but any other unparsable text is rejected.
			String jointStr = jointExamScoreEd.getText().toString().trim();
			try {
				jointScore = Double.parseDouble(jointStr);
				if (jointScore <= 0) {
					DialogUtils.showToast("统考成绩输入不正确");
					return true;
				}
				// getQ is the joint score maximum, and a score equal to it is accepted.
				if (jointScore > currSelectTouKaoCategory.getQ()) {
					DialogUtils.showToast("统考成绩输入不正确,超出满分");
					return true;
				}
			} catch (Exception e) {
				// 当输入框为空并且类别状态为3时 不提示错误
				if (currSelectTouKaoCategory.getProfTypeStatus() != 3) {
					DialogUtils.showToast("统考成绩输入不正确");
					return true;
				} else if(!"".equals(jointStr)){
					DialogUtils.showToast("统考成绩输入不正确");
					return true;
				}
			}

			// The culture score is always required and must be greater than 0 and at most getW.
			try {
				String collStr = culturalScoreEd.getText().toString().trim();
				collEntrScore = Double.parseDouble(collStr);
				if (collEntrScore <= 0) {
					DialogUtils.showToast("文化成绩输入不正确");
					return true;
				}
				if (collEntrScore > currSelectTouKaoCategory.getW()) {
					DialogUtils.showToast("文化成绩输入不正确,超出满分");
					return true;
				}
			} catch (Exception e) {
				DialogUtils.showToast("文化成绩输入不正确");
				return true;
			}

			// Chinese and English may be blank, which leaves them null; text that is present but
			// unparsable is rejected.
			try {
				String chineseStr = chineseScoreEd.getText().toString().trim();
				chineseScore = Double.parseDouble(chineseStr);
				if (chineseScore <= 0) {
					DialogUtils.showToast("语文成绩输入不正确");
					return true;
				}
				if (chineseScore > currSelectTouKaoCategory.getChineseFullScore()) {
					DialogUtils.showToast("语文成绩输入不正确,超出满分");
					return true;
				}
			} catch (Exception e) {
				if (chineseScoreEd.getText().toString().trim().length() > 0) {
					DialogUtils.showToast("语文成绩输入不正确");
					return true;
				}
			}

			try {
				String englishStr = englishScoreEd.getText().toString().trim();
				englishScore = Double.parseDouble(englishStr);
				if (englishScore <= 0) {
					DialogUtils.showToast("英语成绩输入不正确");
					return true;
				}
				if (englishScore > currSelectTouKaoCategory
						.getEnglishFullScore()) {
					DialogUtils.showToast("英语成绩输入不正确,超出满分");
					return true;
				}
			} catch (Exception e) {
				if (englishScoreEd.getText().toString().trim().length() > 0) {
					DialogUtils.showToast("英语成绩输入不正确");
					return true;
				}
			}

			// 正常输出弹框
			View view = View.inflate(this, R.layout.dialog_wish_fill_info_confirm, null);
			TextView dialogExamAreaTx = (TextView) view.findViewById(R.id.examArea);
			TextView dialogCategoryTx = (TextView) view.findViewById(R.id.category);
			TextView dialogWenLiKeTx = (TextView) view.findViewById(R.id.wenLiKe);
			TextView dialogJointExamScoreEd = (TextView) view.findViewById(R.id.jointExamScore);
			TextView dialogCulturalScoreEd = (TextView) view.findViewById(R.id.culturalScore);
			TextView tvChinese = (TextView) view.findViewById(R.id.chineseScore);//语文成绩
			TextView tvEnglish = (TextView) view.findViewById(R.id.englishScore);//英语成绩
			final TextView confim = (TextView) view.findViewById(R.id.confirm);// 确认
			// These locals shadow the fields of the same names and refer to the dialog's views,
			// not the screen's.
			final TextView provinceCanModifyNum = (TextView) view.findViewById(R.id.provinceNum);
			//联考成绩所在布局
			final RelativeLayout jointExamScoreLayout = (RelativeLayout) view.findViewById(R.id.jointExamScoreLayout);
			//联考成绩剩余修改次数
			final TextView jointExamScoreCanModifyNum = (TextView) view.findViewById(R.id.jointExamScoreNum);
			//文化课成绩剩余修改次数
			final TextView culturalScoreCanModifyNum = (TextView) view.findViewById(R.id.culturalScoreNum);
			//语文成绩剩余修改次数
			final TextView chineseScoreCanModifyNum = (TextView) view.findViewById(R.id.chineseScoreNum);
			//英语成绩剩余修改次数
			final TextView englishScoreCanModifyNum = (TextView) view.findViewById(R.id.englishScoreNum);
			
			dialogExamAreaTx.setText(examAreaTx.getText().toString().trim());
			dialogCategoryTx.setText(categoryTx.getText().toString().trim());
			dialogWenLiKeTx.setText(wenLiKeTx.getText().toString().trim());
			dialogJointExamScoreEd.setText(WishFillUtils.trimZeroSuffix(jointExamScoreEd.getText().toString().trim())+"分");
			dialogCulturalScoreEd.setText(WishFillUtils.trimZeroSuffix(culturalScoreEd.getText().toString().trim())+"分");
			tvChinese.setText(WishFillUtils.trimZeroSuffix(chineseScoreEd.getText().toString().trim())+"分");
			tvEnglish.setText(WishFillUtils.trimZeroSuffix(englishScoreEd.getText().toString().trim())+"分");

			Integer provinceNum = null;
			Integer jointExamNum = null;
			Integer cultureExamNum = null;
			Integer chineseNum = null;
			Integer englishNum = null;
			// New users take their counts from the region defaults and saved users from their
			// record. If a new user has no defaults, every count stays null and the toast below
			// ends the submit.
			if ((null == wishFillUserInfo || TextUtils.isEmpty(wishFillUserInfo.getProvinceID()))
					&& null != provinceDefaultModifyInfo) {
				provinceNum=provinceDefaultModifyInfo.getProvinceNum();//当前默认地区剩余修改次数
				jointExamNum=provinceDefaultModifyInfo.getJointExamNum();//联考成绩剩余可修改次数				
				cultureExamNum=provinceDefaultModifyInfo.getCultureExamNum();//文化课剩余可修改次数				
				chineseNum = provinceDefaultModifyInfo.getChineseNum();//语文剩余可修改次数				
				englishNum = provinceDefaultModifyInfo.getEnglishNum();//英语剩余可修改次数
			}else if (null != wishFillUserInfo) {
			     provinceNum = wishFillUserInfo.getProbabilityCanModProvNum(); // 当前地区剩余修改次数
			     jointExamNum = wishFillUserInfo.getCanModifyJointScoreNum();// 联考成绩剩余可修改次数
			     cultureExamNum = wishFillUserInfo.getCanModifyCollEntrNum();// 文化课剩余可修改次数
			     chineseNum = wishFillUserInfo.getChineseLeftNum();// 语文剩余可修改次数
			     englishNum = wishFillUserInfo.getEnglishLeftNum();// 英语剩余可修改次数			  
			}
			
			if (null != provinceNum && null != jointExamNum
					&& null!=cultureExamNum
					&& null!=chineseNum
					&& null!=englishNum) {
				// Without reduction, the counts are shown as-is with no deduction preview.
				if (!reductionEnable) {
					setRemainingCountText(provinceCanModifyNum, true, provinceNum.intValue());
				} else {
					boolean provinceUnchanged = isSelectionUnchanged();
					setRemainingCountText(provinceCanModifyNum, provinceUnchanged, provinceNum.intValue());
				}
				boolean jointScoreUnchanged;
				// A first save in a status 3 category counts the joint score as changed, so its
				// count shows a deduction.
				if (currSelectTouKaoCategory.getProfTypeStatus() == 3
						&& (null == wishFillUserInfo || TextUtils.isEmpty(wishFillUserInfo.getProvinceID()))) {
					jointScoreUnchanged = false;
				} else {
					jointScoreUnchanged = isJointScoreUnchanged();
				}
				if (!reductionEnable) {
					setRemainingCountText(jointExamScoreCanModifyNum, true, jointExamNum.intValue());
					setRemainingCountText(culturalScoreCanModifyNum, true, cultureExamNum.intValue());
					setRemainingCountText(chineseScoreCanModifyNum, true, chineseNum.intValue());
					setRemainingCountText(englishScoreCanModifyNum, true, englishNum.intValue());
				} else {
					setRemainingCountText(jointExamScoreCanModifyNum, jointScoreUnchanged, jointExamNum.intValue());
					setRemainingCountText(culturalScoreCanModifyNum, isCultureScoreUnchanged(), cultureExamNum.intValue());
					setRemainingCountText(chineseScoreCanModifyNum, isChineseScoreUnchanged(), chineseNum.intValue());
					setRemainingCountText(englishScoreCanModifyNum, isEnglishScoreUnchanged(), englishNum.intValue());
				}
			} else {
				DialogUtils.showToast("剩余修改次数为空");
				return true;
			}
			// The dialog's joint row and its count follow the same status 3 rule as the screen.
			if (currSelectTouKaoCategory.getProfTypeStatus()==3) {
				jointExamScoreLayout.setVisibility(View.GONE);
				jointExamScoreCanModifyNum.setVisibility(View.GONE);
			}else {
				jointExamScoreLayout.setVisibility(View.VISIBLE);
				jointExamScoreCanModifyNum.setVisibility(View.VISIBLE);
			}

			// The confirm listener receives the parsed values; the optional ones are null when
			// left blank.
			confim.setOnClickListener(new ScoreSubmitClickListener(this, jointScore, collEntrScore, chineseScore, englishScore));

			DialogUtils.showLayoutDialog(view);

			return true;
		}
		return false;

	}
	
    
	/**
	 * Unparsable text compares as 0.0 through Double.equals, and a null saved score never matches.
	 * Example: saved 98.0 with field "98" returns true.
	 */
	private boolean isChineseScoreUnchanged() {
		if (wishFillUserInfo == null) {
			return false;
		}
		String chineseText = chineseScoreEd.getText().toString().trim();
		Double chineseValue = 0d;
		try {
			chineseValue = Double.parseDouble(chineseText);
		} catch (Exception e) {
		}
		return chineseValue.equals(wishFillUserInfo.getChineseScore());
	}
	
	/**
	 * Same comparison as the Chinese check, against the saved culture score.
	 */
	private boolean isCultureScoreUnchanged() {
		if (wishFillUserInfo == null) {
			return false;
		}
		String cultureText = culturalScoreEd.getText().toString().trim();
		Double cultureValue = 0d;
		try {
			cultureValue = Double.parseDouble(cultureText);
		} catch (Exception e) {
		}
		return cultureValue.equals(wishFillUserInfo.getCollEntrExamScore());
	}
	
	/**
	 * Same comparison, against the saved English score.
	 */
	private boolean isEnglishScoreUnchanged() {
		if (wishFillUserInfo == null) {
			return false;
		}
		String engishText = englishScoreEd.getText().toString().trim();
		Double engishValue = 0d;
		try {
			engishValue = Double.parseDouble(engishText);
		} catch (Exception e) {
		}
		return engishValue.equals(wishFillUserInfo.getEnglishScore());
	}
	
	/**
	 * 判断是否未修改(包括地区 文理科 类别 以及联考分 文化课 语文 英语分数)
	 */
    private boolean isAllScoresUnchanged() {
    	// Each part returns false when there is no saved record, so a first fill always counts as
    	// changed.
    	return isSelectionUnchanged() && isJointScoreUnchanged() && isCultureScoreUnchanged() && isChineseScoreUnchanged() && isEnglishScoreUnchanged();
	}

	/**
	 * 更新成绩输入框的提示
	 */
	final void updateScoreHints() {
		// Without a category the hints are generic; with one they show each full score.
		if (currSelectTouKaoCategory == null) {
			jointExamScoreEd.setHint("请填写统考成绩");
			culturalScoreEd.setHint("请填写高考成绩");
			chineseScoreEd.setHint("请填写语文成绩");
			englishScoreEd.setHint("请填写英语成绩");
		} else {
			//1.先更新语文 英语分数
			chineseScoreEd.setHint("满分" + WishFillUtils.formatScore(currSelectTouKaoCategory.getChineseFullScore()));
			englishScoreEd.setHint("满分" + WishFillUtils.formatScore(currSelectTouKaoCategory.getEnglishFullScore()));
			//2.更新文化课成绩
			culturalScoreEd.setHint("满分" + WishFillUtils.formatScore(currSelectTouKaoCategory.getW()));
			//3.类别状态为3时不需要联考成绩 隐藏该布局
			if (3 == currSelectTouKaoCategory.getProfTypeStatus()) {
				// The joint hint is set only when the row is visible.
				jointExamScoreLayout.setVisibility(View.GONE);
			}else {
				jointExamScoreLayout.setVisibility(View.VISIBLE);
				jointExamScoreEd.setHint("满分" + WishFillUtils.formatScore(currSelectTouKaoCategory.getQ()));
			}
		}
	}

	/**
	 * 更新提交按钮状态
	 */
	final void updateSubmitEnabled() {
		// Example: not a trial, all selections set, culture, Chinese and English filled, status
		// not 3, joint empty gives disabled. Filling the joint field and differing from the saved
		// record gives enabled.
		if (isTryUse) { // 如果是试用，则直接可点击按钮
			submitBtn.setEnabled(true);
			return;
		}
		boolean hasValidData = currSelProvinceInfo != null
				&& currSelectDiv != null
				&& currSelectTouKaoCategory != null
				&& culturalScoreEd.getText().toString().trim().length() > 0
				&& chineseScoreEd.getText().toString().trim().length() > 0
				&& englishScoreEd.getText().toString().trim().length() > 0;

		if (!hasValidData) {
			submitBtn.setEnabled(false);
			return;
		}
		//类别状态为3时不需要联考成绩
		if(currSelectTouKaoCategory.getProfTypeStatus() == 3){
			// A status 3 category skips the joint-field check; the button is enabled only when
			// something differs from the saved record.
			if (!isAllScoresUnchanged()) {
				submitBtn.setEnabled(true);
			}else{
				submitBtn.setEnabled(false);
			}
			return;
		}
		//jointExamScoreEd是否为空
		if (jointExamScoreEd.getText().toString().trim().length() == 0) {
			submitBtn.setEnabled(false);
			return;
		}
		if (!isAllScoresUnchanged()) {
			submitBtn.setEnabled(true);
		    return;
		}
		submitBtn.setEnabled(false);

	}

	/**
	 * 判断地区 文理科 类别是否未变化
	 */
	private boolean isSelectionUnchanged() {
		// Requires all three selections to be non-null. The callers reach it only after
		// checkRequiredSelections, after the hasValidData check, or after a successful save.
		if (wishFillUserInfo == null) {
			return false;
		}
		boolean provinceUnchanged = currSelProvinceInfo.getProvinceID()
				.equals(wishFillUserInfo.getProvinceID());
		boolean divisionUnchanged = currSelectDiv.getAos()
				.equals(wishFillUserInfo.getArtsOrSciences());
		boolean jointCategoryUnchanged = currSelectTouKaoCategory
				.getJointCategoryId().equals(
						wishFillUserInfo.getJointProfTypeID());
		return provinceUnchanged && divisionUnchanged && jointCategoryUnchanged;
	}

	
	/**
	 * 判断联考成绩是否未变化
	 */
	private boolean isJointScoreUnchanged() {
		// Blank input with no saved joint score counts as unchanged. Blank input with a saved
		// score compares 0.0 against that score and returns false.
		if (wishFillUserInfo == null) {
			return false;
		}
		String jointText = jointExamScoreEd.getText().toString().trim();
		Double jointValue = 0d;
		try {
			jointValue = Double.parseDouble(jointText);
		} catch (Exception e) {
			//联考成绩可以不输入 此时为true表示没变
			if ("".equals(jointText) && wishFillUserInfo.getJointExamScore()==null) {
				return true;
			}
		}
		return jointValue.equals(wishFillUserInfo.getJointExamScore());
	}

	/**
	 * 保存学生志愿填报信息 全参数
	 * @param jointScore 联考成绩
	 * @param collEntrScore 文化课成绩
	 * @param chineseScore 语文成绩
	 * @param englishScore 英语成绩
	 */
	final void saveWishFillInfo(Double jointScore, Double collEntrScore, Double chineseScore, Double englishScore) {
		// The joint score is sent only when it is positive; the other scores are sent even when
		// null. The 4003 reply drives cache clearing and navigation.
		AnalyticsHelper.trackEvent("wish_fill_main_onclick", "保存信息");
		Map<String, Object> params = new HashMap<>();
		params.put("provinceID", currSelProvinceInfo.getProvinceID());
		params.put("provinceName", currSelProvinceInfo.getProvinceName());
		params.put("profTypeStatus", currSelectTouKaoCategory.getProfTypeStatus());
		params.put("jointProfTypeID", currSelectTouKaoCategory.getJointCategoryId());
		params.put("jointProfTypeName", currSelectTouKaoCategory.getJointCategoryName());
		params.put("artsOrSciences", currSelectDiv.getAos());
		if (null != jointScore && 0 < jointScore) {
			params.put("jointExamScore", jointScore);
		}
		params.put("collEntrExamScore", collEntrScore);
		params.put("reduceNumAvailable", reductionEnable);//是否减次
		params.put("userTryUse", isTryUse);//是否 试用
		params.put("chineseScore", chineseScore);
		params.put("englishScore", englishScore);
		doPost(true, ReqApi.WishApi.SAVEUSER, params, null, 4003);
	}

	/**
	 * Only sets the layout; views and data are handled by initViews and initData.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_wish_fill_info);
	}

	@Override
	public void onResume() {
		super.onResume();

		// When unregisterClass reports this class was registered and the user is logged in, user
		// info and purchase status are fetched again.
		BaoMingApp myApp = ((BaoMingApp) getApplication());
		if (myApp.unregisterClass(WishFillInfoActivity.class)) {
			if (myApp.isLoggedIn()) {
				requestUserInfo();
				requestBuyStatus();
			}
		}

	}

	@Override
	public String getPageName() {
		// Page name reported by getPageName.
		return "完善信息";
	}
}
