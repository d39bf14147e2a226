/*
 * Shows the paged list of all columns. initData triggers onRefresh, which resets pageInfo and
 * calls onLoadMore. Each request is posted with code 4001, and its reply arrives in
 * httpReqSuccess, or in httpReqDataError when the server reports a data error. A first page
 * replaces the adapter's rows, and later pages are appended to them.
 */
package cn.seltenix.app.act.column;

import android.os.Bundle;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.column.adapter.ColumnListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.column.ColumnInfo;
import cn.seltenix.app.model.column.ColumnResp;
import cn.seltenix.app.widget.list.XXListView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专栏列表页
 */
public class ColumnListActivity extends BaseActivity implements XXListView.XXListViewListener {
	
	private XXListView listView;

	private ColumnListAdapter adapter;
	
	private PageInfo pageInfo;
	
	private View loadingView;
	
	private View tipView;
	
	@Override
	public boolean httpReqDataError(int reqCode, String errCode, String errMsg) {
		// When a 4001 load fails with no rows on screen, the list and loading view are hidden, the
		// tip is shown, and false is returned. With rows already shown, or for any other code, it
		// returns true.
		if(4001 == reqCode) {
			if(adapter == null || adapter.getCount() == 0) {
				listView.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				tipView.setVisibility(View.VISIBLE);
				return false;
			}
		}
		return true;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void httpReqSuccess(RespDataBase respBase, boolean isCache, int reqCode) {
		if(reqCode == 4001) {
			loadingView.setVisibility(View.GONE);
			// A reply without data shows the tip and hides the list, even when earlier pages are
			// already on screen.
			if(respBase == null || respBase.getDatas() == null) {
				tipView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				return;
			}
			tipView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			pageInfo = ((ColumnResp)(respBase.getDatas())).getPage();
			List<ColumnInfo> list = ((ColumnResp)(respBase.getDatas())).getList();
			// The list listener is registered only when the first reply creates the adapter, so
			// refresh and load-more callbacks reach this activity only after a reply with data has
			// arrived.
			if(adapter == null) {
				adapter = new ColumnListAdapter(this, list);
				listView.setXXListViewListener(this);
				listView.setAdapter(adapter);
			} else {
				// A null page info counts as a first page, so its rows replace the current ones.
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
		onRefresh();
	}

	@Override
	public void initViews() {
		loadingView = findViewById(R.id.loading);
		tipView = findViewById(R.id.tip);
		listView = (XXListView) findViewById(R.id.listView);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_column_list);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onLoadMore() {
		Type reqType = new ColumnListType(this).getType();
		Map<String, Object> params = new HashMap<String, Object>();
		// Example: with pageInfo null, as after onRefresh, curPage is 1; otherwise the page number
		// comes from nextPageNo() of the last reply's page info.
		if(pageInfo == null) {
			params.put("curPage", 1);
		} else {
			params.put("curPage", pageInfo.nextPageNo());
		}
		doPost(false, ReqApi.ColumnApi.QUERY, params, reqType, 4001);
	}

	@Override
	public void onRefresh() {
		pageInfo = null;
		onLoadMore();
	}
	
	@Override
	public String getPageName() {
		return "艺术专栏";
	}
	
}
