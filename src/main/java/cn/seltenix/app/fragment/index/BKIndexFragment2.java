/*
 * Drives the registration home screen. On creation and on each page show it requests maintenance
 * info, the first bulletin page and the user's portrait-review status. The shared onDataResult
 * callback sends each reply, by its request code (4001 status, 4002 maintenance, 4003 bulletins),
 * to the views it updates. Clicks on the bulletin block open without login; other clicks first
 * force login and then replay the same click. Most entries then pass through checkBasicInfoThen.
 * initViews must run before any refresh, because every view update uses the fields it fills.
 */
package cn.seltenix.app.fragment.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.rtcplayer.BMBulletinsActivity;
import cn.seltenix.app.act.bm.BMEnterNewActivity;
import cn.seltenix.app.act.bm.BMProtocolActivity;
import cn.seltenix.app.act.bm.ProfScoreQueryActivity;
import cn.seltenix.app.act.bm.StdIDInputActivity;
import cn.seltenix.app.act.bm.StdInfoActivity;
import cn.seltenix.app.act.eat.EatIndexActivity;
import cn.seltenix.app.act.my.MyAdmitSchoolActivity;
import cn.seltenix.app.act.my.MyCalenderActivity;
import cn.seltenix.app.act.my.MyExamActivity;
import cn.seltenix.app.act.my.MyOrderActivity;
import cn.seltenix.app.act.my.MyProfApplyActivity;
import cn.seltenix.app.act.my.MyProfScoreActivity;
import cn.seltenix.app.act.my.MyProfWishActivity;
import cn.seltenix.app.act.my.MyServicesActivity;
import cn.seltenix.app.act.my.OnLineConfirmActivity;
import cn.seltenix.app.act.my.ReExamOrderActivity;
import cn.seltenix.app.act.other.ScanActivity;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.act.verify.RzIndexActivity;
import cn.seltenix.app.act.user.BindIDNumActivity;
import cn.seltenix.app.config.ApiConfig;
import cn.seltenix.app.config.AppSettings;
import cn.seltenix.app.config.DeviceConfig;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.SysRepairResp;
import cn.seltenix.app.model.bm.BMBulletinInfo;
import cn.seltenix.app.model.bm.BMBulletinResp;
import cn.seltenix.app.model.bm.UserRzStatus;
import cn.seltenix.app.model.bm.UserRzStatusResp;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.ImageLoader;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

public class BKIndexFragment2 extends BaseFragment {

	private TextView redDotView;
	private ScrollView scrollView;
	private ImageView bmImage;
	private ImageView rzStateFlag;
	
	private View queueLayout;		//排队
	private View bulletinLayout;	//公告
	private View avatarLayout;		//头像
	private ImageView avatarImage;
	private TextView stateText;
	private TextView bulletinTitle1;
	private TextView bulletinTitle2;
	
	/**
	 * Epoch milliseconds of the last status request. refreshStatus skips a status fetch within 10
	 * seconds of it, and requestRzStatus also sets it, so a forced fetch restarts the window.
	 */
	private long lastRequestTime = 0;
	
	/**
	 * Cleared by any click that gets past the activity null check, so returning from a page opened
	 * by a click keeps the scroll position once; onPageShow then sets it back to true.
	 */
	private boolean shouldScrollTop = true;
	
	/**
	 * Goes straight to enrollment only when the protocol has been agreed; otherwise the protocol
	 * screen is shown first.
	 */
	private void openEnrollPage(Activity activity) {
		if(AppSettings.isProtocolAgreed()) {
			activity.startActivity(new Intent(activity, BMEnterNewActivity.class));
		}else {
			activity.startActivity(new Intent(activity, BMProtocolActivity.class));
		}
	}
	
	/**
	 * A stored "yks_xinXiYT" value above zero counts as completed basic info, and the runnable
	 * runs at once. A null, zero or negative value shows a two-button dialog instead: one button's
	 * runnable does nothing and the other opens ID entry, so the requested action is not run in
	 * that case.
	 */
	private void checkBasicInfoThen(final Runnable runnable) {
		final Integer flag = AppSettings.getInt("yks_xinXiYT");
		if (flag != null && flag > 0) {
			if (runnable != null)
				runnable.run();
		} else {
			DialogUtils.showDialog("温馨提示", "您的基本信息尚未完善", "以后再说", "马上完善", new Runnable() {
				@Override
				public void run() {

				}
			}, new Runnable() {
				@Override
				public void run() {
					openStdIdInput();
				}
			});
		}
	}
	
