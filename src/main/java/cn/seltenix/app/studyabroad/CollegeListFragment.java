/*
 * Shows a paged list of study-abroad colleges for one country type, optionally with a filter panel
 * above the list. Loading starts when the lazy view is inflated and calls onRefresh. onRefresh
 * clears the stored page, so onLoadMore builds a request without curPage. Each later scroll to the
 * end asks for the stored page number plus one. The filter values are package-private fields that
 * the filter listener sets before it calls onRefresh, and every request includes whichever of them
 * are non-null. Replies with code 4001 reach httpReqSuccess, which replaces or updates the adapter
 * and settles the list's loading and no-more state.
 */
package cn.seltenix.app.studyabroad;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.school.adapter.StudyAbroadSchoolAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.index.CollegesIndexAllListFragment;
import cn.seltenix.app.fragment.index.SubscribedCollegesFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.school.CollageTypeItem;
import cn.seltenix.app.model.school.CollegeInfo;
import cn.seltenix.app.model.school.StudyAbroadSchTypeListResp;
import cn.seltenix.app.fragment.ViewStubFragment;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.filter.FilterPanel;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 留学院校列表
 */
public class CollegeListFragment extends ViewStubFragment implements XRecyclerView.LoadingListener {

    private XRecyclerView listView;

    private StudyAbroadSchoolAdapter adapter;

    /**
     * Last page returned by the server; null means the next request is a fresh load without
     * curPage.
     */
    private PageInfo<CollegeInfo> pageInfo;

    /**
     * Supplies the countryID sent with each request; when it is null, onLoadMore sends nothing.
     */
    private CollageTypeItem typeItem;

    /**
     * Chosen at creation; it picks the layout that has the condition area and turns on building
     * the filter panel header.
     */
    private boolean filterMode;

    /**
     * Both values go into fields rather than the arguments bundle.
     */
    public static CollegeListFragment newInstance(CollageTypeItem typeItem, boolean filterMode) {
        CollegeListFragment fragment = new CollegeListFragment();
        fragment.typeItem = typeItem;
        fragment.filterMode = filterMode;
        return fragment;
    }

    @Override
    public String getPageName() {
        return "留学资讯";
    }

    private void refreshData() {
        onRefresh();
    }

    @Override
    public void httpReqSuccess(RespDataBase result, boolean fromCache, int reqCode) {
        hideLoading();
        // Code 4001 is the request code onLoadMore uses for the college list.
        if (reqCode == 4001) {
            StudyAbroadSchTypeListResp resp = (StudyAbroadSchTypeListResp) result.getDatas();
            PageInfo<CollegeInfo> pageInfo = resp.getPage();
            // A reply without a page leaves both the list and the stored page unchanged.
            if (pageInfo == null) {
                return;
            }
            this.pageInfo = pageInfo;
            List<CollegeInfo> list = pageInfo.getDataList();

            // A first page gets a new adapter, which drops any earlier rows; later pages are
            // handed to setData on the existing adapter.
            if (pageInfo.isFirstPage()) {
                adapter = new StudyAbroadSchoolAdapter(getContext(), list);
                listView.setAdapter(adapter);
            } else {
                adapter.setData(list);
            }

            // The first page ends a refresh and any other page ends a load-more, so the matching
            // spinner of the list stops.
            if (pageInfo != null && pageInfo.isFirstPage()) {
                listView.refreshComplete();
            } else {
                listView.loadMoreComplete();
            }
            if (pageInfo != null && pageInfo.hasNextPage()) {
                listView.setNoMore(false);
            } else {
                // With no further page, load-more is switched off and its footer text is blanked.
                listView.setNoMore(true);
                listView.setNoMoreTip("");
            }

            // Closes the filter panel once the results for the submitted filters are shown.
            if (filterView != null) {
                filterView.hide();
            }
        } else if (reqCode == 4002) {
            BaoMingApp app = ActivityLauncher.getApp();
            app.registerClass(SubscribeCollegeFragment.class);
            app.registerClass(SubscribedCollegesFragment.class);
            app.registerClass(CollegesIndexAllListFragment.class);
        }
    }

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

        // Pull-to-refresh is off. Refreshes come from inflateLazyView and from filter submits, and
        // paging comes from the loading listener set below.
        listView.setPullRefreshEnabled(false);
        listView.setLayoutManager(lm);
        listView.setRefreshProgressStyle(22);
        listView.setLoadingMoreProgressStyle(7);
        listView.setArrowImageView(R.mipmap.ic_font_downgrey);
        listView.setLoadingListener(this);

        // The panel is set up only in filter mode and only if the layout has a condition area: it
        // is built, bound to that area, and its created view is added as a list header.
        if (filterMode) {
            conditionLayout = findView(R.id.conditionLayout);
            if (conditionLayout != null) {
                String countryId = null;
                if (typeItem != null) {
                    // Concatenation turns the type id into a string, e.g. id 3 becomes "3";
                    // without a type item the panel gets a null country id.
                    countryId = "" + typeItem.getTypeID();
                }
                filterView = new FilterPanel(countryId);
                View header = filterView.createView();
                filterView.bindPanel(conditionLayout);
                filterView.setSubmitListener(new CollegeListFilterListener(this));

                listView.addHeaderView(header);
            }
        }
    }

    private View conditionLayout;
    private FilterPanel filterView;


    /**
     * Filter values set by CollegeListFilterListener; a null value means that parameter is left
     * out of the request.
     */
    Integer enrollTarget = null;
    Integer profCategory = null;
    Integer budget = null;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (filterView == null) {
            return;
        }
        int id = view.getId();
        // A tap on the condition background closes the filter panel; other clicks reach only the
        // superclass.
        if (id == R.id.conditionBackground) {
            filterView.hide();
        }
    }

    @Override
    public void onLoadMore() {
        // No type item means there is no country to query, so no request is made.
        if (typeItem == null) {
            return;
        }
        // Gson type RespDataBase<StudyAbroadSchTypeListResp>, captured by the token subclass, used
        // to parse the reply.
        Type type = new CollegeListTypeToken(this).getType();
        Map<String, Object> params = new HashMap<>();
        params.put("countryID", typeItem.getTypeID());

        if (enrollTarget != null) {
            params.put("enrollTarget", enrollTarget);
        }
        if (profCategory != null) {
            params.put("profCategory", profCategory);
        }
        if (budget != null) {
            params.put("budget", budget);
        }

        // The next page number comes from the last reply: after page 2 the request asks for
        // curPage 3. With no stored page, curPage is omitted.
        if (pageInfo != null) {
            params.put("curPage", pageInfo.getCurPage() + 1);
        }
        // The reply comes back through httpReqSuccess with code 4001.
        requestAsyncWithProgress(false, ReqApi.SchoolApi.STUDYSCHOOLLIST, params, type,
                4001);
    }

    @Override
    public void onRefresh() {
        // Clearing the page first is what makes onLoadMore omit curPage.
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void inflateLazyView() {
        // Triggers the first load once the superclass has inflated the lazy view.
        super.inflateLazyView();
        refreshData();
    }
}
