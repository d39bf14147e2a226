/*
 * Searches info items by keyword and shows paged results in an XXListView. initData reads the type
 * name and optional column ID from the Intent and picks the matching input hint; it uses views
 * assigned in initViews, so those must already be set. Pressing the keyboard's search action with
 * a new, non-blank keyword shows the loading view and calls onRefresh, which clears pageInfo so
 * onLoadMore posts page 1. Pull-to-load calls onLoadMore for the next page. initView receives each
 * response, replaces the list on the first page and appends on later ones, and enables pull-load
 * only while the server reports another page.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.info.InfoListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.info.InfoListResp;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 各模块通用搜索
 */
public class NormalSearchActivity extends BaseActivity implements XXListView.XXListViewListener {

    private View loadingView;
    private EditText searchEdit;
    private XXListView listView;
    private TextView tipView;

    /**
     * Page state of the last response; null makes the next request ask for page 1.
     */
    private PageInfo pageInfo;//分页
    private InfoListAdapter adapter;
    private List<InfoListItem> itemList;

    private String typeName;//资讯类型:"专题","专业","视频","图库"
    private String searchKeyword;
    /**
     * Set when the typed keyword differs from the last searched one and cleared when a search
     * starts, so pressing search again with the same keyword sends nothing.
     */
    private boolean needRefresh;
    private Integer typeId = -1;//二级栏目ID，小于0时不按栏目筛选

    @Override
    public String getPageName() {
        return "搜索";
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            typeName = intent.getStringExtra("flag");
            if (typeName != null) {
                // The column ID is read only when a type flag is present; otherwise it stays -1
                // and is left out of requests.
                typeId = intent.getIntExtra("typeID", -1);
                if (typeName.equals("专题")) {
                    searchEdit.setHint("搜索你感兴趣的专题");
                } else if (typeName.equals("专业")) {
                    searchEdit.setHint("搜索你感兴趣的专业");
                } else if (typeName.equals("视频")) {
                    searchEdit.setHint("搜索你感兴趣的视频");
                } else if (typeName.equals("图库")) {
                    searchEdit.setHint("搜索你感兴趣的图片");
                }
                // Before the first search, neither results nor the empty tip are shown.
                listView.setVisibility(View.GONE);
                tipView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initView(RespDataBase respData, boolean online, int api) {
        if (respData != null && respData.getDatas() != null) {
            // The cast relies on the response having been parsed as InfoListResp, the type built
            // in onLoadMore.
            pageInfo = ((InfoListResp) respData.getDatas()).getPage();
            itemList = ((InfoListResp) respData.getDatas()).getList();
            if (itemList == null || itemList.size() == 0) {
                loadingView.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.GONE);
                tipView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // The adapter and the load-more listener are attached once, on the first non-empty
                // result, so pull-to-load starts only after a search has returned items.
                if (adapter == null) {
                    adapter = new InfoListAdapter(AppUtils.getContext(), itemList, false);
                    listView.setXXListViewListener(this);
                    listView.setAdapter(adapter);
                } else {
                    // A response without page info is treated as a first page and replaces the
                    // list instead of appending.
                    if (pageInfo == null || pageInfo.isFirstPage()) {
                        adapter.setData(itemList);
                    } else {
                        adapter.addData(itemList);
                    }
                }
                listView.setPullLoadEnable(true);
                // For example, when the server says the last page was returned, hasNextPage is
                // false and pulling for more is switched off.
                if (pageInfo == null || !pageInfo.hasNextPage()) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
            }
        } else {
            // A missing response or missing data keeps any list already shown and shows the tip
            // only when nothing is listed yet.
            loadingView.setVisibility(View.GONE);
            if (listView.getVisibility() != View.VISIBLE) {
                tipView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initViews() {
        loadingView = findViewById(R.id.loading);
        // Loading stays hidden until a search is submitted.
        loadingView.setVisibility(View.GONE);
        searchEdit = (EditText) findViewById(R.id.search);
        listView = (XXListView) findViewById(R.id.listView);
        tipView = (TextView) findViewById(R.id.tip);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimmed, so " abc " and "abc" count as the same keyword.
                    String key = searchEdit.getText().toString().trim();
                    if (!key.equals(searchKeyword)) {
                        needRefresh = true;
                    }
                    if (key.length() != 0 && needRefresh) {
                        searchKeyword = key;
                        needRefresh = false;
                        tipView.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.VISIBLE);
                        AppUtils.hideSoftInput((View) searchEdit);
                        onRefresh();
                    }
                    // The search action is consumed even when no request is sent, e.g. for an
                    // empty or repeated keyword.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_normal_search);
    }

    @Override
    public void onLoadMore() {
        // The TypeToken keeps the generic type RespDataBase<InfoListResp> so the response can be
        // parsed into it.
        Type type = new TypeToken<RespDataBase<InfoListResp>>() {
        }.getType();
        Map<String, Object> params = new HashMap<>();
        params.put("searchType", 1);
        params.put("content", searchKeyword);
        if (typeId >= 0) {
            params.put("typeID", typeId);
        }
        // For example, after onRefresh pageInfo is null and page 1 is asked for; after a response
        // the next page number is taken from it.
        if (pageInfo == null) {
            params.put("curPage", 1);
        } else {
            params.put("curPage", pageInfo.nextPageNo());
        }
        doPost(false, ReqApi.IndexApi.SEARCH, params, type, 1);
    }

    @Override
    public void onRefresh() {
        // Dropping the page state forces onLoadMore to request page 1 again.
        pageInfo = null;
        onLoadMore();
    }

}
