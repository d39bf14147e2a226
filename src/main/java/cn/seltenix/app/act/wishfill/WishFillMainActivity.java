/*
 * Drives the wish-fill home page: it loads index data, notices, videos and purchase status in
 * parallel, then runs a chain of requests, told apart by request code in httpReqSuccess, that
 * fetches the user's score profile, the expression version, then joint and school exam data and
 * the user's wish list. The joint and school downloads run side by side and meet in
 * onJointLoaded/onSchoolLoaded; only the second of the two to finish moves on, either to re-fetch
 * the school exam list and wish list or straight to resetLoadingState. Stored versions in
 * AppPrefs, keyed by user id, decide whether anything is downloaded again. Batch tabs in a
 * ViewPager show per-batch probability fragments once a complete user profile exists.
 */
package cn.seltenix.app.act.wishfill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.ActivityStackManager;
import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.FragmentListAdapter;
import cn.seltenix.app.wishfill.MenuAdapter;
import cn.seltenix.app.wishfill.VideoAdapter;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.fragment.index.IndexFragment;
import cn.seltenix.app.wishfill2.BatchSchoolNumFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.wishfill.AnnounceInfo;
import cn.seltenix.app.model.wishfill.MenuInfo;
import cn.seltenix.app.model.wishfill.ScoreSegmentInfo;
import cn.seltenix.app.model.wishfill.WishFillDownloadInfo;
import cn.seltenix.app.model.wishfill.WishFillExamDayInfo;
import cn.seltenix.app.model.wishfill.WishFillExpressVersionResp;
import cn.seltenix.app.model.wishfill.WishFillIndexResp;
import cn.seltenix.app.model.wishfill.WishFillProgramInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceBatchLineListInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceUndulationInfo;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillUserBuyStatusResp;
import cn.seltenix.app.model.wishfill.WishFillUserInfo;
import cn.seltenix.app.model.wishfill.WishFillUserResp;
import cn.seltenix.app.model.wishfill.WishFillUserUseCountInfo;
import cn.seltenix.app.model.wishfill.WishListInfo;
import cn.seltenix.app.model.wishfill.WishListResp;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.UiHelper;
import cn.seltenix.app.utils.ActionSheetItems.ProbabilityRange;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.wishfill.WishFillDownloadUtils;
import cn.seltenix.app.utils.wishfill.WishFillUtils;
import cn.seltenix.app.utils.wishfill.WishFillWishUtils;
import cn.seltenix.app.widget.MarqueeView;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.ActionSheetItems;

/**
 * 志愿填报模块首页，显示用户成绩信息与录取概率
 */
