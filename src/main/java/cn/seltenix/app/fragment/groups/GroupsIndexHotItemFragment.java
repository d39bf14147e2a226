/*
 * Shows a list of group posts that follows the login state. A logged-in user first gets their own
 * post list (request 4011), and when its first page is empty the page falls back to the hot list
 * (request 4001), which logged-out users get directly. The static needReload records which source
 * was last chosen, so onLoadMore keeps paging that source and onReloadData refreshes only when it
 * no longer matches the login state. The first hot page loaded while logged out is cached and
 * replayed by loadHotPosts before any network call. A playing video is released once it scrolls
 * out of the visible range.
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
import cn.seltenix.app.utils.AppUtils;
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

public class GroupsIndexHotItemFragment extends BaseFragment implements View.OnClickListener, GroupsHotPostAdapter.PostActionListener,
        XXListView.XXListViewListener {

    @Override
    public String getPageName() {
        return "圈子热门列表";
    }

    /** 当前请求的是否为热门列表（而非登录用户的列表） */
    public static boolean needReload = false;

    private View loadingView;
    private GroupsHotPostAdapter postAdapter;
    private XXListView listView;
    private List<PostInfo> postList;
    /**
     * Page info from the latest list response. When it is null, the next load starts at page one,
     * and onLoadMore uses it to pick the source.
     */
    private PageInfo pageInfo;
    private View emptyLayout;

    private void initViews() {
        loadingView = findView(R.id.loading);
        emptyLayout = findView(R.id.addCareLayout);
        listView = (XXListView) findView(R.id.listView);
        listView.setXXListViewListener(this);
        listView.setPullLoadEnable(false); // 禁用自动加载更多
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {

            }

            @Override
            public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 第一个可见item位置 firstVisibleItem
                int lastItem = firstVisibleItem + visibleItemCount;
                // getPlayPosition is negative when nothing plays. lastItem is one past the last
                // visible index. With firstVisibleItem 3 and visibleItemCount 4, lastItem is 7: a
                // video at position 2 or 8 is released, and one at positions 3 through 7 keeps
                // playing.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    // 当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    // 对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("groupsPostAdapter")
                            && (position < firstVisibleItem || position > lastItem)) {
                        // 如果滑出去了，那么就释放
                        GSYVideoPlayer.releaseAllVideos();
                        postAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Used at first creation and when retrying from the HTTP error layout.
     */
    private void showLoadingAndRefresh() {
        loadingView.setVisibility(View.VISIBLE);
        onRefresh();
    }

    /**
     * Any cached first hot page is rendered through initView first. A cache that is still valid
     * then ends the call with no request. For example, a valid cache renders and stops, while an
     * invalid one renders the stale page and then fetches fresh data, whose 4001 response replaces
     * it.
     */
    private void loadHotPosts() {
        Type loginType = new TypeToken<RespDataBase<PostResp>>() {
        }.getType();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("curPage", "1");
        String path = ReqApi.GroupApi.HOT_POST_LIST; // 热门帖子列表
        // 1006 is the key cacheData returns for a first hot page loaded while logged out.
        CacheData cache = CacheStore.get(1006);
        if (cache != null) {
            String data = cache.getData();
            if (data != null && data.length() > 0) {
                RespDataBase respDataBase = JsonUtils.fromJson(data, loginType);
                if (respDataBase != null) {
                    // The cached page goes through the same 4001 branch as a network response,
                    // with isFromCache passed as false.
                    initView(respDataBase, false, 4001);
                }
            }
            if (!cache.isInvalid()) {
                return;
            }
        }
        // needReload is set only on this network path. A valid cache returns before reaching it.
        needReload = true;
        requestAsyncWithProgress(false, path, params, loginType, 4001);
    }

    @Override
    public int cacheData(String msg, RespDataBase respDataBase, int reqCode) {
        // Only a first page loaded while logged out, as the response itself reports it, is cached,
        // under key 1006, which loadHotPosts reads. Every other response returns 0.
        PageInfo page = respDataBase != null && respDataBase.getDatas() != null ? ((PostResp) respDataBase.getDatas()).getPage() : null;
        // A response without data counts as a first page here.
        if ((page == null || page.isFirstPage()) && !getApp().isLogin()) {
            if (reqCode == 4001) {
                return 1006;
            }
        }
        return 0;
    }

    /**
     * Both list sources share this rendering path. Data is shown only when respDataBase and its
     * data are non-null; otherwise the loading view stays up.
     */
    @Override
    public void initView(RespDataBase respDataBase, boolean isFromCache, int reqCode) {
        if (reqCode == 4001 || reqCode == 4011) { // 圈子热门列表
            if (respDataBase != null && respDataBase.getDatas() != null) {
                PostResp dataResp = (PostResp) respDataBase.getDatas();
                pageInfo = ((PostResp) respDataBase.getDatas()).getPage();
                postList = dataResp.getList();
                loadingView.setVisibility(View.GONE);
                if (postList == null || postList.size() == 0) {
                    // An empty first page of the logged-in user's own list falls back to the hot
                    // list. Any other empty result gets the empty layout.
                    if (pageInfo == null || pageInfo.isFirstPage()) {
                        BaoMingApp app = getApp();
                        if (app.isLogin() && reqCode == 4011) {
                            loadHotPosts();
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    postList = ListUtils.removeDuplicate(postList);
                    // The first non-empty response creates the adapter with this fragment as
                    // listener. A later first page replaces the adapter's list and jumps to the
                    // top, and any other page is appended.
                    if (postAdapter == null) {
                        postAdapter = new GroupsHotPostAdapter(AppUtils.getContext(), postList,
                                GroupsIndexHotItemFragment.this, GroupPostType.HOT);
                        postAdapter.setListener(this);
                        listView.setAdapter(postAdapter);
                    } else {
                        if (pageInfo == null || pageInfo.isFirstPage()) {
                            postAdapter.setList(postList);
                            listView.setSelection(0);
                        } else {
                            postAdapter.addList(postList);
                        }
                    }
                    listView.setPageInfo(pageInfo);
                }
            }
        }
    }

    /**
     * For the two list requests, an error hides the loading view and shows the HTTP error state,
     * and a click on errorHttpReqLayout retries through showLoadingAndRefresh. Other codes go to
     * the base class.
     */
    @Override
    public boolean httpReqError(int errCode, String resultCode) {
        if (errCode == 4001 || errCode == 4011) {
            loadingView.setVisibility(View.GONE);
            showHttpError(errCode);
        } else {
            return super.httpReqError(errCode, resultCode);
        }
        return false;
    }

    /**
     * Only an invalid login while loading the first page of the user's own list is handled here.
     * It shows the empty layout and returns true; every other case returns false.
     */
    @Override
    public boolean loginStateInvalidHandle(int errCode) {
        if (errCode == 4011) {
            if (pageInfo == null || pageInfo.isFirstPage()) {
                loadingView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPostUpdated(PostInfo postInfo) {
        if (postAdapter != null) {
            postAdapter.updatePost(postInfo);
        }
    }

    /**
     * Opens the post detail with the post and the HOT type. showKeyboard is added only for a reply
     * tap.
     */
    @Override
    public void onPostClick(PostInfo postInfo, int position, boolean isFocusReply) {
        Intent intent = new Intent(AppUtils.getContext(), GroupsPostDetailActivity.class);
        intent.putExtra("postInfo", postInfo);
        intent.putExtra("groupPostType", GroupPostType.HOT);
        if (isFocusReply) {
            intent.putExtra("showKeyboard", true);
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // addCareLayout is the empty layout, and tapping it opens the group search screen.
            case R.id.addCareLayout:
                AppUtils.startActivity(new Intent(AppUtils.getContext(), GroupsSearchActivity.class));
                break;
            case R.id.errorHttpReqLayout:
                showLoadingAndRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused. A reused rootView is detached from its old parent
        // before it is returned, and only the first creation starts a load.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_groups_index_update, null);
            initViews();
            showLoadingAndRefresh();
        } else {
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
        // Releases any playing video so playback does not outlive the list.
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onLoadMore() {
        BaoMingApp app = getApp();
        Type loginType = new TypeToken<RespDataBase<PostResp>>() {
        }.getType();
        Map<String, Object> params = new HashMap<String, Object>();
        // The parameters depend on pageInfo. With no pageInfo, curPage "1" is sent. With a next
        // page, curPage comes from nextPageNo, plus lastID when present. On the last page no
        // parameters are sent.
        if (pageInfo != null) {
            if (pageInfo.hasNextPage()) {
                if (pageInfo.getLastID() != null) {
                    params.put("lastID", pageInfo.getLastID());
                }
                params.put("curPage", pageInfo.nextPageNo());
            }
        } else {
            params.put("curPage", "1");
        }
        // The user's own list is requested when logged in and either starting from page one or the
        // hot list was not the last source. Otherwise the hot list is used, going through the cache
        // when starting from page one.
        if (app.isLogin() && (pageInfo == null || !needReload)) { // 已登录，刷新列表信息
            needReload = false;
            requestAsyncWithProgress(false, ReqApi.GroupApi.USER_POST_LIST, params, loginType, 4011);
        } else { // 请求热门列表
            needReload = true;
            // A fresh start goes through loadHotPosts so the cache can answer. Later hot pages
            // always go to the network.
            if (pageInfo == null) {
                loadHotPosts();
            } else {
                requestAsyncWithProgress(false, ReqApi.GroupApi.HOT_POST_LIST, params, loginType, 4001);
            }
        }
    }

    @Override
    public void onRefresh() {
        // The current page number is reported before the reset, and only when a page was loaded.
        // Clearing pageInfo then makes onLoadMore start over from page one.
        if (pageInfo != null) {
            AnalyticsHelper.trackShow("-1", "热门帖子", pageInfo.getCurPage() + "");
        }
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void onReloadData() {
        BaoMingApp app = getApp();
        if (app.needRefresh(getClass())) {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            if (listView != null) {
                listView.setVisibility(View.GONE);
            }
            onRefresh();
        } else {
            if (app.isLogin() && needReload) {
                onRefresh();
            } else if ( !app.isLogin() && !needReload) {
                onRefresh();
            }
            GSYVideoManager.onResume();
        }
    }

    /**
     * Becoming visible reloads only once the view exists, because onCreateView does the first load
     * itself. Becoming hidden pauses video.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getView() != null) {
                // 视图已创建
                onReloadData();
            }
        } else {
            GSYVideoManager.onPause();
        }
    }
}
