/*
 * Lets the user search info items by keyword and shows the matches in an XXListView, with a
 * history of past keywords shown when no search is active. The keyword comes from the "keyword"
 * intent extra or from doSearch, which commits the trimmed text in the edit box. onRefresh resets
 * paging, and onLoadMore posts the committed keyword and page number to the search endpoint.
 * httpReqSuccess toggles between the empty tip, the result list and the history panel, replaces or
 * appends adapter rows, and saves the keyword to SearchHistoryDb under type "info" when a first
 * page has results. The edit box, text watcher and history item listeners are built around this
 * activity in initListener.
 */
package cn.seltenix.app.act.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.info.InfoSimpleAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.SearchHistoryDb;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.info.InfoListResp;
import cn.seltenix.app.model.user.HistoryInfo;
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

public class InfoSearchActivity extends BaseActivity implements XXListView.XXListViewListener {

    private View loadingView;
    EditText searchEdit;
    ImageView clearButton;
    private XXListView listView;
    TextView tipView;

    private HistoryFlexboxLayout historyLayout;

    private String keyword; // 上一次点击搜索的关键字
    boolean keywordChanged; // 当前输入框里面的值和已经点击搜索的关键字不同时则允许点击搜索

    /**
     * Page metadata from the last response; null makes the next request ask for page 1.
     */
    private PageInfo pageInfo;
    private InfoSimpleAdapter adapter;

