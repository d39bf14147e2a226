/*
 * Shows a paged list of information items for one topic id and opens an item's detail when it is
 * selected. The topic id is kept both in a field and in the arguments bundle, and each load reads
 * it back from the arguments. inflateLazyView calls onRefresh, which clears the page so loadPage
 * asks for curPage 1; later load-more requests ask for the page's next number. httpReqSuccess
 * applies read state to the items, then creates the adapter once and either replaces or appends
 * rows, depending on whether the reply is a first page.
 */
package cn.seltenix.app.studyabroad;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.info.GroupAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.info.InfoListResp;
import cn.seltenix.app.fragment.ViewStubFragment;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.guidebuy.InfoReadUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 国外院校新闻frag.
 */
public class TopicInfoFragment extends ViewStubFragment implements XRecyclerView.LoadingListener, GroupAdapter
        .GroupItemListener {


    /**
     * topicId must be non-null, because assigning it to the long field unboxes it.
     */
    public static TopicInfoFragment newInstance(Long topicId) {
        TopicInfoFragment fragment = new TopicInfoFragment();
        fragment.topicId = topicId;
        Bundle args = new Bundle();
        // Saved in the arguments so onLoadMore can restore it from there.
        args.putLong("topicId", fragment.topicId);
        fragment.setArguments(args);
        return fragment;
    }

    private long topicId;

    @Override
    public String getPageName() {
        return "国外院校新闻frag";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_abroad_topic_info;
    }

    private XRecyclerView listView;

    private GroupAdapter adapter;
    /**
     * Raw PageInfo of the last reply; null means the next load asks for page 1.
     */
    private PageInfo page;

    @Override
    public void httpReqSuccess(RespDataBase result, boolean fromCache, int reqCode) {
        hideLoading();
        if (reqCode == 4001) {
            if (result == null || result.getDatas() == null) {
                return;
            }
            InfoListResp resp = (InfoListResp) result.getDatas();
            // A missing page is stored as null before the early return, so the next load asks for
            // page 1 again.
            page = resp.getPage();
            if (page == null) {
                return;
            }
            List list = page.getDataList();
            // Read state is applied to the items before they reach the adapter.
            InfoReadUtils.applyReadState(list);
            // The adapter is created only once per view; on later replies a first page replaces
            // its rows and any other page is appended.
            if (adapter == null) {
                adapter = new GroupAdapter(DeviceUtils.getActivity(), list, this);
                listView.setAdapter(adapter);
            } else {
                if (page == null || page.isFirstPage()) {
                    adapter.setData(list);
                } else {
                    adapter.addData(list);
                }
            }

            // Stops the refresh spinner on a first page and the load-more spinner otherwise.
            if (page != null && page.isFirstPage()) {
                listView.refreshComplete();
            } else {
                listView.loadMoreComplete();
            }

            if (page != null && page.hasNextPage()) {
                listView.setNoMore(false);
            } else {
                listView.setNoMore(true);
            }
        }
    }

    @Override
    public void onLazyInflated() {
        listView = (XRecyclerView) findView(R.id.recyclerView);

        LinearLayoutManager lm = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);

        listView.setLayoutManager(lm);
        listView.setRefreshProgressStyle(22);
        listView.setLoadingMoreProgressStyle(7);
        listView.setArrowImageView(R.mipmap.ic_font_downgrey);
        listView.setLoadingListener(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the adapter dropped, the first reply after the view is recreated builds a new
        // adapter for the new list.
        if (adapter != null) {
            adapter = null;
        }
    }

    @Override
    public void onLoadMore() {
        Bundle args = getArguments();
        // The value in the arguments wins; without arguments the field is used as it stands.
        if (args != null) {
            topicId = args.getLong("topicId", topicId);
        }
        loadPage(topicId);
    }

    @Override
    public void onRefresh() {
        page = null;
        onLoadMore();
    }

    @Override
    public void inflateLazyView() {
        super.inflateLazyView();
        onRefresh();
    }

    private void loadPage(long id) {
        Type type = new InfoListTypeToken(this).getType();
        Map<String, Object> params = new HashMap<>();
        params.put("topicID", id);


        // A stored page that has a next page sends nextPageNo(). A stored page without a next page
        // sends no curPage at all, and no stored page sends curPage 1.
        if (page != null) {
            if (page.hasNextPage()) {
                params.put("curPage", page.nextPageNo());
            }
        } else {
            params.put("curPage", 1);
        }

        requestAsyncWithProgress(false, ReqApi.SchoolApi.INFOLIST, params, type,
                4001);
    }

    @Override
    public void onItemSelected(InfoListItem infoListItem) {
        if (infoListItem == null) {
            return;
        }
        // Opens the detail using the item's category name as its type.
        InfoReadUtils.openDetailWithType(infoListItem, infoListItem.getInfoCategoryName());
    }
}
