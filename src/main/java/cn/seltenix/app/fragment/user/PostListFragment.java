/*
 * Lists posts in a pull-to-refresh XRecyclerView, filtered by creating user when a positive id is
 * given. onRefresh clears pageInfo and calls onLoadMore, which requests page 1 or the next page
 * under request id 4001. httpReqSuccess parses the PostResp, drops hidden posts, and then builds,
 * replaces or extends the GroupPostAdapter. A null pageInfo at reply time marks a refresh and
 * forces a new adapter. The root view is inflated once and reused across view recreation.
 */
package cn.seltenix.app.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.adapter.DividerItemDecoration;
import cn.seltenix.app.adapter2.GroupPostAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.groups.GroupPostType;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.groups.PostResp;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.PostHelper;
import cn.seltenix.app.widget.list.PageListHelper;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人主页-发表的帖子
 *
 */
public class PostListFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    private XRecyclerView recyclerView;
    private View loadingView;

    private GroupPostAdapter adapter;
    private PageInfo pageInfo;
    /**
     * Creator filter; onCreate restores it from the arguments, and onLoadMore sends it only when
     * it is positive.
     */
    private Long createdUser;

    /**
     * createdUser is set on the instance and also saved as a Serializable argument, so onCreate
     * can restore it after recreation.
     */
    public static PostListFragment newInstance(Long createdUser) {
        PostListFragment fragment = new PostListFragment();
        fragment.createdUser = createdUser;
        Bundle args = new Bundle();
        args.putSerializable("createdUser", createdUser);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadData() {
        onRefresh();
    }

    private void initViews() {
        recyclerView = (XRecyclerView) findView(R.id.recyclerView);
        // Separates rows with a divider drawn in grayf9 at the default list-item divider size.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext().getResources(), R.color.grayf9, R.dimen.default_list_item_divider, 1);
        recyclerView.addItemDecoration(itemDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        recyclerView.setLoadingListener(this);
        loadingView = findView(R.id.loading);
    }

    @Override
    public String getPageName() {
        return "用户首页帖子";
    }

    @Override
    public void httpReqSuccess(final RespDataBase respData, boolean isAlwaysExecute, int requestId) {
        // Handles only id 4001 replies with non-null data; any other reply leaves the loading view
        // visible.
        if (requestId == 4001) {
            if (respData != null && respData.getDatas() != null) {
                // pageInfo is null only after onRefresh, so the reply rebuilds the adapter instead
                // of appending to it.
                if (pageInfo == null) {
                    adapter = null;
                }
                pageInfo = ((PostResp) respData.getDatas()).getPage();
                List<PostInfo> list = ((PostResp) respData.getDatas()).getList();
                loadingView.setVisibility(View.GONE);
                boolean isEmpty = false;
                // Example: page 1 empty gives one PostInfo with postType 5 and isEmpty true; a
                // later empty page keeps its empty or null list.
                if (list == null || list.size() == 0) {
                    if (pageInfo == null || pageInfo.isFirstPage()) { // 第一页都没记录则显示没有数据
                        list = new ArrayList<PostInfo>();
                        PostInfo postInfo = new PostInfo();
                        postInfo.setPostType(5);
                        list.add(postInfo);
                        isEmpty = true;
                    }
                } 
                recyclerView.setVisibility(View.VISIBLE);
                // Hidden posts are filtered after the no-data item is added, so the filter also
                // sees that item, and before the list reaches the adapter.
                PostHelper.removeHiddenPosts(list);
                if (adapter == null) {
                    adapter = new GroupPostAdapter(DeviceUtils.getCurrentContext(), list, GroupPostType.HOT, true, false, false);
                    recyclerView.setAdapter(adapter);
                } else {
                    // A later page is appended; a first page that arrives while an adapter exists
                    // replaces the rows.
                    if (pageInfo != null && !pageInfo.isFirstPage()) { // 分页加载
                        adapter.addData(list);
                    } else { // 第一次加载
                        adapter.setData(list);
                    }
                }
                PageListHelper.updateLoadState(recyclerView, pageInfo, isEmpty);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            createdUser = (Long) getArguments().getSerializable("createdUser");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built and the first page requested only once; a reused root view is
        // detached from its old parent before it is returned again.
        if (this.rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_post_list, null);
            initViews();
            loadData();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onLoadMore() {
        Type type = new PostTypeToken(this).getType();
        Map<String, Object> params = new HashMap<String, Object>();
        // A null or non-positive createdUser sends no filter key at all.
        if (createdUser != null && createdUser > 0) {
            params.put("createdUser", createdUser);
        }
        if (pageInfo == null) {
            params.put("curPage", 1);
        } else {
            params.put("curPage", pageInfo.nextPageNo());
        }
        requestAsyncWithProgress(false, ReqApi.GroupApi.POST_QUERY, params, type, 4001);
    }

    @Override
    public void onRefresh() {
        // Resetting pageInfo makes the request ask for page 1 and tells httpReqSuccess to start a
        // new adapter.
        pageInfo = null;
        onLoadMore();
    }

    /**
     * Fragment滑入时所需要执行的代码
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, a successful removal of this class's "voice" page-cache entry
        // redraws the current rows without refetching.
        if (isVisibleToUser) {
            BaoMingApp appCtx = ActivityLauncher.getApp();
            if (appCtx == null) {
                return;
            }
            if (appCtx.removePageCache(PostListFragment.class, "voice")) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
