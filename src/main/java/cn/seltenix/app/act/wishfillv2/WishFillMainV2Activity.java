/*
 * Runs the admission-probability home screen as a chain of server requests, each started from the
 * response handler of the one before. reloadData sends 4001 (index); a logged-in user then gets
 * 4002 (user info), then 4003 (expression versions). The joint and school expression handlers each
 * reuse the cache, reset, or download, and set a ready flag. Whichever flag is set second sends
 * 4006 (school exam list), whose result is held in schoolExamList until 4004 (wish list) arrives.
 * The 4004 handler writes both lists to the local DAOs, saves the versions captured in 4003, and
 * rebuilds the two-tab ViewPager. Both click paths are gated by canInteract, which the
 * layout-switching methods set.
 */
package cn.seltenix.app.act.wishfillv2;

import cn.seltenix.app.utils.UiHelper;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.FragmentViewPageAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.fragment.wishfillv2.WishFillMainSelSchoolV2Fragment;
import cn.seltenix.app.fragment.wishfillv2.WishFillSchoolExamListV2Fragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.wishfill.WishFillExamDayInfo;
import cn.seltenix.app.model.wishfillv2.WishFillExpressVersionV2Resp;
import cn.seltenix.app.model.wishfillv2.WishFillIndexResp;
import cn.seltenix.app.model.wishfillv2.WishFillJointDataInfo;
import cn.seltenix.app.model.wishfillv2.WishFillJointExamLocalV2Info;
import cn.seltenix.app.model.wishfillv2.WishFillJointScoreExpressionInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceScoreListInfo;
import cn.seltenix.app.model.wishfillv2.WishFillProvinceUndulationInfo;
import cn.seltenix.app.model.wishfillv2.WishFillSchoolExamLocalV2Info;
import cn.seltenix.app.model.wishfillv2.WishFillSchoolScoreExpressionInfo;
import cn.seltenix.app.model.wishfillv2.WishFillUserV2Info;
import cn.seltenix.app.model.wishfillv2.WishFillUserV2Resp;
import cn.seltenix.app.model.wishfillv2.WishListV2Info;
import cn.seltenix.app.model.wishfillv2.WishListV2Resp;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ExpressionDownloader;
import cn.seltenix.app.utils.ScoreRangeHolder;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.EventReporter;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.wishfill.ScoreFormatter;
import cn.seltenix.app.widget.YXDragAutoCenterView;
import cn.seltenix.app.widget.YXSwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.ActionSheetItems;

/**
 * 录取概率主页面
 * <p>
 * 入口页面，负责：
 * - 初始化视图
 * - 加载数据
 * - 管理 ViewPager（统考院校 / 校考院校）
 *
 * @see WishFillIndexResp
 * @see WishFillUserV2Info
 * @see WishFillExpressVersionV2Resp
 * @see WishListV2Resp
 */
