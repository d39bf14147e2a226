/*
 * Shows a ranking of groups below an optional banner header, loaded by one request under code
 * 4001, and lets the user join a listed group under code 4002. The adapter calls joinGroup, which
 * keeps the group in selectedGroup and sends the join request only if checkLogin passes. The 4002
 * response marks that group as joined, adds it to the group cache and flags other screens for
 * refresh. Banner auto-play follows onResume, onPause and visibility changes.
 */
package cn.seltenix.app.fragment.groups;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.groups.GroupsActivity;
import cn.seltenix.app.act.groups.RankingActivity;
import cn.seltenix.app.adapter.groups.GroupsRankingAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.BannerImageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.index.GroupsRankingResp;
import cn.seltenix.app.utils.GroupsCacheUtils;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.widget.banner.YXBanner;
import cn.seltenix.app.widget.BannerController;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupsRankingFragment extends BaseFragment implements GroupsRankingAdapter.OnJoinListener {

	private View loadingView;
	private TextView tipView;
	private XXListView listView;
	private View headerView;

	private GroupsRankingAdapter rankingAdapter;
	private BannerController<BannerImageInfo> bannerController;

	/**
	 * The group from the latest join tap; initView reads it when the 4002 response arrives.
	 */
	private GroupsInfo selectedGroup;

	private void initViews() {
		loadingView = findView(R.id.loading);
		tipView = (TextView) findView(R.id.tip);

		listView = (XXListView) findView(R.id.listView);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);

		// A header kept from an earlier initViews call is removed before a new one is inflated and
		// added.
		if (headerView != null) {
			listView.removeHeaderView(headerView);
		}
		headerView = View.inflate(AppUtils.getContext(),
				R.layout.layout_ranking_header, null);

		YXBanner banner = (YXBanner) headerView
				.findViewById(R.id.banner);
		bannerController = new BannerController<>(banner);

		listView.addHeaderView(headerView);
	}

	private void requestRanking() {
		Type type = new TypeToken<RespDataBase<GroupsRankingResp>>() {
		}.getType();
		Map<String, Object> params = new HashMap<String, Object>();
		// The ranking request carries no parameters.
		requestAsyncWithProgress(false, ReqApi.GroupApi.GROUPS_RANKING, params, type,
				4001);
	}

	@Override
	public void joinGroup(GroupsInfo groupInfo) {
		if (groupInfo != null) {
			// Stored before the login check, so it changes even when no request is sent.
			selectedGroup = groupInfo;
			BaoMingApp app = AppUtils.getApp();
			// If checkLogin returns false, nothing is sent and no 4002 response follows.
			if (app != null && app.checkLogin()) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("groupID", groupInfo.getGroupID());
				// The join response is passed no type; initView uses only its request code.
				requestAsyncWithProgress(true, ReqApi.GroupApi.GROUPS_JOIN, params, null,
						4002);
			}
		}
	}

	public void refreshIfVisible() {
		// Reloads the ranking on every call, with no refresh-mark check.
		requestRanking();
	}

	@Override
	public String getPageName() {
		return "";
	}

	@Override
	public void initView(RespDataBase result, boolean success,
							int requestCode) {
		if (requestCode == 4001) {
			loadingView.setVisibility(View.GONE);
			if (result != null && result.getDatas() != null) {
				tipView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				List<GroupsInfo> groups = ((GroupsRankingResp) result
						.getDatas()).getGroupList();
				List<BannerImageInfo> images = ((GroupsRankingResp) result
						.getDatas()).getPicList();

				// With no banner images the header is removed, so the list starts with the groups.
				if (images == null || images.size() == 0) {
					if (headerView != null) {
						listView.removeHeaderView(headerView);
					}
				} else {
					if (bannerController != null) {
						bannerController.setData(images).start();
					}
				}

				if (rankingAdapter == null) {
					rankingAdapter = new GroupsRankingAdapter(AppUtils.getContext(),
							groups);
					rankingAdapter.setOnJoinListener(this);
					listView.setAdapter(rankingAdapter);
				} else {
					rankingAdapter.setList(groups);
				}
			} else {
				// With no data, the tip replaces the list.
				tipView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		} else if (requestCode == 4002) {
			if (selectedGroup != null) {
				// The local object is marked as joined so the redrawn row shows it without a
				// reload. The group page, attention page and both group activities are then
				// flagged to reload.
				selectedGroup.setJoin(true);
				rankingAdapter.notifyDataSetChanged();
				GroupsCacheUtils.addGroupToCache(selectedGroup);

				BaoMingApp app = AppUtils.getApp();
				if (app != null) {
					app.markNeedRefresh(GroupsPageFragment.class);
					app.markNeedRefresh(AttentionPageFragment.class);
					app.markNeedRefresh(GroupsActivity.class);
					app.markNeedRefresh(RankingActivity.class);
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflated anew on every call, so each new view requests the ranking again.
		rootView = inflater.inflate(R.layout.fragment_groups_ranking, null);
		initViews();
		requestRanking();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (bannerController != null) {
			bannerController.resume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (bannerController != null) {
			bannerController.pause();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The controller is null until initViews has run, so early visibility calls are ignored.
		if (bannerController != null) {
			if (isVisibleToUser) {
				bannerController.resume();
			} else {
				bannerController.pause();
			}
		}
	}
}
