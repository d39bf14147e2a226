/*
 * Runs a study-abroad home screen: a banner in a collapsing app bar, a swipe-to-refresh wrapper,
 * and a ViewPager of tabs. initData first shows a single placeholder recommend tab, then loads
 * cache 1021 and requests the index under code 4002. The index reply shows the banners, keeps
 * infoList and consultBanners, and only then leads to the school-type request under code 4001, so
 * the recommend fragment built in bindSchoolTypeTabs receives both lists. That type reply rebuilds
 * the tabs and attaches an app-bar listener that disables pull-to-refresh once the bar is fully
 * collapsed and enables it again at full expansion. Pulling to refresh restarts the chain from the
 * index request.
 */
package cn.seltenix.app.act.school;

import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.adapter.FragmentViewPageAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.info.InfoListFragment;
import cn.seltenix.app.fragment.studyabroad.MySubscribeCollagesFragment;
import cn.seltenix.app.fragment.studyabroad.StudyAbroadInfoFragment;
import cn.seltenix.app.fragment.studyabroad.StudyAbroadRecommendFragment;
import cn.seltenix.app.listener.LoadCallback;
import cn.seltenix.app.model.BannerImageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.info.InfoTypeItem;
import cn.seltenix.app.model.school.CollageTypeItem;
import cn.seltenix.app.model.school.StudyAbroadIndexResp;
import cn.seltenix.app.model.school.StudyAbroadSchTypeListResp;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.TabLayoutUtils;
import cn.seltenix.app.widget.YXSwipeRefreshLayout;
import cn.seltenix.app.widget.BannerController;
import cn.seltenix.app.widget.banner.YXBanner;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.ActivityLauncher;

