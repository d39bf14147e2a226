/*
 * Loads and shows one user's questions as a paged, pull-to-refresh list. A refresh clears the
 * saved page and sends a request for page 1. A load-more request sends the saved page's cursor and
 * next page number. The response arrives in onResponse under tag 4001 and replaces the saved page.
 * That page's first-page flag then decides two things: whether the adapter's rows are replaced or
 * appended, and whether refresh or load-more completion is signalled. The pageInfo field is the
 * only state shared between sending a request and handling its response.
 */
package cn.seltenix.app.fragment.user;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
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
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserIndexQuestionFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    private View loadingView;

    private XRecyclerView recyclerView;

    private QuestionAnswerAdapter adapter;

    private PageInfo<QuestionInfo> pageInfo;

    /**
     * Set only through newInstance and never put into the fragment arguments, so it is sent
     * unchanged as the userID parameter of every request.
     */
    private Long userId;

    public static final UserIndexQuestionFragment newInstance(Long userId) {
        UserIndexQuestionFragment f = new UserIndexQuestionFragment();
        f.userId = userId;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across onCreateView calls, so views are bound and data is loaded only
        // the first time. On later calls the cached view is detached from its old parent, because
        // adding a view that still has a parent throws IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_qa_index, null);
            initViews();
            loadData();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews() {
        loadingView = findView(R.id.loading);
        recyclerView = (XRecyclerView) findView(R.id.recyclerView);
        DividerItemDecoration dd = new DividerItemDecoration(getContext().getResources(), R.color.grayf9, R.dimen.default_list_item_divider, 1);
        recyclerView.addItemDecoration(dd);
        LinearLayoutManager manager = new LinearLayoutManager(AppContext.getContext());
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);

        recyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        recyclerView.setLoadingListener(this);
    }

    private void loadData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Clearing the page makes onLoadMore take its else branch, which requests curPage 1 with
        // no cursor.
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        Type type = new TypeToken<RespDataBase<PageInfoObj<QuestionInfo>>>(){}.getType();
        Map<String, Object> params = new HashMap<>();
        // With a saved page, lastID is sent as a cursor when the server supplied one. curPage is
        // sent only while another page exists, so after the last page the request carries only
        // userID.
        if (pageInfo != null) {
            if (pageInfo.getLastID() != null) {
                params.put("lastID", pageInfo.getLastID());
            }
            if (pageInfo.hasNextPage()) {
                params.put("curPage", pageInfo.nextPageNo());
            }
        } else {
            params.put("curPage", 1);
        }
        params.put("userID", userId);
        // Tag 4001 is what routes the reply into the matching case in onResponse.
        requestAsyncWithProgress(false, ReqApi.QuestionApi.userQuestionList, params, type, 4001);
    }

    @Override
    public void onResponse(RespDataBase respData, boolean cacheData, int tag) {
        // A null reply is dropped without calling refreshComplete or loadMoreComplete.
        if (respData == null) {
            return;
        }

        switch (tag) {
            case 4001:
                if (respData.getDatas() != null && ((PageInfoObj<QuestionInfo>)respData.getDatas()).getPage() != null) {
                    // Saving the returned page here is what makes the next onLoadMore ask for the
                    // page after it.
                    pageInfo = ((PageInfoObj<QuestionInfo>)respData.getDatas()).getPage();
                    List<QuestionInfo> curDatas = pageInfo.getDataList();
                    loadingView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // An empty page that is the first page still installs an adapter with the
                    // empty list and ends the refresh, which clears any old rows. An empty later
                    // page only ends loading and turns off further load-more.
                    if (curDatas == null || curDatas.size() == 0) {
                        if (pageInfo.isFirstPage()) {
                            adapter = new QuestionAnswerAdapter(AppContext.getContext(), curDatas);
                            recyclerView.setAdapter(adapter);
                            recyclerView.refreshComplete();
                        } else {
                            recyclerView.loadMoreComplete();
                            recyclerView.setNoMore(true);
                        }
                        return;
                    }

                    // The first non-empty reply creates the adapter. After that, a first page
                    // (from a refresh) replaces the rows and any later page is appended to them.
                    if (adapter == null) {
                        adapter = new QuestionAnswerAdapter(AppContext.getContext(), curDatas);
                        recyclerView.setAdapter(adapter);
                    } else {
                        if (pageInfo != null && !pageInfo.isFirstPage()) {
                            adapter.addData(curDatas);
                        } else {
                            adapter.setData(curDatas);
                        }
                    }

                    if (pageInfo != null && pageInfo.isFirstPage()) {
                        recyclerView.refreshComplete();
                    } else {
                        recyclerView.loadMoreComplete();
                    }

                    // Load-more stays enabled only while the server reports a next page.
                    if (pageInfo == null || !pageInfo.hasNextPage()) {
                        recyclerView.setNoMore(true);
                    } else {
                        recyclerView.setNoMore(false);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getPageName() {
        return "问答主页面";
    }

}
