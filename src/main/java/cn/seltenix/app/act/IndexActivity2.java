/*
 * Hosts the home screen's five bottom tabs, swaps a tab fragment into bodyLayout for each, and
 * runs the startup, update-check and advert work around them. Navigation codes 1001 to 5001 map to
 * tab indexes 0 to 4. For each code, navigateTo highlights the tab with selectTab, creates that
 * tab's fragment on first use, and hands it to showFragment. showFragment stores a new transaction
 * in the shared transaction field, which hideCurrentFragment reads, and hides the previous
 * currentFragment before showing or adding the next one. onResume refreshes the red points and the
 * visible fragment, runs an update check throttled to once per 15 minutes, and runs loadAd, which
 * ends in showAdDialog.
 */
package cn.seltenix.app.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.b.TabNavigator;
import cn.seltenix.app.c.AppInitializer;
import cn.seltenix.app.c.MessageChecker;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.fragment.index.AskSchoolsFragment;
import cn.seltenix.app.fragment.index.BKIndexFragment2;
import cn.seltenix.app.fragment.index.GroupsIndexFragment;
import cn.seltenix.app.fragment.index.IndexFragment;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.g.LocationCallback;
import cn.seltenix.app.model.AdInfo;
import cn.seltenix.app.model.AdResp;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.service.UpdateService;
import cn.seltenix.app.utils.AdManager;
import cn.seltenix.app.utils.AppExitUtils;
import cn.seltenix.app.utils.AppManager;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.RoleUtils;
import cn.seltenix.app.widget.RedPointView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import com.umeng.analytics.MobclickAgent;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.NetworkUtils;
import cn.seltenix.app.utils.UnreadKeys;

/**
 * 首页
 */
public class IndexActivity2 extends BaseFrgActivity implements TabNavigator {

	/**
	 * 最近一次按返回键时间
	 */
	private long lastBackPressTime = 0;
	
    /**
     * Containers for tabs 3 and 4; their buttons and texts are looked up inside them, and the red
     * points are attached to them.
     */
    private View profLayout, meLayout;
    /**
     * For an index from 0 to 4, selectTab leaves exactly one of these buttons, the groups icon
     * included, and exactly one matching text selected.
     */
    private Button homeButton, schoolButton, profButton, meButton;
    private ImageView groupsIcon;
	private TextView homeText, schoolText, groupsText, profText, meText;

	/**
	 * 红点
	 */
	private RedPointView meRedPoint, profRedPoint;

	/**
	 * fragment 管理
	 */
	private FragmentManager fragmentManager;
	/**
	 * 	fragment 切换
	 */
	private FragmentTransaction transaction;

	/**
	 * 当前显示的fragment
	 */
	private BaseFragment currentFragment = null;
	/**
	 * 首页
	 */
    private IndexFragment indexFragment;
    
    /**
     * 学校
     */
    private AskSchoolsFragment askSchoolsFragment;
    
    /**
     * Groups
     */
    private GroupsIndexFragment groupsFragment;
    
    /**
     * BK页
     */
    private BKIndexFragment2 bkFragment;
    
	/**
	 * 我的
	 */
	private MyIndexFragment myFragment;

	/**
	 * 是否从登录页面跳转过来
	 */
	private boolean fromLogin = false;

	/**
	 * 广告
	 */
	private int adShowTime;
	/**
	 * Cleared in loadAd when ad_show is 2; otherwise it is the target the image loader fills
	 * before the advert dialog opens.
	 */
	private ImageView adImage;
	
