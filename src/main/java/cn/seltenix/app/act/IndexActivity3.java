/*
 * Runs the app's main screen: a bottom bar of five tabs, each backed by one fragment that is
 * created on first use, then hidden and shown inside R.id.bodyLayout instead of being replaced.
 * Tab codes 1001 to 5001 reach switchTab from onCreate, onNewIntent, onClick and onBackPressed;
 * switchTab marks the bar through selectTab and swaps fragments through showFragment. The shared
 * currentFragment decides what gets hidden, how Back behaves, and where clicks and activity
 * results are forwarded. On resume it refreshes the red dots, runs a throttled update check and
 * reads ad settings, and it uploads location at startup and again on finish.
 */
package cn.seltenix.app.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.callback.IndexTabCallback;
import cn.seltenix.app.location.LocationCallback;
import cn.seltenix.app.manager.InitManager;
import cn.seltenix.app.manager.NoticeManager;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.fragment.index.AskSchoolsFragment;
import cn.seltenix.app.fragment.index.BKIndexFragment2;
import cn.seltenix.app.fragment.index.GroupsIndexFragment;
import cn.seltenix.app.fragment.index.IndexFragment;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.model.AdInfo;
import cn.seltenix.app.model.AdResp;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.service.UpdateService;
import cn.seltenix.app.utils.AppModeUtils;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.DisplayUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.LaunchUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.RequestUtils;
import cn.seltenix.app.utils.UserUtils;
import cn.seltenix.app.widget.RedPointView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import com.umeng.analytics.MobclickAgent;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.NetworkUtils;

public class IndexActivity3 extends BaseFrgActivity implements IndexTabCallback {

	private ImageView adImg;
	private Button homeBtn;
	/**
	 * Set by loadAd, either from the cached ad JSON or from the ad request callback.
	 */
	private int adShowTime; //广告展示时长

	private Button schoolBtn;
	private Button profBtn;
	private Button meBtn;
	private ImageView groupsBtn;

	private TextView homeText;
	private TextView schoolText;
	private TextView groupsText;
	private TextView profText;
	private TextView meText;

	private View profLayout;
	private View meLayout;

	/**
	 * Time in milliseconds of the last Back press that showed the exit toast. Because it starts at
	 * 0, the first press is always far more than 2000 ms later and never exits.
	 */
	private long lastBackTime = 0;

	/**
	 * One instance per tab, created on first visit and reused after that, so each tab keeps its
	 * view state while hidden.
	 */
	private IndexFragment indexFragment;
	private AskSchoolsFragment askSchoolsFragment;
	private GroupsIndexFragment groupsFragment;
	private MyIndexFragment myFragment;
	private BKIndexFragment2 bkFragment;

	private FragmentManager fragmentManager;
	/**
	 * Begun anew by every showFragment call and read by hideCurrent, so hideCurrent is valid only
	 * within that call.
	 */
	private FragmentTransaction transaction;

	/**
	 * The fragment now visible in bodyLayout. While it is null, the next showFragment adds its
	 * fragment instead of hiding anything.
	 */
	private BaseFragment currentFragment = null;

	/**
	 * 判断当前APP是否是登录跳转过来的
	 */
	private boolean fromLogin = false;

	private RedPointView mePoint;

	private RedPointView profPoint;

