/*
 * Drives the groups tab: a header row of up to four group tiles plus a "more" tile, and a post
 * list with two tabs, newest and hot. The two tabs share one GroupPostAdapter and XRecyclerView.
 * Each tab keeps its own PageInfo and cached post list, so switching tabs can redisplay posts
 * without a request. reload clears both pages, loads the groups, and refreshes the current tab.
 * Every network response returns through httpReqSuccess or the error callbacks, keyed by the REQ_
 * ids. The newest tab pages by lastID and the hot tab by page number.
 */
package cn.seltenix.app.fragment.groups;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.adapter.DividerItemDecoration;
import cn.seltenix.app.adapter2.GroupPostAdapter;
import cn.seltenix.app.act.groups.GroupsActivity;
import cn.seltenix.app.act.groups.GroupsCreateActivity;
import cn.seltenix.app.act.groups.GroupsPostAddActivity;
import cn.seltenix.app.fragment.ViewStubFragment;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserInfoCache;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.groups.GroupPostType;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.groups.GroupsResp;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.groups.PostResp;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.GroupsCacheUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.PostHelper;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.widget.audio.AudioPlayer;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupsPageFragment extends ViewStubFragment implements XRecyclerView.LoadingListener {

    /**
     * Request ids that route each async response to its branch in httpReqSuccess and the error
     * callbacks.
     */
    static final int REQ_TOP_GROUPS = 4001;
    static final int REQ_HOT_GROUPS = 4002;
    static final int REQ_WATERFALL_POSTS = 4003;
    static final int REQ_HOT_POSTS = 4004;
    static final int REQ_PERFECT_INFO = 4005;
    private int currentTab = 1;//最新1 最热2
    private XRecyclerView recyclerView;
    private TextView newBtn;
    private TextView hotBtn;
    TextView createBtn;
    private GroupPostAdapter adapter;
    /**
     * A null page means the tab's next load asks for its first page. Otherwise it holds the paging
     * info from that tab's last response.
     */
    private PageInfo newPage, hotPage;
    /**
     * Filled from a REQ_HOT_GROUPS response and inserted as one card into the first page of newest
     * posts.
     */
    private List<GroupsInfo> hotGroups;
    TextView headerTitle;
    private TextView group3Text;
    private ImageView group2Img;
    private ImageView group1Img;
    private ImageView group4Img;
    private ImageView group3Img;
    private ImageView group5Img;
    private TextView group2Text;
    private TextView group1Text;
    private TextView group4Text;
    private TextView group5Text;
    private View group2Layout;
    private View group1Layout;
    private View group4Layout;
    private View group3Layout;
    private View group5Layout;
    private View groupsLayout;
    /**
     * Per-tab caches that onClick shows again when the user switches back to a tab. They stay
     * non-null because they are only ever cleared, never reassigned.
     */
    private List<PostInfo> newPosts = new ArrayList<>();
    private List<PostInfo> hotPosts = new ArrayList<>();

    private View loadingView;


    @Override
    public String getPageName() {
        return "圈子";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_groups_page;
    }


    /**
     * Clears the cached list of the tab not being shown before reloading. Once reload has reset
     * both pages, that tab's empty cache makes onClick refresh it from page one instead of showing
     * stale posts.
     */
    @Override
    public void onBeforeLoad() {
        if (currentTab == 1) {
            hotPosts.clear();
        }
        if (currentTab == 2) {
            newPosts.clear();
        }
        reload();
    }


    @Override
    public void onLazyInflated() {

        // reload and the response handlers use the views looked up here (loadingView,
        // recyclerView, headerTitle and the group tiles). They must be set before any load starts.
        loadingView = findView(R.id.loading);
        recyclerView = (XRecyclerView) findView(R.id.recyclerView);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext().getResources(), R.color.grayf9,
                R.dimen.default_list_item_divider, 1);
        recyclerView.addItemDecoration(itemDecoration);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        recyclerView.setLoadingListener(this);

        headerTitle = (TextView) findView(R.id.headerTitle);
        createBtn = (TextView) findView(R.id.create);

        group1Layout = findView(R.id.group1Layout);
        groupsLayout = findView(R.id.groupsLayout);
        group2Layout = findView(R.id.group2Layout);
        group3Layout = findView(R.id.group3Layout);
        group4Layout = findView(R.id.group4Layout);
        group5Layout = findView(R.id.group5Layout);
        group1Img = (ImageView) findView(R.id.group1Img);
        group2Img = (ImageView) findView(R.id.group2Img);
        group3Img = (ImageView) findView(R.id.group3Img);
        group4Img = (ImageView) findView(R.id.group4Img);
        group5Img = (ImageView) findView(R.id.group5Img);
        group1Text = (TextView) findView(R.id.group1Text);
        group2Text = (TextView) findView(R.id.group2Text);
        group3Text = (TextView) findView(R.id.group3Text);
        group4Text = (TextView) findView(R.id.group4Text);
        group5Text = (TextView) findView(R.id.group5Text);

        newBtn = (TextView) findView(R.id.newBtn);
        hotBtn = (TextView) findView(R.id.hotBtn);


    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Creating a group opens only when the app exists and requireLogin() returns true.
        if (id == R.id.create) {
            AnalyticsHelper.trackEvent("main_hlq_onclick", "创建圈子");
            BaoMingApp app = ActivityLauncher.getApp();
            if (app != null && app.requireLogin()) {
                ActivityLauncher.startActivity(GroupsCreateActivity.class);
            }
        } else if (id == R.id.newBtn) {

            // Tapping the tab that is already shown does nothing, so its list and scroll position
            // stay as they are.
            if (currentTab == 1)
                return;
            AnalyticsHelper.trackEvent("main_hlq_onclick", "最新帖子");

            // Any playing audio stops when the list under it is swapped.
            if (AudioPlayer.isPlaying())
                AudioPlayer.stop();

            newBtn.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
            hotBtn.setTextColor(DeviceUtils.getColor(R.color.graya));
            currentTab = 1;
            // With cached posts, the tab shows them and sets "no more" from the saved page. With
            // no cache or no adapter yet, it loads page one through onRefresh.
            if (adapter != null && newPosts != null && newPosts.size() > 0) {
                PostHelper.removeHiddenPosts(newPosts);
                adapter.setData(newPosts);
                if (newPage != null && newPage.hasNextPage()) {
                    recyclerView.setNoMore(false);
                } else {
                    recyclerView.setNoMore(true);
                }
            } else {
                onRefresh();
            }

        } else if (id == R.id.hotBtn) {
            // Mirrors the newest-tab branch above, using hotPosts and hotPage.
            if (currentTab == 2)
                return;
            AnalyticsHelper.trackEvent("main_hlq_onclick", "最热帖子");

            if (AudioPlayer.isPlaying())
                AudioPlayer.stop();

            newBtn.setTextColor(DeviceUtils.getColor(R.color.graya));
            hotBtn.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
            currentTab = 2;
            if (adapter != null && hotPosts != null && hotPosts.size() > 0) {
                PostHelper.removeHiddenPosts(hotPosts);
                adapter.setData(hotPosts);
                if (hotPage != null && hotPage.hasNextPage()) {
                    recyclerView.setNoMore(false);
                } else {
                    recyclerView.setNoMore(true);
                }
            } else {
                onRefresh();
            }

        } else if (id == R.id.addPostBtn) {
            AnalyticsHelper.trackEvent("main_hlq_onclick", "发帖");
            addPost(); //发帖
        }
    }

    /**
     * Pull-up loading dispatches to the current tab's loader. That loader reads the tab's page to
     * pick the next page, or page one when the page is null.
     */
    @Override
    public void onLoadMore() {
        if (currentTab == 1) {
            loadNewPosts();
        } else if (currentTab == 2) {
            loadHotPosts();
        }
    }

    /**
     * Nulling only the current tab's page makes the following load request its first page; the
     * other tab's paging is untouched.
     */
    @Override
    public void onRefresh() {
        if (currentTab == 1) {
            newPage = null;
        }
        if (currentTab == 2) {
            hotPage = null;
        }
        onLoadMore();
    }

    /**
     * Starts the first load right after the base class inflates the lazy view.
     */
    @Override
    public void inflateLazyView() {
        super.inflateLazyView();
        reload();
    }

    /**
     * Redraws the shared adapter. Before the first post response has created it, this does
     * nothing.
     */
    public void notifyPostsChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    final void openMoreGroups() {
        AnalyticsHelper.trackEvent("main_hlq_onclick", "更多");
        ActivityLauncher.startActivity(GroupsActivity.class);
    }

    /**
     * Needs a logged-in user. If the cached user info is already marked complete, posting opens at
     * once. Otherwise a CHECK_INFO request is sent, and its REQ_PERFECT_INFO success marks the
     * info complete and then opens posting.
     */
    private void addPost() {

        BaoMingApp app = getApp();
        if (!app.requireLogin()) {
            return;
        }
        UserInfoCache userCache = UserInfoCache.getInstance();
        boolean isExtComplete = userCache.isExtendComplete();
        if (isExtComplete) {
            ActivityLauncher.startActivity(GroupsPostAddActivity.class);
        }else{
            requestAsync(ReqApi.GroupApi.CHECK_INFO, null, null, REQ_PERFECT_INFO);
        }
    }

    /**
     * Drops the paging of both post lists, so the reload starts again at their first pages.
     */
    private void prepareReload() {
        newPage = null;
        hotPage = null;
    }

    /**
     * Order matters: both pages are cleared first, so the onRefresh at the end and any later tab
     * switch start from page one.
     */
    public void reload() {
        prepareReload();
        loadGroups();
        onRefresh();
    }

    /**
     * Reloads each time the fragment becomes visible, but only once its view exists; before that
     * the hint does nothing here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && getView() != null) {
            onBeforeLoad();
        }
    }

    /**
     * Only a non-null app with no logged-in user gets recommended groups under the "推荐圈子" title. A
     * logged-in user, or a null app, falls through to the user's cached groups.
     */
    private void loadGroups() {
        BaoMingApp app = ActivityLauncher.getApp();

        if (app != null && !app.isLoggedIn()) {
            headerTitle.setText("推荐圈子");
            requestRecommendGroups(REQ_TOP_GROUPS);
            return;
        }
        loadUserGroups();
    }

    /**
     * Example: with hotPage null or on its last page, curPage is 1. Otherwise it is
     * hotPage.nextPageNo().
     */
    private void loadHotPosts() {
        ActivityLauncher.getApp();
        Type t = new PostListRefreshTypeToken(this).getType();
        Map<String, Object> map = new HashMap<>();
        if (hotPage != null && hotPage.hasNextPage()) {
            map.put("curPage", hotPage.nextPageNo());
        } else {
            map.put("curPage", 1);
        }
        requestAsyncWithProgress(false, ReqApi.GroupApi.POST_HOT, map, t, REQ_HOT_POSTS);
    }

    private void loadUserGroups() {
        GroupsCacheUtils.fetchGroups(false, null, new GroupsListLoadCallback(this), new GroupsResultCallback(this));
    }

    /**
     * Newest posts page by cursor: a following page sends lastID from the last response without
     * curPage, while a first load sends curPage 1.
     */
    private void loadNewPosts() {

        Type t = new PostListTypeToken(this).getType();
        Map<String, Object> map = new HashMap<>();
        if (newPage != null && newPage.hasNextPage()) {
            map.put("lastID", newPage.getLastID());
        } else {
            map.put("curPage", 1);
        }
        requestAsyncWithProgress(false, ReqApi.GroupApi.POST_WATERFALL_QUERY, map, t, REQ_WATERFALL_POSTS);
    }

    @Override
    public boolean httpReqDataError(int reqID, String errorCode, String msg) {
        // Errors show a toast and end the list's loading indicators; page state stays as it was.
        if (reqID == REQ_WATERFALL_POSTS || reqID == REQ_HOT_POSTS) {
            loadingView.setVisibility(View.GONE);
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
        DialogUtils.showToast(msg);
        return false;
    }

    /**
     * Same handling as httpReqDataError, but for request-level failures: only post requests hide
     * the loading view and end the list indicators.
     */
    @Override
    public boolean httpReqError(int reqID, String errorMsg) {
        if (reqID == REQ_WATERFALL_POSTS || reqID == REQ_HOT_POSTS) {
            loadingView.setVisibility(View.GONE);
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
        DialogUtils.showToast(errorMsg);
        return false;
    }

    @Override
    public void httpReqSuccess(RespDataBase respData, boolean fromCache, int reqID) {
        // Success of the CHECK_INFO request sent by addPost.
        if (reqID == REQ_PERFECT_INFO) {
            UserInfoCache.markExtendComplete();
            ActivityLauncher.startActivity(GroupsPostAddActivity.class);
        } else if (reqID == REQ_TOP_GROUPS) {
            // Recommended groups go to the header tiles, and the title is set again to "推荐圈子".
            if (respData != null && respData.getDatas() != null) {
                List<GroupsInfo> groupsList = ((GroupsResp)respData.getDatas()).getList();
                headerTitle.setText("推荐圈子");
                showTopGroups(groupsList);
            }
        } else if (reqID == REQ_HOT_GROUPS) {
            if (respData != null && respData.getDatas() != null) {
                List<GroupsInfo> groupsList = ((GroupsResp)respData.getDatas()).getList();
                // Groups already in GroupsCacheUtils' cache are filtered out before being kept for
                // the card in the newest list.
                this.hotGroups = GroupsCacheUtils.filterOutCachedGroups(groupsList);
            }
        } else if (reqID == REQ_WATERFALL_POSTS) {
            // The loading view is hidden on any newest-posts response, even one without data.
            loadingView.setVisibility(View.GONE);
            if (respData != null && respData.getDatas() != null) {
                // newPage takes the response's page even when the list is empty, and the branches
                // below read it.
                newPage = ((PostResp)respData.getDatas()).getPage();
                List<PostInfo> list = ((PostResp)respData.getDatas()).getList();
                List<PostInfo> mList = ((PostResp)respData.getDatas()).getTopList();

                // An empty later page ends paging. An empty first page, or one with no page info,
                // clears newPage and ends the refresh.
                if (list == null || list.size() == 0) {
                    if (newPage != null && newPage.isFirstPage() == false) {
                        recyclerView.loadMoreComplete();
                        recyclerView.setNoMore(true);
                        return;
                    }
                    this.newPage = null;
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                } else {


                    // Only a first page clears the cache and gets the extra cards; later pages are
                    // appended as they come.
                    if (newPage != null && newPage.isFirstPage()) {
                        newPosts.clear();
                        BaoMingApp app = ActivityLauncher.getApp();
                        // The hot-groups card goes in only for a logged-in user whose header reads
                        // "我的圈子", and only when at least three hot groups are kept.
                        if (app != null && app.isLoggedIn() && "我的圈子".equals(headerTitle.getText().toString().trim())) {
                            if (hotGroups != null && hotGroups.size() > 2) {
                                if (app != null && app.isLoggedIn()) {
                                    if(hotGroups != null && hotGroups.size()>2){
                                        // The card is a PostInfo of post type 2 carrying the group
                                        // list. Example: with 8 posts it goes in at index 5 (the
                                        // sixth row); with 3 posts it is appended as the fourth.
                                        PostInfo temp = new PostInfo();
                                        temp.setGroupList(hotGroups);
                                        temp.setPostType(2);
                                        if (list.size() > 5) {
                                            list.add(5, temp);
                                        } else {
                                            list.add(temp);
                                        }
                                    }

                                }

                                if (newPosts.size() > 0) {
                                    newPosts.clear();
                                }
                            }
                        }


                        // PostHelper.removeDuplicatePosts is applied to the top list and the
                        // regular list before they are merged.
                        PostHelper.removeDuplicatePosts(mList, list);
                        // Top posts are flagged with recommend flag 1 and placed ahead of the
                        // regular posts. Example: 2 top posts and 10 regular posts become one list
                        // of 12 with the top posts first.
                        if (mList != null && mList.size() > 0) {
                            for (PostInfo post : mList) {
                                if (post == null) continue;
                                post.setRecommendFlag(1);
                            }
                            List<PostInfo> tempPosts = new ArrayList<>();
                            tempPosts.addAll(mList);
                            tempPosts.addAll(list);
                            list = tempPosts;
                        }
                    }
                    // The cache takes the posts before hidden ones are removed from list below.
                    // onClick strips hidden posts from the cache itself when the tab is shown
                    // again.
                    newPosts.addAll(list);

                    recyclerView.setVisibility(View.VISIBLE);
                    PostHelper.removeHiddenPosts(list);
                    // Whichever tab loads first while shown creates the shared adapter. After that, later
                    // pages append, and a first page replaces the data and scrolls to the top.
                    if (currentTab == 1 && adapter == null) {
                        adapter = new GroupPostAdapter(DeviceUtils.getCurrentContext(), list, GroupPostType.HOT, true, true, true);
                        recyclerView.setAdapter(adapter);
                    } else if (currentTab == 1) {
                        if (newPage != null && newPage.isFirstPage() == false) {
                            adapter.addData(list);
                        } else {
                            adapter.setData(list);
                            recyclerView.smoothScrollToPosition(0);
                        }
                    }
                    // A first page ends the pull-to-refresh indicator, and a later page ends the
                    // load-more indicator. If the user switched tabs before this response arrived,
                    // only newPosts and the indicators change, not the adapter.
                    if (newPage != null && newPage.isFirstPage()) {
                        recyclerView.refreshComplete();
                    } else {
                        recyclerView.loadMoreComplete();
                    }
                    // A null page or one without a next page turns off further load-more.
                    if (newPage != null && newPage.hasNextPage()) {
                        recyclerView.setNoMore(false);
                    } else {
                        recyclerView.setNoMore(true);
                    }
                }
            }
        } else if (reqID == REQ_HOT_POSTS) {
            if (respData != null && respData.getDatas() != null) {
                hotPage = ((PostResp)respData.getDatas()).getPage();
                List<PostInfo> list = ((PostResp)respData.getDatas()).getList();

                // An empty later page stops paging. An empty first page ends the refresh and
                // empties the hot list.
                if (list == null || list.size() == 0) {
                    if (hotPage != null && hotPage.isFirstPage() == false) {
                        recyclerView.loadMoreComplete();
                        recyclerView.setNoMore(true);
                        return;
                    }
                    hotPosts.clear();
                    if (adapter != null && currentTab == 2) {
                        adapter.setData(new ArrayList<PostInfo>());
                    }
                    recyclerView.refreshComplete();
                } else {
                    // A first page replaces the cached hot posts, and later pages are appended to
                    // them.
                    if (hotPage != null && hotPage.isFirstPage() && hotPosts.size() > 0) {
                        hotPosts.clear();
                    }
                    hotPosts.addAll(list);
                    recyclerView.setVisibility(View.VISIBLE);

                    PostHelper.removeHiddenPosts(list);
                    // Same adapter rules as the newest branch. A response that arrives after the
                    // user left the hot tab only updates hotPosts.
                    if (currentTab == 2 && adapter == null) {
                        adapter = new GroupPostAdapter(DeviceUtils.getCurrentContext(), list, GroupPostType.HOT, true, true, true);
                        recyclerView.setAdapter(adapter);
                    } else if (currentTab == 2) {
                        if (hotPage != null && hotPage.isFirstPage() == false) {
                            adapter.addData(list);
                        } else {
                            adapter.setData(list);
                            recyclerView.smoothScrollToPosition(0);
                        }
                    }
                    if (hotPage != null && hotPage.isFirstPage()) {
                        recyclerView.refreshComplete();
                    } else {
                        recyclerView.loadMoreComplete();
                    }
                    if (hotPage != null && hotPage.hasNextPage()) {
                        recyclerView.setNoMore(false);
                    } else {
                        recyclerView.setNoMore(true);
                    }

                }
            }
        }
    }

    /**
     * Asks for four recommended groups. The caller's reqId chooses which success branch receives
     * the result.
     */
    final void requestRecommendGroups(int reqId) {
        Type t = new GroupsRespTypeToken(this).getType();
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", 4);
        requestAsyncWithProgress(false, ReqApi.GroupApi.RECOMMENDGROUP, map, t, reqId);
    }

    /**
     * Fills tiles 1 to 4 with the first four groups and turns the tile after the last group into a
     * "更多" tile that opens the full list; any further groups are not shown. Example: 2 groups fill
     * tiles 1 and 2, tile 3 becomes "更多", and tiles 4 and 5 stay invisible. An empty or null list
     * hides the whole row.
     */
    void showTopGroups(List<GroupsInfo> list) {
        if (list == null || list.size() == 0) {
            groupsLayout.setVisibility(View.GONE);
            return;
        }
        // Every tile is first reset to INVISIBLE, which keeps its space in the row, so a shorter
        // list than last time leaves no old tile visible.
        groupsLayout.setVisibility(View.VISIBLE);

        //显示圈子
        group1Layout.setVisibility(View.INVISIBLE);
        group2Layout.setVisibility(View.INVISIBLE);
        group3Layout.setVisibility(View.INVISIBLE);
        group4Layout.setVisibility(View.INVISIBLE);
        group5Layout.setVisibility(View.INVISIBLE);

        GroupsInfo groups = null;
        if (list.size() > 0) {
            groups = list.get(0);
            group1Layout.setVisibility(View.VISIBLE);
            ImageLoader.loadThumbnailW75(group1Img, groups.getIconURL());
            group1Text.setText(groups.getGroupName());
            // Only the first tile's text color marks a group created by the current owner, by
            // comparing getCreater() with GroupsInfo.GROUP_OWNER.
            if (groups.getCreater().equals(GroupsInfo.GROUP_OWNER)) {
                group1Text.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
            } else {
                group1Text.setTextColor(DeviceUtils.getColor(R.color.black));
            }
            group1Layout.setOnClickListener(new GroupItemClickListener(this, groups));

            group2Layout.setVisibility(View.VISIBLE);
            group2Img.setImageResource(R.mipmap.ic_more_style_3);
            group2Text.setText("更多");
            group2Layout.setOnClickListener(new MoreGroupsClickListener(this));
        }
        // Each further group takes over the tile that held "更多" and moves the "更多" tile one slot
        // to the right.
        if (list.size() > 1) {
            groups = list.get(1);
            ImageLoader.loadThumbnailW75(group2Img, groups.getIconURL());
            group2Text.setText(groups.getGroupName());
            group2Layout.setOnClickListener(new GroupItemOpenClickListener(this, groups));

            group3Layout.setVisibility(View.VISIBLE);
            group3Img.setImageResource(R.mipmap.ic_more_style_3);
            group3Text.setText("更多");
            group3Layout.setOnClickListener(new MoreGroupsClickListener(this));
        }
        if (list.size() > 2) {
            groups = list.get(2);
            ImageLoader.loadThumbnailW75(group3Img, groups.getIconURL());
            group3Text.setText(groups.getGroupName());
            group3Layout.setOnClickListener(new GroupItemTrackedClickListener(this, groups));

            group4Layout.setVisibility(View.VISIBLE);
            group4Img.setImageResource(R.mipmap.ic_more_style_3);
            group4Text.setText("更多");
            group4Layout.setOnClickListener(new MoreGroupsClickListener(this));
        }
        if (list.size() > 3) {
            groups = list.get(3);
            ImageLoader.loadThumbnailW75(group4Img, groups.getIconURL());
            group4Text.setText(groups.getGroupName());
            group4Layout.setOnClickListener(new GroupItemTrackedClickListener(this, groups));

            group5Layout.setVisibility(View.VISIBLE);
            group5Img.setImageResource(R.mipmap.ic_more_style_3);
            group5Text.setText("更多");
            group5Layout.setOnClickListener(new MoreGroupsClickListener(this));
        }
    }
}
