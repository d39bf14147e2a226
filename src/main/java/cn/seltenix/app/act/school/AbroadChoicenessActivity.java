/*
 * Runs the abroad-college picks page. initData first shows one placeholder "推荐" tab, then shows
 * cached or fresh index data under request code 4001. A successful 4001 response fills the banner
 * and keeps the info list and consult banners, then loads school types under 4002, from cache or
 * from the network. The 4002 response rebuilds every tab as "订阅", "推荐" and one tab per type, and
 * binds the app-bar listener once. Intent extras set the start tab, the default tab title, the
 * news title and the filter flag, all of which are read when tabs are rebuilt. Banner playback
 * follows pause, resume and destroy, and pull-to-refresh re-requests 4001.
 */
package cn.seltenix.app.act.school;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.groups.GroupsActivity;
import cn.seltenix.app.act.udesk.CustomerServiceHelper;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.adapter.FragmentListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.info.InfoListFragment;
import cn.seltenix.app.studyabroad.CollegeListFragment;
import cn.seltenix.app.studyabroad.HotCollegeFragment;
import cn.seltenix.app.studyabroad.SubscribeCollegeFragment;
import cn.seltenix.app.model.BannerImageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.db.YksCacheKey;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.info.InfoTypeItem;
import cn.seltenix.app.model.school.CollageTypeItem;
import cn.seltenix.app.model.school.StudyAbroadIndexResp;
import cn.seltenix.app.model.school.StudyAbroadSchTypeListResp;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AddressUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DimenUtils;
import cn.seltenix.app.utils.UiHelper;
import cn.seltenix.app.utils.filter.FilterPanel;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.widget.BannerController;
import cn.seltenix.app.widget.YXSwipeRefreshLayout;
import cn.seltenix.app.widget.banner.YXBanner;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 国外院校精选
 */
