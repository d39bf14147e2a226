/*
 * Shows the chapters of one course in a RecyclerView, built once from the CoursesJsonInfo and
 * flags passed through newInstance's arguments. onCreate reads those arguments, and onCreateView
 * inflates the root view once and binds the chapter adapter. A tapped chapter asks the hosting
 * CoursesDetailActivity to share the course. setShared passes a later share state to the adapter
 * as its trial flag.
 */
package cn.seltenix.app.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.shop.act.CoursesDetailActivity;
import cn.seltenix.app.shop.model.CourseChapterInfo;
import cn.seltenix.app.shop.model.CoursesJsonInfo;
import cn.seltenix.app.adapter4.CourseChapterListAdapter;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.widget.list.XXListView;

import java.util.ArrayList;
import java.util.List;

public class CourseListFragment extends BaseFragment implements CourseChapterListAdapter.ChapterListener,
        XXListView.XXListViewListener {

    private RecyclerView recycler;
    private CourseChapterListAdapter adapter;
    private String goodsId;
    private boolean isShared;
    /**
     * Boxed so that a missing buy status stays null; it travels in the arguments as a
     * Serializable.
     */
    private Integer buyStatus;
    private TextView latestUpdateText;
    private CoursesJsonInfo coursesJsonInfo;
    /**
     * When true, a placeholder chapter row is appended and the header shows the latest update
     * number.
     */
    private boolean hasMore;

    public static CourseListFragment newInstance(CoursesJsonInfo courseInfo, String goodsId
            , boolean isShared, Integer buyStatus, boolean hasMoreParam) {
        CourseListFragment f = new CourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("coursesJsonInfo", courseInfo);
        bundle.putString("goodsId", goodsId);
        bundle.putBoolean("shareStat", isShared);
        bundle.putSerializable("buyStat", buyStatus);
        bundle.putBoolean("hasMore", hasMoreParam);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Stores the state for a later bindCourses and, if the adapter already exists, updates it at
     * once.
     */
    public void setShared(boolean shared) {
        isShared = shared;
        if (adapter != null) {
            adapter.setTrialEnabled(shared);
        }
    }

    private void refreshDetail() {
        // A host of any other type makes this cast throw; a detached fragment returns without
        // doing anything.
        CoursesDetailActivity activity = (CoursesDetailActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.shareCourse();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void httpReqSuccess(RespDataBase resp, boolean fromCache, int requestCode) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments must be non-null here, so the fragment has to be created through
        // newInstance.
        coursesJsonInfo = (CoursesJsonInfo) bundle.getSerializable("coursesJsonInfo");
        goodsId = bundle.getString("goodsId");
        isShared = bundle.getBoolean("shareStat");
        buyStatus = (Integer) bundle.getSerializable("buyStat");
        hasMore = bundle.getBoolean("hasMore");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is rebuilt, the kept rootView is detached from its old parent and reused
        // without binding again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_course_list, null);
            initRecycler();
            bindCourses();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = ActivityLauncher.getApp();
        // onRefresh runs only when the app's unregisterClass returns true for this class.
        if (app != null && app.unregisterClass(CourseListFragment.class)) {
            onRefresh();
        }
    }

    @Override
    public void onChapterClick(CourseChapterInfo model) {
        // A null chapter is ignored. Any other tap triggers the share, whichever chapter it was.
        if (model == null) {
            return;
        }
        refreshDetail();
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler = rootView.findViewById(R.id.recyclerView);
        recycler.setLayoutManager(linearLayoutManager);
        // latestUpdate is looked up in rootView, so rootView must already be inflated when this
        // runs.
        latestUpdateText = rootView.findViewById(R.id.latestUpdate);
    }

    /**
     * Without a chapter list, no adapter is set. With hasMore, an empty type-2 chapter is appended
     * to a copy of the list held by coursesJsonInfo, so a fragment rebuilt from the same info object
     * shows one such row too. onCreateView calls it only while first building the root view.
     */
    private void bindCourses() {
        List<CourseChapterInfo> chapterInfos = coursesJsonInfo.getCourseInfo();
        if (chapterInfos == null) {
            return;
        }
        if(hasMore){
            chapterInfos = new ArrayList<>(chapterInfos);
            CourseChapterInfo here = new CourseChapterInfo();
            here.setType(2);
            chapterInfos.add(here);
        }
        adapter = new CourseChapterListAdapter(getActivity(), chapterInfos, goodsId, isShared, buyStatus, this);
        recycler.setAdapter(adapter);
        if(hasMore){
            // Example: an update_class of 12 gives the text 已更新至12期.
            latestUpdateText.setText("已更新至" + coursesJsonInfo.getUpdate_class() + "期");
        }else{
            latestUpdateText.setText("全部课程已更新完毕");
        }
    }

}
