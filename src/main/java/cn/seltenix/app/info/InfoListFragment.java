/*
 * Shows one info category as a paged list in an XRecyclerView, and fetches each page with request
 * code 4001. On lazy inflation it either shows ten placeholder rows or renders the category's
 * cached first page. It goes to the network only when that cache is missing, unparsable or marked
 * invalid. pageInfo is the shared paging state: onRefresh clears it so requestPage asks for page 1
 * and cacheData yields a cache key, and httpReqSuccess stores each returned page before replacing
 * or appending rows. onLazyInflated must run before any response arrives, since the handlers use
 * recyclerView and tipView.
 */
package cn.seltenix.app.info;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.adapter.info.GroupAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.CacheData;
import cn.seltenix.app.db.LocalCacheDao;
import cn.seltenix.app.fragment.ViewStubFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.db.YksCacheKey;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.info.InfoListResp;
import cn.seltenix.app.model.info.InfoTypeItem;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AddressUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.RegionCodes;
import cn.seltenix.app.utils.guidebuy.InfoReadUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoListFragment extends ViewStubFragment implements XRecyclerView.LoadingListener,
        GroupAdapter.GroupItemListener {
    private XRecyclerView recyclerView;//自定义加载更多的RecyclerView
    private GroupAdapter adapter;//适配器
    /**
     * Category shown here, read from the arguments in onCreate; while it is null the loading steps
     * return early.
     */
    private InfoTypeItem typeItem;
    /**
     * Last page returned by the server; null means the next request is for page 1.
     */
    private PageInfo pageInfo;
    private TextView tipView;
    /**
     * When true, loadCachedOrRefresh shows static rows and never requests data; set through
     * setPlaceholder before inflation.
     */
    private boolean placeholder = false;

    /**
     * Stores the category under "typeItem", the key onCreate reads back.
     */
    public static InfoListFragment newInstance(InfoTypeItem typeItem) {
        InfoListFragment instance = new InfoListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("typeItem", typeItem);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Hides the loading view and shows msg in tipView; both error callbacks hand back its false
     * result.
     */
    private boolean showError(String msg) {
        hideLoading();
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(msg);
        return false;
    }

    /**
     * Builds ten empty items with layout -1, which the placeholder branch gives to GroupAdapter.
     */
    private List<InfoListItem> placeholderItems() {
        List<InfoListItem> list = new ArrayList<>();
        int count = 10;
        for (int i = 0; i < count; i++) {
            InfoListItem e = new InfoListItem();
            e.setLayout(-1);
            list.add(e);
        }
        return list;
    }

    private void loadCachedOrRefresh() {
        if (placeholder) {
            hideLoading();
            tipView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new GroupAdapter(DeviceUtils.getCurrentContext(), placeholderItems(), this);
            recyclerView.setAdapter(adapter);
            // Placeholder mode has no paging, so load-more is switched off.
            recyclerView.setLoadingMoreEnabled(false);
            return;
        }

        // Without a category, or with ID 0, nothing is loaded and the view stays as inflated.
        if (typeItem == null || typeItem.getInfoCategoryID() == 0)
            return;

        Type type = new CacheInfoListTypeToken(this).getType();

        // Reads with key (1015, category ID), the same pair cacheData returns for first-page
        // responses.
        CacheData cacheData = LocalCacheDao.loadCache(1015, typeItem.getInfoCategoryID().intValue());
        if (cacheData != null) {
            String json = cacheData.getData();
            if (json != null && json.length() > 0) {
                RespDataBase<?> data = JsonUtils.fromJsonResp(json, type);
                if (data != null) {
                    // Renders the cached page through the normal success path; httpReqSuccess
                    // never reads the isCache flag.
                    httpReqSuccess(data, false, 4001);
                    // A valid cache ends here. An invalid one stays on screen while onRefresh
                    // fetches over it, and empty JSON or a failed parse also falls through to
                    // onRefresh.
                    if (!cacheData.isInvalid())
                        return;
                }
            }
        }

        onRefresh();
    }

    private void requestPage() {
        Long typeID = typeItem.getInfoCategoryID();
        String typeName = typeItem.getInfoCategoryName();
        Type type = new InfoListTypeToken(this).getType();
        Map<String, Object> reqMap = new HashMap<>();
        // For a later page, lastID is sent when known and curPage only when hasNextPage is true;
        // if neither holds, the map carries only the category and province.
        if (pageInfo != null) {
            if (pageInfo.getLastID() != null) {
                reqMap.put("lastID", pageInfo.getLastID());
            }
            if (pageInfo.hasNextPage()) {
                reqMap.put("curPage", pageInfo.nextPageNo());
            }
        } else {
            reqMap.put("curPage", 1);
        }
        reqMap.put("infoCategoryID", typeItem.getInfoCategoryID());
        // The province name is sent as a region code; a null or empty name sends none.
        String province = AddressUtils.getProvince();
        if (province != null && province.length() > 0) {
            reqMap.put("provinceCode", RegionCodes.toProvinceCode(province));
        }

        // Category ID -1 named 推荐 uses the recommendation endpoint; ID -1 with any other name, or
        // any other ID, uses QUERYINFOLIST.
        requestAsyncWithProgress(false, typeID == -1 && "推荐".equals(typeName) ?
                ReqApi.InfoApi.RECOMMENDINFOLIST : ReqApi.InfoApi.QUERYINFOLIST, reqMap, type, 4001);
        Log.d("资讯请求", "资讯类别是：" + typeItem.getInfoCategoryName());
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * Returns a key only for code 4001 while pageInfo is null, the state onRefresh sets before a
     * first-page request; later pages get null, so only first pages are cached.
     */
    @Override
    public YksCacheKey cacheData(Map<String, Object> reqMap, int reqCode) {
        if (reqCode == 4001 && typeItem != null && pageInfo == null)
            return new YksCacheKey(1015, typeItem.getInfoCategoryID().intValue());
        return null;
    }

    @Override
    public String getPageName() {
        if (typeItem == null)
            return "资讯Frg";
        return typeItem.getInfoCategoryName();
    }

    @Override
    public boolean httpReqDataError(int respCode, String respInfo,
                                    String retMsg) {
        return showError(retMsg);
    }

    @Override
    public boolean httpReqError(int errCode, String errMsg) {
        return showError(errMsg);
    }

    /**
     * A reqCode other than 4001, or a response without data or page, is ignored and leaves the
     * loading view as it is.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void httpReqSuccess(RespDataBase response, boolean isCache,
                               int reqCode) {
        if (reqCode != 4001 || response == null || response.getDatas() == null)
            return;
        PageInfo page = ((InfoListResp) response.getDatas()).getPage();
        if (page == null)
            return;
        // The new page replaces pageInfo before any branching, so the checks below and the next
        // requestPage use it.
        pageInfo = page;
        hideLoading();
        tipView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        List<InfoListItem> list = pageInfo.getDataList();
        Integer showTip = ((InfoListResp) response.getDatas()).getShow_tip();

        // On a non-empty first page with show_tip equal to 1 and a logged-in user, one extra item
        // with layout 2 is appended to the page list itself.
        if (pageInfo != null && pageInfo.isFirstPage() && list != null && list.size() > 0) {
            if (showTip == 1 && ActivityLauncher.getApp() != null && ActivityLauncher.getApp().isLoggedIn()) {
                InfoListItem e = new InfoListItem();
                e.setLayout(2);
                list.add(e);
            }
        }

        // Runs on the same list that may now hold the extra layout-2 item, before the adapter
        // receives it.
        InfoReadUtils.applyReadState(list);

        // An empty first page installs a fresh adapter with the empty list; an empty later page
        // only ends loading and marks no more data.
        if (list == null || list.size() == 0) {
            if (pageInfo.isFirstPage()) {
                adapter = new GroupAdapter(DeviceUtils.getCurrentContext(), list,
                        InfoListFragment.this);
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.loadMoreComplete();
                recyclerView.setNoMore(true);
            }
            return;
        }

        // The first non-empty page creates the adapter; after that, page 1 replaces the rows and
        // later pages append.
        if (adapter == null) {
            adapter = new GroupAdapter(DeviceUtils.getCurrentContext(), list,
                    this);
            recyclerView.setAdapter(adapter);
        } else {
            if (pageInfo == null || pageInfo.isFirstPage()) {
                adapter.setData(list);
            } else
                adapter.addData(list);//添加数据
        }
        // Stops the indicator that matches the request: refresh for page 1, load-more otherwise.
        if (pageInfo != null && pageInfo.isFirstPage())
            recyclerView.refreshComplete();
        else
            recyclerView.loadMoreComplete();

        //判断是否还有更多内容
        if (pageInfo != null && pageInfo.hasNextPage())
            recyclerView.setNoMore(false);
        else
            recyclerView.setNoMore(true);
    }

    @Override
    public void onBeforeLoad() {
        super.onBeforeLoad();
        // Resets paging and requests page 1 once the base hook has run.
        onRefresh();
    }

    /**
     * Pull-to-refresh is off, so only load-more calls back into onLoadMore.
     */
    @Override
    public void onLazyInflated() {
        recyclerView = (XRecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                DeviceUtils.getCurrentContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        recyclerView.setLoadingListener(this);
        tipView = (TextView) findView(R.id.tip);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // With no arguments typeItem stays null and every load step returns early.
        if (args == null)
            return;

        typeItem = (InfoTypeItem) args.getSerializable("typeItem");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropping the adapter makes the next non-empty response build a new one for the newly
        // inflated RecyclerView instead of updating the old one.
        if (adapter != null) {
            adapter = null;
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more callback; without a category no request is made.
        if (typeItem == null)
            return;
        requestPage();
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo makes requestPage ask for page 1 and lets cacheData return a key.
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = ActivityLauncher.getApp();
        // Reloads page 1 when the app's unregisterClass returns true for this class.
        if (app != null && app.unregisterClass(InfoListFragment.class)) {
            onRefresh();
        }
    }

    @Override
    public void inflateLazyView() {
        super.inflateLazyView();

        // Runs after base inflation, so the views bound in onLazyInflated exist.
        loadCachedOrRefresh();
    }

    @Override
    public void onItemSelected(InfoListItem item) {
        if (item == null)
            return;
        // Opens the item with this fragment's category name, not the item's own.
        InfoReadUtils.openDetailWithType(item, typeItem.getInfoCategoryName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_info_list;
    }
}