	/**
	 * 选中的底部菜单
	 */
    private void selectTab(int i) {
    	// The groups label is reset on every call and only index 2 changes it to "发帖", so leaving
    	// the groups tab restores "圈子"; any other index changes nothing but this label.
    	this.groupsText.setText("圈子");
    	if (i == 0) {
           
    		homeButton.setSelected(true);
            schoolButton.setSelected(false);
            groupsIcon.setSelected(false);
            profButton.setSelected(false);
            meButton.setSelected(false);

            homeText.setSelected(true);
            schoolText.setSelected(false);
            groupsText.setSelected(false);
            profText.setSelected(false);
            meText.setSelected(false);

        } else if (i == 1) {
        	
        	homeButton.setSelected(false);
        	schoolButton.setSelected(true);
        	groupsIcon.setSelected(false);
        	profButton.setSelected(false);
        	meButton.setSelected(false);

        	homeText.setSelected(false);
            schoolText.setSelected(true);
            groupsText.setSelected(false);
            profText.setSelected(false);
            meText.setSelected(false);
        } else if (i == 2) {
        	
        	homeButton.setSelected(false);
        	schoolButton.setSelected(false);
        	groupsIcon.setSelected(true);
            profButton.setSelected(false);
            meButton.setSelected(false);

            homeText.setSelected(false);
            schoolText.setSelected(false);
            groupsText.setSelected(true);
            profText.setSelected(false);
            meText.setSelected(false);
            
            this.groupsText.setText("发帖");
        } else if (i == 3) {
        	
        	homeButton.setSelected(false);
        	schoolButton.setSelected(false);
        	groupsIcon.setSelected(false);
        	profButton.setSelected(true);
            meButton.setSelected(false);

            homeText.setSelected(false);
            schoolText.setSelected(false);
            groupsText.setSelected(false);
            profText.setSelected(true);
            meText.setSelected(false);
        } else if (i == 4) {
        	
        	homeButton.setSelected(false);
        	schoolButton.setSelected(false);
        	groupsIcon.setSelected(false);
            profButton.setSelected(false);
            meButton.setSelected(true);

            homeText.setSelected(false);
            schoolText.setSelected(false);
            groupsText.setSelected(false);
            profText.setSelected(false);
            meText.setSelected(true);
        }
    }

