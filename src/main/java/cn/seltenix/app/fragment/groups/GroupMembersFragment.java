/*
 * Lists the members of one group in a five-column pull-to-refresh grid, fetched 50 at a time from
 * the GROUP_USER API. onCreate resolves the group from the arguments, and onCreateView inflates
 * the layout once, sets up the list and starts the first load. onRefresh clears pageInfo and
 * reuses onLoadMore, so page 1 and later pages share one request path. Replies tagged 4001 come
 * back to httpReqSuccess, which creates or updates the adapter and switches between the loading
 * view, the grid and the empty tip.
 */
package cn.seltenix.app.fragment.groups;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter2.GroupMemberAdapter;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.groups.GroupUserInfo;
import cn.seltenix.app.model.groups.GroupUserResp;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.utils.DeviceUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMembersFragment extends BaseFragment implements XRecyclerView.LoadingListener{
    private View loadingView;
    private XRecyclerView recyclerView;
    private TextView tipView;
    private GroupMemberAdapter adapter;

    /**
     * Paging state from the latest reply; null means the next request asks for page 1. It is
     * cleared by onRefresh and set again by each reply that carries data.
     */
    private PageInfo pageInfo;
    private GroupsInfo groupsInfo;

    /**
     * The group travels in the arguments under "groupsInfo", the same key onCreate reads back.
     */
    public static GroupMembersFragment newInstance(GroupsInfo groupsInfo) {
        GroupMembersFragment fragment = new GroupMembersFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupsInfo", groupsInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void httpReqSuccess(RespDataBase respData, boolean isCache, int reqCode) {
        // The tip is hidden on every reply and shown again only when a reply has no data or page 1
        // is empty.
        tipView.setVisibility(View.GONE);
        if (reqCode == 4001) {
            // A reply without data hides the grid and the loading view and shows the tip.
            if (respData != null && respData.getDatas() != null) {
                pageInfo = ((GroupUserResp)respData.getDatas()).getPage();
                List<GroupUserInfo> myGroupsInfoList = ((GroupUserResp)respData.getDatas()).getList();
                loadingView.setVisibility(View.GONE);
                if (myGroupsInfoList == null || myGroupsInfoList.size() == 0) {
                    // An empty page 1, or an empty reply without page info, means the group has no
                    // members, so the tip replaces the grid; an empty later page only closes the
                    // load-more footer.
                    if (pageInfo == null || pageInfo.isFirstPage()) {
                        recyclerView.setVisibility(View.GONE);
                        tipView.setVisibility(View.VISIBLE);
                        recyclerView.refreshComplete();
                    } else {
                        recyclerView.loadMoreComplete();
                    }
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    // The first reply with members creates the adapter; after that, page 1
                    // replaces the items and later pages append to them.
                    if (adapter == null) {
                        adapter = new GroupMemberAdapter(myGroupsInfoList);
                        recyclerView.setAdapter(adapter);
                    } else {
                        if (pageInfo == null || pageInfo.isFirstPage()) {
                            adapter.replaceMembers(myGroupsInfoList);
                        } else {
                            adapter.addMembers(myGroupsInfoList);
                        }
                    }

                    if (pageInfo != null && pageInfo.hasNextPage()) {
                        recyclerView.setNoMore(false);
                    } else {
                        recyclerView.setNoMore(true);
                    }

                    // Page 1 closes the pull-to-refresh header and takes the no-more flag from
                    // hasNextPage; other pages close the load-more footer.
                    if (pageInfo != null && pageInfo.isFirstPage()) {
                        recyclerView.setNoMore(!pageInfo.hasNextPage());
                        recyclerView.refreshComplete();
                    } else {
                        recyclerView.loadMoreComplete();
                    }
                }
            } else {
                recyclerView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBeforeLoad() {
        // Always starts over from page 1.
        onRefresh();
    }

    /**
     * Loads only when a group ID is known; onLoadMore checks only that groupsInfo is non-null.
     */
    public void loadIfGroupSet() {
        if (groupsInfo != null && groupsInfo.getGroupID() != null) {
            onRefresh();
        }
    }


    public void initViews() {
        loadingView = findView(R.id.loading);
        recyclerView = (XRecyclerView) findView(R.id.recyclerView);
        recyclerView.setNoMore(false);
        recyclerView.setLoadingListener(this);
        // Five members per row.
        GridLayoutManager manager = new GridLayoutManager(DeviceUtils.getCurrentContext(), 5);
        recyclerView.setLayoutManager(manager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        tipView = (TextView) findView(R.id.tip);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The serialized group is preferred; otherwise a bare "groupID" long is wrapped in a new
        // GroupsInfo. Bundle.getLong gives 0 for a missing key, so the > 0 test leaves groupsInfo
        // null and no load is made. getArguments must be non-null, as it is when the fragment
        // comes from newInstance.
        groupsInfo = (GroupsInfo) bundle.getSerializable("groupsInfo");
        if (groupsInfo == null) {
            Long groupID = bundle.getLong("groupID");
            if (groupID != null && groupID > 0) {
                groupsInfo = new GroupsInfo();
                groupsInfo.setGroupID(groupID);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and loaded only once; later calls detach the cached view from its
        // old parent, since Android will not add a view that already has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_groups_members, null);
            initViews();
            loadIfGroupSet();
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
        if (groupsInfo == null) return;

        // Replies are cast to GroupUserResp in httpReqSuccess, so this Type must describe that
        // response.
        Type groupUserType = new GroupUserRespType(this).getType();
        Map<String, Object> params = new HashMap<>();
        params.put("groupID", groupsInfo.getGroupID());
        // Without page info the request asks for page 1; otherwise it asks for
        // pageInfo.nextPageNo() from the last reply.
        if (pageInfo == null) {
            params.put("curPage", 1);
        } else {
            params.put("curPage", pageInfo.nextPageNo());
        }
        params.put("pageSize", 50);
        // Code 4001 routes the reply to the only branch httpReqSuccess handles.
        requestAsyncWithProgress(false, ReqApi.GroupApi.GROUP_USER, params, groupUserType, 4001);
    }

    @Override
    public void onRefresh() {
        // With pageInfo cleared, onLoadMore asks for page 1, and the reply replaces the list
        // rather than appending.
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public String getPageName() {
        return "成员列表";
    }
}
