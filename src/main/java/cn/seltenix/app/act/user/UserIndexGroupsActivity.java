/*
 * Shows a paged list of groups: for the user whose id arrives in the intent, or the general list
 * when there is none. onRefresh clears pageInfo and calls onLoadMore, which requests the next page
 * number. Replies come back in onGroupsLoaded under request code 4001. There, a first page
 * replaces the items and later pages are appended, and pull-to-load is enabled only while the
 * reply reports another page. pageInfo is shared state: each reply sets it and the next request
 * reads it.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.GroupsAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.PageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.groups.GroupsResp;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.DeviceUtils;

public class UserIndexGroupsActivity extends BaseActivity implements XXListView.XXListViewListener {
	private XXListView listView;
	private View loadingView;
	
	private TextView emptyTipView;
	private GroupsAdapter adapter;
	private List<GroupsInfo> groups;
	
	private PageInfo pageInfo;
	private String userId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_my_groups);
	}

	@Override
	public void initViews() {
		listView = (XXListView) findViewById(R.id.listView);
		listView.setXXListViewListener(this);
		emptyTipView = (TextView) this.findViewById(R.id.tip);
		loadingView = this.findViewById(R.id.loading);
	}
	
	@Override
	public void onGroupsLoaded(RespDataBase srvResp, boolean providerMode, int resultCode) {
		loadingView.setVisibility(View.GONE);
		if(resultCode == 4001){
			if(srvResp != null
					&& srvResp.getDatas() != null){
				pageInfo = ((GroupsResp)srvResp.getDatas()).getPage();
				groups = ((GroupsResp)srvResp.getDatas()).getList();
				// A reply with no items shows the empty tip, unless earlier pages are already shown.
				if(groups == null
						|| groups.size() == 0){
					if(adapter == null || pageInfo == null
							|| pageInfo.isFirstPage()){
						emptyTipView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					} else {
						listView.setPullLoadEnable(false);
					}
				} else {
					// The first non-empty reply creates the adapter. After that, a first-page
					// reply replaces the items, and later pages are appended.
					if(adapter == null){
						adapter = new GroupsAdapter(DeviceUtils.getCurrentContext(), groups);
						listView.setXXListViewListener(this);
						listView.setAdapter(adapter);
					} else {
						if(pageInfo == null
								|| pageInfo.isFirstPage()){
							adapter.setItems(groups);
						} else {
							adapter.appendItems(groups);
						}
					}
					// Pull-to-load stays on only while the page says a next page exists, so the
					// last page turns it off.
					if(pageInfo != null
							&& pageInfo.hasNextPage()){
						listView.setPullLoadEnable(true);
					} else {
						listView.setPullLoadEnable(false);
					}
					listView.setVisibility(View.VISIBLE);
					emptyTipView.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void initData() {
		Intent intent = this.getIntent();
		if(intent != null){
			// The extra is cast to String, so a non-String value under "userID" throws
			// ClassCastException.
			userId = (String) intent.getSerializableExtra("userID");
			this.onRefresh();
		}
	}

	@Override
	public void onRefresh() {
		// A null pageInfo makes onLoadMore ask for page 1.
		this.pageInfo = null;
		this.onLoadMore();
	}

	@Override
	public String getTitleText() {
		return "圈子";
	}

	@Override
	public void onLoadMore() {
		Map<String, Object> params = new HashMap<String, Object>();
		Type type = new TypeToken<RespDataBase<GroupsResp>>(){}.getType();
		// With no page yet, page 1 is requested; otherwise the number comes from nextPageNo of the
		// last reply.
		if(this.pageInfo == null) {
			params.put("curPage", 1);
		} else {
			params.put("curPage", this.pageInfo.nextPageNo());
		}
		
		// An id made only of whitespace counts as missing.
		if((userId != null) && (userId.trim().length() != 0)){
			params.put("userID", userId);
			requestData(false, ReqApi.GroupApi.GROUP_QUERY, params, type,
					4001);
		} else {
			// Without a user id, the general groups list is requested.
			requestData(false, ReqApi.GroupApi.GROUP_LIST, params, type,
					4001);
		}
	}
}
