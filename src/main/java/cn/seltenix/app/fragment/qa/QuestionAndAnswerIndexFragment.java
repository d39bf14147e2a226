/*
 * Shows the paged question list. The root view is inflated once and reused when the view is
 * created again. onRefresh clears pageInfo and calls onLoadMore, which builds paging parameters
 * from the last page and sends async request 4001. onResponse stores the returned page as
 * pageInfo, replaces or appends rows, and updates the list's refresh, load-more and no-more
 * states. Pull-to-refresh and reaching the list end both reach these methods through the loading
 * listener.
 */
package cn.seltenix.app.fragment.qa;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.DividerItemDecoration;
import cn.seltenix.app.question.adapter.QuestionAnswerAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.qa.QuestionInfo;
import cn.seltenix.app.utils.AppContext;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问答主页面
 */
public class QuestionAndAnswerIndexFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    private XRecyclerView recyclerView;
    private QuestionAnswerAdapter adapter;
    /**
     * Last page received. Null makes onLoadMore ask for page 1.
     */
    private PageInfo<QuestionInfo> pageInfo;
    /**
     * Stays visible until the first reply with a page arrives.
     */
    private View loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built and the first page loaded only on first creation. A reused root keeps
        // its rows.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_qa_index, null);
            initViews();
            loadFirstPage();
        } else {
            // A View can have only one parent, so the kept root is detached from its old container
            // before it is returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public String getPageName() {
        return "问答主页面";
    }

    private void initViews() {
        loadingView = findView(R.id.loading);
        recyclerView = (XRecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppContext.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        // Adds a divider between rows, using the grayf9 color and the default list divider size.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext().getResources(), R.color.grayf9, R.dimen.default_list_item_divider, 1));
        recyclerView.setLoadingListener(this);
    }

    private void loadFirstPage() {
        onRefresh();
    }

    /**
     * 页面刷新
     */
    @Override
    public void onRefresh() {
        pageInfo = null;
        onLoadMore();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Besides lastID and the next page number, this list also sends lastAnswerDate from the
        // last page. For example, a page with a next page numbered 2 sends curPage 2 plus
        // whichever cursors are non-null.
        Type type = new TypeToken<RespDataBase<PageInfoObj<QuestionInfo>>>() {}.getType();
        Map<String, Object> datas = new HashMap<>();
        if (pageInfo != null) {
            if (pageInfo.getLastID() != null) {
                datas.put("lastID", pageInfo.getLastID());
            }
            if (pageInfo.getLastAnswerDate() != null) {
                datas.put("lastAnswerDate", pageInfo.getLastAnswerDate());
            }
            // With no next page, curPage is left out and only the cursors are sent.
            if (pageInfo.hasNextPage()) {
                datas.put("curPage", pageInfo.nextPageNo());
            }
        } else {
            datas.put("curPage", 1);
        }
        // Code 4001 routes the reply to onResponse.
        requestAsyncWithProgress(false, ReqApi.QuestionApi.QUESTION_LIST, datas, type, 4001);
    }

    @Override
    public void onResponse(RespDataBase dataBase, boolean isFromCache, int requestCode) {
        switch (requestCode) {
            case 4001:
                // A reply without a page changes nothing, including the loading view.
                if (dataBase != null && dataBase.getDatas() != null &&
                        ((PageInfoObj<QuestionInfo>) dataBase.getDatas()).getPage() != null) {
                    pageInfo = ((PageInfoObj<QuestionInfo>) dataBase.getDatas()).getPage();
                    List<QuestionInfo> questionInfos = pageInfo.getDataList();
                    loadingView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // An empty first page installs an empty adapter, clearing old rows. An empty
                    // later page closes load-more and marks the end.
                    if (questionInfos == null || questionInfos.size() == 0) {
                        if (pageInfo.isFirstPage()) {
                            adapter = new QuestionAnswerAdapter(AppContext.getContext(), questionInfos);
                            recyclerView.setAdapter(adapter);
                            recyclerView.refreshComplete();
                        } else {
                            recyclerView.loadMoreComplete();
                            recyclerView.setNoMore(true);
                        }
                    } else {
                        // The first non-empty page builds the adapter. After that, first pages
                        // replace rows and later pages append.
                        if (adapter == null) {
                            adapter = new QuestionAnswerAdapter(AppContext.getContext(), questionInfos);
                            recyclerView.setAdapter(adapter);
                        } else {
                            if (pageInfo != null && !pageInfo.isFirstPage()) {
                                adapter.addData(questionInfos);
                            } else {
                                adapter.setData(questionInfos);
                            }
                        }
                        // The page number decides whether the refresh or the load-more state is
                        // closed.
                        if (pageInfo != null && pageInfo.isFirstPage()) {
                            recyclerView.refreshComplete();
                        } else {
                            recyclerView.loadMoreComplete();
                        }
                        // Whether there is a next page sets the no-more flag for the next scroll
                        // to the end.
                        if (pageInfo != null && pageInfo.hasNextPage()) {
                            recyclerView.setNoMore(false);
                        } else {
                            recyclerView.setNoMore(true);
                        }
                    }
                }
                break;
        }
    }
}
