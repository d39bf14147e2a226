/*
 * Lists a group's posts in one of two modes chosen by fragmentType: 1 requests all posts together
 * with pinned ones (token 4002) and 2 requests featured posts with fineFlag 1 (token 4001); any
 * other value sends nothing. The group and mode come from the arguments, and the owner flag comes
 * from comparing the creator field with GroupsInfo.GROUP_OWNER or from setOwner. The root view is
 * inflated once, and its first inflation loads page 1 through onRefresh, which clears pageInfo
 * before onLoadMore. Each response creates, replaces or extends one PostListAdapter2 and updates
 * the refresh and load-more indicators.
 */
package cn.seltenix.app.fragment.groups;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.groups.PostListAdapter2;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.groups.GroupPostType;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.groups.PostResp;
import cn.seltenix.app.utils.AppContext;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件名称：GroupsPostFragment
 * 文件描述：帖子列表（精华+话题）
 */
public class GroupsPostFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    /**
     * Gson type shared by both request modes and passed with every post request.
     */
    private static final Type POST_RESP_TYPE = new TypeToken<RespDataBase<PostResp>>() {
    }.getType();


    private int fragmentType = 0;//1：全部，包含置顶 2：精选
    private XRecyclerView recyclerView;
    private View loadingView;
    private TextView tipView;
    /**
     * Passed to the adapter only when it is created, so calling setOwner afterwards does not
     * change the adapter already shown.
     */
    private boolean isOwner = false;
    private int pageNo = 1;
    private PostListAdapter2 postAdapter;
    private GroupsInfo groupInfo;//圈子
    /**
     * Paging state of the last response; null means the next request starts at page 1.
     */
    private PageInfo pageInfo;


    public static GroupsPostFragment newInstance(int fragmentType, GroupsInfo groupInfo) {
        GroupsPostFragment fragment = new GroupsPostFragment();
        Bundle args = new Bundle();
        args.putInt("fragmentType", fragmentType);
        args.putSerializable("groupsInfo", groupInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        fragmentType = args.getInt("fragmentType");
        groupInfo = (GroupsInfo) args.getSerializable("groupsInfo");
        if (this.groupInfo != null) {
            // Ownership is decided once here from the group's creator field.
            if (groupInfo.getCreater().equals(GroupsInfo.GROUP_OWNER)) {
                isOwner = true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            // The view is inflated and loaded only once; later calls detach the kept view from its
            // previous parent so it can be added again.
            rootView = inflater.inflate(R.layout.fragment_post_list, null);
            setupList();
            loadFirstPage();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void setupList() {
        recyclerView = (XRecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager layout = new LinearLayoutManager(AppContext.getContext());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layout);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        recyclerView.setLoadingListener(this);

        loadingView = findView(R.id.loading);
        tipView = (TextView) findView(R.id.tip);
    }

    private void loadFirstPage() {
        onRefresh();
    }

    @Override
    public void onResponse(RespDataBase response, boolean fromCache, int
            token) {
        // Token 4002 answers the all-posts request, whose body holds a pinned list and a regular
        // list.
        if (token == 4002) {
            if (response == null || response.getDatas() == null) {
                return;
            }
            pageInfo = ((PostResp) response.getDatas()).getPage();
            List<PostInfo> postList = ((PostResp) response.getDatas()).getList();
            List<PostInfo> topList = ((PostResp) response.getDatas()).getTopList();
            if (postList != null) {
                // Regular posts get topFlag 2 and are appended after the pinned ones, so two
                // pinned and ten regular posts give twelve rows with the pinned two first; with no
                // regular list the pinned list is used alone.
                for (PostInfo pi : postList) {
                    pi.setTopFlag(2);
                }
                if (topList == null) {
                    topList = new ArrayList<>();
                }
                topList.addAll(postList);
            }
            loadingView.setVisibility(View.GONE);
            // The page counts as empty only when both lists are empty: a later page just marks the
            // end of the list, while the first page swaps the list for the tip.
            if ((postList == null || postList.size() == 0) &&
                    (topList == null || topList.size() == 0)) {
                if (pageInfo != null && !pageInfo.isFirstPage()) {
                    //不是第一页，则不显示
                    recyclerView.setNoMore(true);
                    return;
                }
                //未找到任何内容
                recyclerView.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.GONE);
                // The adapter is created from the merged list on the first non-empty page, and the
                // all-posts mode hides the group label and uses SHOWBOTH_1.
                if (postAdapter == null) {
                    postAdapter = new PostListAdapter2(AppContext.getContext(), topList);
                    postAdapter.setOwner(isOwner);
                    if (this.fragmentType == 1) {
                        postAdapter.setShowGroup(false);
                        postAdapter.setPostType(GroupPostType.SHOWBOTH_1);
                    }
                    recyclerView.setAdapter(postAdapter);//RecyclerView设置适配器
                } else {
                    // Pages after the first are appended, and page 1 replaces, so a refresh drops
                    // the earlier rows.
                    if (pageInfo != null && !pageInfo.isFirstPage()) {
                        postAdapter.addList(topList);
                    } else {
                        postAdapter.setList(topList);
                    }
                }
                // A first page closes the pull-refresh indicator and a later one the load-more
                // indicator; the no-more footer then follows hasNextPage, and it is also set when
                // no paging data came back.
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
            return;
        }
        // Token 4001 answers the featured request, which carries a single post list.
        if (token == 4001) {
            if (response == null || response.getDatas() == null) {
                return;
            }
            pageInfo = ((PostResp) response.getDatas()).getPage();
            List<PostInfo> postList = ((PostResp) response.getDatas()).getList();
            loadingView.setVisibility(View.GONE);
            // An empty result always sets the no-more footer; the list is swapped for the tip only
            // on the first page or when there is no paging data.
            if (postList == null || postList.size() == 0) {
                if (pageInfo == null || pageInfo.isFirstPage()) {
                    //未找到任何内容
                    recyclerView.setVisibility(View.GONE);
                    tipView.setVisibility(View.VISIBLE);
                }
                recyclerView.setNoMore(true);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.GONE);
                // A new adapter is configured by mode: all posts use SHOWBOTH_1 and featured posts
                // use HOT, and both hide the group label.
                if (postAdapter == null) {
                    postAdapter = new PostListAdapter2(AppContext.getContext(), postList);
                    postAdapter.setOwner(isOwner);
                    if (this.fragmentType == 1) {
                        //全部
                        postAdapter.setShowGroup(false);
                        postAdapter.setPostType(GroupPostType.SHOWBOTH_1);
                    } else if (fragmentType == 2) {
                        postAdapter.setShowGroup(false);
                        postAdapter.setPostType(GroupPostType.HOT);
                    }
                    recyclerView.setAdapter(postAdapter);//RecyclerView设置适配器
                } else {
                    if (pageInfo != null && !pageInfo.isFirstPage()) {
                        postAdapter.addList(postList);
                    } else {
                        postAdapter.setList(postList);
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
            return;
        }
    }

    @Override
    public String getPageTitle() {
        return "帖子列表";
    }

    @Override
    public void onRefresh() {
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        Map<String, Object> params = new HashMap<>();

        switch (fragmentType) {
            case 1://全部
                // Without a group, this mode sends no request.
                if (groupInfo == null || groupInfo.getGroupID() == null) {
                    break;
                }
                Long groupID = groupInfo.getGroupID();
                // groupID is sent only when it is positive.
                if (groupID != null && groupID > 0) {
                    params.put("groupID", groupInfo.getGroupID());
                }
                // When a previous page exists and has a next page, the request carries that page's
                // lastID, if any, and the next page number; without a next page the request is
                // still sent, but with neither value.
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
                requestAsyncWithProgress(false, ReqApi.GroupApi.ALL_POST_LIST, params,
                        POST_RESP_TYPE, 4002);
                break;
            case 2:
                if (groupInfo == null || groupInfo.getGroupID() == null) {
                    break;
                }
                params.put("groupID", groupInfo.getGroupID());
                // fineFlag 1 is added to the group ID for the featured list, and paging here uses
                // only curPage.
                params.put("fineFlag", 1);
                if (pageInfo == null) {
                    params.put("curPage", 1);
                } else {
                    params.put("curPage", pageInfo.nextPageNo());
                }
                //精选
                requestAsyncWithProgress(false, ReqApi.GroupApi.POST_LIST, params,
                        POST_RESP_TYPE, 4001);
                break;
        }
    }

    @Override
    public void onReload() {
        // Runs the base reload first, then reloads from page 1.
        super.onReload();
        this.onRefresh();
    }

    /**
     * Redraws existing rows after outside changes; it does nothing until the first non-empty page
     * has built the adapter.
     */
    public void notifyDataChanged() {
        if (postAdapter != null) {
            postAdapter.notifyDataSetChanged();
        }
    }

    public void setOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }
}
