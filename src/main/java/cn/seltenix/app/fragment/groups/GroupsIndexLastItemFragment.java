/*
 * Shows a paged list of group posts and picks, for each request, between a feed of followed groups
 * (request code 4010) and a general latest-posts feed (code 4000). onRefresh clears pageInfo and
 * calls onLoadMore, which chooses the feed from the login state and the static usingCache flag.
 * Responses arrive in initView, which builds or extends the adapter and keeps pageInfo for the
 * next page. The general feed's first page is drawn from cache key 1005 before its live request.
 * An empty first page of the followed feed falls back to the general feed. Embedded video is
 * released when its row scrolls away, paused when the fragment is hidden and released on destroy.
 */
package cn.seltenix.app.fragment.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.groups.GroupsPostDetailActivity;
import cn.seltenix.app.act.groups.GroupsSearchActivity;
import cn.seltenix.app.adapter.groups.GroupsHotPostAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.CacheData;
import cn.seltenix.app.db.CacheStore;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.groups.GroupPostType;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.groups.PostResp;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.ThreadUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

public class GroupsIndexLastItemFragment extends BaseFragment implements
		View.OnClickListener, GroupsHotPostAdapter.PostActionListener, XXListView.XListViewListener {

	private View loadingView;
	private View addCareLayout;
	private XXListView listView;

	private GroupsHotPostAdapter postAdapter;

	private PageInfo pageInfo;

	/**
	 * Static, so every instance shares it. It is true while the list is fed by the general feed
	 * (code 4000) and false while it shows the followed feed (code 4010); refreshIfVisible
	 * compares it with the login state to decide whether to reload.
	 */
	public static boolean usingCache = false;

	/**
	 * Set when an empty followed feed switched the list to the general feed; refreshIfVisible then
	 * skips the reload that would request the followed feed again.
	 */
	private boolean pendingReload = false;

	private void initViews() {
		loadingView = findView(R.id.loading);
		addCareLayout = findView(R.id.addCareLayout);

		listView = (XXListView) findView(R.id.listView);
		listView.setXXListViewListener(this);
		listView.setPullLoadEnable(false);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstItem, int visibleCount, int totalCount) {
				// One past the last visible index. Example: firstItem 3 and visibleCount 5 give
				// lastItem 8, so a player at position 2 or 9 is released while positions 3 to 8
				// keep playing.
				int lastItem = firstItem + visibleCount;
				if (GSYVideoManager.instance().getPlayPosition() >= 0) {
					//不小于0说明有播放
					int currentPosition = GSYVideoManager.instance().getPlayPosition();
					//对应的播放列表TAG
					if (GSYVideoManager.instance().getPlayTag().equals("groupsPostAdapter")) {
						//当前播放的位置划出可见范围时释放播放器
						if ((currentPosition < firstItem || currentPosition > lastItem)) {
							GSYVideoPlayer.releaseAllVideos();
							// Rebinds the rows after all players are released.
							postAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		});
	}

	/**
	 * Used for the first load and for the retry tap on errorHttpReqLayout; the loading view stays
	 * up until initView or httpReqError hides it.
	 */
	private void startRefresh() {
		loadingView.setVisibility(View.VISIBLE);
		onRefresh();
	}

	private void loadFirstPage() {
		Type type = new TypeToken<RespDataBase<PostResp>>() {
		}.getType();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("curPage", "1");

		// 优先使用缓存
		String reqUrl = ReqApi.GroupApi.GROUPS_POST_LAST;
		// 1005 is the key cacheData returns for a logged-out first page of the general feed, so
		// this reads that response back.
		CacheData cache = CacheStore.getCache(1005);
		if (cache != null) {
			String cacheContent = cache.getData();
			if (cacheContent != null && cacheContent.length() > 0) {
				RespDataBase result = JsonUtils.fromJson(cacheContent, type);
				if (result != null) {
					// The cached page is drawn before the network call so the list is not blank.
					// The live response comes back under the same code 4000 and, as a first page,
					// replaces these rows through setList.
					initView(result, false, 4000);
				}
			}
		}
		// Marks the list as fed by the general feed, so the next onLoadMore keeps paging that
		// feed.
		usingCache = true;
		requestAsyncWithProgress(false, reqUrl, map, type, 4000);
	}

	@Override
	public void onPostChanged(PostInfo postInfo) {
		if (postAdapter != null) {
			postAdapter.updatePost(postInfo);
		}
	}

	@Override
	public void onPostClicked(PostInfo postInfo, int adapterPosition,
							  boolean showKeyboard) {
		// The showKeyboard extra is only added when true; otherwise the detail screen gets no such
		// extra.
		Intent intent = new Intent(AppUtils.getContext(),
				GroupsPostDetailActivity.class);
		intent.putExtra("postInfo", postInfo);
		intent.putExtra("groupPostType", GroupPostType.SHOWBOTH_2);
		if (showKeyboard) {
			intent.putExtra("showKeyboard", true);
		}
		startActivity(intent);
	}

	@Override
	public int cacheData(String reqUrl, RespDataBase result, int requestCode) {
		// A null result or null data gives a null page, which the next check treats as a first
		// page.
		PageInfo page = result != null && result.getDatas() != null ? ((PostResp) result.getDatas()).getPage() : null;
		// Key 1005 is returned only for a first page of the general feed while logged out, the
		// same key loadFirstPage reads; every other response gets 0.
		if ((page == null || page.isFirstPage()) && !getApp().isLogin() && requestCode == 4000) {
			return 1005;
		}
		return 0;
	}

	@Override
	public void refreshIfVisible() {
		BaoMingApp app = getApp();
		// A refresh mark for this class forces a full reload with the list hidden behind the
		// loading view; video is not resumed on this path.
		if (app.needRefresh(this.getClass())) {
			if (loadingView != null) {
				loadingView.setVisibility(View.VISIBLE);
			}
			if (listView != null) {
				listView.setVisibility(View.GONE);
			}
			onRefresh();
		} else {
			// Reloads when the login state and the shown feed disagree. If logged in but showing
			// the general feed, it reloads into the followed feed unless pendingReload shows that
			// feed was already empty. If logged out but showing the followed feed, it reloads into
			// the general feed.
			if (app.isLogin() && usingCache) {
				if (pendingReload) {
					return;
				}
				onRefresh();
			} else if (!app.isLogin() && !usingCache) {
				onRefresh();
			}
			GSYVideoManager.onResume();
		}
	}


	@Override
	public String getPageName() {
		return "圈子最新列表";
	}

	@Override
	public boolean httpReqError(int reqType, String cause) {
		// Both feed codes hide the loading view, show the retry layout here and return false
		// instead of going to BaseFragment.
		if (reqType == 4000 || reqType == 4010) {
			loadingView.setVisibility(View.GONE);
			showHttpError(reqType);
			return false;
		}

		return super.httpReqError(reqType, cause);
	}

	@Override
	public void initView(RespDataBase result, boolean success, int requestCode) {
		if ((requestCode == 4000 || requestCode == 4010)
				&& result != null && result.getDatas() != null) {
			pageInfo = ((PostResp) result.getDatas()).getPage();
			List<PostInfo> list = ((PostResp) result.getDatas())
					.getList();
			loadingView.setVisibility(View.GONE);
			if (list == null || list.size() == 0) {
				// Only an empty first page, or one without page info, changes the layout; an empty
				// later page just stops further loading.
				if (pageInfo == null || pageInfo.isFirstPage()) {
					// 已登录且第一页无内容时改为加载最新圈子帖子
					if (getApp().isLogin() && requestCode == 4010) {
						pendingReload = true;
						loadFirstPage();
						return;
					}
					addCareLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}

				listView.setNoMoreData(true);
				listView.setPullLoadEnable(false);
			} else {
				addCareLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// New and appended pages both pass through ListUtils.preparePosts.
				List<PostInfo> showData = ListUtils.preparePosts(list);
				if (postAdapter == null) {
					postAdapter = new GroupsHotPostAdapter(AppUtils.getContext(), showData,
							this, GroupPostType.SHOWBOTH_2);
					postAdapter.setListener(this);
					listView.setAdapter(postAdapter);
				} else {
					// Later pages are appended. A first page replaces the rows and scrolls to the
					// top, which is how a refresh, or a live page arriving after the cached one,
					// clears the old rows.
					if (pageInfo != null && !pageInfo.isFirstPage()) {
						postAdapter.appendList(showData);
					} else {
						postAdapter.setList(showData);
						listView.setSelection(0);
					}
				}
				listView.setPageInfo(pageInfo);
			}
		}
	}

	@Override
	public boolean loginStateInvalidHandle(int requestCode) {
		// Only a login failure on the followed feed's first page is handled, by showing the follow
		// prompt and returning true; every other case returns false.
		if (4010 == requestCode) {
			if(pageInfo == null || pageInfo.isFirstPage()){
				loadingView.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				addCareLayout.setVisibility(View.VISIBLE);
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.addCareLayout: {
				AppUtils.startActivity(new Intent(AppUtils.getContext(),
						GroupsSearchActivity.class));
				break;
			}

			case R.id.errorHttpReqLayout: {
				startRefresh();
				break;
			}

			default:
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The view is inflated and loaded once per fragment instance; later calls hand back the
		// same view.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_groups_index_update, null);
			initViews();
			startRefresh();
		} else {
			// A view can have only one parent, so the kept view is detached from its old container
			// before it is returned for reattachment.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		//页面销毁后就要释放了
		GSYVideoPlayer.releaseAllVideos();
	}


	@Override
	public void onLoadMore() {

		BaoMingApp app = getApp();
		Type type = new TypeToken<RespDataBase<PostResp>>() {
		}.getType();
		Map<String, Object> reqParams = new HashMap<>();
		// When pageInfo reports no next page, the map stays empty and the request below still goes
		// out.
		if (pageInfo != null) {
			if (pageInfo.hasNextPage()) {
				if (pageInfo.getLastID() != null) {
					reqParams.put("lastID", pageInfo.getLastID());
				}
				reqParams.put("curPage", pageInfo.nextPageNo());
			}
		} else {
			reqParams.put("curPage", "1");
		}

		// The followed feed is requested when logged in and either starting over or already on
		// that feed; otherwise the general feed continues. Example: logged in with pageInfo null
		// gives code 4010 for page 1, while logged in with usingCache true and pageInfo set gives
		// the next general page under code 4000.
		if (app.isLogin() && (pageInfo == null || !usingCache)) {
			usingCache = false;
			requestAsyncWithProgress(false, ReqApi.GroupApi.GROUPS_POST_LAST_CARED, reqParams, type,
					4010);
		} else {
			usingCache = true;
			if (pageInfo == null) {
				// The general feed starts through loadFirstPage so the cached first page shows
				// first.
				loadFirstPage();
			} else {
				requestAsyncWithProgress(false, ReqApi.GroupApi.GROUPS_POST_LAST, reqParams, type,
						4000);
			}
		}
	}
	@Override
	public void onRefresh() {
		if (pageInfo != null) {
			// Reports the page reached before pageInfo is cleared.
			AnalyticsHelper.trackShow("-1", "", pageInfo.getCurPage() + "");
		}
		pageInfo = null;
		if (addCareLayout != null) {
			addCareLayout.setVisibility(View.GONE);
		}

		onLoadMore();
		// The ad request runs on each refresh unless the "group_show_ad" preference parses as
		// true; Boolean.valueOf treats a missing value as false.
		if (!Boolean.valueOf(AppPrefs.getStringPref(null, "group_show_ad"))) {
			ThreadUtils.requestGroupAd();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// getView is null before onCreateView, so a visibility change that comes earlier
			// triggers no load; onCreateView starts its own load.
			if (this.getView() != null) {
				refreshIfVisible();
			}
		} else {
			// Playback is paused while the fragment is hidden and resumed in refreshIfVisible.
			GSYVideoManager.onPause();
		}
	}
}
