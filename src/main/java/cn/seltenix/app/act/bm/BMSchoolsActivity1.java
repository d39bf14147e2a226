/*
 * Registration school screen that shows the full school list, local keyword filtering, type tabs
 * and date queries. loadData shows a cached full list when it parses, and otherwise or when the
 * entry is expired it requests a fresh one. Every response comes back through onRequestResult or
 * onRequestError, keyed by request code: 1001 is the full list, 1002 a query, and 1003 and 1004
 * open picker dialogs. onLogEvent writes raw events for 1001, 1003 and 1004 into CacheManager, and
 * the 1001 slot is the one loadData reads. schoolListPage holds the full page that filtering and
 * the type tabs read, while schools holds the list last taken from the cache or a query.
 */
package cn.seltenix.app.act.bm;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.bm.BMSchoolAdapter;
import cn.seltenix.app.adapter.bm.OnSchoolClickListener;
import cn.seltenix.app.api.ApiUrls;
import cn.seltenix.app.cache.CacheEntry;
import cn.seltenix.app.cache.CacheManager;
import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.ProfInfo;
import cn.seltenix.app.model.bm.ProfResp;
import cn.seltenix.app.model.bm.SchoolQueryResp;
import cn.seltenix.app.model.bm.SiteResp;
import cn.seltenix.app.model.bm.SiteSimpleInfo;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.model.school.SchoolListPageObj;
import cn.seltenix.app.model.school.SchoolListResp;
import cn.seltenix.app.model.school.SchoolType;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.ListItemUtils;
import cn.seltenix.app.utils.SchoolTypeUtils;
import cn.seltenix.app.widget.DateSelectDialog;
import cn.seltenix.app.widget.list.XXListView;
import cn.seltenix.app.widget.list.XXListViewListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.ListDialogHelper;

public class BMSchoolsActivity1 extends BaseActivity implements OnSchoolClickListener, XXListViewListener {
	
	XXListView listView;
	BMSchoolAdapter adapter;
	TextView emptyView;
	TextView titleView;
	View loadingView;
	RadioGroup typeRadioGroup;
	private EditText keywordInput;
	Button searchButton;
	
	/**
	 * Set from the cached page in loadData and replaced by 1002 query results; a 1001 network
	 * result does not write this field.
	 */
	private List<SchoolInfo> schools;
	/**
	 * Full page from the cache or a 1001 result; filterSchools returns early and the tabs hold
	 * only "all" until it is set.
	 */
	SchoolListPageObj schoolListPage;
	/**
	 * Milliseconds of the last accepted pull-to-refresh; it starts at zero, so the first refresh
	 * always passes the ten-second throttle.
	 */
	private long lastRefreshTime;
	
	// ===============================================================================
	// 加载列表数据
	// ===============================================================================
	
	private void loadSchools(boolean useCache) {
		// Code 1001 routes the reply to the full-list branches of onRequestResult and
		// onRequestError and to cache slot 1001 in onLogEvent.
		Type type = new SchoolListRespType(this).getType();
		this.request(useCache, ApiUrls.SCHOOL_LIST, null, type, 1001);
	}
	
	// 先显示缓存的院校列表，缓存缺失、无效或过期时重新请求
	@Override
	public void loadData() {
		Type type = new CachedSchoolListRespType(this).getType();
		CacheEntry cacheEntry = CacheManager.get(1001);
		
		if (cacheEntry == null) {
			loadSchools(false);
			return;
		}
		
		String data = cacheEntry.getData();
		
		if (data == null) {
			loadSchools(false);
			return;
		}
		
		// A parse failure or empty payload is treated like a cache miss, so a network request is
		// made instead.
		RespDataBase responseDataBase = JsonUtils.fromJsonResp(data, type);
		
		if (responseDataBase == null || responseDataBase.getDatas() == null) {
			loadSchools(false);
			return;
		}
		
		typeRadioGroup.setVisibility(View.VISIBLE);
		
		listView.setVisibility(View.VISIBLE);
		
		loadingView.setVisibility(View.GONE);

		// The payload is cast to SchoolListResp; if it has no page object, schools keeps its
		// previous value, initially null.
		schoolListPage = ((SchoolListResp) responseDataBase.getDatas()).getObj();
		if (schoolListPage != null) {
			schools = schoolListPage.getCollegeList();
		}
		
		adapter.setList(schools);
		listView.setAdapter(adapter);
		
		buildTypeTabs();
		
		// An expired entry is still shown first, and the fresh 1001 result then replaces it.
		if (cacheEntry.isExpired()) {
			loadSchools(false);
		}
	}
	
	/**
	 * Does nothing while a request is in flight. Only non-empty parameters are sent; for example,
	 * a date with a blank keyword box sends just kaoShiRQ. The loading view stays until a 1002
	 * result or error.
	 */
	private void searchSchools(String kaoShiRQ) {
		if (isloading)
			return;
		
		String keyword = keywordInput.getText().toString().trim();
		
		Map<String, Object> params = new HashMap<String, Object>();
		if (kaoShiRQ != null)
			params.put("kaoShiRQ", kaoShiRQ);
		if (keyword.length() > 0)
			params.put("keyword", keyword);
		
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);

