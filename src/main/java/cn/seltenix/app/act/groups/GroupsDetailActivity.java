/*
 * Shows one group's detail screen: a header with the icon, name, fan and post counts, description
 * and up to five member avatars, plus three tabs for two post lists and a member list. The group
 * comes from the launching Intent as a serialized object, a numeric ID or a string ID. It is bound
 * at once with placeholder counts, then refreshed by a detail request whose response rebinds
 * everything. Every request goes through doPost with a request code, and the three http callbacks
 * branch on that code. The groupsInfo field is the state that every action reads, and it is
 * replaced whenever a detail response arrives.
 */
package cn.seltenix.app.act.groups;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.adapter.FragmentPageAdapter;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.my.MyGroupsActivity;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserInfoCache;
import cn.seltenix.app.fragment.groups.GroupMembersFragment;
import cn.seltenix.app.fragment.groups.GroupsPageFragment;
import cn.seltenix.app.fragment.groups.PostListFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.YksHashMap;
import cn.seltenix.app.model.groups.GroupUserInfo;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.groups.GroupsObj;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.GroupsCacheUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.ShareUtils;
import cn.seltenix.app.utils.UiHelper;
import cn.seltenix.app.utils.ViewTextUtils;
import cn.seltenix.app.utils.push.GetuiMsgDispatcher;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.viewpagerindicator.TabPageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：圈子详情页
 */
public class GroupsDetailActivity extends BaseActivity {

	private TabPageIndicator tabIndicator;
	private ViewPager viewPager;

	/**
	 * Created in initTabs: the first with list type 1, the second with type 2. They are null until
	 * then, so bindGroupInfo and onResume check them before use.
	 */
	private PostListFragment topicFragment, topicFragmentTwo;
	private GroupMembersFragment memberFragment;
	
	private FragmentPageAdapter pagerAdapter;

	/**
	 * Built by loadGroupFromIntent, which finishes the activity when it cannot build one, and
	 * replaced by each successful detail response (request code 4001).
	 */
	GroupsInfo groupsInfo;
	boolean menuToggled = false;
	
    private View addPostBtn;
	FloatingActionMenu rightBtn;
	private FloatingActionButton addTextBtn, addVoiceBtn;
	View shadow, tip;

    private Toolbar toolbar;
    private ImageView rightView;
	
	private Button joinBtn;
	private ImageView logo, hotFlag;
	private TextView groupName, fansNum, postNum;
	TextView remark;
	Button remarkMoreBtn;
	
