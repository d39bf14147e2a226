/*
 * Shows a study-abroad list screen: a banner carousel in a header above a paged XRecyclerView of
 * info items, both filled from cached replies first and then from network requests. Request code
 * 4001 carries banners and 4002 the info list; onResponse routes replies by that code, and
 * getCacheId maps them to cache ids 1016 and 1017, the same ids initData reads back. pageInfo, set
 * by each list reply, decides which page requestInfoList asks for next and whether a reply appends
 * or replaces. Pull-to-refresh clears pageInfo and reloads both, load-more asks for the next page,
 * and the banner runs only between onResume and onPause.
 */
package cn.seltenix.app.act.school;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.info.InfoListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.CacheData;
import cn.seltenix.app.db.CacheManager;
import cn.seltenix.app.model.BannerImageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.info.InfoListResp;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.TrackUtils;
import cn.seltenix.app.utils.UserUtils;
import cn.seltenix.app.widget.BannerController;
import cn.seltenix.app.widget.banner.YXBanner;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.ActivityLauncher;

public class StudyAbroadIndexActivity extends BaseActivity implements InfoListAdapter.OnItemClickListener, XRecyclerView.LoadingListener {

    /**
     * Created either with placeholder rows in initData or with the first reply's items; once set,
     * later replies update its items instead of replacing it.
     */
    private InfoListAdapter adapter;
    /**
     * Paging state from the latest list reply; null means nothing is loaded yet or a refresh is
     * pending, so the next request asks for page 1.
     */
    private PageInfo pageInfo;
    private XRecyclerView recyclerView;

    private YXBanner bannerView;
    private BannerController<BannerImageInfo> bannerController;

