/*
 * Screen for searching users by keyword, with saved history. A "keyword" extra or a submitted
 * search calls onRefresh, which clears the page state so that onLoadMore posts request code 4000
 * for page 1. Later loads ask for the next page. httpReqSuccess handles code 4000: on a first page
 * it saves the keyword, then it shows either the empty tip or the list, replacing the adapter data
 * on a first page and appending on later ones. History and results share the screen, and showing
 * history hides the list and tip. Listeners are attached only after initData has run any prefilled
 * search.
 */
package cn.seltenix.app.act.groups;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter2.UserListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.SearchHistoryDb;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.user.HistoryInfo;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.model.user.UserExtendResp;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ViewTextUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.widget.HistoryFlexboxLayout;
import cn.seltenix.app.widget.list.XXListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索
 *
 */
public class UserSearchActivity extends BaseActivity implements XXListView.XXListViewListener {


    ///////////////////////////////// UI view ///////////////////////////////

    EditText searchEdit;

    /**
     * Shown in initData when a keyword arrives and hidden again when onClick clears the box.
     */
    ImageView closeImg;

    private XXListView listView;

    private HistoryFlexboxLayout historyLayout;

    TextView tipView;

    private View loadingView;

    ///////////////////////////////// adapter ///////////////////////////////

    private UserListAdapter adapter;

    //////////////////////////////// data ///////////////////////////////////

    private String keyword;

    /**
     * Set when the trimmed input differs from the last searched keyword or the box is emptied, and
     * cleared once a search starts.
     */
    boolean keywordChanged = false;

    /**
     * Holds only the latest response's page of users; earlier pages live in the adapter.
     */
    private List<UserExtendDO> users;

    /**
     * Null makes the next onLoadMore ask for page 1; otherwise it asks for getCurPage() + 1, so
     * after page 2 it requests page 3.
     */
    private PageInfo pageInfo;