	/**
	 * Slots 1 to 5 show the first five entries of the group's user list, in list order.
	 */
	private View userTitleLayout, userLayout, user1Layout, user2Layout, user3Layout, user4Layout, user5Layout;
	private ImageView user1Logo, user2Logo, user3Logo, user4Logo, user5Logo;
    private ImageView user1Vip, user2Vip, user3Vip, user4Vip, user5Vip;
    private TextView user1Name, user2Name, user3Name, user4Name, user5Name;
	private ImageView userFestivalLogo1,userFestivalLogo2,userFestivalLogo3,userFestivalLogo4,userFestivalLogo5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_groups_detail);
	}
	/**
	 * Passes the whole current group object to the edit screen as the groupsInfo extra.
	 */
	final void manageGroup(){
    	AnalyticsHelper.trackEvent("hlq_group_detail_onclick","圈子管理");
    	Intent i= new Intent(this,GroupsEditActivity.class);
    	i.putExtra("groupsInfo", groupsInfo);
    	startActivity(i);
    	
	}

	/**
	 * Builds a fresh set of fragments on every call. An existing adapter is reused and given the
	 * new fragments, so loading another group through onNewIntent replaces the tabs rather than
	 * stacking them. The titles list must stay in the same order as the fragments list.
	 */
	private void initTabs() {
		List<BaseFragment> mFragments = new ArrayList<BaseFragment>();
		List<String> mTitles = new ArrayList<String>();

		mTitles.add("最新帖子");
		mTitles.add("精华帖子");
		mTitles.add("成员列表");
		topicFragment = PostListFragment.newInstance(1, groupsInfo);
		topicFragmentTwo = PostListFragment.newInstance(2, groupsInfo);
		memberFragment = GroupMembersFragment.newInstance(groupsInfo);
		mFragments.add(topicFragment);
		mFragments.add(topicFragmentTwo);
		mFragments.add(memberFragment);

		if (pagerAdapter == null) {
			pagerAdapter = new FragmentPageAdapter(this.getSupportFragmentManager(), mFragments);
		}else{
			pagerAdapter.setFragments(mFragments);
		}
		pagerAdapter.setTitles(mTitles);
		viewPager.setAdapter(pagerAdapter);
		// The indicator reads its tabs from the pager, so it is bound only after the adapter is
		// set.
		tabIndicator.setViewPager(viewPager);
	}

	/**
	 * Returns silently when the user is not logged in. A successful join comes back under request
	 * code 4002.
	 */
	private void joinGroup() {
		if (!((BaoMingApp) getApplication()).isLoggedIn())
			return;

		Map<String, Object> _params = new HashMap<String, Object>();
		_params.put("groupID", groupsInfo.getGroupID());
		doPost(true, ReqApi.GroupApi.ADD_GROUP, _params, null, 4002);
	}
	
	/**
	 * Sends the ID, name and type flag. A successful quit comes back under request code 4003.
	 */
	final void quitGroup(){
    	AnalyticsHelper.trackEvent("hlq_group_detail_onclick","退出圈子");
		Map<String, Object> _params = new HashMap<String, Object>();
		_params.put("groupID", groupsInfo.getGroupID());
		_params.put("groupName", groupsInfo.getGroupName());
		_params.put("typeFlag", groupsInfo.getTypeFlag());
		doPost(true, ReqApi.GroupApi.QUIT_GROUP, _params, null, 4003);
	}

	/**
	 * The type token lets the response be parsed as a GroupsObj, which the 4001 branch of
	 * httpReqSuccess casts to. A 4001 data error closes the screen.
	 */
	private void loadGroupDetail() {
		if (groupsInfo == null) {
			return;
		}
		Type type = new GroupsObjTypeToken(this).getType();
		Map<String, Object> _params = new HashMap<String, Object>();
		_params.put("groupID", groupsInfo.getGroupID());
		doPost(false, ReqApi.GroupApi.GROUPDETAILS, _params, type, 4001);
	}
		/**
		 * The share link is the base group link with the group ID appended, for example the base
		 * followed by 42 for group 42.
		 */
		final void shareGroup(){
		AnalyticsHelper.trackEvent("hlq_group_detail_onclick","分享");
    	ShareUtils.shareGroup(groupsInfo, ReqApi.WebApi.groupsLink+groupsInfo.getGroupID(), groupsInfo.getGroupName(), "看看我在示例App发现了什么", groupsInfo.getIconURL());
	}
	
	/**
	 * Nothing in this class enables the button again, so it stays disabled for the rest of this
	 * activity's life.
	 */
	private void disableVoiceButton() {
		addVoiceBtn.setEnabled(false);
	}

	final void openMemberEdit() {
    	AnalyticsHelper.trackEvent("hlq_group_detail_onclick", "圈子成员管理");
    	Intent i = new Intent(this, GroupsMemberEditActivity.class);
		i.putExtra("groupsInfo", groupsInfo);
		i.putExtra("type", 1);
		startActivity(i);
	}

	/**
	 * Shows a confirm dialog. The confirm button runs GroupJoinRunnable; cancel passes no action.
	 */
	final void confirmDisband() {
    	AnalyticsHelper.trackEvent("hlq_group_detail_onclick","解散圈子");
		DialogUtils.showDialog("提示", "确定要解散圈子？", "取消", "确定", null, new GroupJoinRunnable(this));
	}
	
	@Override
	public Map<String, Object> getPageParams() {
		// Without a group there are no page parameters, and null is returned.
		if(groupsInfo != null){
			return new YksHashMap().put("groupID",groupsInfo.getGroupID());
		}
		return null;
	}
	
	@Override
	public boolean httpReqDataError(final int reqcode, String resultCode, String msg) {
		if (reqcode == 4001){
			finish();
			DialogUtils.showToast(msg);
			return false;
		}
		if (reqcode == 4006){ //已禁止发布语音评论
			this.disableVoiceButton();
			if (resultCode.equals("hlq-groups-034")){
				return false;
			}
			DialogUtils.showToast(msg);
			return false;
		}
		return super.httpReqDataError(reqcode, resultCode, msg);
	}
	@Override
	public boolean httpReqError(final int reqcode, String msg) {
		if (reqcode == 4006){ //已禁止发布语音评论
			DialogUtils.showToast(msg);
			this.disableVoiceButton();
			return false;
		}
			return super.httpReqError(reqcode, msg);
	}
	@Override
	public void httpReqSuccess(final RespDataBase data, final boolean loadedFromCache, final int reqcode) {
		if (reqcode == 4001) {
			// 圈子详情加载完成
			if (data != null && data.getDatas() != null) {
				// A null payload leaves the current groupsInfo and UI unchanged.
				GroupsObj obj = (GroupsObj) data.getDatas();
				this.groupsInfo = obj.getObj();
				// 刷新界面
				bindGroupInfo(true);
			}
			return;
		}
		if (reqcode == 4002) {
			// The group is marked as joined locally before the reload, so the cache entry added
			// next already carries the joined state.
			groupsInfo.setJoin(true);
			GroupsCacheUtils.addGroupToCache(groupsInfo);
			BaoMingApp app = (BaoMingApp) getApplication();
			if (app != null) {
				app.registerClass(GroupsPageFragment.class);
				app.registerClass(GroupsActivity.class);
				app.registerClass(GroupsListActivity.class);
			}
			AppPrefs.putPrefTracked(this, "groups_has_care", true, true);
			// 加入圈子成功，则刷新当前界面以及圈子页
			loadGroupDetail();
			return;
		}
		if (reqcode == 4003) {
			// 退出了圈子，则删除圈子，并刷新当前界面以及圈子页
			GroupsCacheUtils.removeGroupFromCache(groupsInfo.getGroupID());
			BaoMingApp app = (BaoMingApp) getApplication();
			if (app != null) {
				app.registerClass(GroupsPageFragment.class);
				app.registerClass(GroupsActivity.class);
				app.registerClass(GroupsListActivity.class);
			}
			loadGroupDetail();
			return;
		}
		if (reqcode == 4004) {
			// 删除了圈子
			GroupsCacheUtils.removeGroupFromCache(groupsInfo.getGroupID());
			finish();
			DialogUtils.showToast(data.getMessage());
			BaoMingApp app = (BaoMingApp) getApplication();
			app.registerClass(GroupsPageFragment.class);
			app.registerClass(GroupsActivity.class);
			app.registerClass(MyGroupsActivity.class);
			return;
		}
		if (reqcode == 4005) {
			// The 4005 request is sent only from publishPost when the profile extension is
			// incomplete. Success marks it complete, so later posts skip the check.
			UserInfoCache.markExtendComplete();
			Intent i = new Intent(this, GroupsPostAddActivity.class);
			i.putExtra("groups",groupsInfo);
			ActivityLauncher.launch(i);
			return;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 新的intent有可能与当前看到的圈子不一样，则覆盖该intent
        if (intent != null) {
        	Long groupId = null;
        	try {
        		// getLongExtra returns -1 when the extra is missing, and that value falls through
        		// to the string check below.
        		groupId = intent.getLongExtra("groupID", -1);
        	} catch (Exception e) {
        	}
        	if (groupId == null || groupId < 1) {
        		try {
        			String id = intent.getStringExtra("groupID");
        			if (id != null) {
        				groupId = Long.parseLong(id);
        			}
        		} catch (Exception e1) {
        		}
        	}
        	GroupsInfo gi = null;
        	// The serialized object is consulted only when no positive ID was found. Without an ID
        	// or an object, the current screen is kept.
        	if (groupId == null || groupId < 1) {
        		gi = (GroupsInfo)intent.getSerializableExtra("groupsInfo");
	        	if (gi == null || gi.getGroupID() == null) {
	        		return;
	        	}
        	}
        	if (groupId != null && groupId.equals(groupsInfo.getGroupID())) {
        		return;
        	}
        	if (gi != null && gi.getGroupID() != null) {
	        	if (groupsInfo.getGroupID().equals(gi.getGroupID())) {
	        		return;
	        	}
        	}
        	if (viewPager != null) {
        		viewPager.setCurrentItem(0);
        	}
        	DialogUtils.showProgressDialog();
        	loadGroupFromIntent(intent);
        }
	}

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) getApplication();
        if (app.unregisterClass(GroupsDetailActivity.class)) {
            loadGroupDetail();
        }
        if (app.unregisterClass(PostListFragment.class)) {
        	if (topicFragment != null) {
        		topicFragment.onBeforeLoad();
        	}
        }
        if (app.unregisterClass(GroupMembersFragment.class)) {
        	if (memberFragment != null) {
        		memberFragment.onBeforeLoad();
        	}
        }
        if (app.removePageCache(GroupsDetailActivity.class, "voice")) {
        	if (topicFragment != null) {
        		topicFragment.refreshAdapter();
        	}
        	if (topicFragmentTwo != null) {
        		topicFragmentTwo.refreshAdapter();
        	}
        }
        if (app != null && app.removePageCache(PostListFragment.class, "voice")) {
        	if (topicFragment != null) {
        		topicFragment.refreshAdapter();
        	}
        	if (topicFragmentTwo != null) {
        		topicFragmentTwo.refreshAdapter();
        	}
        }
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    }
    
    @Override
	public void initData() {
    	Intent intent = getIntent();
    	if (intent == null) {
    		return;
    	}
    	loadGroupFromIntent(intent);
	}
	
    @Override
    public void initViews() {
   	 	// header_toolbar is inflated into the toolbar, so the join button and the menu icon are
   	 	// looked up in that inflated view. The local rightView shadows the field, which is set
   	 	// through this.
   	 	toolbar = (Toolbar) findViewById(R.id.toolbar);
        View rightView = getLayoutInflater().inflate(R.layout.header_toolbar, toolbar);
        this.joinBtn = (Button) rightView.findViewById(R.id.joinBtn);
        this.rightView = (ImageView) rightView.findViewById(R.id.rightView);
		logo = (ImageView) findViewById(R.id.logo);
		hotFlag = (ImageView) findViewById(R.id.hotFlag);
		groupName = (TextView) findViewById(R.id.groupName);
		fansNum = (TextView) findViewById(R.id.fansNum);
		remark = (TextView) findViewById(R.id.remark);
		remarkMoreBtn = (Button) findViewById(R.id.remarkMoreBtn);
		postNum = (TextView) findViewById(R.id.postNum);

		userTitleLayout = findViewById(R.id.userTitleLayout);
		userLayout = findViewById(R.id.userLayout);
		user1Layout = findViewById(R.id.user1Layout);
		user2Layout = findViewById(R.id.user2Layout);
		user3Layout = findViewById(R.id.user3Layout);
		user4Layout = findViewById(R.id.user4Layout);
		user5Layout = findViewById(R.id.user5Layout);
		user1Logo = (ImageView) findViewById(R.id.user1Logo);
		user2Logo = (ImageView) findViewById(R.id.user2Logo);
		user3Logo = (ImageView) findViewById(R.id.user3Logo);
		user4Logo = (ImageView) findViewById(R.id.user4Logo);
		user5Logo = (ImageView) findViewById(R.id.user5Logo);
	    user1Vip = (ImageView) findViewById(R.id.user1Vip);
        user2Vip = (ImageView) findViewById(R.id.user2Vip);
        user3Vip = (ImageView) findViewById(R.id.user3Vip);
        user4Vip = (ImageView) findViewById(R.id.user4Vip);
        user5Vip = (ImageView) findViewById(R.id.user5Vip);
		user1Name = (TextView) findViewById(R.id.user1Name);
		user2Name = (TextView) findViewById(R.id.user2Name);
		user3Name = (TextView) findViewById(R.id.user3Name);
		user4Name = (TextView) findViewById(R.id.user4Name);
		user5Name = (TextView) findViewById(R.id.user5Name);
        userFestivalLogo1 = (ImageView) findViewById(R.id.userFestivalLogo1);
        userFestivalLogo2 = (ImageView) findViewById(R.id.userFestivalLogo2);
        userFestivalLogo3 = (ImageView) findViewById(R.id.userFestivalLogo3);
        userFestivalLogo4 = (ImageView) findViewById(R.id.userFestivalLogo4);
        userFestivalLogo5 = (ImageView) findViewById(R.id.userFestivalLogo5);
        
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		// The tab background depends on the API level, with the cut-off at 23.
		if (Build.VERSION.SDK_INT >= 23) {
			tabIndicator.setTabBackgroundResource(R.drawable.indicator_item_bg_style_3);
		} else {
			tabIndicator.setTabBackgroundResource(R.drawable.indicator_item_bg_style_4);
		}
		viewPager = (ViewPager) findViewById(R.id.pager);
		
	     addPostBtn = findViewById(R.id.addPostBtn);
		// The post button, the floating menu, the shadow and the tip start hidden. bindGroupInfo
		// later shows either the floating menu or the single post button, depending on the user's
		// role.
		addPostBtn.setVisibility(View.GONE);
		
		rightBtn = (FloatingActionMenu) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);
		addTextBtn = (FloatingActionButton) findViewById(R.id.addTextBtn);
		addVoiceBtn = (FloatingActionButton) findViewById(R.id.addVoiceBtn);
		
		shadow = findViewById(R.id.shadow);
		tip = findViewById(R.id.tip);
		shadow.setVisibility(View.GONE);
		tip.setVisibility(View.GONE);
		
		rightBtn.setOnMenuToggleListener(new GroupMenuToggleListener(this));
	}

	@Override
    public boolean onClick(View view) {
    	if (super.onClick(view)){
    		return true;
    	}
        int id = view.getId();
        if (id == R.id.shadow){
			rightBtn.close(false);
    		return true;
        } else if (id == R.id.addTextBtn || id == R.id.addPostBtn) {
			BaoMingApp app = ActivityLauncher.getCurrentApp();
			if (app == null || !app.isLoggedIn()){
				return true;
			}
			if (!UiHelper.canPostDefault()){
				return true;
			}
			if (groupsInfo != null && !groupsInfo.getJoin()) {
				DialogUtils.showToast("您尚未加入该圈子，请先加入圈子再发帖");
				return true;
			}
			publishPost();
			rightBtn.close(false);
    		return true;
        } else if (id == R.id.addVoiceBtn) {
			BaoMingApp app = ActivityLauncher.getCurrentApp();
			if (app == null || !app.isLoggedIn()){
				return true;
			}
			if (!UiHelper.canPostDefault()){
				return true;
			}
        	Intent i = new Intent(this, GroupsVoicePostAddActivity.class);
        	i.putExtra("groups", this.groupsInfo);
			startActivity(i);
			rightBtn.close(false);
    		return true;
        } else if (id == R.id.right_layout) {
        	if (groupsInfo == null){
        		return true;
        	}
			if (!groupsInfo.getJoin()){
				onClick(joinBtn);
			} else{
				onClick(rightView);
			}
			return true;
        } else if (id == R.id.joinBtn) {
			// 加入圈子
			this.joinGroup();
			return true;
        } else if (id == R.id.rightView || id == R.id.right_layout) {
			// The icon array and the label array are parallel, so adding an option means adding an
			// icon at the same index. Owners get four options, joined members two, and others only
			// share.
			if (groupsInfo.getCreater().equals(GroupsInfo.GROUP_OWNER)) {
				// 是圈主显示分享，移除成员，基本信息编辑，解散圈子
				String[] _options = new String[]{"分享圈子", "移除成员", "信息修改", "解散圈子"};
				DialogUtils.showPopuMenu(new int[]{R.mipmap.ic_share_style_1, R.mipmap.ic_del_user, R.mipmap.ic_edit_group, R.mipmap.ic_disband}, _options, new GroupDetailMenuListener(this));
			} else {
				if (groupsInfo.getJoin()) {
					// 显示分享，退出圈子
					String[] _options = new String[]{"分享圈子", "退出圈子"};
					DialogUtils.showPopuMenu(new int[]{R.mipmap.ic_share_style_1, R.mipmap.ic_quit_group}, _options, new GroupDetailSimpleMenuListener(this));
				} else {
					// 未加入的成员，显示分享
					String[] _options = new String[]{"分享圈子"};
					DialogUtils.showPopuMenu(new int[]{R.mipmap.ic_share_style_1}, _options, new GroupDetailSingleMenuListener(this));
				}
			}
			return true;
        } else if (id == R.id.remarkMoreBtn) {
			// The button's own text serves as the expanded or collapsed state: 100 lines means
			// expanded, 2 lines collapsed.
			if("查看全部".equals(remarkMoreBtn.getText())){
				remark.setMaxLines(100);
				remarkMoreBtn.setText("收起");
			}else if("收起".equals(remarkMoreBtn.getText())){
				remark.setMaxLines(2);
				remarkMoreBtn.setText("查看全部");
			}
			return true;
		} else if (id == R.id.rightBtn){
			if (((BaoMingApp)this.getApplication()).isLoggedIn()){
				if(this.groupsInfo != null){
					if(!groupsInfo.getJoin()){
						DialogUtils.showToast("您尚未加入该圈子，请先加入圈子再发帖");
						return true;
					}
				}
				if (!UiHelper.canPostDefault()){
					return true;
				}
				AnalyticsHelper.trackEvent("hlq_group_detail_onclick","发帖");
			 	Intent i = new Intent(this, GroupsPostAddActivity.class);
				i.putExtra("groups",this.groupsInfo);
				startActivityForResult(i, 4002);

			}
			return true;
		}
		
		return false;
    }

    /**
     * When the profile extension is incomplete, only a check request (4005) is sent, and its
     * success branch opens the editor. Otherwise the editor opens directly, as long as a group is
     * loaded.
     */
    public void publishPost() {
		if (!((BaoMingApp) getApplication()).isLoggedIn())
			return;
		if (!UserInfoCache.getInstance().isExtendComplete()) {
			doPost(ReqApi.GroupApi.CHECK_INFO, null, null, 4005);
		} else {
			if (groupsInfo == null) {
				return;
			}
			Intent i = new Intent(this, GroupsPostAddActivity.class);
			i.putExtra("groups", groupsInfo);
			ActivityLauncher.launch(i);
		}
	}

	@SuppressWarnings("deprecation")
	private void bindGroupInfo(boolean allValid) {
		// 基本信息，用于页面
		ImageLoader.loadThumbnailW75(logo, groupsInfo.getIconURL());
		logo.setOnClickListener(new GroupsDetailIconListener(this));
		groupName.setText(groupsInfo.getGroupName());
		if (allValid) {
			if (groupsInfo.getUserNum() != null) {
				fansNum.setText("粉丝：" + groupsInfo.getUserNum());
			}
			if (groupsInfo.getPostNum() != null) {
				postNum.setText("帖子：" + groupsInfo.getPostNum());
			}
		} else {
			fansNum.setText("粉丝：加载中...");
			postNum.setText("帖子：加载中...");
		}
		// Only one of the toolbar controls is visible: the join button for non-members, the menu
		// icon for members.
		if (!groupsInfo.getJoin()) {	// 没有加入时显示加入按钮
			joinBtn.setVisibility(View.VISIBLE);
			rightView.setVisibility(View.GONE);
		} else {						// 有加入时显示分享、退出等按钮
			joinBtn.setVisibility(View.GONE);
			rightView.setVisibility(View.VISIBLE);
		}
		if (groupsInfo.getIsHot() != null
				&& GroupsInfo.HOT_YES.equals(groupsInfo.getIsHot())) {
			hotFlag.setVisibility(View.VISIBLE);
		} else {
			hotFlag.setVisibility(View.GONE);
		}
		Integer creater = groupsInfo.getCreater();
		Integer authFlag = UserInfoCache.getInstance().getAuthFlag();
		// Owners and users with auth flag 2 get the floating menu, and everyone else gets the
		// single post button. Both phone-binding branches give the same result.
		if (creater != null && creater.equals(GroupsInfo.GROUP_OWNER)) {
			// 圈主
			if (topicFragment != null){
				topicFragment.setOwner(true);
			}

			if (topicFragmentTwo != null){
				topicFragmentTwo.setOwner(true);
			}
			Long typeId = groupsInfo.getTypeID();
			// Prompts the owner to pick a category when the type ID is null or 0. On the first
			// bind the prompt is skipped because the data is not yet from the server.
			if ((typeId == null || typeId == 0) && allValid) {
				DialogUtils.showDialog("提示", "给圈子选个分类吧", "取消", "确定", null, new GroupsDetailManageTask(this));
			}
			this.rightBtn.setVisibility(View.VISIBLE);
			this.addPostBtn.setVisibility(View.GONE);

		} else if (authFlag != null && authFlag == 2){
			// 管理员
			this.rightBtn.setVisibility(View.VISIBLE);
			this.addPostBtn.setVisibility(View.GONE);
		} else if (!ViewTextUtils.isCharSequenceEmpty(LoginInfoCache.getInstance().getBindPhone())){
			// 已绑定手机
			this.rightBtn.setVisibility(View.GONE);
			this.addPostBtn.setVisibility(View.VISIBLE);
		} else {
			// 未绑定手机
			this.rightBtn.setVisibility(View.GONE);
			this.addPostBtn.setVisibility(View.VISIBLE);
		}
		String text = groupsInfo.getRemark();
		if (text == null || text.length() == 0) {
			if (allValid) {
				text = "暂无详情";
			} else {
				text = "加载中...";
			}
		}
		this.remark.setText(text);
		//解决收起按钮问题
		remark.post(new GroupsDetailCollapseTask(this));
		List<GroupUserInfo> userLis = groupsInfo.getGroupUserList();
		// All slots are reset first, so a rebind with fewer members hides the leftovers. With 3
		// members, slots 1 to 3 show and slots 4 and 5 stay INVISIBLE, keeping their space. With 0
		// members the whole row and its title are GONE.
		userLayout.setVisibility(View.GONE);
		userTitleLayout.setVisibility(View.GONE);
		user1Layout.setVisibility(View.INVISIBLE);
		user2Layout.setVisibility(View.INVISIBLE);
		user3Layout.setVisibility(View.INVISIBLE);
		user4Layout.setVisibility(View.INVISIBLE);
		user5Layout.setVisibility(View.INVISIBLE);
		if (!ListUtils.isEmpty(userLis)) {
			
			userLayout.setVisibility(View.VISIBLE);
			userTitleLayout.setVisibility(View.VISIBLE);
			if (userLis.size() >= 1) {
				user1Layout.setVisibility(View.VISIBLE);
				bindUserItem(userLis.get(0), user1Layout, user1Logo, user1Vip, user1Name,userFestivalLogo1);
				user1Layout.setOnClickListener(new GroupsDetailFirstMemberListener(this, userLis));
			}
			if (userLis.size() >= 2) {
				user2Layout.setVisibility(View.VISIBLE);
				bindUserItem(userLis.get(1), user2Layout, user2Logo, user2Vip, user2Name,userFestivalLogo2);
				user2Layout.setOnClickListener(new GroupsDetailSecondMemberListener(this, userLis));
			}
			if (userLis.size() >= 3) {
				user3Layout.setVisibility(View.VISIBLE);
				bindUserItem(userLis.get(2), user3Layout, user3Logo, user3Vip, user3Name,userFestivalLogo3);
				user3Layout.setOnClickListener(new GroupsDetailThirdMemberListener(this, userLis));
			}
			if (userLis.size() >= 4) {
				user4Layout.setVisibility(View.VISIBLE);
				bindUserItem(userLis.get(3), user4Layout, user4Logo, user4Vip, user4Name,userFestivalLogo4);
				user4Layout.setOnClickListener(new GroupsDetailFourthMemberListener(this, userLis));
			}
			if (userLis.size() >= 5) {
				user5Layout.setVisibility(View.VISIBLE);
				bindUserItem(userLis.get(4), user5Layout, user5Logo, user5Vip, user5Name,userFestivalLogo5);
				// The fifth slot's click is handled by UserProfileClickListener, unlike the
				// per-slot listener classes used for the first four.
				user5Layout.setOnClickListener(new UserProfileClickListener(this, userLis));
			}
		}
	}
	

	/**
	 * Builds the group from, in order: the serialized object, a positive long ID, or a positive ID
	 * parsed from a string. For example, a string "abc" fails to parse, groupId stays -1, and the
	 * activity finishes. Then it handles any push notification data, binds placeholders, requests
	 * the detail and builds the tabs.
	 */
	private void loadGroupFromIntent(Intent intent) {
		// 从intent中获取圈子信息初始化界面
		groupsInfo = (GroupsInfo) intent.getSerializableExtra("groupsInfo");
		if (groupsInfo == null) {
        	Long groupId = null;
        	try {
        		groupId = intent.getLongExtra("groupID", -1);
        	} catch (Exception e) {
        	}
        	if (groupId != null && groupId > 0) {
        		groupsInfo = new GroupsInfo();
        		groupsInfo.setGroupID(groupId);
        	} else {
	        	String id = intent.getStringExtra("groupID");
	        	if (id != null && id.length() > 0) {
		        	try {
		        		groupId = Long.parseLong(id);
		        	} catch (Exception e1) {
		        	}
		        	if (groupId != null && groupId > 0) {
		        		groupsInfo = new GroupsInfo();
		        		groupsInfo.setGroupID(groupId);
		        	}
	        	}
        	}
		}
		if (groupsInfo == null) {
			finish();
			return;
		}
		GetuiMsgDispatcher.handleNotificationIntent(intent);
		bindGroupInfo(false);
		loadGroupDetail();
		initTabs();
	}

	/**
	 * Returns without changes when the entry or its user data is missing. The caller has already
	 * made the slot visible, so it keeps whatever it showed before.
	 */
	private void bindUserItem(GroupUserInfo userInfo, View layout, ImageView logo, ImageView vipView, TextView nameView, ImageView festivalLogoView) {
		if (userInfo == null) {
			return;
		}
		UserExtendDO user = userInfo.getUserExtendDO();
		if (user == null) {
			return;
		}
		layout.setVisibility(View.VISIBLE);
		ImageLoader.loadAvatar(logo, user.getLogo());
		vipView.setVisibility(View.GONE);
		// The VIP badge shows only when the identify flag is exactly 1.
		if (user.getIdentifyFlag() != null
				&& user.getIdentifyFlag() == 1) {
			vipView.setVisibility(View.VISIBLE);
		}
        if (nameView != null) {
            nameView.setText(user.getNickName());
            // The owner name colour is applied only in the first slot. Owners placed in later
            // slots get black text like everyone else.
            if (nameView == user1Name && userInfo.getCreaterFlag().equals(GroupsInfo.GROUP_OWNER)) {
                nameView.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
            } else {
                nameView.setTextColor(DeviceUtils.getColor(R.color.black));
            }
        }
		ImageLoader.loadImageOrHide(festivalLogoView, user.getUserLogo());
	}

	@Override
    public String getPageName() {
        return "圈子详情";
    }
}