    /**
     * Only the visible fragment receives results; hidden tab fragments never see them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(currentFragment != null){
        	currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override  
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_index);
        final BaoMingApp app = (BaoMingApp)getApplication();
        Intent intent = getIntent();
        // app.a() is skipped both when the activity came from login and when there is no intent at
        // all.
        if(intent != null){
        	fromLogin = intent.getBooleanExtra("fromLogin", false);
        	if(!fromLogin){
        		app.a();
        	}
        }
        
        //广告相关
        this.adImage = (ImageView) findViewById(R.id.adImg);
        
        //底部菜单初始化
        homeButton = (Button) findViewById(R.id.homebtn);
        schoolButton = (Button) findViewById(R.id.schoolbtn);
        groupsIcon = (ImageView) findViewById(R.id.groupsbtn);
        profLayout = (View) findViewById(R.id.proflayout);
        meLayout = (View) findViewById(R.id.melayout);
        
        profButton = (Button) profLayout.findViewById(R.id.profbtn);
        meButton = (Button) meLayout.findViewById(R.id.mebtn);
        
        // Preselects home so the bar looks right before navigateTo picks the real starting tab,
        // which may be tab 3.
        homeButton.setSelected(true);
        homeText = (TextView) findViewById(R.id.hometext);
        schoolText = (TextView) findViewById(R.id.schooltext);
        groupsText = (TextView) findViewById(R.id.groupstext);
        profText = (TextView) profLayout.findViewById(R.id.proftext);
        meText = (TextView) meLayout.findViewById(R.id.metext);
        
        // With a value of 1080, each red point's side margin is 1080 / 4 / 5 = 54.
        int screenWidth = AppManager.h();
        meRedPoint = new RedPointView(this, meLayout);
		meRedPoint.setLeftRightMargin(screenWidth / 4 / 5);
		meRedPoint.setContent("");
		meRedPoint.setSizeContent(10);
		meRedPoint.setColorContent(Color.WHITE);
		meRedPoint.setColorBg(Color.RED);
		meRedPoint.a(5, Gravity.TOP);
		
		profRedPoint = new RedPointView(this, profLayout);
		profRedPoint.setLeftRightMargin(screenWidth / 4 / 5);
		profRedPoint.setContent("");
		profRedPoint.setSizeContent(10);
		profRedPoint.setColorContent(Color.WHITE);
		profRedPoint.setColorBg(Color.RED);
		profRedPoint.a(5, Gravity.TOP);
		// The prof point stays hidden until refreshRedPoints finds the bulletin flag set.
		profRedPoint.setVisibility(View.GONE);
		
		//根据用户类型设置默认启动页面
		fragmentManager = this.getSupportFragmentManager();
		// Tab fragments restored from saved state are not tracked here, so they are removed.
		FragmentTransaction restored = fragmentManager.beginTransaction();
		// The removal transaction is queued ahead of the one navigateTo commits, so the new tab
		// fragment does not stack over stale copies in bodyLayout.
		for (Fragment frg : fragmentManager.getFragments()) {
			if (frg.getId() == R.id.bodyLayout) {
				restored.remove(frg);
			}
		}
		restored.commitAllowingStateLoss();
		// Users for whom RoleUtils.a() is true start on tab 3 (4001); everyone else starts on home
		// (1001).
		if(RoleUtils.a()){
			navigateTo(4001, null);
		}else{
			navigateTo(1001, null);
		}
		
		int state = NetworkUtils.getNetworkType();
		// -1 shows a dialog that finishes the activity and skips all later setup, including the
		// update check; 0 only warns and setup continues.
		if(state == -1){
			//系统禁止应用连接网络
			DialogUtils.showCloseDialog("系统提示", "应用无法获取链接网络权限!", new Runnable(){
				@Override
				public void run() {
					finish();
				}
			});
			
		}else{
			if(state == 0){
				DialogUtils.netConnLocalFail("您尚未链接网络");
			}
			
			//初始化其它
			AppExitUtils.a(0);
			AdManager.a(null, null);
			AppInitializer.b();
			AdManager.b(null, null);
			
			app.a(false);
			// Location fields are added only when latitude is above 0; at latitude 0
			// AdManager.a(1, ...) gets an empty map.
			app.a(new LocationCallback(){
				@Override
		        public void a(double latitude, double longitude, String province, String city, String address, int type) {
					Map<String, String> reqParams = new HashMap<String, String>();
		        	if(latitude > 0){
		        		reqParams.put("longitude", "" + longitude);
		        		reqParams.put("latitude", "" + latitude);
		        		reqParams.put("province", province);
		        		reqParams.put("city", city);
		        		reqParams.put("addr", "" + address);
		        	}
		        	
		        	AdManager.a(1, reqParams);
				}
			});
			
	        //版本更新
	        checkUpdate(intent);
		}
    }

	@Override
    public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without a "tab" extra, RoleUtils.a() users get 3 and others get 0. Tab 0 and any
		// unlisted value fall to the role default, so a role user sent tab 0 lands on 4001. Tab
		// 100 keeps the current tab.
		int tab = 0;
    	if(intent != null){
    		if(RoleUtils.a()){
    			tab = intent.getIntExtra("tab", 3);
    		}else{
    			tab = intent.getIntExtra("tab", 0);
    		}
    	}
    	
    	if(tab == 1)
    		navigateTo(2001, null);
    	else if(tab == 2)
    		navigateTo(3001, null);
    	else if(tab == 3)
    		navigateTo(4001, null);
    	else if(tab == 4)
    		navigateTo(5001, null);
    	else if(tab != 100){
        	if(RoleUtils.a()){
    			navigateTo(4001, null);
    		}else{
    			navigateTo(1001, null);
    		}
    	}
    	
    	//版本更新
        checkUpdate(intent);
    }

	@Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * 显示当前fragment
     */
    private void showFragment(BaseFragment fragment) {
    	
    	// Must be assigned before hideCurrentFragment runs, since that method builds on this
    	// field.
    	transaction = this.fragmentManager.beginTransaction();
        // The first call adds without hiding anything. Passing the fragment already shown begins a
        // transaction that is never committed and changes nothing.
        if (currentFragment == null) {
        	AppManager.d().l();
            currentFragment = fragment;
            this.commitTransaction(transaction.add(R.id.bodyLayout, currentFragment));
        } else if (currentFragment != fragment) {
        	
        	AppManager.d().l();
			
			// An added fragment is shown again and refreshed with e(). A new one is only added, so
			// it runs its normal first-creation lifecycle instead.
			if(fragment.isAdded()){
				this.commitTransaction(hideCurrentFragment().show(fragment));
				
				//每次从别的tab回到该tab应该刷新下
				fragment.e();
			}else{
				this.commitTransaction(hideCurrentFragment().add(R.id.bodyLayout, fragment));
			}
	            
            currentFragment = fragment;
        }
    }

