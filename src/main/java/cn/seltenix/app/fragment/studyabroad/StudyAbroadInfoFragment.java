/*
 * Lists the colleges for one country category. typeItem comes from newInstance and is also stored
 * in the arguments, so onLoadMore can recover it when the field is null, as after the framework
 * recreates the fragment. onRefresh clears pageInfo. onLoadMore sends the country ID and, after
 * the first page, the next page number under code 4001. onResponse builds an adapter for a first
 * page, appends later pages and sets the list's completion and no-more states. Code 4002 asks the
 * app to drop two subscription screens from its stack.
 */
package cn.seltenix.app.fragment.studyabroad;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.school.adapter.StudyAbroadSchoolAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.LazyLoadFragment;
import cn.seltenix.app.fragment.index.SubscribedCollegesFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.school.CollageTypeItem;
import cn.seltenix.app.model.school.CollegeInfo;
import cn.seltenix.app.model.school.StudyAbroadSchTypeListResp;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.AppUtils;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 留学资讯页面
 */
public class StudyAbroadInfoFragment extends LazyLoadFragment implements XRecyclerView.LoadingListener {

    /**
     * Country category. Its type ID is sent as countryID.
     */
    private CollageTypeItem typeItem;
    private XRecyclerView recyclerView;
    private StudyAbroadSchoolAdapter adapter;
    /**
     * Last page received. Null means the request carries no curPage.
     */
    private PageInfo<CollegeInfo> pageInfo;

    /**
     * typeItem is kept in a field and in the arguments Bundle. While it is null, onLoadMore
     * returns without a request.
     */
    public static StudyAbroadInfoFragment newInstance(CollageTypeItem typeItem) {
        StudyAbroadInfoFragment fragment = new StudyAbroadInfoFragment();
        fragment.typeItem = typeItem;
        Bundle args = new Bundle();
        args.putSerializable("typeItem", typeItem);
        fragment.setArguments(args);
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
        // Pull-to-refresh is off. The list only asks for more at its end.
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
        loadFirstPage();
    }

    private void loadFirstPage() {
        onRefresh();
    }

    /**
     * 页面刷新
     */
    @Override
    public void onRefresh() {
        // Clearing pageInfo makes onLoadMore leave out curPage.
        pageInfo = null;
        onLoadMore();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Recovers the category from the arguments when the field was not set, for example on a
        // recreated instance.
        if (typeItem == null && getArguments() != null) {
            typeItem = (CollageTypeItem) getArguments().getSerializable("typeItem");
        }
        if (typeItem == null) {
            return;
        }
        Type type = new TypeToken<RespDataBase<StudyAbroadSchTypeListResp>>() {
        }.getType();
        Map<String, Object> datas = new HashMap<>();
        datas.put("countryID", typeItem.getTypeID());
        if (pageInfo != null) {
            // For example, after page 1 the next request sends curPage 2.
            datas.put("curPage", pageInfo.getCurPage() + 1);
        }
        requestWithProgress(false, ReqApi.SchoolApi.COUNTRY_COLLEGE_LIST, datas, type, 4001);
    }

    @Override
    public void onResponse(RespDataBase dataBase, boolean isFromCache, int requestCode) {
        // The loading view is hidden for every request code.
        hideLoading();
        switch (requestCode) {
            case 4001:
                PageInfo<CollegeInfo> page = ((StudyAbroadSchTypeListResp) dataBase.getDatas()).getPage();
                // A reply without a page leaves rows and paging state unchanged.
                if (page == null) {
                    return;
                }
                pageInfo = page;
                List<CollegeInfo> collegeInfos = page.getDataList();
                // A first page builds a new adapter (its rows take their own taps). Later pages
                // append to that adapter.
                if (pageInfo.isFirstPage()) {
                    adapter = new StudyAbroadSchoolAdapter(getContext(), collegeInfos);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.addData(collegeInfos);
                }
                // The first page closes the refresh state. Later pages close the load-more state.
                if (page != null && page.isFirstPage()) {
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete();
                }
                if (page != null && page.hasNextPage()) {
                    recyclerView.setNoMore(false);
                } else {
                    // At the last page the list is marked as having no more, and its tip text is
                    // set to empty.
                    recyclerView.setNoMore(true);
                    recyclerView.setNoMoreTip("");
                }
                break;
            case 4002:
                // Asks the app to remove MySubscribeCollagesFragment and
                // SubscribedCollegesFragment from its stack.
                BaoMingApp app = AppUtils.getApp();
                app.removeFromStack(MySubscribeCollagesFragment.class);
                app.removeFromStack(SubscribedCollegesFragment.class);
                break;
        }
    }
}