    private boolean pending = false;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if(intent == null){
            return;
        }
        // Uses the views assigned in initViews, so it requires initViews to have run first.
        loadingView.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);

        // Becomes the committed keyword, which is what onLoadMore sends.
        keyword = intent.getStringExtra("keyword");

        // 加载搜索历史记录
        loadHistory();

        // 当检测到传递的关键字不为空时
        if(keyword != null && keyword.trim().length() > 0){
            // 展示关闭按钮
            clearButton.setVisibility(View.VISIBLE);
            // 将编辑框的内容设置为关键字
            searchEdit.setText(keyword);
            // 将光标放在最后一个字后
            searchEdit.setSelection(keyword.length());
            // 选中输入框的内容
            Selection.selectAll(searchEdit.getText());
            // 触发搜索
            onRefresh();
        }else{
            // INVISIBLE hides the clear button but still keeps its place in the layout.
            clearButton.setVisibility(View.INVISIBLE);
        }

        // 初始化相关事件与监听处理
        initListener();

    }

    @Override
    public void initViews() {
        loadingView = findViewById(R.id.loading);
        searchEdit = findViewById(R.id.search);
        clearButton = findViewById(R.id.closeImg);
        searchEdit.setHint("搜索您感兴趣的资讯");
        listView = findViewById(R.id.listView);
        listView.setXXListViewListener(this);
        // Load-more starts disabled; the list's paging state is later set from each response
        // through setPageInfo.
        listView.setPullLoadEnable(false);

        tipView = findViewById(R.id.tip);

        historyLayout = findViewById(R.id.historyFlexboxLayout);

    }

    @Override
    public String getPageName() {
        return "资讯搜索";
    }

    /**
     * Handles the clear and back buttons before the base class gets the click.
     */
    @Override
    public boolean onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeImg ) {
            // 清除输入框
            searchEdit.setText("");
            clearButton.setVisibility(View.GONE);
            // 显示历史记录
            setHistoryVisible(true);
            return true;
        } else if (id == R.id.closeBtn) {
            // 点击了返回按钮
            finish();
            return true;
        }
        if (super.onClick(v)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_info_search);
    }

    @Override
    public void onLoadMore() {
        // The token's type is used to parse the response that httpReqSuccess reads as an
        // InfoListResp.
        Type jsonType = new InfoSearchTypeToken(this).getType();
        Map<String, Object> params = new HashMap();
        // Sends the committed keyword, not the live edit text, so typing alone does not change the
        // query.
        params.put("searchType", 1);
        params.put("content", keyword);
        if (pageInfo == null) {
            params.put("curPage", 1);
        } else {
            // Later pages use the page number after the one last returned.
            params.put("curPage", pageInfo.nextPageNo());
        }
        // httpReqSuccess does not check the request code, so every successful response is handled
        // as a search result.
        doPost(false, ReqApi.IndexApi.SEARCH, params, jsonType, 1);

    }

    @Override
    public void onRefresh() {
        // 这里重新标识第一页
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void httpReqSuccess(RespDataBase respData,boolean ifCache,int requestCode) {
        // A response without data is ignored, and the loading view is left as it was.
        if (respData == null || respData.getDatas() == null) {
            return;
        }

        // Overwritten on every response, even with null; a null page makes the next onLoadMore ask
        // for page 1 again.
        pageInfo = ((InfoListResp) respData.getDatas()).getPage();
        List<InfoListItem> list = ((InfoListResp) respData.getDatas()).getList();
        loadingView.setVisibility(View.GONE);

        // 如果列表没有数据
        if (list == null || list.size() == 0) {
            // 如果此时是首页的列表取数据，那么说明根本无数据，需要提示用户
            if (pageInfo == null || pageInfo.isFirstPage()) {
                // 呈现无数据空白页面
                tipView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                // 隐藏历史记录
                setHistoryVisible(false);
            } else {
                // 没有更多数据，停止加载更多
                listView.setPullLoadEnable(false);
                listView.showNoMore(true);
                // 隐藏历史记录
                setHistoryVisible(false);
            }
            return;
        }

        // 由于没有数据已经进行返回，因此此处可将搜索历史隐藏并显示列表
        setHistoryVisible(false);
        // 并将搜索关键字存储 (注意编辑内容为空已经返回，因此此处记录有效搜索关键字)
        if (pageInfo == null || pageInfo.isFirstPage()) {
            saveKeyword(keyword);
        }

        tipView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        // The first result set creates the adapter; after that a first page replaces the rows and
        // later pages append to them.
        if (adapter == null) {
            adapter = new InfoSimpleAdapter(InfoSearchActivity.this, list);
            listView.setAdapter(adapter);
        } else {
            if (pageInfo == null || pageInfo.isFirstPage()) {
                adapter.setData(list);
            } else {
                adapter.addData(list);
            }
        }

        // Hands the latest page to the list view so it can update its paging state.
        listView.setPageInfo(pageInfo);
    }

    /**
     * Showing history also hides the list and the tip; hiding it leaves those two views as the
     * caller set them.
     */
    final void setHistoryVisible(boolean visible) {
        if(visible) {
            historyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
        }else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        historyLayout.setOnClickItemListener(new SearchHistoryListener(this));
    }

    private void saveKeyword(String keyword) {
        SearchHistoryDb.addHistory("info", keyword);
        historyLayout.addKeyword(keyword);
    }

    /**
     * Fills the history panel from the "info" entries stored in SearchHistoryDb, then shows or
     * hides it depending on whether a keyword was passed in.
     */
    private void loadHistory() {
        // 从本地数据库拉取 “指定类型” 的历史搜索记录
        List<HistoryInfo> list = SearchHistoryDb.queryHistoryByType("info");

        // 若是未正确获取查询内容，则直接返回
        if (list == null) {
            return;
        }

        // 转换获取到的查询历史记录到对应的关键字列表，用于搜索历史记录的显示
        List<String> keywords = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            keywords.add(list.get(i).getKeyword());
        }
        // Passes the keywords in the order the database returned them.
        historyLayout.setData(keywords, 2, 8);

        // 若是关键字不为空，则说明已经搜索，显示记录列表内容即可
        if (!ViewTextUtils.isCharSequenceEmpty(keyword)) {
            // 已有关键字，隐藏历史记录
            setHistoryVisible(false);
        } else {
            // 当前未搜索，则允许展示历史记录
            setHistoryVisible(true);
        }
    }

    /**
     * Commits the trimmed edit text as the new keyword and searches only when it differs from the
     * last committed one. For example, with keyword "phone", an input of " phone " trims to
     * "phone", so keywordChanged is not set and nothing is requested.
     */
    final void doSearch() {
        // 获取搜索框内的数据
        String keywordInput = searchEdit.getText().toString().trim();
        // 若是编辑框的内容和关键字不同，则允许搜索
        if (!keywordInput.equals(keyword)) {
            // Set before the empty check, so an empty submit still leaves the flag set for the
            // next non-empty one.
            keywordChanged = true;
        }
        // 检测内容是否为空,若空则提示
        if (keywordInput.length() == 0) {
            // Clearing the field removes whitespace-only input before the toast is shown.
            searchEdit.setText("");
            DialogUtils.showToast("关键字不能为空！");
            return;
        }
        // 检测到输入框内容和以前已经搜索的关键字不同
        if (keywordChanged) {
            keyword = keywordInput;
            // Reset once the keyword is committed, so submitting the same text again does nothing.
            keywordChanged = false;
            // 相关请求搜索之前需要隐藏键盘
            DeviceUtils.hideKeyboard(searchEdit);

            // 统计上报
            AnalyticsHelper.trackSearch("app_search_onclick", "info", keyword);

            // 发起搜索
            onRefresh();
        }
    }
}
