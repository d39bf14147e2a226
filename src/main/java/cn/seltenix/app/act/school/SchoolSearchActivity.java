/*
 * Searches schools by name, shows a keyword history while the input is empty, pages through
 * results and lets each result be followed. A search starts from doSearch, a tapped history item
 * or a "keyword" intent extra. onRefresh clears pageInfo, and onLoadMore posts request type 4001
 * with the page number. initView receives both the search response and the follow response (type
 * 4002) and switches between the history, list and tip views. keyword, pageInfo and keywordChanged
 * are shared by these steps: they decide whether a request is sent, which page is asked for, and
 * whether results replace or extend the list.
 */
package cn.seltenix.app.act.school;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.school.HotSchoolAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.HistoryDao;
import cn.seltenix.app.fragment.groups.GroupsPageFragment;
import cn.seltenix.app.fragment.index.AskSchoolsFragment;
import cn.seltenix.app.fragment.school.MySubscribeFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.school.AskSchoolInfo;
import cn.seltenix.app.model.school.SubscribeQueryResp;
import cn.seltenix.app.model.user.HistoryInfo;
import cn.seltenix.app.utils.AppState;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.UiUtils;
import cn.seltenix.app.widget.HistoryFlexboxLayout;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * 院校搜索
 */
public class SchoolSearchActivity extends BaseActivity implements HotSchoolAdapter.OnSchoolClickListener, XXListView.XXListViewListener {
	private EditText searchInput;
	private ImageView closeButton;
	private XXListView resultList;
	private TextView tipView;
	private View loadingView;
	private HistoryFlexboxLayout historyLayout;

	private HotSchoolAdapter resultAdapter;

	private String keyword;// 搜索关键字
	/**
	 * Null until a first page has arrived; onRefresh resets it, so the next request asks for page
	 * 1 and its response is saved to history.
	 */
	private PageInfo pageInfo;
	/**
	 * Holds only the list from the latest response, not all pages shown so far.
	 */
	private List<AskSchoolInfo> schools;
	/**
	 * Set when the input differs from the last searched keyword or is cleared, and cleared once
	 * that search is sent, so repeating the same keyword sends no request.
	 */
	private boolean keywordChanged;// 标记关键字是否修改
	/**
	 * Assigned only in onSubscribeClick, and read when the 4002 response arrives to mark that row.
	 */
	private int subscribePosition;// 关注position值

