/*
 * Searches groups by keyword and keeps a search history shown while no keyword is set. initData
 * takes an optional keyword from the intent, loads the stored history and searches at once if the
 * keyword is not blank. Later searches go through onSearchSubmit, then onRefresh and onLoadMore,
 * as search type 2. httpReqSuccess saves the searched keyword on first pages and switches between
 * the result list, an empty tip and the history.
 */
package cn.seltenix.app.act.groups;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter2.GroupsCardAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.SearchHistoryDb;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.groups.GroupsResp;
import cn.seltenix.app.model.user.HistoryInfo;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ViewTextUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.widget.HistoryFlexboxLayout;
import cn.seltenix.app.widget.SearchLayout;
import cn.seltenix.app.widget.list.XXListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupsSearchActivity extends BaseActivity implements XXListView.XXListViewListener {

    private View loadingView;
    SearchLayout searchLayout;
    ImageView closeImage;
    private String keyword;
    private XXListView listView;
    private HistoryFlexboxLayout historyLayout;
    private PageInfo pageInfo;
    private GroupsCardAdapter resultAdapter;
    TextView tipView;

    /**
     * Set when the submitted text differs from the last searched keyword and cleared once a search
     * is sent, so resubmitting the same text does not reload.
     */
    private boolean searchChanged = false;


    /**
     * Showing history also hides the list and tip; hiding it leaves the list and tip as they are,
     * for the caller to set.
     */
    final void setHistoryVisible(boolean show) {
        if (show) {
            historyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        searchLayout.setOnClickListener(new GroupsSearchLayoutListener(this));
        searchLayout.addTextWatcher(new GroupsSearchTextWatcher(this));
        historyLayout.setOnClickItemListener(new GroupsSearchHistoryListener(this));
    }

    /**
     * Stores the keyword under the "groups" history type and adds it to the visible history as
     * well.
     */
    private void saveKeyword(String keyword) {
        SearchHistoryDb.addHistory("groups", keyword);
        historyLayout.addKeyword(keyword);
    }
    
    private void loadHistory() {
        List<HistoryInfo> list = SearchHistoryDb.queryHistoryByType("groups");
        List<String> historyList = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                historyList.add(list.get(i).getKeyword());
            }
        }
        // History is shown only while no keyword is set; otherwise the search results take its
        // place.
        historyLayout.setData(historyList, 2, 8);
        if (ViewTextUtils.isCharSequenceEmpty(keyword)) {
            setHistoryVisible(true);
        } else {
            setHistoryVisible(false);
        }
    }

    final void onSearchSubmit() {
        String newKeyword = searchLayout.getText().toString().trim();
        // Example: after searching "abc", submitting "" sets searchChanged and stops at the empty
        // check. Submitting "abc" next still searches, because the flag is still set.
        if (!newKeyword.equals(keyword)) {
            searchChanged = true;
        }
        if (newKeyword.length() == 0) {
            searchLayout.setText("");
            DialogUtils.showToast("关键字不能为空！");
            return;
        }

        if (!searchChanged) {
            return;
        }
        keyword = newKeyword;
        searchChanged = false;
        DeviceUtils.focusAndShowKeyboard(searchLayout.getSearchInput());
        // Tracked only for searches that are actually sent, after the empty and unchanged checks.
        AnalyticsHelper.trackSearch("app_search_onclick", "groups", keyword);
        onRefresh();
    }

    @Override
    public void httpReqSuccess(RespDataBase res, boolean cancacheData, int reqCode) {
        // On a null response the loading view stays as it was and nothing else changes.
        if(res == null || res.getDatas() == null) {
            return;
        }
        pageInfo = ((GroupsResp)res.getDatas()).getPage();
        // Saves the keyword that was searched, once per search, on the first page.
        if ((pageInfo == null || pageInfo.isFirstPage()) && !ViewTextUtils.isCharSequenceEmpty(keyword)) {
            saveKeyword(keyword);
        }
        List<GroupsInfo> list = ((GroupsResp)res.getDatas()).getList();

        loadingView.setVisibility(View.GONE);
        // An empty first page shows the tip in place of the list; an empty later page turns off
        // pull-to-load and marks the list as having no more data.
        if (list == null || list.size() == 0) {
            if (pageInfo == null || pageInfo.isFirstPage()) {
                tipView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                setHistoryVisible(false);
            } else {
                // 后续页没有更多数据
                listView.setPullLoadEnable(false);
                listView.setNoMoreData(true);
                setHistoryVisible(false);
            }
        } else {
            setHistoryVisible(false);
            tipView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            // The first result creates the adapter; later first pages replace its rows and later
            // pages append to them.
            if (resultAdapter == null) {
                resultAdapter = new GroupsCardAdapter(DeviceUtils.getCurrentContext(), list);
                listView.setAdapter(resultAdapter);
            } else {
                if (pageInfo == null || pageInfo.isFirstPage()) {
                    resultAdapter.setData(list);
                } else {
                    resultAdapter.addData(list);
                }
            }
            listView.setPageInfo(pageInfo);
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // With no intent, initData returns before initListener, so the search box and history get
        // no listeners.
        if (intent == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        closeImage.setVisibility(View.GONE);
        keyword = intent.getStringExtra("keyword");
        loadHistory();
        if (keyword != null && keyword.trim().length() > 0) {
            closeImage.setVisibility(View.VISIBLE);
            searchLayout.setSearchWord(keyword);
            // Selecting the whole preset keyword lets the user type over it at once.
            Selection.selectAll(searchLayout.getText());
            onRefresh();
        }
        initListener();
    }

    @Override
    public void initViews() {
        loadingView = findViewById(R.id.loading);
        searchLayout = (SearchLayout) findViewById(R.id.searchLayout);
        searchLayout.setHintTxt("  搜一搜，加入您喜欢的圈子");
        closeImage = (ImageView)findViewById(R.id.closeImg);
        listView = (XXListView)findViewById(R.id.listView);
        listView.setXXListViewListener(this);
        listView.setPullLoadEnable(false);
        tipView = (TextView) findViewById(R.id.tip);

        historyLayout = (HistoryFlexboxLayout) findViewById(R.id.historyFlexboxLayout);
    }

    @Override
    public boolean onClick(View v) {
        // The clear and close buttons are handled before the base class sees the click.
        int id = v.getId();
        if (id == R.id.closeImg) {
            searchLayout.setText("");
            closeImage.setVisibility(View.GONE);
            return true;
        }
        if (id == R.id.closeBtn) {
            finish();
            return true;
        }
        if(super.onClick(v)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_groups_search);
    }

    @Override
    public void onLoadMore() {
        Type contentType = new GroupsSearchTypeToken(this).getType();
        Map<String, Object> reqParams = new HashMap<>();
        // 搜索类型：圈子
        reqParams.put("searchType", 2);
        // The keyword comes from the field set by onSearchSubmit or initData; curPage is 1 after
        // onRefresh clears pageInfo, otherwise the next page number.
        reqParams.put("content", keyword);
        if (pageInfo == null) {
            reqParams.put("curPage", 1);
        } else {
            reqParams.put("curPage", pageInfo.nextPageNo());
        }
        doPost(false, ReqApi.IndexApi.SEARCH, reqParams, contentType, 1);
    }

    @Override
    public void onRefresh() {
        // Resetting pageInfo makes the next response count as a first page, which replaces the
        // results and saves the keyword.
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public String getPageName() {
        return "圈子搜索";
    }
}