    @Override
    public String getPageTitle() {
        return "留学精选";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_study_abroad_index);
    }

    @Override
    public void initViews() {
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppContext.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        recyclerView.setLoadingListener(this);

        // Inflated without a parent and added as the list's first row via addHeaderView, so the
        // banner scrolls away with the list.
        View headerView = View.inflate(this, R.layout.header_study_abroad_index, null);

        bannerView = (YXBanner) headerView.findViewById(R.id.banner);
        bannerController = new BannerController<>(bannerView, "study_abroad_index_banner");

        recyclerView.addHeaderView(headerView);
    }

    @Override
    public void initData() {
        Type type = new TypeToken<RespDataBase<ListObj<BannerImageInfo>>>() {
        }.getType();
        // Cached banners are shown first. A request goes out when there is no usable cache entry,
        // or when the parsed cached banners are marked invalid.
        CacheData cacheData = CacheManager.getCache(1016);
        boolean hasBannerCache = false;
        if (cacheData != null) {
            String cacheData1 = cacheData.getData();
            if (cacheData1 != null && cacheData1.length() > 0) {
                RespDataBase rsp = JsonUtils.fromJson(cacheData1, type);
                if (rsp != null) {
                    onResponse(rsp, false, 4001);
                    hasBannerCache = true;
                    if (cacheData.isInvalid()) {
                        requestBanners();
                    }
                }
            }
        }
        if (!hasBannerCache) {
            requestBanners();
        }

        // The list cache is handled differently: a valid cached entry ends initData here with no
        // request, and only a missing or invalid entry leads on to requestInfoList.
        boolean hasCacheData = false;
        type = new TypeToken<RespDataBase<InfoListResp>>() {
        }.getType();
        cacheData = CacheManager.getCache(1017);
        if (cacheData != null) {
            String cacheData1 = cacheData.getData();
            if (cacheData1 != null && cacheData1.length() > 0) {
                RespDataBase rsp = JsonUtils.fromJson(cacheData1, type);
                if (rsp != null) {
                    onResponse(rsp, false, 4002);
                    hasCacheData = true;
                    if (!cacheData.isInvalid()) {
                        return;
                    }
                }
            }
        }

        // With nothing to show, ten placeholder rows fill the list and load-more stays off until
        // the first real reply turns it back on.
        if (!hasCacheData) {
            adapter = new InfoListAdapter(AppContext.getContext(), buildPlaceholderItems(), this, UserUtils.from(this));
            recyclerView.setAdapter(adapter);
            recyclerView.setLoadingMoreEnabled(false);
        }

        requestInfoList();
    }

    /**
     * Each item carries only layout -1; the first page-1 reply replaces them all through
     * adapter.setItems, because the adapter already exists by then.
     */
    private List<InfoListItem> buildPlaceholderItems() {
        List<InfoListItem> placeholderItems = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            InfoListItem item = new InfoListItem();
            item.setLayout(-1);
            placeholderItems.add(item);
        }
        return placeholderItems;
    }

    /**
     * 获取留学精选列表
     */
    private void requestInfoList() {
        Type type = new TypeToken<RespDataBase<InfoListResp>>() {
        }.getType();

        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("infoCategoryID", "6");
        // Page choice: no pageInfo asks for page 1, as after onRefresh; a page with a next one
        // asks for nextPageNo(); a last page sends no curPage at all.
        if (pageInfo != null) {
            if (pageInfo.hasNextPage()) {
                paramMap.put("curPage", pageInfo.nextPageNo());
            }
        } else {
            paramMap.put("curPage", 1);
        }
        sendRequest(false, ReqApi.SchoolApi.INFOLIST, paramMap, type, 4002);
    }

    private void requestBanners() {
        Type type = new TypeToken<RespDataBase<ListObj<BannerImageInfo>>>() {
        }.getType();
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("menuCode", "pic_sch_painttow");
        paramMap.put("modelCode", "pic_sch_painttow");
        sendRequest(false, ReqApi.ShopApi.BANNERLIST, paramMap, type, 4001);
    }

    @Override
    public void onResponse(RespDataBase rsp, boolean cacheData, int requestCode) {
        // The cacheData flag is not read here, so cached replies passed in from initData and
        // network replies take the same path.
        if (requestCode == 4001) {
            if (rsp == null || rsp.getDatas() == null) {
                return;
            }

            // The cast holds because code 4001 is only used by requestBanners and by the cache
            // 1016 read, both with the ListObj<BannerImageInfo> type token.
            List<BannerImageInfo> bannerImageInfoList = ((ListObj<BannerImageInfo>) rsp.getDatas()).getList();
            if (bannerImageInfoList == null) {
                return;
            }
            // bannerController is null after onDestroy, so a banner reply arriving then is
            // dropped.
            if (bannerController != null) {
                bannerController.setImages(bannerImageInfoList).show();
                bannerController.start();
            }
        } else if (requestCode == 4002) {
            if (rsp != null && rsp.getDatas() != null) {
                InfoListResp infoListResp = (InfoListResp) rsp.getDatas();

                pageInfo = infoListResp.getPage();
                // A reply without page data still stops both indicators so the list is not left
                // spinning.
                if (pageInfo == null) {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                    return;
                }

                List<InfoListItem> infoListItems = pageInfo.getDataList();
                TrackUtils.trackList(infoListItems);
                // Example: a first load with no cache built placeholders, so the adapter exists
                // and page 1 replaces them; load-more on page 2 appends; a refresh back to page 1
                // replaces again.
                if (adapter == null) {
                    adapter = new InfoListAdapter(AppContext.getContext(), infoListItems, this, UserUtils.from(this));
                    recyclerView.setAdapter(adapter);
                } else {
                    if (pageInfo != null && !pageInfo.isFirstPage()) {
                        adapter.addItems(infoListItems);
                    } else {
                        adapter.setItems(infoListItems);
                    }
                }

                // Only the indicator matching the request finishes: page 1 comes from a first load
                // or refresh, later pages from load-more.
                if (pageInfo != null && pageInfo.isFirstPage()) {
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete();
                }
                // Re-enabled here because initData turns load-more off while placeholders are
                // shown.
                recyclerView.setLoadingMoreEnabled(true);
                if (pageInfo != null && pageInfo.hasNextPage()) {
                    recyclerView.setNoMore(false);
                } else {
                    recyclerView.setNoMore(true);
                }
            } else {
                // A null reply or null data stops both indicators so a failed request leaves the
                // list idle.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }
        }
    }

    @Override
    public int getCacheId(String url, RespDataBase rsp, int requestCode) {
        // Only banners and the list while on the first page get a cache id, so page 2 onward falls
        // through to 0 and id 1017 is tied to page 1, which initData reads back.
        if (requestCode == 4001) {
            return 1016;
        } else if (requestCode == 4002) {
            if (pageInfo == null || pageInfo.isFirstPage()) {
                return 1017;
            }
        }
        return 0;
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo makes requestInfoList send curPage 1 and lets getCacheId treat the
        // reply as the first page.
        pageInfo = null;
        requestBanners();
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        requestInfoList();
    }

    @Override
    public void onItemClick(InfoListItem listItem) {
        if (listItem == null) {
            return;
        }
        // Only records a tracking event with the item's category name; null items are ignored.
        TrackUtils.trackItemClick(listItem, listItem.getInfoCategoryName());
    }

    @Override
    public boolean onClick(View view) {
        // The base class handles the click first; only views it leaves unhandled reach the cases
        // below.
        if (super.onClick(view)) {
            return true;
        }
        int viewID = view.getId();
        if (viewID == R.id.overseasSignUpLayout) {
            ActivityLauncher.openUrl(ReqApi.WebApi.OVERSEAS_SIGN_UP);
            return true;
        } else if (viewID == R.id.overseasServiceLayout) {// 留学服务
            ActivityLauncher.openUrl(ReqApi.WebApi.OVERSEAS_SERVICE);
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarted on every resume, paired with the stop in onPause so the carousel only runs
        // while visible.
        if (bannerController != null) {
            bannerController.start();
        }
    }

    @Override
    protected void onPause() {
        if (bannerController != null) {
            bannerController.stop();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (bannerController != null) {
            bannerController.stop();
            // Nulled so replies arriving after destroy skip the banner through the null check in
            // onResponse.
            bannerController = null;
        }
        super.onDestroy();
    }
}
