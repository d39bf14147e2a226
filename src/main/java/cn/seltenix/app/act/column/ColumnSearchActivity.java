/*
 * Searches columns by keyword and shows the matches in a paged list, next to a panel of earlier
 * keywords stored under the "column" history type. A search starts either from an Intent "keyword"
 * extra in initData or through the listeners attached in initListener. doSearch stores the trimmed
 * text in keyword and calls onRefresh, which clears pageInfo and lets onLoadMore post search type
 * 8 with code 1. httpReqSuccess hides the history panel, fills or extends the adapter, and records
 * the keyword when a first page returns rows. keywordChanged is shared with the text watcher and
 * stops an identical search from being sent twice.
 */
package cn.seltenix.app.act.column;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.column.adapter.ColumnSearchAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.SearchHistoryDb;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.column.ColumnInfo;
import cn.seltenix.app.model.column.ColumnResp;
import cn.seltenix.app.model.user.HistoryInfo;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ViewTextUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.widget.HistoryFlexboxLayout;
import cn.seltenix.app.widget.list.XXListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 艺术专栏搜索页
 */
public class ColumnSearchActivity extends BaseActivity implements XXListView.XXListViewListener {
	
	EditText searchEdit; //搜索输入框
	
	ImageView closeImg;  //取消关闭
	
	private XXListView listView;
	
	private HistoryFlexboxLayout historyLayout;
	
	/**
	 * The page info from the last reply; null means the next request asks for page 1.
	 */
	private PageInfo pageInfo;
	
	/**
	 * The keyword sent with every request; it is set from the Intent extra or by doSearch.
	 */
	private String keyword;
	
	private View loadingView;
	
	TextView tipView;
	
	private ColumnSearchAdapter adapter;
	
	/**
	 * Set when the box text differs from keyword or is cleared; doSearch sends a request only
	 * while this is true, then resets it.
	 */
	boolean keywordChanged; // 搜索关键字内容是否改变
	
	/**
	 * true shows the history panel and hides both the list and the tip; false only hides the panel
	 * and leaves the other views as they are.
	 */
	final void showHistory(boolean tag) {
		if (tag) {
			historyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			tipView.setVisibility(View.GONE);
		} else {
			historyLayout.setVisibility(View.GONE);
		}
	}
	
	private void initListener() {
		searchEdit.setOnEditorActionListener(new ColumnSearchEditorActionListener(this));
		searchEdit.addTextChangedListener(new ColumnSearchTextWatcher(this));
		historyLayout.setOnClickItemListener(new SearchHistoryListener(this));
	}
	
	/**
	 * Adds the keyword both to the stored "column" history and to the history layout on screen.
	 */
	private void saveKeyword(String kw) {
		SearchHistoryDb.addHistory("column", kw);
		historyLayout.addKeyword(kw);
	}
	
	/**
	 * Loads the stored "column" keywords into the history layout, passing 2 and 8 to setData as
	 * given, and shows the panel only while keyword is empty.
	 */
	private void loadHistory() {
		List<HistoryInfo> datas = SearchHistoryDb.queryHistoryByType("column");
		List<String> keywords = new ArrayList<String>();
		for(int i = 0; i < datas.size(); i++) {
			keywords.add(datas.get(i).getKeyword());
		}
		historyLayout.setData(keywords, 2, 8);
		if(ViewTextUtils.isCharSequenceEmpty(keyword)) {
			showHistory(true);
		} else {
			showHistory(false);
		}
	}
	
