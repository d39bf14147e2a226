/*
 * Shows a pull-to-refresh, load-more list of questions for one topic category. The category id
 * arrives in the arguments set by newInstance. onRefresh clears pageInfo and calls onLoadMore,
 * which builds paging parameters from the last page and picks one of three endpoints by category
 * id; every request uses id 4001. httpReqSuccess turns the reply into a PageInfo, taken either
 * from a paged object or, when that cast fails, from a plain list treated as a single page. It
 * then shows the empty tip, replaces the adapter data or appends to it, and tells the list whether
 * more pages remain. pageInfo is the state shared by the request side and the reply side.
 */
package cn.seltenix.app.fragment.qa;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.DividerItemDecoration;
import cn.seltenix.app.question.adapter.QuestionAnswerAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.ViewStubFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.qa.QuestionInfo;
import cn.seltenix.app.model.qa.QuestionListResp;
import cn.seltenix.app.utils.DeviceUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionListFragment extends ViewStubFragment implements XRecyclerView.LoadingListener {
    /**
     * These two negative ids select special endpoints in onLoadMore instead of a real category. -2
     * also turns on the adapter's show flag.
     */
    private static final Long TOPIC_ID_UNANSWERED = -1L;
    private static final Long TOPIC_ID_LATEST = -2L;

    /**
     * The id is stored under the key that inflateLazyView reads back.
     */
    public static QuestionListFragment newInstance(long topicCateID) {
        Bundle bundle = new Bundle();
        bundle.putLong("topicCateID", topicCateID);
        QuestionListFragment f = new QuestionListFragment();
        f.setArguments(bundle);
        return f;
    }

    private long topicCategoryId;
    /**
     * Holds the last page received. A null value means the next reply is the first page of a
     * refresh.
     */
    private PageInfo<QuestionInfo> pageInfo;

    private QuestionAnswerAdapter adapter;
    private XRecyclerView recyclerView;
    private View emptyTipView;

    @Override
    public void onLazyInflated() {
        emptyTipView =findView(R.id.quesTip);
        recyclerView = (XRecyclerView) findView(R.id.recyclerView);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(DeviceUtils.getActivity().getResources(), R.color.grayf1f2, R.dimen.default_list_item_small_divider, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        //设置下拉刷新箭头
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        // Pulling down calls onRefresh, and scrolling to the end calls onLoadMore.
        recyclerView.setLoadingListener(this);
    }

    @Override
    public void inflateLazyView() {
        super.inflateLazyView();
        Bundle bundle = this.getArguments();
        // Without arguments no request is sent, and the list stays empty.
        if (bundle == null) {
            return;
        }
        // If the key is missing, the id falls back to -2, which selects the endpoint for that id.
        topicCategoryId = bundle.getLong("topicCateID", TOPIC_ID_LATEST.longValue());
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_question_topic;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void httpReqSuccess(RespDataBase resp, boolean netCache, int reqID) {
        if (reqID == 4001) {
            hideLoading();

            if (resp == null) {
                return;
            }
            // onRefresh clears pageInfo, so a null one here means this reply is a refreshed first page
            boolean refreshed = pageInfo == null;
            try {
                if (resp.getDatas() == null) {
                    return;
                }
                // When the data is some other type, this cast throws a ClassCastException, which
                // is caught below and handled as a plain list.
                pageInfo = ((PageInfoObj<QuestionInfo>) resp.getDatas()).getPage();
                if (pageInfo == null) {
                    // a reply without a page object counts as an empty page
                    pageInfo = new PageInfo<QuestionInfo>();
                    // firstPage follows refreshed. An empty refresh then shows the empty tip,
                    // while an empty load-more marks the end of paging.
                    pageInfo.setFirstPage(refreshed);
                }
            } catch (Exception e) {
                // 返回的不是分页对象时，按单页列表处理
                QuestionListResp questionListResp = (QuestionListResp) resp.getDatas();
                if (questionListResp == null) {
                    return;
                }
                List<QuestionInfo> list = questionListResp.getList();
                pageInfo = new PageInfo<QuestionInfo>();
                pageInfo.setCurPage(1);
                pageInfo.setTotalPage(1);
                pageInfo.setDataList(list);
            }

            List<QuestionInfo> infoList = pageInfo.getDataList();
            // Visibility is reset first, so an earlier empty state is cleared when data arrives.
            emptyTipView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (infoList == null || infoList.size() == 0) {
                // An empty first page replaces the list with the tip. An empty later page stops
                // the footer spinner and marks the list as having no more pages.
                if (pageInfo.isFirstPage()) {
                    emptyTipView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.loadMoreComplete();
                    recyclerView.setNoMore(true);
                    //没有下一页了
                }
                return;
            }

            boolean latest = TOPIC_ID_LATEST.equals(topicCategoryId);
            // The first non-empty reply creates the adapter with its data; later replies go
            // through the branches below.
            if (adapter == null) {
                adapter = new QuestionAnswerAdapter(DeviceUtils.getCurrentContext(), infoList);
                adapter.setShowFlag(latest);
                recyclerView.setAdapter(adapter);
            } else {
                // A reply that is not a first page is appended to the list.
                if (pageInfo != null && !pageInfo.isFirstPage()) {
                    adapter.addData(infoList);
                } else {
                    // A first page that did not come from a refresh is appended when lastID is
                    // above 0; any other first page replaces the data. For example, a refresh
                    // clears pageInfo, so refreshed is true and setData runs. A non-refresh reply
                    // flagged as first page with lastID 37 is appended.
                    if (!refreshed && pageInfo != null && pageInfo.getLastID() != null && pageInfo.getLastID() > 0) {
                        adapter.addData(infoList);
                    } else {
                        adapter.setShowFlag(latest);
                        adapter.setData(infoList);
                    }
                }
            }

            // Stops the spinner the request came from: the header spinner for a first page, the
            // footer spinner otherwise.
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

    @Override
    public void onLoadMore() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // Cursor values from the last page are sent when present. curPage is only added when the
        // last page reports a next page.
        if (pageInfo != null) {
            if (pageInfo.getLastID() != null) {
                paramsMap.put("lastID", pageInfo.getLastID());
            }
            if (pageInfo.getLastAnswerDate() != null) {
                paramsMap.put("lastAnswerDate", pageInfo.getLastAnswerDate());
            }
            if (pageInfo.hasNextPage()) {
                paramsMap.put("curPage", pageInfo.nextPageNo());
            }
        } else {
            // After onRefresh clears pageInfo, the request asks for page 1.
            paramsMap.put("curPage", 1);
        }

        // topicCateID is always sent, even for the negative special ids.
        paramsMap.put("topicCateID", topicCategoryId);
        Type type = new QuestionPageTypeToken(this).getType();
        // -2 and -1 each have their own endpoint; every other id uses the per-topic endpoint.
        if (TOPIC_ID_LATEST.equals(topicCategoryId)) {
            this.requestAsyncWithProgress(false, ReqApi.QuestionApi.QUERYHOTQUELIST200630, paramsMap, type, 4001);
        } else if (TOPIC_ID_UNANSWERED.equals(topicCategoryId)) {
            this.requestAsyncWithProgress(false, ReqApi.QuestionApi.QUERYQUELISTV191029, paramsMap, type, 4001);
        } else {
            this.requestAsyncWithProgress(false, ReqApi.QuestionApi.queryTopicQueList, paramsMap, type, 4001);
        }
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo must come before onLoadMore. The request then asks for page 1, and
        // httpReqSuccess sees the reply as refreshed.
        pageInfo = null;
        onLoadMore();
    }
}
