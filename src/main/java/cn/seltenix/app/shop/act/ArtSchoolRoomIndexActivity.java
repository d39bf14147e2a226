/*
 * Shows the art-exam lecture home screen: a banner carousel, up to five navigation shortcuts and
 * four content sections (recommendations, a two-column video course grid, audio guides and live
 * sessions). initData sets the title and calls onRefresh, which posts two requests. httpReqSuccess
 * tells the replies apart by request id: 4001 feeds the banner and 4002 feeds every other section
 * through the bind methods. The navigation list is kept in a field so onClick can map each tapped
 * slot back to its entry. initViews must have run before any reply arrives, because the bind
 * methods use the view fields without null checks.
 */
package cn.seltenix.app.shop.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.my.MyCoursesActivity;
import cn.seltenix.app.adapter.DividerItemDecoration;
import cn.seltenix.app.adapter.GridSpacingDecoration;
import cn.seltenix.app.adapter4.ArtSchoolAudioAdapter;
import cn.seltenix.app.adapter4.CourseAdapter;
import cn.seltenix.app.adapter4.RoomRecommendAdapter;
import cn.seltenix.app.adapter4.RoomVcloudAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.BannerImageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.shop.model.ArtSchoolRoomAudioInfo;
import cn.seltenix.app.shop.model.ArtSchoolRoomNavigateInfo;
import cn.seltenix.app.shop.model.ArtSchoolRoomRecommendInfo;
import cn.seltenix.app.shop.model.ArtSchoolRoomResp;
import cn.seltenix.app.shop.model.ArtSchoolRoomVcloudInfo;
import cn.seltenix.app.shop.model.GoodsDetailInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.widget.BannerController;
import cn.seltenix.app.widget.banner.YXBanner;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * 艺考讲堂首页
 */
public class ArtSchoolRoomIndexActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    // banner
    private YXBanner banner;
    /**
     * Created in initViews with a fixed event key. It is set back to null in onDestroy, after
     * which httpReqSuccess ignores banner replies.
     */
    private BannerController<BannerImageInfo> bannerController;

    // 导航按钮
    private LinearLayout iconLayout;
    /**
     * Five fixed slots: slot n shows navigateList entry n-1, and bindNavigateIcons hides any slot
     * that has no entry.
     */
    private LinearLayout firstIconLayout, secondIconLayout, thirdIconLayout, fourthIconLayout, fifthIconLayout;
    private TextView firstNameText, secondNameText, thirdNameText, fourthNameText, fifthNameText;
    private ImageView firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon;
    /**
     * Navigation entries from the last 4002 reply. While this is null, onClick skips the slot
     * checks and taps on the slots do nothing.
     */
    private List<ArtSchoolRoomNavigateInfo> navigateList;

    // 精选推荐
    private LinearLayout recommendLayout;
    private RecyclerView recommendRecyclerView;
    private RoomRecommendAdapter recommendAdapter;

    // 视频课程（两个一行）
    private LinearLayout courseLayout;
    private RecyclerView courseRecyclerView;
    private CourseAdapter courseAdapter;

    // 音频指导
    private LinearLayout audioLayout;
    private RecyclerView audioRecyclerView;
    private ArtSchoolAudioAdapter audioAdapter;

    // 名师直播
    private LinearLayout vcloudLayout;
    private RecyclerView vcloudRecyclerView;
    private RoomVcloudAdapter vcloudAdapter;

    /**
     * showContent hides this view on a 4002 reply, so it stays up if that reply never comes.
     */
    private View loadingView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Hidden when the 4002 reply has no data or no response object, so no section is shown in that
     * case.
     */
    private NestedScrollView scrollView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_art_school_room);
    }

    /**
     * Stops the carousel and drops the controller before the base teardown. Clearing the field
     * makes httpReqSuccess skip any banner data that still arrives.
     */
    @Override
    protected void onDestroy() {
        // 关闭banner轮播
        if (bannerController != null) {
            bannerController.stopPlaying();
            bannerController = null;
        }
        super.onDestroy();
    }

    /**
     * Stops auto-play while the screen is paused. Unlike onDestroy, it keeps the controller, so a
     * later banner reply can set it up and start it again.
     */
    @Override
    protected void onPause() {
        if (bannerController != null) {
            bannerController.stopPlaying();
        }
        super.onPause();
    }

    /**
     * Called on every 4002 reply, whatever its content, so a successful room-data request always
     * takes down the loading view.
     */
    private void showContent() {
        loadingView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the audio section for a null or empty list. The adapter is built and attached on the
     * first non-empty list. Later refreshes hand the new list to setData, so the RecyclerView
     * keeps the same adapter.
     */
    private void bindAudioList(List<ArtSchoolRoomAudioInfo> audioList) {
        if (audioList == null || audioList.size() <= 0) {
            audioLayout.setVisibility(View.GONE);
            return;
        }

        audioLayout.setVisibility(View.VISIBLE);
        if (audioAdapter == null) {
            audioAdapter = new ArtSchoolAudioAdapter(DeviceUtils.getCurrentContext(), audioList);
            audioRecyclerView.setAdapter(audioAdapter);
        } else {
            audioAdapter.setData(audioList);
        }
    }

    /**
     * Same create-once, then setData pattern as bindAudioList, applied to the two-column course
     * grid.
     */
    private void bindCourseList(List<GoodsDetailInfo> courseList) {
        if (courseList == null || courseList.size() <= 0) {
            courseLayout.setVisibility(View.GONE);
            return;
        }

        courseLayout.setVisibility(View.VISIBLE);
        if (courseAdapter == null) {
            courseAdapter = new CourseAdapter(DeviceUtils.getCurrentContext(), courseList);
            courseRecyclerView.setAdapter(courseAdapter);
        } else {
            courseAdapter.setData(courseList);
        }
    }

    /**
     * Same pattern as bindAudioList, applied to the horizontal recommendation row.
     */
    private void bindRecommendList(List<ArtSchoolRoomRecommendInfo> recommendList) {
        if (recommendList == null || recommendList.size() <= 0) {
            recommendLayout.setVisibility(View.GONE);
            return;
        }

        recommendLayout.setVisibility(View.VISIBLE);
        if (recommendAdapter == null) {
            recommendAdapter = new RoomRecommendAdapter(DeviceUtils.getCurrentContext(), recommendList);
            recommendRecyclerView.setAdapter(recommendAdapter);
        } else {
            recommendAdapter.setData(recommendList);
        }
    }

    /**
     * Same pattern as bindAudioList, applied to the live session list.
     */
    private void bindVcloudList(List<ArtSchoolRoomVcloudInfo> vcloudList) {
        if (vcloudList == null || vcloudList.size() <= 0) {
            vcloudLayout.setVisibility(View.GONE);
            return;
        }

        vcloudLayout.setVisibility(View.VISIBLE);
        if (vcloudAdapter == null) {
            vcloudAdapter = new RoomVcloudAdapter(DeviceUtils.getCurrentContext(), vcloudList);
            vcloudRecyclerView.setAdapter(vcloudAdapter);
        } else {
            vcloudAdapter.setData(vcloudList);
        }
    }

    /**
     * Maps the first five navigation entries to the five fixed slots and hides the unused ones.
     * Example: a list of 3 makes slots 1 to 3 visible with entries 0 to 2, and sets slots 4 and 5
     * to GONE. A null or empty list hides the whole icon row.
     */
    private void bindNavigateIcons() {
        if (ListUtils.isEmpty(navigateList)) {
            iconLayout.setVisibility(View.GONE);
            return;
        }
        iconLayout.setVisibility(View.VISIBLE);
        int categoryCount = navigateList.size();
        if (categoryCount == 1) {
            firstIconLayout.setVisibility(View.VISIBLE);
            secondIconLayout.setVisibility(View.GONE);
            thirdIconLayout.setVisibility(View.GONE);
            fourthIconLayout.setVisibility(View.GONE);
            fifthIconLayout.setVisibility(View.GONE);
            bindNavigateItem(firstNameText, navigateList.get(0).getAccessName(), firstIcon, navigateList.get(0).getAccessLogo());
        } else if (categoryCount == 2) {
            firstIconLayout.setVisibility(View.VISIBLE);
            secondIconLayout.setVisibility(View.VISIBLE);
            thirdIconLayout.setVisibility(View.GONE);
            fourthIconLayout.setVisibility(View.GONE);
            fifthIconLayout.setVisibility(View.GONE);
            bindNavigateItem(firstNameText, navigateList.get(0).getAccessName(), firstIcon, navigateList.get(0).getAccessLogo());
            bindNavigateItem(secondNameText, navigateList.get(1).getAccessName(), secondIcon, navigateList.get(1).getAccessLogo());
        } else if (categoryCount == 3) {
            firstIconLayout.setVisibility(View.VISIBLE);
            secondIconLayout.setVisibility(View.VISIBLE);
            thirdIconLayout.setVisibility(View.VISIBLE);
            fourthIconLayout.setVisibility(View.GONE);
            fifthIconLayout.setVisibility(View.GONE);
            bindNavigateItem(firstNameText, navigateList.get(0).getAccessName(), firstIcon, navigateList.get(0).getAccessLogo());
            bindNavigateItem(secondNameText, navigateList.get(1).getAccessName(), secondIcon, navigateList.get(1).getAccessLogo());
            bindNavigateItem(thirdNameText, navigateList.get(2).getAccessName(), thirdIcon, navigateList.get(2).getAccessLogo());
        } else if (categoryCount == 4) {
            firstIconLayout.setVisibility(View.VISIBLE);
            secondIconLayout.setVisibility(View.VISIBLE);
            thirdIconLayout.setVisibility(View.VISIBLE);
            fourthIconLayout.setVisibility(View.VISIBLE);
            fifthIconLayout.setVisibility(View.GONE);
            bindNavigateItem(firstNameText, navigateList.get(0).getAccessName(), firstIcon, navigateList.get(0).getAccessLogo());
            bindNavigateItem(secondNameText, navigateList.get(1).getAccessName(), secondIcon, navigateList.get(1).getAccessLogo());
            bindNavigateItem(thirdNameText, navigateList.get(2).getAccessName(), thirdIcon, navigateList.get(2).getAccessLogo());
            bindNavigateItem(fourthNameText, navigateList.get(3).getAccessName(), fourthIcon, navigateList.get(3).getAccessLogo());
        } else if (categoryCount >= 5) {
            firstIconLayout.setVisibility(View.VISIBLE);
            secondIconLayout.setVisibility(View.VISIBLE);
            thirdIconLayout.setVisibility(View.VISIBLE);
            fourthIconLayout.setVisibility(View.VISIBLE);
            fifthIconLayout.setVisibility(View.VISIBLE);
            bindNavigateItem(firstNameText, navigateList.get(0).getAccessName(), firstIcon, navigateList.get(0).getAccessLogo());
            bindNavigateItem(secondNameText, navigateList.get(1).getAccessName(), secondIcon, navigateList.get(1).getAccessLogo());
            bindNavigateItem(thirdNameText, navigateList.get(2).getAccessName(), thirdIcon, navigateList.get(2).getAccessLogo());
            bindNavigateItem(fourthNameText, navigateList.get(3).getAccessName(), fourthIcon, navigateList.get(3).getAccessLogo());
            bindNavigateItem(fifthNameText, navigateList.get(4).getAccessName(), fifthIcon, navigateList.get(4).getAccessLogo());
        }
    }

    /**
     * Uses the title extra when it is non-empty and a default title otherwise, then starts both
     * requests through onRefresh. With no Intent it returns early, so nothing is requested and the
     * loading view stays up.
     */
    @Override
    public void initData() {
        final Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String title = intent.getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            this.setTopTitle("艺考讲堂");
        } else {
            this.setTopTitle(title);
        }
        onRefresh();
    }

    /**
     * Looks up every view and sets up the four lists. Recommendations scroll horizontally, courses
     * use a two-span vertical grid with 15 dp spacing converted to pixels, and the audio and live
     * lists are vertical. Each RecyclerView gets its own layout manager instance, because one
     * manager cannot be attached to two lists.
     */
    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.rightView)).setText("我的课程");

        loadingView = findViewById(R.id.loading);
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipeRefreshLayout);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);

        banner = (YXBanner) findViewById(R.id.yxBanner);
        bannerController = new BannerController<>(banner, "app_ykjt_banner_onclick");

        iconLayout = (LinearLayout) findViewById(R.id.iconLayout);
        firstNameText = (TextView) findViewById(R.id.textView1);
        secondNameText = (TextView) findViewById(R.id.textView2);
        thirdNameText = (TextView) findViewById(R.id.textView3);
        fourthNameText = (TextView) findViewById(R.id.textView4);
        fifthNameText = (TextView) findViewById(R.id.textView5);
        firstIcon = (ImageView) findViewById(R.id.imageView1);
        secondIcon = (ImageView) findViewById(R.id.imageView2);
        thirdIcon = (ImageView) findViewById(R.id.imageView3);
        fourthIcon = (ImageView) findViewById(R.id.imageView4);
        fifthIcon = (ImageView) findViewById(R.id.imageView5);
        firstIconLayout = (LinearLayout) findViewById(R.id.layout1);
        secondIconLayout = (LinearLayout) findViewById(R.id.layout2);
        thirdIconLayout = (LinearLayout) findViewById(R.id.layout3);
        fourthIconLayout = (LinearLayout) findViewById(R.id.layout4);
        fifthIconLayout = (LinearLayout) findViewById(R.id.layout5);

        recommendLayout = (LinearLayout) findViewById(R.id.recommendLayout);
        courseLayout = (LinearLayout) findViewById(R.id.courseLayout);
        audioLayout = (LinearLayout) findViewById(R.id.audioLayout);
        vcloudLayout = (LinearLayout) findViewById(R.id.vcloudLayout);

        recommendRecyclerView = (RecyclerView) findViewById(R.id.recommendRecyclerView);
        courseRecyclerView = (RecyclerView) findViewById(R.id.courseRecyclerView);
        audioRecyclerView = (RecyclerView) findViewById(R.id.audioRecyclerView);
        vcloudRecyclerView = (RecyclerView) findViewById(R.id.vcloudRecyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        DividerItemDecoration decoration = new DividerItemDecoration(getResources(), R.color.white, R.dimen.default_list_item_big_divider, 0);
        recommendRecyclerView.addItemDecoration(decoration);
        recommendRecyclerView.setLayoutManager(manager);

        NonScrollGridLayoutManager gridManager = new NonScrollGridLayoutManager(this, DeviceUtils.getCurrentContext(), 2, RecyclerView.VERTICAL, false);
        GridSpacingDecoration spacingDecoration = new GridSpacingDecoration(DeviceUtils.getCurrentContext(), DensityUtils.dpToPx(DeviceUtils.getCurrentContext(), 15f));
        courseRecyclerView.addItemDecoration(spacingDecoration);
        courseRecyclerView.setLayoutManager(gridManager);

        NonScrollLinearLayoutManager lineManager = new NonScrollLinearLayoutManager(this, DeviceUtils.getCurrentContext(), RecyclerView.VERTICAL, false);
        audioRecyclerView.setLayoutManager(lineManager);

        NonScrollLinearLayoutManager vcloudLineManager = new NonScrollLinearLayoutManager(this, DeviceUtils.getCurrentContext(), RecyclerView.VERTICAL, false);
        vcloudRecyclerView.setLayoutManager(vcloudLineManager);
        DividerItemDecoration vcloudDecoration = new DividerItemDecoration(getResources(), R.color.white, R.dimen.default_list_item_bbig_divider, 1);
        vcloudRecyclerView.addItemDecoration(vcloudDecoration);

        // Pull-to-refresh calls onRefresh, the same entry point initData uses, so a refresh
        // re-sends both requests.
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * The base class handles the view first; a true return means it has dealt with it. The "my
     * courses" button consumes the click even when requireLogin returns false, and opens
     * MyCoursesActivity only when the result is true.
     */
    @Override
    public boolean onClick(View view) {
        if (super.onClick(view)) {
            return true;
        }
        final int iid = view.getId();
        if (iid == R.id.rightView || iid == R.id.right_layout) {
            if (((BaoMingApp) getApplication()).requireLogin()) {
                ActivityLauncher.startActivity(MyCoursesActivity.class);
            }
            return true;
        } else {
            // 导航按钮
            if (navigateList != null) {
                // These size checks match the visibility rules of bindNavigateIcons. With two
                // entries, a tap on layout3 falls through here instead of reading index 2. Each
                // handled tap logs the entry name under one event key and routes the entry's URL.
                if (iid == R.id.layout1 && navigateList.size() >= 1) {
                    AnalyticsHelper.trackEvent("art_school_index_onclick", navigateList.get(0).getAccessName());
                    YksLinkRouter.handleHttpLink(navigateList.get(0).getAccessUrl());
                    return true;
                } else if (iid == R.id.layout2 && navigateList.size() >= 2) {
                    AnalyticsHelper.trackEvent("art_school_index_onclick", navigateList.get(1).getAccessName());
                    YksLinkRouter.handleHttpLink(navigateList.get(1).getAccessUrl());
                    return true;
                } else if (iid == R.id.layout3 && navigateList.size() >= 3) {
                    AnalyticsHelper.trackEvent("art_school_index_onclick", navigateList.get(2).getAccessName());
                    YksLinkRouter.handleHttpLink(navigateList.get(2).getAccessUrl());
                    return true;
                } else if (iid == R.id.layout4 && navigateList.size() >= 4) {
                    AnalyticsHelper.trackEvent("art_school_index_onclick", navigateList.get(3).getAccessName());
                    YksLinkRouter.handleHttpLink(navigateList.get(3).getAccessUrl());
                    return true;
                } else if (iid == R.id.layout5 && navigateList.size() >= 5) {
                    AnalyticsHelper.trackEvent("art_school_index_onclick", navigateList.get(4).getAccessName());
                    YksLinkRouter.handleHttpLink(navigateList.get(4).getAccessUrl());
                    return true;
                }
            }

            // 查看全部
            if (iid == R.id.courseSeeAll) {
                AnalyticsHelper.trackEvent("art_school_index_onclick", "视频课程查看全部");
                Intent intent = new Intent(this, CoursesIndexActivity.class);
                // The category id goes in as the string "-1", not as an int extra, so the
                // receiving screen must read it as a string.
                intent.putExtra("categoryId", "-1");
                startActivity(intent);
                return true;
            } else if (iid == R.id.audioSeeAll) {
                AnalyticsHelper.trackEvent("art_school_index_onclick", "音频指导查看全部");
                ActivityLauncher.startActivity(ArtFMIndexActivity.class);
                return true;
            } else if (iid == R.id.vcloudSeeAll) {
                AnalyticsHelper.trackEvent("art_school_index_onclick", "名师直播查看全部");
                ActivityLauncher.openLink(ReqApi.WebApi.LIVELIST);
                return true;
            }

            return false;
        }
    }

    /**
     * Sets the label and loads the logo URL into the icon. Taps on the slot are handled in onClick
     * by slot id, not here.
     */
    private void bindNavigateItem(TextView textView, CharSequence text, ImageView icon, String src) {
        textView.setText(text);
        ImageLoader.loadSmallImage(icon, src);
    }

    /**
     * Requests the banner list with request id 4001. The type token tells doPost how to parse the
     * reply, and httpReqSuccess then casts the data to a ListObj of BannerImageInfo.
     */
    private void loadBanners() {
        Type type = new BannerListTypeToken(this).getType();
        Map<String, Object> params = new HashMap<>();
        params.put("menuCode", "pic_art_course");
        params.put("modelCode", "pic_art_course");
        this.doPost(false, ReqApi.BannerApi.QUERYPICTURELIST, params, type, 4001);
    }

    /**
     * Requests the data for all sections in one call with id 4002 and no parameters.
     * httpReqSuccess reads the reply as an ObjInfo of ArtSchoolRoomResp.
     */
    private void loadRoomData() {
        Type type = new ArtSchoolRoomTypeToken(this).getType();
        this.doPost(false, ReqApi.IndexApi.ARTCOURSERECOMMEND, null, type, 4002);
    }

    /**
     * Sends both requests; httpReqSuccess handles each reply on its own by its request id.
     */
    @Override
    public void onRefresh() {
        loadBanners();
        loadRoomData();
    }

    @Override
    public void httpReqSuccess(RespDataBase respData, boolean cached, int requestId) {
        // Banner reply: a null reply, missing data or an empty list changes nothing, so an earlier
        // banner stays as it was. The banner is shown and restarted only while the controller
        // still exists.
        if (requestId == 4001) {
            if (respData == null || respData.getDatas() == null) {
                return;
            }
            final List<BannerImageInfo> items = ((ListObj<BannerImageInfo>) respData.getDatas()).getList();
            if (items != null && items.size() != 0) {
                if (bannerController != null) {
                    banner.setVisibility(View.VISIBLE);
                    bannerController.setItems(items);
                    bannerController.setupBanner();
                    bannerController.startPlaying();
                }
            }
        } else if (requestId == 4002) {
            // Stops the refresh spinner before the null checks, so it also stops when the reply
            // carries no data.
            showContent();
            refreshLayout.setRefreshing(false);
            if (respData == null || respData.getDatas() == null) {
                scrollView.setVisibility(View.GONE);
                return;
            }
            ArtSchoolRoomResp resp = ((ObjInfo<ArtSchoolRoomResp>) respData.getDatas()).getObj();
            if (resp == null) {
                scrollView.setVisibility(View.GONE);
                return;
            }
            scrollView.setVisibility(View.VISIBLE);
            // Stored before binding because both bindNavigateIcons and onClick read this field.
            navigateList = resp.getNavigateList();
            bindNavigateIcons();
            bindRecommendList(resp.getRecommendList());
            bindCourseList(resp.getCourseList());
            bindAudioList(resp.getAudioList());
            bindVcloudList(resp.getVcloudList());
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public String getPageName() {
        return "";
    }

}
