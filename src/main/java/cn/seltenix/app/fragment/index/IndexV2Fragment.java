/*
 * Builds the home screen: a header with a rotating search hint, message icon and scan button, a
 * banner, a row or grid of shortcut entries, a recommendation block, and a tab strip whose pages
 * list info by category. loadData starts two requests, code 4001 for the home payload and 4002 for
 * recommendations, and onResponse fills the views from each reply and rebuilds the tabs through
 * setupInfoTabs. A single placeholder tab is shown first so the pager always has an adapter, and
 * that adapter is reused on every rebuild. Pull-to-refresh sets a flag and reruns loadData, while
 * an app bar offset listener turns refresh on when the bar is fully expanded and off while it is
 * collapsing or collapsed.
 */
package cn.seltenix.app.fragment.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.info.InfoCategoryActivity;
import cn.seltenix.app.act.my.MyMessageCenterActivity;
import cn.seltenix.app.act.other.SearchActivity;
import cn.seltenix.app.adapter.AccessAdapter;
import cn.seltenix.app.adapter.FragmentViewStatePageAdapter;
import cn.seltenix.app.callback.RequestCallback;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.fragment.info.InfoListFragment;
import cn.seltenix.app.model.BannerImageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.model.index.AccessInfo;
import cn.seltenix.app.model.index.IndexRecInfo;
import cn.seltenix.app.model.index.IndexRecommendResp;
import cn.seltenix.app.model.index.IndexV4Resp;
import cn.seltenix.app.model.index.QuickAccessInfo;
import cn.seltenix.app.model.index.SearchInfo;
import cn.seltenix.app.model.info.InfoTypeItem;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.IndexRecViewUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.CollectionUtils;
import cn.seltenix.app.utils.CategorySelection;
import cn.seltenix.app.utils.SchemeRouter;
import cn.seltenix.app.utils.TabLayoutUtils;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.ProvinceUtils;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.ScoreDataLoader;
import cn.seltenix.app.utils.RawResUtils;
import cn.seltenix.app.widget.YXSwipeRefreshLayout;
import cn.seltenix.app.widget.banner.YXBanner;
import cn.seltenix.app.widget.BannerController;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.UnreadBadgeHelper;

/**
 * Request codes 4001 and 4002 tie each request to its branch in onResponse, getErrorCode and the
 * dialog hooks, so changing one code means changing it in all of them.
 */