public class WishFillMainV2Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    // ========== 视图组件 ==========
    private View timeLayout;                            // 高考倒计时层
    private TextView wishCountText;                     // 志愿数文本
    private LinearLayout improvedLayout;                // 已完善层
    private RelativeLayout unImprovedLayout;            // 未完善层
    private YXSwipeRefreshLayout refreshLayout;         // 下拉刷新
    private AppBarLayout appBarLayout;                  // 顶部区域
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView purchaseTipsImage;                // 购买入口提示图

    // ========== ViewPager ==========
    private FragmentViewPageAdapter pagerAdapter;
    /**
     * Kept so setupAppBarListener can remove the previous listener before adding a new one,
     * because setupViewPager, and so this setup, runs on every reload.
     */
    private AppBarLayout.OnOffsetChangedListener appBarOffsetListener;

    // ========== Fragment 引用 ==========

    /**
     * 统考院校 Fragment（第一个 Tab）
     * <p>
     * viewOnClick() 返回值决定是否继续分发事件：
     * - return true  → 点击已被处理，停止后续分发
     * - return false → 不属于本 Fragment，交给 examListFragment 处理
     */
    private WishFillMainSelSchoolV2Fragment schoolFragment;

    /**
     * 校考院校 Fragment（第二个 Tab）
     * <p>
     * viewOnClick() 与 schoolFragment 同理，遵循事件分发约定。
     */
    private WishFillSchoolExamListV2Fragment examListFragment;
    /**
     * Customer-service entry; its click only reports an event through EventReporter and opens
     * nothing in this class.
     */
    private YXDragAutoCenterView keFuView;

    // ========== 状态 ==========
    private boolean hasUserInfo = false;                // 用户是否填写过信息
    /**
     * Set from the 4002 response and passed to the info page and to both fragments; stays null
     * when the user is not logged in or 4002 fails before assignment.
     */
    private WishFillUserV2Info userInfo;                 // 用户信息

    // 4006 请求返回的校考院校数据
    private List<WishFillSchoolExamLocalV2Info> schoolExamList = null;

    // ========== 版本管理 ==========
    private Integer jointVersion = null;     // 联考分数线表达式版本
    /**
     * Both versions are captured in 4003 but written to prefs only in the 4004 handler, after the
     * local DB has been refreshed; null means the server sent no expression of that kind.
     */
    private Integer schoolVersion = null;    // 校考分数线表达式版本

    /**
     * Starts false, so every click is ignored until showEmptyLayout or setContentVisible(false)
     * turns it on.
     */
    private boolean canInteract = false;                // 是否可交互

    // ========== 动画状态 ==========
    private boolean isAnimating = false;                // 是否显示计算中动画

    // ========== 联考 & 校考 Ready 状态 ==========
    // 联考与校考表达式均处理完毕后，才请求校考院校列表（4006）
    private boolean jointReady = false;
    /**
     * Reset by reloadData and set by onJointExpressReady / onSchoolExpressReady; together they act
     * as a two-way barrier so 4006 is sent once both handlers have finished.
     */
    private boolean schoolReady = false;


    // ========== 点击事件处理 ==========
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // Handles the header widgets bound in bindClickListeners; the order of the checks below
        // decides which targets work without login or without completed user info.
        @Override
        public void onClick(View v) {
            if (v == null) return;
            // Clicks during loading are swallowed, including the help button.
            if (!canInteract) return;
            int id = v.getId();

            // 帮助按钮
            if (id == R.id.right_layout || id == R.id.rightView) {
                // Help is checked before the login gate, so it opens even for a logged-out user.
                AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-使用说明");
                ActivityLauncher.openUrl(ReqApi.WebApi.WISH_FILL_HELP);
                return;
            }

            // Every target below needs login; checkLogin returning false ends handling here.
            if (!((BaoMingApp) getApplication()).checkLogin()) return;

            // 完善信息 / 修改信息
            if (id == R.id.perfectInfo) {
                // Guards against opening the info page before 4002 has filled userInfo.
                if (userInfo == null) return;
                AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-完善信息");
                Intent intent = new Intent(getBaseContext(), WishFillInfoV2Activity.class);
                intent.putExtra("userInfo", userInfo);
                startActivity(intent);
                return;
            }

            if (id == R.id.modifyInfo) {
                // Same destination and extra as perfectInfo; only the analytics label differs.
                if (userInfo == null) return;
                AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-修改信息");
                Intent intent = new Intent(getBaseContext(), WishFillInfoV2Activity.class);
                intent.putExtra("userInfo", userInfo);
                startActivity(intent);
                return;
            }

            // 快速购买入口
            if (id == R.id.purchaseTipsImgView) {
                // Checked before the hasUserInfo gate, so the purchase page opens even when the
                // user's info is incomplete.
                AnalyticsHelper.trackEvent("wish_fill_main_onclick", "快速购买入口一");
                ActivityLauncher.openUrl(ReqApi.WebApi.WISH_FILL_PURCHASE);
                return;
            }

            // 用户未填写信息时，跳转完善页
            if (!hasUserInfo) {
                // Any remaining target clicked while info is incomplete is redirected to the info
                // page, so myWishLayout is reached only after a valid 4002 response.
                Intent intent = new Intent(getBaseContext(), WishFillInfoV2Activity.class );
                intent.putExtra("userInfo", userInfo);
                startActivity(intent);
                return;
            }

            // 我的志愿
            if (id == R.id.myWishLayout) {
                // Opens the wish list screen.
                ActivityLauncher.launch(WishFillMainMyWishV2Activity.class );
                return;
            }

        }
    };

    // ========== 生命周期 ==========

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wish_fill_main_v2);
    }

    @Override
    public void initViews() {
        // 下拉刷新
        refreshLayout = findViewById(R.id.refreshLayout);
        // Spinner colour comes from the theme colour resource.
        refreshLayout.setColorSchemeColors(AppContext.getColor(R.color.theme_color));
        refreshLayout.setEnabled(true);
        // The activity itself is the listener; onRefresh simply calls reloadData.
        refreshLayout.setOnRefreshListener(this);

        // AppBar
        appBarLayout = findViewById(R.id.appBarLayout);

        // 帮助按钮（titleLayout 中）
        TextView helpView = findViewById(R.id.rightView);
        if (helpView != null) {
            helpView.setText("常见问题");
        }

        // 高考倒计时
        timeLayout = findViewById(R.id.timeLayout);

        // 未完善层
        unImprovedLayout = findViewById(R.id.unImprovedLayout);

        // 已完善层
        improvedLayout = findViewById(R.id.improvedLayout);

        // ViewPager + TabLayout
        tabLayout = findViewById(R.id.tabLayout);
        // Scroll request for the tab strip; setupViewPager repeats a similar call after tabs are
        // rebuilt.
        UiHelper.scrollTabLater(tabLayout, 60, 0);
        // Child 0 of the TabLayout is cast to the LinearLayout that holds the tab views, so
        // dividers can be drawn between tabs.
        LinearLayout slidingTabStrip = (LinearLayout) tabLayout.getChildAt(0);
        slidingTabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // 12dp is converted to pixels for the current screen density before being used as divider
        // padding.
        slidingTabStrip.setDividerPadding(DensityUtils.dpToPx(this, 12.0F));
        slidingTabStrip.setDividerDrawable(AppContext.getDrawable(R.drawable.tab_divider));
        viewPager = findViewById(R.id.viewPager);

        // 购买入口提示图
        purchaseTipsImage = findViewById(R.id.purchaseTipsImgView);

        // 客服
        keFuView = findViewById(R.id.keFuImg);

        // 已添加的院校数量
        wishCountText = findViewById(R.id.wishListNum);

        // 设置监听器
        setListeners();

        // Runs after all findViewById calls above so the header views it binds already exist.
        bindClickListeners();
    }

    /**
     * 设置各种监听器
     */
    private void setListeners() {
        // ViewPager 页面切换
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the first fragment added in setupViewPager and 1 the second, so
                // these labels follow that add order.
                if (position == 0) {
                    AnalyticsHelper.trackEvent("wish_fill_main_onclick", "选统考院校");
                } else if (position == 1) {
                    AnalyticsHelper.trackEvent("wish_fill_main_onclick", "报志愿");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 客服
        keFuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports a fixed event with this page's title; no navigation happens here.
                EventReporter.report(WishFillMainV2Activity.this, "", false, null, 1109348L, null, "录取概率主页面", null, null);
            }
        });

        // 返回按钮
        View titleLayout = findViewById(R.id.titleLayout);
        if (titleLayout != null) {
            View.OnClickListener backListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls the superclass finish directly rather than through this class.
                    WishFillMainV2Activity.super.finish();
                }
            };
            // The same listener goes on the back layout and the button inside it, so a tap on
            // either closes the screen.
            View backLayout = titleLayout.findViewById(R.id.back_layout);
            if (backLayout != null) {
                backLayout.setOnClickListener(backListener);
                View backView = backLayout.findViewById(R.id.btn_back);
                if (backView != null) {
                    backView.setOnClickListener(backListener);
                }
            }
        }
    }

    @Override
    public void reloadData() {
        // Both flags must be cleared before the new 4003 response arrives, otherwise a stale true
        // would let the first handler to finish send 4006 early.
        jointReady = false;
        schoolReady = false;

        // Shows a placeholder pager with every flag false and status 0 while requests are in
        // flight.
        setupViewPager(false, false, false, false, false, 0);

        // isAnimating is set only by the "animation" refresh in onResume; the chosen dialog is
        // closed by the 4004 handler or by an early return on missing data.
        if (isAnimating) {
            UiHelper.showCalculatingDialog();
        } else {
            DialogUtils.showProgressDialog();
        }
        requestIndex();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Missing extra defaults to 0, the first tab; a value of 1 selects the second tab.
        int tab = intent.getIntExtra("tab", 0);
        // Null when a new intent arrives before initViews has run.
        if (viewPager != null) {
            viewPager.setCurrentItem(tab);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) getApplication();
        // Each needRefresh check is independent, so several flags can fire on one resume.
        if (app.needRefresh(getClass())) {
            reloadData();
        }
        if (app.needRefresh(getClass(), "animation")) {
            // Must be set before reloadData so it shows the calculating dialog instead of the
            // plain progress dialog.
            isAnimating = true;
            reloadData();
        }
        // Only recounts from the local DB; no request is sent.
        if (app.needRefresh(getClass(), "wishNum")) {
            refreshWishCount();
        }
        // 统考院校 Fragment 数据刷新
        if (app.needRefresh(WishFillMainSelSchoolV2Fragment.class) && schoolFragment != null) {
            schoolFragment.refreshData();
        }
        // 校考院校 Fragment 数据刷新
        if (app.needRefresh(WishFillSchoolExamListV2Fragment.class) && examListFragment != null) {
            examListFragment.refreshData();
        }
    }

    // ========== 响应处理 ==========

    @Override
    public void onResponse(RespDataBase data, boolean fromCache, int requestCode) {

        // ---- 首页数据 ----
        if (requestCode == 4001) {
            // Runs for any 4001 outcome, so the header and pager become visible even on an empty
            // response.
            showContent();

            // An empty response ends the chain here; no further requests are sent.
            if (data == null || data.getDatas() == null) {
                DialogUtils.closeDialog();
                return;
            }

            WishFillIndexResp indexResp = (WishFillIndexResp) data.getDatas();

            // 考试时间
            WishFillExamDayInfo examDay = indexResp.getExamDays();
            if (examDay != null) {
                showExamDays(examDay);
            }

            // 院校信息
            Boolean jointExamInServer = indexResp.getJointExamInServer();
            Boolean schoolExamInServer = indexResp.getSchoolExamInServer();
            // Flags are stored only when present, so a missing field keeps the value from an
            // earlier response for later reads in 4002 and loadLocalWishData.
            if (jointExamInServer != null) {
                AppPrefs.putPrefTracked(this, "wish_fill_jointexam_inserver", jointExamInServer, true);
            }
            if (schoolExamInServer != null) {
                AppPrefs.putPrefTracked(this, "wish_fill_schoolexam_inserver", schoolExamInServer, true);
            }

            // 是否已购买服务
            Boolean groupServiceBuyStatus = indexResp.getGroupServiceBuyStatus();
            // Stored per user id so loadLocalWishData and the incomplete-info path can read it
            // back later.
            AppPrefs.putPrefTracked(this, "wish_fill_group_service_buy_status_" + UserSession.getStoredValue("yks_userId"), groupServiceBuyStatus, true);
            // Null counts as not bought, so the purchase hint is shown unless the status is
            // exactly true.
            if (!Boolean.TRUE.equals(groupServiceBuyStatus)) {
                purchaseTipsImage.setVisibility(View.VISIBLE);
            } else {
                purchaseTipsImage.setVisibility(View.GONE);
            }

            // 未登录则直接展示未完善层
            if (!((BaoMingApp) getApplication()).isLogin()) {
                showEmptyLayout();
                setupViewPager(false, false, false, Boolean.TRUE.equals(jointExamInServer), Boolean.TRUE.equals(schoolExamInServer), 0);
                DialogUtils.closeDialog();
                return;
            }

            // 已登录继续请求用户信息
            requestUserInfo();
            return;
        }

        // ---- 获取用户信息 ----
        if (requestCode == 4002) {
            // A missing body or missing payload both close the dialog and end the chain.
            if (data == null) {
                DialogUtils.closeDialog();
                return;
            }
            WishFillUserV2Resp resp = (WishFillUserV2Resp) data.getDatas();
            if (resp == null) {
                DialogUtils.closeDialog();
                return;
            }
            // Assigned before validation, so an incomplete record still reaches the info page
            // through the click handlers.
            userInfo = resp.getObj();

            // 检验用户信息是否含必要字段
            if (userInfo == null
                    || TextUtils.isEmpty(userInfo.getProvinceID())
                    || userInfo.getCollEntrExamScore() == null
                    || userInfo.getCollEntrExamScore() <= 0) {
                // 无信息则直接展示未完善层
                showEmptyLayout();
                // Uses the flags saved by the 4001 handler, since that response is no longer in
                // hand.
                setupViewPager(true, false, AppPrefs.getBoolPref("wish_fill_group_service_buy_status_" + UserSession.getStoredValue("yks_userId")),
                        AppPrefs.getBoolPref("wish_fill_jointexam_inserver"), AppPrefs.getBoolPref("wish_fill_schoolexam_inserver"), 0);
                DialogUtils.closeDialog();
                return;
            }

            // Only assignment to true; nothing shown here sets it back, so it stays true for the
            // rest of this activity instance.
            hasUserInfo = true;
            clearState();

            // 缓存用户信息
            AppPrefs.putPrefTracked(this, "wishfill_user_info_v2", JsonUtils.toJson(userInfo), true);

            // 展示用户信息
            showUserInfo(userInfo);

            // 继续请求表达式版本
            requestExpressVersion();
            return;
        }

        // ---- 获取表达式版本号 & 分数线表达式 ----
        if (requestCode == 4003) {
            if (data == null) {
                DialogUtils.closeDialog();
                return;
            }
            // Either missing level ends the chain with the dialog closed.
            WishFillExpressVersionV2Resp expressResp = (WishFillExpressVersionV2Resp) data.getDatas();
            if (expressResp == null) {
                DialogUtils.closeDialog();
                return;
            }

            WishFillJointScoreExpressionInfo jointExpressionInfo = expressResp.getScoreExpressionVersion();
            WishFillSchoolScoreExpressionInfo schoolExpressionInfo = expressResp.getSchoolScoreExpressionVersionDO( );
            // 省份分数波动数据
            List<WishFillProvinceUndulationInfo> provinceUndulation = expressResp.getProvinceUndulation();

            // 更新联考分数线表达式
            handleJointExpression(jointExpressionInfo, provinceUndulation);

            // 更新校考分数线表达式
            handleSchoolExpression(schoolExpressionInfo);
            return;
        }

        // ---- 获取志愿列表 ----
        if (requestCode == 4004) {
            // Last link of the chain, so the loading dialog closes here whatever the response
            // holds.
            DialogUtils.closeDialog();
            if (isAnimating) {
                isAnimating = false;
            }
            List<WishListV2Info> jointExamList = null;
            List<WishListV2Info> schoolExamSelectedList = null;

            // An empty response leaves both lists null and they are passed on as null.
            if (data != null && data.getDatas() != null) {
                WishListV2Resp jointExamResp = (WishListV2Resp) data.getDatas();
                jointExamList = jointExamResp.getJointWishList();
                schoolExamSelectedList = jointExamResp.getSchoolWishList();
            }

            // 将联考和校考信息存入本地数据库
            JointExamDao.saveAll(jointExamList);
            // Combines the full list held from 4006 with the user's selected entries from this
            // response.
            SchoolExamDao.replaceAll(schoolExamList, schoolExamSelectedList);

            // 保存表达式版本号到本地
            String userId = UserSession.getStoredValue("yks_userId");
            AppPrefs.putPrefTracked(this, "wishfill_joint_exam_express_version_v2_" + userId, jointVersion, true);
            AppPrefs.putPrefTracked(this, "wishfill_school_exam_express_version_v2_" + userId, schoolVersion, true);

            // Reads back what was just stored and rebuilds the pager in its loaded state.
            loadLocalWishData();
            return;
        }

        // ---- 历年分数线 ----
        if (requestCode == 4005) {
            // The list is sorted in place, newest year first, before the dialog reads its first
            // two entries.
            if (data != null && data.getDatas() != null) {
                WishFillJointDataInfo jointDataInfo = (WishFillJointDataInfo) data.getDatas();
                final List<WishFillProvinceScoreListInfo> provinceInfoScoreList = jointDataInfo.getProvinceInfoScoreList();
                if(provinceInfoScoreList == null || provinceInfoScoreList.size() == 0){
                    // An empty list shows a toast and no dialog.
                    DialogUtils.showToast("历年分数线为空");
                    return;
                } else{
                    // 根据年份降序排列
                    Collections.sort(provinceInfoScoreList, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            return compareYear((WishFillProvinceScoreListInfo) o1,
                                    (WishFillProvinceScoreListInfo) o2);
                        }

                        public int compareYear(WishFillProvinceScoreListInfo o1,
                                               WishFillProvinceScoreListInfo o2) {
                            // Arguments are compared in reverse (o2 against o1), which gives
                            // descending order.
                            return o2.getYear().compareTo(o1.getYear());
                        }
                    });
                    showHistoricalScores(provinceInfoScoreList);
                }
            }else{
                DialogUtils.showToast("历年分数线为空");
                return;
            }
        }

        // ---- 获取校考院校列表 ----
        if (requestCode == 4006) {
            // A missing payload or an empty list both leave schoolExamList null for the 4004
            // handler.
            if (data.getDatas() == null || ((ListObj) data.getDatas()).getList() == null|| ((ListObj) data.getDatas()).getList().size() == 0) {
                schoolExamList = null;
            } else {
                schoolExamList = ((ListObj) data.getDatas()).getList();
            }
            // The chain continues to 4004 even when the school list is empty.
            requestWishList();
            return;
        }
    }

    /**
     * 根据本地缓存状态刷新院校数量并重建 ViewPager
     */
    private void loadLocalWishData() {
        // Reads the three flags the 4001 handler stored, keyed the same way.
        boolean groupServiceBuyStatus = AppPrefs.getBoolPref("wish_fill_group_service_buy_status_" +
                UserSession.getStoredValue("yks_userId"));
        boolean jointExamInServer = AppPrefs.getBoolPref("wish_fill_jointexam_inserver");
        boolean schoolExamInServer = AppPrefs.getBoolPref("wish_fill_schoolexam_inserver");

        refreshWishCount();
        // Reached only after 4002 passed validation, so userInfo is set when its status is read
        // here.
        setupViewPager(true, true, groupServiceBuyStatus, jointExamInServer, schoolExamInServer, userInfo.getProfTypeStatus());
    }

    @Override
    public boolean onBusinessCode(int requestCode) {
        // Only 4004 gets the base class's business-code handling; every other request code reports
        // false.
        if (requestCode != 4004) {
            return false;
        }
        return super.onBusinessCode(requestCode);
    }

    /**
     * 刷新已添加的院校数量
     */
    public void refreshWishCount() {
        // Both lists are iterated directly, so the DAOs are expected to return lists rather than
        // null.
        List<WishFillJointExamLocalV2Info> allJointExamList = JointExamDao.loadAll();
        List<WishFillSchoolExamLocalV2Info> allSchoolExamList = SchoolExamDao.loadAll();
        // Collects school IDs from both tables so a school holding both kinds of entry counts
        // once. For example, two joint entries for school 10 plus school-exam entries for schools
        // 10 and 20 give "已添加2所院校，共4个专业".
        Set<Object> set = new HashSet<>();

        for (WishFillJointExamLocalV2Info jointExamLocalInfo : allJointExamList) {
            set.add(jointExamLocalInfo.getSchoolID());
        }
        for (WishFillSchoolExamLocalV2Info schoolExamLocalInfo : allSchoolExamList) {
            set.add(schoolExamLocalInfo.getSchoolID());
        }
        // The empty message appears only when both tables are empty.
        if (ListUtils.isEmpty(allJointExamList) && ListUtils.isEmpty(allSchoolExamList)) {
            wishCountText.setText("你还没有添加院校专业");
        } else {
            wishCountText.setText("已添加" + set.size() + "所院校，" + "共" + (allJointExamList.size() + allSchoolExamList.size()) + "个专业");
        }
    }

    // ========== 分数线处理 ==========

    /**
     * 处理联考分数线表达式（4003）。
     *
     * <h3>判断逻辑</h3>
     * <pre>
     * 服务器未返回表达式 → 重置联考表达式，版本置空
     * 服务器version == 0  → 重置联考表达式
     * 服务器version <= 本地version 且 本地DB有数据 → 直接使用缓存
     * 服务器version > 本地version 或 本地DB为空 → 下载最新表达式
     * </pre>
     *
     * @param jointExpressionInfo 服务器返回的联考表达式信息
     * @param provinceUndulation  省份分数波动数据
     */
    private void handleJointExpression(WishFillJointScoreExpressionInfo jointExpressionInfo
            , List<WishFillProvinceUndulationInfo> provinceUndulation) {
        // The user id is part of the pref key, so each user keeps a separate cached version.
        String userId = UserSession.getStoredValue("yks_userId");
        // With no expression from the server, the joint side is marked ready at once so the
        // barrier is not left waiting.
        if (jointExpressionInfo == null) {
            // 服务器未返回表达式，重置联考表达式
            ScoreFormatter.resetJointExpression();
            onJointExpressReady();
            jointVersion = null;
            return;
        }

        // 根据服务器下发的联考最大分，最小分更新
        Double apiMin = jointExpressionInfo.getMinValue();
        Double apiMax = jointExpressionInfo.getMaxValue();
        ScoreRangeHolder.Range  runtimeRange = null;
        if (apiMin != null && apiMin > 0) {
            runtimeRange.jointMin= apiMin;
        }
        if (apiMax != null && apiMax > 0) {
            runtimeRange.jointMax = apiMax;
        }

        // A missing pref reads as 0, so a first run always has a lower local version than any
        // positive server version.
        int localVersion = AppPrefs.getIntPrefOrZero("wishfill_joint_exam_express_version_v2_" + userId);
        jointVersion = jointExpressionInfo.getVersion();
        // Version 0 resets instead of downloading, and the 0 is still saved later by 4004.
        if (jointVersion == 0) {
            // 版本为 0，重置联考表达式
            ScoreFormatter.resetJointExpression();
            onJointExpressReady();
            return;
        }
        // Cache is reused only when the version has not grown and joint rows exist. For example,
        // server 5 with local 5 and rows present reuses the cache; server 6, or server 5 with no
        // rows, downloads.
        if (jointVersion <= localVersion && JointExamDao.countAll() != 0) {
            // 版本号未更新且本地有缓存数据，直接使用
            onJointExpressReady();
            return;
        }
        // 下载最新联考表达式
        downloadJointExpression(jointExpressionInfo, provinceUndulation);
    }

    /**
     * 处理校考分数线表达式（4003）。
     *
     * <h3>判断逻辑</h3>
     * <pre>
     * 服务器未返回表达式 → 重置校考表达式，版本置空，onSchoolExpressReady()
     * 服务器version == 0  → 重置校考表达式，onSchoolExpressReady()
     * 服务器version <= 本地version 且 本地DB有数据 → 直接使用缓存，onSchoolExpressReady()
     * 服务器version > 本地version 或 本地DB为空 → 下载最新表达式
     * </pre>
     *
     * @param schoolExpressionInfo 服务器返回的校考表达式信息
     */
    private void handleSchoolExpression(WishFillSchoolScoreExpressionInfo schoolExpressionInfo) {
        // Mirrors handleJointExpression, using the school version key and school rows.
        String userId = UserSession.getStoredValue("yks_userId");
        // Marked ready immediately so a missing school expression does not block 4006.
        if (schoolExpressionInfo == null) {
            // 服务器未返回表达式，重置校考表达式
            ScoreFormatter.resetSchoolExpression();
            onSchoolExpressReady();
            schoolVersion = null;
            return;
        }

        // 根据服务器下发的校考数据最大分，最小分更新
        Double apiMin = schoolExpressionInfo.getMinValue();
        Double apiMax = schoolExpressionInfo.getMaxValue();
        ActionSheetItems.ProbabilityRange runTimeRange = new ActionSheetItems.ProbabilityRange();
        if (apiMin != null && apiMin > 0) {
            runTimeRange.min = apiMin;
        }
        if (apiMax != null && apiMax > 0) {
            runTimeRange.max = apiMax;
        }

        // Defaults to 0 when no version has been stored for this user.
        int localVersion = AppPrefs.getIntPrefOrZero("wishfill_school_exam_express_version_v2_" + userId);
        schoolVersion = schoolExpressionInfo.getVersion();
        if (schoolVersion == 0) {
            // 版本为 0，重置校考表达式
            ScoreFormatter.resetSchoolExpression();
            onSchoolExpressReady();
            return;
        }
        // Same rule as the joint side. For example, server 3 with local 3 and school rows present
        // reuses the cache.
        if (schoolVersion <= localVersion && SchoolExamDao.count() != 0) {
            // 版本号未更新且本地有缓存数据，直接使用
            onSchoolExpressReady();
            return;
        }
        // 下载最新校考表达式
        downloadSchoolExpression(schoolExpressionInfo, userInfo);
    }

    /**
     * 下载最新联考分数线表达式，完成后标记联考就绪
     */
    private void downloadJointExpression( WishFillJointScoreExpressionInfo jointExpressionInfo
            , List<WishFillProvinceUndulationInfo> provinceUndulation) {
        // An empty URL resets instead of downloading and still reports ready, so the chain goes
        // on.
        if (jointExpressionInfo == null || TextUtils.isEmpty(jointExpressionInfo.getDownloadUrl())) {
            // 下载地址为空时重置联考表达式
            ScoreFormatter.resetJointExpression();
            onJointExpressReady();
            return;
        }
        // Joint readiness, and so possibly 4006, follows only when onComplete runs.
        ExpressionDownloader.downloadJoint(jointExpressionInfo, provinceUndulation, new ExpressionDownloader.Callback() {
            @Override
            public void onComplete() {
                onJointExpressReady();
            }
        });
    }

    /**
     * 下载最新校考分数线表达式，完成后标记校考就绪
     */
    private void downloadSchoolExpression(WishFillSchoolScoreExpressionInfo schoolExpressionInfo
            , WishFillUserV2Info userInfo) {
        // Same fallback as the joint download: reset, then report ready.
        if (schoolExpressionInfo == null || TextUtils.isEmpty(schoolExpressionInfo.getDownloadUrl())) {
            // 下载地址为空时重置校考表达式
            ScoreFormatter.resetSchoolExpression();
            onSchoolExpressReady();
            return;
        }
        // The user record goes along with the school expression download; readiness follows
        // onComplete.
        ExpressionDownloader.downloadSchool(schoolExpressionInfo, userInfo, new ExpressionDownloader.Callback() {
            @Override
            public void onComplete() {
                onSchoolExpressReady();
            }
        });
    }


    // ========== 表达式就绪同步 ==========

    /**
     * 联考表达式处理完毕。
     * 标记联考就绪，若校考也已就绪则请求院校列表。
     */
    private void onJointExpressReady() {
        // Whichever side finishes second sends 4006. If school finished first, its call saw
        // jointReady false and waited, and this call sends the request.
        jointReady = true;
        if (schoolReady) {
            requestSchoolExamList();
        }
    }

    /**
     * 校考表达式处理完毕。
     * 标记校考就绪，若联考也已就绪则请求院校列表。
     */
    private void onSchoolExpressReady() {
        // Counterpart of onJointExpressReady; it sends 4006 only if the joint side has already
        // finished.
        schoolReady = true;
        if (jointReady) {
            requestSchoolExamList();
        }
    }

    /**
     * 请求院校列表（4006）。
     *
     * <h3>调用时机</h3>
     * 联考和校考表达式更新完毕后调用。
     *
     * <h3>响应处理</h3>
     * 4006 返回的院校列表存入 {@link #schoolExamList}，
     * 后续 4004 响应时用于更新本地数据库。
     */
    private void requestSchoolExamList() {
        // The anonymous TypeToken subclass keeps the full generic type, so the response parses
        // into a ListObj of school entries.
        Type type = new TypeToken<RespDataBase<ListObj<WishFillSchoolExamLocalV2Info>>>() {
        }.getType();
        requestData(false, ReqApi.WishApi.SCHOOL_EXAM_LIST, null, type, 4006);
    }

    /**
     * 请求用户已选院校（4004）。
     */
    private void requestWishList() {
        // The parsed WishListV2Resp carries both the joint and school wish lists read by the 4004
        // handler.
        Type type = new TypeToken<RespDataBase<WishListV2Resp>>() {
        }.getType();
        requestData(false, ReqApi.WishApi.WISH_LIST, null, type, 4004);
    }

    // ========== UI 展示 ==========

    /**
     * 展示用户信息
     */
    private void showUserInfo(WishFillUserV2Info info) {
        // Fills the improved-info header from the validated record.
        TextView provinceText = findViewById(R.id.province);
        provinceText.setText(info.getSimpleProvinceName());

        TextView artsAndSciencesText = findViewById(R.id.artsAndSciences);
        artsAndSciencesText.setText(info.getArtsOrSciencesStr());

        TextView profTypeText = findViewById(R.id.profType);
        profTypeText.setText(info.getJointProfTypeName());

        Double jointExamScore = info.getJointExamScore();
        TextView jointExamScoreText = findViewById(R.id.jointExamScore);
        jointExamScoreText.setText(ScoreFormatter.formatScore(jointExamScore));

        Double collEntrExamScore = info.getCollEntrExamScore();
        // Only the entrance-exam score is null-checked before formatting; the joint score is
        // passed to formatScore as is.
        if (collEntrExamScore != null) {
            TextView collEntrExamScoreText = findViewById(R.id.collEntrExamScore);
            collEntrExamScoreText.setText(ScoreFormatter.formatScore(collEntrExamScore));
        }
    }

    /**
     * 请求首页数据（4001）
     */
    private void requestIndex() {
        // First request of the chain, sent from reloadData.
        Type type = new TypeToken<RespDataBase<WishFillIndexResp>>() {
        }.getType();
        requestData(false, ReqApi.WishApi.WISHINDEX, null, type, 4001);
    }

    /**
     * 请求用户信息（4002）
     */
    private void requestUserInfo() {
        Type type = new TypeToken<RespDataBase<WishFillUserV2Resp>>() {
        }.getType();
        // Sent only from the 4001 handler for logged-in users.
        requestData(false, ReqApi.WishApi.USER_INFO, null, type, 4002);
    }

    /**
     * 请求表达式版本号（4003）
     */
    private void requestExpressVersion() {
        Type type = new TypeToken<RespDataBase<WishFillExpressVersionV2Resp>>() {
        }.getType();
        // Sent only after 4002 passes validation.
        requestData(false, ReqApi.WishApi.EXPRESS_VERSION, null, type, 4003);
    }

    /**
     * 展示考试日期
     */
    private void showExamDays(WishFillExamDayInfo examDay) {
        Integer type = examDay.getType();
        // A null type leaves the countdown hidden.
        if (type == null) return;

        timeLayout.setVisibility(View.VISIBLE);

        TextView disExamYear = findViewById(R.id.distanceExamYear);
        LinearLayout dayLayout = findViewById(R.id.daysLayout);
        TextView firstDayText = findViewById(R.id.firstDay);
        TextView twoDayText = findViewById(R.id.secondDay);
        TextView threeDayText = findViewById(R.id.thirdDay);

        // Type 2 hides the digit boxes and shows a congratulations line instead of a countdown.
        if (type == 2) {
            dayLayout.setVisibility(View.GONE);
            disExamYear.setText("预祝您被理想院校录取");
            return;
        }

        dayLayout.setVisibility(View.VISIBLE);

        if (examDay.getYear() != null) {
            disExamYear.setText("距离" + examDay.getYear() + "年高考还有");
        }

        if (examDay.getDays() != null) {
            // Splits the day count into three digits. For example, 235 gives 2, 3 and 5, and 45
            // gives 0, 4 and 5. Digits above hundreds are dropped, so 1234 shows 2, 3 and 4.
            int unit = examDay.getDays() % 10;
            int ten = examDay.getDays() % 100 / 10;
            int hundred = examDay.getDays() % 1000 / 100;
            threeDayText.setText(String.valueOf(unit));
            twoDayText.setText(String.valueOf(ten));
            firstDayText.setText(String.valueOf(hundred));
        }
    }

    // ========== ViewPager 管理 ==========

    /**
     * 初始化并设置 ViewPager
     *
     * @param initedUserInfo          是否已请求用户信息
     * @param loadLocalData           本地志愿数据是否已就绪
     * @param isBuyGroupService       是否已购买服务
     * @param isJointExamInServer     联考院校是否在服务器
     * @param isSchoolExamInServer    校考院校是否在服务器
     * @param userArtsOrSciencesStatus 用户专业类型状态
     */
    private void setupViewPager(boolean initedUserInfo, boolean loadLocalData, boolean isBuyGroupService,
                                boolean isJointExamInServer, boolean isSchoolExamInServer,
                                int userArtsOrSciencesStatus) {
        // Stops the pull-to-refresh spinner whenever the pager is rebuilt.
        refreshLayout.setRefreshing(false);

        // Re-registers the AppBar listener on each rebuild; the old one is removed first.
        setupAppBarListener();

        List<String> wishTitles = new ArrayList<>();
        List<BaseFragment> wishFragments = new ArrayList<>();

        wishTitles.add("统考院校");
        wishTitles.add("校考院校");

        // New fragment instances are made on every call with identical arguments; add order fixes
        // the tab indexes used by onPageSelected and the "tab" extra.
        schoolFragment = WishFillMainSelSchoolV2Fragment.newInstance(initedUserInfo, loadLocalData,
                userInfo, isBuyGroupService, isJointExamInServer, isSchoolExamInServer, userArtsOrSciencesStatus);
        wishFragments.add(schoolFragment);

        examListFragment = WishFillSchoolExamListV2Fragment.newInstance(initedUserInfo, loadLocalData,
                userInfo, isBuyGroupService, isJointExamInServer, isSchoolExamInServer, userArtsOrSciencesStatus);
        wishFragments.add(examListFragment);

        // 初始化适配器
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentViewPageAdapter(getSupportFragmentManager(), wishFragments);
        } else {
            pagerAdapter.setFragments(wishFragments);
        }
        pagerAdapter.setPageTitles(wishTitles);

        // The adapter is set again even when reused so the pager picks up the replaced fragments.
        viewPager.setAdapter(pagerAdapter);

        UiHelper.scrollTabLater(tabLayout, 50, 0);
        // Ties the tabs to the pager after the adapter is set, so the tab titles come from
        // setPageTitles above.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 设置 AppBarLayout 偏移监听（处理下拉刷新与 AppBar 滚动的冲突）
     */
    private void setupAppBarListener() {
        // Without this removal, each rebuild would add another listener.
        if (appBarOffsetListener != null) {
            appBarLayout.removeOnOffsetChangedListener(appBarOffsetListener);
        }
        // redirect and scrollRange belong to this listener instance and start fresh after each
        // rebuild.
        appBarOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
            boolean redirect = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBar, int verticalOffset) {
                // The total scroll range is read once, on the first offset callback.
                if (scrollRange == -1) {
                    scrollRange = appBar.getTotalScrollRange();
                    refreshLayout.setEnabled(true);
                }
                // Fully collapsed when the offset equals minus the range (for example, range 300
                // and offset -300), so refresh is disabled.
                if (scrollRange + verticalOffset == 0) {
                    refreshLayout.setEnabled(false);
                    redirect = true;
                } else if (redirect) {
                    refreshLayout.setEnabled(false);
                    redirect = false;
                } else if (verticalOffset == 0) {
                    refreshLayout.setEnabled(true);
                }
            }
        };
        appBarLayout.addOnOffsetChangedListener(appBarOffsetListener);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh runs the whole request chain again from 4001.
        reloadData();
    }

    // ========== 内容区域控制 ==========

    private void showContent() {
        // Called on 4001 responses and on errors so content is not left hidden.
        appBarLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
    }

    /**
     * 展示未完善信息层
     */
    private void showEmptyLayout() {
        // Also enables clicks, so incomplete users can reach the info page.
        canInteract = true;
        unImprovedLayout.setVisibility(View.VISIBLE);
        improvedLayout.setVisibility(View.GONE);
    }

    /**
     * 设置内容区域显示状态
     *
     * @param isShowLoading true: 隐藏未完善层与已完善层 + 禁止交互; false: 显示已完善层 + 允许交互
     */
    public void setContentVisible(boolean isShowLoading) {
        // true is the loading state: both layouts hidden and clicks blocked; false shows the
        // improved layout and allows clicks.
        if (isShowLoading) {
            canInteract = false;
            unImprovedLayout.setVisibility(View.GONE);
            improvedLayout.setVisibility(View.GONE);
        } else {
            canInteract = true;
            unImprovedLayout.setVisibility(View.GONE);
            improvedLayout.setVisibility(View.VISIBLE);
        }
    }

    // ========== 错误处理 ==========

    @Override
    public boolean onErrorCode(int requestCode, String errorCode) {
        // Makes content visible before the base class handles the error code.
        showContent();
        return super.onErrorCode(requestCode, errorCode);
    }

    @Override
    public boolean onErrorWithDialog(int requestCode, String errorCode, String errorMsg) {
        showContent();
        // This specific error code on 4003 shows the improved layout and a dialog whose action
        // opens the info page with the current userInfo.
        if (requestCode == 4003 && "wish_wishFill_017".equals(errorCode)) {
            setContentVisible(false);
            DialogUtils.showDialog(errorMsg, new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(WishFillMainV2Activity.this, WishFillInfoV2Activity.class);
                    intent.putExtra("userInfo", userInfo);
                    startActivity(intent);
                }
            });
            return false;
        }
        return super.onErrorWithDialog(requestCode, errorCode, errorMsg);
    }

    // ========== 统一点击处理 ==========

    @Override
    public boolean onClick(View v) {
        // The base class gets the click first; later checks run only if it did not handle it.
        if (super.onClick(v)) {
            return true;
        }
        // Returns true while blocked, so the click counts as consumed and no fragment sees it.
        if (!canInteract) {
            return true;
        }
        // A failed login check also consumes the click.
        if (!((BaoMingApp) getApplication()).checkLogin()) {
            return true;
        }
        // The first-tab fragment is asked first; the second tab's fragment gets the view only if
        // the first returns false.
        if (schoolFragment != null && schoolFragment.viewOnClick(v)) {
            return true;
        } else if (examListFragment != null && examListFragment.viewOnClick(v)) {
            return true;
        }
        return false;
    }

    // ========== 子组件监听器绑定 ==========

    private void bindClickListeners() {
        // 完善信息
        View perfectInfo = findViewById(R.id.perfectInfo);
        // Each view is null-checked because the same handler serves layouts that may lack some of
        // these IDs; the canInteract and login checks live in clickListener.
        if (perfectInfo != null) {
            perfectInfo.setOnClickListener(clickListener);
        }

        // 修改信息
        View modify = findViewById(R.id.modifyInfo);
        if (modify != null) {
            modify.setOnClickListener(clickListener);
        }

        // 我的志愿
        View myWish = findViewById(R.id.myWishLayout);
        if (myWish != null) {
            myWish.setOnClickListener(clickListener);
        }

        // 购买入口
        View purchaseTips = findViewById(R.id.purchaseTipsImgView);
        if (purchaseTips != null) {
            purchaseTips.setOnClickListener(clickListener);
        }

        // 帮助按钮（titleLayout）
        View rightLayout = findViewById(R.id.right_layout);
        if (rightLayout != null) {
            rightLayout.setOnClickListener(clickListener);
            // Both the right layout and the help text inside it get the listener, matching the two
            // IDs clickListener checks.
            View rightView = rightLayout.findViewById(R.id.rightView);
            if (rightView != null) {
                rightView.setOnClickListener(clickListener);
            }
        }
    }

    // ========== 历年分数线弹窗 ==========

    /**
     * 展示历年分数线弹窗。
     * <p>
     * 取列表前两条，按用户文理类型（"1"/"3" 或 "2"）选择对应的统考本/专科线、文化本/专科线展示。
     * 第二条的统考合格线无有效数据时不显示。
     * </p>
     *
     * @param historicalScoreList 按年份降序排列的历年分数列表
     */
    private void showHistoricalScores(List<WishFillProvinceScoreListInfo> historicalScoreList) {
        // Builds the dialog from the first two entries of the year-sorted list.
        View layout = View.inflate(this, R.layout.dialog_wish_fill_v2_historical_score, null);

        View layout1 = layout.findViewById(R.id.historicalScore1Layout);
        TextView dataYear1 = layout.findViewById(R.id.dataYear1);
        TextView profType1 = layout.findViewById(R.id.profType1);
        TextView jointQualificationLine1 = layout.findViewById(R.id.jointQualificationLine1);
        TextView jointBachelorDegreeLine1 = layout.findViewById(R.id.jointBachelorDegreeLine1);
        TextView jointSpecialistDegreeLine1 = layout.findViewById(R.id.jointSpecialistDegreeLine1);
        TextView cultureBachelorDegreeLine1 = layout.findViewById(R.id.cultureBachelorDegreeLine1);
        TextView cultureSpecialistDegreeLine1 = layout.findViewById(R.id.cultureSpecialistDegreeLine1);

        View layout2 = layout.findViewById(R.id.historicalScore2Layout);
        TextView dataYear2 = layout.findViewById(R.id.dataYear2);
        TextView profType2 = layout.findViewById(R.id.profType2);
        TextView jointQualificationLine2 = layout.findViewById(R.id.jointQualificationLine2);
        TextView jointBachelorDegreeLine2 = layout.findViewById(R.id.jointBachelorDegreeLine2);
        TextView jointSpecialistDegreeLine2 = layout.findViewById(R.id.jointSpecialistDegreeLine2);
        TextView cultureBachelorDegreeLine2 = layout.findViewById(R.id.cultureBachelorDegreeLine2);
        TextView cultureSpecialistDegreeLine2 = layout.findViewById(R.id.cultureSpecialistDegreeLine2);

        // Closes the dialog through DialogUtils.
        TextView close = layout.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.closeDialog();
            }
        });

        // This local userInfo comes from ScoreFormatter and hides the field of the same name.
        WishFillUserV2Info userInfo = ScoreFormatter.getUserInfo();
        // The second block stays hidden unless the list has at least two entries.
        layout2.setVisibility(View.GONE);

        if (historicalScoreList.size() > 0) {
            WishFillProvinceScoreListInfo score1 = historicalScoreList.get(0);
            layout1.setVisibility(View.VISIBLE);
            dataYear1.setText(score1.getYear() + "年" + score1.getProvinceName());
            // The first block joins name and type with a dash; the second block uses parentheses.
            profType1.setText(score1.getJointProfTypeName() + "-" + userInfo.getArtsOrSciencesStr());
            String artsOrSciences = userInfo.getArtsOrSciences();
            // The qualification line is always shown for the first entry; only the second entry
            // hides it when null or not positive.
            jointQualificationLine1.setText("统考合格线：" + ScoreFormatter.formatLine(score1.getI()));
            // Values "1" and "3" read the H, X, J and L getters, and "2" reads N, Y, K and V. Any
            // other value leaves those four texts unset.
            if ("1".equals(artsOrSciences) || "3".equals(artsOrSciences)) {
                jointBachelorDegreeLine1.setText("统考本科线：" + ScoreFormatter.formatLine(score1.getH()));
                jointSpecialistDegreeLine1.setText("统考专科线：" + ScoreFormatter.formatLine(score1.getX()));
                cultureBachelorDegreeLine1.setText("文化本科线：" + ScoreFormatter.formatLine(score1.getJ()));
                cultureSpecialistDegreeLine1.setText("文化专科线：" + ScoreFormatter.formatLine(score1.getL()));
            } else if ("2".equals(artsOrSciences)) {
                jointBachelorDegreeLine1.setText("统考本科线：" + ScoreFormatter.formatLine(score1.getN()));
                jointSpecialistDegreeLine1.setText("统考专科线：" + ScoreFormatter.formatLine(score1.getY()));
                cultureBachelorDegreeLine1.setText("文化本科线：" + ScoreFormatter.formatLine(score1.getK()));
                cultureSpecialistDegreeLine1.setText("文化专科线：" + ScoreFormatter.formatLine(score1.getV()));
            }

        }

        if (historicalScoreList.size() > 1) {
            WishFillProvinceScoreListInfo score2 = historicalScoreList.get(1);
            layout2.setVisibility(View.VISIBLE);
            dataYear2.setText(score2.getYear() + "年" + score2.getProvinceName());
            profType2.setText(score2.getJointProfTypeName() + "(" + userInfo.getArtsOrSciencesStr() + ")");
            String profType = userInfo.getArtsOrSciences();
            Double qualificationLine = score2.getI();
            // A null or non-positive second-year line hides its row instead of showing a formatted
            // empty value.
            if (qualificationLine == null || qualificationLine <= 0) {
                jointQualificationLine2.setVisibility(View.GONE);
            } else {
                jointQualificationLine2.setVisibility(View.VISIBLE);
                jointQualificationLine2.setText("统考合格线：" + ScoreFormatter.formatLine(score2.getI()));
            }
            // Same type-to-getter mapping as the first block.
            if ("1".equals(profType) || "3".equals(profType)) {
                jointBachelorDegreeLine2.setText("统考本科线：" + ScoreFormatter.formatLine(score2.getH()));
                jointSpecialistDegreeLine2.setText("统考专科线：" + ScoreFormatter.formatLine(score2.getX()));
                cultureBachelorDegreeLine2.setText("文化本科线：" + ScoreFormatter.formatLine(score2.getJ()));
                cultureSpecialistDegreeLine2.setText("文化专科线：" + ScoreFormatter.formatLine(score2.getL()));
            } else if ("2".equals(profType)) {
                jointBachelorDegreeLine2.setText("统考本科线：" + ScoreFormatter.formatLine(score2.getN()));
                jointSpecialistDegreeLine2.setText("统考专科线：" + ScoreFormatter.formatLine(score2.getY()));
                cultureBachelorDegreeLine2.setText("文化本科线：" + ScoreFormatter.formatLine(score2.getK()));
                cultureSpecialistDegreeLine2.setText("文化专科线：" + ScoreFormatter.formatLine(score2.getV()));
            }
        }



        // Shown full screen; the close button above dismisses it.
        DialogUtils.showFullScreenDialog(layout);
    }

    // ========== 状态清理 ==========

    private void clearState() {
    }

    @Override
    public String getPageTitle() {
        // Used as the page title and also passed to EventReporter by the customer-service click.
        return "录取概率";
    }
}