	/** 界面监听器 */
	private void bindListeners() {
		// Only the keyboard's search action starts a search; other actions return false and get
		// default handling.
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean result = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					doSearch();
					result = true;
				}
				return result;
			}
		});

		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				tipView.setVisibility(View.GONE);
				String keyStr = s.toString().trim();
				// Clearing the input brings the history back and forces the next search to be
				// sent. For example, after searching "abc", clearing and typing "abc" again sends
				// a new request.
				if (keyStr == null || keyStr.length() == 0) {
					closeButton.setVisibility(View.GONE);
					setHistoryVisible(true);
					keywordChanged = true;
				} else {
					closeButton.setVisibility(View.VISIBLE);
				}
			}
		});

		historyLayout.setOnClickItemListener(new HistoryFlexboxLayout.OnItemActionListener() {

			@Override
			public void onClearClick() {
				// Only the stored history under "school" is cleared here.
				HistoryDao.clearHistory("school");
			}

			@Override
			public void onItemClick(String checkKey) {
				// The input is filled first so that doSearch reads the tapped keyword.
				searchInput.setText(checkKey);
				searchInput.setSelection(checkKey.length());
				doSearch();
			}

			@Override
			public void onItemLongClick(String delKey) {
				HistoryDao.deleteHistory("school", delKey);
			}

		});
	}

	/** 保存搜索历史 */
	private void onHistoryClick(String key) {
		// Stores the keyword under "school" and adds it to the on-screen history.
		HistoryDao.saveHistory("school", key);
		historyLayout.addKeyword(key);
	}

	/** 历史记录是否显示 */
	private void setHistoryVisible(boolean result) {
		if (result) {
			historyLayout.setVisibility(View.VISIBLE);
			resultList.setVisibility(View.GONE);
			tipView.setVisibility(View.GONE);
		} else {
			historyLayout.setVisibility(View.GONE);
		}
	}

	/** 加载搜索历史 */
	private void loadHistory() {
		List<HistoryInfo> historys = HistoryDao.getHistoryList("school");
		// With no stored history the method returns early and leaves every view's visibility
		// unchanged.
		if (historys == null || historys.size() == 0) {
			return;
		}
		List<String> hiss = new ArrayList<String>();
		for (int i = 0; i < historys.size(); i++) {
			hiss.add(historys.get(i).getKeyword());
		}
		historyLayout.setData(hiss, 2, 8);

		// The history is shown only when no keyword came from the intent.
		if (UiUtils.isEmpty(keyword)) {
			setHistoryVisible(true);
		} else {
			setHistoryVisible(false);
		}
	}

	/** 点击搜索事件。 */
	private void doSearch() {
		String scKey = searchInput.getText().toString().trim();
		// For example, with keyword "abc" and input " abd ", the trimmed "abd" differs, so a
		// request is sent; input "abc" sends nothing unless the flag was already set.
		if (!scKey.equals(keyword)) {
			keywordChanged = true;// 关键字有修改
		}
		// A blank input is rejected before the change check, and setting empty text also clears
		// any whitespace left in the field.
		if (scKey.length() == 0) {// 判断是否是关键字为空
			searchInput.setText("");
			DialogUtils.showToast("关键字不能为空！");
		} else if (keywordChanged) {// 判断关键字是否修改
			keyword = scKey;
			// The flag is cleared before the request, so pressing search again with the same
			// keyword sends nothing.
			keywordChanged = false;
			AppUtils.hideSoftInput(searchInput);

			HashMap<String, String> maps = new HashMap<>();
			maps.put("page", "school");
			maps.put("key", keyword);
			AnalyticsHelper.sendEvent("app_search_key", maps);

			onRefresh();
		}
	}

	// ** 点击监听 *//
	@Override
	public boolean onClick(View v) {
		boolean result = true;
		int id = v.getId();
		if (id == R.id.closeImg) {
			// Setting empty text runs the TextWatcher, which shows the history and marks the
			// keyword as changed.
			searchInput.setText("");
			closeButton.setVisibility(View.GONE);
		} else if (id == R.id.search_right_button) {
			doSearch();
		} else if (!super.onClick(v)) {
			result = false;
		}
		return result;
	}

	/** 点击了院校名称，查看院校详情 */
	@Override
	public void onSchoolClick(AskSchoolInfo school) {
		if (school != null) {
			Intent intent = new Intent(this, CollegesDetailActivity.class);
			intent.putExtra("schoolID", school.getXueXiaoID());
			intent.putExtra("schoolName", school.getXueXiaoMC());
			startActivity(intent);
		}
	}

	/** 点击了关注按钮 */
	@Override
	public void onSubscribeClick(AskSchoolInfo school, int index) {
		if (school != null && index >= 0) {
			subscribePosition = index;
			Map<String, Object> maps = new HashMap<String, Object>();
			maps.put("schoolID", school.getXueXiaoID());
			// Sends only schoolID with no response type; the reply reaches initView as type 4002.
			doPost(false, ReqApi.SchoolApi.SUBSCRIBE_SCHOOL, maps, null, 4002);
		}
	}

	@Override
	public String getPageName() {
		return "学校搜索";
	}

	@Override
	public void initData() {
		// All setup, including the listeners, happens only when an intent exists.
		Intent intent = getIntent();
		if (intent != null) {
			loadingView.setVisibility(View.GONE);
			tipView.setVisibility(View.GONE);
			closeButton.setVisibility(View.GONE);
			keyword = intent.getStringExtra("keyword");
			loadHistory();
			if (keyword != null && keyword.trim().length() > 0) {
				closeButton.setVisibility(View.VISIBLE);
				searchInput.setText(keyword);
				searchInput.setSelection(keyword.length());
				// Runs after setSelection, so the whole text ends up selected.
				Selection.selectAll(searchInput.getText());
				// Searches directly instead of through doSearch, so no analytics event is sent and
				// keywordChanged stays false.
				onRefresh();
			}
			// Bound after setText, so the prefilled keyword does not run the TextWatcher.
			bindListeners();
		}
	}

	/** 初始化界面 */
	@Override
	public void initView(RespDataBase dataBase, boolean isFetchCache, int requestType) {
		if (requestType == 4001) {// 搜索院校列表
			// The searched keyword is saved to history on each first-page search response, before
			// the result is checked, including empty results.
			if (pageInfo == null) {
				onHistoryClick(keyword);
			}

			loadingView.setVisibility(View.GONE);
			// On missing data the list and tip keep their state, and pageInfo stays null, so a
			// later response is still saved to history.
			if (dataBase == null || dataBase.getDatas() == null) {
				setHistoryVisible(false);
				return;
			}

			// Page info is replaced even when the returned list turns out empty.
			pageInfo = ((SubscribeQueryResp) dataBase.getDatas()).getPage();
			schools = ((SubscribeQueryResp) dataBase.getDatas()).getList();

			if (schools == null || schools.size() == 0) {// 没有数据
				resultList.setVisibility(View.GONE);
				tipView.setVisibility(View.VISIBLE);
				setHistoryVisible(false);
				return;
			}

			setHistoryVisible(false);
			resultList.setVisibility(View.VISIBLE);
			tipView.setVisibility(View.GONE);

			// The adapter is created on the first non-empty response. After that, a page that is
			// not first is appended and otherwise the list is replaced. For example, page 1
			// replaces the list and page 2 extends it.
			if (resultAdapter == null) {
				resultAdapter = new HotSchoolAdapter(AppUtils.getContext(), schools);
				resultAdapter.setOnSchoolClickListener(this);
				resultList.setAdapter(resultAdapter);
			} else {
				if (pageInfo != null && !pageInfo.isFirstPage()) {
					resultAdapter.appendList(schools);
				} else {
					resultAdapter.setList(schools);
				}
			}
			resultList.setPageInfo(pageInfo);
		} else if (requestType == 4002) {// 关注院校
			DialogUtils.showToast(dataBase.getMessage());
			// Marks the row recorded by onSubscribeClick as followed and redraws the list.
			if (subscribePosition >= 0) {
				resultAdapter.getItem(subscribePosition).setSubscribe(true);
				resultAdapter.notifyDataSetChanged();
			}

			// Sets the shared subscribeChanged flag and asks the app to refresh three fragment
			// classes; the refresh is skipped if no app instance is returned.
			AppState.subscribeChanged = true;
			BaoMingApp baomingApp = AppUtils.getApp();
			if (baomingApp != null) {
				baomingApp.refreshFragment(MySubscribeFragment.class);
				baomingApp.refreshFragment(AskSchoolsFragment.class);
				baomingApp.refreshFragment(GroupsPageFragment.class);
			}
		}
	}

	@Override
	public void initViews() {
		searchInput = (EditText) findViewById(R.id.search);
		closeButton = (ImageView) findViewById(R.id.closeImg);
		resultList = (XXListView) findViewById(R.id.listView);
		// Pull-to-refresh and pull-to-load are both turned off, though the listener is still
		// registered.
		resultList.setPullLoadEnable(false);
		resultList.setPullRefreshEnable(false);
		resultList.setXXListViewListener(this);
		tipView = (TextView) findViewById(R.id.tip);
		searchInput.setHint("搜索院校");
		loadingView = findViewById(R.id.loading);
		historyLayout = (HistoryFlexboxLayout) findViewById(R.id.historyFlexboxLayout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_school_search);
	}

	// ** 加载更多 *//
	@Override
	public void onLoadMore() {
		Type type = new TypeToken<RespDataBase<SubscribeQueryResp>>() {
		}.getType();
		Map<String, Object> maps = new HashMap<String, Object>();
		// With pageInfo null the request asks for page 1; otherwise it asks for the page number
		// given by nextPageNo().
		if (pageInfo == null) {// 第一页
			maps.put("curPage", 1);
		} else {
			maps.put("curPage", pageInfo.nextPageNo());
		}
		// A blank keyword sends no schoolName parameter at all.
		if (keyword != null && keyword.trim().length() > 0) {
			maps.put("schoolName", keyword);
		}
		doPost(false, ReqApi.SchoolApi.SEARCH_SCHOOL, maps, type, 4001);
	}

	// ** 刷新数据 *//
	@Override
	public void onRefresh() {
		// Resetting pageInfo makes the next request ask for page 1 and makes its response save the
		// keyword to history.
		pageInfo = null;
		onLoadMore();
	}
}