    /**
     * 隐藏当前fragment
     */
    private FragmentTransaction hideCurrentFragment() {
        // Only valid inside showFragment, after the transaction is begun and while currentFragment
        // is non-null.
        return transaction.hide(currentFragment);
    }
    
    @Override
    public boolean onClick(View v) {
    	// Returns false only for ids passed on to the current fragment; the fragment's own return
    	// value is ignored.
    	boolean blHandled = true;
    	DialogUtils.closeToast();
    	
    	AppManager.a(v);
		int id = v.getId();
        if (id == R.id.close_ad){
			DialogUtils.closeDialog();
		}else if (id == R.id.homelayout || id == R.id.homebtn){
			this.navigateTo(1001, null);
		}else if (id == R.id.schoollayout || id == R.id.schoolbtn){
			this.navigateTo(2001, null);
		}else if (id == R.id.groupsLayout || id == R.id.groupsbtn || id == R.id.groupstext){
			// Tapping the groups tab while it is already shown calls j() on that fragment instead
			// of navigating again.
			if(groupsFragment != null && currentFragment == groupsFragment)
				groupsFragment.j();
			else
				this.navigateTo(3001, null);
		}else if (id == R.id.proflayout || id == R.id.profbtn){
			this.navigateTo(4001, null);
		}else if (id == R.id.melayout || id == R.id.mebtn){
        	this.navigateTo(5001, null);
        } else if(id == R.id.topLayout){
        	//阻止向下传递
		}else{
			if(this.currentFragment != null)
				this.currentFragment.onClick(v);
			blHandled = false;
		}

        return blHandled;
    }

    @Override
	public void onBackPressed() {
    	// From any tab but home, back returns to home instead of exiting; a null currentFragment
    	// goes straight to the exit path.
    	if(this.currentFragment != null && this.currentFragment != this.indexFragment){
    		this.selectTab(0);
    		this.navigateTo(1001, null);
    	}else{
    		// First press at 10000 ms stores that time and shows the toast. A second press at
    		// 11500 gives an interval of 1500 < 2000 and exits; at 12500 (2500) the toast shows
    		// again and the stored time moves forward.
    		long lastBackPressTime = System.currentTimeMillis();
    		long interval = lastBackPressTime - this.lastBackPressTime;
            if (interval < 2000) {
            	AppExitUtils.a(1);
    			DialogUtils.cancelToast();
    			this.finish();
            } else {
            	
            	this.lastBackPressTime = lastBackPressTime;
            	DialogUtils.showToast("再按一次返回键退出应用");
            }
    	}
	}

    @Override
	public String getTitleName() {
		return "首页";
	}
    