    ///////////////////////////////// activity events /////////////////////////


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_search);
    }

    @Override
    public String getPageName() {
        return "圈子人员搜索";
    }


    /**
     * 显示搜索历史
     *
     * @param isShow
     */
    final void showHistory(boolean isShow) {
        // Showing history also hides the list and tip, so only one panel is visible. Hiding it
        // leaves the list and tip as the caller sets them.
        if (isShow) {
            historyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onClick(View v) {
        int vId = v.getId();
        // Clearing the box leaves the last searched keyword in place, so typing the same word
        // again does not by itself count as a change in performSearch.
        if (vId == R.id.closeImg) {
            searchEdit.setText("");
            closeImg.setVisibility(View.GONE);
            return true;
        } else if (vId == R.id.closeBtn) {
            finish();
            return true;
        } else if (super.onClick(v)) {
            return true;
        }
        return false;
    }


    ////////////////////////////////// 初始化数据  /////////////////////////////

    @Override
    public void initViews() {

        searchEdit = findViewById(R.id.search);
        closeImg = findViewById(R.id.closeImg);
        listView = findViewById(R.id.listView);
        // Pull refresh and pull loading start disabled; each response later passes its page data
        // to the list through setPageInfo.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXXListViewListener(this);
        tipView = findViewById(R.id.tip);
        searchEdit.setHint("搜一搜，找到你想找的人");
        loadingView = findViewById(R.id.loading);

        historyLayout = findViewById(R.id.historyFlexboxLayout);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Without an intent, no view state is set and no listeners are attached.
        if (intent == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        closeImg.setVisibility(View.GONE);
        keyword = intent.getStringExtra("keyword");

        // keyword is assigned first because loadSearchHistory reads it to choose between the
        // history panel and the results.
        loadSearchHistory();
        if (keyword != null && keyword.trim().length() > 0) {
            closeImg.setVisibility(View.VISIBLE);
            searchEdit.setText(keyword);
            searchEdit.setSelection(keyword.length());
            // Selecting all the prefilled text lets the next keystroke replace it.
            Selection.selectAll(searchEdit.getText());
            //搜索
            onRefresh();
        }
        // Listeners are attached after the prefilled setText, so the text watcher is not called
        // for that programmatic change.
        initListener();
    }


    ////////////////////// 搜索 ///////////////////////////////////

    private void initListener() {
        searchEdit.setOnEditorActionListener(new UserSearchEditorActionListener(this));
        searchEdit.addTextChangedListener(new UserSearchTextWatcher(this));
        historyLayout.setOnClickItemListener(new UserSearchHistoryListener(this));
    }

    private void saveSearchHistory(String keyword) {
        //保存
        SearchHistoryDb.addHistory("user", keyword);
        historyLayout.addKeyword(keyword);
    }

    private void loadSearchHistory() {
        List<HistoryInfo> historys = SearchHistoryDb.queryHistoryByType("user");
        List<String> vals = new ArrayList<>();
        for (int i = 0; i < historys.size(); i++) {
            vals.add(historys.get(i).getKeyword());
        }
        historyLayout.setData(vals, 2, 8);
        //显示
        if (ViewTextUtils.isCharSequenceEmpty(keyword)) {
            showHistory(true);
        } else {
            showHistory(false);
        }
    }

    //搜索
    final void performSearch() {
        String keyword = searchEdit.getText().toString().trim();
        // A new trimmed keyword sets keywordChanged; an unchanged one searches only if the flag is
        // already set. For example, submitting "tom" twice in a row sends one request.
        if (!keyword.equals(this.keyword)) {
            keywordChanged = true;
        }

        // Input of only spaces is cleared from the box and rejected with a toast before any
        // request.
        if (keyword.length() == 0) {
            searchEdit.setText("");
            DialogUtils.showToast("关键字不能为空！");
            return;
        }
        if (!keywordChanged) {
            return;
        }
        // this.keyword is updated before onRefresh because onLoadMore sends it as the content
        // parameter.
        this.keyword = keyword;
        keywordChanged = false;

        //关闭键盘
        DeviceUtils.hideKeyboard(searchEdit);
        //搜索统计接口
        AnalyticsHelper.trackSearch("app_search_onclick", "user", this.keyword);

        //开始搜索
        onRefresh();
    }

    @Override
    public void httpReqSuccess(RespDataBase t, boolean isCacheData, int reqCode) {
        // Only code 4000, the code onLoadMore posts with, is handled here, and its data is cast to
        // UserExtendResp.
        if (reqCode == 4000) {
            pageInfo = ((UserExtendResp) t.getDatas()).getPage();
            users = ((UserExtendResp) t.getDatas()).getList();
            loadingView.setVisibility(View.GONE);

            //保存搜索关键词
            if (pageInfo == null || pageInfo.isFirstPage()) {
                saveSearchHistory(keyword.trim());
            }
            // Empty or missing results show the tip and hide both the list and the history.
            if (users == null || users.size() == 0) {
                tipView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                showHistory(false);
            } else {
                showHistory(false);
                tipView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // The first non-empty response builds the adapter around that list. Later
                // responses reuse it: a first page replaces the rows, and a later page is
                // appended, so page 2 adds to page 1's rows.
                if (adapter == null) {
                    adapter = new UserListAdapter(DeviceUtils.getCurrentContext(), users);
                    listView.setAdapter(adapter);
                } else {
                    if (pageInfo == null || pageInfo.isFirstPage()) {
                        adapter.setData(users);
                    } else {
                        adapter.addData(users);
                    }
                }

                listView.setPageInfo(pageInfo);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo makes onLoadMore request page 1, so a refresh is simply a first-page
        // load.
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        // This Type is handed to doPost to parse the reply that httpReqSuccess later reads as
        // UserExtendResp.
        Type type = new UserSearchExtendToken(this).getType();
        Map<String, Object> params = new HashMap<>();
        if (pageInfo == null) {
            params.put("curPage", 1);
        } else {
            params.put("curPage", pageInfo.getCurPage() + 1);
        }
        params.put("searchType", 7);
        params.put("content",keyword);
        // Code 4000 ties the reply to the matching branch in httpReqSuccess.
        doPost(false, ReqApi.IndexApi.SEARCH, params, type, 4000);
    }

}
