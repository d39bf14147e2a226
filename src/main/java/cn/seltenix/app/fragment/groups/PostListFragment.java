/*
 * Shows the posts of one group in a vertical pull-to-refresh list whose source depends on
 * fragmentType. Type 1 queries POST_WATERFALL_QUERY with code 4002, and the reply puts the top
 * list before the regular posts; type 2 queries POST_QUERY with fineFlag 1 and code 4001. onCreate
 * reads the type, the group and the owner flag, and onCreateView inflates once and loads page 1.
 * onRefresh clears pageInfo and reuses onLoadMore. httpReqSuccess creates the adapter on the first
 * data, then replaces the items on page 1 or appends later pages, and uses pageInfo to close the
 * refresh header or load-more footer and set the no-more flag.
 */
package cn.seltenix.app.fragment.groups;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter2.GroupPostAdapter;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.groups.GroupPostType;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.groups.PostResp;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.PostHelper;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostListFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    private XRecyclerView recyclerView;
    private TextView tipView;
    private GroupPostAdapter adapter;
    private GroupsInfo groupsInfo;
    private View loadingView;

    private PageInfo pageInfo;
    /**
     * Read from the arguments in onCreate; a value other than 1 or 2 makes onLoadMore send no
     * request.
     */
    private int fragmentType = 0;//1 最新 2 精华

    //当前用户是否是圈主
    private boolean isOwner = false;
    private int pageNo = 1;


    /**
     * Type and group go into the arguments under the keys onCreate reads back.
     */
    public static PostListFragment newInstance(int fragmentType, GroupsInfo groupsInfo) {
        PostListFragment fragment = new PostListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fragmentType", fragmentType);
        bundle.putSerializable("groupsInfo", groupsInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void refreshData() {
        onRefresh();
    }

    /**
     * One Type serves both request codes, since both replies are cast to PostResp.
     */
    private static final Type postListType = new PostListLoadTypeToken().getType();

    private void initViews() {
        recyclerView = (XRecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        recyclerView.setLoadingListener(this);
        loadingView = findView(R.id.loading);
        tipView = (TextView) findView(R.id.tip);
    }

    /**
     * Takes effect only when the adapter is next created, because setAnimating is called only at
     * creation.
     */
    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    @Override
    public void httpReqSuccess(RespDataBase respData, boolean isCache, int reqCode) {
        // Type-1 replies: the top list comes first and the regular posts, each set to topFlag 2,
        // are appended after it.
        if (reqCode == 4002) {
            if (respData != null && respData.getDatas() != null) {
                pageInfo = ((PostResp) respData.getDatas()).getPage();
                List<PostInfo> topList = ((PostResp) respData.getDatas()).getTopList();
                List<PostInfo> postList = ((PostResp) respData.getDatas()).getList();
                if (postList != null) {
                    for (PostInfo postInfo : postList) {
                        postInfo.setTopFlag(2);
                    }
                    // A missing top list becomes an empty one so the regular posts can still be
                    // appended; if both lists are null, topList stays null.
                    if (topList == null) {
                        topList = new ArrayList<>();
                    }
                    topList.addAll(postList);
                }
                loadingView.setVisibility(View.GONE);
                // Nothing to show: a later page only sets no-more, while page 1 or a reply without
                // page info swaps the list for the tip.
                if (ListUtils.isEmpty(postList) && ListUtils.isEmpty(topList)) {
                    if(pageInfo != null && !pageInfo.isFirstPage()) {
                        recyclerView.setNoMore(true);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        tipView.setVisibility(View.VISIBLE);
                    }
                } else {
                    PostHelper.removeHiddenPosts(topList);
                    recyclerView.setVisibility(View.VISIBLE);
                    // The first data creates the adapter with the owner flag, and type 1 also
                    // turns off the post logo and uses SHOWBOTH_1.
                    if (adapter == null) {
                        adapter = new GroupPostAdapter(DeviceUtils.getCurrentContext(), topList);
                        adapter.setAnimating(isOwner);

                        if (fragmentType == 1) {
                            //最新帖子，无logo
                            adapter.setShowPostLogo(false);
                            adapter.setPostType(GroupPostType.SHOWBOTH_1);
                        }

                        recyclerView.setAdapter(adapter);
                    } else {
                        if (pageInfo == null || pageInfo.isFirstPage()) {
                            adapter.setData(topList);
                        } else {
                            adapter.addData(topList);
                        }
                    }

                    // Page 1 closes the refresh header and other pages the load-more footer; then
                    // hasNextPage decides whether more can load, and a reply without page info
                    // counts as the last page.
                    if (pageInfo != null && pageInfo.isFirstPage()) {
                        recyclerView.refreshComplete();
                    } else {
                        recyclerView.loadMoreComplete();
                    }

                    if (pageInfo != null && pageInfo.hasNextPage()) {
                        recyclerView.setNoMore(false);
                    } else {
                        recyclerView.setNoMore(true);
                    }
                }
            }
        } else if (reqCode == 4001) {
            // Type-2 replies have no top list; an empty reply always sets no-more and, on page 1
            // or without page info, also shows the tip.
            if (respData != null && respData.getDatas() != null) {
                pageInfo = ((PostResp) respData.getDatas()).getPage();
                List<PostInfo> postList = ((PostResp) respData.getDatas()).getList();
                loadingView.setVisibility(View.GONE);
                if (postList == null || postList.size() == 0) {
                    if(pageInfo == null || pageInfo.isFirstPage()) {
                        recyclerView.setVisibility(View.GONE);
                        tipView.setVisibility(View.VISIBLE);
                    }
                    recyclerView.setNoMore(true);
                } else {
                    PostHelper.removeHiddenPosts(postList);
                    recyclerView.setVisibility(View.VISIBLE);
                    if (adapter == null) {
                        adapter = new GroupPostAdapter(DeviceUtils.getCurrentContext(), postList);
                        adapter.setAnimating(isOwner);
                        if (fragmentType == 1) { //最新主题
                            //如果是最新帖子，则帖子中不显示LOGO
                            adapter.setShowPostLogo(false);
                            adapter.setPostType(GroupPostType.SHOWBOTH_1);
                        } else if (fragmentType == 2) { //精华
                            adapter.setShowPostLogo(false);
                            adapter.setPostType(GroupPostType.HOT);
                        }
                        recyclerView.setAdapter(adapter);
                    } else {
                        if (pageInfo == null || pageInfo.isFirstPage()) {
                            adapter.setData(postList);
                        } else {
                            adapter.addData(postList);
                        }
                    }

                    if (pageInfo != null && pageInfo.isFirstPage()) {
                        recyclerView.refreshComplete();
                    } else {
                        recyclerView.loadMoreComplete();
                    }

                    if (pageInfo != null && pageInfo.hasNextPage()) {
                        recyclerView.setNoMore(false);
                    } else {
                        recyclerView.setNoMore(true);
                    }
                }
            }
        }
    }

    @Override
    public void onBeforeLoad() {
        // Runs the base behaviour, then starts over from page 1.
        super.onBeforeLoad();
        onRefresh();
    }


    /**
     * Redraws the current rows without a new request; before the first reply with data creates the
     * adapter, it does nothing.
     */
    public void refreshAdapter() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Bundle.getInt gives 0 for a missing key, which leaves the fragment without requests.
        fragmentType = bundle.getInt("fragmentType");
        groupsInfo = (GroupsInfo) bundle.getSerializable("groupsInfo");
        // Owner status comes from the group's creater value, which must be non-null when a group
        // is given; setOwner can still change the flag before the adapter exists.
        if (groupsInfo != null && groupsInfo.getCreater().equals(GroupsInfo.GROUP_OWNER)) {
            isOwner = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated and loaded only once; a cached view is detached from its old parent, since
        // Android will not add a view that already has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_post_list, null);
            initViews();
            refreshData();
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
        Map<String, Object> params = new HashMap<>();
        if (fragmentType == 1) {
            // Type 1 needs a group ID, and sends it only when it is positive. After a reply,
            // lastID and the next page number are sent only while hasNextPage is true. For
            // example, page 1 with a next page and lastID L leads to groupID, lastID=L and
            // curPage=nextPageNo().
            if (groupsInfo == null || groupsInfo.getGroupID() == null) return;
            Long groupID = groupsInfo.getGroupID();
            if (groupID != null && groupID > 0) {
                params.put("groupID", groupsInfo.getGroupID());
            }
            if (pageInfo != null) {
                if (pageInfo.hasNextPage()) {
                    if (pageInfo.getLastID() != null) {
                        params.put("lastID", pageInfo.getLastID());
                    }
                    params.put("curPage", pageInfo.nextPageNo());
                }
            } else {
                params.put("curPage", 1);
            }
            requestAsyncWithProgress(false, ReqApi.GroupApi.POST_WATERFALL_QUERY, params, postListType, 4002);
        } else if (fragmentType == 2) {
            // Type 2 sends the group ID, fineFlag 1, and page 1 or the next page number from the
            // last reply.
            if (groupsInfo == null || groupsInfo.getGroupID() == null) return;
            params.put("groupID", groupsInfo.getGroupID());
            params.put("fineFlag", 1);
            if (pageInfo == null) {
                params.put("curPage", 1);
            } else {
                params.put("curPage", pageInfo.nextPageNo());
            }
            requestAsyncWithProgress(false, ReqApi.GroupApi.POST_QUERY, params, postListType, 4001);
        }
    }

    @Override
    public void onRefresh() {
        // With pageInfo cleared, the next reply is treated as page 1 and replaces the list.
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public String getPageName() {
        return "帖子列表";
    }
}
