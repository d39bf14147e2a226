/*
 * Builds the home screen. onCreateView inflates the layout, finds and wires the views, and sends
 * two requests: type 4001 for index data and type 4002 for recommendations. httpReqSuccess
 * branches on that type. A 4001 response fills the rotating search hint, the banner, the shortcut
 * grid and the category tabs. A 4002 response fills the quick-access icon and the recommendation
 * block, then scrolls the block to the top after a delay. Category tabs and ViewPager pages are
 * always rebuilt together, so tab positions match the categories field. onBeforeLoad refreshes
 * badges and the hint each time the page is shown, and can trigger a full refresh.
 */
package cn.seltenix.app.fragment.index;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.adapter.AccessAdapter;
import cn.seltenix.app.adapter.FragmentViewStatePageAdapter;
import cn.seltenix.app.act.other.ScanActivity;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.info.InfoListFragment;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.BannerImageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.model.db.YksCacheKey;
import cn.seltenix.app.model.index.AccessInfo;
import cn.seltenix.app.model.index.IndexRecInfo;
import cn.seltenix.app.model.index.IndexRecommendResp;
import cn.seltenix.app.model.index.IndexV4Resp;
import cn.seltenix.app.model.index.QuickAccessInfo;
import cn.seltenix.app.model.index.SearchInfo;
import cn.seltenix.app.model.info.InfoTypeItem;
import cn.seltenix.app.model.wishfill.WishFillUserUseCountInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AddressUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.DimenUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.IndexViewBuilder;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.RegionCodes;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.UiHelper;
import cn.seltenix.app.utils.UnreadBadgeHelper;
import cn.seltenix.app.utils.UniversityCertHelper;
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

import permissions.dispatcher.PermissionRequest;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