	@Override
	public void onResume() {
		super.onResume();
		
		AppManager.a(this);
		MobclickAgent.onResume(this);
        
		BaoMingApp app = (BaoMingApp) this.getApplication();
		// Red points, fragment refresh, update check and advert loading all run on every resume,
		// in this order.
		app.g();
		
        refreshRedPoints();
        
        // The visible fragment is refreshed on each resume, the same e() call used when switching
        // back to a tab.
        if(this.currentFragment != null)
        	this.currentFragment.e();
        
        //检测是否有新版本
        checkVersionUpgrade(false);
        
        //加载广告数据
        this.loadAd();
	}

	@Override
	public void onPause() {
		super.onPause();
		
		AnalyticsHelper.pauseContext(this);
	}

	@Override
	public void finish() {
		// updateIntent is non-null once checkVersionUpgrade has created it, even if starting the
		// service threw; stop errors are swallowed so finishing always continues.
		if(updateIntent != null){
			try{
				stopService(updateIntent);
				
			}catch(Exception e){}
		}
		
        BaoMingApp application = (BaoMingApp) getApplication();
       
        Map<String, String> reqParams = new HashMap<String, String>();
        // The cached pair is read as index 0 = longitude and index 1 = latitude. Without it,
        // AdManager.a(2, ...) still runs, with an empty map, before the activity finishes.
        double[] locValue = AppPrefs.getCachedLocation(this);
		if(locValue != null && locValue.length == 2){
			String province = AppPrefs.getStringPref(this, "loc_provice");
			String city = AppPrefs.getStringPref(this, "loc_city");
			String addr = AppPrefs.getStringPref(this, "loc_addr");
			
			reqParams.put("longitude", "" + locValue[0]);
			reqParams.put("latitude", "" + locValue[1]);
			reqParams.put("province", province);
			reqParams.put("city", city);
			reqParams.put("addr", "" + addr);
		}
        AdManager.a(2, reqParams);
        
        super.finish();
	}

	public void refreshRedPoints(){
        if(profRedPoint != null){
			// The prof point is hidden first and shown only while the bulletin flag is true.
			boolean hasBulletin = AppPrefs.getBoolPref("bk_bulletin");
			profRedPoint.setVisibility(View.GONE);
			if(hasBulletin){
				profRedPoint.setVisibility(View.VISIBLE);
				profRedPoint.setContent("");// 设置内容
				profRedPoint.setSizeContent(5);
				
				if(bkFragment != null){
				}
			}
        }
        
        if(meRedPoint != null){
			// Hiding first means any path that reaches the end without an early return leaves the
			// point hidden.
			meRedPoint.setVisibility(View.GONE);
			
			// Priority order: unread count above 9, then 1 to 9, then badge value, then
			// MessageChecker. Each hit returns early.
			String unreadCountKey = UnreadKeys.unreadMsgKey();
			if(unreadCountKey != null){
				// A count of 12 shows a size-5 point and skips myFragment.g(). A count of 3 sizes
				// the point by density: 2.75 gives 8, 2.2 gives 9, and exactly 2.0 gives 10, since
				// the check is strictly greater.
				int unreadCount = AppPrefs.getIntPref(unreadCountKey, 0);
				if (unreadCount > 9) {
					this.meRedPoint.setContent("");// 设置内容
					this.meRedPoint.setSizeContent(5);
					this.meRedPoint.setVisibility(View.VISIBLE);
					return;
				}
				
				if (unreadCount > 0) {
					this.meRedPoint.setContent("");// 设置内容
					
					float density = DensityUtils.a(IndexActivity2.this);
					if(density > 2.4){
						this.meRedPoint.setSizeContent(8);
					}else if(density > 2.0){
						this.meRedPoint.setSizeContent(9);
					}else
						this.meRedPoint.setSizeContent(10);
					
					this.meRedPoint.setVisibility(View.VISIBLE);
					
					if(myFragment != null)
						this.myFragment.g();
					
					return;
				}
			}
			
			String badgeValKey = UnreadKeys.unreadQueAnswerKey();
			if(unreadCountKey != null){
				// The third check reads the question-answer count; a positive value shows a size-5
				// point and calls g() on the "my" fragment.
				int badgeVal = AppPrefs.getIntPref(badgeValKey, 0);
				if(badgeVal > 0){
					this.meRedPoint.setVisibility(View.VISIBLE);
					this.meRedPoint.setContent("");// 设置内容
					this.meRedPoint.setSizeContent(5);
					
					if(myFragment != null)
						this.myFragment.g();
					
					return;
				}
			}
			
			// The last fallback calls h() on the "my" fragment rather than g(); when it is false
			// the point stays hidden.
			if(MessageChecker.a(this)){
				this.meRedPoint.setVisibility(View.VISIBLE);
				this.meRedPoint.setContent("");// 设置内容
				this.meRedPoint.setSizeContent(5);
				
				if(myFragment != null)
					this.myFragment.h();
				
				return;
			}else{
				this.meRedPoint.setVisibility(View.GONE);
			}
        }
	}

