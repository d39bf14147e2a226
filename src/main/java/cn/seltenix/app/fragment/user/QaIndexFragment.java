/*
 * Shows one user's questions in a list that can be refreshed by pulling down and extended by
 * scrolling to the end. onCreateView builds the view once, restores userId and calls onRefresh.
 * onRefresh clears pageInfo and hands off to onLoadMore, which sends a list request tagged 4001.
 * httpReqSuccess stores the returned page and then either replaces or appends the adapter's rows,
 * depending on whether that page is the first. The stored pageInfo links the handler to the next
 * request: it supplies the lastID and next page number that onLoadMore sends.
 */
package cn.seltenix.app.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.DividerItemDecoration;
import cn.seltenix.app.question.adapter.QuestionAnswerAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.qa.QuestionInfo;
import cn.seltenix.app.utils.DeviceUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:问答首页的问题列表
 **/
public class QaIndexFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    /** 直接整页展示的loading组件 */
    private View loadingView;
    private XRecyclerView recyclerView;
    /**
     * Created by the first non-empty reply, or by an empty first page; after that, first pages
     * replace its rows and later pages append to them.
     */
    private QuestionAnswerAdapter adapter;
    /** 用户 id **/
    private Long userId;

    /** 当前列表的分页信息 */
    private PageInfo<QuestionInfo> pageInfo;

    /**
     * userId is kept in a field and in the arguments bundle, so it survives recreation. It is sent
     * as "userID" with every list request.
     */
    public static final QaIndexFragment newInstance(Long userID) {
        QaIndexFragment fragment = new QaIndexFragment();
        // The field is set as well as the bundle, so the value is there before onCreateView runs.
        fragment.userId = userID;
        Bundle args = new Bundle();
        args.putSerializable("userID", userID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The first page goes through the same path as a pull-down refresh.
     */
    private void loadFirstPage() {
        onRefresh();
    }

    private void initViews() {
        loadingView = findView(R.id.loading);

        recyclerView = (XRecyclerView) findView(R.id.recyclerView);

        DividerItemDecoration divider = new DividerItemDecoration(getContext().getResources(),
                R.color.grayf9,
                R.dimen.default_list_item_divider,
                1);
        recyclerView.addItemDecoration(divider);

        LinearLayoutManager llManager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llManager);

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        // XRecyclerView calls onRefresh on a pull-down and onLoadMore when the end of the list is
        // reached.
        recyclerView.setLoadingListener(this);
    }

    @Override
    public void httpReqSuccess(RespDataBase resp, boolean isCache, int reqType) {
        // 4001 is the tag that onLoadMore passes with its request.
        if (reqType == 4001) {
            // If any level of the reply is missing, the method returns before it hides the loading
            // view or ends the refresh or load-more indicator.
            if(resp == null || resp.getDatas() == null || ((PageInfoObj)resp.getDatas()).getPage() == null){
                return;
            }
            // The next onLoadMore reads this page for lastID, hasNextPage and nextPageNo.
            pageInfo = ((PageInfoObj)resp.getDatas()).getPage();
            List<QuestionInfo> questionInfoList = pageInfo.getDataList();
            loadingView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // 设置数据
            if (questionInfoList == null || questionInfoList.size() == 0) {
                // An empty first page installs a new adapter over the empty list, so rows from
                // earlier pages are cleared. An empty later page only ends loading and turns off
                // further loading.
                if (pageInfo.isFirstPage()) {
                    adapter = new QuestionAnswerAdapter(DeviceUtils.getCurrentContext(), questionInfoList);
                    recyclerView.setAdapter(adapter);
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete();
                    recyclerView.setNoMore(true);
                }
            } else {
                // Only a page that is not the first is appended. A first page, for example after a
                // pull-down refresh, replaces the adapter's data.
                if (adapter == null) {
                    adapter = new QuestionAnswerAdapter(DeviceUtils.getCurrentContext(), questionInfoList);
                    recyclerView.setAdapter(adapter);
                } else {
                    if (pageInfo != null && !pageInfo.isFirstPage()) {
                        adapter.addData(questionInfoList);
                    } else {
                        adapter.setData(questionInfoList);
                    }
                }
                // Ends whichever indicator started the request: refresh for a first page,
                // load-more otherwise.
                if (pageInfo != null && pageInfo.isFirstPage()) {
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete();
                }
                // Loading more stays on only while the server reports a next page.
                if (pageInfo != null && pageInfo.hasNextPage()) {
                    recyclerView.setNoMore(false);
                } else {
                    recyclerView.setNoMore(true);
                }
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView and reused. On later calls it is detached from its
        // old parent first, because Android refuses to add a view that already has a parent.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_qa_index, null);
            // When the system recreates the fragment, only the arguments bundle holds the id, so
            // it is read back from there.
            if (userId == null && getArguments() != null) {
                userId = (Long) getArguments().getSerializable("userID");
            }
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
        // The type that the reply is parsed into before it reaches httpReqSuccess.
        Type reType = new QuestionTypeToken(this).getType();
        final Map data;
        data = new HashMap<String, Object>();
        // With a stored page, lastID is sent if present, and curPage is sent only when hasNextPage
        // is true. With no stored page (after onRefresh), curPage is 1 and lastID is left out.
        if (pageInfo != null) {
            if (pageInfo.getLastID() != null) {
                data.put("lastID", pageInfo.getLastID());
            }
            if (pageInfo.hasNextPage()) {
                data.put("curPage", pageInfo.nextPageNo());
            }
        } else {
            data.put("curPage", 1);
        }
        // Sent on every request, including refreshes. It is null if no id was given.
        data.put("userID", userId);
        // The reply comes back in httpReqSuccess under tag 4001.
        requestAsyncWithProgress(
                false,
                ReqApi.QuestionApi.QUERYUSERQUELIST,
                data,
                reType,
                4001);
    }

    @Override
    public void onRefresh() {
        // Clearing the page makes the next request ask for page 1 without a lastID.
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public String getPageName() {
        return "问答主页面";
    }



}
