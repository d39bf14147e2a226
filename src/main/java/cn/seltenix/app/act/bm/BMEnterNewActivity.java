/*
 * Runs a two-tab screen: a school tab that lists schools and filters them on the device by type,
 * area or name, and a site tab that pages through a site list from the server. initData picks the
 * starting tab from the "tab" extra. The school tab fills from cache entry 1001 and posts code
 * 4001 when that cache is missing, unreadable or stale; the site tab posts code 4004 through
 * onLoadMore. initView sorts both replies by code. The school page object (schoolPage) is what
 * every filter and search reads, so they do nothing until it is set; schoolLoaded and siteLoaded
 * keep tab switches from requesting again once a reply has come.
 */
package cn.seltenix.app.act.bm;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.school.SchoolAdapter;
import cn.seltenix.app.adapter.bm.SiteListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.db.CacheData;
import cn.seltenix.app.db.CacheStore;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.bm.SiteResp;
import cn.seltenix.app.model.bm.SiteSimpleInfo;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.model.school.SchoolListPageObj;
import cn.seltenix.app.model.school.SchoolListResp;
import cn.seltenix.app.model.school.SchoolType;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.AreaUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.SchoolFilter;
import cn.seltenix.app.utils.SchoolNavigator;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BMEnterNewActivity extends BaseActivity implements SchoolAdapter.SchoolAdapterListener,XXListView.XXListViewListener{

	private Button schoolTabBtn, siteTabBtn;
	private View schoolLayout, siteLayout, schoolTip, siteTip, schoolLoading, siteLoading;
	private EditText schoolKeyword, siteKeyword;
	private Button schoolSearchBtn, siteSearchBtn;
	private RadioGroup typeGroup;
	private XXListView schoolListView, siteListView;
	private SchoolAdapter schoolAdapter;
	/**
	 * Last school page from the cache or a 4001 reply; filters always start from its full college
	 * list, so one filter never narrows the result of another.
	 */
	private SchoolListPageObj schoolPage;
	/**
	 * Set only on the cache path; initView works with a local list of the same name and leaves
	 * this field unchanged.
	 */
	private List<SchoolInfo> schools;
	private SiteListAdapter siteAdapter;
	/**
	 * Page info of the last site reply; null makes onLoadMore ask for page "1", and onRefresh
	 * clears it to restart paging.
	 */
	private PageInfo sitePageInfo;
	/**
	 * Time in milliseconds of the last accepted school refresh; it starts at 0, so the first
	 * refresh always passes the 10-second check.
	 */
	private long lastRefreshTime;
	/**
	 * Both load flags go from 0 to 1 on the first reply of their kind and never go back.
	 */
	private int schoolLoaded = 0;
	private int siteLoaded = 0;
	private String tab = null;

	@Override
	public String getPageName() {
		return "报名入口2";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_bm_enter_new);
	}

	@Override
	public void initViews() {
		schoolTabBtn = (Button) findViewById(R.id.school);
		siteTabBtn = (Button) findViewById(R.id.site);
		schoolLayout = findViewById(R.id.schoolLayout);
		siteLayout = findViewById(R.id.siteLayout);
		schoolKeyword = (EditText) findViewById(R.id.schoolKeyword);
		siteKeyword = (EditText) findViewById(R.id.siteKeyword);
		schoolSearchBtn = (Button) findViewById(R.id.schoolSearch);
		siteSearchBtn = (Button) findViewById(R.id.siteSearch);
		typeGroup = (RadioGroup) findViewById(R.id.typeGroup);
		schoolListView = (XXListView) findViewById(R.id.schoolListView);
		schoolListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		schoolListView.setPullLoadEnable(false);
		// The adapter is built with the schools field as it stands and filled later through
		// setList.
		schoolAdapter = new SchoolAdapter(this, schools);
		schoolAdapter.setListener(this);
		schoolListView.setAdapter(schoolAdapter);
		siteListView = (XXListView) findViewById(R.id.siteListView);
		// Only the site list registers this activity as its listener; the school list never does.
		siteListView.setXXListViewListener(this);
		siteListView.setPullLoadEnable(false);
		schoolTip = findViewById(R.id.schoolTip);
		siteTip = findViewById(R.id.siteTip);
		schoolLoading = findViewById(R.id.schoolLoadingLayout);
		siteLoading = findViewById(R.id.siteLoadingLayout);
		schoolKeyword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The search button shows only while the trimmed text is non-empty, so typing only
				// spaces hides it.
				if (s.toString().trim().length() == 0) {
					schoolSearchBtn.setVisibility(View.GONE);
				} else {
					schoolSearchBtn.setVisibility(View.VISIBLE);
				}
			}
		});
		schoolKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's search action runs the same search as the button; returning false
				// lets the editor also do its default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchSchools();
				}
				return false;
			}
		});
		siteKeyword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().trim().length() == 0) {
					siteSearchBtn.setVisibility(View.GONE);
				} else {
					siteSearchBtn.setVisibility(View.VISIBLE);
				}
			}
		});
		siteKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchSites();
				}
				return false;
			}
		});
	}

	@Override
	public void initData() {
		final Intent intent = getIntent();
		if (intent != null) {
			tab = intent.getStringExtra("tab");
		}
		// A missing extra or any value other than "site" opens the school tab through the cache
		// path.
		if (tab != null && tab.equals("site")) {
			showSiteTab();
		} else {
			loadSchoolsFromCache();
		}
	}

	@Override
	public void initView(RespDataBase respData, boolean succeed, int dataCode) {
		if (dataCode == 4001) {
			// The flag is set before the reply is checked, so even a failed or empty reply stops
			// showSchoolTab from requesting again.
			schoolLoaded = 1;
			schoolListView.setVisibility(View.VISIBLE);
			schoolLoading.setVisibility(View.GONE);
			// A null reply leaves the list visible and the tip unchanged.
			if (respData != null && respData.getDatas() != null) {
				schoolPage = ((SchoolListResp) respData.getDatas()).getObj();
				List<SchoolInfo> schools = null;
				if (schoolPage != null) {
					schools = schoolPage.getCollegeList();
				}
				// A non-empty list rebuilds the type tabs, which also resets the selection to the
				// first tab; an empty or missing list shows the tip instead.
				if (schools != null && schools.size() != 0) {
					if (schoolAdapter == null) {
						schoolAdapter = new SchoolAdapter(AppUtils.getContext(), schools);
					} else {
						schoolAdapter.setList(schools);
					}
					schoolListView.setAdapter(schoolAdapter);
					buildTypeTabs();
				} else {
					schoolListView.setVisibility(View.GONE);
					schoolTip.setVisibility(View.VISIBLE);
				}
			}
		} else if (dataCode == 4004) {
			// As with schools, the flag is set even when the reply turns out to be empty.
			siteLoaded = 1;
			siteLoading.setVisibility(View.GONE);
			if (respData == null || respData.getDatas() == null) {
				return;
			}
			// Page info is stored before the list is checked, so even an empty reply moves the
			// paging state that onLoadMore uses next.
			sitePageInfo = ((SiteResp) respData.getDatas()).getPage();
			List<SiteSimpleInfo> sites = ((SiteResp) respData.getDatas()).getList();
			if (sites != null && sites.size() != 0) {
				siteTip.setVisibility(View.GONE);
				siteListView.setVisibility(View.VISIBLE);
				if (siteAdapter == null) {
					siteAdapter = new SiteListAdapter(AppUtils.getContext(), sites);
					siteListView.setAdapter(siteAdapter);
				} else {
					// Unknown or first-page replies replace the rows; later pages append them. For
					// example, a page 2 reply with 10 sites is added below the page 1 rows.
					if (sitePageInfo == null || sitePageInfo.isFirstPage()) {
						siteAdapter.setList(sites);
					} else {
						siteAdapter.appendList(sites);
					}
				}
				siteListView.setPageInfo(sitePageInfo);
				// The site keyword field is shown when more pages follow. An empty reply leaves it as
				// it was.
				if (sitePageInfo != null && sitePageInfo.hasNextPage()) {
					siteKeyword.setVisibility(View.VISIBLE);
				}
			} else {
				// An empty further page keeps the loaded list.
				if (siteAdapter != null && sitePageInfo != null && !sitePageInfo.isFirstPage()) {
					siteListView.setPageInfo(null);
					return;
				}
				// Reached on an empty first page, or before any site adapter exists: the tip
				// replaces the list.
				siteTip.setVisibility(View.VISIBLE);
				siteListView.setVisibility(View.GONE);
			}
		}
	}

	private void loadSchoolsFromCache() {
		Type type = new TypeToken<RespDataBase<SchoolListResp>>() {
		}.getType();
		// Each failure (no entry, no data, JSON that does not parse, or no datas) falls back to a
		// network request with code 4001 and no loading indicator.
		CacheData cacheData = CacheStore.getCache(1001);
		if (cacheData == null) {
			requestSchools(false);
		} else {
			final String data = cacheData.getData();
			if (data == null) {
				requestSchools(false);
			} else {
				RespDataBase resp = JsonUtils.fromJsonResp(data, type);
				if (resp != null && resp.getDatas() != null) {
					typeGroup.setVisibility(View.VISIBLE);
					schoolListView.setVisibility(View.VISIBLE);
					schoolLoading.setVisibility(View.GONE);
					schoolPage = ((SchoolListResp) resp.getDatas()).getObj();
					if (schoolPage != null) {
						schools = schoolPage.getCollegeList();
					}
					// The first load creates the adapter and sets its listener; later loads only
					// swap its list.
					if (schoolAdapter == null) {
						schoolAdapter = new SchoolAdapter(this, schools);
						schoolAdapter.setListener(this);
						schoolListView.setAdapter(schoolAdapter);
					} else {
						schoolAdapter.setList(schools);
					}
					buildTypeTabs();
					// stale cache: show it, but fetch a fresh list as well
					if (cacheData.isInvalid()) {
						requestSchools(false);
					}
				} else {
					requestSchools(false);
				}
			}
		}
	}

	private void requestSchools(boolean showLoading) {
		Type type = new TypeToken<RespDataBase<SchoolListResp>>() {
		}.getType();
		// Every caller passes false, so these requests never ask doPost for a loading indicator.
		doPost(showLoading, ReqApi.SchoolApi.SCHOOLLIST, null, type, 4001);
	}

	private void buildTypeTabs() {
		// Tabs are ordered: the "all" entry with no type id first, then the server's type list,
		// then area types derived from the college list. A tab's index in this list becomes its
		// radio button id, which is why check(0) selects "all".
		List<SchoolType> schoolTypes = new ArrayList<SchoolType>();
		SchoolType typeAll = new SchoolType();
		typeAll.setTypeName("全部");
		schoolTypes.add(typeAll);
		if (schoolPage != null) {
			schoolTypes.addAll(schoolPage.getTypeList());
		}
		// Old buttons are removed first so repeated replies do not stack duplicate tabs.
		typeGroup.removeAllViews();
		typeGroup.setVisibility(View.VISIBLE);
		if (schoolPage != null) {
			List<SchoolType> areaTypes = AreaUtils.getAreaTypes(schoolPage.getCollegeList());
			schoolTypes.addAll(areaTypes);
		}
		for (int i = 0; i < schoolTypes.size(); i++) {
			final SchoolType type = schoolTypes.get(i);
			final RadioButton radioButton = (RadioButton) View.inflate(AppUtils.getContext(),
					R.layout.list_school_type_item, null);
			radioButton.setText(type.getTypeName());
			radioButton.setId(i);
			radioButton.setTag(type);
			radioButton.setLayoutParams(new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
			radioButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AppUtils.hideKeyboard(v);
					// Clearing before checking leaves only this button checked in the group.
					typeGroup.clearCheck();
					typeGroup.check(radioButton.getId());
					final SchoolType type = (SchoolType) v.getTag();
					if (type != null) {
						if (schoolAdapter != null) {
							if (schoolPage == null) {
								return;
							}
							// no type id: the "all" tab; flag 0: school type; flag 1: area
							if (type.getTypeId() == null) {
								if (schoolTip.getVisibility() != View.GONE) {
									schoolTip.setVisibility(View.GONE);
									schoolListView.setVisibility(View.VISIBLE);
								}
								schoolAdapter.setList(schoolPage.getCollegeList());
								schoolListView.setAdapter(schoolAdapter);
							} else if (type.getTypeFlag() == 0) {
								List<SchoolInfo> filtSchools = SchoolFilter.filterByType(
										schoolPage, type.getTypeId());
								if (filtSchools == null || filtSchools.size() == 0) {
									schoolTip.setVisibility(View.VISIBLE);
									schoolListView.setVisibility(View.GONE);
								} else {
									schoolTip.setVisibility(View.GONE);
									schoolListView.setVisibility(View.VISIBLE);
									schoolAdapter.setList(filtSchools);
									schoolListView.setAdapter(schoolAdapter);
								}
							} else if (type.getTypeFlag() == 1) {
								List<SchoolInfo> filtSchools = SchoolFilter.filterByArea(
										schoolPage.getCollegeList(), type.getTypeId()+"");
								if (filtSchools == null || filtSchools.size() == 0) {
									schoolTip.setVisibility(View.VISIBLE);
									schoolListView.setVisibility(View.GONE);
								} else {
									schoolTip.setVisibility(View.GONE);
									schoolListView.setVisibility(View.VISIBLE);
									schoolAdapter.setList(filtSchools);
									schoolListView.setAdapter(schoolAdapter);
								}
							}
						}
					}
				}
			});
			typeGroup.addView(radioButton);
		}
		typeGroup.check(0);
	}

	private void reloadSchools() {
		// Only called from showSiteTab after the school layout is hidden, so onRefresh takes its
		// site branch and requests site page 1.
		onRefresh();
	}

	private void searchSchools() {
		String keyword = schoolKeyword.getText().toString().trim();
		// A blank keyword returns at once and leaves the current list as it is.
		if (keyword.length() == 0) {
			return;
		}
		// Without an adapter or a loaded school page the search does nothing.
		if (schoolAdapter != null) {
			if (schoolPage == null) {
				return;
			}
			if (keyword == null || keyword.length() == 0) {
				typeGroup.clearCheck();
				typeGroup.check(0);
				schoolAdapter.setList(schoolPage.getCollegeList());
			} else {
				List<SchoolInfo> filtSchools = new ArrayList<SchoolInfo>();
				// Matching is a case-sensitive substring test on the school name; null or blank
				// names never match. For example, the keyword "Tech" keeps "City Tech" but not
				// "city tech".
				for (SchoolInfo school : schoolPage.getCollegeList()) {
					String name = school.getXueXiaoMC();
					if (name != null && name.trim().length() != 0
							&& name.contains(keyword)) {
						filtSchools.add(school);
					}
				}
				schoolListView.setVisibility(View.VISIBLE);
				schoolTip.setVisibility(View.GONE);
				schoolAdapter.setList(filtSchools);
				// RadioGroup.check does not fire the buttons' click listeners, so moving the
				// selection to "all" does not overwrite the filtered list.
				typeGroup.clearCheck();
				typeGroup.check(0);
			}
		}
	}

	private void searchSites() {
		String keyword = siteKeyword.getText().toString().trim();
		if (keyword.length() == 0) {
			return;
		}
		// Site searches are not filtered here; the keyword goes to BMSiteSchoolListActivity, which
		// does the lookup.
		Intent intent = new Intent(this, BMSiteSchoolListActivity.class);
		intent.putExtra("keyword", keyword);
		startActivity(intent);
	}

	@Override
	public boolean onClick(View v) {
		if (super.onClick(v)) {
			return true;
		}
		final int id = v.getId();
		if (id == R.id.school) {
			showSchoolTab();
		} else if (id == R.id.site) {
			showSiteTab();
		} else if (id == R.id.schoolSearch) {
			searchSchools();
		} else if (id == R.id.siteSearch) {
			searchSites();
		} else {
			return false;
		}
		return true;
	}

	private void showSiteTab() {
		// Only acts when the site layout is hidden, so repeated taps on the active tab do nothing;
		// the two buttons swap filled and outlined backgrounds and text colors.
		if (siteLayout.getVisibility() != View.VISIBLE) {
			schoolTabBtn.setBackgroundResource(R.drawable.switch_left_corner_white_btn_bg);
			schoolTabBtn.setTextColor(AppUtils.getColor(R.color.white));
			siteTabBtn.setBackgroundResource(R.drawable.right_corner_white_solid_btn_bg);
			siteTabBtn.setTextColor(AppUtils.getColor(R.color.theme_color));
			siteLayout.setVisibility(View.VISIBLE);
			schoolLayout.setVisibility(View.GONE);
			// The school layout is hidden just above, and that order is what sends onRefresh,
			// through reloadSchools, to its site branch on the first visit.
			if (siteLoaded == 0) {
				reloadSchools();
			}
		}
	}

	private void showSchoolTab() {
		if (schoolLayout.getVisibility() != View.VISIBLE) {
			schoolTabBtn.setBackgroundResource(R.drawable.switch_left_corner_white_solid_btn_bg);
			schoolTabBtn.setTextColor(AppUtils.getColor(R.color.theme_color));
			siteTabBtn.setBackgroundResource(R.drawable.switch_right_corner_white_btn_bg);
			siteTabBtn.setTextColor(AppUtils.getColor(R.color.white));
			schoolLayout.setVisibility(View.VISIBLE);
			siteLayout.setVisibility(View.GONE);
			// The schools are requested again only if no 4001 reply has arrived yet.
			if (schoolLoaded == 0) {
				requestSchools(false);
			}
		}
	}

	@Override
	public void onLoadMore() {
		final Map<String, Object> fieldsMap = new HashMap<String, Object>();
		// Without page info the request asks for page "1" as a string; otherwise it asks for the
		// page after the stored one. The site keyword text is sent as typed, trimmed, even when
		// empty.
		if (sitePageInfo == null) {
			fieldsMap.put("curPage", "1");
		} else {
			fieldsMap.put("curPage", sitePageInfo.nextPageNo());
		}
		fieldsMap.put("keywords", siteKeyword.getText().toString().trim());
		final Type type = new TypeToken<RespDataBase<SiteResp>>() {
		}.getType();
		doPost(false, ReqApi.ExamApi.SITE_LIST, fieldsMap, type, 4004);
	}

	@Override
	public void onRefresh() {
		// The school branch runs only while the school layout and its loading view are both
		// visible; any other state restarts the site list.
		if (schoolLayout.getVisibility() == View.VISIBLE
				&& schoolLoading.getVisibility() == View.VISIBLE) {
			// A typed school keyword blocks the refresh.
			if (schoolKeyword.getText().toString().trim().length() > 0) {
				return;
			}
			// For example, with the last accepted refresh at 0 s, a refresh at 5 s stops with a
			// toast, while one at 12 s goes ahead; only accepted refreshes move lastRefreshTime.
			long current = System.currentTimeMillis();
			// allow at most one refresh every 10 seconds
			if ((current - lastRefreshTime) < 10 * 1000) {
				schoolListView.stopRefresh();
				DialogUtils.showToast("请勿频繁刷新");
				return;
			}
			schoolKeyword.setText("");
			lastRefreshTime = current;
			requestSchools(false);
		} else {
			// Clearing the page info makes onLoadMore ask for page 1, and initView then replaces
			// the site rows instead of appending them.
			sitePageInfo = null;
			onLoadMore();
		}
	}

	@Override
	public void onSchoolClick(SchoolInfo school) {
		// A null school is ignored; otherwise the school opens with the page from
		// YksSysKeyValues.bkWebPage().
		if (school != null) {
			SchoolNavigator.openSchool(YksSysKeyValues.bkWebPage(), school);
		}
	}
}