public class StudyAbroadIndexV2Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private AppBarLayout appBarLayout;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private FragmentViewPageAdapter pagerAdapter = null;
    private YXSwipeRefreshLayout swipeRefreshLayout;
    private View callLayout;

    private YXBanner banner;
    private BannerController<BannerImageInfo> bannerController;
    private List<InfoListItem> infoList; // 热点资讯内容
    private List<BannerImageInfo> consultBanners; // 留学咨询轮播图

    /**
     * Read from a dimension in initViews and used as the bottom margin that keeps the pager clear
     * of callLayout on every page but the first.
     */
    private int callLayoutHeight = 0;

    /**
     * Kept so bindAppBarOffset can detach the previous listener before adding a new one.
     */
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener;

    @Override
    public String getPageTitle() {
        return "留学精选";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_study_abroad_index_v2);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerController != null) {
            bannerController.resume();
        }
        BaoMingApp app = (BaoMingApp) getApplication();
        // Only when the app reports this activity class in its stack and an adapter exists is the
        // current page's host fragment cleared; before setupTabs runs, pagerAdapter is null and
        // the method returns.
        if (app.isActivityInStack(getClass())) {
            if (pagerAdapter == null) {
                return;
            }
            BaseFragment targetFragment = pagerAdapter.getPrimaryFragment();
            targetFragment.setHostFragment(null);
        }
    }

    @Override
    public void initViews() {
        callLayoutHeight = (int) (getBaseContext().getResources().getDimension(R.dimen.collage_sch_call_layout_h));
        swipeRefreshLayout = (YXSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(AppContext.getColor(R.color.theme_color));
        // Refresh stays enabled from here until the app-bar listener, bound after the first type
        // reply, starts toggling it.
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(this);

        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        callLayout = findViewById(R.id.callLayout);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the subscribe tab after bindSchoolTypeTabs, or the lone placeholder
                // before it; there the call bar is hidden and the margin dropped, while other
                // pages show it and reserve its height under the refresh layout.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) swipeRefreshLayout.getLayoutParams();
                if (position == 0) {
                    layoutParams.bottomMargin = 0;
                    callLayout.setVisibility(View.GONE);
                } else {
                    layoutParams.bottomMargin = callLayoutHeight;
                    callLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        TextView rightView = (TextView) findViewById(R.id.rightView);
        rightView.setText("咨询记录");

        LinearLayoutManager layoutManager = new LinearLayoutManager(AppContext.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        banner = (YXBanner) findViewById(R.id.banner);
        bannerController = new BannerController<>(banner, "study_abroad_index_banner");

        View coordinatorLayout = findViewById(R.id.coordinatorLayout);
        // Screen height minus the bottom nav and line heights, for example 1920 - 150 - 2 = 1768
        // px, set as a fresh full-width LayoutParams.
        int height = (int) (AppContext.getScreenHeight() - DensityUtils.getDimen(R.dimen.bottom_nav_height) - DensityUtils.getDimen(R.dimen.line_height));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        coordinatorLayout.setLayoutParams(layoutParams);
    }

    /**
     * 根据AppBar的偏移启用或禁用下拉刷新
     */
    private void bindAppBarOffset() {
        // totalScrollRange is captured on the first callback. verticalOffset runs from 0
        // (expanded) down to -totalScrollRange (collapsed). With range 400: offset -400 disables
        // refresh and sets the flag, -300 keeps it disabled and clears the flag, and only 0
        // enables it again, also straight after -400. Between those points, with the flag clear
        // and a nonzero offset, the state is left as it is.
        if (offsetChangedListener != null) {
            // This runs on every type reply, including after each refresh, so the old listener is
            // removed first; otherwise several listeners would each toggle the refresh layout.
            appBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
        }
        // Each new listener starts with its own flags, so the scroll range is read again after the
        // tabs are rebuilt.
        offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            boolean wasCollapsed = false;
            int totalScrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The -1 value marks a range not yet read; that first callback also forces refresh
                // on before the offset checks run.
                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                    swipeRefreshLayout.setEnabled(true);
                }
                if (totalScrollRange + verticalOffset == 0) {//banner完全滑出阈值
                    swipeRefreshLayout.setEnabled(false);
                    wasCollapsed = true;
                } else if (wasCollapsed) {//banner已滑出阈值
                    swipeRefreshLayout.setEnabled(verticalOffset == 0);
                    wasCollapsed = false;
                } else if (verticalOffset == 0) {//banner在阈值内
                    swipeRefreshLayout.setEnabled(true);
                }
            }
        };
        appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
    }

    @Override
    public void initData() {
        setupTabs();

        // 请求留学精选首页
        Type indexType = new TypeToken<RespDataBase<StudyAbroadIndexResp>>() {
        }.getType();
        // The callback requests the index whether or not a cache entry was found, so a network
        // reply always follows.
        loadCache(1021, indexType, 4002, new LoadCallback() {
            @Override
            public void onLoaded(boolean hasCacheData) {
                requestStudyAbroadIndex();
            }
        });
    }

    /**
     * 请求留学精选首页
     */
    private void requestStudyAbroadIndex() {
        Type type = new TypeToken<RespDataBase<StudyAbroadIndexResp>>() {
        }.getType();

        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("infoCategoryID", "6");
        // Province and city are sent only when the value under loc_provice is non-empty; the
        // loc_city value is then sent as read, even if blank.
        String city = AppPrefs.getStringPref(AppContext.getContext(), "loc_provice");
        if (city != null && city.length() > 0) {
            String district = AppPrefs.getStringPref(AppContext.getContext(), "loc_city");
            paramMap.put("province", city);
            paramMap.put("city", district);
        }

        sendRequest(false, ReqApi.InfoApi.STUDYABROADINDEX, paramMap, type, 4002);
    }

    /**
     * 读取留学项目的类别
     */
    private void requestSchoolTypes() {
        Type type = new TypeToken<RespDataBase<StudyAbroadSchTypeListResp>>() {
        }.getType();
        HashMap<String, Object> paramMap = new HashMap<>();
        sendRequest(false, ReqApi.SchoolApi.STUDY_ABROAD_TYPE_LIST, paramMap, type, 4001);
    }

    @Override
    public void onResponse(RespDataBase rsp, boolean cacheData, int requestCode) {
        if (requestCode == 4002) {
            // Even with no data the type request goes out so the tabs still get built, and the
            // refresh spinner is cleared.
            if (rsp == null || rsp.getDatas() == null) {
                swipeRefreshLayout.setRefreshing(false);
                requestSchoolTypes();
                return;
            }

            List<BannerImageInfo> bannerImageInfos = ((StudyAbroadIndexResp) rsp.getDatas()).getAboardBanner();
            // A reply without a banner list returns here, before infoList is stored. Tabs are
            // still requested and the refresh indicator is cleared.
            if (bannerImageInfos == null) {
                swipeRefreshLayout.setRefreshing(false);
                requestSchoolTypes();
                return;
            }

            PageInfo<InfoListItem> page = ((StudyAbroadIndexResp) rsp.getDatas()).getPage();
            // Without page data infoList keeps its earlier value, which the recommend tab then
            // receives.
            if (page != null) {
                infoList = page.getDataList();
            }

            // Stored for bindSchoolTypeTabs and passed to the recommend fragment as it is, null
            // included.
            consultBanners = ((StudyAbroadIndexResp) rsp.getDatas()).getConsultBanner();

            if (bannerController != null) {
                bannerController.setImages(bannerImageInfos).show();
                bannerController.start();
            }

            // A network reply (cacheData false) first loads tab cache 1023 and requests types in
            // the callback; a cached reply requests types directly.
            if (!cacheData) {
                Type type = new TypeToken<RespDataBase<StudyAbroadSchTypeListResp>>() {
                }.getType();
                loadCache(1023, type, 4001, new LoadCallback() { // 缓存离线tab
                    @Override
                    public void onLoaded(boolean hasCacheData) {
                        requestSchoolTypes();
                    }
                });
            } else {
                requestSchoolTypes(); // 请求留学分类tab
            }

            swipeRefreshLayout.setRefreshing(false);
            return;
        } else if (requestCode == 4001) {
            // The cast matches the StudyAbroadSchTypeListResp type token used for code 4001 in
            // both requestSchoolTypes and the cache 1023 load.
            bindSchoolTypeTabs((StudyAbroadSchTypeListResp) rsp.getDatas());

            // The app-bar listener is attached only after real tabs are bound; until then refresh
            // stays enabled as set in initViews.
            bindAppBarOffset();
        }
    }

    @Override
    public int getCacheId(String url, RespDataBase rsp, int requestCode) {
        // Returns 0 for every url and request code, for index and type replies alike.
        return 0;
    }

    /**
     * 设置推荐Tab
     */
    private void setupTabs() {
        // One placeholder 推荐 tab fills the pager while the index and type requests are pending;
        // bindSchoolTypeTabs later replaces it.
        List<BaseFragment> fragments = new ArrayList<>();
        List<String> pageTitles = new ArrayList<>();

        InfoTypeItem typeItem = new InfoTypeItem();
        typeItem.setInfoCategoryName("推荐");
        InfoListFragment infoListFragment = InfoListFragment.newInstance(typeItem);
        infoListFragment.setPlaceholder(true);
        fragments.add(infoListFragment);
        pageTitles.add("推荐");
        tabLayout.addTab(tabLayout.newTab());

        // An existing adapter is reused and given the new fragments, so setupTabs and
        // bindSchoolTypeTabs share one adapter.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentViewPageAdapter(getSupportFragmentManager(), fragments);
        } else {
            pagerAdapter.setFragments(fragments);
        }
        pagerAdapter.setPageTitles(pageTitles);
        viewPager.setAdapter(pagerAdapter);

        setupTabTitles(pageTitles);
    }

    /**
     * 设置留学分类的tab
     *
     * @param schTypeListResp
     */
    private void bindSchoolTypeTabs(StudyAbroadSchTypeListResp schTypeListResp) {

        List<BaseFragment> fragments = new ArrayList<>();
        List<String> pageTitles = new ArrayList<>();

        // Server types may be null; an empty list still yields the two fixed tabs.
        List<CollageTypeItem> typeItems = schTypeListResp.getStudyTypeList();
        if (typeItems == null) {
            typeItems = new ArrayList<>();
        }

        // The ids -2 and -1 are matched in the loop below to pick the subscribe and recommend
        // fragments. Example: server [A, B] becomes [订阅, 推荐, A, B].
        CollageTypeItem subscribeTabItem = new CollageTypeItem();
        subscribeTabItem.setTypeID(-2L);
        subscribeTabItem.setTypeName("订阅");
        typeItems.add(0, subscribeTabItem); // 在首部插入订阅

        CollageTypeItem recommendTabItem = new CollageTypeItem();
        recommendTabItem.setTypeID(-1L);
        recommendTabItem.setTypeName("推荐");
        typeItems.add(1, recommendTabItem); // 在第二位插入推荐

        // Old tabs are cleared before rebuilding; setupTabTitles then ties the tabs to the new
        // adapter.
        tabLayout.removeAllTabs();
        for (CollageTypeItem typeItem : typeItems) {
            // Null entries are skipped for both titles and fragments, so the two lists keep the
            // same length and order.
            if (typeItem == null) {
                continue;
            }
            Long tid = typeItem.getTypeID();
            pageTitles.add(typeItem.getTypeName());
            tabLayout.addTab(tabLayout.newTab());
            if (tid == -2) { // 订阅
                fragments.add(MySubscribeCollagesFragment.newInstance());
            } else if (tid == -1) { // 推荐
                // The recommend tab gets the type reply's page plus infoList and consultBanners
                // saved by the earlier index reply.
                fragments.add(StudyAbroadRecommendFragment.newInstance(schTypeListResp.getPage(), infoList, consultBanners));
            } else {
                fragments.add(StudyAbroadInfoFragment.newInstance(typeItem));
            }
        }

        if (pagerAdapter == null) {
            pagerAdapter = new FragmentViewPageAdapter(getSupportFragmentManager(), fragments);
        } else {
            pagerAdapter.setFragments(fragments);
        }
        pagerAdapter.setPageTitles(pageTitles);
        viewPager.setAdapter(pagerAdapter);
        // Index 1 is the recommend tab, so the pager opens there rather than on subscribe.
        viewPager.setCurrentItem(1);

        setupTabTitles(pageTitles);
    }

    private void setupTabTitles(List<String> pageTitles) {
        if (tabLayout == null || viewPager == null) {
            return;
        }
        TabLayoutUtils.setIndicatorMargin(tabLayout, 10, 0);
        // setupWithViewPager fills the tabs from the adapter, then each tab gets its title by
        // index, so pageTitles needs one entry per fragment.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setText(pageTitles.get(i));
        }
    }


    @Override
    public void onRefresh() {
        // Only the index is re-requested; its reply requests the types again, which rebuilds the
        // tabs and rebinds the app-bar listener.
        requestStudyAbroadIndex();
    }

    @Override
    public boolean onClick(View view) {
        if (super.onClick(view)) {
            return true;
        }

        int viewID = view.getId();
        // Both the title-bar text and its layout open the consult record page.
        if (viewID == R.id.rightView || viewID == R.id.right_layout) {
            ActivityLauncher.openUrl(ReqApi.WebApi.CONSULT_RECORD); // 打开咨询记录
            return true;
        } else if (viewID == R.id.loginBtn) { // 登录
            ActivityLauncher.start(LoginActivity.class);
            return true;
        } else if (viewID == R.id.call) { // 拨打咨询电话
            AppContext.callPhone("000-00000000");
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        // Stopped before super.onPause; onResume calls resume() on the same controller.
        if (bannerController != null) {
            bannerController.stop();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (bannerController != null) {
            bannerController.stop();
            // Nulled so later index replies skip the banner through the null check in onResponse.
            bannerController = null;
        }
        super.onDestroy();
    }
}
