/*
 * Searches e-books or open courses by keyword and shows the results as a paged list. initViews
 * binds the views and initData reads goodsType from the intent and attaches the input listeners,
 * so initData relies on searchInput already being bound. search() checks the keyword and calls
 * onRefresh, which clears pageInfo so that onLoadMore asks for page 1; pull-to-load later asks for
 * the next page. Every request uses code 4001, and httpReqSuccess stores the returned page, then
 * fills, replaces or appends to the adapter, or shows the empty tip. The state they share is
 * keyword, goodsType, pageInfo and the adapter.
 */
package cn.seltenix.app.shop.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter4.GoodsDetailAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.shop.model.EbookListResp;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.widget.list.XXListView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电子书公开课搜索页
 */
public class CoursesSearchActivity extends BaseActivity implements XXListView.XXListViewListener {

    /**
     * 列表
     */
    private XXListView resultList;
    EditText searchInput;
    ImageView clearButton;
    private TextView tipView;
    private GoodsDetailAdapter adapter;
    /**
     * Current query sent by onLoadMore; search() rejects it when null or blank.
     */
    String keyword;

    /**
     * Last page returned by the server; null means nothing has loaded yet, so the next request
     * asks for page 1.
     */
    private PageInfo pageInfo;
    private int goodsType;//1电子书  2公开课

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ebook_search);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // Defaults to 0 when the extra is missing; then no hint is set, but 0 is still sent as
        // goodsType in every search.
        goodsType = intent.getIntExtra("goodsType", 0);
        if (goodsType == 1) {
            searchInput.setHint("搜索电子书");
        } else if (goodsType == 2) {
            searchInput.setHint("搜索公开课");
        }

        searchInput.addTextChangedListener(new CoursesSearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new CoursesSearchEditorListener(this));
    }

    @Override
    public void initViews() {
        tipView = (TextView) findViewById(R.id.tip);
        searchInput = (EditText) findViewById(R.id.search);
        clearButton = (ImageView) findViewById(R.id.closeImg);
        clearButton.setVisibility(View.GONE);

        resultList = (XXListView) findViewById(R.id.listView);
        resultList.setXXListViewListener(this);
    }

    @Override
    public boolean onClick(View v) {
        if (super.onClick(v))
            return true;

        switch (v.getId()) {
            case R.id.closeBtn:
                finish();
                return true;
            case R.id.closeImg:
                searchInput.setText("");
                return true;
        }
        return false;
    }


    @Override
    public void onLoadMore() {
        Type type = new CoursesSearchTypeToken(this).getType();
        Map<String, Object> params = new HashMap<>();
        params.put("goodsType", goodsType);
        params.put("keyword", keyword);
        // A fresh search asks for page 1; otherwise the page number comes from the stored page,
        // e.g. after page 1 has loaded, nextPageNo() supplies the following page.
        if (pageInfo == null) {
            params.put("curPage", 1);
        } else {
            params.put("curPage", pageInfo.nextPageNo());
        }
        this.doPost(false, ReqApi.ShopApi.SEARCHGOODSLIST, params, type, 4001);
    }

    @Override
    public void onRefresh() {
        // Clearing the page makes the next response count as a first page, so its items replace
        // the old list instead of being appended.
        this.pageInfo = null;
        onLoadMore();
    }

    @Override
    public void httpReqSuccess(RespDataBase data, boolean cached, int requestCode) {
        if (requestCode == 4001) {

            if (data == null || data.getDatas() == null) {
                return;
            }

            // The stored page is overwritten before the list is checked, so even an empty response
            // moves paging forward.
            this.pageInfo = ((EbookListResp) data.getDatas()).getPage();
            if (pageInfo == null) {
                return;
            }

            List listSub = ((EbookListResp) data.getDatas()).getPage().getDataList();

            tipView.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);

            if (listSub != null && listSub.size() != 0) {
                if (adapter == null) {
                    adapter = new GoodsDetailAdapter(DeviceUtils.getCurrentContext(), listSub, goodsType, true);
                    resultList.setAdapter(adapter);
                } else {
                    // Page 1 replaces the adapter's items (a new search); any later page is
                    // appended below the ones already shown.
                    if (pageInfo != null && !pageInfo.isFirstPage()) {
                        adapter.addData(listSub);
                    } else {
                        adapter.setData(listSub);
                    }
                }

                resultList.setPageInfo(pageInfo);
            } else {
                // An empty later page only switches off pull-to-load and keeps the current list;
                // an empty first page hides the list and shows the no-results tip.
                if (pageInfo != null && !pageInfo.isFirstPage()) {
                    resultList.setPullLoadEnable(false);
                    return;
                }

                tipView.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 执行关键字搜索
     */
    final void search() {
        // Whitespace-only input counts as empty, so "  " hides the list and shows a toast instead
        // of searching.
        if (keyword == null || keyword.trim().length() == 0) {
            resultList.setVisibility(View.GONE);
            DialogUtils.showToast("关键字不能为空");
            return;
        }
        onRefresh();
    }

    @Override
    public String getPageName() {
        return "电子书公开课搜索";
    }

}