		Type type = new SchoolQueryRespType(this).getType();
		
		this.request(false, ApiUrls.SCHOOL_QUERY, params, type, 1002);
	}
	
	/**
	 * Shows a toast instead of the dialog when the converted list is null or empty; a chosen site
	 * goes to SiteSelectListener.
	 */
	private void showSites(List<SiteSimpleInfo> sites) {
		List<ListItem> items = ListItemUtils.fromSites(sites);
		
		if (items == null || items.size() == 0) {
			DialogUtils.showToast("数据请求失败");
			return;
		}
		
		new ListDialogHelper().show(this, "考点列表", items, "", new SiteSelectListener(this));
	}
	
	/**
	 * Same flow as showSites, with the choice going to ProfSelectListener.
	 */
	private void showProfessions(List<ProfInfo> profs) {
		List<ListItem> items = ListItemUtils.fromProfs(profs);
		
		if (items == null || items.size() == 0) {
			DialogUtils.showToast("数据请求失败");
			return;
		}
		
		new ListDialogHelper().show(this, "专业列表", items, "", new ProfSelectListener(this));
	}
	
	// ===============================================================================
	// 更新筛选条件
	// ===============================================================================
	
	private void buildTypeTabs() {
		// Tabs are "all" first, then the page's type list, then the types collected from the
		// college list, in that order.
		List<SchoolType> types = new ArrayList<SchoolType>();
		SchoolType type = new SchoolType();
		type.setTypeName("全部");
		types.add(type);

		if (schoolListPage != null) {
			types.addAll(schoolListPage.getTypeList());
		}
		
		typeRadioGroup.removeAllViews();
		typeRadioGroup.setVisibility(View.VISIBLE);
		
		if (schoolListPage != null) {
			types.addAll(SchoolTypeUtils.collectTypes(schoolListPage.getCollegeList()));
		}
		
		for(int i = 0; i < types.size(); i++) {
			SchoolType item = types.get(i);
			
			RadioButton rb = (RadioButton) View.inflate(AppUtils.getContext(), R.layout.radio_tab_layout, null);
			rb.setText(item.getTypeName());
			// Each button id equals its index, so check(0) selects "all"; for example, two listed
			// types and one collected type give ids 0 to 3.
			rb.setId(i);
			rb.setTag(item);
			
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			rb.setLayoutParams(params);
			rb.setOnClickListener(new TypeTabClickListener(this, rb));
			
			typeRadioGroup.addView(rb);
		}
		
		typeRadioGroup.check(0);
	}
	
	/**
	 * A blank keyword does nothing; otherwise this filters locally and makes no network request.
	 */
	final void search() {
		String keyword = keywordInput.getText().toString().trim();
		if (keyword.length() == 0)
			return;
		
		titleView.setText("考试日期查询");
		filterSchools(keyword);
	}
	
	/**
	 * Matches names by substring and skips null or blank names. clearCheck before check(0) makes
	 * the check a real change even when tab 0 was already checked.
	 */
	private void filterSchools(String keyword) {
		if (adapter == null || schoolListPage == null)
			return;
		
		if (keyword != null && keyword.length() != 0) {
			// The filtered list only goes to the adapter, so an empty keyword later restores the
			// full college list from schoolListPage.
			List<SchoolInfo> schools = new ArrayList<SchoolInfo>();
			for (SchoolInfo school : schoolListPage.getCollegeList()) {
				String name = school.getXueXiaoMC();
				if (name == null || name.trim().length() == 0)
					continue;
				
				if (name.contains(keyword))
					schools.add(school);
			}
			
			adapter.setList(schools);
			typeRadioGroup.clearCheck();
			typeRadioGroup.check(0);
		} else {
			typeRadioGroup.clearCheck();
			typeRadioGroup.check(0);
			adapter.setList(schoolListPage.getCollegeList());
		}
	}
	
	// ===============================================================================
	// override BaseActivity
	// ===============================================================================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bm_school_list_layout);
	}
	
	@Override
	public void initViews() {
		typeRadioGroup = (RadioGroup) findViewById(R.id.tab_position);
		// Tabs stay hidden until a list is shown.
		typeRadioGroup.setVisibility(View.GONE);
		
		listView = (XXListView) findViewById(R.id.list_view);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		// Pull-up paging is off; only pull-to-refresh reaches this activity through onRefresh.
		listView.setPullLoadEnable(false);
		listView.setXXListViewListener(this);
		
		// schools is normally still null here, and the data arrives later through setList.
		adapter = new BMSchoolAdapter(this, this.schools);
		adapter.setOnSchoolClickListener(this);
		listView.setAdapter(adapter);

		titleView = (TextView) findViewById(R.id.page_title);
		titleView.setText("考试日期查询");
		
		loadingView = findViewById(R.id.loading_view);
		emptyView = (TextView) findViewById(R.id.empty_view);
		
		searchButton = (Button) findViewById(R.id.search_btn);
		keywordInput = (EditText) findViewById(R.id.search_input);
		
		keywordInput.addTextChangedListener(new SchoolKeywordWatcher(this));
		keywordInput.setOnEditorActionListener(new SchoolKeywordActionListener(this));
	}
	
	
	@Override
	public String getPageTitle() {
		return "报名院校";
	}
	
	@Override
	public boolean onClick(View v) {
		boolean result = true;
		// The base result is ignored, so this screen's own cases always run.
		super.onClick(v);
		
		switch(v.getId()) {
			case R.id.search_btn: {
				this.search();
				
				break;
			}
			case R.id.page_title: 
			case R.id.action_btn: {
				if (!this.isloading) {
					// The date dialog opens only when no request is in flight, and the chosen date
					// goes to ExamDateSelectListener.
					DateSelectDialog.show(this, "", new ExamDateSelectListener(this));
				}
				
				break;
			}
			default:
				result = false;
		}

		return result;
	}
	
	@Override
	public boolean onRequestError(int bizCode, String error) {
		// For 1001 this stops the refresh indicator and returns true, 1002 updates views but
		// returns false, and other codes go to the base class.
		if (bizCode == 1001) {
			listView.stopRefresh();
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			
			return true;
		} else if (bizCode == 1002) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
		} else {
			return super.onRequestError(bizCode, error);
		}
		return false;
	}

	@Override
	public void onRequestResult(RespDataBase responseDataBase, boolean isCachedData, int bizCode) {
		// A null 1001 response leaves the list visible with no change, an empty list shows the
		// empty view, and a non-empty list rebinds the adapter and rebuilds the tabs.
		if (bizCode == 1001) {
			listView.stopRefresh();
			listView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);

			if (responseDataBase != null && responseDataBase.getDatas() != null) {
				schoolListPage = ((SchoolListResp) responseDataBase.getDatas()).getObj();
				
				List<SchoolInfo> schools = null;

				if (schoolListPage != null) {
					schools = schoolListPage.getCollegeList();
				}

				if (schools == null || schools.size() == 0) {
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				} else {
					if (adapter == null) {
						adapter = new BMSchoolAdapter(AppUtils.getContext(), schools);
					} else {
						adapter.setList(schools);
					}
					listView.setAdapter(adapter);
					buildTypeTabs();
				}
			}
		} else if (bizCode == 1002) {
			loadingView.setVisibility(View.GONE);
			
			SchoolQueryResp respObj = responseDataBase != null ? (SchoolQueryResp) responseDataBase.getDatas() : null;
			// Only the schools field changes here, not schoolListPage, so later local filtering
			// still searches the full page.
			this.schools = respObj != null ? respObj.getList() : null;
			
			if (this.schools == null || this.schools.size() == 0) {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			} else {
				listView.setVisibility(View.VISIBLE);
				
				if (adapter == null) {
					adapter = new BMSchoolAdapter(AppUtils.getContext(), this.schools);
				} else {
					adapter.setList(this.schools);
				}
				listView.setAdapter(adapter);
			}
		} else if (bizCode == 1003) {
			// The 1003 and 1004 branches read the payload without a null check.
			Object object = responseDataBase.getDatas();
			ProfResp resp = (ProfResp) object;
			showProfessions(resp.getList());
		} else if (bizCode == 1004) {
			Object object = responseDataBase.getDatas();
			SiteResp resp = (SiteResp) object;
			showSites(resp.getList());
		}
	}

	@Override
	public void onLogEvent(String event, int bizCode) {
		// 1003 and 1004 are stored under slots 1008 and 1009, and 1002 results are not cached.
		if (bizCode == 1001) {
			CacheManager.put(1001, event);
		} else if (bizCode == 1003) {
			CacheManager.put(1008, event);
		} else if (bizCode == 1004) {
			CacheManager.put(1009, event);
		}
	}
	
	// ===============================================================================
	// override OnSchoolClickListener
	// ===============================================================================

	@Override
	public void onSchoolClick(SchoolInfo school) {
		// A null school is ignored; otherwise the school and fromSchool=true are passed to the
		// next screen.
		if (school == null)
			return;
		
		Intent intent = new Intent(this.getBaseContext(), SchoolProfSelectedActivity.class);
		intent.putExtra("school", school);
		intent.putExtra("fromSchool", true);
		this.startActivity(intent);
	}
	
	// ===============================================================================
	// override XXListViewListener
	// ===============================================================================
	
	@Override
	public void onRefresh() {
		// Refresh is refused while a keyword is entered. For example, with the last refresh at
		// 5000 ms, a pull at 12000 ms gives 7000 < 10000 and is rejected with a toast. An accepted
		// refresh clears the keyword and reloads without the cache.
		String keyword = keywordInput.getText().toString().trim();
		if (keyword.length() > 0) {
			listView.stopRefresh();
			return;
		}
		
		final long now = System.currentTimeMillis();
		
		if (now - lastRefreshTime < 10 * 1000) {
			listView.stopRefresh();
			DialogUtils.showToast("请勿频繁刷新");
			return;
		}

		keywordInput.setText("");
		lastRefreshTime = now;
		loadSchools(false);
	}

	@Override
	public void onLoadMore() {
	}
}