	/**
	 * The bulletin, queue and avatar blocks start hidden and the banner and status flag start
	 * visible, matching showApplyDefault until a status reply arrives.
	 */
	private void initViews() {
		scrollView = (ScrollView) findView(R.id.scrollView);
		redDotView = (TextView) findView(R.id.redView);
		queueLayout = findView(R.id.queneLayout);
		bmImage = (ImageView) findView(R.id.bmimg);
		bulletinLayout = findView(R.id.bulletinLayout);
		bulletinLayout.setVisibility(View.GONE);
		bulletinTitle1 = (TextView) bulletinLayout.findViewById(R.id.title1);
		bulletinTitle2 = (TextView) bulletinLayout.findViewById(R.id.title2);
		avatarLayout = findView(R.id.avatarLayout);
		avatarImage = (ImageView) avatarLayout.findViewById(R.id.avatar);
		stateText = (TextView) avatarLayout.findViewById(R.id.state);
		rzStateFlag = (ImageView) findView(R.id.rzStateFlag);
		
		queueLayout.setVisibility(View.GONE);
		avatarLayout.setVisibility(View.GONE);
		bmImage.setVisibility(View.VISIBLE);
		rzStateFlag.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Bulletins are requested on every call, but the status request is throttled. After a request
	 * at 10,000 ms, a call at 15,000 ms returns early (5,000 < 10,000), while one at 21,000 ms
	 * proceeds. The initial 0 lets the first call through. A user who is not ready gets the
	 * default layout without a status request.
	 */
	private void refreshStatus() {
		requestBulletins();
		long ms = System.currentTimeMillis();
		if (ms - lastRequestTime < 10 * 1000) {
			return;
		}
		lastRequestTime = ms;
		if (!getApp().isUserReady()) {
			showApplyDefault();
		} else {
			requestRzStatus();
		}
	}
	
	/**
	 * Posts the status request with no parameters under code 4001. The TypeToken captures
	 * RespDataBase<UserRzStatusResp>, the type that onDataResult later casts the payload to.
	 */
	private void requestRzStatus() {
		lastRequestTime = System.currentTimeMillis();
		Type type = new TypeToken<RespDataBase<UserRzStatusResp>>() {
		}.getType();
		postRequest(false, ApiConfig.Rz.USER_STATUS, null, type, 4001);
	}
	
	/**
	 * Shows the banner, hides the queue and avatar blocks and sets the not-applied icon. The flag
	 * itself is visible only for a ready user.
	 */
	private void showApplyDefault() {
		queueLayout.setVisibility(View.GONE);
		avatarLayout.setVisibility(View.GONE);
		bmImage.setVisibility(View.VISIBLE);
		if (ActivityLauncher.getApp().isUserReady()) {
			rzStateFlag.setVisibility(View.VISIBLE);
		} else {
			rzStateFlag.setVisibility(View.GONE);
		}
		rzStateFlag.setImageResource(R.mipmap.ic_bm_apply_no);
	}
	
	private void requestSysRepair() {
		Type resultType = new TypeToken<RespDataBase<SysRepairResp>>() {
		}.getType();
		postRequest(false, ApiConfig.Sys.REPAIR_INFO, null, resultType, 4002);
	}
	
	/**
	 * Always asks for page 1; onDataResult displays at most the first two entries.
	 */
	private void requestBulletins() {
		Type resultType = new TypeToken<RespDataBase<BMBulletinResp>>() {
		}.getType();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("curPage", 1);
		postRequest(false, ApiConfig.Bulletin.LIST, params, resultType, 4003);
	}
	
	/**
	 * Without a host activity nothing opens. With no stored ID number it opens the binding screen
	 * with toPage "stdIdInput"; otherwise it goes straight to ID entry.
	 */
	private void openStdIdInput() {
		
		Activity activity = getHostActivity();
		if(activity==null) {
			return;
		}
		
		String stdId = AppSettings.getIdNum();
		if (stdId == null || stdId.length() == 0) {
			Intent intent = new Intent(activity, BindIDNumActivity.class);
			intent.putExtra("toPage", "stdIdInput");
			ActivityLauncher.startActivity(intent);
		}else {
			startActivity(new Intent(getHostActivity(), StdIDInputActivity.class));
		}
		
	}
	
	/**
	 * Last values from a status reply, kept across calls. They stay null until a 4001 reply
	 * carries a non-null status object.
	 */
	private Boolean speedFlag = null;
	private Integer commitFlag = null;
	
	/**
	 * For 4001 the branches are tested in order: auditFlag 2 wins over 1. Only when neither holds
	 * does commitFlag 1 choose between expedited review (speedFlag true, avatar shown) and the
	 * queue display. Anything else falls back to the default layout.
	 */
	@Override
	public void onDataResult(RespDataBase resp, boolean isCache, int what) {

		if (what == 4001) {

			UserRzStatusResp bkStateResp = (UserRzStatusResp) resp.getDatas();
			UserRzStatus localData = bkStateResp.getObj();
			// A reply without a status object is treated like no submission.
			if (localData == null) {
				showApplyDefault();
				return;
			}

			speedFlag = localData.getSpeedFlag();
			final Integer auditFlag = localData.getAuditFlag();
			commitFlag = localData.getCommitFlag();
			final Integer queueCount = localData.getAuditTotalCount();
			final Integer beforeCount = localData.getAuditBefCount();
			final String avatarUrl = localData.getAvatar();

			// Shown before branching; only the fallback branch can hide it again, through
			// showApplyDefault when the user is not ready.
			rzStateFlag.setVisibility(View.VISIBLE);

			if (auditFlag != null && auditFlag == 2) {// 审核不通过
				// 头像资料审核不通过
				queueLayout.setVisibility(View.GONE);
				avatarLayout.setVisibility(View.VISIBLE);
				ImageLoader.loadAvatar(avatarImage, avatarUrl);
				bmImage.setVisibility(View.GONE);
				rzStateFlag.setImageResource(R.mipmap.ic_bm_apply_fail);
				stateText.setText("您的肖像资料审核不通过");

			} else if (auditFlag != null && auditFlag == 1) {// 审核通过
				// 头像资料已审核通过
				queueLayout.setVisibility(View.GONE);
				avatarLayout.setVisibility(View.VISIBLE);
				ImageLoader.loadAvatar(avatarImage, avatarUrl);
				bmImage.setVisibility(View.GONE);
				rzStateFlag.setImageResource(R.mipmap.ic_bm_apply_success);
				stateText.setText("您的肖像资料已审核通过");
			} else if (commitFlag != null && commitFlag == 1) {// 已提交资料
				if (speedFlag != null && speedFlag) {
					// 正在加急审核中
					queueLayout.setVisibility(View.GONE);
					avatarLayout.setVisibility(View.VISIBLE);
					ImageLoader.loadAvatar(avatarImage, avatarUrl);
					bmImage.setVisibility(View.GONE);
					rzStateFlag.setImageResource(R.mipmap.ic_bm_apply_ing);
					stateText.setText("您的肖像资料正在加急审核中");
				} else {
					// 排队审核中
					queueLayout.setVisibility(View.VISIBLE);
					avatarLayout.setVisibility(View.GONE);
					bmImage.setVisibility(View.GONE);
					rzStateFlag.setImageResource(R.mipmap.ic_bm_apply_ing);
				}
			} else {
				showApplyDefault();
			}

		} else if (what == 4003) {// 公告

			// A missing reply or payload leaves the bulletin block as it was.
			if (resp == null || resp.getDatas() == null)
				return;
			
			List<BMBulletinInfo> list = ((BMBulletinResp) resp.getDatas()).getList();
			if (list == null || list.size() == 0) {
				bulletinLayout.setVisibility(View.GONE);
			} else {
				// One bulletin fills the first title and hides the second; two or more fill both
				// titles and ignore the rest.
				if (list.size() < 2) {
					bulletinLayout.setVisibility(View.VISIBLE);
					bulletinTitle2.setVisibility(View.GONE);
					bulletinTitle1.setText(list.get(0).getTitle());
				} else {
					bulletinLayout.setVisibility(View.VISIBLE);
					bulletinTitle2.setVisibility(View.VISIBLE);
					bulletinTitle1.setText(list.get(0).getTitle());
					bulletinTitle2.setText(list.get(1).getTitle());
				}
			}

		} else if (what == 4002) {// 系统维护

			if (resp == null || resp.getDatas() == null)
				return;

			SysRepairResp sysRepairResp = (SysRepairResp) resp.getDatas();
			if (sysRepairResp == null || sysRepairResp.getObj() == null)
				return;
			String msg = sysRepairResp.getObj().getMsg();
			final Integer level = sysRepairResp.getObj().getLevel();
			// A blank or whitespace-only message shows no dialog.
			if (msg == null || msg.trim().length() <= 0)
				return;

			DialogUtils.showYksSysLayoutDialog(null, msg, R.mipmap.ic_rocket, new Runnable() {

				@Override
				public void run() {
					// Level null or 1 only closes the dialog, level 2 also sends action 1001, and
					// any other level does nothing more.
					if (level == null || level == 1) {

					} else if (level != null && level == 2) {
						sendAction(1001, null);
					}

				}
			});

		}
	}
	
	/**
	 * Status errors fall back to the default layout, and maintenance errors show a dialog that
	 * sends action 1001 when run. Both cases return false; other codes defer to the base class.
	 */
	@Override
	public boolean onErrorCode(int what, String method) {
		boolean result = false;
		if (what == 4001) {
			showApplyDefault();
			
		} else if (what == 4002) {// 系统维护
			DialogUtils.showDialog("报名服务正在维护中，请稍后再试", new Runnable() {

				@Override
				public void run() {
					sendAction(1001, null);
				}
			});
		} else {
			result = super.onErrorCode(what, method);
		}
		return result;
	}
	
	/**
	 * Same routing as onErrorCode; the message text is passed only to the base class.
	 */
	@Override
	public boolean onErrorMessage(int what, String method, String msg) {
		boolean result = false;
		if (what == 4001) {
			showApplyDefault();
		} else if (what == 4002) {// 系统维护
			DialogUtils.showDialog("报名服务正在维护中，请稍后再试", new Runnable() {
				@Override
				public void run() {
					sendAction(1001, null);
				}
			});
		} else {
			result = super.onErrorMessage(what, method, msg);
		}
		return result;
	}
	
	@Override
	public String getTitle2() {
		return "报 考";
	}
	
	/**
	 * An empty status reply shows the default layout and reports the code as handled; other codes
	 * return false.
	 */
	@Override
	public boolean handleNoData(int what) {
		if (what == 4001) {
			showApplyDefault();
			return true;
		}
		return false;
	}

	/**
	 * Maintenance info is fetched on every show. When the app marks this page class for refresh,
	 * the status is fetched directly: this bypasses the 10-second throttle and requests no
	 * bulletins. Otherwise refreshStatus decides.
	 */
	@Override
	public void onPageShow() {
		requestSysRepair();
		if (getApp().needRefresh(BKIndexFragment2.this.getClass())) {
			requestRzStatus();
		} else {
			refreshStatus();
		}
		// The null check covers a show before the view has been created.
		if (shouldScrollTop && scrollView != null) {
			scrollView.scrollTo(0, 0);
		}
		shouldScrollTop = true;
		updateRedDot();
	}
	
	/**
	 * Hides the dot, then shows it only when the "bk_bulletin" preference is true; does nothing
	 * before the views exist.
	 */
	public void updateRedDot() {
		if (redDotView != null) {
			boolean show = AppPrefs.getBoolPref("bk_bulletin");
			redDotView.setVisibility(View.GONE);
			if (show) {
				redDotView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public String getPageName() {
		return "报考首页";
	}
	
	@Override
	public void onClick(final View view) {
		super.onClick(view);
		final int id = view.getId();

		final Activity activity = getHostActivity();
		if (activity == null)
			return;

		shouldScrollTop = false;

		// Bulletins open before the login check, so they need no login.
		if (id == R.id.bulletinLayout) {
			activity.startActivity(new Intent(activity, BMBulletinsActivity.class));
			return;
		}

		final BaoMingApp app = getApp();
		// A user who is not logged in goes through login with a runnable that calls onClick again
		// with the same view, so the click resumes after login.
		if (!app.isLogin()) {
			app.login(new Runnable() {
				@Override
				public void run() {
					BKIndexFragment2.this.onClick(view);
				}
			});
			return;
		}

		if (id == R.id.stdInfoLayout) {

			// Same flag test as checkBasicInfoThen, but on failure it opens ID entry directly
			// instead of asking.
			Integer flag = AppSettings.getInt("yks_xinXiYT");
			if (flag != null && flag > 0) {
				activity.startActivity(new Intent(activity, StdInfoActivity.class));
			} else {
				openStdIdInput();
			}

		} else if (id == R.id.topBlannerLayout) {
			checkBasicInfoThen(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(activity, RzIndexActivity.class);
					activity.startActivity(intent);
				}
			});
			
		} else if (id == R.id.stdRzLayout || id == R.id.avatarLayout) {
			checkBasicInfoThen(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(activity, RzIndexActivity.class);
					activity.startActivity(intent);
				}
			});
		} else if (id == R.id.bmLayout) {
			checkBasicInfoThen(new Runnable() {
				@Override
				public void run() {
					openEnrollPage(activity);
				}
			});
		} else if (id == R.id.onLineConfirmLayout) {
			checkBasicInfoThen(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(activity, OnLineConfirmActivity.class);
					BKIndexFragment2.this.startActivity(intent);
				}
			});
		} else if (id == R.id.scoreSearchLayout) {
			checkBasicInfoThen(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(activity, MyProfScoreActivity.class);
					BKIndexFragment2.this.startActivity(intent);
				}
			});
		} else if (id == R.id.wishLayout) {
			checkBasicInfoThen(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(activity, MyProfWishActivity.class);
					BKIndexFragment2.this.startActivity(intent);
				}
			});
		} else if (id == R.id.lqcxLayout) {
			checkBasicInfoThen(new Runnable() {
				@Override
				public void run() {
					ActivityLauncher.launch(MyAdmitSchoolActivity.class);
				}
			});
		} else if (id == R.id.myExamLayout) {
			checkBasicInfoThen(new Runnable() {
				@Override
				public void run() {
					ActivityLauncher.launch(MyExamActivity.class);
				}
			});
		} else if (id == R.id.myReexamLayout) {
			checkBasicInfoThen(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(activity, ReExamOrderActivity.class);
					activity.startActivity(intent);
				}
			});
		} else if (id == R.id.myOrderLayout) {
			// Orders skip the basic-info gate, as do the CET and scan entries below.
			activity.startActivity(new Intent(activity, MyOrderActivity.class));
		} else if (id == R.id.myCalendarLayout) {
			checkBasicInfoThen(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(activity, MyCalenderActivity.class);
					activity.startActivity(intent);
				}
			});
		} else if (id == R.id.myServLayout) {
			checkBasicInfoThen(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(activity, MyServicesActivity.class);
					activity.startActivity(intent);
				}
			});
		} else if (id == R.id.firstScoreSearchLayout) {
			checkBasicInfoThen(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(activity, ProfScoreQueryActivity.class);
					activity.startActivity(intent);
				}
			});
		} else if (id == R.id.cetLayout) {
			Intent intent = new Intent(activity, WebActivity.class);
			intent.putExtra("title", "四六级考试");
			// Appends the device udid as a query parameter to the configured CET address.
			intent.putExtra("url", DeviceConfig.webUrls.cetUrl+"?udid="+ StringUtils.getUdid(DeviceUtils.getCurrentContext()));
			activity.startActivity(intent);
		} else if (id == R.id.myProfApply) {
			checkBasicInfoThen(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(activity, MyProfApplyActivity.class);
					activity.startActivity(intent);
				}
			});
		}else if(id == R.id.topRightBtn) {
			startActivity(new Intent(activity, ScanActivity.class));
		}else if(id == R.id.eatLayout) {
			checkBasicInfoThen(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(activity, EatIndexActivity.class);
					BKIndexFragment2.this.startActivity(intent);
				}
			});
		}

	}
	
	@Override
	public View onCreateView(LayoutInflater mInflater, ViewGroup mGroup, Bundle mBundle) {
		// initViews runs before refreshStatus because refreshStatus can call showApplyDefault,
		// which touches the looked-up views.
		this.rootView = mInflater.inflate(R.layout.fragment_bk_index2, null);
		initViews();
		refreshStatus();
		return this.rootView;
	}
	
	/**
	 * Refreshes the red dot on every resume as well, not only on page show.
	 */
	@Override
	public void onResume() {
		super.onResume();
		updateRedDot();
	}
}