public class IndexFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    YXSwipeRefreshLayout swipeRefresh;
    LinearLayout topBannerLayout;
    private BannerController<BannerImageInfo> bannerHelper;
    private AppBarLayout appBarLayout;
    private AppBarScrollListener appBarOffsetListener;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private RecyclerView accessRecyclerView;
    /**
     * Replaced on each successful 4001 response; may be null or empty, in which case
     * cycleSearchWord shows the default hint.
     */
    List<SearchInfo> searchList;
    /**
     * Index of the search word now displayed. It starts at -1 so that the first cycleSearchWord
     * call shows element 0.
     */
    int searchIndex = -1;
    private TextView searchText;
    private ImageView msgImage;
    private TextView redDot;
    private ImageView quickAccessImage;
    private View divider;

    private LinearLayout recommendLayout;
    private NestedScrollView nestedScrollView;
    /**
     * Created once, then reused through setFragments on every rebuild, so the ViewPager keeps a
     * single adapter instance.
     */
    private FragmentViewStatePageAdapter pagerAdapter = null;

    /**
     * After setupCategoryTabs this holds only the categories that got a tab, in tab order.
     */
    List<InfoTypeItem> categories;
    /**
     * When non-null, setupCategoryTabs reselects the tab whose id and name both equal this item's.
     * Both of its fields must be non-null, because equals is called on them.
     */
    InfoTypeItem selectedCategory = null;

    /**
     * Set by onRefresh and passed as the first argument of both requestData calls.
     */
    boolean refreshing = false;

    /**
     * Needs viewPager, so it runs in initViews only after the views have been found.
     */
    private void bindClickListeners() {
        FragmentActivity activity = getActivity();
        findView(R.id.modifyCategoryLayout).setOnClickListener(new InfoCategoryClickListener(this, activity));
        findView(R.id.scanLayout).setOnClickListener(new ScanClickListener(this));
        findView(R.id.searchRootLayout).setOnClickListener(new SearchClickListener(this));
        findView(R.id.msgLayout).setOnClickListener(new MessageClickListener(this));
        // Clearing first means repeated calls cannot stack InfoTypePageListener instances.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new InfoTypePageListener(this));
    }

    /**
     * Runs from initViews and again after each failed 4002 request. Each call replaces the
     * previous listener.
     */
    final void addAppBarOffsetListener() {
        // appBarLayout is only assigned in initViews, so an earlier call is a no-op.
        if (appBarLayout == null) return;
        if (appBarOffsetListener != null) {
            appBarLayout.removeOnOffsetChangedListener(appBarOffsetListener);
        }
        appBarOffsetListener = new AppBarScrollListener(this);
        appBarLayout.addOnOffsetChangedListener(appBarOffsetListener);
    }

    /**
     * Sends the index request and then the recommendation request. cacheData maps these request
     * types back to the cache keys given here (4001 to 1004, 4002 to 1024), so both places must
     * change together.
     */
    private void requestIndexData() {
        UniversityCertHelper.openPendingInfo();
        Type indexType = new IndexV4ObjTypeToken(this).getType();
        requestData(
                refreshing, 1004, indexType, 4001, new IndexFallbackCallback(this, indexType));
        Type recommendType = new RecommendRespTypeToken(this).getType();
        requestData(
                refreshing, 1024, recommendType, 4002, new FinishRefreshCallback(this));
    }

    /**
     * Builds a single placeholder recommend tab, backed by an InfoListFragment marked as a
     * placeholder, so the pager is not empty before the 4001 data arrives. setupCategoryTabs
     * replaces it once categories come back.
     */
    private void setupTabs() {
        List<BaseFragment> fragList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        InfoTypeItem infoType = new InfoTypeItem();
        infoType.setInfoCategoryName("推荐");
        titleList.add("推荐");

        tabLayout.addTab(tabLayout.newTab());
        InfoListFragment fragment = InfoListFragment.newInstance(infoType);
        fragment.setPlaceholder(true);
        fragList.add(fragment);

        // The first call creates the adapter; later calls only swap its fragment list.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentViewStatePageAdapter(getChildFragmentManager(), fragList);
        } else {
            pagerAdapter.setFragments(fragList);
        }
        pagerAdapter.setPageTitles(titleList);
        viewPager.setAdapter(pagerAdapter);
        setupTabTitles(titleList);
    }

    /**
     * Finds the views that showRecommendList, inflateLazyView and the 4002 branch of
     * httpReqSuccess show, hide or scroll.
     */
    private void initRecommendViews() {
        nestedScrollView = (NestedScrollView) findView(R.id.nestedScrollView);
        nestedScrollView.setSmoothScrollingEnabled(false);
        divider = findView(R.id.line);
        recommendLayout = (LinearLayout) findView(R.id.recommendLayout);
    }

    /**
     * Every view lookup here must come before setupTabs, bindClickListeners and
     * addAppBarOffsetListener, which all use these fields.
     */
    private void initViews() {
        topBannerLayout = (LinearLayout) this.findView(R.id.topBlannerLayout);
        swipeRefresh = (YXSwipeRefreshLayout) this.findView(R.id.swipeRefreshLayout);
        swipeRefresh.setColorSchemeColors(DeviceUtils.getColor(R.color.common_theme_color));
        swipeRefresh.setEnabled(true);
        swipeRefresh.setOnRefreshListener(this);

        tabLayout = (TabLayout) findView(R.id.tabLayout);
        viewPager = (ViewPager) findView(R.id.viewPager);

        YXBanner banner = (YXBanner) this.findView(R.id.banner);
        this.bannerHelper = new BannerController<>(banner, "app_index_banner_onclick");
        this.accessRecyclerView = (RecyclerView) this.findView(R.id.recommendAccessRecyclerView);
        appBarLayout = (AppBarLayout) this.findView(R.id.appBarLayout);

        searchText = (TextView) this.findView(R.id.search);
        msgImage = (ImageView) this.findView(R.id.msgImg);
        redDot = (TextView) this.findView(R.id.redView);
        quickAccessImage = (ImageView) this.findView(R.id.quickAccessImg);

        initRecommendViews();

        View coordinatorLayout = findView(R.id.coordinatorLayout);
        // The content height is the screen height minus the bottom navigation bar and a divider
        // line, with the cast truncating any fraction. For example, 1920 - 150.0 - 1.5 = 1768.5
        // becomes 1768.
        int contentHeight = (int) (DeviceUtils.getScreenHeight()
                - DimenUtils.getDimension(R.dimen.bottom_nav_height)
                - DimenUtils.getDimension(R.dimen.line_height));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, contentHeight);
        // This fixes the coordinator area to that height at full width.
        coordinatorLayout.setLayoutParams(params);

        this.setupTabs();
        this.bindClickListeners();
        this.addAppBarOffsetListener();
    }

    /**
     * Rebinds the use-count text inside the recommendation block, passing null as the data
     * argument. It does nothing before initRecommendViews has run.
     */
    private void updateWishFillUseCount() {
        if (recommendLayout == null) return;
        TextView numberView = recommendLayout.findViewById(R.id.useCaseNum);
        IndexViewBuilder.bindUseCaseNum(numberView, null);
    }

    /**
     * Called by CameraPermissionHelper once camera access is held or has just been granted.
     */
    public void openScan() {
        ActivityLauncher.launchActivity(ScanActivity.class);
    }

    /**
     * The icon follows login state. It is refreshed on every onResume and onBeforeLoad.
     */
    private void updateMsgIcon() {
        if (msgImage == null) return;
        if (!ActivityLauncher.getApp().isLoggedIn()) {
            msgImage.setImageResource(R.mipmap.ic_login_user_index);
        } else {
            msgImage.setImageResource(R.mipmap.ic_msg_trans);
        }
    }

    /**
     * Shown by CameraPermissionHelper after a plain denial, and when the rationale dialog is
     * cancelled.
     */
    void onLocationPermissionDenied() {
        DialogUtils.showToast("定位权限申请被拒绝");
    }

    /**
     * Shown by CameraPermissionHelper when a denial leaves no rationale due, meaning the system
     * will not ask again.
     */
    void onLocationPermissionNeverAsk() {
        DialogUtils.showToast("定位权限被关闭，如您需要打开请到设置--应用管理中找到示例应用手动打开");
    }

    /**
     * The first button action calls request.cancel and the second calls request.proceed. For
     * CameraPermissionRequest, that means a denial message or a fresh system prompt with code 18.
     */
    public void showLocationRationale(PermissionRequest request) {
        DialogUtils.showDialog("提示",
                "发帖时获取到您的定位可以展示出来哦",
                "拒绝", "允许", request::cancel, request::proceed);
    }

    /**
     * For example, a total of 3 shows the badge with text "3"; a total of 0 or less hides it
     * completely.
     */
    public void updateRedDot() {
        if (redDot == null) return;
        int total = UnreadBadgeHelper.getUnreadTotal();
        if (total > 0) {
            redDot.setVisibility(View.VISIBLE);
            redDot.setText("" + total);
        } else {
            redDot.setVisibility(View.GONE);
        }
    }

    /**
     * Advances the hint by one word on each call and wraps at the end. With 3 words and
     * searchIndex 2, the test 3 >= 3 is true, so word 0 is shown and the index resets to 0. If a
     * refresh shortens the list below the stored index, the same test wraps it back to 0.
     */
    private void cycleSearchWord() {
        if (searchList == null || searchList.size() == 0) {
            searchText.setText(getResources().getString(R.string.search_tip));
        } else {
            if (searchIndex + 1 >= searchList.size()) {
                searchText.setText(searchList.get(0).getSearchWord());
                searchIndex = 0;
            } else {
                searchText.setText(searchList.get(searchIndex + 1).getSearchWord());
                searchIndex++;
            }
        }
    }

    @Override
    public YksCacheKey cacheData(Map<String, Object> dataMap, int reqType) {
        if (reqType == 4001) {
            return new YksCacheKey(1004);
        } else if (reqType == 4002) {
            return new YksCacheKey(1024);
        }
        return null;
    }

    @Override
    public boolean httpReqDataError(int reqType, String errCode, String desc) {
        DialogUtils.showToast(desc);
        if (reqType == 4002) {
            this.addAppBarOffsetListener();
        }
        return false;
    }

    @Override
    public boolean httpReqError(int reqType, String desc) {
        DialogUtils.showToast(desc);
        if (reqType == 4002) {
            this.addAppBarOffsetListener();
        }
        return false;
    }

    @Override
    public void httpReqSuccess(RespDataBase resp, boolean isCache, int reqType) {
        if (reqType == 4001) {
            // The spinner stops before the null check, so it also stops when the response is
            // empty.
            swipeRefresh.setRefreshing(false);

            if (resp == null || resp.getDatas() == null || ((ObjInfo) resp.getDatas()).getObj() == null) {
                return;
            }

            // Every field below comes from the same IndexV4Resp; the repeated casts all unwrap
            // that one object.
            this.searchList = ((IndexV4Resp) ((ObjInfo) resp.getDatas()).getObj()).getIndexSearchList();
            this.cycleSearchWord();

            if (this.bannerHelper != null) {
                List<BannerImageInfo> bannerList = ((IndexV4Resp) ((ObjInfo) resp.getDatas()).getObj())
                        .getPictureStoreList();
                BannerController<BannerImageInfo> helper = this.bannerHelper;
                // The banner's items are replaced before setupBanner rebuilds it.
                helper.setItems(bannerList);
                helper.setupBanner();
            }

            showAccessList(((IndexV4Resp) ((ObjInfo) resp.getDatas()).getObj()).getAccessList());

            this.categories = ((IndexV4Resp) ((ObjInfo) resp.getDatas()).getObj()).getInfoCategoryList();
            // setupCategoryTabs overwrites categories again with only the entries it actually
            // shows.
            this.setupCategoryTabs(this.categories);

        } else if (reqType == 4002) {
            // The scroll-to-top is scheduled 500 ms later, whether or not the payload is usable.
            // It is skipped when there is no handler.
            Handler handler = super.getHandler();
            if (handler != null) {
                handler.postDelayed(new InflateLazyViewRunnable(this), 500L);
            }

            Object datas = resp.getDatas();
            // Any payload other than IndexRecommendResp, including null, hides the quick-access
            // icon, the scroll area and the divider.
            if (datas != null && datas instanceof IndexRecommendResp) {
                IndexRecommendResp indexRecommendData = (IndexRecommendResp) datas;
                showQuickAccess(indexRecommendData.getQuickAccess());
                showRecommendList(indexRecommendData.getRecommend(), indexRecommendData.getUserUseCountDO());
            } else {
                quickAccessImage.setVisibility(View.GONE);
                nestedScrollView.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the tabs and pages. When a saved id order exists, categories are reordered to
     * follow it and every category with a negative id is moved to the front; otherwise the order
     * from the server is kept.
     */
    private void setupCategoryTabs(List<InfoTypeItem> categories) {
        if (categories == null) return;

        List<Long> infoTypeIdList = StringUtils.InfoCategoryUtils.getInfoCategoryIds();
        if (!ListUtils.isEmpty(infoTypeIdList)) {
            List<InfoTypeItem> sortedList = new ArrayList<>();
            // Example: saved ids [5, 3] and server ids [-1, 3, 5, 7] give [5, 3] here, then [-1,
            // 5, 3] after the negative-id entries are put first. Id 7 is dropped because it is not
            // in the saved list.
            for (Long typeId : infoTypeIdList) {
                if (typeId == null) continue;
                for (InfoTypeItem categoryItem : categories) {
                    if (categoryItem == null || categoryItem.getInfoCategoryID() == null) continue;
                    if (categoryItem.getInfoCategoryID().equals(typeId)) {
                        sortedList.add(categoryItem);
                    }
                }
            }
            if (!ListUtils.isEmpty(categories)) {
                List<InfoTypeItem> systemList = new ArrayList<>();
                for (InfoTypeItem categoryItem : categories) {
                    if (categoryItem == null || categoryItem.getInfoCategoryID() == null) continue;
                    if (categoryItem.getInfoCategoryID() < 0) {
                        systemList.add(categoryItem);
                    }
                }
                // Negative-id categories go first and keep their order from the server.
                sortedList.addAll(0, systemList);
            }
            categories = sortedList;
        }

        // Old tabs and their select listener are removed, so the previous listener cannot fire
        // with a stale list of categories.
        tabLayout.removeAllTabs();
        tabLayout.clearOnTabSelectedListeners();

        List<BaseFragment> fragList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        List<InfoTypeItem> shown = new ArrayList<>();

        int recommendIndex = 0;
        Integer oldIndex = null;
        int currentIndex = 0;

        for (InfoTypeItem infoType : categories) {
            if (infoType == null) continue;
            Long infoCategoryID = infoType.getInfoCategoryID();
            String infoCategoryName = infoType.getInfoCategoryName();
            // Entries with no id or no name get no tab. That is why positions are tracked in shown
            // rather than in categories.
            if (infoCategoryID == null || infoCategoryName == null) continue;

            titleList.add(infoCategoryName);
            shown.add(infoType);
            tabLayout.addTab(tabLayout.newTab());

            BaseFragment fragment;
            // Only id -2 gets the follow page (IndexCareFragment).
            if (infoCategoryID == -2) {
                fragment = IndexCareFragment.newInstance();
            } else {
                fragment = InfoListFragment.newInstance(infoType);
            }

            fragList.add(fragment);

            // The tab with id -1 named as the recommend tab is the default selection. If no tab
            // matches, the default stays at position 0.
            if (infoCategoryID == -1 && "推荐".equals(infoCategoryName)) {
                recommendIndex = currentIndex;
            }
            // If several tabs match the previous selection, the last one wins.
            if (selectedCategory != null &&
                    selectedCategory.getInfoCategoryID().equals(infoCategoryID) &&
                    selectedCategory.getInfoCategoryName().equals(infoCategoryName)) {
                oldIndex = currentIndex;
            }
            currentIndex++;
        }

        if (pagerAdapter == null) {
            pagerAdapter = new FragmentViewStatePageAdapter(getChildFragmentManager(), fragList);
        } else {
            pagerAdapter.setFragments(fragList);
        }
        pagerAdapter.setPageTitles(titleList);
        viewPager.setAdapter(pagerAdapter);
        // Restoring the previous selection takes priority over jumping to the recommend tab.
        if (oldIndex == null) {
            viewPager.setCurrentItem(recommendIndex);
        } else {
            viewPager.setCurrentItem(oldIndex);
        }
        // Titles are applied after setAdapter, so the tab count matches titleList.
        setupTabTitles(titleList);

        // Both listeners get the shown categories, which match tab and page positions.
        this.categories = shown;
        tabLayout.addOnTabSelectedListener(new InfoTabSelectListener(this, shown));
    }

    /**
     * Run 500 ms after the recommendations (4002) arrive: the home list returns to its top, so
     * the recommendation block just filled comes into view.
     */
    void inflateLazyView() {
        if (nestedScrollView != null) {
            nestedScrollView.scrollTo(0, 0);
        }
    }

    /**
     * Sends the index request as type 4001, so its reply is handled by the same 4001 branch of
     * httpReqSuccess. The province is sent with its administrative suffix stripped, and is left
     * out when it is unknown or empty.
     */
    final void requestIndexV4() {
        Map<String, Object> reqMap = new HashMap<>();
        String province = AddressUtils.getProvince();
        if (province != null && province.length() > 0) {
            province = RegionCodes.stripAdminSuffix(province);
            reqMap.put("province", province);
        }
        Type respType = new IndexV4TypeToken(this).getType();
        this.requestAsyncWithProgress(
                false,
                ReqApi.IndexApi.QUERYINDEX,
                reqMap,
                respType,
                4001);
    }

    /**
     * Sends the recommendation request as type 4002. Unlike requestIndexV4, the province is sent
     * unchanged; province and city are each included only when non-empty.
     */
    final void requestRecommend() {
        Type type = new IndexRecommendTypeToken(this).getType();
        Map<String, Object> dataMap = new HashMap<>();

        String province = AddressUtils.getProvince();
        if (!TextUtils.isEmpty(province)) {
            dataMap.put("province", province);
        }

        String city = AddressUtils.getCity();
        if (!TextUtils.isEmpty(city)) {
            dataMap.put("city", city);
        }

        this.requestAsyncWithProgress(
                false,
                ReqApi.IndexApi.RECOMMENDV190617,
                dataMap,
                type,
                4002
        );
    }

    /**
     * setupWithViewPager rebuilds the tabs from the adapter, so titles are set afterwards.
     * titleList needs at least one entry per tab, because tab i takes titleList.get(i).
     */
    private void setupTabTitles(List<String> titleList) {
        if (tabLayout == null || viewPager == null) return;
        UiHelper.scrollTabLater(tabLayout, 10, 0);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); ++i) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setText(titleList.get(i));
        }
    }

    /**
     * Each business type gets its own section: 1 admission, 2 agents, 3 courses, 4 abroad, 5
     * questions, 6 academys, 7 probAgents; any other type is skipped. Lists over the size cap (3,
     * or 2 for courses) are skipped, not cut short, so 4 agents produce no section.
     */
    private void showRecommendList(List<IndexRecInfo> recList, WishFillUserUseCountInfo useCountInfo) {
        if (ListUtils.isEmpty(recList)) {
            nestedScrollView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            nestedScrollView.setVisibility(View.VISIBLE);
            // Clearing first stops repeated responses from stacking duplicate sections.
            recommendLayout.removeAllViews();

            for (IndexRecInfo recInfo : recList) {
                Integer businessType = recInfo.getBusinessType();
                if (businessType == null) continue;
                if (businessType == 1) {
                    if (recInfo.getAdmission() == null) continue;
                    // An admission entry without its own total borrows the totals from
                    // useCountInfo, and this changes recInfo in place.
                    if (recInfo.getAdmission().getTotalNum() == null && useCountInfo != null) {
                        recInfo.getAdmission().setTotalNum(useCountInfo.getTotalNum());
                        recInfo.getAdmission().setAddNum(useCountInfo.getAddNum());
                    }
                    IndexViewBuilder.addAdmissionView(DeviceUtils.getCurrentContext(),
                            recommendLayout, recInfo.getAdmission(), recInfo.getShowName());
                } else if (businessType == 2) {
                    if (!ListUtils.isEmpty(recInfo.getAgents()) && recInfo.getAgents().size() <= 3) {
                        IndexViewBuilder.addAgentsView(DeviceUtils.getCurrentContext(),
                                recommendLayout, recInfo.getAgents(), recInfo.getShowName());
                    }
                } else if (businessType == 3) {
                    if (!ListUtils.isEmpty(recInfo.getCourses()) && recInfo.getCourses().size() <= 2) {
                        IndexViewBuilder.addCoursesView(DeviceUtils.getCurrentContext(),
                                recommendLayout, recInfo.getCourses(), recInfo.getShowName());
                    }
                } else if (businessType == 4) {
                    if (!ListUtils.isEmpty(recInfo.getAbroads()) && recInfo.getAbroads().size() <= 3) {
                        IndexViewBuilder.addAbroadView(DeviceUtils.getCurrentContext(),
                                recommendLayout, recInfo.getAbroads(), recInfo.getShowName());
                    }
                } else if (businessType == 6) {
                    if (ListUtils.isEmpty(recInfo.getAcademys())) continue;
                    IndexViewBuilder.addAcademysView(
                            DeviceUtils.getCurrentContext(),
                            recommendLayout,
                            recInfo.getAcademys(),
                            recInfo.getShowName()
                    );
                } else if (businessType == 5) {
                    if (ListUtils.isEmpty(recInfo.getQues())) continue;
                    // The questions view is the only builder that also receives the whole
                    // recommendation list.
                    IndexViewBuilder.addQuesView(DeviceUtils.getCurrentContext(),
                            recommendLayout, recInfo.getQues(), recList, recInfo.getShowName());
                } else if (businessType == 7) {
                    if (!ListUtils.isEmpty(recInfo.getProbAgents()) && recInfo.getProbAgents().size() <= 3) {
                        IndexViewBuilder.addProbAgentsView(DeviceUtils.getCurrentContext(),
                                recommendLayout, recInfo.getProbAgents(), recInfo.getShowName());
                    }
                }
            }
        }
    }

    /**
     * The icon is shown only when both the logo and the target URL are non-empty. The click
     * listener gets the URL together with the full info object.
     */
    private void showQuickAccess(QuickAccessInfo info) {
        if (quickAccessImage == null) return;
        if (info == null) {
            quickAccessImage.setVisibility(View.GONE);
        } else {
            String accessLogo = info.getAccessLogo();
            String resUrl = info.getResUrl();
            if (TextUtils.isEmpty(accessLogo) || TextUtils.isEmpty(resUrl)) {
                quickAccessImage.setVisibility(View.GONE);
                return;
            }

            quickAccessImage.setVisibility(View.VISIBLE);
            ImageLoader.loadAccessImage(quickAccessImage, accessLogo);
            quickAccessImage.setOnClickListener(new QuickAccessClickListener(this, resUrl, info));
        }
    }

    /**
     * The list is capped at 10 entries. Up to 6 go in one horizontal row, 7 or 8 in a 4-column
     * grid, and 9 or 10 in a 5-column grid. For example, 12 entries are cut to 10 and use 5
     * columns.
     */
    private void showAccessList(List<AccessInfo> list) {
        if (accessRecyclerView == null) return;

        if (list == null || list.size() == 0) {
            accessRecyclerView.setVisibility(View.GONE);
        } else {
            accessRecyclerView.setVisibility(View.VISIBLE);

            if (list.size() > 10) {
                // subList is a view over the original list, not a copy.
                list = list.subList(0, 10);
            }
            int size = list.size();
            if (size <= 6) {
                LinearLayoutManager manager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                accessRecyclerView.setLayoutManager(manager);
                accessRecyclerView.setAdapter(new AccessAdapter(this.getContext(), list, false));
            } else if (size <= 8) { // 7 8
                GridLayoutManager manager = new GridLayoutManager(DeviceUtils.getCurrentContext(), 4);
                accessRecyclerView.setLayoutManager(manager);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only the grid layouts get new margins: 10 dp on the sides and top, 8 dp at the
                // bottom. The horizontal row keeps whatever layout params it already had.
                int margin = DensityUtils.dpToPx(this.getContext(), 10.0F);
                params.setMargins(margin, margin, margin, DensityUtils.dpToPx(getContext(), 8.0F));
                accessRecyclerView.setLayoutParams(params);
                accessRecyclerView.setAdapter(new AccessAdapter(this.getContext(), list, true));
            } else {
                GridLayoutManager manager = new GridLayoutManager(DeviceUtils.getCurrentContext(), 5);
                accessRecyclerView.setLayoutManager(manager);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int margin = DensityUtils.dpToPx(this.getContext(), 10.0F);
                params.setMargins(margin, margin, margin, DensityUtils.dpToPx(getContext(), 8.0F));
                accessRecyclerView.setLayoutParams(params);
                accessRecyclerView.setAdapter(new AccessAdapter(this.getContext(), list, true));
            }
        }
    }

    @Override
    public String getPageName() {
        return "首页Frg";
    }

    @Override
    public void onBeforeLoad() {
        this.updateMsgIcon();
        this.updateRedDot();

        if (bannerHelper != null) {
            bannerHelper.startPlaying();
        }
        cycleSearchWord();

        BaoMingApp app = ActivityLauncher.getApp();
        if (app != null) {
            // The use count is rebound only when the app reports that the cached entry was
            // actually removed.
            boolean changed = app.removePageCache(IndexFragment.class, "wishFillUseCaseNum");
            if (changed) {
                this.updateWishFillUseCount();
            }
        }

        if (app != null && app.unregisterClass(IndexFragment.class)) {
            this.onRefresh();
            return;
        }
        if (pagerAdapter != null) {
            setupTabTitles(pagerAdapter.getPageTitles());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index, null);
        this.initViews();
        this.requestIndexData();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (bannerHelper != null) bannerHelper.stopPlaying();
        }
    }

    @Override
    public void onClick(View view) {
        if (this.pagerAdapter != null) {
            BaseFragment fragment = pagerAdapter.getPrimaryFragment();
            if (fragment != null) {
                fragment.onClick(view);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.updateMsgIcon();
        this.updateRedDot();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerHelper != null) {
            bannerHelper.stopPlaying();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        requestIndexData(); // 触发刷新数据
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.trackArgs("app_page_open_onclick", getPageName());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CameraPermissionHelper.onCameraPermissionResult(this, requestCode, grantResults);
    }

}
