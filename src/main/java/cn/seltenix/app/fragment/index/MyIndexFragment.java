package cn.seltenix.app.fragment.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.debug.TestActivity;
import cn.seltenix.app.act.my.GoalCollegeEditActivity;
import cn.seltenix.app.act.my.MyBindActivity;
import cn.seltenix.app.act.my.MyCareActivity;
import cn.seltenix.app.act.my.MyColumnActivity;
import cn.seltenix.app.act.my.MyFriendsActivity;
import cn.seltenix.app.act.my.MyMessageCenterActivity;
import cn.seltenix.app.act.my.MyPayActivity;
import cn.seltenix.app.act.my.MyQuestionActivity;
import cn.seltenix.app.act.my.MyTopicActivity;
import cn.seltenix.app.act.other.MoreKotlinActivity;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.act.user.CompleteInfoActivity;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.act.user.UserIndexCareActivity;
import cn.seltenix.app.act.user.UserIndexCareAndFansActivity;
import cn.seltenix.app.act.user.UserIndexFansActivity;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserInfoCache;
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.wishfill.WishFillToBServiceInfo;
import cn.seltenix.app.shop.act.MyShelfActivity;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.PostHelper;
import cn.seltenix.app.utils.UnreadBadgeHelper;
import cn.seltenix.app.utils.badge.VipBadge;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.callbacks.UserUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.lang.reflect.Type;
import java.util.List;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * 我的首页
 *
 */
public class MyIndexFragment extends BaseFragment
{
	private LinearLayout unLoginLayout;
	private LinearLayout profileLayout;
	private ImageView avatarView;
	private ImageView vipIcon;
	private ImageView festivalLogo;
	ImageView topImage;
	private TextView nameText;
	private TextView signText;
	private TextView userFlagText;
	private TextView schoolNameText;
	TextView fansNumText;
	TextView careNumText;
	TextView quesNumText;
	private TextView topTitleText;
	private TextView autographText;
	private LinearLayout toBServiceLayout;
	private TextView redDotView;

	private Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>()
	{
		@Override
		public void onEvent(List<IMMessage> messages)
		{
			DeviceUtils.setContext(getSafeActivity());
			// 处理新收到的消息
			DeviceUtils.runOnUiThread(new DelayedRedDotRefreshTask(MyIndexFragment.this));
		}
	};

	private void initProfileState()
	{
		setTitleRes(getSettingIcon());
		if(!getApp().isLoggedIn())
		{
			unLoginLayout.setVisibility(View.VISIBLE);
			return;
		}

		bindUserInfo(false);
		refreshUserData();
	}

