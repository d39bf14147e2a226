/*
 * Shows the user's groups as pages of GroupsInfo delivered to initView under request code 1, and
 * handles code 2 by showing a leave-group toast and reloading. onRefresh clears pageInfo and calls
 * onLoadMore, which builds the page parameters. refreshIfVisible runs on every onResume: it shows
 * the empty prompt when logged out and reloads when the app has marked this class for refresh. A
 * GroupsRefreshEvent from EventBus also triggers a reload; the subscription is registered in
 * onCreateView and removed in onDestroy.
 */
package cn.seltenix.app.fragment.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.groups.GroupsSearchActivity;
import cn.seltenix.app.adapter.groups.GroupsListAdapter;
import cn.seltenix.app.adapter.groups.GroupsHotPostAdapter;
import cn.seltenix.app.event.GroupsRefreshEvent;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.groups.GroupsResp;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

public class GroupsIndexMeItemFragment extends BaseFragment implements
		GroupsHotPostAdapter.PostActionListener, XXListView.XListViewListener {
	/**
	 * Used as the event name that onMessageEvent reports to analytics.
	 */
	private static final String logTag = GroupsIndexMeItemFragment.class
			.getSimpleName();

	private View loadingView;
	private View emptyView;
	private XXListView listView;

	private GroupsListAdapter groupAdapter;
	private List<GroupsInfo> groups;
	private PageInfo pageInfo;

	private void initViews() {
		loadingView = findView(R.id.loading);
		// The addCareLayout view serves as the empty prompt and, when clicked, opens group search.
		emptyView = findView(R.id.addCareLayout);
		listView = (XXListView) findView(R.id.listView);
		listView.setXXListViewListener(this);

		TextView searchBtn = (TextView) findView(R.id.searchBtn);
		// 文字内容和图标有间距
		searchBtn.setText("  "
				+ getResources().getString(R.string.groups_search_tip));
	}

	private void loadInitialData() {
		onRefresh();
	}

	@Override
	public void refreshIfVisible() {
		BaoMingApp app = getApp();
		// When logged out, the prompt is shown without any request, whatever the refresh mark
		// says.
		if (!app.isLogin()) {
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}
			if (emptyView != null) {
				emptyView.setVisibility(View.VISIBLE);
			}
			if (listView != null) {
				listView.setVisibility(View.GONE);
			}
		} else if (app.needRefresh(this.getClass())) {
			if (loadingView != null) {
				loadingView.setVisibility(View.VISIBLE);
			}
			if (emptyView != null) {
				emptyView.setVisibility(View.GONE);
			}
			if (listView != null) {
				listView.setVisibility(View.GONE);
			}

			onRefresh();
		}
	}

	@Override
	public String getPageName() {
		return "我的圈子列表";
	}

	@Override
	public boolean loginStateInvalidHandle(int requestCode) {
		// Only a login failure on code 1 at the first page is handled, by showing the prompt and
		// returning true; everything else returns false.
		if (1 == requestCode) {
			if(pageInfo == null || pageInfo.isFirstPage()){
				loadingView.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				return true;
			}
		}
		return false;
	}

	@Override
	public void initView(RespDataBase result, boolean success,
							int requestCode) {

		if (requestCode == 1) {
			if (result != null && result.getDatas() != null) {
				pageInfo = ((GroupsResp) result.getDatas()).getPage();
				groups = ((GroupsResp) result.getDatas())
						.getList();
				// Any empty page, first or later, replaces the list with the prompt.
				if (groups == null || groups.size() == 0) {
					loadingView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					// An empty result stores false under the "groups_has_care" preference.
					AppPrefs.putPrefTracked(AppUtils.getContext(), "groups_has_care", false, true);
				} else {
					loadingView.setVisibility(View.GONE);
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);

					if (groupAdapter == null) {
						groupAdapter = new GroupsListAdapter(AppUtils.getContext(),
								groups);
						// Pull-to-load is enabled only when the first adapter is created.
						listView.setPullLoadEnable(true);
						listView.setAdapter(groupAdapter);
					} else {
						// Later pages are appended; a first page replaces the rows.
						if (pageInfo != null && !pageInfo.isFirstPage()) {
							groupAdapter.appendList(groups);
						} else {
							groupAdapter.setList(groups);
						}
					}

					listView.setPageInfo(pageInfo);
				}
			}
		} else if (requestCode == 2) {
			DialogUtils.showToast("退出圈子成功！");
			BaoMingApp app = getApp();
			if (app != null) {
				// Leaving a group marks the hot and latest post lists so their refreshIfVisible
				// reloads them; this list reloads at once below.
				app.markNeedRefresh(GroupsIndexHotItemFragment.class);
				app.markNeedRefresh(GroupsIndexLastItemFragment.class);
			}
			onRefresh();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.addCareLayout: {
				AppUtils.startActivity(new Intent(AppUtils.getContext(),
						GroupsSearchActivity.class));
				break;
			}

			case R.id.searchBtn: {
				startActivity(new Intent(getHostActivity(), GroupsSearchActivity.class));
				break;
			}

			default:
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// onCreateView runs again on the kept root view, so the check prevents a second
		// registration.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_groups_index_me, null);
			initViews();
			loadInitialData();
		} else {
			// A view can have only one parent, so the kept view is detached from its old container
			// first.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onLoadMore() {
		new TypeToken<RespDataBase<GroupsResp>>() {
		}.getType();
		Map<String, Object> reqParams = new HashMap<>();
		// Page 1 is put as an integer here; otherwise pageInfo supplies the next page number.
		if (pageInfo == null) {
			reqParams.put("curPage", 1);
		} else {
			reqParams.put("curPage", pageInfo.nextPageNo());
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(GroupsRefreshEvent event) {
		AnalyticsHelper.trackEvent(logTag, "");
		onRefresh();
	}

	@Override
	public void onRefresh() {
		pageInfo = null;
		onLoadMore();
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshIfVisible();
	}

	@Override
	public void onPostChanged(PostInfo postInfo) {

	}

	@Override
	public void onPostClicked(PostInfo postInfo, int adapterPosition,
							  boolean showKeyboard) {

	}
}