public class IndexV2Fragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private List<SearchInfo> searchInfoList;
    private List<InfoTypeItem> infoTypeList;
    private BannerController<BannerImageInfo> bannerController;
    private RecyclerView recyclerView;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private AppBarLayout appBarLayout;
    private YXSwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout topLayout, recommendLayout;
    private ImageView msgImageView,quickAccessImg;
    private TextView unreadView;
    private TextView searchText;
    private View lineView;

    private NestedScrollView nestedScrollView;

    /**
     * Position in searchInfoList of the hint now shown; -1 means none yet, so the first
     * updateSearchText call shows entry 0.
     */
    private int searchIndex = -1;
    /**
     * Created by initDefaultTab, then reused; later tab builds only swap its fragments and titles.
     */
    private FragmentViewStatePageAdapter pagerAdapter = null;
    /**
     * Tab last chosen by the user, kept across rebuilds so a refresh reopens the same category; it
     * is matched by both ID and name.
     */
    private InfoTypeItem selectedInfoType = null;
    /**
     * True from onRefresh until a request callback's setLoading clears it; passed as the first
     * argument of both sendRequest calls in loadData.
     */
    private boolean refreshing = false;
    /**
     * Items backing the current tabs, in tab order; null while only the placeholder tab exists.
     */
    private List<InfoTypeItem> tabTypeList = null;
    /**
     * Listener now registered on appBarLayout, kept so setAppBarListener can remove it before
     * adding a new one.
     */
    private AppBarLayout.OnOffsetChangedListener offsetListener = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.trackArgs("page_open", getTitle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up and wired in initViews before loadData, since the replies started
        // there write into those views.
        rootView = inflater.inflate(R.layout.fragment_index_v2, null);
        initViews();
        loadData();
        return rootView;
    }

    private void initViews() {
        topLayout = findView(R.id.topBlannerLayout);
        swipeRefreshLayout = findView(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(AppContext.getColor(R.color.common_theme_color));
        // 下拉刷新初始化
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(this);


        tabLayout = findView(R.id.tabLayout);
        viewPager = findView(R.id.viewPager);
        YXBanner banner = findView(R.id.banner);
        // Banner data arrives later through setData in onResponse; pausing and resuming are driven
        // by onPause, onHiddenChanged and onReload.
        bannerController = new BannerController<BannerImageInfo>(banner, "app_index_banner");
        recyclerView = findView(R.id.recommendAccessRecyclerView);

        appBarLayout = findView(R.id.appBarLayout);
        searchText = findView(R.id.search);
        msgImageView = findView(R.id.msgImg);
        unreadView = findView(R.id.redView);
        quickAccessImg = findView(R.id.quickAccessImg);
        initScrollView();

        // 设置coordinatorLayout的高度
        View coordinatorLayout = findView(R.id.coordinatorLayout);
        // Fixes the coordinator height to the screen minus the bottom navigation bar and a divider
        // line; a 1920 px screen with a 150 px bar and a 2 px line gives 1768 px.
        int coordinatorLayoutHeight = (int) (AppContext.getScreenHeight() - DensityUtils.getDimension(R.dimen.bottom_nav_height) - DensityUtils.getDimension(R.dimen.line_height));
        coordinatorLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coordinatorLayoutHeight));

        // The placeholder tab must exist before the listeners are attached; setAppBarListener runs
        // here once and again after each recommendation result.
        initDefaultTab();
        initClickListeners();
        setAppBarListener();
    }

    /**
     * 初始化推荐区域的滚动视图
     */
    private void initScrollView() {
        nestedScrollView = findView(R.id.nestedScrollView);
        // 关闭平滑滚动
        nestedScrollView.setSmoothScrollingEnabled(false);
        lineView = findView(R.id.line);
        recommendLayout = findView(R.id.recommendLayout);
    }

    private void initClickListeners() {
        final Activity activity = getActivity();

        // 话题分类
        findView(R.id.modifyCategoryLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.trackEvent("app_index_onclick", "话题分类");
                BaoMingApp baoMingApp = AppUtils.getApp();
                // Picking categories needs a login: when the app reports no login the click stops,
                // and when the app object is null the screen opens anyway.
                if (null != baoMingApp && !baoMingApp.checkLogin()) return;
                Intent intent = new Intent(activity, InfoCategoryActivity.class);
                startActivity(intent);
            }
        });

        findView(R.id.scanLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.trackEvent("app_index_onclick", "扫码");
                // Scanning only starts when the host is a BaseActivity; otherwise the tap only
                // records the analytics event.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).startScan();
                }
            }
        });

        findView(R.id.searchRootLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.trackEvent("app_index_onclick", "搜索");
                Intent i = new Intent(AppContext.getContext(), SearchActivity.class);
                // 将搜索内容加入
                if (null != searchInfoList && searchInfoList.size() > 0 && searchIndex >= 0 && searchIndex < searchInfoList.size()) {
                    i.putExtra("keyword", (Serializable) searchInfoList.get(searchIndex));
                }
                // 将热搜词加入
                if (null != searchInfoList && searchInfoList.size() > 0) {
                    // The whole hot-word list is passed whenever it is non-empty, even when no
                    // keyword was added.
                    i.putExtra("hotKeyList", (Serializable) searchInfoList);
                }
                AppUtils.startActivity(i);
            }
        });

        // 消息按钮
        findView(R.id.msgLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaoMingApp baoMingApp = AppUtils.getApp();
                if (null != baoMingApp && !baoMingApp.checkLogin()) return;
                AnalyticsHelper.trackEvent("app_index_onclick", "消息");
                AppUtils.startActivity(new Intent(AppContext.getContext(), MyMessageCenterActivity.class));
            }
        });

        // tab切换统计
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // tabTypeList is null while only the placeholder tab exists and may not cover
                    // a stale position, so the lookup is wrapped and any exception just skips the
                    // event.
                    InfoTypeItem itemType = tabTypeList.get(position);
                    if (null == itemType) return;
                    AnalyticsHelper.trackEvent("app_index_info_type_onclick", itemType.getInfoCategoryName());
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void loadData() {
        // Each request carries a request code (4001 home, 4002 recommend) and a number (1004,
        // 1024) that getErrorCode maps back from that code.
        Type type = new TypeToken<RespDataBase<ObjInfo<IndexV4Resp>>>() {
        }.getType();
        sendRequest(refreshing, 1004, type, 4001, new RequestCallback() {
            @Override
            public void setLoading(boolean hasCache) {
                // Clearing the flag here ends the refresh state started in onRefresh, so later
                // plain loads do not carry it.
                refreshing = false;
                // 无缓存时使用本地默认数据
                if (!hasCache) {
                    String indexStr = RawResUtils.readRaw(R.raw.index_req_json);
                    if (null != indexStr) {
                        RespDataBase<ObjInfo<IndexV4Resp>> userInfoBase = JsonUtils.fromJson(indexStr, type);
                        if (userInfoBase != null) {
                            onResponse(userInfoBase, false, 4001);
                        }
                    }
                }
                loadIndexData();
            }
        });

        Type type1 = new TypeToken<RespDataBase<IndexRecommendResp>>() {
        }.getType();
        sendRequest(refreshing, 1024, type1, 4002, new RequestCallback() {
            @Override
            public void setLoading(boolean hasCache) {
                refreshing = false;
                loadRecommendData();
            }
        });
    }

    @Override
    public void onRefresh() {
        // The flag is set before loadData so both requests in it see the pull-to-refresh state.
        refreshing = true;
        loadData();
    }

    // 获取首页数据
    private void loadIndexData() {
        Map<String, Object> params = new HashMap<String, Object>();// 请求参数
        // 获取上次定位的省份
        String prov = AppPrefs.getStringPref(AppContext.getContext(), "loc_provice");
        // The stored location province is preferred, with the IP-derived one as fallback; when
        // both are empty the request goes out with no province.
        if (null == prov || prov.length() == 0) {
            prov = AppPrefs.getStringPref(AppContext.getContext(), "loc_provice_from_ip");
        }
        if (null != prov && prov.length() > 0) {
            params.put("province", ProvinceUtils.toRequestValue(prov));
        }
        Type type = new TypeToken<RespDataBase<ObjInfo<IndexV4Resp>>>() {
        }.getType();
        requestWithProgress(false, ReqApi.IndexApi.HOME_V4, params, type, 4001);
    }

    /**
     * Rebuilds the tab strip and pager from a category list. When the user has chosen categories,
     * only those are kept, in the order of the chosen IDs, and every item with a negative ID is
     * put in front in server order; chosen IDs [12, 5] over a server list [-1, -2, 5, 12] give
     * [-1, -2, 12, 5]. With no choice the list is used as it came. Entries with a null ID or name
     * get no tab.
     */
    private void setupInfoTabs(List<InfoTypeItem> infoTypeList) {
        List<InfoTypeItem> showList = new ArrayList<InfoTypeItem>();
        List<Long> catIds = CategorySelection.INSTANCE.getSelectedIds();

        boolean isEmpty = CollectionUtils.isEmpty(catIds);
        if (!isEmpty) {
            // 若用户选择了话题，根据ID过滤出当前列表中存在的话题
            for (Long catId : catIds) {
                // Null IDs in the stored selection are skipped, and an ID that matches no server
                // item adds nothing.
                if (null == catId) {
                    continue;
                }
                for (InfoTypeItem item : infoTypeList) {
                    if (null != item && null != item.getInfoCategoryID() && item.getInfoCategoryID().equals(catId)) {
                        showList.add(item);
                    }
                }
            }

            // 固化推荐在第一个
            if (!CollectionUtils.isEmpty(infoTypeList)) {
                List<InfoTypeItem> tops = new ArrayList<>();
                for (InfoTypeItem type : infoTypeList) {
                    if (type != null && type.getInfoCategoryID() != null) {
                        if (type.getInfoCategoryID() < 0) {
                            tops.add(type);
                        }
                    }
                }
                showList.addAll(0, tops);
            }

            // Only the parameter is replaced; the infoTypeList field still holds the full server
            // list.
            infoTypeList = showList;
        }

        // Old tabs and selection listeners are dropped so each rebuild leaves only the one
        // listener of ours added at the end.
        tabLayout.removeAllTabs();
        tabLayout.clearOnTabSelectedListeners();

        List<BaseFragment> fragmentList = new ArrayList<BaseFragment>();
        List<String> titleList = new ArrayList<String>();
        // Kept parallel to titleList and fragmentList, so one tab position indexes all three;
        // skipped entries enter none of them.
        List<InfoTypeItem> tabItems = new ArrayList<InfoTypeItem>();
        int defaultIndex = 0;
        Integer selectedIndex = null;

        int index = 0;
        for (InfoTypeItem infoTypeItem : infoTypeList) {
            if (null == infoTypeItem) {
                continue;
            }

            Long infoCategoryID = infoTypeItem.getInfoCategoryID();
            String infoCategoryName = infoTypeItem.getInfoCategoryName();
            if (null == infoCategoryID || null == infoCategoryName) {
                continue;
            }

            titleList.add(infoCategoryName);
            tabItems.add(infoTypeItem);
            tabLayout.addTab(tabLayout.newTab());
            // ID -2 gets its own fragment type; every other category uses a list fragment built
            // from its item.
            if (infoCategoryID == -2L) {
                fragmentList.add(IndexCareFragment.newInstance());
            } else {
                fragmentList.add(InfoListFragment.newInstance(infoTypeItem));
            }

            // The default tab is the one with ID -1 named 推荐; if none matches, position 0 is used.
            if (infoCategoryID == -1L && "推荐".equals(infoCategoryName)) {
                defaultIndex = index;
            }

            // 若当前选择的话题位于该位置，则选中
            if (null != selectedInfoType && selectedInfoType.getInfoCategoryID().equals(infoCategoryID)
                    && selectedInfoType.getInfoCategoryName().equals(infoCategoryName)) {
                selectedIndex = index;
            }
            index++;
        }

        // The adapter from initDefaultTab already exists here, so this branch just swaps in the
        // new fragment list.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentViewStatePageAdapter(getChildFragmentManager(), fragmentList);
        } else {
            pagerAdapter.setFragments(fragmentList);
        }

        pagerAdapter.setPageTitles(titleList);
        // The adapter is set again after setFragments so the pager rereads its pages before the
        // current item is chosen.
        viewPager.setAdapter(pagerAdapter);
        // 恢复刷新前的选中
        if (null == selectedIndex) {
            viewPager.setCurrentItem(defaultIndex);
        } else {
            viewPager.setCurrentItem(selectedIndex);
        }
        // setupTabs links the tab strip to the pager and writes titleList into the tabs, so it has
        // to follow setAdapter.
        setupTabs(titleList);

        final List<InfoTypeItem> list = tabItems;
        tabTypeList = tabItems;
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Records the chosen category by the tab's position in tabItems, which the restore
                // step compares against on the next build.
                selectedInfoType = list.get(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void loadRecommendData() {
        Type type = new TypeToken<RespDataBase<IndexRecommendResp>>() {
        }.getType();
        Map<String, Object> params = new HashMap<>();
        String provice = AppPrefs.getStringPref(AppContext.getContext(), "loc_provice");
        // Unlike loadIndexData, this request sends the stored province as it is, with no IP
        // fallback or conversion, and adds the stored city when present.
        if (!TextUtils.isEmpty(provice)) {
            params.put("province", provice);
        }
        String city = AppPrefs.getStringPref(AppContext.getContext(), "loc_city");
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
        requestWithProgress(false, ReqApi.IndexApi.RECOMMENDOLD, params, type, 4002);
    }

    @Override
    public void onResponse(RespDataBase reply, boolean isNetworkCache, int requestCode) {
        if (requestCode == 4001) {
            // The refresh spinner stops on any 4001 reply, even one with no data.
            swipeRefreshLayout.setRefreshing(false);
            if (reply != null) {
                RespDataBase<ObjInfo<IndexV4Resp>> resp = (RespDataBase<ObjInfo<IndexV4Resp>>) reply;
                if (resp.getDatas() != null && resp.getDatas().getObj() != null) {
                    // 搜索热词
                    searchInfoList = resp.getDatas().getObj().getIndexSearchList();
                    // Each home reply moves the search hint on by one word.
                    updateSearchText();

                    if (null != bannerController) {
                        List<BannerImageInfo> images = resp.getDatas().getObj().getPictureStoreList();
                        // banner显示
                        bannerController.setData(images).show();
                    }

                    // 快捷入口列表
                    List<AccessInfo> accessList = resp.getDatas().getObj().getAccessList();
                    showAccessList(accessList);
                    // The field keeps the full server category list; setupInfoTabs filters only
                    // its own copy.
                    infoTypeList = resp.getDatas().getObj().getInfoCategoryList();
                    setupInfoTabs(infoTypeList);
                }
            }
        } else if (requestCode == 4002) {
            // After a recommendation reply the app bar listener is replaced 500 ms later, so the
            // new listener reads the scroll range again once the recommendation views have been
            // added or hidden.
            Handler handler = super.getRequestHandler();
            if (null != handler) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setAppBarListener();
                    }
                }, 500);
            }

            if (reply != null && reply.getDatas() != null) {
                RespDataBase<IndexRecommendResp> resp = (RespDataBase<IndexRecommendResp>) reply;

                QuickAccessInfo quickAccess = resp.getDatas().getQuickAccess();
                showQuickAccess(quickAccess);

                List<IndexRecInfo> recommends = resp.getDatas().getRecommend();
                renderRecommend(recommends);
            } else {
                // With no data, the quick-access image, the recommendation scroll view and its
                // divider are all hidden.
                quickAccessImg.setVisibility(View.GONE);
                nestedScrollView.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }
        }
    }

    // 渲染首页推荐
    private void renderRecommend(List<IndexRecInfo> recommends) {
        // An empty or null list hides the block and its divider and returns before the old child
        // views are removed.
        if (CollectionUtils.isEmpty(recommends)) {
            nestedScrollView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            return;
        }
        lineView.setVisibility(View.VISIBLE);
        nestedScrollView.setVisibility(View.VISIBLE);
        // Cleared before filling so a refresh does not stack duplicate cards.
        recommendLayout.removeAllViews();
        // 解析不同的类型，添加进去
        for (IndexRecInfo indexRecInfo : recommends) {
            Integer bType = indexRecInfo.getBusinessType();
            if (null == bType) {
                continue;
            }
            if (bType == 1) {
                if (null == indexRecInfo.getAdmission()) {
                    continue;
                }
                IndexRecViewUtils.addAdmissionView(AppContext.getContext(), recommendLayout, indexRecInfo.getAdmission(), indexRecInfo.getShowName());
            } else if (bType == 2) {
                if (null == indexRecInfo.getAgents() || indexRecInfo.getAgents().size() == 0 || indexRecInfo.getAgents().size() > 3) {
                    continue;
                }
                IndexRecViewUtils.addAgentsView(AppContext.getContext(), recommendLayout, indexRecInfo.getAgents(), indexRecInfo.getShowName());
            } else if (bType == 3) {
                if (null == indexRecInfo.getCourses() || indexRecInfo.getCourses().size() == 0 || indexRecInfo.getCourses().size() > 2) {
                    continue;
                }
                IndexRecViewUtils.addCoursesView(AppContext.getContext(), recommendLayout, indexRecInfo.getCourses(), indexRecInfo.getShowName());
            } else if (bType == 4) {
                if (null == indexRecInfo.getAbroads() || indexRecInfo.getAbroads().size() == 0 || indexRecInfo.getAbroads().size() > 3) {
                    continue;
                }
                IndexRecViewUtils.addAbroadsView(AppContext.getContext(), recommendLayout, indexRecInfo.getAbroads(), indexRecInfo.getShowName());
            } else if (bType == 6) {
                if (null == indexRecInfo.getAcademys() || indexRecInfo.getAcademys().size() == 0) {
                    continue;
                }
                // Types 6 and 5 also receive the whole recommends list alongside their own items,
                // and type 5 gets no section name.
                IndexRecViewUtils.addAcademysView(AppContext.getContext(), recommendLayout, indexRecInfo.getAcademys(), recommends, indexRecInfo.getShowName());
            } else if (bType == 5) {
                if (null == indexRecInfo.getQues() || indexRecInfo.getQues().size() == 0) {
                    continue;
                }
                IndexRecViewUtils.addQuesView(AppContext.getContext(), recommendLayout, indexRecInfo.getQues(), recommends);
            } else if (bType == 7) {
                if (null == indexRecInfo.getProbAgents() || indexRecInfo.getProbAgents().size() == 0 || indexRecInfo.getProbAgents().size() > 3) {
                    continue;
                }
                IndexRecViewUtils.addProbAgentsView(AppContext.getContext(), recommendLayout, indexRecInfo.getProbAgents(), indexRecInfo.getShowName());
            }
        }
    }

    private void showQuickAccess(final QuickAccessInfo quickAccess) {
        // The image shows only when both a logo and a target URL are present; a null object or
        // either value empty hides it.
        if(quickAccessImg == null) return;
        if (null == quickAccess) {
            quickAccessImg.setVisibility(View.GONE);
            return;
        }
        final String imgUrl = quickAccess.getAccessLogo();
        final String url = quickAccess.getResUrl();
        if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(url)) {
            quickAccessImg.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(quickAccessImg, imgUrl);
            quickAccessImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsHelper.trackEvent("app_index_onclick", "快速入口");
                    // ScoreDataLoader.prepare runs before SchemeRouter.route, with the same object
                    // the click handler was built from.
                    ScoreDataLoader.prepare(quickAccess);
                    SchemeRouter.route(url);
                }
            });
        } else {
            quickAccessImg.setVisibility(View.GONE);
        }
    }

    /**
     * Rotates the header hint through the hot words and wraps to the first. With three words and
     * searchIndex at -1, successive calls show words 0, 1, 2, then 0 again; any index at or past
     * the last entry, such as one left from a longer list, also wraps to 0. An empty or null list
     * shows the default tip and leaves searchIndex as it is.
     */
    private void updateSearchText() {
        if (null == searchInfoList || searchInfoList.size() == 0) {
            searchText.setText(getResources().getString(R.string.search_tip));
            return;
        }
        if (searchIndex + 1 >= searchInfoList.size()) {
            searchText.setText(searchInfoList.get(0).getSearchWord());
            searchIndex = 0;
        } else {
            searchText.setText(searchInfoList.get(searchIndex + 1).getSearchWord());
            searchIndex++;
        }
    }

    // 首页通道入口列表
    private void showAccessList(List<AccessInfo> accessList) {
        if (null == recyclerView) {
            return;
        }
        if (null == accessList || accessList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }

        recyclerView.setVisibility(View.VISIBLE);

        // At most ten entries are shown; with 12 entries only the first ten are used, which
        // selects the five-column grid below.
        if (accessList.size() > 10) {
            accessList = accessList.subList(0, 10);
        }
        int size = accessList.size();

        // Up to six entries scroll in one horizontal row; seven or eight use a four-column grid
        // and nine or ten a five-column grid, two rows each. Only the grid branches replace the
        // layout params, with 10 dp margins on the sides and top and 8 dp at the bottom.
        if (size <= 6) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(AppContext.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(new AccessAdapter(getContext(), accessList, false));
        } else if (size <= 8) {
            // 横向4个
            GridLayoutManager layoutManager = new GridLayoutManager(AppContext.getContext(), 4);
            recyclerView.setLayoutManager(layoutManager);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = DensityUtils.dip2px(getContext(), 10);
            params.setMargins(margin, margin, margin, DensityUtils.dip2px(getContext(), 8));
            recyclerView.setLayoutParams(params);

            recyclerView.setAdapter(new AccessAdapter(getContext(), accessList, true));

        } else {
            // 横向5个
            GridLayoutManager layoutManager = new GridLayoutManager(AppContext.getContext(), 5);
            recyclerView.setLayoutManager(layoutManager);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = DensityUtils.dip2px(getContext(), 10);
            params.setMargins(margin, margin, margin, DensityUtils.dip2px(getContext(), 8));
            recyclerView.setLayoutParams(params);

            recyclerView.setAdapter(new AccessAdapter(getContext(), accessList, true));
        }
    }

    /**
     * Shows a single 推荐 placeholder tab before any data arrives, so the pager has an adapter and
     * one page from the start. The item has only a name and no ID, its fragment is flagged as a
     * placeholder, and the adapter created here is the one setupInfoTabs later refills.
     */
    private void initDefaultTab() {
        List<BaseFragment> fragmentList = new ArrayList<BaseFragment>();
        List<String> titleList = new ArrayList<String>();
        InfoTypeItem infoTypeItem = new InfoTypeItem();
        infoTypeItem.setInfoCategoryName("推荐");
        titleList.add("推荐");
        tabLayout.addTab(tabLayout.newTab());

        InfoListFragment fragment = InfoListFragment.newInstance(infoTypeItem);
        fragment.setPlaceholder(true);
        fragmentList.add(fragment);

        if (pagerAdapter == null) {
            pagerAdapter = new FragmentViewStatePageAdapter(getChildFragmentManager(), fragmentList);
        } else {
            pagerAdapter.setFragments(fragmentList);
        }

        pagerAdapter.setPageTitles(titleList);
        viewPager.setAdapter(pagerAdapter);
        setupTabs(titleList);
    }

    private void setupTabs(final List<String> titleList) {
        // Does nothing until both views exist.
        if (null == this.tabLayout || null == viewPager) {
            return;
        }
        TabLayoutUtils.setIndicatorMargin(this.tabLayout, 10, 0);
        // 将TabLayout和ViewPager关联起来。
        this.tabLayout.setupWithViewPager(viewPager);
        // 设置tab标题
        for (int i = 0; i < this.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = this.tabLayout.getTabAt(i);
            tab.setText(titleList.get(i));
        }
    }

    // 设置appbar滑动监听
    private void setAppBarListener() {
        if (null == appBarLayout) {
            return;
        }

        // AppBarLayout reports 0 when fully expanded and minus the total scroll range when fully
        // collapsed. With a range of 300: offset -300 turns refresh off and paints the header in
        // the theme colour, offset 0 turns refresh on, offset -50 turns refresh off and makes the
        // header transparent, and offset -150 keeps refresh off with the theme colour.
        final AppBarLayout.OnOffsetChangedListener listener = new AppBarLayout.OnOffsetChangedListener() {
            // Read on the first callback, after the bar has been laid out; each new listener
            // starts again at -1.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                    // The first callback turns refresh on before the offset checks below decide
                    // its final state.
                    swipeRefreshLayout.setEnabled(true);
                }
                if (scrollRange + verticalOffset == 0) {
                    swipeRefreshLayout.setEnabled(false);
                    topLayout.setBackgroundColor(AppContext.getColor(R.color.common_theme_color));
                } else if (verticalOffset == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else if (scrollRange + verticalOffset > 0) {
                    swipeRefreshLayout.setEnabled(false);
                    if (verticalOffset > -100 && verticalOffset < 0) {
                        topLayout.setBackgroundColor(AppContext.getColor(R.color.transparent));
                    } else if (verticalOffset <= -100) {
                        topLayout.setBackgroundColor(AppContext.getColor(R.color.common_theme_color));
                    }
                }
            }
        };

        // Removing the old listener keeps repeated calls from stacking several listeners on the
        // bar.
        if (null != offsetListener) {
            appBarLayout.removeOnOffsetChangedListener(offsetListener);
        }
        offsetListener = listener;
        appBarLayout.addOnOffsetChangedListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login state and unread count can change while another screen is open, so both are
        // updated on every resume.
        updateLoginIcon();
        updateUnreadCount();
    }

    @Override
    public void onClick(View v) {
        // Clicks sent to this fragment are handed to the page now shown in the pager.
        if (pagerAdapter != null) {
            BaseFragment fragment = pagerAdapter.getPrimaryFragment();
            if (fragment != null) {
                fragment.onClick(v);
            }
        }
    }

    @Override
    public void onReload() {
        // Coming back to the screen resumes the banner and moves the hint on; when the app marks
        // this class as needing a refresh, a full reload runs, otherwise the tabs are relinked
        // with the adapter's stored titles.
        updateLoginIcon();
        updateUnreadCount();
        if (null != bannerController) {
            bannerController.resume();
        }
        updateSearchText();
        BaoMingApp app = AppUtils.getApp();
        if (app != null && app.needRefresh(getClass())) {
            onRefresh();
        } else if (pagerAdapter != null) {
            setupTabs(pagerAdapter.getPageTitles());
        }
    }

    // 更新登录icon
    private void updateLoginIcon() {
        if (null == msgImageView) {
            return;
        }
        // 更新登陆
        BaoMingApp baoMingApp = AppUtils.getApp();
        // The same image view serves as a login icon when signed out and a message icon when
        // signed in.
        if (!baoMingApp.isLogin()) {
            msgImageView.setImageResource(R.mipmap.ic_login_user_index);
        } else {
            msgImageView.setImageResource(R.mipmap.ic_msg_trans);
        }
    }

    public void updateUnreadCount() {
        if (unreadView == null) {
            return;
        }

        int result = UnreadBadgeHelper.getUnreadTotal();
        // The badge shows the total only when it is above zero; zero or a negative total hides it.
        if (result > 0) {
            unreadView.setVisibility(View.VISIBLE);
            unreadView.setText("" + result);
        } else {
            unreadView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldHandleDialog(int requestCode, String alertMsg, String errorMsg) {
        // The error and alert hooks only show a toast and return false; a failed recommendation
        // request still re-registers the app bar listener, as a successful one does.
        DialogUtils.showToast(errorMsg);
        if (requestCode == 4002) {
            setAppBarListener();
        }
        return false;
    }

    @Override
    public boolean shouldHandleMessage(int requestCode, String alertMsg) {
        DialogUtils.showToast(alertMsg);
        if (requestCode == 4002) {
            setAppBarListener();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != bannerController) {
            bannerController.pause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses the banner; it is resumed in onReload, not here.
        if (hidden && null != bannerController) {
            bannerController.pause();
        }
    }

    @Override
    public int getErrorCode(String url, final RespDataBase postString, int requestCode) {
        // Maps each request code back to the number sent with it in loadData: 4001 to 1004, 4002
        // to 1024, anything else to 0.
        if (requestCode == 4001) {
            return 1004;
        }
        if (requestCode == 4002) {
            return 1024;
        }
        return 0;
    }

    @Override
    public String getTitle() {
        // Also the page name in the page_open event sent from onCreate.
        return "首页v2Frg";
    }
}