	/**
	 * A target below 1 is resolved from the intent's "to_activity" extra. A missing or invalid
	 * extra, or a non-Intent param, falls back to 1001; for example, to_activity 3001 opens
	 * groups. Codes other than 1001 to 5001 do nothing. Each fragment is created once and reused.
	 */
	public void navigateTo(int target, Object param) {
		if(target < 1){
			
			Intent intent = null;
	    	if(param == null){
	    		intent = this.getIntent();
	    	}else if(param instanceof Intent){
	    		intent = (Intent) param;
	    	}
	    	
			if(intent == null){
        		target = 1001;
        	}else{
        		target = intent.getIntExtra("to_activity", -1);
            	if(target < 1){
            		target = 1001;
            	}
			}
		}
		
		if(target == 1001){
			selectTab(0);
			if(indexFragment == null){
				indexFragment = new IndexFragment();
			}
			showFragment(indexFragment);
		}else if(target == 2001){
			selectTab(1);
			if(askSchoolsFragment == null){
				askSchoolsFragment = new AskSchoolsFragment();
			}
			showFragment(askSchoolsFragment);
		}else if(target == 3001){
			selectTab(2);
			if(groupsFragment == null){
				groupsFragment = new GroupsIndexFragment();
			}
			showFragment(groupsFragment);
		}else if(target == 4001){
			selectTab(3);
			if(bkFragment == null){
				bkFragment = new BKIndexFragment2();
			}
			showFragment(bkFragment);
		}else if(target == 5001){
			selectTab(4);
			if(myFragment == null){
				myFragment = new MyIndexFragment();
			}
			showFragment(myFragment);
		}
	}

	//*****************************************************************
	
	/**
	 * 根据配置信息决定是否进行升级更新
	 */
	private Intent updateIntent;
	/**
	 * Forces an upgrade check, bypassing the 15-minute throttle, whenever AppManager.d().j()
	 * returns false.
	 */
	private void checkUpdate(Intent intent){
		if(AppManager.d().j() == false)
			this.checkVersionUpgrade(true);
	}
	
	/**
	 * 距上次检测超过15分钟或强制检测时，启动更新服务
	 */
	private void checkVersionUpgrade(boolean force){
        // 900000 ms is 15 minutes. With a stored 1000000 and a current 1600000, the difference is
        // 600000, so the check is skipped. Stored values shorter than two characters or not
        // parseable count as 0, so the check runs.
        long newCurrentTime = System.currentTimeMillis();
        
        if(!force){
        	String lastTimeStr = AppPrefs.getStringPref(this, "ver_upgrade_req_time");
            Long lastTime = 0l;
            if(lastTimeStr != null && lastTimeStr.length() >= 2){
            	try{
            		lastTime = Long.parseLong(lastTimeStr);
            	}catch(Exception e){}
            }
            if((newCurrentTime - (lastTime == null ? 0l : lastTime)) < 900000L){
            	return;
            }
        }
        // The time is saved before the service starts, so a failed start still throttles the next
        // non-forced check.
        AppPrefs.putPref(this, "ver_upgrade_req_time", Long.valueOf(newCurrentTime));
        
		try{
			// 开启更新检测服务
			updateIntent = new Intent(this, UpdateService.class);
	        this.startService(updateIntent);
			
		}catch(Exception | Error e){}
	}
	
