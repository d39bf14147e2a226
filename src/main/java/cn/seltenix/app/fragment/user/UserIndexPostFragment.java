/*
 * Shows a list of posts in an XRecyclerView with pull-to-refresh and load-more, filtered to one
 * creator when userId is positive. onRefresh clears pageInfo, and onLoadMore asks the post-list
 * endpoint for page 1 or the next page under request id 1005. onResponse rebuilds the
 * GroupPostAdapter after a refresh and otherwise appends or replaces its posts. An empty first
 * page becomes a single post item with type 5 and is reported to ListStateHelper as no data. When
 * the fragment becomes visible and the app holds a "voice" flag for this class, the adapter is
 * redrawn.
 */
package cn.seltenix.app.fragment.user;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.adapter2.GroupPostAdapter;
import cn.seltenix.app.adapter.DividerItemDecoration;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.groups.GroupPostType;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.groups.PostResp;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.widget.list.ListStateHelper;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserIndexPostFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    private PageInfo pageInfo;
    private Long userId;

    private XRecyclerView recyclerView;
    private GroupPostAdapter adapter;
    private View loadingView;

    public UserIndexPostFragment () {
    }

    /**
     * A null userId is left out of the arguments, so onCreate does not overwrite the field; a
     * non-null one is stored as a primitive long.
     */
    public static UserIndexPostFragment newInstance(Long userId) {
        UserIndexPostFragment fragment = new UserIndexPostFragment ();
        fragment.userId = userId;
        Bundle args = new Bundle();
        if (userId != null) {
            args.putLong("userId", userId);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // containsKey is needed because getLong returns 0 for a missing key, which would replace a
        // null userId with 0.
        if (getArguments() != null && getArguments().containsKey("userId")) {
            userId = getArguments().getLong("userId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and loads only on the first call; a reused rootView is detached from its
        // previous parent before being returned.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_post_list, null);
            initViews();
            initData();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews() {
        recyclerView = (XRecyclerView)findView(R.id.recyclerView);
        DividerItemDecoration divItemDecoration = new DividerItemDecoration(this.getContext().getResources(), R.color.grayf9, R.dimen.default_list_item_divider, 1);
        recyclerView.addItemDecoration(divItemDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppContext.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        // Pull-down and scroll-to-end call onRefresh and onLoadMore on this fragment.
        recyclerView.setLoadingListener(this);

        loadingView = findView(R.id.loading);
    }

    private void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A null pageInfo makes the next request ask for page 1 and makes onResponse rebuild the
        // adapter.
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void onLoadMore(){
        Type type = new TypeToken<RespDataBase<PostResp>>() {}.getType();
        Map<String, Object> params = new HashMap<>();
        // A null, zero or negative userId leaves out createdUser, so the request carries only
        // curPage.
        if(userId!=null && userId > 0){
            params.put("createdUser", userId);
        }
        if(pageInfo == null){
            params.put("curPage", 1);
        }else{
            params.put("curPage", pageInfo.nextPageNo());
        }
        requestAsyncWithProgress(false, ReqApi.GroupApi.POST_LIST, params, type, 1005);
    }

    @Override
    public void onResponse(RespDataBase resp, boolean isFromCache, int requestId) {
        if(requestId == 1005) {
            if(resp != null && resp.getDatas() != null){
                // Still null only for a response to a refresh, so the adapter is recreated below
                // instead of updated.
                if(pageInfo == null){
                    adapter = null;
                }
                pageInfo = ((PostResp) resp.getDatas()).getPage();
                List<PostInfo> postList = ((PostResp) resp.getDatas()).getList();

                loadingView.setVisibility(View.GONE);

                boolean showNoData = false;
                // Only an empty first page gets the placeholder item and showNoData; an empty
                // later page reaches addData as returned.
                if(postList == null || postList.size() == 0){
                    if(pageInfo == null || pageInfo.isFirstPage()){
                        showNoData = true;
                        postList = new ArrayList<>();
                        PostInfo item = new PostInfo();
                        item.setPostType(5);
                        postList.add(item);
                    }
                }
                recyclerView.setVisibility(View.VISIBLE);
                // Created after every refresh with the posts of page 1, which may be the single
                // type-5 item.
                if(adapter == null){
                    UserSession.getStoredValue("yks_userId");

                    adapter = new GroupPostAdapter(AppContext.getContext(), postList, GroupPostType.HOT, true, false, false);
                    recyclerView.setAdapter(adapter);

                } else if (pageInfo != null && !pageInfo.isFirstPage()){
                    adapter.addData(postList);

                } else {
                    adapter.setData(postList);
                }
                // Runs for every handled 1005 response, passing the new paging state and whether
                // the empty placeholder was added.
                ListStateHelper.updateLoadState(recyclerView, pageInfo, showNoData);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // On becoming visible, a "voice" flag for this class triggers a redraw of the current
        // posts without a new request.
        if(visible){
            BaoMingApp instance = AppUtils.getApp();
            if (instance != null) {
                if(instance.hasFlag(this.getClass(), "voice")) {
                    if(adapter != null){
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public String getPageName() {
        return "用户首页帖子";
    }

}
