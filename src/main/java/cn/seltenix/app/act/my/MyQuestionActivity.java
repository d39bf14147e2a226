/*
 * Loads the user's questions in pages into a RecyclerView. loadData clears pageInfo and asks for
 * page 1, and the scroll listener asks for the next page. Each reply under request code 4001
 * reaches httpReqSuccess, which either builds a new adapter or appends to it. pageInfo is the
 * state these three share.
 */
package cn.seltenix.app.act.my;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.qa.QuestionInfo;
import cn.seltenix.app.question.adapter.QuestionAnswerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的问题: the questions the signed-in user asked (QuestionApi.QUERYUSERQUELIST), page by page;
 * the list's end asks for the next page.
 */
public class MyQuestionActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private View emptyView;
    private QuestionAnswerAdapter adapter;
    /**
     * Last page received; null means nothing is loaded yet, so the next request asks for page 1
     * and its reply replaces the adapter.
     */
    private PageInfo<QuestionInfo> pageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_question);
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fires only on a downward scroll that reached the bottom, with no load running
                // and a next page reported; before the first reply pageInfo is null, so scrolling
                // loads nothing.
                if (dy > 0 && !isloading && !view.canScrollVertically(1)
                        && pageInfo != null && pageInfo.hasNextPage()) {
                    loadPage();
                }
            }
        });
    }

    @Override
    public void loadData() {
        pageInfo = null;
        loadPage();
    }

    private void loadPage() {
        Map<String, Object> params = new HashMap<>();
        params.put("userID", YksUserBaseModel.getInstance().getUserId());
        params.put("curPage", pageInfo == null ? 1 : pageInfo.nextPageNo());
        // The first argument is true only for page 1, and code 4001 sends the reply to
        // httpReqSuccess.
        doPost(pageInfo == null, ReqApi.QuestionApi.QUERYUSERQUELIST, params,
                new MyQuestionPageTypeToken(this).getType(), 4001);
    }

    @Override
    public void httpReqSuccess(RespDataBase data, boolean cache, int requestCode) {
        // Cleared before the checks, so even an ignored reply lets scrolling request again.
        isloading = false;
        if (requestCode != 4001 || data == null || !(data.getDatas() instanceof PageInfoObj)) {
            return;
        }
        PageInfo<QuestionInfo> page = ((PageInfoObj<QuestionInfo>) data.getDatas()).getPage();
        if (page == null) {
            return;
        }
        boolean first = pageInfo == null;
        pageInfo = page;
        List<QuestionInfo> list = page.getDataList();
        // Page 1 builds a fresh adapter and later pages append, so 10 items and then 10 more give
        // 20 rows; a later page with a null list adds nothing.
        if (first || adapter == null) {
            adapter = new QuestionAnswerAdapter(this, list);
            recyclerView.setAdapter(adapter);
        } else if (list != null) {
            adapter.addData(list);
        }
        boolean empty = adapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getPageName() {
        return "我的问题";
    }
}
