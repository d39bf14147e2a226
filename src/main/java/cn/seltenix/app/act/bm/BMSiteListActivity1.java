/*
 * Paged site list where every load goes through onLoadMore, which sends the page number and
 * trimmed keyword with code 1004. loadData and onRefresh reset pageInfo to null so the next
 * request asks for page 1. Results replace the adapter list on the first page and append on later
 * pages. The page info in each response decides whether pull-to-load stays enabled.
 */
package cn.seltenix.app.act.bm;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.bm.BMSiteAdapter;
import cn.seltenix.app.api.ApiUrls;
import cn.seltenix.app.model.PageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.SiteResp;
import cn.seltenix.app.model.bm.SiteSimpleInfo;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.widget.list.XXListView;
import cn.seltenix.app.widget.list.XXListViewListener;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BMSiteListActivity1 extends BaseActivity implements XXListViewListener {
	
	private View loadingView;
	private TextView emptyView;
	private XXListView listView;
	EditText keywordInput;
	
	private BMSiteAdapter adapter;
	/**
	 * Page info from the latest response; null means the next request asks for page 1.
	 */
	private PageInfo pageInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bm_site_list_layout);
	}
	
	@Override
	public void initViews() {
		loadingView = findViewById(R.id.loading_view);
		emptyView = (TextView) findViewById(R.id.empty_view);
		
		listView = (XXListView) findViewById(R.id.list_view);
		listView.setXXListViewListener(this);
		listView.setPullLoadEnable(false);
		
		keywordInput = (EditText) this.findViewById(R.id.search_input);
		
		// Listeners are attached only when the layout has a search box.
		if (keywordInput != null) {
			keywordInput.addTextChangedListener(new SiteKeywordWatcher(this));
			keywordInput.setOnEditorActionListener(new SiteKeywordActionListener(this));
		}
	}
	
	@Override
	public String getPageTitle() {
		return "考点列表";
	}

	@Override
	public void onRequestResult(RespDataBase responseDataBase, boolean isCachedData, int bizCode) {
		// Responses with other codes are ignored.
		if (bizCode != 1004)
			return;

		loadingView.setVisibility(View.GONE);

		// The payload is assumed to be a non-null SiteResp.
		pageInfo = ((SiteResp) responseDataBase.getDatas()).getPage();

		List<SiteSimpleInfo> sites = ((SiteResp) responseDataBase.getDatas()).getList();
		// An empty further page keeps the loaded list; an empty first page shows the empty view
		// and keeps the keyword input visible.
		if (sites == null || sites.size() ==0) {
			if (adapter != null && pageInfo != null && !pageInfo.isFirstPage()) {
				listView.stopLoad(true);
				listView.setPullLoadEnable(false);
				return;
			}
			listView.stopLoad(false);
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			keywordInput.setVisibility(View.VISIBLE);
			return;
		} else {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}

		// The first non-empty result creates the adapter. After that, a first page or missing page
		// info replaces the rows, and a later page appends them, so page 2 adds to page 1's rows.
		if (adapter == null) {
			adapter = new BMSiteAdapter(AppUtils.getContext(), sites);
			listView.setAdapter(adapter);
		} else {
			if (pageInfo == null || pageInfo.isFirstPage()) {
				adapter.setList(sites);
			} else {
				adapter.appendList(sites);
			}
		}
		
		// stopLoad gets false for a first page and true for later pages.
		if (pageInfo == null || pageInfo.isFirstPage()) {
			listView.stopLoad(false);
		} else {
			listView.stopLoad(true);
		}

		// Pull-to-load stays on only while the response reports a next page.
		if (pageInfo != null && pageInfo.hasNextPage()) {
			listView.setPullLoadEnable(true);
			keywordInput.setVisibility(View.VISIBLE);
		} else {
			listView.setPullLoadEnable(false);
		}
	}

	@Override
	public void loadData() {
		onRefresh();
	}
	
	@Override
	public void onRefresh() {
		pageInfo = null;
		onLoadMore();
	}
	
	@Override
	public void onLoadMore() {
		Map<String, Object> params = new HashMap<String, Object>();
		// curPage is "1" for a fresh load, otherwise the value nextPageNo returns.
		if (pageInfo == null) {
			params.put("curPage", "1");
		} else {
			params.put("curPage", pageInfo.nextPageNo());
		}
		
		// keywords is always sent, even as an empty string.
		params.put("keywords", keywordInput.getText().toString().trim());
		
		Type type = new SiteListRespType(this).getType();
		this.request(false, ApiUrls.SITE_LIST, params, type, 1004);
	}

}
