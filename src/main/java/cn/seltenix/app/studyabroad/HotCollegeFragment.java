/*
 * Shows one combined list in a single CollegeInfoAdapter: hot colleges, at most one banner, a
 * titled header and information items, all passed to the factory. buildItems turns the current
 * page and these lists into row objects, then installs or updates the adapter. It runs when the
 * lazy view is inflated and again after a filtered request answered with code 4003 replaces the
 * page. In filter mode a FilterPanel header lets the user submit filters, which
 * HotCollegeFilterListener stores in the package-private fields before it calls requestData. The
 * list never pages: load-more does nothing.
 */
package cn.seltenix.app.studyabroad;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.school.adapter.CollegeInfoAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.index.CollegesIndexAllListFragment;
import cn.seltenix.app.fragment.index.SubscribedCollegesFragment;
import cn.seltenix.app.model.BannerImageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.school.CollageInfoDO;
import cn.seltenix.app.model.school.CollegeInfo;
import cn.seltenix.app.model.school.StudyAbroadSchTypeListResp;
import cn.seltenix.app.fragment.ViewStubFragment;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.filter.FilterPanel;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热门院校
 */
public class HotCollegeFragment extends ViewStubFragment implements XRecyclerView.LoadingListener {

    /**
     * Page of hot colleges; it starts as the factory's data and is replaced by each 4003 reply.
     */
    private PageInfo<CollegeInfo> page;

    private XRecyclerView listView;

    private CollegeInfoAdapter adapter;

    private List<InfoListItem> infoList;

    private List<BannerImageInfo> bannerList;

    /**
     * Text for the header row placed between the banner and the info items.
     */
    private String title;

    public static HotCollegeFragment newInstance(PageInfo<CollegeInfo> fourHotCollege, List<InfoListItem>
            infoList, List<BannerImageInfo> bannerList, String title, boolean filterMode) {
        HotCollegeFragment fragment = new HotCollegeFragment();
        fragment.page = fourHotCollege;
        fragment.infoList = infoList;
        fragment.bannerList = bannerList;
        fragment.title = title;
        fragment.filterMode = filterMode;
        return fragment;
    }

    @Override
    public String getPageName() {
        return "留学资讯";
    }


    /**
     * Row order, e.g. with two colleges, three banners and one info item: hot college header,
     * college, college, first banner, title row, info item, six rows in all.
     */
    private void buildItems() {
        hideLoading();
        if (page != null) {
            List<CollegeInfo> list = page.getDataList();
            List<CollageInfoDO> fList = new ArrayList<>();
            fList.add(new CollageInfoDO("热门院校", 9997));
            if (list != null) {
                for (CollegeInfo info : list) {
                    fList.add(new CollageInfoDO(info));
                }
            }

            // Only the first banner is used; a null or empty list adds no banner row.
            if (bannerList != null && bannerList.size() > 0) {
                fList.add(new CollageInfoDO(bannerList.get(0)));
            }

            fList.add(new CollageInfoDO(title, 9996));

            if (infoList != null) {
                for (InfoListItem item : infoList) {
                    fList.add(new CollageInfoDO(item));
                }
            }

            // The first build creates the adapter and marks the list complete with the no-more
            // footer hidden; later builds only pass the new rows to setData.
            if (adapter == null) {
                adapter = new CollegeInfoAdapter(getContext(), fList);
                listView.setAdapter(adapter);
                listView.setNoMore(true);
                listView.loadMoreComplete();
                listView.hideNoMore(true);
            } else {
                adapter.setData(fList);
            }
        } else {
            // With no page, only onRefresh runs here; it clears the page and calls onLoadMore,
            // which makes no request in this class.
            onRefresh();
        }
    }

    @Override
    public void httpReqSuccess(RespDataBase result, boolean fromCache, int reqCode) {
        // Registers these fragment classes with the app, this one included; onBeforeLoad below
        // refreshes when unregisterClass returns true for this class.
        if (reqCode == 4002) {
            BaoMingApp app = ActivityLauncher.getApp();
            app.registerClass(SubscribeCollegeFragment.class);
            app.registerClass(HotCollegeFragment.class);
            app.registerClass(SubscribedCollegesFragment.class);
            app.registerClass(CollegesIndexAllListFragment.class);
        } else if (reqCode == 4003) {
            StudyAbroadSchTypeListResp resp = (StudyAbroadSchTypeListResp) result.getDatas();
            this.page = resp.getPage();
            buildItems();

            if (filterView != null) {
                filterView.hide();
            }
        }
    }

    /**
     * Does nothing, so scrolling to the end never requests another page.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * Refreshes only when the app's unregisterClass call returns true for this class.
     */
    @Override
    public void onBeforeLoad() {
        BaoMingApp app = getApp();
        boolean shouldRefresh = app.unregisterClass(HotCollegeFragment.class);
        if (shouldRefresh) {
            onRefresh();
        }
    }

    /**
     * Set only by newInstance; it chooses the layout and whether the filter panel header is built.
     */
    private boolean filterMode;

    @Override
    public int getLayoutId() {
        if (filterMode) {
            return R.layout.fragment_study_abroad_collage_filter;
        } else {
            return R.layout.fragment_study_abroad_collage;
        }
    }

    @Override
    public void onLazyInflated() {
        listView = (XRecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager lm = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);

        listView.setPullRefreshEnabled(false);
        listView.setLayoutManager(lm);
        listView.setRefreshProgressStyle(22);
        listView.setLoadingMoreProgressStyle(7);
        listView.setArrowImageView(R.mipmap.ic_font_downgrey);
        listView.setLoadingListener(this);

        if (filterMode) {
            conditionLayout = findView(R.id.conditionLayout);
            if (conditionLayout != null) {
                // Same filter setup as the college list, except that the panel gets a null country
                // id.
                filterView = new FilterPanel(null);
                View header = filterView.createView();
                filterView.bindPanel(conditionLayout);
                filterView.setSubmitListener(new HotCollegeFilterListener(this));

                listView.addHeaderView(header);
            }
        }
    }

    private View conditionLayout;
    private FilterPanel filterView;
    /**
     * Filter values set by HotCollegeFilterListener; each non-null value becomes a request
     * parameter.
     */
    Integer enrollTarget = null;
    Integer profCategory = null;
    Integer budget = null;

    /**
     * Sends only the filter values, with no country id or page number; the reply returns through
     * httpReqSuccess with code 4003.
     */
    final void requestData() {
        Type type = new HotCollegeTypeToken(this).getType();
        Map<String, Object> params = new HashMap<>();
        if (enrollTarget != null) {
            params.put("enrollTarget", enrollTarget);
        }
        if (profCategory != null) {
            params.put("profCategory", profCategory);
        }
        if (budget != null) {
            params.put("budget", budget);
        }
        requestAsyncWithProgress(false, ReqApi.SchoolApi.STUDYSCHOOLLIST, params, type,
                4003);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (filterView == null) {
            return;
        }
        int id = view.getId();
        // A tap on the condition background closes the filter panel.
        if (id == R.id.conditionBackground) {
            filterView.hide();
        }
    }

    @Override
    public void onRefresh() {
        page = null;
        onLoadMore();
    }

    @Override
    public void inflateLazyView() {
        // Builds rows from the data passed to newInstance instead of requesting them.
        super.inflateLazyView();
        buildItems();
    }
}
