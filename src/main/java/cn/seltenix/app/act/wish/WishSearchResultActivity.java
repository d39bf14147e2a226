/*
 * Shows a school search screen. With no keyword passed in, it loads one page of popular schools;
 * otherwise it searches by name, and the user can search again from the text box, the search
 * button or a tapped history tag. Requests go out through doPost with a request code, and initView
 * stores each response in hotResp or searchResp and hands its data to showHotSchools or
 * showSearchResult, which fill one shared SchoolSearchAdapter. The stored search response doubles
 * as the paging cursor: callers set searchResp to null to start a fresh search at page 1, while
 * load-more keeps it so searchSchools asks for the next page. showState switches which views are
 * visible and sets the state field that onRefresh and onLoadMore read to decide what to reload.
 */
package cn.seltenix.app.act.wish;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.wish.KeywordTagAdapter;
import cn.seltenix.app.adapter.wish.SchoolSearchAdapter;
import cn.seltenix.app.adapter.wish.SchoolSearchAdapter.OnSchoolClickListener;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.HistoryDao;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.HistoryInfo;
import cn.seltenix.app.model.wish.SchoolInfoResp;
import cn.seltenix.app.model.wish.SchoolInfoResp.Page;
import cn.seltenix.app.model.wish.SchoolInfoResp.SchoolInfoItem;
import cn.seltenix.app.utils.UiUtils;
import cn.seltenix.app.utils.CallUtils;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.ResponseUtils;
import cn.seltenix.app.widget.list.XXListView;
import cn.seltenix.app.widget.list.XXListView.XXListViewListener;
import cn.seltenix.app.widget.wheel.MyFlexBoxLayout;
import cn.seltenix.app.widget.wheel.MyFlexBoxLayout.OnFlexBoxClickListener;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WishSearchResultActivity extends BaseActivity implements XXListViewListener {
	private ArrayList<String> keywordList = new ArrayList<String>();
	private EditText searchEdit;
	private String keyword;
	private LinearLayout emptyLayout;
	private View hotSchoolLabel, closeImg, historyLayout;
	private SchoolSearchAdapter schoolAdapter;
	private XXListView schoolListView;
	/**
	 * These view-state codes are only arguments to showState and differ from the values kept in
	 * state: STATE_HOT (0) maps to state 1, and both STATE_EMPTY and STATE_NO_DATA map to 3.
	 */
	private static int STATE_HOT = 0, STATE_EMPTY = 1, STATE_SEARCH = 2, STATE_NO_DATA = 3;
	// 1: hot schools shown, 2: search results shown, 3: nothing to refresh or page
	private int state = 0;
	private MyFlexBoxLayout historyFlexBox;
	/**
	 * Request codes passed to doPost and matched in initView to tell a hot-school response from a
	 * search response.
	 */
	private static int REQUEST_HOT_SCHOOLS = 10001;
	private static int REQUEST_SEARCH_SCHOOLS = 10002;

	/**
	 * Last response of each kind. Null means nothing is loaded, which makes loadHotSchools send a
	 * request and searchSchools start at page 1.
	 */
	private RespDataBase<SchoolInfoResp> searchResp, hotResp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_wish_search_result);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshHistory();
	}

	/**
	 * 加载热门大学
	 */
	private void loadHotSchools() {
		Type type = new TypeToken<RespDataBase<SchoolInfoResp>>() {
		}.getType();

		Map<String, Object> data = new HashMap<String, Object>();
		// Requests only when no hot list is held, so load-more in hot state sends nothing;
		// onRefresh clears hotResp first to force a reload. The request is always page 1 with 15
		// schools.
		if (hotResp == null) {
			data.put("curPage", 1);
			data.put("pageSize", 15);
			doPost(false, ReqApi.WishApi.HOT_SCHOOLS, data, type, REQUEST_HOT_SCHOOLS);
		}
	}

	/**
	 * 显示界面状态
	 * 
	 * @param state
	 */
	private void showState(int state) {
		// STATE_HOT leaves emptyLayout and historyLayout as they were; the other three states hide
		// the history tags.
		if (state == STATE_NO_DATA) {
			this.state = 3;
			hotSchoolLabel.setVisibility(View.GONE);
			schoolListView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			historyLayout.setVisibility(View.GONE);
		} else if (state == STATE_EMPTY) {
			this.state = 3;
			emptyLayout.setVisibility(View.VISIBLE);
			hotSchoolLabel.setVisibility(View.GONE);
			schoolListView.setVisibility(View.GONE);
			historyLayout.setVisibility(View.GONE);
		} else if (state == STATE_HOT) {
			this.state = 1;
			hotSchoolLabel.setVisibility(View.VISIBLE);
			schoolListView.setVisibility(View.VISIBLE);
		} else if (state == STATE_SEARCH) {
			this.state = 2;
			schoolListView.setVisibility(View.VISIBLE);
			hotSchoolLabel.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			historyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示热门大学
	 */
	private void showHotSchools(SchoolInfoResp infoResp) {
		List<SchoolInfoItem> list = infoResp.getList();
		if (list == null || list.size() == 0) {
			showState(STATE_NO_DATA);
			return;
		}
		showState(STATE_HOT);
		ArrayList<String> ss = new ArrayList<String>();
		for (SchoolInfoItem l : list) {
			ss.add(l.getSchoolName());
		}
		// The adapter is shared with search results, so an existing one is reused and switched out
		// of search mode. A page after the first is appended; page 1 replaces the rows.
		if (schoolAdapter == null) {
			schoolAdapter = new SchoolSearchAdapter(WishSearchResultActivity.this, list);
			schoolAdapter.setSearchMode(false);
			schoolListView.setAdapter(schoolAdapter);
			schoolAdapter.setOnSchoolClickListener(new OnSchoolClickListener() {
				@Override
				public void onSchoolClick(SchoolInfoItem item, int pos) {
					// Tapping a school records its name as a search keyword before opening it.
					HistoryDao.save("wish_search", item.getSchoolName());
					CallUtils.openSchool(item.getSchoolID(), item.getSchoolName());
				}
			});
		} else {
			Page page = infoResp.getPage();
			// A response without page info keeps the old rows and also skips turning off
			// load-more.
			if (page == null) {
				return;
			} else {
				if (infoResp.getPage().getCurPage() > 1) {
					schoolAdapter.setSearchMode(false);
					schoolAdapter.addData(list);
				} else {
					schoolAdapter.setSearchMode(false);
					schoolAdapter.setData(list);
				}
			}
		}
		// Hot schools come as a single page, so pull-to-load is turned off.
		schoolListView.setPullLoadEnable(false);
	}

	/**
	 * 查询学校
	 * 
	 * @param schoolName
	 */
	private void searchSchools(String schoolName) {
		Type type = new TypeToken<RespDataBase<SchoolInfoResp>>() {
		}.getType();
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("schoolName", schoolName);

		if (searchResp == null) {
			data.put("curPage", 1);
		} else {
			Page page = searchResp.getDatas().getPage();
			if (page == null) {
				return;
			}
			// Example: if the last response was curPage 2 of totalPage 5, page 3 is requested.
			if (page.getCurPage() < page.getTotalPage()) {
				data.put("curPage", page.getCurPage() + 1);
			}
		}
		doPost(false, ReqApi.WishApi.SEARCH_SCHOOLS, data, type, REQUEST_SEARCH_SCHOOLS);
	}

	/**
	 * 查询
	 */
	private void search() {
		String s = searchEdit.getText().toString();
		if (UiUtils.isEmpty(s)) { return; }
		// The keyword is saved before the request, so it appears the next time refreshHistory
		// runs, in onResume or initData.
		HistoryDao.save("wish_search", s);
		if (UiUtils.isEmpty(s)) { return; }
		searchSchools(s);
	}

	/**
	 * 显示搜索结果
	 * 
	 * @param schoolInfoResp
	 */
	private void showSearchResult(SchoolInfoResp schoolInfoResp) {
		List<SchoolInfoItem> list = schoolInfoResp.getList();
		// An empty result sets state 3. After that, pull-to-refresh and load-more do nothing until
		// a new search comes from the box, the button or a history tag.
		if (list == null || list.size() == 0) {
			showState(STATE_EMPTY);
			return;
		} else {
			showState(STATE_SEARCH);
		}

		Page page = schoolInfoResp.getPage();
		// Without page info, the views are already switched to results, but the adapter keeps its
		// old rows.
		if (page == null) { return; }

		if (schoolAdapter == null) {
			schoolAdapter = new SchoolSearchAdapter(WishSearchResultActivity.this, list);
			schoolAdapter.setSearchMode(true);
			schoolListView.setAdapter(schoolAdapter);
			schoolAdapter.setOnSchoolClickListener(new OnSchoolClickListener() {
				@Override
				public void onSchoolClick(SchoolInfoItem item, int pos) {
					HistoryDao.save("wish_search", item.getSchoolName());
					CallUtils.openSchool(item.getSchoolID(), item.getSchoolName());
				}
			});
		} else {
			if (schoolInfoResp.getPage().getCurPage() > 1) {
				schoolAdapter.setSearchMode(true);
				schoolAdapter.addData(list);
			} else {
				schoolAdapter.setSearchMode(true);
				schoolAdapter.setData(list);
			}
		}
		// Load-more stays on while pages remain, for example on page 1 of 3. On the last page it
		// is turned off and setFooterState(false, false) is applied.
		if (schoolInfoResp.getPage().getCurPage() < schoolInfoResp.getPage().getTotalPage()) {
			schoolListView.setPullLoadEnable(true);
		} else {
			schoolListView.setPullLoadEnable(false);
			schoolListView.setFooterState(false, false);
		}
	}

	/**
	 * Rebuilds the tag adapter from stored history on each call, so keywords saved since the last
	 * call appear. The section is hidden when there is no history.
	 */
	private void refreshHistory() {
		List<String> historyList = getSearchHistory();
		if (UiUtils.isEmpty(historyList)) {
			historyLayout.setVisibility(View.GONE);
		} else {
			historyLayout.setVisibility(View.VISIBLE);
			KeywordTagAdapter flexBoxAdapter = new KeywordTagAdapter(WishSearchResultActivity.this, historyList);
			flexBoxAdapter.setHorizontalPadding(UiUtils.dp(this, 15.0F));
			flexBoxAdapter.setVerticalPadding(UiUtils.dp(this, 30.0F));
			flexBoxAdapter.setTextColor(AppUtils.getColor(R.color.color_text_33));
			flexBoxAdapter.setBackgroundRes(R.drawable.flex_box_gray_tv_bg_03);
			flexBoxAdapter.setTextSize(14);
			flexBoxAdapter.setHeight(UiUtils.dp(this, 30.0F));
			historyFlexBox.setSelectModel(MyFlexBoxLayout.SELECT_SINGLE);
			flexBoxAdapter.setBackgroundRes(R.drawable.flex_box_gray_tv_bg_03);
			flexBoxAdapter.setSelectedBackgroundRes(R.drawable.flex_box_tv_bg_sel_03);
			historyFlexBox.setAdapter(flexBoxAdapter);
		}
	}

	/**
	 * 得到历史记录
	 * 
	 * @return
	 */
	private List<String> getSearchHistory() {
		List<String> nameList = null;
		// Keeps the order HistoryDao returns. Returns null rather than an empty list when the
		// query yields null.
		List<HistoryInfo> list = HistoryDao.queryRecent("wish_search", "10");
		if (list != null) {
			nameList = new ArrayList<String>();
			for (HistoryInfo i : list) {
				nameList.add(i.getKeyword());
			}
		}
		return nameList;
	}

	@Override
	public void initView(RespDataBase respData, boolean isLocalData, int requestCode) {
		// Ends both list animations first, as the same callback serves refresh and load-more and
		// a failed response returns early.
		schoolListView.stopRefresh();
		schoolListView.stopLoadMore();
		if (ResponseUtils.isFailed(respData)) { return; }

		// Each stored response replaces the previous one, so the next searchSchools call pages
		// from the latest result.
		if (requestCode == REQUEST_HOT_SCHOOLS) {
			hotResp = respData;
			if (hotResp == null || hotResp.getDatas() == null) { return; }
			SchoolInfoResp infoResp = hotResp.getDatas();
			showHotSchools(infoResp);
		}

		if (requestCode == REQUEST_SEARCH_SCHOOLS) {
			searchResp = respData;
			if (searchResp == null || searchResp.getDatas() == null) { return; }
			SchoolInfoResp schoolInfoResp = searchResp.getDatas();
			showSearchResult(schoolInfoResp);
		}
	}

	@Override
	public void initData() {
		// The intent extra decides the first screen. No keyword loads hot schools; otherwise the
		// box is filled and, as searchResp starts null, page 1 of that search is requested.
		keyword = getIntent().getStringExtra("keyword");
		if (UiUtils.isEmpty(keyword)) {
			loadHotSchools();
		} else {
			searchEdit.setText(keyword);
			searchSchools(keyword);
		}
		refreshHistory();
	}

	@Override
	public void initViews() {
		schoolListView = (XXListView) findViewById(R.id.listView);
		schoolListView.setPullRefreshEnable(true);
		schoolListView.setXXListViewListener(this);

		emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
		hotSchoolLabel = findViewById(R.id.hotSchoolLabel);

		searchEdit = (EditText) findViewById(R.id.search);
		searchEdit.setHintTextColor(AppUtils.getColor(R.color.grayc));
		closeImg = findViewById(R.id.closeImg);
		historyLayout = findViewById(R.id.historyLayout);
		historyFlexBox = (MyFlexBoxLayout) findViewById(R.id.historyFlexBox);
		historyFlexBox.setMaxSize(10);

		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 隐藏键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					// 搜索，进行自己要的操作
					searchResp = null;
					search();
					return true;
				}
				return false;
			}
		});

		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon shows only while the box holds non-blank text, so it also reacts
				// to setText calls from history tags and initData.
				String hint = s.toString().trim();
				if (hint == null || hint.length() == 0) {
					closeImg.setVisibility(View.GONE);
				} else {
					closeImg.setVisibility(View.VISIBLE);
				}
			}
		});

		historyFlexBox.setOnClicklistener(new OnFlexBoxClickListener() {
			@Override
			public void onFlexBoxClick(List<Object> objects, int pos) {
				// Only the first element of the selection is used. Unlike search(), this path does
				// not save the keyword to history.
				if (objects == null || objects.size() == 0) { return; }
				String s = (String) objects.get(0);
				if (UiUtils.isEmpty(s)) {
					return;
				}
				searchEdit.setText(s);
				searchResp = null;
				searchSchools((String) objects.get(0));
			}
		});

		// Starts in the search layout (state 2), which hides the hot label and the history tags
		// until refreshHistory runs.
		showState(STATE_SEARCH);
	}

	@Override
	public String getPageName() {
		return "";
	}

	@Override
	public boolean onClick(View v) {
		// Base-class handling comes first; the method returns false only for views that neither
		// handles.
		if (!super.onClick(v)) {
			int id = v.getId();
			if (id == R.id.search_right_button) {
				searchResp = null;
				search();
			} else if (id == R.id.search) {
				AppUtils.showKeyboard(searchEdit);
			} else if (id == R.id.closeImg) {
				searchEdit.setText("");
			} else if (id == R.id.backBtn) {
				finish();
			} else {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onRefresh() {
		// Both responses are cleared so either reload starts from page 1. A search refresh uses
		// the current text in the box, not the last searched keyword. In state 3 nothing is
		// requested.
		searchResp = null;
		hotResp = null;
		if (state == 1) {
			loadHotSchools();
		} else if (state == 2) {
			search();
		}
	}

	@Override
	public void onLoadMore() {
		// searchResp is kept so searchSchools asks for the next page. In hot state, loadHotSchools
		// sends nothing because hotResp is held.
		if (state == 1) {
			loadHotSchools();
		} else if (state == 2) {
			search();
		}
	}

}