	private void observeMessages()
	{
		NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver,true);
	}

	private void bindViews()
	{
		toBServiceLayout = (LinearLayout) findView(R.id.toBServiceLayout);
		unLoginLayout = (LinearLayout) findView(R.id.myProfileUnLoginLayout);
		profileLayout = (LinearLayout) findView(R.id.myProfileLayout);
		nameText = (TextView) findView(R.id.name);
		avatarView = (ImageView) findView(R.id.logo);
		vipIcon = (ImageView) findView(R.id.vip);
		topImage = (ImageView) findView(R.id.topImg);
		fansNumText = (TextView) findView(R.id.fansNum);
		careNumText = (TextView) findView(R.id.careNum);
		quesNumText = (TextView) findView(R.id.quesNum);
		topTitleText = (TextView) findView(R.id.topTitle);
		topImage = (ImageView) findView(R.id.topImg);
		signText = (TextView) findView(R.id.sign);
		userFlagText = (TextView) findView(R.id.userFlag);
		schoolNameText = (TextView) findView(R.id.schoolName);
		festivalLogo = (ImageView) findView(R.id.userFestivalLogo);
		autographText = (TextView) findView(R.id.autograph);

		ImageView topRightImg = (ImageView) findView(R.id.topRightImg);
		if(DeviceUtils.getSdkVersion() < 23)
		{
			// API 23 以下使用另一套顶部图标和颜色
			topRightImg.setImageResource(R.mipmap.ic_msg_trans_me);
			topTitleText.setTextColor(DeviceUtils.getColor(R.color.white));
			topImage.setImageResource(R.mipmap.ic_edit_style_5);
		}

		showImageTabTip();

		if(YksSysKeyValues.openWYIM()){
			// 网易IM
			observeMessages();
		}
		redDotView = (TextView) findView(R.id.redView);
	}

	private void refreshUserData()
	{
		if(!getApp().isLoggedIn())
		{
			showLoggedOutState();
			return;
		}

		// 读取最新数据
		bindUserInfo(true);

		// 我的面板模块
		requestBServiceList();
	}

	private void showLoggedOutState() {
		if (!getApp().isLoggedIn()) {
			unLoginLayout.setVisibility(View.VISIBLE);
			profileLayout.setVisibility(View.GONE);
			fansNumText.setText("-");
			careNumText.setText("-");
			quesNumText.setText("-");
		}
	}

	private void requestBServiceList()
	{
		// 面板模块
		Type T = new WishFillListType(this).getType();
		requestAsyncWithProgress(false, ReqApi.WishApi.SERVERLIST, null, T, 4001);
	}

	private void showImageTabTip() {
		if(!AppPrefs.getBoolPref("myindex_image_tab_show_tip"))
		{
			Context context = DeviceUtils.getCurrentContext();
			AppPrefs.putPref(context, "myindex_image_tab_show_tip", true);
			topImage.post(new ShowCarePopupTask(this, context));
		}
	}

	@Override
	public boolean httpReqDataError(int reqCode, String errMsg, String tipMsg)
	{
		if (reqCode == 4001)
		{
			return false;
		}
		return super.httpReqDataError(reqCode, errMsg, tipMsg);
	}

	@Override
	public void httpReqSuccess(RespDataBase resp, boolean cache, int reqCode)
	{
		if(reqCode == 4001 && resp != null && resp.getDatas() != null)
		{
			List<WishFillToBServiceInfo> list = ((ListObj<WishFillToBServiceInfo>)resp.getDatas()).getList();
			if (list == null || list.size() == 0)
			{
				toBServiceLayout.setVisibility(View.GONE);
				return;
			}

			toBServiceLayout.setVisibility(View.VISIBLE);
			toBServiceLayout.removeAllViews();

			for (WishFillToBServiceInfo to : list)
			{
				View view = View.inflate(getContext(), R.layout.layout_my_index_to_b_service_item, null);
				TextView titleView = (TextView) view.findViewById(R.id.title);
				titleView.setText(to.getAgentName());
				toBServiceLayout.addView(view);

				view.setOnClickListener(new WishFillClickListener(this, to));
			}
		}

	}

	@Override
	public void onBeforeLoad()
	{
		BaoMingApp app = getApp();
		if (!app.isLoggedIn())
		{
			showLoggedOutState();
			return;
		}

		unLoginLayout.setVisibility(View.GONE);
		profileLayout.setVisibility(View.VISIBLE);
		refreshRedDot();

		bindUserInfo(false);

		if (app.unregisterClass(MyIndexFragment.class))
		{
			avatarView.setImageResource(R.mipmap.ic_default_avatar);

			String nickName = UserInfoCache.getInstance().getNickName();
			if ((nickName == null) || nickName.length() == 0)
			{
				vipIcon.setVisibility(View.GONE);
				nameText.setText("尚未设置昵称");
			}
			else
			{
				nameText.setText(nickName);
			}

			// 读取最新数据
			refreshUserData();
			app.runPendingTask();
		}
	}

	public void refreshRedDot()
	{
		if(redDotView == null)
		{
			return;
		}

		int limited = UnreadBadgeHelper.getUnreadTotal();
		if (limited > 0)
		{
			redDotView.setVisibility(View.VISIBLE);
			redDotView.setText("" + limited);
		}
		else
		{
			redDotView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == 9001 && resultCode == Activity.RESULT_OK)
		{
			String goalSlogan = data.getStringExtra("slogan");
			if(topTitleText != null && goalSlogan != null && goalSlogan.length() > 0)
			{
				topTitleText.setText(goalSlogan);
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();

		final Activity act = getSafeActivity();
		if (act == null)
		{
			return;
		}

		if (id == R.id.settings)
		{
			// "设置"
			AnalyticsHelper.trackEvent("main_my_onclick", "设置");
			startActivity(new Intent(act, MoreKotlinActivity.class));

		}
		else if (id == R.id.myProfileUnLoginLayout)
		{
			// "登录"
			AnalyticsHelper.trackEvent("main_my_onclick", "登录");
			ActivityLauncher.startActivity(LoginActivity.class);

		}
		else if (id == R.id.collageRzLayout)
		{
			AnalyticsHelper.trackEvent("main_my_onclick", "大学认证");
			Intent intent = new Intent(act, WebActivity.class);
			intent.putExtra("url", ReqApi.WebApi.IDENTCOLLEGE);
			intent.putExtra("hideHeader", false);
			startActivity(intent);

		}
		else if (id == R.id.helpLayout)
		{
			if (FeatureFlags.isUrlRewriteActive())
			{
				DeviceUtils.startActivitySafely(new Intent(getActivity(), TestActivity.class));
			}
			else
			{
				AnalyticsHelper.trackEvent("main_my_onclick", "帮助中心");
				Intent intent = new Intent(act, WebActivity.class);
				intent.putExtra("url", ReqApi.WebApi.HELP_TYPE4);
				intent.putExtra("hideHeader", false);
				startActivity(intent);
			}

		}
		else if (id == R.id.feedbackLayout)
		{
			// "意见反馈"
			AnalyticsHelper.trackEvent("main_my_onclick", "意见反馈");
			Intent intent = new Intent(act, WebActivity.class);
			intent.putExtra("url", ReqApi.WebApi.SYSFEEDBACK);
			intent.putExtra("hideHeader", false);
			startActivity(intent);

		}
		else
		{
			final BaoMingApp app = getApp();
			if (app.requireLogin())
			{
				if (id == R.id.topImg || id == R.id.topTitle)
				{
					AnalyticsHelper.trackEvent("main_my_onclick", "目标院校");
					Intent intent = new Intent(act, GoalCollegeEditActivity.class);
					intent.putExtra("slogan", topTitleText.getText().toString());
					startActivityForResult(intent, 9001);

				}
				else if (id == R.id.topicLayout)
				{
					AnalyticsHelper.trackEvent("main_my_onclick", "话题");
					ActivityLauncher.startActivity(MyTopicActivity.class);

				}
				else if (id == R.id.quesLayout)
				{
					AnalyticsHelper.trackEvent("main_my_onclick", "问题");
					ActivityLauncher.startActivity(MyQuestionActivity.class);

				}
				else if (id == R.id.careLayout)
				{
					AnalyticsHelper.trackEvent("main_my_onclick", "关注");
					Long userId = YksUserBaseModel.getInstance().getUserId();
					if (userId == null) return;

					Intent intent = new Intent(act, UserIndexCareAndFansActivity.class);
					intent.putExtra("userID", userId.toString());
					startActivity(intent);

				}
				else if (id == R.id.fansLayout)
				{
					AnalyticsHelper.trackEvent("main_my_onclick", "粉丝");
					Long userId = YksUserBaseModel.getInstance().getUserId();
					if (userId == null) return;

					Intent intent = new Intent(act, UserIndexFansActivity.class);
					intent.putExtra("userID", userId.toString());
					startActivity(intent);

				}
				else if (id == R.id.myProfileLayout)
				{
					AnalyticsHelper.trackEvent("main_my_onclick", "个人信息");

					Long userId = YksUserBaseModel.getInstance().getUserId();
					if (userId == null)
					{
						return;
					}

					// 未设置昵称时先去完善资料
					String nickName = UserInfoCache.getInstance().getNickName();
					if(nickName == null || nickName.length() == 0)
					{
						act.startActivity(new Intent(act, CompleteInfoActivity.class));
					}
					else
					{
						Intent intent = new Intent(getActivity(), UserIndexActivity.class);
						intent.putExtra("userID", userId.toString());
						startActivity(intent);
					}
				}
				else if (id == R.id.fans)
				{
					// 我的粉丝
					Integer fansNum = UserInfoCache.getInstance().getFansNum();
					if (fansNum != null && fansNum > 0)
					{
						AnalyticsHelper.trackEvent("main_my_onclick", "我的粉丝");
						Intent intent = new Intent(DeviceUtils.getCurrentContext(), UserIndexFansActivity.class);
						Long userId = YksUserBaseModel.getInstance().getUserId();
						if (userId == null) return;

						intent.putExtra("userID", userId.toString());
						startActivity(intent);
					}

				}
				else if (id == R.id.care)
				{
					// 我的关注
					Integer careNum = UserInfoCache.getInstance().getCareNum();
					if (careNum != null && careNum > 0)
					{
						AnalyticsHelper.trackEvent("main_my_onclick", "我的关注");
						Intent intent = new Intent(DeviceUtils.getCurrentContext(), UserIndexCareActivity.class);
						Long userId = YksUserBaseModel.getInstance().getUserId();
						if (userId == null) return;

						intent.putExtra("userID", userId.toString());
						startActivity(intent);
					}
				}
				else if (id == R.id.medalLayout1 || id == R.id.medalLayout2)
				{
					// 我的勋章
					AnalyticsHelper.trackEvent("main_my_onclick", "我的勋章");
					YksLinkRouter.handleYksLink("yks://myxzq");

				}
				else if (id == R.id.myPayLayout)
				{
					AnalyticsHelper.trackEvent("main_my_onclick", "我的支付");

					if (FeatureFlags.isPushEnabled())
					{
						ActivityLauncher.openUrl(ReqApi.WebApi.MYPAY);
					}
					else
					{
						ActivityLauncher.startActivity(MyPayActivity.class);
					}

				}
				else if (id == R.id.myCoursesLayout)
				{
					AnalyticsHelper.trackEvent("main_my_onclick", "我的书架");
					ActivityLauncher.startActivity(MyShelfActivity.class);

				}
				else if (id == R.id.myIdentityLayout)
				{
					AnalyticsHelper.trackEvent("main_my_onclick", "账号绑定");
					Intent intent = new Intent(act, MyBindActivity.class);
					startActivity(intent);

				}
				else if (id == R.id.searchRecordLayout)
				{
					AnalyticsHelper.trackEvent("main_my_onclick", "咨询记录");
					ActivityLauncher.openUrl(ReqApi.WebApi.CALLRECORD);
				}
				else if (id == R.id.myCardLayout)
				{
					AnalyticsHelper.trackEvent("main_my_onclick", "服务卡包");
					Intent intent = new Intent(act, WebActivity.class);
					intent.putExtra("url", ReqApi.WebApi.enjoyCard);
					startActivity(intent);
				}
				else if (id == R.id.topRightBtn || id == R.id.topRightImg)
				{
					// "通知"
					AnalyticsHelper.trackEvent("main_my_onclick", "通知");
					ActivityLauncher.startActivity(MyMessageCenterActivity.class);

				}
				else if (id == R.id.myFriendsLayout)
				{
					// 我的好友
					AnalyticsHelper.trackEvent("main_my_onclick", "我的好友");
					ActivityLauncher.startActivity(MyFriendsActivity.class);

				}
				else if (id == R.id.myColumnLayout)
				{
					// 我的专栏
					AnalyticsHelper.trackEvent("main_my_onclick", "我的专栏");
					ActivityLauncher.startActivity(MyColumnActivity.class);

				}
				else if (id == R.id.myCareLayout)
				{
					// 订阅与收藏
					AnalyticsHelper.trackEvent("main_my_onclick", "订阅与收藏");
					Intent intent = new Intent(act, MyCareActivity.class);
					startActivity(intent);

				}
				else if (id == R.id.myPostLayout)
				{
					Long userId = YksUserBaseModel.getInstance().getUserId();
					if (userId == null) return;

					AnalyticsHelper.trackEvent("main_my_onclick", "我的帖子");
					Intent intent = new Intent(DeviceUtils.getCurrentContext(), UserIndexActivity.class);
					intent.putExtra("userID", userId);
					intent.putExtra("currentItem", 1);
					ActivityLauncher.startIntent(intent);

				}
				else if (id == R.id.myDailyPracticeLayout)
				{
					Long userId = YksUserBaseModel.getInstance().getUserId();
					if (userId == null) return;

					AnalyticsHelper.trackEvent("main_my_onclick", "每日一画");
					Intent intent = new Intent(DeviceUtils.getCurrentContext(), UserIndexActivity.class);
					intent.putExtra("userID", userId);
					intent.putExtra("currentItem", 2);
					ActivityLauncher.startIntent(intent);

				}
				else if (id == R.id.coupon)
				{
					AnalyticsHelper.trackEvent("main_my_onclick", "优惠券");
					ActivityLauncher.openUrl(ReqApi.WebApi.MYCOUPON);

				}
				else if (id == R.id.recommendAward)
				{
					AnalyticsHelper.trackEvent("main_my_onclick", "推荐有奖");
					ActivityLauncher.openUrl(ReqApi.WebApi.RECOMMENDED);

				}
				else if (id == R.id.myServiceLyaout)
				{
					AnalyticsHelper.trackEvent("main_my_onclick", "我的服务");
					ActivityLauncher.openUrl(ReqApi.WebApi.MYSERVICES);

				}
			}
			else
			{
				app.setPendingTask(new ClickDispatchTask(this, v));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		AnalyticsHelper.trackArgs("app_page_open_onclick", getPageName());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_my_index, null);
		bindViews();
		initProfileState();
		return rootView;
	}

	@Override
	public void onDestroyView()
	{
		NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
		super.onDestroyView();
	}

    @Override
    public String getPageName() {
        return "我Frg";
    }

	@Override
	public String getTopTitle()
	{
		return "个人中心";
	}

	public int getSettingIcon()
	{
		return R.mipmap.ic_setting;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		BaoMingApp app = ActivityLauncher.getApp();
		if(app != null && !app.isLoggedIn())
		{
			if(redDotView != null)
			{
				redDotView.setVisibility(View.GONE);
			}
			return;
		}

		if (app != null && app.removePageCache(MyIndexFragment.class, "num"))
		{
			UserUtils.runWhenAppReady(new UpdateCountsTask(this), new BusyToastRunnable(this));
		}
		refreshRedDot();
	}

	public void bindUserInfo(boolean refresh)
	{
		unLoginLayout.setVisibility(View.GONE);
		profileLayout.setVisibility(View.VISIBLE);

		String logoUrl = UserInfoCache.getInstance().getLogo();
		String nickName = UserInfoCache.getInstance().getNickName();
		String sign = UserInfoCache.getInstance().getSign();
		Integer flag = UserInfoCache.getInstance().getUserFlag();
		String flagStr = UserInfoCache.getInstance().getUserFlagStr();
		String schoolNameStr = UserInfoCache.getInstance().getSimpleName();
		Integer workStatus = UserInfoCache.getInstance().getUserStatus();
		Integer wx = UserInfoCache.getInstance().getYearNum();
		String userFestivalLogo = UserInfoCache.getInstance().getFestivalLogo();
		String schooName = UserInfoCache.getInstance().getGoalSchool();

		if(schooName == null || schooName.trim().length() == 0)
		{
			topTitleText.setText("个人中心");
		}
		else
		{
			topTitleText.setText(schooName);
		}

		// 头像
		ImageLoader.loadAvatar(avatarView, logoUrl);

		if ((nickName != null) && nickName.length() > 0)
		{
			nameText.setText(nickName);
			autographText.setVisibility(View.VISIBLE);
			signText.setText(sign);
		}
		else
		{
			nameText.setText("尚未设置昵称");
			autographText.setVisibility(View.GONE);
			signText.setText("点击完善信息");
		}

		fansNumText.setText(UserInfoCache.getInstance().getFansNum() + "");
		careNumText.setText(UserInfoCache.getInstance().getCareNum() + "");
		quesNumText.setText(UserInfoCache.getInstance().getQuestionNum() + "");

		VipBadge.showVipBadge(vipIcon);
		PostHelper.bindUserTitle(userFlagText, flag, flagStr, workStatus, wx, schoolNameText, schoolNameStr);
		ImageLoader.loadImageOrHide(festivalLogo, userFestivalLogo);

		if (refresh)
		{
			UserUtils.runWhenAppReady(new UserExtReqTask(this), new BusyToastTask(this));
		}
	}
}
