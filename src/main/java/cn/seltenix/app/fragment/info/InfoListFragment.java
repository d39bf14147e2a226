/*
 * Shows one info category as a paged list, loaded lazily on first display. On that first load it
 * fills ten placeholder rows when placeholder is set. Otherwise it renders a cached reply stored
 * under 1015 and the category ID, and goes to the network only when there is no usable cache or
 * the cache is invalid. Network requests from requestList and cached replies both reach onResponse
 * under code 4001, which replaces rows for a first page and appends them for later pages. pageInfo
 * holds the last page received and sets the next request's parameters. onRefresh clears it, and
 * getErrorCode caches raw JSON only while it is null.
 */
package cn.seltenix.app.fragment.info;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.adapter.info.InfoListAdapter2;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.CacheData;
import cn.seltenix.app.db.CacheManager;
import cn.seltenix.app.fragment.LazyLoadFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.info.InfoListResp;
import cn.seltenix.app.model.info.InfoTypeItem;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.JsonUtils;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.guidebuy.InfoReadUtils;

/**
 * 资讯列表页面
 */
public class InfoListFragment extends LazyLoadFragment implements InfoListAdapter2.InfoItemClickListener,
        XRecyclerView.LoadingListener {

    private XRecyclerView recyclerView;
    private TextView tipView;
    private InfoListAdapter2 adapter;
    /**
     * Last page received. Null means the next request asks for page 1 and its JSON may be cached.
     */
    private PageInfo pageInfo;
    /**
     * Category read from the arguments in onCreate. If it is null, or its ID is 0, loadData sends
     * nothing.
     */
    private InfoTypeItem typeItem;

    /**
     * When true at lazy load, loadData shows dummy rows instead of loading data.
     */
    private boolean placeholder = false;

    /**
     * The "typeItem" key here must match the key onCreate reads back.
     */
    public static InfoListFragment newInstance(InfoTypeItem typeItem) {
        InfoListFragment fragment = new InfoListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("typeItem", typeItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Takes effect only if called before onLazyLoad, because only loadData reads it. Later
     * refreshes go straight to onLoadMore and ignore it.
     */
    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * Builds ten items with layout -1, set apart from real rows and from the layout 2 row that
     * onResponse can add.
     */
    private List<InfoListItem> createPlaceholderList() {
        List<InfoListItem> lists = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            InfoListItem item = new InfoListItem();
            item.setLayout(-1);
            lists.add(item);
        }

        return lists;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments typeItem stays null, so getTitle returns the fallback and onLoadMore
        // does nothing.
        if (bundle == null) {
            return;
        }
        typeItem = (InfoTypeItem) bundle.getSerializable("typeItem");
    }

    @Override
    public String getTitle() {
        if (typeItem == null)
            return "资讯Frg";
        return typeItem.getInfoCategoryName();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_info_list;
    }

    @Override
    public void onInitView() {
        recyclerView = (XRecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppContext.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Pull-to-refresh is off, so the list itself only triggers onLoadMore at its end. Full
        // refreshes come from onResume and onReload.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        recyclerView.setLoadingListener(this);
        tipView = (TextView) findView(R.id.tip);
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        loadData();
    }

    private void loadData() {
        // The placeholder branch also turns off load-more, so no request follows these rows.
        if (placeholder) {
            hideLoading();
            tipView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new InfoListAdapter2(AppContext.getContext(), createPlaceholderList(), this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLoadingMoreEnabled(false);
            return;
        }
        // A category ID of 0 is treated the same as having no category.
        if (typeItem == null || typeItem.getInfoCategoryID() == 0) {
            return;
        }
        Type type = new TypeToken<RespDataBase<InfoListResp>>() {}.getType();
        // The cache key pairs the fixed code 1015 with the category ID, matching what getErrorCode
        // writes.
        CacheData cacheData = CacheManager.getCache(1015, typeItem.getInfoCategoryID()
                .intValue());
        if (cacheData != null) {
            String jsonStr = cacheData.getData();
            if (jsonStr != null && jsonStr.length() > 0) {
                RespDataBase base = JsonUtils.fromJson(jsonStr, type);
                if (base != null) {
                    // Cached JSON goes through the same onResponse path as a network reply, so
                    // rows and pageInfo are set the same way.
                    onResponse(base, false, 4001);
                    if (!cacheData.isInvalid()) {// 没超时，不刷新。超时的加载完缓存再刷新
                        return;
                    }
                }
            }
        }
        // Reached when there is no cache, the cache is empty or unparseable, or the cache is
        // invalid after being shown.
        onRefresh();
    }

    @Override
    public void onResponse(RespDataBase dataBase, boolean isFromCache, int requestCode) {
        switch (requestCode) {
            case 4001:
                // A reply without a page is ignored and leaves the current rows and tip as they
                // are.
                if (dataBase != null && dataBase.getDatas() != null &&
                        ((InfoListResp) dataBase.getDatas()).getPage() != null) {
                    pageInfo = ((InfoListResp) dataBase.getDatas()).getPage();
                    hideLoading();
                    tipView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    List<InfoListItem> infoListItems = pageInfo.getDataList();
                    Integer showTip = ((InfoListResp) dataBase.getDatas()).getShow_tip();
                    // Adds a tip row (layout 2) at the end of a non-empty first page when show_tip
                    // is 1 and the user is logged in. For example, 10 items become 11 rows.
                    if (pageInfo != null && pageInfo.isFirstPage() && infoListItems != null
                            && infoListItems.size() > 0 && showTip==1 && AppUtils.getApp()!=null
                            && AppUtils.getApp().isLogin()) {
                        InfoListItem item3 = new InfoListItem();
                        item3.setLayout(2);
                        infoListItems.add(item3);
                    }
                    // Read state is applied after the tip row is added, so that row is included.
                    InfoReadUtils.applyReadState(infoListItems);
                    if (infoListItems != null && infoListItems.size() != 0) {
                        // The first adapter is built from whatever page arrives first. After that,
                        // first pages replace the rows and later pages append.
                        if (adapter == null) {
                            adapter = new InfoListAdapter2(AppContext.getContext(), infoListItems, this);
                            recyclerView.setAdapter(adapter);
                        } else {
                            if (pageInfo != null && !pageInfo.isFirstPage()) {
                                adapter.appendData(infoListItems);
                            } else {
                                adapter.setData(infoListItems);
                            }
                        }
                        // The page number decides which XRecyclerView loading state is closed.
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
                    } else {
                        // An empty first page installs a new empty adapter, clearing old rows. An
                        // empty later page marks the end of the list.
                        if (pageInfo.isFirstPage()) {
                            adapter = new InfoListAdapter2(AppContext.getContext(), infoListItems, this);
                            recyclerView.setAdapter(adapter);
                        } else {
                            recyclerView.loadMoreComplete();
                            recyclerView.setNoMore(true);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 页面刷新
     */
    @Override
    public void onRefresh() {
        // Clearing pageInfo makes requestList ask for curPage 1 and lets getErrorCode cache the
        // reply.
        pageInfo = null;
        onLoadMore();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Unlike loadData, only a null category stops the request here; ID 0 is still sent.
        if (typeItem == null) {
            return;
        }
        requestList();
    }

    /**
     * For example, a page with lastID 88 and a next page numbered 3 sends lastID 88, curPage 3 and
     * the category ID. With no next page, curPage is left out.
     */
    private void requestList() {
        Long categoryId = typeItem.getInfoCategoryID();
        String categoryName = typeItem.getInfoCategoryName();
        Type type = new TypeToken<RespDataBase<InfoListResp>>() {
        }.getType();
        Map<String, Object> datas = new HashMap<>();
        if (pageInfo != null) {
            if (pageInfo.getLastID() != null) {
                datas.put("lastID", pageInfo.getLastID());
            }
            if (pageInfo.hasNextPage()) {
                datas.put("curPage", pageInfo.nextPageNo());
            }
        } else {
            datas.put("curPage", 1);
        }
        datas.put("infoCategoryID", typeItem.getInfoCategoryID());
        // The recommend endpoint is used only for ID -1 with the name "推荐". Every other category
        // uses the query endpoint.
        String api = categoryId == -1 && categoryName.equals("推荐") ? ReqApi.InfoApi.RECOMMENDINFOLIST : ReqApi.InfoApi.QUERYINFOLIST;
        // Code 4001 routes the reply to onResponse and getErrorCode.
        requestWithProgress(false, api, datas, type, 4001);
        Log.d("资讯请求", "资讯类别是：" + typeItem.getInfoCategoryName());
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = AppUtils.getApp();
        // Refreshes from page 1 only when the app reports this class on top. A null app skips the
        // refresh.
        if (app!=null && app.isTop(getClass())) {
            onRefresh();
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        onRefresh();
    }

    @Override
    public boolean shouldHandleDialog(int errorCode, String title, String msg) {
        return showTip(msg);
    }

    @Override
    public boolean shouldHandleMessage(int requestCode, String msg) {
        return showTip(msg);
    }

    /**
     * Hides the loading view, shows msg in the tip view, and returns false in every case.
     */
    private boolean showTip(String msg){
        hideLoading();
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(msg);
        return false;
    }

    @Override
    public int getErrorCode(String json, RespDataBase base, int requestCode) {
        switch (requestCode) {
            case 4001:
                // Later pages (pageInfo set) are not cached, so the cache holds only a first page.
                if (typeItem == null || pageInfo != null) {
                    break;
                }
                CacheManager.setCache(1015, typeItem.getInfoCategoryID().intValue(), json);
                break;
        }
        return 0;
    }

    @Override
    public void onItemClick(InfoListItem item) {
        // A null item is ignored. Otherwise the detail opens with the current category name.
        if (item == null) {
            return;
        }
        InfoReadUtils.openDetailWithType(item, typeItem.getInfoCategoryName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter makes the next response after the view is rebuilt create a new
        // adapter for the new list.
        if (adapter != null) {
            adapter = null;
        }
    }
}
