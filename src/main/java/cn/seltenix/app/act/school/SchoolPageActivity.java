/*
 * Shows one school's page: a list header with the school's picture, name, tags, intro and action
 * buttons, and below it a paged list of info items filtered by type tabs. initView builds the
 * header and list, then initData reads the "school" extra and asks for the school index (action
 * 4001). When that arrives it fills indexObj, extendInfo, typeList and subscribed, and
 * bindSchoolInfo draws the header, builds the tabs and calls onRefresh, which pages the info list
 * through onLoadMore (4002). All responses come back to onRequestSuccess and are told apart by
 * action id; subscribe (4004), unsubscribe (4003) and follow (4006) requests come from header
 * clicks. The subscribed flag and the label on careText must agree for a subscribe toggle to do
 * anything.
 */
package cn.seltenix.app.act.school;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.bm.SchoolProfAddActivity;
import cn.seltenix.app.act.my.MyLetterDetailActivity;
import cn.seltenix.app.adapter.InfoListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.fragment.index.SubscribedCollegesFragment;
import cn.seltenix.app.fragment.school.MySubscribeFragment;
import cn.seltenix.app.fragment.school.MySubscribeHotFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.info.InfoPageQueryResp;
import cn.seltenix.app.model.school.AskSchoolInfo;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.model.school.index.SchoolExtendInfo;
import cn.seltenix.app.model.school.index.SchoolIndexObj;
import cn.seltenix.app.model.school.index.SchoolIndexResp;
import cn.seltenix.app.model.school.index.SchoolTypeInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.CommonUtils;
import cn.seltenix.app.utils.AppState;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.CartBadgeUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.guidebuy.InfoReadUtils;
import cn.seltenix.app.utils.ImageLoader;

/**
 * Acts as the click listener for the info list and as the pull refresh and load-more listener for
 * the XXListView.
 */
public class SchoolPageActivity extends BaseActivity implements InfoListAdapter.OnItemClickListener, XXListView.XXListViewListener {

	private TextView titleView;
	private TextView rightView;
	private View titleLayout;
	private XXListView listView;
	private InfoListAdapter adapter;
	private TextView tipView;
	private View loadingView;
	/**
	 * Rows of the most recent info page response only, not the whole list built up so far.
	 */
	private List<InfoListItem> infoList;
	/**
	 * Paging state from the last info response; null means the next load asks for page 1 and
	 * rebuilds the adapter.
	 */
	private PageInfo pageInfo;
	
	private View headerView;
	private ImageView schoolBg;
	private ImageView logo;
	private TextView schoolNameView;
	private TextView careText;
	private TextView tag1View;
	private TextView tag2View;
	private TextView tag3View;
	private TextView subscribeNumView;

	private View telLayout;
	private View onlineLayout;
	private View addGroupsLayout;
	private View bmLayout;
	
	private TextView introView;
	private TextView moreView;
	
	private View tabLayout;
	
	private LinearLayout newsTypeLayout;
	
	/**
	 * Index response object; it holds the attend flag that decides whether chat needs a follow
	 * first.
	 */
	private SchoolIndexObj indexObj;
	/**
	 * Null until the index response arrives; header buttons that need it ignore taps until then.
	 */
	private SchoolExtendInfo extendInfo;
	private List<SchoolTypeInfo> typeList;
	/**
	 * Null until the index response arrives, and subscribe taps are ignored while it is null.
	 */
	private Boolean subscribed;
	
	private AskSchoolInfo school;
	/**
	 * Scroll distance in pixels past which the compact title bar is shown.
	 */
	private int topBannerHeight = 0;
	/**
	 * Selected info type id; 0 stops onLoadMore from sending anything. Starts at 1 until the first
	 * tab's id replaces it.
	 */
	private Long typeId = 1L;

