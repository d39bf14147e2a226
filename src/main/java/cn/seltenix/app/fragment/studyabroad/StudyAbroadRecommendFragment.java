/*
 * Shows one unpaged recommendation list built from data handed in by newInstance; it sends no
 * request of its own. On lazy load, bindAdapter flattens the page's colleges, the first banner and
 * the info items into CollageInfoDO rows under two header rows, and marks the list as having no
 * more pages. Without pageInfo it calls onRefresh, which clears pageInfo and calls an empty
 * onLoadMore, so nothing is listed. The fields are set directly rather than through arguments, so
 * an instance the framework recreates starts with them null.
 */
package cn.seltenix.app.fragment.studyabroad;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.school.adapter.CollegeInfoAdapter;
import cn.seltenix.app.fragment.LazyLoadFragment;
import cn.seltenix.app.fragment.index.SubscribedCollegesFragment;
import cn.seltenix.app.model.BannerImageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.school.CollageInfoDO;
import cn.seltenix.app.model.school.CollegeInfo;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.AppUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 留学推荐页面
 */
public class StudyAbroadRecommendFragment extends LazyLoadFragment implements XRecyclerView.LoadingListener {

    private XRecyclerView recyclerView;
    /**
     * Colleges to list. They are set only by newInstance and cleared by onRefresh.
     */
    private PageInfo<CollegeInfo> pageInfo;
    /**
     * Info items listed under the news header.
     */
    private List<InfoListItem> infoItems;
    /**
     * Only the first banner is used.
     */
    private List<BannerImageInfo> banners;
    private CollegeInfoAdapter adapter;

    /**
     * Stores the three values on the instance for bindAdapter to read at lazy load.
     */
    public static StudyAbroadRecommendFragment newInstance(PageInfo<CollegeInfo> pageInfo,
                                                           List<InfoListItem> infoItems,
                                                           List<BannerImageInfo> banners) {
        StudyAbroadRecommendFragment fragment = new StudyAbroadRecommendFragment();
        fragment.pageInfo = pageInfo;
        fragment.infoItems = infoItems;
        fragment.banners = banners;
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_study_abroad_collage;
    }

    @Override
    public String getTitle() {
        return "留学资讯";
    }

    @Override
    public void onInitView() {
        recyclerView = (XRecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppContext.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Pull-to-refresh is off. Paging is turned off once the rows are bound.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
        recyclerView.setLoadingListener(this);
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        bindAdapter();
    }

    /**
     * Row order example: 3 colleges, 2 banners and 4 info items give a header, 3 college rows, 1
     * banner row, a header and 4 info rows, 10 in all.
     */
    private void bindAdapter() {
        hideLoading();
        if (pageInfo != null) {
            List<CollegeInfo> collegeInfos = pageInfo.getDataList();
            List<CollageInfoDO> recommends = new ArrayList<>();
            // A header row titled 热门院校 with code 9997 always leads the list, even when there are
            // no colleges.
            recommends.add(new CollageInfoDO("热门院校", 9997));
            if (collegeInfos != null) {
                for (CollegeInfo info : collegeInfos) {
                    recommends.add(new CollageInfoDO(info));
                }
            }
            //轮播图
            if (banners != null && banners.size() > 0) {
                recommends.add(new CollageInfoDO(banners.get(0)));
            }
            // A second header, 留学新闻 with code 9996, comes before the info rows.
            recommends.add(new CollageInfoDO("留学新闻", 9996));
            if (infoItems != null) {
                for (InfoListItem item : infoItems) {
                    recommends.add(new CollageInfoDO(item));
                }
            }
            adapter = new CollegeInfoAdapter(getContext(), recommends);
            recyclerView.setAdapter(adapter);
            // There is only one page, so the list is marked as ending, load-more is closed and the
            // no-more footer is hidden.
            recyclerView.setNoMore(true);
            recyclerView.loadMoreComplete();
            recyclerView.hideNoMore(true);
        } else {
            // With no page data this calls onRefresh, which leaves pageInfo null and sends
            // nothing.
            onRefresh();
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void onResponse(RespDataBase dataBase, boolean isFromCache, int requestCode) {
        switch (requestCode) {
            case 4002:
                BaoMingApp app = AppUtils.getApp();
                app.removeFromStack(MySubscribeCollagesFragment.class);
                app.removeFromStack(StudyAbroadRecommendFragment.class);
                app.removeFromStack(SubscribedCollegesFragment.class);
                break;
        }
    }

    @Override
    public void onReload() {
        // Refreshes only when this class is on top; the base class's onReload is not called. A
        // refresh clears pageInfo and loads nothing.
        if (getApp().isTop(getClass())) {
            onRefresh();
        }
    }
}
