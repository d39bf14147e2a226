/*
 * Shows a paged, pull-to-refresh list of info items, optionally narrowed to one author taken from
 * the launching intent. refresh clears pageInfo and calls loadList, which builds the query from
 * pageInfo: the first load asks for page 1, and later loads send the last id and the next page
 * number. onResponse stores the reply's page info, then replaces the adapter rows for a first page
 * or appends them otherwise, and passes the page info to the list view. The search ids open the
 * search screen, and an item tap is handed to InfoReadUtils.
 */
package cn.seltenix.app.act.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.InfoListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.Refreshable;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.info.InfoListResp;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import cn.seltenix.app.utils.guidebuy.InfoReadUtils;

/**
 * 资讯.
 */
public class InfoActivity extends BaseActivity implements InfoListAdapter.ItemClickListener, Refreshable,
		XXListView.XXListViewListener {
	private static final int REQID_LIST = 4001;

	private XXListView listView;
	private InfoListAdapter adapter;

	private View loadingView;

	private PageInfo pageInfo;
	private String author;//帖子作者
	private InfoListItem infoListItem;

	@Override
	public void initViews() {
		loadingView = findViewById(R.id.loading);

		listView = (XXListView) findViewById(R.id.listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
	}

	@Override
	public void initArgs() {
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		// The author is trimmed and kept only when it is not blank, so a padded or blank name
		// never reaches the request.
		infoListItem = (InfoListItem) intent.getSerializableExtra("infoListItem");
		if(infoListItem != null && infoListItem.getAuthor() != null
				&& infoListItem.getAuthor().trim().length() > 0){
			author = infoListItem.getAuthor().trim();
		}
		// The first load starts here, and its reply uses listView and loadingView, so initViews
		// must have found them first.
		refresh();
	}

	@Override
	public void refresh() {
		// With pageInfo cleared, loadList sends curPage 1 and no lastID.
		pageInfo = null;
		loadList();
	}

	@Override
	public void onResponse(RespDataBase response, boolean isLazyRequest, int reqType) {
		if (response == null) {
			return;
		}

		if (reqType == REQID_LIST) {
			loadingView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

			// An empty or missing list installs a fresh empty adapter, which drops any rows shown
			// before, and leaves pageInfo as it was.
			if (response.getDatas() == null || CollectionUtils.isEmpty(((InfoListResp) response.getDatas()).getList())) {
				adapter = new InfoListAdapter(AppUtils.getContext(), null, true);
				adapter.setItemClickListener(this);
				listView.setAdapter(adapter);
				listView.setXXListViewListener(this);
				return;
			}

			pageInfo = ((InfoListResp) response.getDatas()).getPage();
			List<InfoListItem> list = ((InfoListResp) response.getDatas()).getList();

			if (adapter == null) {
				adapter = new InfoListAdapter(AppUtils.getContext(), list, true);
				adapter.setItemClickListener(this);
				listView.setAdapter(adapter);
				listView.setXXListViewListener(this);
			} else {
				// Example: a pull-refresh reply marked as the first page replaces the rows, while
				// a page-3 reply is appended after pages 1 and 2; a reply with no page info is
				// also appended.
				if (pageInfo != null && pageInfo.isFirstPage()) {
					adapter.setList(list);
				} else {
					adapter.addList(list);
				}
			}

			listView.setPageInfo(pageInfo);
			return;
		}
	}

	@Override
	public String getPageTitle() {
		return "艺术头条";
	}

	@Override
	public void loadList() {
		Map<String, Object> params = new HashMap<String, Object>();
		if (pageInfo != null) {
			if (pageInfo.getLastID() != null) {
				params.put("lastID", pageInfo.getLastID());
			}
			// When the stored page has no next page, curPage is left out and only lastID, if
			// present, is sent.
			if (pageInfo.hasNextPage()) {
				params.put("curPage", pageInfo.nextPageNo());
			}
		} else {
			params.put("curPage", 1);// 第一次加载资讯，就显示第一页数据
		}

		if (author != null && author.length() > 0) {
			params.put("author", author);
		}
		Type type = new TypeToken<RespDataBase<InfoListResp>>() {
		}.getType();
		request(false, ReqApi.SchoolApi.INFOLIST, params, type, REQID_LIST);
	}

	@Override
	public void onItemClick(InfoListItem info) {
		if (info == null) {
			return;
		}

		InfoReadUtils.open(info);
	}

	@Override
	public boolean onClick(View v) {
		if (super.onClick(v))
			return true;

		switch (v.getId()) {
			// Both ids open search, so the title bar's right area and its inner view act as the
			// same button.
			case R.id.right_layout:// 去搜索
			case R.id.rightView:// 去搜索
				startActivity(new Intent(this, InfoSearchActivity.class));
				return true;
			default:
				return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_info);
	}
}