	/**
	 * 头部各按钮点击
	 */
	@Override
	public boolean onClick(View v) {
		// Ids handled by the base class stop here.
		if (super.onClick(v)) {
			return true;
		}
		int id = v.getId();
		if (id == R.id.telLayout) {
			if (extendInfo == null) return true;
			
			String tel = extendInfo.getContact();
			if (tel == null || tel.trim().length() == 0) {
				DialogUtils.showToast("该学校暂无联系电话");
				return true;
			}
			if (school != null) {
				AnalyticsHelper.trackEvent("sch_page_call", school.getXueXiaoMC());
			}
			// ACTION_DIAL throws if no app can handle the tel: URI; the catch turns that into a
			// toast.
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + tel));
				startActivity(intent);
			} catch (Exception e) {
				DialogUtils.showToast("该学校电话不正确");
			}
			return true;
		} else if (id == R.id.more) {
			if (extendInfo == null) return true;
			Intent intent = new Intent(AppUtils.getContext(), SchoolIntroActivity.class);
			intent.putExtra("intro", extendInfo.getIntro());
			AppUtils.startActivity(intent);
			return true;
		}
		// Every branch below needs a logged-in user; the phone and intro branches above do not.
		if (!AppUtils.getApp().checkLogin()) {
			return true;
		}
		if (id == R.id.onlineLayout) {
			if (extendInfo == null) return true;
			AnalyticsHelper.trackEvent("sch_page_ask", school.getXueXiaoMC());
			
			// Chat needs advFlag 1. With chatFlag 1 the ask screen opens instead. Otherwise the
			// attend flag decides: null means the server lacks the feature, 2 or 3 counts as
			// following, and any other value asks to follow first (request 4006), with the chat
			// opened after that succeeds.
			Integer advFlag = extendInfo.getAdvFlag();
			if (advFlag != null && advFlag == 1) {
				if (extendInfo.getChatFlag() != null && extendInfo.getChatFlag() == 1) {
					startAskProf();
					return true;
				}
				Integer attend = indexObj.getAttendFLag();
				if (attend == null) {
					DialogUtils.showToast("后台服务暂未升级，院校私聊暂不能使用");
					return true;
				}
				if (attend != 2 && attend != 3) {
					DialogUtils.showDialog("提示", "您还未关注该院校，关注后才可以聊天，确定关注吗？", "取消", "确定", null, new Runnable() {
						@Override
						public void run() {
							requestChatAttend(extendInfo.getChatUser());
						}
					});
					return true;
				}
				startChat(extendInfo.getChatUser());
			} else {
				DialogUtils.showToast("该院校暂不支持在线咨询！");
			}
			return true;
		} else if (id == R.id.addGroupsLayout) {
			if (school == null) return true;
			if (extendInfo == null) return true;
			AnalyticsHelper.trackEvent("sch_page_group", school.getXueXiaoMC());
			
			Intent intent = new Intent(this, SchoolGroupsListActivity.class);
			intent.putExtra("schoolID", school.getXueXiaoID());
			intent.putExtra("schoolName", extendInfo.getSchoolName());
			startActivity(intent);
			return true;
		} else if (id == R.id.bmLayout) {
			if (school == null) return true;
			SchoolInfo schoolInfo = school.toBMSchoolInfo();
			if (schoolInfo == null) return true;
			AnalyticsHelper.trackEvent("sch_page_bm", school.getXueXiaoMC());
			
			Intent intent = new Intent(AppUtils.getContext(), SchoolProfAddActivity.class);
			intent.putExtra("school", schoolInfo);
			startActivity(intent);
			return true;
		} else if (id == R.id.careText || id == R.id.right_layout || id == R.id.rightView) {
			if (school == null || subscribed == null) return true;
			if (careText == null) return true;
			
			// Does nothing while isloading is set, so repeated taps don't send duplicate requests.
			if (isloading) return true;
			if (!subscribed && careText.getText().equals("订阅")) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("schoolID", school.getXueXiaoID());
				request(false, ReqApi.SchoolApi.subscribeSchool, params, null, 4004);
			} else if (subscribed && careText.getText().equals("退订")) {
        		// The first Runnable is the cancel action and does nothing.
        		DialogUtils.showDialog("提示", "您确定要取消订阅该院校吗", "取消", "确定", new Runnable() {
        			@Override
        			public void run() {
        			}
        		}, new Runnable() {
        			@Override
        			public void run() {
        				Map<String, Object> params = new HashMap<String, Object>();
        				params.put("schoolID", school.getXueXiaoID());
        				request(false, ReqApi.SchoolApi.unsubscribeSchool, params, null, 4003);
        			}
        		});
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Opens the letter screen for chatUser, unless the value stored under "yks_userId" matches
	 * that user, in which case nothing opens.
	 */
	private void startChat(Long chatUser) {
		String yksUserId = UserSession.getStoredValue("yks_userId");
		if (yksUserId.equals(chatUser.toString())) return;
    	Intent it = new Intent(SchoolPageActivity.this, MyLetterDetailActivity.class);
    	it.putExtra("userID", chatUser);
    	AppUtils.startActivity(it);
	}
	
	/**
	 * Sends the follow request; its success (4006) opens the chat.
	 */
	private void requestChatAttend(Long chatUser) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("toUser", chatUser);
		request(false, ReqApi.SchoolApi.attendUser, params, null, 4006);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_school_page);
	}

	@Override
	public void initView() {
		// Read once here so the scroll listener can compare against it on every scroll event.
		topBannerHeight = (int)getResources().getDimension(R.dimen.top_blanner_height);
		
		loadingView = findViewById(R.id.loading);
		listView = (XXListView) findViewById(R.id.listView);
		listView.setPullLoadEnable(false);
		listView.setHeaderDividersEnabled(false);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			// Shows the title bar once the list has scrolled past the banner and hides it again
			// above that point.
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				int distance = getListScrollY();
				if (distance > topBannerHeight) {
					titleLayout.setVisibility(View.VISIBLE);
				} else {
					titleLayout.setVisibility(View.GONE);
				}
			}
		});
		tipView = (TextView) findViewById(R.id.tip);

		titleLayout = findViewById(R.id.titleLayout);
		if (titleLayout != null) {
			titleLayout.setVisibility(View.GONE);
			titleView = (TextView) titleLayout.findViewById(R.id.title);
			rightView = (TextView) titleLayout.findViewById(R.id.rightView);
			if (titleView != null) {
				titleView.setText("院校详情");
			}
			if (rightView != null) {
				rightView.setText("订阅");
			}
		}

		// Removes a header left by an earlier call so headers don't pile up if initView runs
		// again.
		if (headerView != null) {
			listView.removeHeaderView(headerView);
		}
		headerView = View.inflate(AppUtils.getContext(), R.layout.layout_school_page_header, null);
		listView.addHeaderView(headerView);
		schoolBg = (ImageView) headerView.findViewById(R.id.schoolBg);
		logo = (ImageView) headerView.findViewById(R.id.logo);
		schoolNameView = (TextView) headerView.findViewById(R.id.schoolName);
		careText = (TextView) headerView.findViewById(R.id.careText);
		tag1View = (TextView) headerView.findViewById(R.id.tag1);
		tag2View = (TextView) headerView.findViewById(R.id.tag2);
		tag3View = (TextView) headerView.findViewById(R.id.tag3);
		subscribeNumView = (TextView) headerView.findViewById(R.id.subscribeNum);

		telLayout = headerView.findViewById(R.id.telLayout);
		onlineLayout = headerView.findViewById(R.id.onlineLayout);
		addGroupsLayout = headerView.findViewById(R.id.addGroupsLayout);
		bmLayout = headerView.findViewById(R.id.bmLayout);
		
		introView = (TextView) headerView.findViewById(R.id.intro);
		moreView = (TextView) headerView.findViewById(R.id.more);

		tabLayout = headerView.findViewById(R.id.tabLayout);
		newsTypeLayout = (LinearLayout) headerView.findViewById(R.id.newsTypeLayout);
		// Starts with no data; the first info page response puts a new adapter in its place.
		adapter = new InfoListAdapter(AppUtils.getContext(), null, false);
		adapter.setOnItemClickListener(this);
		listView.setXXListViewListener(this);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Opens the ask screen with the school converted to SchoolInfo; does nothing if either is
	 * null.
	 */
	private void startAskProf() {
		if (school == null) return;
		final SchoolInfo schoolInfo = school.toBMSchoolInfo();
		if (schoolInfo == null) return;
		Intent intent = new Intent(AppUtils.getContext(), AskActivity.class);
	    intent.putExtra("school", schoolInfo);
	    startActivity(intent);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		if (intent == null)
			return;
		// The page cannot work without this extra, so it closes when the extra is missing.
		school = (AskSchoolInfo) intent.getSerializableExtra("school");
		if (school == null) {
			finish(); // 提前退出
			return;
		}
		// Shows the passed name right away, before the index response can replace it with the
		// server's name.
		schoolNameView.setText(school.getXueXiaoMC());
		loadSchoolIndex();
	}

	@Override
	public void onRefresh() {
		if (school == null) return;
		// Clearing pageInfo makes onLoadMore ask for page 1 and makes the response rebuild the
		// adapter.
		pageInfo = null; // 首页从第一页加载
		onLoadMore();
	}

	public String getRefreshEventName() {
		return null;
	}

	@Override
	public void onLoadMore() {
		if (typeId == 0) return;
		Type type = new TypeToken<RespDataBase<InfoPageQueryResp>>() {}.getType();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("colTypeID", typeId);
		params.put("showFlag", 1);
		params.put("schoolID", school.getXueXiaoID());
		// Asks for page 1 after a refresh; otherwise asks for whatever nextPageNo returns for the
		// last response's page.
		params.put("curPage", pageInfo != null ? pageInfo.nextPageNo() : 1);
		request(false, ReqApi.InfoApi.infoPageQuery, params, type, 4002);
	}
	
	/**
	 * Estimates scroll offset as rows above the first visible one times that row's height, plus
	 * how far it is cut off. Example: position 2, height 100, top -30 gives 30 + 200 = 230.
	 */
	private int getListScrollY() {
		// 此处一定要注意, 当数据超过一屏, 滑到超过一屏的部分后，默认firstPosition就变了, 因此不能只取0号的firstPosition做为top，必须要取正在显示的第一条数据
        // 顶部收缩
        View firstChild = listView.getChildAt(0);
        if (firstChild == null) return 0;
        int firstPosition = listView.getFirstVisiblePosition();
        int top = firstChild.getTop();
        return -top + firstPosition * firstChild.getHeight();
	}

	private void loadSchoolIndex() {
		if (school == null) return;
		Long schoolID = school.getXueXiaoID();
		if (schoolID == null) return;
		// A missing id or one below 1 sends no request, so only the passed name shows.
		if (schoolID < 1) return;
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("schoolID", schoolID);
		Type type = new TypeToken<RespDataBase<SchoolIndexResp>>() {}.getType();
		request(false, ReqApi.SchoolApi.schoolIndex, params, type, 4001);
	}
	
	private void bindSchoolInfo() {
		if (extendInfo != null) {
			ImageLoader.loadImage(schoolBg, extendInfo.getImgs());
			ImageLoader.loadImageW120(logo, extendInfo.getLogo());

			final String schoolName = extendInfo.getSchoolName();
			// Copies the server's name into school so later analytics events and chat use it.
			school.setXueXiaoMC(schoolName);
			if (schoolName != null && schoolName.length() > 0) {
				schoolNameView.setText(schoolName);
			}
			// A null subscribed value shows the subscribe label.
			careText.setText(Boolean.TRUE.equals(subscribed) ? "退订" : "订阅");
			
			subscribeNumView.setText("" + extendInfo.getSubscribeNum() + "人订阅");

			// Shows up to three tags, each with a leading space; the tag views are hidden first so
			// fewer entries leave the rest hidden.
			List<String> list = CartBadgeUtils.toList(extendInfo.getSchoolTypeCompareList());
			tag1View.setVisibility(View.GONE);
			tag2View.setVisibility(View.GONE);
			tag3View.setVisibility(View.GONE);
			if (list != null && list.size() > 0) {
				tag1View.setVisibility(View.VISIBLE);
				tag1View.setText(" " + list.get(0));
			}
			if (list != null && list.size() > 1) {
				tag2View.setVisibility(View.VISIBLE);
				tag2View.setText(" " + list.get(1));
			}
			if (list != null && list.size() > 2) {
				tag3View.setVisibility(View.VISIBLE);
				tag3View.setText(" " + list.get(2));
			}
			
			final String intro = extendInfo.getIntro();
			// With no intro, a centred placeholder shows and the more link is hidden.
			if (intro == null || intro.trim().length() == 0) {
				introView.setText("暂无简介");
				introView.setGravity(Gravity.CENTER_HORIZONTAL);
				moreView.setVisibility(View.GONE);
			} else {
				introView.setVisibility(View.VISIBLE);
				moreView.setVisibility(View.VISIBLE);
				CommonUtils.setEllipsizeText(introView,2,intro);
			}
		}
		
		// Builds one 80x40 dp tab per type. Each tab's tag holds its type id and the first tab
		// starts highlighted.
		newsTypeLayout.setVisibility(View.VISIBLE);
		for (int i = 0; i < typeList.size(); i++) {
			View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.layout_school_news_type_item, null);
			int w = DeviceUtils.dpToPx(AppUtils.getContext(), 80.0F);
			int h = DeviceUtils.dpToPx(AppUtils.getContext(), 40.0F);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
			params.gravity = Gravity.CENTER;
			view.setLayoutParams(params);
			TextView tv = (TextView) view.findViewById(R.id.schoolTypeName);
			final String typeName = typeList.get(i).getTypeName();
			tv.setText(typeName);
			view.setTag(typeList.get(i).getTypeID());
			if (i == 0) {
				view.setBackgroundResource(R.drawable.indicator_item_bg_selected_style_2);
			}
			newsTypeLayout.addView(view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("typeName", typeName);
					if (school != null) {
						map.put("schoolName", school.getXueXiaoMC());
					}
					AnalyticsHelper.sendEvent("sch_page_info_type", map);
					
					// A tab with no id becomes type 0: it is highlighted but nothing loads.
					typeId = v.getTag() != null ? (Long) v.getTag() : 0L;
					resetTypeTabs();
					v.setBackgroundResource(R.drawable.indicator_item_bg_selected_style_2);
					if (typeId == 0) return;
					onRefresh();
				}
			});
		}
		// The first tab's id becomes the current type; an empty list or a null id keeps the
		// earlier typeId.
		if (typeList.size() > 0 && typeList.get(0).getTypeID() != null) {
			typeId = typeList.get(0).getTypeID();
		}
		// Loads page 1 for the chosen type. Pulling stays off until the info response turns it
		// back on.
		onRefresh();
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
	}
	
	/**
	 * Clears the highlight from every tab so the caller can highlight only the tapped one.
	 */
	private void resetTypeTabs() {
		for (int i = 0; i < newsTypeLayout.getChildCount(); i++) {
			newsTypeLayout.getChildAt(i).setBackgroundResource(R.color.white);
		}
	}

	/**
	 * 资讯点击入口
	 */
	@Override
	public void onItemClick(InfoListItem topic) {
		if (topic == null)
			return;
		// Opening and read tracking are left to InfoReadUtils.
		InfoReadUtils.open(topic);
	}

	@Override
	public void onRequestSuccess(RespDataBase response, boolean requested, int actionId) {
		// Any successful response hides the loading view and shows the list.
		loadingView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		if (actionId == 4005) {
			if (response == null || response.getDatas() == null) {
				return;
			}
		} else if (actionId == 4001) {
			if (response == null || response.getDatas() == null) {
				return;
			}
			// The index response fills the state that the click handlers and bindSchoolInfo rely
			// on.
			indexObj = ((SchoolIndexResp) response.getDatas()).getObj();
			if (indexObj == null) return;
			
			extendInfo = indexObj.getSchoolExtendInfo();
			if (titleView != null && extendInfo != null) {
				titleView.setText(extendInfo.getSchoolName());
			}
			typeList = indexObj.getTypeList();
			subscribed = indexObj.getSubscribe();
			// The title bar's right label switches only when subscribed is true.
			if (titleView != null && subscribed != null && subscribed) {
				rightView.setText("退订");
			}
			bindSchoolInfo();
		} else if (actionId == 4002) {
			if (response == null || response.getDatas() == null) {
				return;
			}
			// The order matters: pageInfo is checked before it is overwritten, so a refresh, where
			// pageInfo was null, drops the adapter and builds a new one from this page.
			infoList = ((InfoPageQueryResp) response.getDatas()).getList();
			if (pageInfo == null) {
				adapter = null;
			}
			pageInfo = ((InfoPageQueryResp) response.getDatas()).getPage();
			if (adapter == null) {
				adapter = new InfoListAdapter(AppUtils.getContext(), infoList, true);
				adapter.setOnItemClickListener(this);
				listView.setXXListViewListener(this);
				listView.setAdapter(adapter);
			} else {
				// A later page is appended; a first page replaces the rows.
				if (pageInfo != null && !pageInfo.isFirstPage()) {
					adapter.addData(infoList);
				} else {
					adapter.setData(infoList);
				}
			}
			// Load-more is on only while the server reports another page.
			if (pageInfo != null && pageInfo.hasNextPage()) {
				listView.setPullLoadEnable(true);
			} else {
				listView.setPullLoadEnable(false);
			}
			listView.setVisibility(View.VISIBLE);
			listView.setPullRefreshEnable(true);
			tipView.setVisibility(View.GONE);
		} else if (actionId == 4003) {
			// After unsubscribing, the page shows the server message and closes, then sets the
			// global change flag, resets the labels and asks the subscription screens to refresh.
			DialogUtils.showToast(response.getMessage());
			finish();
			AppState.subscribeChanged = true;
			careText.setText("订阅");
			if (titleView != null) {
				rightView.setText("订阅");
			}
			BaoMingApp app = AppUtils.getApp();
			if (app == null) return;
			app.notifyRefresh(SubscribedCollegesFragment.class);
			app.notifyRefresh(CollegesIndexActivity.class);
			app.notifyRefresh(MySubscribeHotFragment.class);
			app.notifyRefresh(MySubscribeFragment.class);
		} else if (actionId == 4004) {
			// After subscribing, the state and labels change here; listeners are notified only
			// when the app object exists.
			subscribed = true;
			careText.setText("退订");
			if (titleView != null) {
				rightView.setText("退订");
			}
			BaoMingApp app = AppUtils.getApp();
			if (app == null) return;
			AppState.subscribeChanged = true;
			app.notifyRefresh(SubscribedCollegesFragment.class);
			app.notifyRefresh(MySubscribeHotFragment.class);
			app.notifyRefresh(MySubscribeFragment.class);
		} else if (actionId == 4006) {
			DialogUtils.showToast("关注成功");
			// Setting attend to 3 lets later chat taps skip the follow prompt.
			indexObj.setAttendFLag(3);
			startChat(extendInfo.getChatUser());
		}
	}

	@Override
	public boolean onRequestError(int errorCode, String url) {
		return super.onRequestError(errorCode, url);
	}

	@Override
	public boolean onRequestFailed(int requestCode, String errorCode, String msg) {
		// If the index fails, the page closes with the server message; false is returned instead
		// of calling the base handler.
		if (requestCode == 4001) {
			finish();
			DialogUtils.showToast(msg);
			return false;
		} else if (requestCode == 4006) {
			DialogUtils.showToast("关注失败");
			return false;
		}
		// Other request failures go to the base handler.
		return super.onRequestFailed(requestCode, errorCode, msg);
	}
}
