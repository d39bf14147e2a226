/*
 * Pages through the findType 2 user list and lets the viewer follow users in it. A logged-in
 * viewer first posts request 4002 for the extended profile. Any success reply starts the list. A
 * data error opens a dialog that either loads the list anyway or closes this screen and opens
 * ProfileActivity. Guests skip that step and load at once. Pages come back as request 4001 from
 * the member or the guest endpoint and are set into, or appended to, one shared adapter, with
 * pageInfo holding the page for the next onLoadMore. Follow taps post request 4003 for the user
 * stored in selectedUser.
 */
package cn.seltenix.app.act.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.user.ProfileActivity;
import cn.seltenix.app.adapter.discover.UserCareAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.discover.UserExtendObj;
import cn.seltenix.app.model.index.UserRankingResp;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可能要找的人（校友）
 * 
 */
public class SchoolFellowActivity extends BaseActivity implements
		UserCareAdapter.OnAttendClickListener, XXListView.XXListViewListener {
	private TextView titleView;
	private XXListView listView;
	private View tipLayout;
	private View loadingView;
	private View headerView;
	private PageInfo pageInfo;
	private UserCareAdapter adapter;
	private TextView tipText;
	/**
	 * User of the latest follow request, read back when reply 4003 arrives; each tap overwrites
	 * it.
	 */
	private UserExtendDO selectedUser = null;

	/**
	 * 获取用户扩展信息
	 */
	private void loadUserExtend() {
		Type type = new TypeToken<RespDataBase<UserExtendObj>>() {
		}.getType();
		Map<String, Object> params = new HashMap<String, Object>();
		// findType 2, the same value onLoadMore sends for this screen's list.
		params.put("findType", 2);
		doPost(false, ReqApi.GroupApi.USER_EXTEND, params, type, 4002);

	}

	@Override
	public void onAttendClick(UserExtendDO user) {
		if (user != null) {
			selectedUser = user;
			// Refuses to follow oneself by comparing the stored login id with the target's id as
			// strings.
			if (UserSession.getStoredValue("yks_userId").equals(
					user.getUserID().toString())) {
				DialogUtils.showToast("不能关注自己哦");
				return;
			}
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("toUser", user.getUserID());
			params.put("toUserName", user.getNickName());
			doPost(false, ReqApi.UserApi.ATTEND, params, null, 4003);
		}
	}

	@Override
	public String getPageName() {
		return "校友";
	}

	@Override
	public boolean httpReqDataError(int reqCode, String msg, String orgData) {
		switch (reqCode) {
		case 4003:
			DialogUtils.showToast("关注失败");
			adapter.notifyDataSetChanged();
			return false;
		// A data error on the profile request opens the completion dialog: one action loads the
		// list anyway, the other closes this screen and opens ProfileActivity.
		case 4002:
			DialogUtils.showDialog("提示", "个人信息尚未完善,可能无法准确查询", "取消", "去完善",
					new Runnable() {
						@Override
						public void run() {
							onRefresh();
						}
					}, new Runnable() {
						@Override
						public void run() {
							finish();
							AppUtils.startActivity(ProfileActivity.class);
						}
					});
			return false;
		default:
			return super.httpReqDataError(reqCode, msg, orgData);
		}
	}

	@Override
	public boolean httpReqError(int reqCode, String msg) {
		switch (reqCode) {
		case 4003:
			DialogUtils.showToast("关注失败");
			adapter.notifyDataSetChanged();
			return false;
		default:
			return super.httpReqError(reqCode, msg);
		}
	}

	@Override
	public void initData() {
		BaoMingApp app = (BaoMingApp) getApplication();
		// Only logged-in viewers go through the profile step; guests go straight to page 1.
		if (app.isLogin()) {
			loadUserExtend();
		} else {
			onRefresh();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initView(RespDataBase data, boolean isCache, int reqCode) {
		if (reqCode == 4001) {
			// A null reply or payload changes nothing on screen, and the loading view stays
			// visible.
			if (data != null && data.getDatas() != null) {
				loadingView.setVisibility(View.GONE);
				List<UserExtendDO> userList = ((UserRankingResp) data.getDatas())
						.getUserList();
				// pageInfo is stored before the list is checked, so an empty page still updates
				// the page used by the next load.
				pageInfo = ((UserRankingResp) data.getDatas()).getPage();
				if (userList != null && userList.size() != 0) {
					tipLayout.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					if (adapter == null) {
						adapter = new UserCareAdapter(SchoolFellowActivity.this,
								userList, false);
						adapter.setOnAttendClickListener(this);
						adapter.setPageable(true);
						listView.setAdapter(adapter);
					} else {
						// A later page is appended and a first page replaces the items; after a
						// refresh, a page-1 reply swaps the whole list.
						if (pageInfo != null && !pageInfo.isFirstPage()) {
							adapter.addItems(userList);
						} else {
							adapter.setItems(userList);
						}
					}
					// Load-more stays on only while the server has a next page.
					listView.setPageInfo(pageInfo);
				} else {
					// Any empty page turns off load-more and hides the footer; only an empty first
					// page also swaps the list for the tip layout.
					listView.setPullLoadEnable(false);
					listView.setFooterVisible(false);
					if (pageInfo != null && !pageInfo.isFirstPage()) {
					} else {
						listView.setVisibility(View.GONE);
						tipLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		} else if (reqCode == 4002) {
			// A successful profile reply starts the list whatever its payload holds.
			onRefresh();
		} else if (reqCode == 4003) {
			// On follow success, the server's message is shown, the user gets flag 2 and the rows
			// redraw.
			DialogUtils.showToast(data.getMessage());
			selectedUser.setAttendFLag(2);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void initViews() {
		loadingView = findViewById(R.id.loading);
		listView = (XXListView) findViewById(R.id.listView);
		listView.setXXListViewListener(this);
		tipLayout = findViewById(R.id.tipLayout);
		tipText = (TextView) findViewById(R.id.tip);
		// Replaces the shared layout's tip text with this screen's empty-result message.
		tipText.setText("很遗憾未能帮您找到校友~");
		if (headerView != null) {
			listView.removeHeaderView(headerView);
		}
		headerView = View.inflate(this, R.layout.layout_fellow_header, null);
		titleView = (TextView) headerView.findViewById(R.id.title);
		titleView.setText("可能要找的人");
		listView.addHeaderView(headerView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_discover_public);
	}

	@Override
	public void onLoadMore() {
		Type type = new TypeToken<RespDataBase<UserRankingResp>>() {
		}.getType();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("findType", 2);
		// curPage is 1 after a refresh, and otherwise the page after the one last received.
		if (pageInfo == null) {
			params.put("curPage", 1);
		} else {
			params.put("curPage", pageInfo.nextPageNo());
		}
		BaoMingApp app = (BaoMingApp) getApplication();
		// The endpoint is chosen by the login state at each load, so pages of one list can come
		// from different endpoints if that state changes.
		if (app.isLogin()) {
			doPost(false, ReqApi.GroupApi.USER_LIST, params, type, 4001);
		} else {
			doPost(false, ReqApi.GroupApi.GUEST_USER_LIST, params, type, 4001);
		}
	}

	@Override
	public void onRefresh() {
		pageInfo = null;
		onLoadMore();
	}

	@Override
	public void onResume() {
		super.onResume();

		BaoMingApp app = (BaoMingApp) getApplication();
		// Refreshes the list directly, without repeating the profile step.
		if (app.needRefresh(this.getClass())) {
			onRefresh();
		}
	}
}