	/**
	 * 检测更新的服务
	 */
	private Intent updateIntent;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.act_index);

		BaoMingApp app = (BaoMingApp)getApplication();

		// A launch with fromLogin=true skips onColdStart. A null intent leaves fromLogin false and
		// also skips onColdStart.
		Intent intent = getIntent();
		if(intent != null){
			fromLogin = intent.getBooleanExtra("fromLogin", false);
			if(!fromLogin){
				app.onColdStart();
			}
		}

		adImg = (ImageView)findViewById(R.id.adImg);
		homeBtn = (Button)findViewById(R.id.homebtn);
		schoolBtn = (Button)findViewById(R.id.schoolbtn);
		groupsBtn = (ImageView)findViewById(R.id.groupsbtn);
		profLayout = findViewById(R.id.proflayout);
		meLayout = findViewById(R.id.melayout);
		profBtn = (Button)profLayout.findViewById(R.id.profbtn);
		meBtn = (Button)meLayout.findViewById(R.id.mebtn);

		homeBtn.setSelected(true);
		homeText = (TextView)findViewById(R.id.hometext);
		schoolText = (TextView)findViewById(R.id.schooltext);
		groupsText = (TextView)findViewById(R.id.groupstext);
		profText = (TextView)profLayout.findViewById(R.id.proftext);
		meText = (TextView)meLayout.findViewById(R.id.metext);

		int width = AppUtils.getScreenWidth();
		mePoint = new RedPointView(this, meLayout);
		// The dot's margin is one fifth of a quarter of the screen width, using integer division;
		// for example, 1080 px gives 270, then 54 px.
		mePoint.setLeftRightMargin(width / 4 / 5);
		mePoint.setContent("");
		mePoint.setSizeContent(10);
		mePoint.setColorContent(Color.WHITE);
		mePoint.setColorBg(Color.RED);
		mePoint.setPointGravity(Gravity.RIGHT, Gravity.TOP);

		//布告按钮上的小红点
		profPoint = new RedPointView(this, profLayout);
		profPoint.setLeftRightMargin(width / 4 / 5);
		profPoint.setContent("");
		profPoint.setSizeContent(10);
		profPoint.setColorContent(Color.WHITE);
		profPoint.setColorBg(Color.RED);
		profPoint.setPointGravity(Gravity.RIGHT, Gravity.TOP);
		profPoint.setVisibility(View.GONE);

		fragmentManager = getSupportFragmentManager();
		// Tab fragments restored from saved state are not tracked here, so they are removed.
		FragmentTransaction restored = fragmentManager.beginTransaction();
		// Only fragments placed in bodyLayout are removed; fragments in other containers stay.
		for (Fragment frg : fragmentManager.getFragments()) {
			if (frg.getId() == R.id.bodyLayout) {
				restored.remove(frg);
			}
		}
		restored.commitAllowingStateLoss();

		// BK mode opens the bulletin tab (code 4001, bar index 3) first; otherwise the home tab
		// (1001) opens first.
		if(AppModeUtils.isBkMode()){
			switchTab(4001, null);
		}else{
			switchTab(1001, null);
		}

		// A network type of -1 shows a dialog whose close button finishes the activity, and no
		// startup request is sent. A type of 0 only warns, and startup continues.
		int ck = NetworkUtils.getNetworkType();
		if(ck == -1){
			DialogUtils.showCloseDialog("系统提示", "应用无法获取链接网络权限!", new Runnable() {
				@Override
				public void run() {
					finish();
				}
			});
		}else{
			if(ck == 0){
				DialogUtils.netConnLocalFail("您尚未链接网络");
			}

			LaunchUtils.record(0);
			RequestUtils.loadConfig(null, null);
			InitManager.init();
			RequestUtils.loadMessages(null, null);

			app.setLocationFlag(false);
			app.startLocation(new LocationCallback() {
				@Override
				public void onLocation(double lat, double lng, String province,
						String city, String addr, int loc_type) {
					Map<String, String> params = new HashMap<>();
					// Coordinates are sent only when latitude is positive. Otherwise an empty map
					// is still uploaded with type 1; for example, lat 0.0 gives no keys.
					if(lat > 0){
						params.put("longitude", lng+"");
						params.put("latitude", lat+"");
						params.put("province", province);
						params.put("city", city);
						params.put("addr", "" + addr);
					}
					RequestUtils.uploadLocation(1, params);
				}
			});

			checkUpdateIfNeeded(intent);
		}

	}

	/**
	 * 切换到某个Fragment
	 * @param frg
	 */
	private void showFragment(BaseFragment frg){
		// There are four cases. On the first call the fragment is added. If it is already current,
		// nothing is committed. If it was added before, the current one is hidden, it is shown and
		// onShow is called. Otherwise the current one is hidden and it is added. onShow runs only
		// when an existing fragment is shown again, not when one is first added.
		transaction = fragmentManager.beginTransaction();
		if(currentFragment == null){
			AppUtils.getInstance().onFragmentChange();
			currentFragment = frg;
			commit(transaction.add(R.id.bodyLayout, frg));
		}else if(currentFragment != frg){
			AppUtils.getInstance().onFragmentChange();
			if(frg.isAdded()){ //frag已经生成过且只是hide了，修改它，再show出来
				commit(hideCurrent().show(frg));
				frg.onShow();
			}else{ //首次生成frg
				commit(hideCurrent().add(R.id.bodyLayout, frg));
			}
			currentFragment = frg;
		}
	}

	/**
	 * 比Android的FragmentTransaction多了一个返回值，true则提交成功，false则提交失败
	 */
	private boolean commit(FragmentTransaction trans) {
		// Uses commitAllowingStateLoss once state has been saved, else a normal commit, falling
		// back to commitAllowingStateLoss if that throws.
		// Returns false only when the transaction is null or both commits throw.
		boolean sc = false;
		if (trans != null)
			try {
				if (fragmentManager.isStateSaved())
					trans.commitAllowingStateLoss();
				else
					trans.commit();
				sc = true;
			} catch (Exception e) {
				try {
					trans.commitAllowingStateLoss();
					sc = true;
				} catch (Exception e2) {
				}
			}

		return sc;
	}

	/**
	 * 检测版本更新
	 * @param manual true:手动检测 false:自动检测
	 */
	private void checkUpdate(boolean manual) {
		// A manual check always runs. An automatic one is skipped within 15 minutes (900,000 ms)
		// of the stored time. A stored string shorter than 2 characters, or one that can't be
		// parsed, counts as 0, so the check runs; a value from 10 minutes ago (600,000 ms) returns
		// early.
		long now = System.currentTimeMillis();
		if(!manual){
			String lastCkDateStr = AppPrefs.getStringPref(this, "ver_upgrade_req_time");
			Long lastCkDate = 0L;
			if(lastCkDateStr != null && lastCkDateStr.length() >= 2){
				try {
					lastCkDate = Long.parseLong(lastCkDateStr);
				} catch (Exception e) {

				}
			}
			if(now - (lastCkDate == null ? 0 : lastCkDate)  < (15 * 60 * 1000)){
				return;
			}
		}
		// The time is stored before the service starts, so a start that throws still counts toward
		// the 15-minute wait.
		AppPrefs.putPref(this, "ver_upgrade_req_time", now);
		try{
			updateIntent = new Intent(this, UpdateService.class);
			startService(updateIntent);
		}catch(Exception e){

		}catch(Error e){

		}
	}

	/**
	 * 底部图标及文字的选中状态调整
	 * @param tab
	 */
	private void selectTab(int tab) {
		// The groups label is reset on every call and changed only for index 2. Indexes 0 to 4 are
		// home, school, groups, bulletin and me; any other value changes only the label.
		groupsText.setText("圈子");
		if(tab == 0){
			homeBtn.setSelected(true);
			schoolBtn.setSelected(false);
			groupsBtn.setSelected(false);
			profBtn.setSelected(false);
			meBtn.setSelected(false);

			homeText.setSelected(true);
			schoolText.setSelected(false);
			groupsText.setSelected(false);
			profText.setSelected(false);
			meText.setSelected(false);
		}else if(tab == 1){
			homeBtn.setSelected(false);
			schoolBtn.setSelected(true);
			groupsBtn.setSelected(false);
			profBtn.setSelected(false);
			meBtn.setSelected(false);

			homeText.setSelected(false);
			schoolText.setSelected(true);
			groupsText.setSelected(false);
			profText.setSelected(false);
			meText.setSelected(false);
		}else if(tab == 2){
			homeBtn.setSelected(false);
			schoolBtn.setSelected(false);
			groupsBtn.setSelected(true);
			profBtn.setSelected(false);
			meBtn.setSelected(false);

			homeText.setSelected(false);
			schoolText.setSelected(false);
			groupsText.setSelected(true);
			profText.setSelected(false);
			meText.setSelected(false);

			//展示不同的文字
			groupsText.setText("发帖");
		}else if(tab == 3){
			homeBtn.setSelected(false);
			schoolBtn.setSelected(false);
			groupsBtn.setSelected(false);
			profBtn.setSelected(true);
			meBtn.setSelected(false);

			homeText.setSelected(false);
			schoolText.setSelected(false);
			groupsText.setSelected(false);
			profText.setSelected(true);
			meText.setSelected(false);
		}else if(tab == 4){
			homeBtn.setSelected(false);
			schoolBtn.setSelected(false);
			groupsBtn.setSelected(false);
			profBtn.setSelected(false);
			meBtn.setSelected(true);

			homeText.setSelected(false);
			schoolText.setSelected(false);
			groupsText.setSelected(false);
			profText.setSelected(false);
			meText.setSelected(true);
		}
	}

	/**
	 * 隐藏当前的Fragment
	 */
	private FragmentTransaction hideCurrent(){
		// Needs a non-null currentFragment and a transaction begun by showFragment; its only
		// caller, showFragment's second branch, guarantees both.
		return transaction.hide(currentFragment);
	}

	/**
	 * 按tab编号切换页面；tab小于1时从Intent的to_activity参数读取
	 */
	public void switchTab(int tab, Object extra){
		// A tab below 1 is resolved from an Intent. A null extra uses the activity's intent, an
		// Intent extra uses that intent, and any other extra type falls to 1001. A missing or
		// sub-1 to_activity also gives 1001; for example, to_activity=3001 opens groups. Codes
		// other than the five listed are ignored.
		Intent intent = null;

		if(tab < 1){
			if(extra == null){
				intent = getIntent();
			}else if(extra instanceof Intent){
				intent = (Intent)extra;
			}

			if(intent == null){
				tab = 1001;
			}else{
				tab = intent.getIntExtra("to_activity", -1);
				if(tab < 1){
					tab = 1001;
				}
			}
		}

		if(tab == 1001){
			selectTab(0);
			if(indexFragment == null){
				indexFragment = new IndexFragment();
			}
			showFragment(indexFragment);
		}else if(tab == 2001){
			selectTab(1);
			if(askSchoolsFragment == null){
				askSchoolsFragment = new AskSchoolsFragment();
			}
			showFragment(askSchoolsFragment);
		}else if(tab == 3001){
			selectTab(2);
			if(groupsFragment == null){
				groupsFragment = new GroupsIndexFragment();
			}
			showFragment(groupsFragment);
		}else if(tab == 4001){
			selectTab(3);
			if(bkFragment == null){
				bkFragment = new BKIndexFragment2();
			}
			showFragment(bkFragment);
		}else if(tab == 5001){
			selectTab(4);
			if(myFragment == null){
				myFragment = new MyIndexFragment();
			}
			showFragment(myFragment);
		}

	}

	/**
	 * 底部菜单点击回调
	 */
	@Override
	public boolean onClick(View arg0) {
		// Returns true when the bar, the ad close button or topLayout handled the click. Any other
		// view is passed to the current fragment and returns false, even when no fragment exists.
		boolean ck = true;
		DialogUtils.closeToast();
		AppUtils.onViewClick(arg0);

		int vid = arg0.getId();
		if(vid == R.id.close_ad) {
			DialogUtils.closeDialog();
		}else if(vid == R.id.homelayout || vid == R.id.homebtn){
			switchTab(1001, null);
		}else if(vid == R.id.schoollayout || vid == R.id.schoolbtn){
			switchTab(2001, null);
		}else if(vid == R.id.groupsLayout || vid == R.id.groupsbtn || vid == R.id.groupstext){
			//当前已是圈子页面时再次点击圈子入口
			if(groupsFragment != null && currentFragment == groupsFragment){
				// Clicking groups while groups is visible tells the fragment the tab was
				// reselected, instead of switching.
				groupsFragment.onTabReselected();
			}else{
				switchTab(3001, null);
			}
		}else if(vid == R.id.melayout || vid == R.id.mebtn){
			switchTab(5001, null);
		}else if(vid == R.id.proflayout || vid == R.id.profbtn){
			switchTab(4001, null);
		}else if(vid == R.id.topLayout){ //如果点击的是父容器，不作处理
		}else{
			if(currentFragment != null){
				currentFragment.onClick(arg0);
			}
			ck = false;
		}

		return ck;
	}

	@Override
	public void onResume() {
		super.onResume();
		AppUtils.onActivityResume(this);
		MobclickAgent.onResume(this);
		((BaoMingApp)getApplication()).onIndexResume();
		updateRedPoints();
		if(currentFragment != null){
			// The current fragment's onShow runs on every resume, on top of the call showFragment
			// makes when a fragment is shown again.
			currentFragment.onShow();
		}
		// This automatic check is throttled to once per 15 minutes.
		checkUpdate(false);
		loadAd();
	}

	/**
	 * 首页广告查询：先读取缓存的广告配置，没有缓存时再查询广告
	 */
	private void loadAd() {
		// An ad_show value of 2 clears the image and stops. A valid cached ad sets adShowTime and
		// skips the network. When there is no usable cache, an ad_show of 1 blocks the request;
		// any other value, such as 0 with an empty cache, requests an ad.
		String cache = AppPrefs.getStringPref(this, "ad_info");
		int ad_show = AppPrefs.getIntPref("ad_show", 0);

		Type cType = new TypeToken<RespDataBase<AdResp>>(){}.getType();

		//ad_show为2时不显示广告
		if(ad_show == 2){
			if(adImg != null){
				adImg.setImageBitmap(null);
			}
			return;
		}

		//否则再看缓存，看有上次缓存或时从网络拿最新的
		if(cache != null && cache.trim().length() > 0){
			RespDataBase<AdResp> ad = JsonUtils.fromJson(cache, cType);
			if(ad != null && ad.getDatas() != null && ad.getDatas().getObj() != null){
				AdInfo adObj = ad.getDatas().getObj();
				adObj.getAdvertiseType();
				adShowTime = adObj.getShowTime();
				adObj.getShowType();

				return;
			}
		}

		//ad_show为1时不再查询广告
		if(ad_show != 1){
			RequestUtils.loadAd(new RequestUtils.AdListener() {

				@Override
				public void onAdLoaded(AdInfo ad) {
					ad.getShowType();
					adShowTime = ad.getShowTime();
				}
			}, 2, null);
		}
	}

	/**
	 * onResume里面调用
	 */
	public void updateRedPoints(){
		// The labeled block lets each matching case leave right after it sets the dot. The
		// per-user count is read under the user id key. Above 9 it shows a size-5 dot. From 1 to 9
		// the size depends on screen density: 3.0 gives 8, 2.2 gives 9, and exactly 2.0 gives 10,
		// because the test is strictly greater.
		meCheck: if(mePoint != null){
			mePoint.setVisibility(View.GONE); //默认是不展示红点

			String userId = UserUtils.getUserId();
			String info = null;
			if(userId != null){
				int msgTotal = AppPrefs.getIntPref(userId, 0);
				if(msgTotal > 9){
					mePoint.setContent("");
					mePoint.setSizeContent(5);
					mePoint.setVisibility(View.VISIBLE);
					break meCheck;
				}else if(msgTotal > 0){
					mePoint.setContent("");
					float density = DisplayUtils.getDensity(this);
					if(density > 2.4){
						mePoint.setSizeContent(8);
					}else if(density > 2.0){
						mePoint.setSizeContent(9);
					}else{
						mePoint.setSizeContent(10);
					}
					mePoint.setVisibility(View.VISIBLE);
					if(myFragment != null) myFragment.showMessagePoint();
					break meCheck;
				}
			}

			// Priority order: per-user count, then the account message key, then notices. The
			// first one that matches leaves this block, so later checks never run.
			info = UserUtils.getAccountMsgKey();
			// This check applies only to a signed-in user whose account message counter is
			// positive.
			if(userId != null && AppPrefs.getIntPref(info, 0) > 0){
				mePoint.setVisibility(View.VISIBLE);
				mePoint.setContent("");
				mePoint.setSizeContent(5);
				if(myFragment != null) myFragment.showMessagePoint();
				break meCheck;
			}

			// Notices are checked whether or not a user is signed in, and they mark the notice
			// point in the me fragment rather than the message point.
			if(NoticeManager.hasNotice(this)){
				mePoint.setVisibility(View.VISIBLE);
				mePoint.setContent("");
				mePoint.setSizeContent(5);
				if(myFragment != null) myFragment.showNoticePoint();
				break meCheck;
			}

			// Reached only when no case above matched.
			mePoint.setVisibility(View.GONE);
		}

		//布告小红点
		if(profPoint != null){
			// Runs after the checks above, whichever of them matched, because the earlier
			// branches only leave their own block.
			boolean hasLog = AppPrefs.getBoolPref("bk_bulletin");
			// The dot is hidden first, so a cleared bk_bulletin flag removes a dot left from an
			// earlier resume.
			profPoint.setVisibility(View.GONE); //默认不展示
			if(hasLog){
				profPoint.setVisibility(View.VISIBLE);
				profPoint.setContent("");
				profPoint.setSizeContent(5);
				if(bkFragment != null){
				}
			}
		}
	}

	@Override
	public void finish() {
		// Stops the update service only if checkUpdate started it in this activity.
		if(updateIntent != null){
			try{
				stopService(updateIntent);
			}catch(Exception e){

			}
		}
		BaoMingApp app = (BaoMingApp)getApplication();

		Map<String, String> params = new HashMap<>();
		//如果缓存有上一次的位置信息，则一并上传
		double[] gps = AppPrefs.getCachedLocation(this);
		// Only a two-element cached location is sent: index 0 as longitude and index 1 as
		// latitude. Otherwise an empty map is uploaded with type 2.
		if(gps != null && gps.length == 2){
			String prov = AppPrefs.getStringPref(this, "loc_provice");
			String city = AppPrefs.getStringPref(this, "loc_city");
			String addr = AppPrefs.getStringPref(this, "loc_addr");
			params.put("longitude", gps[0] + "");
			params.put("latitude", gps[1] + "");
			params.put("province", prov);
			params.put("city", city);
			params.put("addr", "" + addr);
		}
		RequestUtils.uploadLocation(2, params);

		// The location upload is started before the activity finishes.
		super.finish();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A tab extra from 1 to 4 maps to codes 2001 to 5001, and 100 keeps the current page. Any
		// other value goes to the mode's default page. Without the extra, BK mode defaults to 3
		// (4001) and other modes to 0 (1001); a null intent also lands on the default page.
		int tab = 0;
		if(intent != null){
			if(AppModeUtils.isBkMode()){
				tab = intent.getIntExtra("tab", 3);
			}else{
				tab = intent.getIntExtra("tab", 0);
			}
		}
		//如果传了tab参数，则使用指定的tab，否则使用默认的tab
		if(tab == 1){
			switchTab(2001, null);
		}else if(tab == 2){
			switchTab(3001, null);
		}else if(tab == 3){
			switchTab(4001, null);
		}else if(tab == 4){
			switchTab(5001, null);
		}else if(tab == 100){
			//tab为100时不切换页面
		}else{
			if(AppModeUtils.isBkMode()){
				switchTab(4001, null);
			}else{
				switchTab(1001, null);
			}
		}

		// A new intent can also trigger the one-time update check.
		checkUpdateIfNeeded(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.pauseContext(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		//不保存状态
	}

	@Override
	public String getPageName() {
		return "首页";
	}

	/**
	 * 后退键控制 <br/>
	 * 第一次按退出提醒，2秒内再按才退出App
	 */
	@Override
	public void onBackPressed() {
		// On any tab other than home, Back returns to home first. On home, or before any fragment
		// is shown, two presses within 2000 ms exit. Presses at 0 ms and 1500 ms exit; at 0 ms and
		// 2500 ms the second press only shows the toast again and restarts the window.
		if(currentFragment != null && currentFragment != indexFragment){
			selectTab(0);
			switchTab(1001, null);
			return;
		}
		long now = System.currentTimeMillis();
		if(now - lastBackTime < 2000){
			LaunchUtils.record(1);
			DialogUtils.cancelToast();
			finish();
		}else{
			lastBackTime = now;
			DialogUtils.showToast("再按一次返回键退出应用");
		}
	}

	/**
	 * 将结果继续传递给当前的Fragment
	 * @param requestCode
	 *            代表你启Activity的标识，用户区分不同的请求
	 * @param resultCode
	 *            代表你启Activity的结果，用于区分不同的返回
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(currentFragment != null){
			// Only the visible fragment receives the result; hidden tab fragments do not.
			currentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void checkUpdateIfNeeded(Intent intent) {
		// Runs an unthrottled check only while the app reports that no update check has been done
		// yet.
		if(!AppUtils.getInstance().isUpdateChecked()){
			checkUpdate(true);
		}
	}

}
