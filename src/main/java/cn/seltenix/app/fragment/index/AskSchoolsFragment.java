/*
 * Lets a user browse and subscribe to schools. Signed-in users with subscriptions see one tab page
 * per subscribed school; everyone else gets a searchable, pageable school list, picks schools into
 * a bottom strip and submits them together. Each request carries a numeric flag, and every reply
 * arrives in initView, which branches on it: 4002 for subscribed schools, 4003 for the first
 * unfiltered query (read from cache slot 1007 first), 4004 for searches and further pages, and
 * 4005 for the submit. Paging state lives in pageInfo, which is set to null before any request
 * that must start at page 1.
 */
package cn.seltenix.app.fragment.index;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.school.MySubscribeActivity;
import cn.seltenix.app.adapter.FragmentViewPageAdapter;
import cn.seltenix.app.adapter.school.SchoolTypeAdapter;
import cn.seltenix.app.adapter.school.SchoolAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.fragment.groups.GroupsPageFragment;
import cn.seltenix.app.fragment.school.SchoolPageFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.school.AskSchoolInfo;
import cn.seltenix.app.model.school.SchoolType;
import cn.seltenix.app.model.school.SubscribeQueryResp;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.UiUtils;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;
import com.viewpagerindicator.TabPageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AskSchoolsFragment extends BaseFragment implements
		SchoolAdapter.OnSchoolActionListener, XXListView.XXListViewListener {
	private View loadingLayout;
	private View loadingTopLayout;
	private View defaultLayout;
	private FrameLayout.LayoutParams defaultLayoutParams;
	private TabPageIndicator tabIndicator;
	private ViewPager viewPager;
	private FragmentViewPageAdapter pageAdapter;
	private View addSubscribeLayout;
	private ListView typeListView;

	private TextView schoolTypeView; // 选择学校类型的控件
	private View typeListLayout;
	private EditText searchEdit; // 查找
	private XXListView listView;
	private TextView tipView;
	private View bottomLayout;
	private LinearLayout selectedSchoolLayout;
	private Button submitBtn;

	private List<AskSchoolInfo> schools; // 查询到的学校
	private List<AskSchoolInfo> subscribedSchools; // 订阅的的学校
	private List<AskSchoolInfo> selectedSchools = new ArrayList<AskSchoolInfo>(); // 选中的学校
	private List<SchoolType> schoolTypes; // 学校类型
	/**
	 * -1 stands for the 全部 entry added by addAllSchoolType and means no type filter is sent.
	 */
	private Long schoolTypeId = -1L;
	private String searchKeyword; // 查询学校的关键字
	private PageInfo pageInfo;
	private SchoolAdapter schoolAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_schools, null);
		initViews(); // 初始化视图
		loadData(); // 加载数据

		return rootView;
	}

	private void initViews() {
		loadingLayout = findView(R.id.loadingLayout);
		loadingTopLayout = findView(R.id.loadingTopLayout);
		defaultLayout = findView(R.id.defaultLayout);
		defaultLayoutParams = (FrameLayout.LayoutParams) defaultLayout.getLayoutParams();
		tabIndicator = (TabPageIndicator) findView(R.id.indicator);
		tabIndicator.setTabBackgroundResource(R.drawable.indicator_item_bg_style_2);
		tabIndicator.setTabColorId(R.color.groups_index_tab_text_color2);
		tabIndicator.setTabTextSize(14f);
		viewPager = (ViewPager) findView(R.id.pager);
		addSubscribeLayout = findView(R.id.addSubscribeLayout);
		schoolTypeView = (TextView) findView(R.id.schoolType);
		searchEdit = (EditText) findView(R.id.search);
		listView = (XXListView) findView(R.id.listView);
		listView.setXXListViewListener(this);
		listView.setPullLoadEnable(false);
		tipView = (TextView) findView(R.id.tip);
		bottomLayout = findView(R.id.bottomLayout);
		selectedSchoolLayout = (LinearLayout) findView(R.id.selSchoolLayout);
		submitBtn = (Button) findView(R.id.submitBtn);
		typeListLayout = findView(R.id.typeListLayout);
		// The type list is optional in the layout, so every later use checks typeListLayout for
		// null.
		if (typeListLayout != null) {
			typeListView = (ListView) typeListLayout.findViewById(R.id.typeListView);
		}

		// 搜索栏
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() { // 控制搜索栏
							@Override
							public boolean onEditorAction(TextView v,
									int actionId, KeyEvent event) {
								if (actionId == EditorInfo.IME_ACTION_SEARCH) {
									AppUtils.hideSoftInput(searchEdit);
									searchKeyword = searchEdit.getText().toString()
											.trim(); // 点击搜索
									// A new search must start from page 1, so the paging state is
									// dropped before loading.
									pageInfo = null;
									loadSchools(searchKeyword); // 加载学校的信息
									return true;
								}
								return false;
							}
						});

		// 搜索栏点击事件
		searchEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 去掉学校类型
				if (typeListLayout != null) {
					typeListLayout.setVisibility(View.GONE);
				}
			}
		});
	}

	// 加载学校
	private void loadSchools(String keyword) {
		// A request is skipped only when there is no keyword and schoolTypeId is null; with the
		// default -1, an empty search still goes out unfiltered.
		if ((keyword == null || keyword.trim().length() == 0) && (schoolTypeId == null)) { // 判断关键字是否是空的
			return;
		}

		Type respType = new TypeToken<RespDataBase<SubscribeQueryResp>>(){}.getType();
		Map<String, Object> params = new HashMap<String, Object>();

		// Example: pageInfo null, keyword abc, type 3 gives curPage 1, schoolName abc, schoolType
		// 3; with type -1 the schoolType entry is left out.
		if (pageInfo == null) { // 判断pageInfo是否是空的
			params.put("curPage", 1);
		} else {
			params.put("curPage", pageInfo.nextPageNo());
		}
		if (keyword != null && keyword.trim().length() > 0) { // 判断关键字是否有长度
			params.put("schoolName", keyword);
		}
		if (schoolTypeId != null && schoolTypeId != -1L) {
			params.put("schoolType", schoolTypeId);
		}

		// Flag 4004 routes the reply to the school branch of initView without clearing
		// searchKeyword.
		doPost(false, ReqApi.SchoolApi.QUERY, params, respType, 4004);
	}

	// 设置布局的样式
	private void setLoadingState(boolean isSub) {
		// Hides both loading layers and switches between the tab pager (isSub false) and the
		// add-subscription list (isSub true); the list view is shown either way.
		loadingTopLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		
		if (isSub == true) { // 是否显示添加订阅的布局
			defaultLayout.setVisibility(View.GONE);
			addSubscribeLayout.setVisibility(View.VISIBLE);
		} else {
			defaultLayout.setVisibility(View.VISIBLE);
			addSubscribeLayout.setVisibility(View.GONE);
		}
		
		listView.setVisibility(View.VISIBLE);
	}

	// 取消选中学校
	private void unselectSchool(AskSchoolInfo school) {
		if (typeListLayout != null) { // 去掉学校类型的选择栏
			typeListLayout.setVisibility(View.GONE);
		}
		
		// The first loop removes the chip and the list entry at the same index, relying on
		// selectSchool appending both together; the second clears the added mark on the matching
		// adapter row, if that row is loaded.
		if (selectedSchools.size() != 0) {
			// 从选中学校中移除指定学校
			for (int i = 0; i < selectedSchools.size(); i++) {
				if (selectedSchools.get(i).getXueXiaoID().longValue() == school.getXueXiaoID().longValue()) {
					selectedSchoolLayout.removeViewAt(i);
					selectedSchools.remove(i);
					break;
				}
			}
			
			// 修改学校的填入状态
			for (int i = 0; i < schoolAdapter.getCount(); i++) {
				if (schoolAdapter.getItem(i).getXueXiaoID().longValue() == school.getXueXiaoID().longValue()) {
					schoolAdapter.getItem(i).setAdd(false);
					break;
				}
			}
			schoolAdapter.notifyDataSetChanged();
		}
	}

	// 选择学校
	private void selectSchool(AskSchoolInfo school, int position) {
		if (typeListLayout != null) { // 去掉学校类型的显示
			typeListLayout.setVisibility(View.GONE);
		}
			
		if (selectedSchoolLayout != null) { // 判断selectedSchoolLayout是否是空的
			// The strip is emptied before the first chip is added, so its children line up index
			// for index with selectedSchools.
			if (selectedSchools.size() == 0) {
				selectedSchoolLayout.removeAllViews();
			}
			
			selectedSchools.add(school);
			
			View selectedSchoolItemLayout = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.list_groups_imgs_with_del_item, null); // 图片的布局
		
			// Each chip is 60dp square with a 5dp margin on every side, converted to pixels for
			// this device.
			int widthOrHeight = UiUtils.dip2px(AppUtils.getContext(), 60);
			int margin = UiUtils.dip2px(AppUtils.getContext(), 5);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthOrHeight, widthOrHeight); // 设置图片的大小
			layoutParams.setMargins(margin, margin, margin, margin); // 设置图片的边界
		
			// 设置图片布局及其大小
			selectedSchoolItemLayout.setLayoutParams(layoutParams); 
			ImageView logoView = (ImageView) selectedSchoolItemLayout.findViewById(R.id.img);
			LinearLayout delLayout = (LinearLayout) selectedSchoolItemLayout.findViewById(R.id.delLayout);
			ImageLoader.loadImage(logoView, school.getLogo()); // 显示图片
		
			// The school rides on the delete view's tag so the click handler knows which chip was
			// tapped.
			delLayout.setTag(school); // 设置标签
			selectedSchoolLayout.addView(selectedSchoolItemLayout); // 将图片添加到selectedSchoolLayout中
			bottomLayout.setVisibility(View.VISIBLE); // 显示学校选择界面
			// position is the row index in schoolAdapter, as passed in by onSchoolAdd.
			schoolAdapter.getItem(position).setAdd(true); // 修改学校的填入状态
			schoolAdapter.notifyDataSetChanged();
			
			// 图片中删除控件的点击事件
			delLayout.setOnClickListener(new View.OnClickListener() { 
				@Override
				public void onClick(View view) {
					AskSchoolInfo school = (AskSchoolInfo) view.getTag(); // 从删除控件中取出学校
					unselectSchool(school);
					// Once the last chip is gone the bottom bar is hidden.
					if (selectedSchools.size() == 0) {
						bottomLayout.setVisibility(View.GONE);
						selectedSchools.clear();
					}
				}
			});
		}
	}

	// 加载数据
	private void loadData() {
		BaoMingApp app = getApp();
		if (app != null) {
			// Signed-in users first fetch their subscriptions (4002); anyone else goes straight to
			// the school query. Without an app object nothing loads.
			if (app.isLoggedIn() == true) { 
				loadSubscribedSchools(); // 加载已选院校的信息
			} else { 
				loadSchoolsWithFallback(); // 加载学校
			}
		}
	}

	// 加载已选的学校
	private void loadSubscribedSchools() {
		Type respType = new TypeToken<RespDataBase<SubscribeQueryResp>>(){}.getType();
		Map<String, Object> params = new HashMap<String, Object>();
		doPost(false, ReqApi.SchoolApi.MYSUBSCHOOL, params, respType, 4002);
	}

	// 设置viewpager
	private void setupViewPager() {
		List<BaseFragment> fragments = new ArrayList<BaseFragment>();
		List<String> titles = new ArrayList<String>();
		
		for (int i = 0; i < subscribedSchools.size(); i++) { // 将学校页面创建
			SchoolPageFragment f = new SchoolPageFragment();
			f.setSchoolInfo(subscribedSchools.get(i));
			fragments.add(f); // 将学校页面视图加入到fragments中
			titles.add(subscribedSchools.get(i).getSchoolName()); // 将学校的名字加入到titles中
		}

		// The previous adapter is released before a new one replaces it on the pager.
		if (pageAdapter != null) {
			pageAdapter.release();
		}

		// viewPager与其适配器绑定
		pageAdapter = new FragmentViewPageAdapter(
				getChildFragmentManager(), fragments);
		pageAdapter.setTitles(titles);
		viewPager.setAdapter(pageAdapter);
		tabIndicator.setViewPager(viewPager, true);

		setLoadingState(false); // 设置布局的样式
	}

	// 先读缓存再请求学校列表
	private void loadSchoolsWithFallback() {
		final Type respType = new TypeToken<RespDataBase<SubscribeQueryResp>>(){}.getType();
		// 1007 is the cache slot that cacheData assigns to 4003 replies; the Runnable posts the
		// page-1 query and also asks for school types through needType.
		loadCacheThenRequest(1007, respType, 4003, new Runnable() {
			@Override
			public void run() {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("curPage", 1);
				params.put("needType", true);
				doPost(false, ReqApi.SchoolApi.QUERY, params, respType, 4003);
			}
		});
	}

	// 添加全部
	private void addAllSchoolType() {
		if (schoolTypes == null) {
			schoolTypes = new ArrayList<SchoolType>();
		}
		
		SchoolType schoolType = new SchoolType();
		schoolType.setTypeId(-1L);
		schoolType.setTypeName("全部");
		// Placed at index 0, so the first entry in the type picker maps to id -1.
		schoolTypes.add(0, schoolType); // 加入到schoolTypes的首位
	}

	@Override
	public void onSchoolClick(AskSchoolInfo school) {
		if (school != null) {
			if (typeListLayout != null) { // 去掉学校类型
				typeListLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onSchoolAdd(AskSchoolInfo school, int position) {
		if (typeListLayout != null) { // 去掉学校类型
			typeListLayout.setVisibility(View.GONE);
		}
		
		BaoMingApp app = AppUtils.getApp();
		// Selecting needs a signed-in user as decided by checkLogin; with no app object nothing is
		// selected.
		if (app != null && app.checkLogin()) {
			selectSchool(school, position); // 选择学校
		}
	}

	@Override
	public String getTitle() {
		return "订阅院校";
	}

	@Override
	public int cacheData(String stateCode, RespDataBase data, final int type) {
		if (type == 4003) {
			return 1007;
		}

		return 0;
	}

	@Override
	public void reload() {
		// Runs only when this class was marked for refresh. It then resets the selection, the type
		// filter, the search text and the paging before loading again.
		if (getApp().needRefresh(getClass())) { // 判断是否需要刷新
			loadingLayout.setVisibility(View.VISIBLE); // 设置布局样式
			loadingTopLayout.setVisibility(View.VISIBLE);
			defaultLayout.setVisibility(View.GONE);
			addSubscribeLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			
			selectedSchools.clear(); // 清除学校的选择
			if (schoolTypes != null) { 
				schoolTypes.clear(); // 清除学校的类型
			}
			schoolTypeView.setText("全部"); // 设置学校类型为“全部”
			schoolTypeId = -1L;
			searchEdit.setText("");

			pageInfo = null; // 重置分页信息

			loadData(); // 加载数据
		}
	}

	@Override
	public String getPageName() {
		return "招办";
	}

	@Override
	public boolean httpReqError(int flag, String message) {
		// Failures of the subscribed-school request and the first query show the error layout and
		// return false; tapping errorHttpReqLayout calls loadData again.
		if (flag == 4003 || flag == 4002) {
			showErrorLayout(flag);
			return false;
		}
		return super.httpReqError(flag, message);
	}

	@Override
	public void initView(RespDataBase resp, boolean requestDataIsCache,
			final int type) {
		if (type == 4002) { // 加载已选院校
			// A null reply, or one without data, leaves the views as they are.
			if (resp != null && resp.getDatas() != null) {
				subscribedSchools = ((SubscribeQueryResp) resp.getDatas()).getList(); // 获取已选院
				subscribedSchools = ListUtils.filterList(subscribedSchools);

				// 判断关注的学校是否是空的
				if (subscribedSchools == null || subscribedSchools.size() == 0) {
					pageInfo = null;
					loadSchoolsWithFallback(); // 加载学校
				} else {
					setupViewPager(); // 加载已选学校的VIewPager
				}
			}
		} else if (type == 4004 || type == 4003) { // 加载未选的学校
			// Only the unfiltered first load clears the keyword. Search and paging replies keep it,
			// so load-more and refresh stay filtered by name.
			if (type == 4003) {
				searchKeyword = null;
				searchEdit.setText(""); // 清除查找的关键字
			}
			// Both school replies switch to the add-subscription layout, even when they hold no
			// data.
			setLoadingState(true);

			if (resp != null && resp.getDatas() != null) {
				listView.setVisibility(View.VISIBLE);
				tipView.setVisibility(View.GONE);

				pageInfo = ((SubscribeQueryResp) resp.getDatas()).getPage();
				schools = ((SubscribeQueryResp) resp.getDatas()).getList();
				
				// 学校类型
				List<SchoolType> types = ((SubscribeQueryResp) resp.getDatas()).getObj();
				// Types are replaced only when the reply carries some, so a reply without them
				// keeps the earlier list and its 全部 entry.
				if (types != null && types.size() > 0) {
					schoolTypes = ((SubscribeQueryResp) resp.getDatas()).getObj();
					addAllSchoolType();
				}
				
				if (schools != null && schools.size() != 0) {
					listView.setVisibility(View.VISIBLE);
					tipView.setVisibility(View.GONE);
					schools = ListUtils.mergeSelected(schools, selectedSchools);
					
					// 学校的适配器
					if (schoolAdapter == null) {
						schoolAdapter = new SchoolAdapter(AppUtils.getContext(), schools);
						schoolAdapter.setOnSchoolActionListener(this);
						listView.setAdapter(schoolAdapter);
					} else {
						// A first page, or a reply without page info, replaces the rows; later
						// pages are appended. Example: onRefresh sets pageInfo null, the request
						// asks for page 1, and that reply replaces the list.
						if (pageInfo == null || pageInfo.isFirstPage()) {
							schoolAdapter.setList(schools);
						} else {
							schoolAdapter.addList(schools);
						}
					}
					
					// Only non-empty replies update the list's page info.
					listView.setPageInfo(pageInfo); // 设置listView的页数信息
				} else {
					listView.setVisibility(View.GONE);
					tipView.setVisibility(View.VISIBLE);
				}
			} else {
				listView.setVisibility(View.GONE);
				tipView.setVisibility(View.VISIBLE);
			}
		} else if (type == 4005) {
			// After a successful submit, this page and GroupsPageFragment are both marked for
			// refresh. Because this class was just marked, the reload below passes its needRefresh
			// check and resets the screen.
			DialogUtils.showToast(resp.getMessage()); // 吐文字
			selectedSchools.clear(); // 清除已选的学校
			pageInfo = null;
			BaoMingApp app = AppUtils.getApp();
			app.markRefresh(getClass());
			
			// 标记需要刷新的页面
			app.markRefresh(GroupsPageFragment.class);
			
			reload(); // 重新加载
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId(); // 获取视图的ID
		
		// 去掉学校的类型
		if (typeListLayout != null) { 
			typeListLayout.setVisibility(View.GONE);
		}
		
		// right_layout, rightView and topRightBtn all open MySubscribeActivity.
		if (id == R.id.right_layout || id == R.id.rightView) { // 我的订阅页面
			Intent intent = new Intent(AppUtils.getContext(), MySubscribeActivity.class);
			AppUtils.startActivity(intent);
		} else if (id == R.id.errorHttpReqLayout) {
			loadData();
		} else if (id == R.id.submitBtn) { // 提交选中的院校
			// 没有学校则提示
			if (selectedSchools == null || selectedSchools.size() == 0) {
				DialogUtils.showToast("您尚未选择院校");
				return;
			}

			// While isSubmitting is set, the click ends without posting.
			if (isSubmitting) {
				return;
			}

			// The ids go out as a set under list, and the reply comes back as 4005.
			Set<Long> ids = ListUtils.getSchoolIds(selectedSchools); // 从selectedSchools中取出id
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("list", ids);

			doPost(false, ReqApi.SchoolApi.ADDSUBSCRIBE, params, null, 4005); // 提交订阅
		} else if (id == R.id.topRightBtn) { // 我订阅页面
			Intent intent = new Intent(AppUtils.getContext(), MySubscribeActivity.class);
			AppUtils.startActivity(intent);
		} else if (id == R.id.schoolType) {
			// 学校类型
			if (typeListLayout != null && schoolTypes != null) {
				// The type picker can open only after some reply has supplied schoolTypes.
				final List<String> schoolTypeNames = ListUtils.toNameList(schoolTypes); // 取出学校类型的名字
				
				if (schoolTypeNames != null) {
					if (loadingLayout != null) {
						loadingLayout.setVisibility(View.GONE);
					}
						
					typeListLayout.setVisibility(View.VISIBLE); // 显示学校类型列表
					typeListView.setAdapter(new SchoolTypeAdapter(getBaseActivity(), schoolTypeNames));
					
					// 修改学校类型
					typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
							if (schoolTypeNames != null && schoolTypeNames.size() > position) {
								String schoolTypeName = schoolTypeNames.get(position);
								String currentSchoolTypeName = schoolTypeView.getText().toString();
								// position indexes both schoolTypeNames and schoolTypes; the id is
								// taken even when the name is unchanged.
								schoolTypeId = schoolTypes.get(position).getTypeId();
								typeListLayout.setVisibility(View.GONE);
									
								// 判断是否改变状态
								if (!currentSchoolTypeName.equals(schoolTypeName)) {
									loadingLayout.setVisibility(View.VISIBLE);
									loadingTopLayout.setVisibility(View.GONE);
									listView.setVisibility(View.GONE);
									schoolTypeView.setText(schoolTypeName); // 修改学校类型的名字
									pageInfo = null;
									loadSchools(searchKeyword); // 加载学校
								}
							}
						}
					});
				}
			}
		}
	}

	@Override
	public void onLoadMore() {
		// loadSchools asks for pageInfo.nextPageNo() when pageInfo is set, keeping the current
		// keyword and type.
		loadSchools(searchKeyword);
	}

	@Override
	public void onRefresh() {
		// Dropping pageInfo makes the shared load path ask for page 1.
		pageInfo = null;
		onLoadMore();
	}
}