	/**
	 * Example: if keyword is "oil" and the box still reads "oil" with keywordChanged false,
	 * nothing is sent; typing "ink" sets keywordChanged and the search runs.
	 */
	final void doSearch() {
		String key = searchEdit.getText().toString().trim();
		if(!key.equals(keyword)) {
			keywordChanged = true;
		}
		// Empty or blank input clears the box and shows a toast; a keywordChanged value already
		// set stays set for the next attempt.
		if(key.length() == 0) {
			searchEdit.setText("");
			DialogUtils.showToast("关键字不能为空！");
			return;
		}
		if(!keywordChanged) {
			return;
		}
		keyword = key;
		keywordChanged = false;
		// The keyword is put into stored history before the request is sent; the history layout
		// receives it only through saveKeyword, once a first page returns rows.
		DeviceUtils.hideKeyboard((View) searchEdit);
		AnalyticsHelper.trackSearch("app_search_onclick", "column", keyword);
		SearchHistoryDb.addHistory("column", keyword);
		onRefresh();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void httpReqSuccess(RespDataBase respBase, boolean isCache, int reqCode) {
		// Replies without data change nothing, including the loading view, and the request code is
		// not checked.
		if(respBase != null && respBase.getDatas() != null) {
			pageInfo = ((ColumnResp)(respBase.getDatas())).getPage();
			List<ColumnInfo> datas = ((ColumnResp)(respBase.getDatas())).getList();
			loadingView.setVisibility(View.GONE);
			// An empty first page shows the tip in place of the list; an empty later page keeps
			// the existing rows and switches load-more off with the no-more-data state.
			if(datas == null || datas.size() == 0) {
				if(pageInfo == null || pageInfo.isFirstPage()) {
					tipView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					showHistory(false);
				} else {
					showHistory(false);
					listView.setPullLoadEnable(false);
					listView.setNoMoreData(true);
				}
				return;
			}
			showHistory(false);
			// A first page that returns rows also adds the searched keyword to the stored history
			// and the chips.
			if(pageInfo == null || pageInfo.isFirstPage()) {
				saveKeyword(keyword);
			}
			tipView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// The first reply with rows creates the adapter; after that, a first page replaces the
			// rows and a later page appends to them.
			if(adapter == null) {
				adapter = new ColumnSearchAdapter(DeviceUtils.getCurrentContext(), datas);
				listView.setAdapter(adapter);
			} else {
				if(pageInfo == null || pageInfo.isFirstPage()) {
					adapter.setData(datas);
				} else {
					adapter.addData(datas);
				}
			}
			listView.setPageInfo(pageInfo);
		}
	}
	
	/**
	 * @Description: 初始化Views
	 */
	@Override
	public void initViews() {
		loadingView = findViewById(R.id.loading);
		searchEdit = (EditText) findViewById(R.id.search);
		searchEdit.setHint("搜索你感兴趣的专栏");
		closeImg = (ImageView) findViewById(R.id.closeImg);
		listView = (XXListView) findViewById(R.id.listView);
		listView.setXXListViewListener(this);
		listView.setPullLoadEnable(false);
		tipView = (TextView) findViewById(R.id.tip);
		historyLayout = (HistoryFlexboxLayout) findViewById(R.id.historyFlexboxLayout);
	}
	
	@Override
	public void initData() {
		// Without an Intent the method returns before initListener runs, so the edit box gets no
		// listeners.
		Intent intent = getIntent();
		if(intent == null) {
			return;
		}
		loadingView.setVisibility(View.GONE);
		tipView.setVisibility(View.GONE);
		closeImg.setVisibility(View.GONE);
		keyword = intent.getStringExtra("keyword");
		loadHistory();
		// A non-blank extra keyword is put in the box with the cursor at its end and searched at
		// once without going through doSearch, so keywordChanged stays false.
		if(keyword != null && keyword.trim().length() > 0) {
			closeImg.setVisibility(View.VISIBLE);
			searchEdit.setText(keyword);
			searchEdit.setSelection(keyword.length());
			onRefresh();
		}
		// Listeners are attached last, so the setText above does not reach the text watcher.
		initListener();
	}
	
	@Override
	public boolean onClick(View view) {
		int id = view.getId();
		if (id == R.id.closeImg) {
			searchEdit.setText("");
			closeImg.setVisibility(View.GONE);
		} else if (id == R.id.closeBtn) {
			finish();
		} else if (super.onClick(view)) {
		} else {
			return false;
		}
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_column_search);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onLoadMore() {
		
		// Each request is posted with code 1 and sends searchType 8 with the keyword. curPage is 1
		// when pageInfo is null, and otherwise the next page number from the last reply.
		Type reqType = new ColumnSearchRespTypeToken(this).getType();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("searchType", 8);
		params.put("content", keyword);
		if(pageInfo == null) {
			params.put("curPage", 1);
		} else {
			params.put("curPage", pageInfo.nextPageNo());
		}
		doPost(false, ReqApi.IndexApi.SEARCH, params, reqType, 1);
	}
	
	@Override
	public void onRefresh() {
		// Clearing pageInfo makes the following request ask for page 1.
		pageInfo = null;
		onLoadMore();
	}

	@Override
	public String getPageName() {
		return "艺术专栏搜索";
	}
	
}
