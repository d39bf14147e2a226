/*
 * Shows posts from COLLECT_QUERY with collectionType 2 as a paged XRecyclerView list. Each
 * response is a MyCareResp whose entries are filtered by removeInvalidCares and turned into
 * PostInfo rows by extractPosts for a GroupPostAdapter. pageInfo holds the last page: onRefresh
 * clears it so onLoadMore asks for page 1, and httpReqSuccess stores the new page before replacing
 * or appending rows. The root view is built once and reused, so page 1 is requested only on first
 * creation or when onResume refreshes.
 */
package cn.seltenix.app.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import cn.seltenix.app.model.my.MyCareInfo;
import cn.seltenix.app.model.my.MyCareResp;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.ModelListUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarePostFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    private XRecyclerView recyclerView;//自定义加载更多的RecyclerView
    private GroupPostAdapter adapter;//适配器
    private PageInfo pageInfo;
    private View loadingView;

    private TextView tipView;

    private void loadFirstPage() {
        onRefresh();
    }

    /**
     * Sets up a vertical list with a divider and registers this fragment for refresh and load-more
     * callbacks.
     */
    private void initViews() {
        loadingView = findView(R.id.loading);
        tipView = (TextView) findView(R.id.tip);
        recyclerView = (XRecyclerView) findView(R.id.recyclerView);
        //设置分隔线
        DividerItemDecoration dividerItem = new DividerItemDecoration(getContext().getResources(), R.color.grayf9, R.dimen.default_list_item_divider, 1);
        recyclerView.addItemDecoration(dividerItem);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        recyclerView.setLoadingListener(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void httpReqSuccess(RespDataBase response, boolean isCache,
                               int reqCode) {
        loadingView.setVisibility(View.GONE);
        // A response without data stops the indicator that matches pageInfo and shows the tip; the
        // list keeps its current rows.
        if (response == null || response.getDatas() == null) {
            if (pageInfo == null)
                recyclerView.refreshComplete();
            else
                recyclerView.loadMoreComplete();
            tipView.setVisibility(View.VISIBLE);
            return;
        }

        // pageInfo is replaced before the empty check, so an empty later page ends paging below.
        pageInfo = ((MyCareResp) response.getDatas()).getPage();
        List<MyCareInfo> datas = ((MyCareResp) response.getDatas()).getList();
        // Emptiness is checked on the raw entries, and the filter only runs afterwards, so a page
        // whose entries are all removed still reaches the adapter.
        if (ListUtils.isEmpty(datas)) {
            if (pageInfo != null && !pageInfo.isFirstPage()) {//空也算加载成功
                recyclerView.loadMoreComplete();
                recyclerView.setNoMore(true);
                return;
            }
            // An empty first page, or one without page info, hides the list and shows the tip
            // instead.
            recyclerView.refreshComplete();
            recyclerView.setVisibility(View.GONE);
            tipView.setVisibility(View.VISIBLE);
            return;
        }

        recyclerView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.GONE);

        List<PostInfo> list = ModelListUtils.extractPosts(ModelListUtils.removeInvalidCares(datas));

        if (adapter == null) {
            // The first non-empty page creates the adapter with a fixed HOT type and flags.
            adapter = new GroupPostAdapter(DeviceUtils.getCurrentContext(), list, GroupPostType.HOT, true, true, true);
            recyclerView.setAdapter(adapter);
        } else {
            // Page 1 replaces the rows and scrolls back to the top; later pages append.
            if (pageInfo == null || pageInfo.isFirstPage()) {
                adapter.setData(list);
                recyclerView.smoothScrollToPosition(0);
            } else
                adapter.addData(list);
        }
        if (pageInfo != null && pageInfo.isFirstPage())
            recyclerView.refreshComplete();
        else
            recyclerView.loadMoreComplete();

        //判断是否还有更多内容
        if (pageInfo != null && pageInfo.hasNextPage())
            recyclerView.setNoMore(false);
        else
            recyclerView.setNoMore(true);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Keeps rootView across view recreation. A reused root is detached from its old parent
        // first, since a View that has a parent cannot be added to another container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragments_my_care_post, null);
            initViews();
            loadFirstPage();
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
        Type type=new CareRespTypeToken(this).getType();
        Map<String, Object> map = new HashMap<>();
        if (pageInfo == null) {
            map.put("curPage", 1);
        } else {
            map.put("curPage", pageInfo.nextPageNo());
        }
        // collectionType 2 goes on every request; curPage is 1 after onRefresh and nextPageNo
        // otherwise, with no hasNextPage check.
        map.put("collectionType", 2);
        requestAsyncWithProgress(false, ReqApi.GroupApi.COLLECT_QUERY, map, type, 4001);
    }

    @Override
    public void onRefresh() {
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = ActivityLauncher.getApp();
        // Reloads page 1 when unregisterClass returns true for this class.
        if (app != null && app.unregisterClass(CarePostFragment.class)) {
            onRefresh();
        }
    }

    @Override
    public String getPageName() {
        return "TA的帖子";
    }

}