public class WishFillMainActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Becomes true in the 4002 handler only when the profile has a province ID and a total score
     * above zero; it gates the probability view, scrolling to the modify button and most click
     * targets.
     */
    private boolean hasUserInfo = false;
    /**
     * School exam list from the 4006 response, or null when that list is empty; it is passed to
     * SchoolExamDao when the wish list is saved.
     */
    private List<WishFillSchoolExamLocalInfo> schoolExamList = null;
    /**
     * Holds the intent from onNewIntent until a wish-list save finishes; its "intent" extra can
     * open the school exam edit page at that point, and it is cleared once read.
     */
    private Intent launchIntent;
    /**
     * Last purchase status from request 4008; it is forwarded to the info page and decides the
     * buyStatus query value of the video link.
     */
    private WishFillUserBuyStatusResp buyStatusResp;
    /**
     * Versions taken from the joint and school entries of the 4003 response, or null when the
     * server sent no entry; they are written to AppPrefs only after the wish list has been saved.
     */
    private Integer jointVersion = null;
    private Integer schoolVersion = null;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Guard for showNewExamTypeTip so the tip runs once per load; requestExpressVersion and a
     * usable 4003 list set it back to false.
     */
    private boolean dataLoading = false;
    /**
     * Set when a page cache asks for the animation, so initData shows the calculating dialog
     * instead of the plain progress dialog; resetLoadingState clears it.
     */
    private boolean animating = false;
    /**
     * Join flags for the two parallel exam loads; initData resets them, and the second load to set
     * its flag continues the chain.
     */
    private boolean jointLoaded = false;
    private boolean schoolLoaded = false;
    /**
     * Start true on each initData and turn false only when the stored version already matches the
     * server (or both mark "no entry"); while either is true, the batch tabs are rebuilt and the
     * wish list is fetched again.
     */
    private boolean jointNeedUpdate = true;
    private boolean schoolNeedUpdate = true;
    private RelativeLayout improvedLayout;
    private RelativeLayout unImprovedLayout;
    private TextView wishListNumView;
    /**
     * True only during a pull-to-refresh that is still on screen; onPause clears it, and the 4003
     * handler uses it once before resetting it.
     */
    private boolean refreshing;
    //录取概率相关布局
    private View probabilityLayout;
    //问号显示对应的layout
    private View questionMarkLayout;
    private RecyclerView videoRecyclerView;
    //批次列表
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Kept across reloads so loadBatchTabs swaps fragments into the same adapter rather than
     * building a new one each time.
     */
    private FragmentListAdapter pagerAdapter;
    //我的填报清单相关布局
    private View wishListItem1Layout;
    private TextView wishListText1;
    private ImageView wishListImg1;
    private View wishListItem2Layout;
    private TextView wishListText2;
    private ImageView wishListImg2;
    //辅助工具相关布局
    private View toolsTitleLayout;
    private RecyclerView toolsRecyclerView;
    //我的填报清单
    private View wishListLayout;
    private View wishListItem3Layout;
    private TextView wishListText3;
    private ImageView wishListImg3;
    //用户的成绩信息
    WishFillUserInfo userInfo;

    /**
     * Rebuilds the batch tabs from WishFillUtils.mergeBatchLines: it works out a shared page
     * height, makes one BatchSchoolNumFragment per usable line, restores the stored batch
     * selection and only then adds the tab listener.
     */
    private void loadBatchTabs() {
        final List<WishFillProvinceBatchLineListInfo> mergedBatchLines = WishFillUtils.mergeBatchLines();
        // With no batch lines, no tabs are built and the question-mark placeholder stays visible
        // instead of the probability area.
        if (ListUtils.isEmpty(mergedBatchLines)) {
            questionMarkLayout.setVisibility(View.VISIBLE);
            probabilityLayout.setVisibility(View.GONE);
            return;
        }
        // Old tabs and listeners are removed first because this runs on every reload; without
        // this, a listener would be added on top of the previous one each time.
        tabLayout.removeAllTabs();
        tabLayout.clearOnTabSelectedListeners();
        // Batch saved from an earlier selection; -1 when none was stored, so no tab matches it.
        int selectedBatch = AppPrefs.getIntPref("wish_fill_select_batch_id", -1);
        Integer selectedIndex = null;
        final List<String> batchNameList = new ArrayList<>();
        final List<BaseFragment> fragments = new ArrayList<>();
        final List<WishFillProvinceBatchLineListInfo> shownLines = new ArrayList<>();
        //0-填报日期和批次说明都没有，1-有其一，2-两者都有
        int level = 0;
        // Finds one level for all tabs: 2 as soon as any usable line has both a fill date and a
        // remark, otherwise 1 if any line has either. Example: lines (date only, both) give 1
        // after the first line and 2 at the second, where the loop stops.
        for (int i = 0; i < mergedBatchLines.size(); i++) {
            WishFillProvinceBatchLineListInfo batchLine = mergedBatchLines.get(i);
            if (batchLine == null) {
                continue;
            }
            if (batchLine.getBatch() == null || batchLine.getBatchName() == null) {
                continue;
            }
            String wishFillDate = batchLine.getWishFileDate();
            String batchRemark = batchLine.getBatchRemark();
            if (!StringUtils.isBlank(wishFillDate) && !StringUtils.isBlank(batchRemark)) {
                level = 2;
                break;
            }
            // Both halves of the condition only raise level from 0 to 1, so a later line with one
            // field never lowers a level already set.
            if ((!StringUtils.isBlank(wishFillDate) && level < 1) || (!StringUtils.isBlank(batchRemark) && level < 1)) {
                level = 1;
            }
        }
        // The pager's height is set from the level so every page fits its tallest form; a
        // LinearLayout.LayoutParams is created when none exists yet.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            viewPager.setLayoutParams(layoutParams);
        }
        // Heights in dp per level: 0 gives 216, 1 gives 244, 2 gives 258, turned into pixels for
        // this screen.
        if (level == 0) {
            layoutParams.height = DensityUtils.dpToPx(this, 216.0F);
        } else if (level == 1) {
            layoutParams.height = DensityUtils.dpToPx(this, 244.0F);
        } else if (level == 2) {
            layoutParams.height = DensityUtils.dpToPx(this, 258.0F);
        }
        // Uses the same skip rules as the level loop, so titles, fragments and shownLines stay in
        // step and index i of each refers to the same batch.
        for (int i = 0; i < mergedBatchLines.size(); i++) {
            WishFillProvinceBatchLineListInfo batchLine = mergedBatchLines.get(i);
            if (batchLine == null) {
                continue;
            }
            if (batchLine.getBatch() == null || batchLine.getBatchName() == null) {
                continue;
            }
            batchNameList.add(batchLine.getBatchName());
            fragments.add(BatchSchoolNumFragment.newInstance(batchLine, level));
            shownLines.add(batchLine);
            // selectedIndex is the position among the tabs, counted after null or unnamed
            // entries are skipped.
            if (batchLine.getBatch() == selectedBatch) {
                selectedIndex = fragments.size() - 1;
            }
        }
        // On a reload the fragments are swapped into the existing adapter; the titles are then
        // reset and the adapter set again on the pager.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        } else {
            pagerAdapter.setFragments(fragments);
        }
        pagerAdapter.setTitles(batchNameList);
        viewPager.setAdapter(pagerAdapter);
        UiHelper.scrollTabLater(tabLayout, 10, 0);
        // setupWithViewPager makes the tabs from the adapter, and each tab's text is then set from
        // batchNameList at the same index.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setText(batchNameList.get(i));
        }
        // The tab with the stored batch is preferred, otherwise the first batch with wish items;
        // any exception while choosing falls back to the first tab.
        int index = 0;
        try {
            if (selectedIndex != null) {
                index = resolveSelectedBatchIndex(selectedIndex, selectedBatch, shownLines);
            } else {
                index = findDefaultBatchIndex(shownLines);
            }
        } catch (Exception e) {
            index = 0;
        }
        viewPager.setCurrentItem(index);
        // The listener is added after setCurrentItem, so it only sees selections made after the
        // initial one.
        tabLayout.addOnTabSelectedListener(new BatchTabSelectedListener(this, shownLines));
    }

    private void showImprovedLayout() {
        unImprovedLayout.setVisibility(View.GONE);
        improvedLayout.setVisibility(View.VISIBLE);
    }

    private void showUnImprovedLayout() {
        unImprovedLayout.setVisibility(View.VISIBLE);
        improvedLayout.setVisibility(View.GONE);
    }

    /**
     * Only acts when the profile is complete and the modify button is visible; it scrolls to the
     * top, then posts ShowViewRunnable so it runs after the current layout pass.
     */
    private void scrollToModifyInfo() {
        if (!hasUserInfo) {
            return;
        }
        View view = findViewById(R.id.modifyInfo);
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        final NestedScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.scrollTo(0, 0);
        view.post(new ShowViewRunnable(this, view));
    }

    /**
     * Chooses between the probability area and the question-mark placeholder: the probability area
     * needs both a login and a complete profile, and the tabs are rebuilt only when either exam
     * set was flagged for update.
     */
    private void refreshProbabilityView() {
        BaoMingApp app = (BaoMingApp) getApplication();
        if (app == null) {
            return;
        }
        if (app.isLoggedIn()) {
            if (hasUserInfo) {
                questionMarkLayout.setVisibility(View.GONE);
                probabilityLayout.setVisibility(View.VISIBLE);
                if (jointNeedUpdate || schoolNeedUpdate) {
                    loadBatchTabs();
                }
            } else {
                questionMarkLayout.setVisibility(View.VISIBLE);
                probabilityLayout.setVisibility(View.GONE);
            }
        } else {
            //把数字设置为问号
            questionMarkLayout.setVisibility(View.VISIBLE);
            probabilityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Asks every batch fragment to refresh its probability type text, called after the 4003
     * response has cached new type names and descriptions; every fragment is cast to
     * BatchSchoolNumFragment, which is the only type loadBatchTabs puts in the adapter.
     */
    private void pauseProbabilityItems() {
        if (pagerAdapter == null || ListUtils.isEmpty(pagerAdapter.getFragments())) {
            return;
        }
        for (Object fragment : pagerAdapter.getFragments()) {
            if (fragment == null) {
                continue;
            }
            BatchSchoolNumFragment frag = (BatchSchoolNumFragment) fragment;
            frag.refreshProbabilityTypeText();
        }
    }

    /**
     * Calls onBeforeLoad on every batch fragment; onResume uses this when the "probNum" page cache
     * flag was set.
     */
    private void resumeProbabilityItems() {
        if (pagerAdapter == null || ListUtils.isEmpty(pagerAdapter.getFragments())) {
            return;
        }
        for (Object fragment : pagerAdapter.getFragments()) {
            if (fragment == null) {
                continue;
            }
            BatchSchoolNumFragment frag = (BatchSchoolNumFragment) fragment;
            frag.onBeforeLoad();
        }
    }

    /**
     * 查询最新的志愿填报表达式版本号
     */
    private void requestExpressVersion() {
        // Clearing the guard here lets a new-exam-type tip show again for this load.
        dataLoading = false;
        Type type = new ExpressVersionRespType(this).getType();
        // Each request carries its own request code, which httpReqSuccess uses to route the
        // response; 4003 goes on to the version checks.
        doPost(false, ReqApi.WishApi.scoreExpressionVersion, null, type, 4003);
    }

    /**
     * Requested after purchase status (when logged out) or after the user profile arrives; the
     * 4010 handler splits the menus into the wish-list block and the tools grid.
     */
    private void requestMenuList() {
        Type type = new MenuListType(this).getType();
        doPost(false, ReqApi.WishApi.PROBMENULIST, null, type, 4010);
    }

    /**
     * 获取校考
     */
    private void requestSchoolExamList() {
        Log.d("reqSchoolExamSchoolList", "请求校考清单");
        Type type = new SchoolExamLocalInfoListType(this).getType();
        // Its 4006 response stores the list and then requests the wish list (4012), so this is the
        // step taken whenever either exam set was updated.
        doPost(false, ReqApi.WishApi.LISTSCHOOLEXAMLIST, null, type, 4006);
    }

    /**
     * 获取用户购买状态（收费、试用）
     */
    private void requestBuyStatus() {
        Type respType = new BuyStatusRespType(this).getType();
        // Its 4008 response either ends the chain for a logged-out user or moves on to
        // requestUserInfo.
        doPost(false, ReqApi.WishApi.USERBUYSTATUS, null, respType, 4008);
    }

    /**
     * 请求用户的选科成绩信息
     */
    private void requestUserInfo() {
        Type type = new UserRespType(this).getType();
        // The 4002 response saves score segments and the profile, then either stops or goes on to
        // requestExpressVersion.
        doPost(false, ReqApi.WishApi.GETUSER, null, type, 4002);
    }

    /**
     * 请求视频讲解列表
     */
    private void requestVideoList() {
        Type type = new VideoListType(this).getType();
        doPost(false, ReqApi.WishApi.VIDEORECOMMENDLIST, null, type, 4011);
    }

    /**
     * 公告公示
     */
    private void requestNotices() {
        Type type = new AnnounceListType(this).getType();
        doPost(false, ReqApi.WishApi.NEWDATANOTICELIST, null, type, 4009);
    }

    /**
     * 首页的数据查询：考试日期、公告、使用人数、banner
     */
    private void requestIndex() {
        Type type = new IndexRespType(this).getType();
        doPost(false, ReqApi.WishApi.WISHINDEXV190624, null, type, 4001);
    }

    private void requestWishList() {
        Type type = new ProgramInfoListType(this).getType();
        // The 4012 response is the last step of a full reload: it saves the wish list and stores
        // the new data versions.
        doPost(false, ReqApi.WishApi.QUERYUSERWISHLISTV200630, null, type, 4012);

    }

    /**
     * Common end of each loading path: it closes the dialog, scrolls to the modify button when
     * there is one, clears the animation flag, refreshes the probability area and stops the
     * refresh spinner.
     */
    private void resetLoadingState() {
        DialogUtils.closeDialog();
        scrollToModifyInfo();
        if (animating) {
            animating = false;
        }
        // This runs after the exam data has been saved, so a tab rebuild inside it sees the new
        // data.
        refreshProbabilityView();
        refreshLayout.setRefreshing(false);
    }


    /**
     * Full-screen dialog shown when the server flags the profile for reset: "go improve" leads to
     * the info page, "later" leaves this page through exitPage.
     */
    private void showReImproveDialog() {
        View view = View.inflate(this, R.layout.layout_dialog_re_improve_user_info, null);
        View goToImprove = view.findViewById(R.id.goToImprove);
        View talkLater = view.findViewById(R.id.talkLater);
        DialogUtils.showFullScreenDialog(view, false);
        goToImprove.setOnClickListener(new ReperfectInfoClickListener(this));
        talkLater.setOnClickListener(new ExitPageClickListener(this));
    }

    /**
     * Join point for the joint download; it returns until the school side has also finished.
     * Example: joint finishes first and only sets its flag; when school finishes, onSchoolLoaded
     * sees both flags and continues.
     */
    final void onJointLoaded() {
        jointLoaded = true;
        if (!schoolLoaded) {
            return;
        }
        if (jointNeedUpdate || schoolNeedUpdate) {
            requestSchoolExamList();
        } else {
            resetLoadingState();
        }
    }

    /**
     * Mirror of onJointLoaded for the school download; whichever finishes second starts
     * requestSchoolExamList if either set changed, or otherwise ends loading.
     */
    final void onSchoolLoaded() {
        schoolLoaded = true;
        if (!jointLoaded) {
            return;
        }
        if (jointNeedUpdate || schoolNeedUpdate) {
            requestSchoolExamList();
        } else {
            resetLoadingState();
        }
    }

    /**
     * Used when the server gives no usable expression data: it drops all cached data, ends
     * loading, shows zero counts in the placeholder and explains that this exam type has no
     * probability yet.
     */
    private void showNewExamTypeTip() {
        if (dataLoading) {
            return;
        }
        dataLoading = true;
        WishFillUtils.clearAllCaches();
        resetLoadingState();
        // resetLoadingState has already chosen which layout is visible, so the counts are zeroed
        // only when the placeholder is the one shown.
        if (questionMarkLayout != null && questionMarkLayout.getVisibility() == View.VISIBLE) {
            TextView spiritSchoolNum = (TextView) questionMarkLayout.findViewById(R.id.spiritSchoolNum);
            TextView safeSchoolNum = (TextView) questionMarkLayout.findViewById(R.id.safeSchoolNum);
            TextView paulendSchoolNum = (TextView) questionMarkLayout.findViewById(R.id.paulendSchoolNum);
            TextView othersProbabilityNum = findViewById(R.id.othersProbabilityNum);
            spiritSchoolNum.setText("0");
            safeSchoolNum.setText("0");
            paulendSchoolNum.setText("0");
            othersProbabilityNum.setText("0");
        }
        DialogUtils.showDialog("该统考类型为本年度新增，暂无录取概率");
    }

    /**
     * 退出当前页面
     */
    final void exitPage() {
        // When this is the only page on the activity stack, the app restarts to its home screen,
        // so leaving this page does not leave an empty stack.
        int size = ActivityStackManager.getInstance().size();
        if (size <= 1) {
            ((BaoMingApp) getApplication()).restartToHome();
        } else {
            finish();
        }
    }

    /**
     * 跳转到成绩管理
     */
    private boolean openScoreManagement() {
        // Returns true on both paths, so a tap before the profile arrives is consumed without
        // opening anything.
        if (userInfo == null) {
            //用户信息还没有显示，就不用执行点击了
            return true;
        }
        AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-成绩管理");
        Intent intent = new Intent(getBaseContext(), WishFillScoreManagementV2Activity.class);
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
        return true;
    }

    //================继承方法====================

    @Override
    public boolean closeProgressWhenSuccess(int requestCode) {
        // Only request 4004 goes to the base rule; every other code returns false, and those paths
        // close the dialog themselves through resetLoadingState.
        if (requestCode == 4004 && requestCode != 4012) {
            return super.closeProgressWhenSuccess(requestCode);
        }
        return false;
    }

    @Override
    public boolean httpReqDataError(int requestCode, String errorCode, String errorInfo) {
        // Error code wish_wishFill_017 on the expression request still shows the completed-profile
        // layout and a dialog whose runnable handles the next step; any other error goes to the
        // base handling.
        if (requestCode == 4003 && "wish_wishFill_017".equals(errorCode)) {
            showImprovedLayout();
            DialogUtils.showDialog(errorInfo, new OpenInfoRunnable(this));
            return false;
        }
        return super.httpReqDataError(requestCode, errorCode, errorInfo);
    }

    @Override
    public boolean httpReqError(int requestCode, String errorInfo) {
        return super.httpReqError(requestCode, errorInfo);
    }

    @Override
    public void httpReqSuccess(RespDataBase baseModel, boolean fromCache, int requestCode) {
        // Index data fills the exam countdown, notices, use count and banner; a missing payload
        // ends loading here, because the other parallel requests carry the rest of the chain.
        if (requestCode == 4001) {
            if (baseModel != null && baseModel.getDatas() != null) {
                WishFillIndexResp resp = (WishFillIndexResp) baseModel.getDatas();
                showExamDays(resp.getExamDays());
                showNotices(resp.getAnnounces());
                showUseCount(resp.getUserUseCount());
                ImageView bannerImg = findViewById(R.id.bannerImg);
                String bannerUrl = ((WishFillIndexResp) baseModel.getDatas()).getBannerUrl();
                if (!StringUtils.isBlank(bannerUrl)) {
                    ImageLoader.loadImageW400(bannerImg, bannerUrl);
                    bannerImg.setVisibility(View.VISIBLE);
                } else {
                    bannerImg.setVisibility(View.GONE);
                }
                //保存最大志愿填报数和未付费可查看的志愿详情数
                int maxWishFillCount = resp.getMaxWishFillCount();
                int noPayWishFillDetail = resp.getNoPayWishFillDetail();
                // The maximum wish count and the number of details viewable without payment are
                // stored for use on other pages.
                AppPrefs.putPref(this, "wish_fill_max_count", maxWishFillCount);
                AppPrefs.putPref(this, "wish_fill_no_pay_detail", noPayWishFillDetail);
            } else {
                resetLoadingState();
            }
            return;
        }
        if (requestCode == 4009) {
            View dataNoticeLayout = findViewById(R.id.dataNoticeLayout);
            // The data notice bar is shown only when the list has at least one entry; null entries
            // are skipped when the titles are built.
            if (baseModel.getDatas() != null && ((ListObj) baseModel.getDatas()).getList() != null && ((ListObj) baseModel.getDatas()).getList().size() != 0) {
                List<AnnounceInfo> list = ((ListObj) baseModel.getDatas()).getList();
                dataNoticeLayout.setVisibility(View.VISIBLE);
                MarqueeView dataNoticeMarquee = dataNoticeLayout.findViewById(R.id.dataNotice);
                List<String> mList = new ArrayList<>();
                for (AnnounceInfo item : list) {
                    if (item == null) {
                        continue;
                    }
                    mList.add(item.getTitle());
                }
                dataNoticeMarquee.showNotices(mList);
            } else {
                dataNoticeLayout.setVisibility(View.GONE);
            }
            return;
        }
        if (requestCode == 4008) {
            if (baseModel != null && baseModel.getDatas() != null) {
                buyStatusResp = (WishFillUserBuyStatusResp) baseModel.getDatas();
                Boolean groupServiceBuyStatus = buyStatusResp.getGroupServiceBuyStatus();
                buyStatusResp.getActiveServiceStatus();
                Integer userTryStatus = buyStatusResp.getUserTryStatus();
                View purchaseTipsTextView = findViewById(R.id.purchaseTipsTextView);
                // The purchase tip is shown only when the group service buy status is false.
                if (!groupServiceBuyStatus) {
                    purchaseTipsTextView.setVisibility(View.VISIBLE);
                } else {
                    purchaseTipsTextView.setVisibility(View.GONE);
                }
                //保存服务的购买状态和试用状态
                Long yksUserId = YksUserBaseModel.getInstance().getUserId();
                // Buy and try status are stored under keys that end in the user id, and onClick
                // reads them back to decide between search and the purchase page.
                AppPrefs.putPrefTracked(this, "wish_fill_group_service_buy_status_" + yksUserId, groupServiceBuyStatus, true);
                AppPrefs.putPrefTracked(this, "wish_fill_user_try_status_" + yksUserId, userTryStatus, true);
                // A logged-out user gets the incomplete layout and the menus, and the chain ends
                // before any profile request.
                if (!((BaoMingApp) getApplication()).isLoggedIn()) {
                    showUnImprovedLayout();
                    resetLoadingState();
                    requestMenuList();
                    return;
                }
                // A logged-in user goes on to the profile request (4002).
                requestUserInfo();
            } else {
                resetLoadingState();
            }
            return;
        }
        if (requestCode == 4002) {
            if (baseModel != null && baseModel.getDatas() != null) {
                WishFillUserResp userResp = (WishFillUserResp) baseModel.getDatas();
                //保存分数段信息
                saveScoreSegments(userResp.getScoreSegmentList());
                // The menu request goes out before the completeness check, so the tools grid loads
                // even for an incomplete profile.
                userInfo = userResp.getObj();
                requestMenuList();
                // A profile counts as complete only with a non-empty province ID and a total score
                // above zero; otherwise the chain stops on the incomplete layout.
                if (userInfo == null || TextUtils.isEmpty(userInfo.getProvinceID()) || userInfo.getCollEntrExamScore() == null || userInfo.getCollEntrExamScore() <= 0) {
                    showUnImprovedLayout();
                    resetLoadingState();
                    return;
                }
                hasUserInfo = true;
                showImprovedLayout();
                AppPrefs.putPrefTracked(this, "wishfill_user_info_v2", JsonUtils.toJson(userInfo), true);
                showUserScores(userInfo);
                // A reset flag stops the chain before the version check and asks the user to fill
                // in the profile again.
                if (userResp.getNeedResetFlag()) {
                    resetLoadingState();
                    showReImproveDialog();
                } else {
                    requestExpressVersion();
                }
            } else {
                resetLoadingState();
            }


            return;
        }
        if (requestCode == 4003) {
            // A missing payload is treated as a new exam type with no probability data.
            WishFillExpressVersionResp expressResp = (WishFillExpressVersionResp) baseModel.getDatas();
            if (expressResp == null) {
                showNewExamTypeTip();
                return;
            }
            //缓存无概率说明
            if (expressResp.getNoProbabilityDesc() != null) {
                // An empty string is stored when the description is null, so a value from an
                // earlier load does not stay behind.
                AppPrefs.putPrefTracked(this, "wish_fill_no_probability_desc", expressResp.getNoProbabilityDesc(), true);
            } else {
                AppPrefs.putPrefTracked(this, "wish_fill_no_probability_desc", "", true);
            }
            //文案动态更新的专业
            TextView noProbabilityTypeName = (TextView) findViewById(R.id.noProbabilityTypeName);
            TextView noProbabilityTypeDesc = (TextView) findViewById(R.id.noProbabilityTypeDesc);
            String noProbabilityTypeNameStr = expressResp.getNoProbabilityTypeName();
            String noProbabilityTypeDescStr = expressResp.getNoProbabilityTypeDesc();
            // A name or description from the server is shown and stored; without one, the built-in
            // text is shown and the stored value is cleared.
            if (!TextUtils.isEmpty(noProbabilityTypeNameStr)) {
                noProbabilityTypeName.setText(noProbabilityTypeNameStr);
                AppPrefs.putPrefTracked(this, "wish_fill_no_probability_type_name", noProbabilityTypeNameStr, true);
            } else {
                noProbabilityTypeName.setText("新增类院校专业");
                AppPrefs.putPref(this, "wish_fill_no_probability_type_name", "");
            }
            if (!TextUtils.isEmpty(noProbabilityTypeDescStr)) {
                noProbabilityTypeDesc.setText(noProbabilityTypeDescStr);
                AppPrefs.putPrefTracked(this, "wish_fill_no_probability_type_desc", noProbabilityTypeDescStr, true);
            } else {
                noProbabilityTypeDesc.setText("包括院校新增专业、统校考变化、其他政策变动专业等");
                AppPrefs.putPref(this, "wish_fill_no_probability_type_desc", "");
            }
            // Runs after the new type texts are stored, so the fragments pick up the updated
            // wording.
            pauseProbabilityItems();
            //概率范围
            Double minValue = expressResp.getMinValue();
            Double maxValue = expressResp.getMaxValue();
            // The shared probability range is changed only by positive values; null or zero keeps
            // the previous bounds.
            if (minValue != null && minValue > 0.0) {
                ActionSheetItems.ProbabilityRange.min = minValue;
            }
            if (maxValue != null && maxValue > 0.0) {
                ActionSheetItems.ProbabilityRange.max = maxValue;
            }
            // On a pull-to-refresh with no local wish items, both stored versions are cleared and
            // loading ends without downloading; refreshing is cleared so this happens once per
            // pull.
            if (refreshing && WishFillUtils.countAllWishItems() == 0) {
                refreshing = false;
                Long yksUserId = YksUserBaseModel.getInstance().getUserId();
                AppPrefs.putPref(DeviceUtils.getCurrentContext(), "wishfill_joint_exam_express_version_v2_" + yksUserId, "");
                AppPrefs.putPref(DeviceUtils.getCurrentContext(), "wishfill_school_exam_express_version_v2_" + yksUserId, "");
                resetLoadingState();
                return;
            }
            // An empty version list, or one with no download URL for either exam type, counts as a
            // new exam type.
            if (ListUtils.isEmpty(expressResp.getList())) {
                showNewExamTypeTip();
                return;
            }
            List<WishFillDownloadInfo> list = expressResp.getList();
            //获取最新的统考和校考的下载地址
            WishFillDownloadInfo jointExam = null;
            WishFillDownloadInfo schoolExam = null;
            // Exam type 1 is the joint entry and 2 the school entry; entries with a null type are
            // skipped, and a later entry of the same type replaces an earlier one.
            for (WishFillDownloadInfo item : list) {
                if (item == null || item.getExamType() == null) {
                    continue;
                }
                if (item.getExamType() == 1) {
                    jointExam = item;
                } else if (item.getExamType() == 2) {
                    schoolExam = item;
                }
            }
            String jointDownloadUrl = jointExam != null ? jointExam.getDownloadUrl() : null;
            String schoolDownloadUrl = schoolExam != null ? schoolExam.getDownloadUrl() : null;
            if ((jointDownloadUrl == null || jointDownloadUrl.length() == 0) && (schoolDownloadUrl == null || schoolDownloadUrl.length() == 0)) {
                showNewExamTypeTip();
                return;
            }
            // A usable list arrived, so the tip guard is cleared before the two version checks
            // start.
            dataLoading = false;
            // The joint check gets no local undulation list; both checks then run and meet in
            // onJointLoaded/onSchoolLoaded.
            handleJointVersion(jointExam, null);
            handleSchoolVersion(schoolExam);
            return;
        }
        // Saves joint wishes, reorders school exams against the server's school wishes and
        // replaces the local wish cache, then ends loading.
        if (requestCode == 4004) {
            //查询用户志愿列表成功
            List<WishListInfo> jointWishList = null;
            List<WishListInfo> schoolWishList = null;
            if (baseModel != null && baseModel.getDatas() != null) {
                jointWishList = ((WishListResp) baseModel.getDatas()).getJointWishList();
                schoolWishList = ((WishListResp) baseModel.getDatas()).getSchoolWishList();
            }
            //保存到数据库
            JointExamDao.insertAll(jointWishList);
            // Null lists, which occur when the payload was missing, are passed on to the DAO calls
            // as they are.
            SchoolExamDao.updateWishListOrder(schoolExamList, schoolWishList);
            //把服务端获取到的最新志愿表保存到本地
            WishFillWishUtils.clearWishListCache();
            WishFillWishUtils.saveWishList(jointWishList, schoolWishList);
            resetLoadingState();
            // A pending launch intent is used once: it is cleared, and a new page opens only when
            // its extra names the school exam edit activity.
            if (launchIntent != null) {
                Class<?> clazz = (Class<?>) launchIntent.getSerializableExtra("intent");
                launchIntent = null;
                if (clazz == WishFillSchoolExamEditActivity.class) {
                    startActivity(new Intent(DeviceUtils.getCurrentContext(), clazz));
                }
            }
            // When URL rewriting is active, the versions are not stored, so the next load compares
            // against the old values again.
            if (FeatureFlags.isUrlRewriteActive()) {
                return;
            }
            //保存本次的数据版本号
            Long yksUserId = YksUserBaseModel.getInstance().getUserId();
            AppPrefs.putPrefTracked(this, "wishfill_joint_exam_express_version_v2_" + yksUserId, jointVersion, true);
            AppPrefs.putPrefTracked(this, "wishfill_school_exam_express_version_v2_" + yksUserId, schoolVersion, true);
        } else if (requestCode == 4012) {
            if (baseModel != null && baseModel.getDatas() != null) {
                List<WishFillProgramInfo> programList = ((ListObj) baseModel.getDatas()).getList();
                Map jointWishMap = new HashMap<>();
                Map schoolWishMap = new HashMap<>();
                // Wishes with an exam type other than 1 or 2 (including null, read as 0) go into
                // neither map; a repeated expression ID keeps the last wish seen.
                if (programList != null && programList.size() > 0) {
                    //按考试类型拆分志愿
                    for (WishFillProgramInfo programInfo : programList) {
                        if (programInfo == null) {
                            continue;
                        }
                        List<WishListInfo> wishList = programInfo.getWishList();
                        if (ListUtils.isEmpty(wishList)) {
                            continue;
                        }
                        for (WishListInfo info : wishList) {
                            if (info == null) {
                                continue;
                            }
                            int examType = info.getExamType() == null ? 0 : info.getExamType();
                            if (examType == 1) { //统考
                                jointWishMap.put(info.getExpressionId(), info);
                            }
                            if (examType == 2) {
                                schoolWishMap.put(info.getExpressionId(), info);
                            }
                        }
                    }

                }
                Log.d("处理后的数据","统考数据长度" + jointWishMap.size() + ";校考数据长度：" + schoolWishMap.size());
                //保存到数据库
                JointExamDao.insertMap(jointWishMap);
                // The school exam list from 4006 is combined here with the server's school wishes;
                // if 4006 returned nothing, schoolExamList is null.
                SchoolExamDao.addToRemoteWishList(schoolExamList, schoolWishMap);
                //把服务端获取到的最新志愿表保存到本地
                WishFillWishUtils.clearWishListCache();
                WishFillWishUtils.saveWishListFromPrograms(programList);
                resetLoadingState();
                if (launchIntent != null) {
                    Class<?> clazz = (Class<?>) launchIntent.getSerializableExtra("intent");
                    launchIntent = null;
                    if (clazz == WishFillSchoolExamEditActivity.class) {
                        startActivity(new Intent(DeviceUtils.getCurrentContext(), clazz));
                    }
                }
                if (FeatureFlags.isUrlRewriteActive()) {
                    return;
                }
                //保存本次的数据版本号
                Long yksUserId = YksUserBaseModel.getInstance().getUserId();
                AppPrefs.putPrefTracked(this, "wishfill_joint_exam_express_version_v2_" + yksUserId, jointVersion, true);
                AppPrefs.putPrefTracked(this, "wishfill_school_exam_express_version_v2_" + yksUserId, schoolVersion, true);

            }
        } else if (requestCode == 4006) {
            // An empty or missing list is stored as null, and the wish list request goes out in
            // either case.
            if (baseModel.getDatas() != null && ((ListObj) baseModel.getDatas()).getList() != null && ((ListObj) baseModel.getDatas()).getList().size() != 0) {
                List<WishFillSchoolExamLocalInfo> list = ((ListObj) baseModel.getDatas()).getList();
                schoolExamList = list;
            } else {
                schoolExamList = null;
            }
            // The wish list is fetched after the school exam list, because its handler needs
            // schoolExamList.
            requestWishList();
        } else if (requestCode == 4010) {
            if (baseModel == null || baseModel.getDatas() == null) {
                return;
            }
            // Null items are dropped; menus of type "2" are moved out to the wish-list block and
            // the rest stay for the tools grid.
            List<MenuInfo> menuList = ((ListObj) baseModel.getDatas()).getList();
            if (menuList == null || menuList.size() == 0) {
                toolsTitleLayout.setVisibility(View.GONE);
                toolsRecyclerView.setVisibility(View.GONE);
                return;
            }
            List<MenuInfo> addressList = new ArrayList<>();
            Iterator<MenuInfo> iter = menuList.iterator();
            while (iter.hasNext()) {
                MenuInfo item = iter.next();
                if (item == null) {
                    iter.remove();
                    continue;
                }
                String probMenuType = item.getProbMenuType();
                if (probMenuType != null && probMenuType.equals("2")) {
                    addressList.add(item);
                    iter.remove();
                }
            }
            showTools(addressList);
            toolsTitleLayout.setVisibility(View.VISIBLE);
            toolsRecyclerView.setVisibility(View.VISIBLE);
            // The remaining menus are filtered against the current profile, which may still be
            // null for a logged-out user, before being shown four to a row.
            toolsRecyclerView.setAdapter(new MenuAdapter(this, WishFillUtils.filterMenuByProfType(menuList, userInfo)));
        } else if (requestCode == 4011) {
            if (baseModel == null || baseModel.getDatas() == null) {
                return;
            }
            List list = ((ListObj) baseModel.getDatas()).getList();
            if (list == null || list.size() == 0) {
                return;
            }
            // An empty or missing video list leaves the current adapter in place.
            VideoAdapter videoAdapter = new VideoAdapter(this, list);
            videoRecyclerView.setAdapter(videoAdapter);
        }
    }

    @Override
    public void initData() {
        // Every load starts both exam sets as unloaded and needing an update; the version checks
        // can later clear the update flags.
        jointLoaded = false;
        schoolLoaded = false;
        jointNeedUpdate = true;
        schoolNeedUpdate = true;
        // The calculating dialog is used when a page cache asked for the animation, otherwise the
        // ordinary progress dialog.
        if (animating) {
            UiHelper.showCalculatingDialog();
        } else {
            DialogUtils.showProgressDialog();
        }
        // These four requests run in parallel; only the purchase status response (4008) leads on
        // to the profile and exam chain.
        requestIndex();
        requestNotices();
        requestBuyStatus();
        requestVideoList();//获取视频讲解
    }

    @Override
    public void initViews() {
        // Binds views and layout managers; videos scroll in a horizontal list and tools sit in a
        // four-column grid.
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(DeviceUtils.getColor(R.color.common_theme_color));
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(this);
        unImprovedLayout = (RelativeLayout) findViewById(R.id.unImprovedLayout);
        improvedLayout = (RelativeLayout) findViewById(R.id.improvedLayout);
        //填报清单图标数字
        wishListNumView = (TextView) findViewById(R.id.wishListNum);
        //录取概率元素
        probabilityLayout = findViewById(R.id.probabilityLayout);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        questionMarkLayout = findViewById(R.id.questionMarkLayout);
        videoRecyclerView = (RecyclerView) findViewById(R.id.videoRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        videoRecyclerView.setLayoutManager(manager);
        //工具列表
        toolsTitleLayout = findViewById(R.id.toolsTitleLayout);
        toolsRecyclerView = (RecyclerView) findViewById(R.id.toolsRecyclerView);
        GridLayoutManager menuManager = new GridLayoutManager(DeviceUtils.getCurrentContext(), 4);
        toolsRecyclerView.setLayoutManager(menuManager);
        //我的填报清单元素
        wishListLayout = findViewById(R.id.myWishListLayout);
        wishListItem1Layout = findViewById(R.id.myWishListLayoutItem1);
        wishListItem2Layout = findViewById(R.id.myWishListLayoutItem2);
        wishListItem3Layout = findViewById(R.id.myWishListLayoutItem3);
        wishListText1 = (TextView) findViewById(R.id.myWishListTextItem1);
        wishListText2 = (TextView) findViewById(R.id.myWishListTextItem2);
        wishListText3 = (TextView) findViewById(R.id.myWishListTextItem3);
        wishListImg1 = (ImageView) findViewById(R.id.myWishListImgItem1);
        wishListImg2 = (ImageView) findViewById(R.id.myWishListImgItem2);
        wishListImg3 = (ImageView) findViewById(R.id.myWishListImgItem3);
        //客服入口
        findViewById(R.id.keFuImg).setOnClickListener(new CustomerServiceClickListener(this));
        // Tabs are first built from whatever batch data is already cached locally, before any
        // response arrives.
        loadBatchTabs();
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    /**
     * Click handling in order: back, info and banner work without login; modify, purchase and
     * video need login; the rest also need a complete profile; anything not matched goes to the
     * current batch fragment.
     */
    @Override
    public boolean onClick(View v) {
        DialogUtils.cancelToast();
        DeviceUtils.hideKeyboard(v);
        int id = v.getId();
        // Back buttons use the same rule as the system back key.
        if (id == R.id.back_layout || id == R.id.btn_back) {
            exitPage();
            return true;
        } else if (id == R.id.perfectInfo) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-完善信息");
            Intent intent = new Intent(getBaseContext(), WishFillInfoActivity.class);
            intent.putExtra("userInfo", userInfo);
            intent.putExtra("userInfoHasReq", true);
            intent.putExtra("buyStatusResp", buyStatusResp);
            startActivity(intent);
            return true;
        } else if (id == R.id.bannerImg) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-试用Banner");
            ActivityLauncher.openUrl(ReqApi.WebApi.applyTrial + "?improveStatus=" + (hasUserInfo ? "1" : "0"));
            return true;
        }
        // A failed login check consumes the click, so no target below runs.
        BaoMingApp application = (BaoMingApp) getApplication();
        if (!application.requireLogin()) {
            return true;
        }

        if (id == R.id.modifyInfo) {
            return openScoreManagement();
        } else if (id == R.id.purchaseTipsTextView) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "快速购买入口一");
            ActivityLauncher.openUrl(ReqApi.WebApi.wishPackAgain);
            return true;
        } else if (id == R.id.moreVideo) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "志愿解说");
            ActivityLauncher.openUrl(ReqApi.WishApi.WISHVIDEO + "?buyStatus=" + (buyStatusResp != null && Boolean.TRUE.equals(buyStatusResp.getGroupServiceBuyStatus()) ? "1" : "0"));
            return true;
        }

        //需要完善信息前提的
        if (!hasUserInfo) {
            // Any remaining target opens the info page while the profile is incomplete; unlike the
            // perfectInfo button, no purchase status is passed.
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-完善信息");
            Intent intent = new Intent(DeviceUtils.getCurrentContext(), WishFillInfoActivity.class);
            intent.putExtra("userInfo", userInfo);
            intent.putExtra("userInfoHasReq", true);
            startActivity(intent);
            return true;
        }
        if (id == R.id.search) {
            //未购买且非试用状态时跳转购买页
            Long yksUserId = YksUserBaseModel.getInstance().getUserId();
            // Here needBuy holds the stored group service buy status; it being true, or a try
            // status of 3, opens search, otherwise the purchase page opens.
            boolean needBuy = AppPrefs.getBoolPref("wish_fill_group_service_buy_status_" + yksUserId);
            int userTryStatus = AppPrefs.getIntPrefOrZero("wish_fill_user_try_status_" + yksUserId);
            if (needBuy || userTryStatus == 3) {
                Intent intent = new Intent(DeviceUtils.getActivity(), WishFillSearchActivity.class);
                intent.putExtra("buyStatus", needBuy);
                startActivity(intent);
                return true;
            } else {
                ActivityLauncher.openUrl(ReqApi.WebApi.wishPackAgain);
            }
            return true;
        }

        // Clicks inside the visible batch page are handed to that fragment.
        if (pagerAdapter != null) {
            BaseFragment fragment = pagerAdapter.getPrimaryItem();
            if (fragment != null) {
                fragment.onClick(v);
                return true;
            }
        }
        // With no fragment, a true buy status or try status 3 leaves the click unhandled (false);
        // any other case opens the purchase page.
        Long yksUserId = YksUserBaseModel.getInstance().getUserId();
        boolean needBuy = AppPrefs.getBoolPref("wish_fill_group_service_buy_status_" + yksUserId);
        int userTryStatus = AppPrefs.getIntPrefOrZero("wish_fill_user_try_status_" + yksUserId);
        if (needBuy || userTryStatus == 3) {
            return false;
        }
        ActivityLauncher.openUrl(ReqApi.WebApi.wishPackAgain);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wish_fill_main);
        AnalyticsHelper.trackEvent("wish_fill_main_onclick", "录取概率首页浏览");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent is only stored here; it is acted on after the next wish-list save in the 4004
        // or 4012 handler.
        launchIntent = intent;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing this keeps the refresh-only branch of the 4003 handler from applying after the
        // page has left the screen.
        refreshing = false;
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh runs the full load with the refresh flag set.
        refreshing = true;
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp application = (BaoMingApp) getApplication();
        // Flags left in the application decide what to reload on return: an unregister flag or an
        // "animation" cache each start initData, and the "animation" case also turns on the
        // calculating dialog.
        if (application.unregisterClass(WishFillMainActivity.class)) {
            initData();
        }
        // If both flags are set, initData runs twice in one resume.
        if (application.removePageCache(WishFillMainActivity.class, "animation")) {
            animating = true;
            initData();
        }
        application.removePageCache(WishFillMainActivity.class, "wishNum");
        // The "wishNum" flag is only cleared; "probNum" also makes the batch fragments reload.
        if (application.removePageCache(WishFillMainActivity.class, "probNum")) {
            try {
                resumeProbabilityItems();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the first tab whose batch value has wish items counted by
     * WishFillUtils.countWishItemsByYear, or tab 0 when none has any.
     */
    private int findDefaultBatchIndex(List<WishFillProvinceBatchLineListInfo> mergedBatchLines) {
        for (int i = 0; i < mergedBatchLines.size(); i++) {
            WishFillProvinceBatchLineListInfo batchLine = mergedBatchLines.get(i);
            if (batchLine == null || batchLine.getBatch() == null) {
                continue;
            }
            if (WishFillUtils.countWishItemsByYear(batchLine.getBatch()) > 0) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Segments are stored as JSON under a per-user key; an empty or null list stores an empty
     * string so that older segments are removed.
     */
    private void saveScoreSegments(List<ScoreSegmentInfo> scoreSegmentList) {
        Long yksUserId = YksUserBaseModel.getInstance().getUserId();
        if (ListUtils.isEmpty(scoreSegmentList)) {
            AppPrefs.putPrefTracked(this, "wish_fill_score_segment_list_" + yksUserId, "", true);
            return;
        }
        AppPrefs.putPrefTracked(this, "wish_fill_score_segment_list_" + yksUserId, JsonUtils.toJson(scoreSegmentList), true);

    }

    /**
     * Fills the three fixed slots of the wish-list block from type "2" menus; all slots are hidden
     * first so slots from an earlier load disappear, and entries beyond the third are not shown.
     */
    private void showTools(List<MenuInfo> menuList) {
        if (menuList == null || menuList.size() == 0) {
            wishListLayout.setVisibility(View.GONE);
            return;
        }
        wishListLayout.setVisibility(View.VISIBLE);
        wishListItem1Layout.setVisibility(View.GONE);
        wishListItem2Layout.setVisibility(View.GONE);
        wishListItem3Layout.setVisibility(View.GONE);
        // Each slot uses its own listener type: the first, second and third get the item, address
        // and link listeners.
        if (menuList.size() > 0) {
            MenuInfo menu1 = menuList.get(0);
            wishListItem1Layout.setVisibility(View.VISIBLE);
            wishListText1.setText(menu1.getName());
            ImageLoader.loadImageW400(wishListImg1, menu1.getLogoUrl());
            wishListItem1Layout.setOnClickListener(new MenuItemClickListener(this, menu1));
        }
        if (menuList.size() > 1) {
            MenuInfo menu2 = menuList.get(1);
            wishListItem2Layout.setVisibility(View.VISIBLE);
            wishListText2.setText(menu2.getName());
            ImageLoader.loadImageW400(wishListImg2, menu2.getLogoUrl());
            wishListItem2Layout.setOnClickListener(new MenuAddressClickListener(this, menu2));
        }
        if (menuList.size() > 2) {
            MenuInfo menu3 = menuList.get(2);
            wishListItem3Layout.setVisibility(View.VISIBLE);
            wishListText3.setText(menu3.getName());
            ImageLoader.loadImageW400(wishListImg3, menu3.getLogoUrl());
            wishListItem3Layout.setOnClickListener(new MenuLinkClickListener(this, menu3));
        }
    }

    /**
     * An empty list returns early and leaves the notice layout as it was; the listener gets the
     * full list, while the marquee titles skip null entries.
     */
    private void showNotices(List<AnnounceInfo> list) {
        if (ListUtils.isEmpty(list)) {
            return;
        }
        findViewById(R.id.noticeLayout).setVisibility(View.VISIBLE);
        MarqueeView notice = (MarqueeView) findViewById(R.id.notice);
        List<String> mList = new ArrayList<>();
        for (AnnounceInfo item : list) {
            if (item == null) {
                continue;
            }
            mList.add(item.getTitle());
        }
        notice.showNotices(mList);
        notice.setOnItemClickListener(new AnnounceMarqueeListener(this, list));
    }

    /**
     * Keeps the stored batch's tab when that batch has wish items; otherwise it takes the first
     * tab that has some. Example: stored batch at tab 2 has none and tab 1 has some, so 1 is
     * returned; if no tab has any, the original index 2 is kept.
     */
    private int resolveSelectedBatchIndex(int selectedIndex, int selectedBatch, List<WishFillProvinceBatchLineListInfo> mergedBatchLines) {
        if (WishFillUtils.countWishItemsByYear(selectedBatch) > 0) {
            return selectedIndex;
        }
        //所选批次没有数据时，取第一个有数据的批次
        for (int i = 0; i < mergedBatchLines.size(); i++) {
            WishFillProvinceBatchLineListInfo batchLine = mergedBatchLines.get(i);
            if (batchLine == null || batchLine.getBatch() == null) {
                continue;
            }
            if (WishFillUtils.countWishItemsByYear(batchLine.getBatch()) > 0) {
                selectedIndex = i;
                break;
            }
        }
        return selectedIndex;
    }

    /**
     * Compares the server joint version with the stored one (0 when unset) and either downloads or
     * reports the joint side as loaded.
     */
    private void handleJointVersion(WishFillDownloadInfo jointExam, List<WishFillProvinceUndulationInfo> localUndulations) {
        Long yksUserId = YksUserBaseModel.getInstance().getUserId();
        int versionFromLocal = AppPrefs.getIntPrefOrZero("wishfill_joint_exam_express_version_v2_" + yksUserId);
        // With no joint entry, -1 is stored as a marker; the next load that again gets no entry
        // sees -1 and skips the update. Example: the first such load stores -1 and still
        // re-fetches the wish list, the second does not.
        if (jointExam == null) {
            if (versionFromLocal == -1) {
                jointNeedUpdate = false;
            } else {
                AppPrefs.putPrefTracked(DeviceUtils.getCurrentContext(), "wishfill_joint_exam_express_version_v2_" + yksUserId, -1, true);
            }
            WishFillUtils.clearAllCaches();
            onJointLoaded();
            jointVersion = null;
            return;
        }
        jointVersion = jointExam.getVersion();
        // Version 0 clears cached data and finishes the joint side while leaving jointNeedUpdate
        // true.
        if (jointVersion == 0) {
            WishFillUtils.clearAllCaches();
            onJointLoaded();
            return;
        }
        // Downloads when the server is newer or the joint table is empty. Example: server 5 and
        // stored 4 means a download; server 4, stored 4 and rows present means no update.
        if (jointVersion > versionFromLocal || JointExamDao.countAll() == 0) {
            downloadJointExam(jointExam, localUndulations);
        } else {
            jointNeedUpdate = false;
            onJointLoaded();
        }
    }

    /**
     * School counterpart of handleJointVersion with the same -1 marker, version 0 and
     * newer-or-empty rules, but it clears only the school caches.
     */
    private void handleSchoolVersion(WishFillDownloadInfo schoolExam) {
        Long yksUserId = YksUserBaseModel.getInstance().getUserId();
        int version = AppPrefs.getIntPrefOrZero("wishfill_school_exam_express_version_v2_" + yksUserId);
        if (schoolExam == null) {
            if (version == -1) {
                schoolNeedUpdate = false;
            } else {
                AppPrefs.putPrefTracked(this, "wishfill_school_exam_express_version_v2_" + yksUserId, -1, true);
            }
            WishFillUtils.clearSchoolCaches();
            onSchoolLoaded();
            schoolVersion = null;
            return;
        }
        schoolVersion = schoolExam.getVersion();
        if (schoolVersion == 0) {
            WishFillUtils.clearSchoolCaches();
            onSchoolLoaded();
            return;
        }
        if (schoolVersion > version || SchoolExamDao.countAll() == 0) {
            downloadSchoolExam(schoolExam, userInfo);
        } else {
            schoolNeedUpdate = false;
            onSchoolLoaded();
        }
    }

    /**
     * A missing entry or URL clears all caches and finishes the joint side at once; otherwise the
     * download runs asynchronously with a callback that holds this activity.
     */
    private void downloadJointExam(WishFillDownloadInfo jointExam, List<WishFillProvinceUndulationInfo> localUndulations) {
        if (jointExam == null || TextUtils.isEmpty(jointExam.getDownloadUrl())) {
            WishFillUtils.clearAllCaches();
            onJointLoaded();
            return;
        }
        // The callback object is built from this activity, which the join logic in onJointLoaded
        // relies on once the download ends.
        WishFillDownloadUtils.downloadAsync(jointExam, localUndulations, new MainJointLoadedCallback(this));
    }

    /**
     * Same early finish for the school side when there is no URL; the download gets the current
     * profile along with the entry.
     */
    private void downloadSchoolExam(WishFillDownloadInfo schoolExam, WishFillUserInfo userInfo) {
        if (schoolExam == null || TextUtils.isEmpty(schoolExam.getDownloadUrl())) {
            WishFillUtils.clearSchoolCaches();
            onSchoolLoaded();
            return;
        }
        WishFillDownloadUtils.startDownload(schoolExam, userInfo, new MainSchoolLoadedCallback(this));
    }


    //展示用户的成绩信息
    private void showUserScores(WishFillUserInfo userInfo) {
        // Shows the saved profile; the total score is written only when present, and the other
        // scores go through WishFillUtils.formatScore.
        TextView province, artsAndSciences, profType, collEntrExamScore, jointExamScore, chineseScore, englishScore;
        //省份
        province = (TextView) findViewById(R.id.province);
        province.setText(userInfo.getSimpleProvinceName());
        //文理科
        artsAndSciences = (TextView) findViewById(R.id.artsAndSciences);
        artsAndSciences.setText(userInfo.getArtsOrSciencesStr());
        //专业类型
        profType = (TextView) findViewById(R.id.profType);
        profType.setText(userInfo.getJointProfTypeName());
        //总分
        Double score = userInfo.getCollEntrExamScore();
        if (score != null) {
            collEntrExamScore = (TextView) findViewById(R.id.collEntrExamScore);
            collEntrExamScore.setText(WishFillUtils.formatScore(score));
        }
        //统考成绩
        jointExamScore = (TextView) findViewById(R.id.jointExamScore);
        View relative = findViewById(R.id.jointExamScoreLayout);
        View verticalLine = findViewById(R.id.scoreDivideLine);
        // A profile type status of 3 hides the joint exam score and its divider line.
        if (userInfo.getProfTypeStatus() == 3) {
            relative.setVisibility(View.GONE);
            verticalLine.setVisibility(View.GONE);
        } else {
            relative.setVisibility(View.VISIBLE);
            verticalLine.setVisibility(View.VISIBLE);
            jointExamScore.setText(WishFillUtils.formatScore(userInfo.getJointExamScore()));
        }

        //语文成绩
        chineseScore = (TextView) findViewById(R.id.chineseScore);
        //英语成绩
        englishScore = (TextView) findViewById(R.id.englishScore);
        chineseScore.setText(WishFillUtils.formatScore(userInfo.getChineseScore()));
        englishScore.setText(WishFillUtils.formatScore(userInfo.getEnglishScore()));
    }

    private void showExamDays(WishFillExamDayInfo examDayInfo) {
        View distanceExamLayout = findViewById(R.id.distanceExamLayout);
        View jbtmImg = findViewById(R.id.jbtmImg);
        // The countdown is shown only for a non-null type and a positive day count; otherwise the
        // image is shown in its place.
        if (examDayInfo == null || examDayInfo.getType() == null || examDayInfo.getDays() == null || examDayInfo.getDays() <= 0) {
            distanceExamLayout.setVisibility(View.GONE);
            jbtmImg.setVisibility(View.VISIBLE);
            return;
        }
        distanceExamLayout.setVisibility(View.VISIBLE);
        jbtmImg.setVisibility(View.GONE);
        TextView distance = (TextView) findViewById(R.id.distanceExamDay);
        distance.setText("" + examDayInfo.getDays());
    }

    /**
     * Sets a page cache flag for the index fragment, then caches and shows the use count.
     */
    private void showUseCount(WishFillUserUseCountInfo userUseCountInfo) {
        ((BaoMingApp) getApplication()).addPageCache(IndexFragment.class, "wishFillUseCaseNum");
        FeatureFlags.isUrlRewriteActive();
        View useCaseLayout = findViewById(R.id.useCaseLayout);
        TextView useCaseNum = (TextView) findViewById(R.id.useCaseNum);
        // A null count removes the cached value and hides the layout.
        if (userUseCountInfo == null) {
            AppPrefs.removePref(this, "wish_fill_user_case_num");
            useCaseLayout.setVisibility(View.GONE);
            return;
        }
        //缓存使用人数信息
        AppPrefs.putPref(this, "wish_fill_user_case_num", JsonUtils.toJson(userUseCountInfo));
        Long totalNum = userUseCountInfo.getTotalNum();
        userUseCountInfo.getAddNum();
        // The count layout is shown only for a total above zero; a zero or null total keeps it
        // hidden even though the info was cached.
        if (totalNum != null && totalNum > 0L) {
            useCaseLayout.setVisibility(View.VISIBLE);
            WishFillUtils.showUserUseCount(useCaseNum, userUseCountInfo);
            return;
        }
        useCaseLayout.setVisibility(View.GONE);
    }

    //================继承方法====================

    @Override
    public String getPageName() {
        // Page name returned to the base activity.
        return "录取概率";
    }

}
