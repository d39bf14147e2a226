/*
 * Searches e-books or open courses, chosen by the goodsType extra (1 or 2), and pages the results
 * into an XXListView. The listeners attached in initData share the keyword field with search(),
 * which rejects an empty keyword and otherwise restarts paging through onRefresh. onLoadMore posts
 * GOODSLIST for the next page, and httpReqSuccess replaces or extends the adapter's data depending
 * on whether the reply is the first page.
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
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.adapter4.GoodsDetailAdapter;
import cn.seltenix.app.shop.model.EbookListResp;
import cn.seltenix.app.shop.model.GoodsDetailInfo;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.widget.list.XXListView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电子书/公开课 搜索
 */
public class GoodsSearchActivity extends BaseActivity implements XXListView.XXListViewListener {

    private GoodsDetailAdapter adapter;

    // 1-电子书 2-公开课
    private int goodsType;

    EditText searchInput;
    ImageView clearButton;

    private XXListView listView;
    private TextView tipView;

    String keyword; // 搜索关键字

    //当前分页信息
    private PageInfo pageInfo;

    @Override
    public String getPageName() {
        return "电子书公开课搜索";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ebook_search);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if(intent == null) {
            finish();
            return;
        }
        // initData needs initViews to have run first, since it sets hints and listeners on
        // searchInput. A missing extra gives 0, which keeps the default hint and is still sent as
        // goodsType in every search.
        goodsType = intent.getIntExtra("goodsType", 0);

        if(goodsType == 1) {
            searchInput.setHint("搜索电子书");
        } else if(goodsType == 2) {
            searchInput.setHint("搜索公开课");
        }

        searchInput.addTextChangedListener(new GoodsSearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    @Override
    public void initViews() {
        tipView = (TextView) findViewById(R.id.tip);
        searchInput = (EditText) findViewById(R.id.search);
        clearButton = (ImageView) findViewById(R.id.closeImg);
        clearButton.setVisibility(View.GONE);
        listView = (XXListView) findViewById(R.id.listView);
        listView.setXXListViewListener(this);
    }

    @Override
    public boolean onClick(View view) {
        if(super.onClick(view)) {
            return true;
        }
        int id = view.getId();
        if(id == R.id.closeBtn) {
            finish();
            return true;
        } else if(id == R.id.closeImg) {
            // Clearing the text goes through the attached TextWatcher like any other edit.
            searchInput.setText("");
            return true;
        }
        return false;
    }

    @Override
    public void onLoadMore() {
        Type type = new EbookListTypeToken(this).getType();
        Map<String,Object> params = new HashMap<>();
        params.put("goodsType", goodsType);
        params.put("keyword", keyword);
        // With no page info yet (the first search, or after onRefresh), page 1 is requested;
        // otherwise PageInfo supplies the next page number.
        if(pageInfo == null) {
            params.put("curPage", 1);
        } else {
            params.put("curPage", pageInfo.nextPageNo());
        }
        doPost(false, ReqApi.ShopApi.GOODSLIST, params, type, 4001);
    }

    @Override
    public void onRefresh() {
        // Dropping pageInfo makes onLoadMore ask for page 1 again.
        pageInfo = null;
        onLoadMore();
    }

    // 发起搜索
    final void search() {
        // A null, empty or all-blank keyword hides the list and shows a toast instead of sending a
        // request.
        if(keyword == null || keyword.trim().length() == 0) {
            listView.setVisibility(View.GONE);
            DialogUtils.showToast("关键字不能为空");
        } else {
            onRefresh();
        }
    }

    @Override
    public void httpReqSuccess(RespDataBase resp, boolean isCacheData, int reqType) {
        if(reqType == 4001) {
            if(resp == null || resp.getDatas() == null) {
                return;
            }
            // The new page info replaces the old one before anything is drawn, so the next
            // onLoadMore continues from this reply; a reply without page info is ignored.
            pageInfo = ((EbookListResp)resp.getDatas()).getPage();
            if(pageInfo == null) return;
            List<GoodsDetailInfo> dataList = ((EbookListResp<GoodsDetailInfo>) resp.getDatas()).getPage().getDataList();

            tipView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            if(dataList != null && dataList.size() != 0) {

                // The adapter is created on the first non-empty reply. After that, a first page
                // replaces its data, as on a fresh search, and later pages are appended.
                if (adapter == null) {
                    adapter = new GoodsDetailAdapter(DeviceUtils.getCurrentContext(), dataList, goodsType, true);
                    listView.setAdapter(adapter);
                } else {
                    if(pageInfo != null && !pageInfo.isFirstPage()) {
                        adapter.addData(dataList);
                    } else {
                        adapter.setData(dataList);
                    }
                }
                // 设置分页信息
                listView.setPageInfo(pageInfo);
            } else {
                // An empty later page turns off pull-to-load because nothing more is left; an
                // empty first page shows the tip view in place of the list.
                if(pageInfo != null && !pageInfo.isFirstPage()) {
                    listView.setPullLoadEnable(false);
                } else {
                    tipView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
        }
    }
}
