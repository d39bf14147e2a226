/*
 * Lists a group's members in a five-column grid, fetching 50 per page. The group comes from the
 * fragment arguments, either a serialized GroupsInfo or, failing that, a positive groupID. The
 * root view is inflated once and reused, and its first inflation starts loading page 1. onRefresh
 * clears pageInfo and calls onLoadMore, which sends a request with token 4001, and onResponse
 * creates, replaces or extends the adapter and updates the refresh and load-more indicators.
 */
package cn.seltenix.app.fragment.groups;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter2.GroupMemberAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.groups.GroupUserInfo;
import cn.seltenix.app.model.groups.GroupUserResp;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.utils.AppContext;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 圈子成员列表
 */

public class GroupsMembersFragment extends BaseFragment implements XRecyclerView
        .LoadingListener {
    private GroupsInfo groupInfo;
    private TextView tipView;
    private XRecyclerView recyclerView;
    private View loadingView;
    private GroupMemberAdapter membersAdapter;
    /**
     * Gson type for the member response, built once per instance and passed with every page
     * request.
     */
    private Type userRespType = new TypeToken<RespDataBase<GroupUserResp>>() {
    }.getType();
    /**
     * Null means the next request asks for page 1.
     */
    private PageInfo pageInfo;

    public static GroupsMembersFragment newInstance(GroupsInfo gi) {
        GroupsMembersFragment fragment = new GroupsMembersFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupsInfo", gi);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        this.groupInfo = (GroupsInfo) args.getSerializable("groupsInfo");
        if (groupInfo == null) {
            //尝试从groupID参数获取
            Long groupID = args.getLong("groupID");
            if (groupID != null && groupID > 0) {
                this.groupInfo = new GroupsInfo();
                groupInfo.setGroupID(groupID);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is built and loaded only once; on later calls the kept view is detached from
        // its old parent so the container can add it again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_groups_members, null);
            setupViews();
            startLoad();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    public void setupViews() {
        loadingView = findView(R.id.loading);
        recyclerView = (XRecyclerView) findView(R.id.recyclerView);
        recyclerView.setNoMore(false);
        recyclerView.setLoadingListener(this);
        int spanCount = 5;
        GridLayoutManager layout = new GridLayoutManager(AppContext.getContext(), spanCount);
        recyclerView.setLayoutManager(layout);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);

        tipView = (TextView) findView(R.id.tip);
    }

    public void startLoad() {
        // Loading starts only when a group ID is known.
        if (groupInfo == null || groupInfo.getGroupID() == null) {
            return;
        }
        onRefresh();
    }

    @Override
    public void onResponse(RespDataBase response, boolean fromCache, int
            token) {
        // The empty-state tip is hidden first and shown again only for missing or empty results.
        tipView.setVisibility(View.GONE);
        if (token == 4001) {
            // A missing body hides both the grid and the loading view and shows the tip.
            if (response == null || response.getDatas() == null) {
                recyclerView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
                return;
            }
            pageInfo = ((GroupUserResp) response.getDatas()).getPage();
            List<GroupUserInfo> groupUserList = ((GroupUserResp) response.getDatas())
                    .getList();
            loadingView.setVisibility(View.GONE);

            // An empty first page, or one without paging data, shows the tip; an empty later page
            // only ends the load-more spinner and leaves earlier members in place.
            if (groupUserList == null || groupUserList.size() == 0) {
                if (pageInfo == null || pageInfo.isFirstPage()) {
                    recyclerView.setVisibility(View.GONE);
                    tipView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.loadMoreComplete();
                }
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                // The first non-empty page creates the adapter; later pages append when not the
                // first page and replace the members on a refresh.
                if (membersAdapter == null) {
                    //初始化adapter
                    membersAdapter = new GroupMemberAdapter(groupUserList);
                    recyclerView.setAdapter(membersAdapter);
                } else {
                    if (pageInfo != null && !pageInfo.isFirstPage()) {
                        membersAdapter.addMembers(groupUserList);
                    } else {
                        membersAdapter.replaceMembers(groupUserList);
                    }
                }
                // This sets noMore from hasNextPage; on page 1 the next block sets it again after
                // refreshComplete.
                if (pageInfo != null && pageInfo.hasNextPage()) {
                    recyclerView.setNoMore(false);
                } else {
                    recyclerView.setNoMore(true);
                }
                // Page 1 came from the initial load or a pull refresh, so that indicator is
                // closed; later pages close the load-more indicator instead.
                if (pageInfo != null && pageInfo.isFirstPage()) {
                    recyclerView.refreshComplete();
                    recyclerView.setNoMore(!pageInfo.hasNextPage());
                } else {
                    recyclerView.loadMoreComplete();
                }
            }
        }
    }

    @Override
    public String getPageName() {
        return "成员列表";
    }

    @Override
    public void onRefresh() {
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        if (groupInfo == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("groupID", groupInfo.getGroupID());
        if (pageInfo == null) {
            params.put("curPage", 1);
        } else {
            params.put("curPage", pageInfo.nextPageNo());
        }

        // Members are requested 50 at a time, and each answer arrives under token 4001.
        params.put("pageSize", 50);

        requestAsyncWithProgress(false, ReqApi.GroupApi.GROUP_USERS, params, userRespType, 4001);
    }

    @Override
    public void onReload() {
        onRefresh();
    }
}