	/**
	 * 加载并显示广告，优先使用本地缓存的广告数据
	 */
	private void loadAd() {
		// ad_show 2, set by showAdDialog, clears the image and stops. ad_show 1 blocks the network
		// fetch below. A load failure resets it to 0 so the next resume retries.
		String adInfo = AppPrefs.getStringPref(this, "ad_info");
		int adShow = AppPrefs.getIntPref("ad_show", 0);
		
		Type type = new TypeToken<RespDataBase<AdResp>>(){}.getType();
		
		if(adShow == 2){
			if(this.adImage != null){
				this.adImage.setImageBitmap(null);
			}
			return;
		}
		
		// A parseable cache holding an advert returns here whether or not it qualifies; an empty
		// or unparseable cache falls through to the fetch.
		if((adInfo != null && adInfo.trim().length() > 0)){
			RespDataBase<AdResp> adRespData = JsonUtils.b(adInfo, type);
			if(adRespData != null && adRespData.getDatas() != null 
					&& adRespData.getDatas().getObj() != null){
				final AdInfo adInfo2 = adRespData.getDatas().getObj();
				
				Integer adType = adInfo2.getAdvertiseType();
				adShowTime = adInfo2.getShowTime();
	        	Integer adShowType = adInfo2.getShowType();
	        	
	        	// Cached adverts need type 1, a non-null show type and a positive show time. The
	        	// runtime class of AppManager.b() must be exactly IndexActivity2, not a subclass.
	        	if(adType != null && adType.intValue() == 1 && adShowType != null && adShowTime > 0){
	        		if(AppManager.b().getClass() == IndexActivity2.class){
	        			ImageLoader.a(this.adImage, adInfo2.getAdvertiseUrl(), true, new BitmapLoadCallBack<ImageView>(){
		        			@Override
		        			public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
		        				// 显示广告
		        				showAdDialog(adInfo2, bitmap);
		        			}
		        			
		        			@Override
		        			public void onLoadFailed(ImageView arg0, String arg1, Drawable arg2) {
		        				// 加载失败，重置展示状态
		        				AppPrefs.putPref(IndexActivity2.this, "ad_show", Integer.valueOf(0));
		        			}
		        		});
	        		}
	        	}
	        	return;
			}
		}
		
