/*
 * Shows the members of one group as a paged grid. initData reads the "groupsInfo" extra, fills the
 * header text and calls reload, which clears the page state and asks for page 1 with 50 members
 * per page under request code 4001. onResult either replaces or appends the grid data depending on
 * whether the page is the first, and enables pull-to-load only while the page info reports a next
 * page. requestMembers uses the stored page info to pick the next page number.
 */
package cn.seltenix.app.act.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.groups.GroupMembersAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.PageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupUserInfo;
import cn.seltenix.app.model.groups.GroupUserResp;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.widget.gridview.XGridView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupsMembersActivity extends BaseActivity implements XGridView.LoadListener {
	private GroupsInfo groupsInfo;
	
	private List<GroupUserInfo> members;
	
	private GroupMembersAdapter adapter;
	
	private XGridView gridView;
	
	private View loadingView;
	
	private TextView tipView;
	
	private TextView groupTitleTip;
	
	private View headerView;
	
	/**
	 * Null means the next request fetches page 1; otherwise it holds the paging state of the last
	 * response.
	 */
	private PageInfo pageInfo;
	
	@Override
	public void initView() {
		this.loadingView = this.findViewById(R.id.loading);
		this.gridView = (XGridView)this.findViewById(R.id.gridView);
		this.gridView.setXGridViewListener(this);
		this.gridView.setPullLoadEnable(true);
		this.tipView = (TextView)this.findViewById(R.id.tip);

		// Removing the earlier header first keeps repeated initView calls from stacking several
		// headers on the grid.
		if (this.headerView != null) this.gridView.removeHeaderView(this.headerView);
		
		this.headerView = View.inflate(this, R.layout.layout_groups_members_header, null);
		this.groupTitleTip = (TextView)this.headerView.findViewById(R.id.groupTitleTip);
		this.gridView.addHeaderView(headerView);
	}
	
	@Override
	public void onResult(RespDataBase response, boolean status,
			int requestCode) {
		// 4001 is the code requestMembers uses, so other results are ignored.
		if (requestCode == 4001) {
			if ((response == null) || (response.getDatas() == null)) {
				this.loadingView.setVisibility(View.GONE);
				this.gridView.setVisibility(View.GONE);
				this.tipView.setVisibility(View.VISIBLE);
			} else {
				GroupUserResp data = (GroupUserResp)response.getDatas();
				this.pageInfo = data.getPage();
				this.members = data.getList();
				
				this.loadingView.setVisibility(View.GONE);
				// An empty list on a later page leaves the grid as it is; only an empty first or
				// unpaged result shows the tip.
				if ((this.members == null) || (this.members.size() == 0)) {
					if ((this.pageInfo == null) || this.pageInfo.isFirstPage()) {
						this.gridView.setVisibility(View.GONE);
						this.tipView.setVisibility(View.VISIBLE);					
					}
				} else {
					this.gridView.setVisibility(View.VISIBLE);
					// The first non-empty result creates the adapter; after that page 1 replaces
					// the data and later pages append to it.
					if (this.adapter == null) {
						this.adapter = new GroupMembersAdapter(this, this.members);
						this.gridView.setAdapter(this.adapter);
					} else {
						if ((this.pageInfo == null) || this.pageInfo.isFirstPage()) {
							this.adapter.setData(members);
						} else {
							this.adapter.addData(members);
						}
					}
					
					if ((this.pageInfo != null) && this.pageInfo.hasNextPage()) {
						this.gridView.setPullLoadEnable(true);
					} else {
						this.gridView.setPullLoadEnable(false);
					}
				}
			}
		}

	}
	
	@Override
	public void initData() {
		Intent intent = this.getIntent();
		if (intent != null) {
			this.groupsInfo = (GroupsInfo)intent.getSerializableExtra("groupsInfo");
			// Without a group id nothing is requested, so the loading view stays up.
			if ((this.groupsInfo != null) && (this.groupsInfo.getGroupID() != null)) {
				String groupName = this.groupsInfo.getGroupName();
				if ((groupName != null) && (groupName.length() > 0))				
					this.groupTitleTip.setText("圈子 " + groupName + " 成员列表");
				
				this.reload();
			}
		}
	}
	
	private void reload() {
		this.pageInfo = null;
		this.requestMembers();
	}
	
	@Override
	public void requestMembers() {
		Type type = new TypeToken<RespDataBase<GroupUserResp>>()
				{}.getType();

		Map<String,Object> params = new HashMap<String,Object>();
		params.put("groupID", this.groupsInfo.getGroupID());
		// With no page info the request asks for curPage 1; after a response it asks for the page
		// nextPageNo reports.
		if (this.pageInfo == null) {
			params.put("curPage", 1);
		} else {
			params.put("curPage", this.pageInfo.nextPageNo());
		}
		params.put("pageSize", 50);

		// No progress dialog is shown here, since the layout's own loading view covers the first
		// load.
		this.request(false, ReqApi.GroupApi.GROUP_USER,
				 params, type, 4001);
	}
	
	@Override
	public String getTitleText() {
		return "成员列表";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_groups_members);
	}

}
