/*
 * Shows a single, unpaged list of users fetched with findType 3 and lets the viewer follow any of
 * them. initData posts request 4001 to the member or the guest list endpoint, depending on login
 * state. initView then fills a new UserCareAdapter from the reply, or shows the tip layout when
 * there is nothing to list. A follow tap stores the tapped user in selectedUser and posts request
 * 4002. On success that user's attend flag becomes 2 and the rows redraw; on failure a toast is
 * shown and the rows redraw unchanged. onResume reloads only when the application reports this
 * class as stale.
 */
package cn.seltenix.app.act.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.discover.UserCareAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.index.UserRankingResp;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamousTeacherActivity extends BaseActivity implements
		UserCareAdapter.OnAttendClickListener {
	private TextView titleView;
	private XXListView listView;
	private View tipLayout;
	private View loadingView;
	private View headerView;
	private UserCareAdapter adapter;
	/**
	 * User of the most recent follow request, read back when reply 4002 arrives; each tap
	 * overwrites it.
	 */
	private UserExtendDO selectedUser = null;

	@Override
	public void onAttendClick(UserExtendDO user) {
		if (user != null) {
			selectedUser = user;
			// Compares the stored login id with the target's id as strings, so following oneself
			// is refused locally and no request is sent.
			if (UserSession.getStoredValue("yks_userId").equals(
					user.getUserID().toString())) {
				DialogUtils.showToast("不能关注自己哦");
				return;
			}
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("toUser", user.getUserID());
			params.put("toUserName", user.getNickName());
			// No response type is given for this call; the success path reads only the reply's
			// message. Code 4002 routes both outcomes to the handlers below.
			doPost(false, ReqApi.UserApi.ATTEND, params, null, 4002);
		}
	}

	@Override
	public String getPageName() {
		return "名师";
	}

	@Override
	public boolean httpReqDataError(int reqCode, String msg, String orgData) {
		switch (reqCode) {
		case 4002:
			DialogUtils.showToast("关注失败");
			// Redraws the rows from their unchanged data, so the tapped row shows its old follow
			// state again.
			adapter.notifyDataSetChanged();
			return false;
		default:
			return super.httpReqDataError(reqCode, msg, orgData);
		}
	}

	@Override
	public boolean httpReqError(int reqCode, String msg) {
		switch (reqCode) {
		case 4002:
			DialogUtils.showToast("关注失败");
			adapter.notifyDataSetChanged();
			return false;
		default:
			return super.httpReqError(reqCode, msg);
		}
	}

	@Override
	public void initData() {
		Type type = new TypeToken<RespDataBase<UserRankingResp>>() {
		}.getType();
		Map<String, Object> params = new HashMap<String, Object>();
		// findType 3 selects this screen's list; the sibling screens send 1 and 2 to the same
		// endpoints.
		params.put("findType", 3);

		BaoMingApp app = (BaoMingApp) getApplication();
		// Logged-in viewers call USER_LIST and guests call GUEST_USER_LIST; both replies arrive as
		// a UserRankingResp under code 4001.
		if (app.isLogin()) {
			doPost(true, ReqApi.GroupApi.USER_LIST, params, type, 4001);
		} else {
			doPost(true, ReqApi.GroupApi.GUEST_USER_LIST, params, type, 4001);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initView(RespDataBase data, boolean isCache, int reqCode) {
		if (reqCode == 4001) {
			loadingView.setVisibility(View.GONE);
			// A null reply, a null payload, a null list or an empty list all show the tip layout
			// in place of the list.
			if (data != null && data.getDatas() != null
					&& ((UserRankingResp) data.getDatas()).getUserList() != null
					&& ((UserRankingResp) data.getDatas()).getUserList().size() != 0) {
				tipLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				List<UserExtendDO> userList = ((UserRankingResp) data.getDatas())
						.getUserList();
				// Each successful load builds a new adapter, so a reload replaces the rows rather
				// than appending to them.
				adapter = new UserCareAdapter(FamousTeacherActivity.this,
						userList, false);
				adapter.setOnAttendClickListener(this);
				listView.setAdapter(adapter);
			} else {
				tipLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		} else if (reqCode == 4002) {
			DialogUtils.showToast(data.getMessage());
			// Marks the followed user locally with flag 2, so its row changes without reloading
			// the list.
			selectedUser.setAttendFLag(2);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void initViews() {
		loadingView = findViewById(R.id.loading);
		listView = (XXListView) findViewById(R.id.listView);
		// Both pull gestures are off, so the list loads only from initData and onResume.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		tipLayout = findViewById(R.id.tipLayout);
		// If initViews runs again, the old header is removed first, so only one header stays
		// attached.
		if (headerView != null) {
			listView.removeHeaderView(headerView);
		}
		headerView = View.inflate(this, R.layout.layout_fellow_header, null);
		titleView = (TextView) headerView.findViewById(R.id.title);
		titleView.setText("推荐名师");
		listView.addHeaderView(headerView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_discover_public);
	}

	@Override
	public void onResume() {
		super.onResume();

		BaoMingApp app = (BaoMingApp) getApplication();
		// Reloads only when the application reports this class as needing a refresh; otherwise the
		// current list is kept.
		if (app.needRefresh(this.getClass())) {
			initData();
		}
	}
}