		// Fetched adverts skip the type-1 test that the cached path applies; they need only a show
		// type and a positive show time.
		if(adShow != 1)
			AdManager.a(new AdManager.AdCallback(){
				@Override
				public void a(AdInfo adInfo) {
					Integer adShowType = adInfo.getShowType();
					adShowTime = adInfo.getShowTime();
		        	
		        	if(adShowType != null && adShowTime > 0){
		        		if(AppManager.b().getClass() == IndexActivity2.class){
		        			ImageLoader.a(adImage, adInfo.getAdvertiseUrl(), true, new BitmapLoadCallBack<ImageView>(){
			        			@Override
			        			public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
			        				// 显示广告
			        				showAdDialog(adInfo, bitmap);
			        			}
			        			
			        			@Override
			        			public void onLoadFailed(ImageView arg0, String arg1, Drawable arg2) {
			        				// 加载失败，重置展示状态
			        				AppPrefs.putPref(IndexActivity2.this, "ad_show", Integer.valueOf(0));
			        			}
			        		});
		        		}
		        	}
				}
			}, 2, null);
	}
	
	/**
	 * 显示广告View
	 */
	private void showAdDialog(final AdInfo adInfo, Bitmap bitmap){
    	// The advert is marked shown and the cache cleared before the view is built, so the next
    	// loadAd returns early instead of showing it again.
    	AppPrefs.putPref(this, "ad_show", Integer.valueOf(2));
    	AppPrefs.putPref(this, "ad_info", "");// 清空缓存的广告数据
    	AdManager.a(null, 1, null);
    		
		// 展示广告
		final View view = View.inflate(IndexActivity2.this, R.layout.act_ad_info, null);
		final View imgLayout = (View) view.findViewById(R.id.imgLayout);
		final ImageView img = (ImageView) imgLayout.findViewById(R.id.img);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		img.setImageBitmap(bitmap);
		
		final String openUrl = adInfo.getOpenUrl();
		// A URL needs more than 8 characters after trimming to become clickable; shorter values
		// leave the image inert.
		if(openUrl != null && openUrl.trim().length() > 8){
			img.setClickable(true);
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// A null or 1 open type launches ACTION_VIEW for the URL; any other value
					// opens WebActivity with "title" and "url" extras.
					if(adInfo.getOpenType() == null || adInfo.getOpenType().intValue() == 1){
						//浏览器打开
						Intent intent = new Intent(Intent.ACTION_VIEW);
						
						intent.setData(Uri.parse(openUrl));
						IndexActivity2.this.startActivity(intent);
					}else{
						//APP内打开
						Intent intent = new Intent(getBaseContext(), WebActivity.class);
						intent.putExtra("title", "资讯信息");
						intent.putExtra("url", openUrl);
						IndexActivity2.this.startActivity(intent);
					}
				}
			});
		}
		
		// If AppManager.h() is 1080, the cap is 864. A 1000x600 advert becomes 864 x
		// (864*600/1000) = 864x518; a 500x700 advert fits and is kept. Missing sizes give
		// 864x1296.
		int adWidth = adInfo.getWidth();
		int adHeight = adInfo.getHeight();
		int width = 0, height = 0;
		int screenWidth = (AppManager.h()*4)/5;
		if(adWidth >= 1 && adHeight >= 1){
			width = adWidth;
			height = adHeight;
			if(width > screenWidth){
				
				if(height < 1)
					height = (int) (width*1.5);// 默认比例 3:2
				
				height = screenWidth*height/width;
				width = screenWidth;
			}
		}else{
			width = screenWidth;
			height = (int) (width*1.5);// 默认比例 3:2
		}

		// Reuses the inflated params when present; the cast requires imgLayout's params to be
		// FrameLayout ones.
		FrameLayout.LayoutParams adImgLayoutParams = (FrameLayout.LayoutParams) imgLayout.getLayoutParams();
		if(adImgLayoutParams == null){
			adImgLayoutParams = new FrameLayout.LayoutParams(width, height);
		}else{
			adImgLayoutParams.width = width;
			adImgLayoutParams.height = height;
		}
		imgLayout.setLayoutParams(adImgLayoutParams);
		// The image gets LinearLayout params, so its parent inside imgLayout must be a
		// LinearLayout.
		img.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		int adMargin = DensityUtils.a(this, 15.0F);
		
		// The outer view is adMargin taller than the image so the advert keeps that extra room in
		// the dialog.
		view.setLayoutParams(new ViewGroup.LayoutParams(width, height+adMargin));
		DialogUtils.showADDialog(view);
	}
	
	/**
	 * 提交事务，失败时改用允许状态丢失的提交
	 */
	private boolean commitTransaction(FragmentTransaction transaction){
		// Commits normally unless state is already saved, and retries with state loss if commit
		// throws. It returns false only for a null transaction or when both attempts fail.
		boolean committed = false;
		if (transaction != null) {
			try {
				if (fragmentManager.isStateSaved())
					transaction.commitAllowingStateLoss();
				else
					transaction.commit();
				committed = true;
			} catch (Exception e) {
				try {
					transaction.commitAllowingStateLoss();
					committed = true;
				} catch (Exception ex) {
				}
			}
		}
		return committed;
	}
}
