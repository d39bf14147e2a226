/*
 * Shows the paged list of articles in one column, which arrives in the launching Intent under
 * "columnInfo". initData reads the column and calls onRefresh, which clears pageInfo and then
 * calls onLoadMore. Each request is posted with code 4001, and its reply reaches httpReqSuccess,
 * which replaces the adapter's rows for a first page and appends them otherwise. pageInfo is the
 * paging state shared by these methods: null means the next request asks for page 1. Tapping a row
 * opens ColumnInfoDetailActivity with the column and the article's infoID.
 */
package cn.seltenix.app.act.column;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.info.InfoListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.column.ColumnInfo;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.info.InfoListResp;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.widget.list.XXListView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专栏下的往期文章列表
 */
public class ColumnInfoListActivity extends BaseActivity implements XXListView.XXListViewListener, InfoListAdapter.OnItemSelectedListener{
	
	private XXListView listView;
	
	private PageInfo pageInfo;
	
	private InfoListAdapter adapter;

	private View loadingView;
	
	private View tipView;
	
	private ColumnInfo columnInfo;
	
	@Override
	public void onItemSelected(InfoListItem listItem) {
		// Both the row and the column are required, because the detail screen receives them as the
		// "columnInfo" and "infoID" extras.
		if(listItem != null && columnInfo != null) {
			Intent intent = new Intent(this, ColumnInfoDetailActivity.class);
			intent.putExtra("columnInfo", columnInfo);
			intent.putExtra("infoID", listItem.getInfoID());
			ActivityLauncher.startIntent(intent);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void httpReqSuccess(RespDataBase respBase, boolean isCache, int reqCode) {
		// Only code 4001 replies that carry data are handled; any other reply leaves every view as
		// it is, the loading view included.
		if(reqCode == 4001 && respBase != null && respBase.getDatas() != null) {
			loadingView.setVisibility(View.GONE);
			List<InfoListItem> list = ((InfoListResp)(respBase.getDatas())).getList();
			pageInfo = ((InfoListResp)(respBase.getDatas())).getPage();
			if(list == null || list.size() == 0) {
				// An empty first page (or a reply with no page info) swaps the list for the tip
				// view; an empty later page changes nothing and keeps the rows already shown.
				if(pageInfo == null || pageInfo.isFirstPage()) {
					listView.setVisibility(View.GONE);
					tipView.setVisibility(View.VISIBLE);
				}
				return;
			}
			listView.setVisibility(View.VISIBLE);
			tipView.setVisibility(View.GONE);
			// The first reply with rows builds the adapter and registers this activity for row
			// taps; later replies reuse that adapter.
			if(adapter == null) {
				adapter = new InfoListAdapter(this, list, true);
				adapter.setOnItemClickListener(this);
				listView.setAdapter(adapter);
			} else {
				if(pageInfo == null || pageInfo.isFirstPage()) {
					adapter.setData(list);
				} else {
					adapter.addData(list);
				}
			}
			listView.setPageInfo(pageInfo);
		}
	}
	
	@Override
	public void initData() {
		Intent intent = getIntent();
		// A missing Intent or column closes the screen, because every request needs the column's
		// ID.
		if(intent == null) {
			finish();
			return;
		}
		columnInfo = (ColumnInfo) intent.getSerializableExtra("columnInfo");
		if(columnInfo == null) {
			finish();
			return;
		}
		onRefresh();
	}

	@Override
	public void initViews() {
		loadingView = findViewById(R.id.loading);
		tipView = findViewById(R.id.tip);
		listView = (XXListView) findViewById(R.id.listView);
		// This activity supplies the list's refresh and load-more callbacks.
		listView.setXXListViewListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_column_info_list);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onLoadMore() {
		// columnInfo must already be set by initData; calling this before that would fail with a
		// null dereference in getColumnID.
		Type reqType = new ColumnInfoListType(this).getType();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("columnID", columnInfo.getColumnID());
		// Example: with pageInfo null, as after onRefresh, curPage is 1; otherwise the page number
		// comes from nextPageNo() of the last reply's page info.
		if(pageInfo == null) {
			params.put("curPage", 1);
		} else {
			params.put("curPage", pageInfo.nextPageNo());
		}
		doPost(false, ReqApi.ColumnApi.INFOS, params, reqType, 4001);
	}

	@Override
	public void onRefresh() {
		// Clearing pageInfo makes the following request ask for page 1.
		pageInfo = null;
		onLoadMore();
	}
	
	@Override
	public String getPageName() {
		return "往期文章";
	}
	
}