public class AbroadChoicenessActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Only one banner controller runs at a time. onPause and onDestroy stop it, and onResume and
     * a 4001 response restart it only while it is non-null.
     */
    private AppBarLayout appBarLayout;
    /**
     * Guards against adding a second offset listener, because the 4002 branch of httpReqSuccess
     * runs again on every refresh and after every cache-then-network pair.
     */
    private boolean appBarListenerBound = false;
    YXSwipeRefreshLayout swipeRefreshLayout;

    View callLayout;

    private FragmentListAdapter tabAdapter = null;

    int callLayoutHeight = 0;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private YXBanner banner;
    /**
     * Set to null in onDestroy, so every use checks for null first.
     */
    private BannerController<BannerImageInfo> bannerHelper;

    /**
     * Both lists come from the last 4001 response and are passed into the "推荐" fragment when the
     * 4002 response rebuilds the tabs, so they are only filled if 4001 succeeded first.
     */
    private List<InfoListItem> infoList;
    private List<BannerImageInfo> consultBanners;

    /**
     * The default of 1 points at "推荐", because setupSchoolTypes always puts "订阅" at 0 and "推荐" at
     * 1.
     */
    private int tabIndex = 1;
    private String defaultTabTitle = null;
    private String newsTitle = "国外院校新闻";
    private boolean showFilter = true;

    /**
     * Always sends category "6". Province and city are added only when the province is non-empty,
     * and the city is sent as returned, even when it is null. Request code 4001 maps to cache key
     * 1021 in cacheData.
     */
    final void loadChoicenessInfo() {
        Type type = new AbroadIndexRespToken(this).getType();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("infoCategoryID", "6");

        String addr = AddressUtils.getProvince();
        if (addr != null && addr.length() > 0) {
            String city = AddressUtils.getCity();
            params.put("province", addr);
            params.put("city", city);
        }

        doPost(false, ReqApi.InfoApi.STUDYABROADINDEX, params, type, 4001);
    }


    /**
     * Idempotent: only the first call adds a listener.
     */
    private void     bindAppBarListener() {
        if (appBarListenerBound) {
            return;
        }
        appBarLayout.addOnOffsetChangedListener(new AbroadAppBarOffsetListener(this));
        appBarListenerBound = true;
    }

    /**
     * Gives the pager an adapter with one placeholder "推荐" page before any data arrives.
     * setupSchoolTypes later swaps in the real fragments, reusing the same adapter if it exists.
     */
    private void setupTabs() {
        List<BaseFragment> frags = new ArrayList<BaseFragment>();
        List<String> titles = new ArrayList<String>();
        InfoTypeItem infoType = new InfoTypeItem();
        infoType.setInfoCategoryName("推荐");
        titles.add("推荐");
        tabLayout.addTab(tabLayout.newTab());


        InfoListFragment frag = InfoListFragment.newInstance(infoType);
        frag.setPlaceholder(true);
        frags.add(frag);
        if (this.tabAdapter == null) {
            this.tabAdapter = new FragmentListAdapter(getSupportFragmentManager(), frags);
        } else {
            this.tabAdapter.setFragments(frags);
        }

        this.tabAdapter.setTitles(titles);
        viewPager.setAdapter(this.tabAdapter);
        setupTabTitles(titles);
    }

    /**
     * Sends no parameters. Request code 4002 maps to cache key 1023 in cacheData.
     */
    final void loadSchoolTypes() {
        Type type = new AbroadSchTypeListToken(this).getType();
        HashMap<String, Object> params = new HashMap<>();
        doPost(false, ReqApi.SchoolApi.STUDYSCHOOLLIST, params, type, 4002);
    }


    /**
     * Maps a request code to its cache key: 4001 to 1021 and 4002 to 1023. Any other code gets
     * null. initData and httpReqSuccess read the same keys back through showViewWithCache.
     */
    @Override
    public YksCacheKey cacheData(Map<String, Object> params, int reqCode) {
        if (reqCode == 4001) {
            return  new YksCacheKey(1021);
        } else if (reqCode == 4002) {
            return  new YksCacheKey(1023);
        }

        return null;
    }

    @Override
    public String getPageName() {
        // A non-null "title" extra wins even when it is empty. As a side effect, a non-empty
        // "newsTitle" extra overwrites newsTitle.
        Intent intent = this.getIntent();
        if (intent != null) {
            String topTitle = intent.getStringExtra("title");
            String newsTitleExtra = intent.getStringExtra("newsTitle");
            if (!TextUtils.isEmpty(newsTitleExtra)) {
                this.newsTitle = newsTitleExtra;
            }
            if (topTitle != null) {
                return topTitle;
            }
        }

        return "国外院校精选";
    }

    @Override
    public void httpReqSuccess(RespDataBase respData, boolean showLoadDlg, int reqCode) {
        if (reqCode == 4001) {
            // Both early returns keep the previous infoList and consultBanners.
            swipeRefreshLayout.setRefreshing(false);
            if (respData == null || respData.getDatas() == null) {
                return;
            }
            // A missing abroad-banner list aborts the whole update, so infoList, consultBanners
            // and the school types stay as they were.
            List<BannerImageInfo> bannerImgList = ((StudyAbroadIndexResp) respData.getDatas()).getAboardBanner();
            if (bannerImgList == null) {
                return;
            }

            PageInfo<InfoListItem> pageInfo = ((StudyAbroadIndexResp) respData.getDatas()).getPage();
            // When the page is missing, infoList keeps its old value. consultBanners is always
            // overwritten, even with null.
            if (pageInfo != null) {
                this.infoList = pageInfo.getDataList();
            }
            this.consultBanners = ((StudyAbroadIndexResp) respData.getDatas()).getConsultBanner();

            // The items must be set and the banner built before playback starts.
            if (this.bannerHelper != null) {
                this.bannerHelper.setItems(bannerImgList);
                this.bannerHelper.setupBanner();
                this.bannerHelper.startPlaying();
            }

            // When the flag is false, cached school types are shown under key 1023 and request
            // code 4002, with a reload callback. When it is true, they are requested directly from
            // the network.
            if (!showLoadDlg) {
                Type type = new AbroadSchTypeListRespToken(this).getType();
                showViewWithCache(false, 1023, type, 4002, new AbroadReloadCallback(this));
            } else {
                loadSchoolTypes();
            }

            // The refresh spinner is stopped again once the banner and the school-type load have
            // been handled.
            swipeRefreshLayout.setRefreshing(false);
        } else if (reqCode == 4002) {
            // Rebuilds all tabs from the type list first, then binds the app-bar listener, which
            // after the first time does nothing.
            StudyAbroadSchTypeListResp typeListResp = (StudyAbroadSchTypeListResp) respData.getDatas();
            setupSchoolTypes(typeListResp);
            bindAppBarListener();
        }
    }

    @Override
    public void initData() {
        // The placeholder tab must exist before the cached index data arrives and triggers the
        // real tab rebuild.
        this.setupTabs();

        Type type = new AbroadChoicenessIndexToken(this).getType();
        // Cache key 1021 with request code 4001 matches the mapping in cacheData.
        showViewWithCache(false, 1021, type, 4001, new AbroadRefreshCallback(this));
    }

    @Override
    public void initViews() {
        callLayoutHeight = (int) getBaseContext().getResources().getDimension(R.dimen.collage_sch_call_layout_h);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(DeviceUtils.getColor(R.color.common_theme_color));
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(this);


        appBarLayout = findViewById(R.id.appBarLayout);
        callLayout = findViewById(R.id.callLayout);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = (ViewPager) this.findViewById(R.id.viewPager);
        // Clearing first keeps repeated setup from stacking listeners. setupSchoolTypes later
        // replaces this one with a listener that knows the tab titles.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new AbroadPageChangeListener(this));
        TextView rightView = (TextView) findViewById(R.id.rightView);
        rightView.setText("咨询记录");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        this.banner = findViewById(R.id.banner);
        this.bannerHelper = new BannerController<>(this.banner, "app_lx_banner_onclick");
        View coordinatorLayout = findViewById(R.id.coordinatorLayout);
        // Height is the screen height minus the bottom-nav height and one line height; for
        // example, 1920 - 150 - 2 = 1768 px.
        int hh = (int) (DeviceUtils.getScreenHeight() - DimenUtils.getDimension(R.dimen.bottom_nav_height) - DimenUtils.getDimension(R.dimen.line_height));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hh);
        coordinatorLayout.setLayoutParams(params);
    }

    @Override
    public boolean onClick(View v) {
        // The base class gets the first chance to handle the click.
        if (super.onClick(v)) {
            return true;
        }
        int id = v.getId();
        if (id == R.id.rightView || id == R.id.right_layout) {
            // 记录历史
            AnalyticsHelper.trackEvent("app_abroad_choiceness_onclick", "资讯记录");
            ActivityLauncher.openUrl(ReqApi.WebApi.CALLRECORD);
            return true;
        } else if (id == R.id.loginBtn) {
            // 登录
            AnalyticsHelper.trackEvent("app_abroad_choiceness_onclick", "登录");
            ActivityLauncher.startActivity(LoginActivity.class);
            return true;
        } else if (id == R.id.collegeExchange) {
            // 院校交流
            AnalyticsHelper.trackEvent("app_abroad_choiceness_onclick", "院校交流");

            Intent intent = new Intent(this, GroupsActivity.class);
            intent.putExtra("typeName", "国外院校");

            ActivityLauncher.startActivity(intent);

            return true;
        } else if (id == R.id.call) {
            // 联系我们
            AnalyticsHelper.trackEvent("app_abroad_choiceness_onclick", "联系我们");

            DeviceUtils.dialPhone("0000-00000000");
            return true;
        } else if (id == R.id.keFuImg) {
            // 客服
            AnalyticsHelper.trackEvent("app_abroad_choiceness_onclick", "国外院校精选-客服");

            CustomerServiceHelper.openCustomerService("144801", null, "2", "国外院校精选");
            return true;
        }
        else if (this.tabAdapter != null) {
            // 需要处理tab列表
            BaseFragment frag = this.tabAdapter.getPrimaryItem();
            if (frag != null) {
                frag.onClick(v);
            }
            return true;
        }


        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_abroad_choiceness);
        // Reads the same extras as onNewIntent, so the tab index, default tab title, news title
        // and filter flag are set from the launching intent.
        this.readIntentExtras(this.getIntent());
    }

    @Override
    protected void onDestroy() {
        // Stops playback, then clears the field so that later onResume calls and late 4001
        // responses skip the banner.
        if (this.bannerHelper != null) {
            this.bannerHelper.stopPlaying();
            this.bannerHelper = null;
        }

        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only updates the fields. The tabs pick the new values up the next time setupSchoolTypes
        // runs, for example when onResume calls initData.
        this.readIntentExtras(intent);
    }

    @Override
    protected void onPause() {
        if (this.bannerHelper != null) {
            this.bannerHelper.stopPlaying();
        }
        super.onPause();
    }

    @Override
    public void onRefresh() {
        this.loadChoicenessInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.bannerHelper != null) {
            this.bannerHelper.startPlaying();
        }
        // The whole page is reloaded only when the application's unregisterClass returns true for
        // this class.
        if (((BaoMingApp) getApplication()).unregisterClass(AbroadChoicenessActivity.class)) {
            this.initData();
        }
    }

    /**
     * A title is applied only when it is non-blank. A news title is taken only when its trimmed
     * length exceeds one character. showFilter defaults to true. tabIndex defaults to 1 and is
     * clamped to at least 0, and its upper bound is checked in setupSchoolTypes. A blank
     * defaultTabTitle becomes null.
     */
    private void readIntentExtras(Intent intent) {
        if (intent!= null) {

            String topTitle = intent.getStringExtra("title");
            if (topTitle != null && topTitle.trim().length() > 0) {
                this.setTopTitle(topTitle);
            }

            String newsTitleExtra = intent.getStringExtra("newsTitle");
            if (newsTitleExtra != null && newsTitleExtra.trim().length() > 1) {
                this.newsTitle = newsTitleExtra;
            }
            this.showFilter = intent.getBooleanExtra("showFilter", true);

            this.tabIndex = intent.getIntExtra("tabIndex", 1);
            if (this.tabIndex < 0) {
                this.tabIndex = 0;
            }

            this.defaultTabTitle = intent.getStringExtra("defaultTabTitle");
            if (this.defaultTabTitle != null && this.defaultTabTitle.trim().length() == 0) {
                this.defaultTabTitle = null;
            }
        }
    }

    /**
     * Inserts two synthetic types into the list from the response, id -2 "订阅" at 0 and id -1 "推荐"
     * at 1, so server types start at position 2. With a null list, only these two tabs are built.
     */
    private void setupSchoolTypes(StudyAbroadSchTypeListResp typeListResp) {
        List<CollageTypeItem> list = typeListResp.getStudyTypeList();
        if (list == null) {
            list = new ArrayList<>();
        }
        CollageTypeItem type = new CollageTypeItem();
        type.setTypeID(-2L);
        type.setTypeName("订阅");

        list.add(0, type);
        type = new CollageTypeItem();
        type.setTypeID(-1L);
        type.setTypeName("推荐");

        list.add(1, type);
        tabLayout.removeAllTabs();

        // 数据列表
        List<BaseFragment> frags = new ArrayList<BaseFragment>();
        List<String> titles = new ArrayList<String>();
        int idx = 0;
        String countryId = FilterPanel.getCountryId();
        int targetCountryIdx = -1;
        // Null entries are skipped and use no index. A defaultTabTitle match takes priority over
        // the country id, and when several entries match, the last one wins. The country is
        // matched against the type id as text, so "5" matches 5L.
        for (CollageTypeItem type2 : list) {
            if (type2 == null) {
                continue;
            }
            Long typeID = type2.getTypeID();
            String typeName = type2.getTypeName();
            if (this.defaultTabTitle != null) { // 以传入的为主
                if (typeName.equals(this.defaultTabTitle)) {
                    targetCountryIdx = idx;
                }
            } else if (countryId != null && countryId.equals("" + typeID)) {
                targetCountryIdx = idx;
            }
            idx++;

            titles.add(typeName);
            tabLayout.addTab(tabLayout.newTab());

            // The ids -2 and -1 select the subscribe and recommend fragments. Every other id gets
            // a list fragment for its own type.
            if (typeID == -2L) {
                SubscribeCollegeFragment fragment = SubscribeCollegeFragment.newInstance();
                frags.add(fragment);
            } else if (typeID == -1L) {
                // Combines the type response's page with infoList and consultBanners kept from the
                // 4001 response.
                HotCollegeFragment fragment = HotCollegeFragment.newInstance(typeListResp.getPage(), this.infoList, this.consultBanners, this.newsTitle, this.showFilter);
                frags.add(fragment);
            } else {
                CollegeListFragment fragment = CollegeListFragment.newInstance(type2, this.showFilter);
                frags.add(fragment);
            }

        }

        if (this.tabAdapter == null) {
            this.tabAdapter = new FragmentListAdapter(getSupportFragmentManager(), frags);
        } else {
            this.tabAdapter.setFragments(frags);
        }

        this.tabAdapter.setTitles(titles);
        viewPager.setAdapter(this.tabAdapter);
        // 定位到指定页
        if (targetCountryIdx != -1) {
            this.tabIndex = targetCountryIdx;
        }

        if (this.tabIndex >= titles.size()) {
            this.tabIndex = 0;
        }
        this.viewPager.setCurrentItem(this.tabIndex);
        viewPager.clearOnPageChangeListeners();
        // Replaces the listener again so the new one has the current titles.
        viewPager.addOnPageChangeListener(new AbroadChoicenessPageListener(this, titles));
        this.setupTabTitles(titles);
    }

    /**
     * setupWithViewPager repopulates the tabs from the adapter, and each tab's text is then set
     * from titles by position. This relies on the tab count equalling titles.size().
     */
    private void setupTabTitles(List<String> titles) {
        if (tabLayout == null || viewPager == null) {
            return;
        }

        UiHelper.scrollTabLater(this.tabLayout, 10, 0);

        this.tabLayout.setupWithViewPager(viewPager);

        // 设置tab
        int size = this.tabLayout.getTabCount();
        for (int i = 0; i < size; i++) {
            this.tabLayout.getTabAt(i).setText(titles.get(i));
        }
    }

}
