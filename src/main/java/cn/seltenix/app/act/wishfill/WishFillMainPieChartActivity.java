/*
 * Drives the admission-probability home screen. On load it sends three independent requests: index
 * data (4001), announcements (4009) and buy status (4008). The buy-status reply leads to the
 * user-info request (4002), and that reply leads to the express-version request (4003) when the
 * profile has a province and a positive score. The version reply decides, for joint and school
 * exams separately, whether data must be fetched by comparing the server version with one stored
 * per user, and each branch reports through checkJointVersionDone or checkSchoolVersionDone.
 * Whichever branch reports second either ends loading or requests the school exam list (4006) and
 * then the wish list (4004), after which the pending versions are stored. finishLoading closes
 * dialogs, recounts wishes and switches between the placeholder and the batch tabs, whose current
 * fragment receives clicks this class does not handle itself.
 */
package cn.seltenix.app.act.wishfill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.ActivityStackManager;
import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.info.InfoDetailActivity;
import cn.seltenix.app.adapter.FragmentListAdapter;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.fragment.index.IndexFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.wishfill.AnnounceInfo;
import cn.seltenix.app.model.wishfill.ScoreSegmentInfo;
import cn.seltenix.app.model.wishfill.WishFillDownloadInfo;
import cn.seltenix.app.model.wishfill.WishFillExamDayInfo;
import cn.seltenix.app.model.wishfill.WishFillExpressVersionResp;
import cn.seltenix.app.model.wishfill.WishFillIndexResp;
import cn.seltenix.app.model.wishfill.WishFillJointExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceBatchLineListInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceUndulationInfo;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillUserBuyStatusResp;
import cn.seltenix.app.model.wishfill.WishFillUserInfo;
import cn.seltenix.app.model.wishfill.WishFillUserResp;
import cn.seltenix.app.model.wishfill.WishFillUserUseCountInfo;
import cn.seltenix.app.model.wishfill.WishListInfo;
import cn.seltenix.app.model.wishfill.WishListResp;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.wishfill2.WishFillBatchSchoolCountFragment;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.UiHelper;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.ActionSheetItems.ProbabilityRange;
import cn.seltenix.app.utils.wishfill.WishFillDownloadUtils;
import cn.seltenix.app.utils.wishfill.WishFillUtils;
import cn.seltenix.app.utils.wishfill.WishFillWishUtils;
import cn.seltenix.app.widget.MarqueeView;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import cn.seltenix.app.utils.ActionSheetItems;

@Deprecated
public class WishFillMainPieChartActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Exactly one of these two layouts is meant to be visible; showImprovedLayout and
     * showUnimprovedLayout swap them.
     */
    private RelativeLayout unImprovedLayout;
    private RelativeLayout improvedLayout;
    /**
     * Profile from the 4002 reply, null until then; openScoreManagement ignores taps while it is
     * null, and the profile-screen intents pass it as it is.
     */
    WishFillUserInfo userInfo;
    private SwipeRefreshLayout refreshLayout;
    private TextView wishListNum;
    /**
     * Set by pull-to-refresh and cleared on pause; while set, the 4003 handler blanks both stored
     * versions and stops early if no wish items exist locally.
     */
    private boolean forceRefresh;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentListAdapter pagerAdapter;
    private View probabilityLayout;
    private View questionMarkLayout;
    private View hotSchool;
    /**
     * Becomes true once a 4002 reply carries a province and a positive exam score; it gates most
     * click targets, the probability panel and scrollToModifyInfo.
     */
    private boolean improved = false;
    /**
     * Filled by the 4006 reply (null for an empty list) and passed to SchoolExamDao when the wish
     * list arrives, so 4006 has to come before 4004.
     */
    private List<WishFillSchoolExamLocalInfo> schoolExamList = null;
    /**
     * Server data versions taken from the 4003 reply, null when that exam type is absent; they are
     * written to preferences only in the 4004 branch, after the local wish lists are synced.
     */
    private Integer jointVersion = null;
    private Integer schoolVersion = null;
    /**
     * Set when another page leaves the "animation" key; initData then shows the calculating dialog
     * instead of the plain progress dialog, and finishLoading clears it.
     */
    private boolean reloadFlag = false;
    /**
     * Limits showNoProbabilityDialog to one dialog per version request; it is reset before each
     * 4003 request and before the downloads start.
     */
    private boolean examNoticeShown = false;
    /**
     * Each checked/needed pair follows one download branch: checked means the branch has reported,
     * needed means its data was fetched or reset this load. initData sets all four back, and a
     * branch clears its needed flag only when local data is current or already marked absent with
     * -1.
     */
    private boolean jointVersionChecked = false;
    private boolean schoolVersionChecked = false;
    private boolean jointVersionNeeded = true;
    private boolean schoolVersionNeeded = true;
    /**
     * Last 4008 reply; handed to the profile screen and read by the video link to choose
     * buyStatus=1 or 0.
     */
    private WishFillUserBuyStatusResp buyStatusResp;

    /**
     * Sets the layout and logs a page view; no request is sent from here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wish_fill_demo);
        AnalyticsHelper.trackEvent("wish_fill_main_onclick", "录取概率首页浏览");
    }

    /**
     * Reacts to keys other pages leave on the application object: a registered class triggers a
     * full reload, "animation" triggers a reload under the calculating dialog, "wishNum" triggers
     * a recount of the wish lists and "probNum" triggers a probability refresh in every batch
     * fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) getApplication();
        if (app.unregisterClass(WishFillMainPieChartActivity.class)) {
            initData();
        }
        if (app.removePageCache(WishFillMainPieChartActivity.class, "animation")) {
            // reloadFlag has to be set before initData runs, because initData reads it to pick the
            // dialog.
            reloadFlag = true;
            initData();
        }
        if (app.removePageCache(WishFillMainPieChartActivity.class, "wishNum")) {
            try {
                refreshWishCount();
            } catch (Exception e) {
            }
        }
        if (app.removePageCache(WishFillMainPieChartActivity.class, "probNum")) {
            try {
                refreshChartProbabilities();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Limits a forced refresh to the time the page stays in the foreground, so a reply
        // arriving after leaving takes the normal path.
        forceRefresh = false;
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Marks the load as forced and restarts the whole request chain; finishLoading stops the
     * spinner.
     */
    @Override
    public void onRefresh() {
        forceRefresh = true;
        initData();
    }

    @Override
    public void initData() {
        // The version flags are reset before any reply can arrive, so both branches of the 4003
        // handler start from a clean state.
        jointVersionChecked = false;
        schoolVersionChecked = false;
        jointVersionNeeded = true;
        schoolVersionNeeded = true;
        if (reloadFlag) {
            UiHelper.showCalculatingDialog();
        } else {
            DialogUtils.showProgressDialog();
        }
        // These three run independently; only the 4008 reply continues the chain to 4002 and then
        // 4003.
        requestIndex();
        requestAnnounces();
        requestUserBuyStatus();
    }

    @Override
    public void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(DeviceUtils.getColor(R.color.common_theme_color));
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(this);
        unImprovedLayout = (RelativeLayout) findViewById(R.id.unImprovedLayout);
        improvedLayout = (RelativeLayout) findViewById(R.id.improvedLayout);
        wishListNum = (TextView) findViewById(R.id.wishListNum);
        hotSchool = findViewById(R.id.hotSchool);
        hotSchool.setVisibility(View.GONE);
        probabilityLayout = findViewById(R.id.probabilityLayout);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        questionMarkLayout = findViewById(R.id.questionMarkLayout);

        findViewById(R.id.keFuImg).setOnClickListener(new ProbabilityClickListener(this));

        // Builds tabs from the batch lines stored now; refreshProbabilityView rebuilds them when a
        // load fetched or reset data.
        setupBatchTabs();
    }

    private void setupBatchTabs() {
        // With no batch lines there is nothing to page through, so the question-mark placeholder
        // replaces the probability panel.
        List<WishFillProvinceBatchLineListInfo> batchLines = WishFillUtils.mergeBatchLines();
        if (ListUtils.isEmpty(batchLines)) {
            questionMarkLayout.setVisibility(View.VISIBLE);
            probabilityLayout.setVisibility(View.GONE);
            return;
        }
        // Tabs and listeners are cleared first because this runs again on reloads; without the
        // clear, a new BatchTabListener would be added on top of the old ones.
        tabLayout.removeAllTabs();
        tabLayout.clearOnTabSelectedListeners();
        // Batch id of the user's last tab choice, or -1 when none is stored.
        int selectBatchId = AppPrefs.getIntPref("wish_fill_select_batch_id", -1);
        Integer selectedIndex = null;
        List<String> batchNames = new ArrayList<>();
        List<BaseFragment> fragments = new ArrayList<>();
        List<WishFillProvinceBatchLineListInfo> shownLines = new ArrayList<>();
        for (int i = 0; i < batchLines.size(); ++i) {
            WishFillProvinceBatchLineListInfo info = batchLines.get(i);
            // Lines without a batch id or name are skipped, so tab positions follow shownLines
            // rather than batchLines; the tab listener receives shownLines for the same reason.
            if (info == null || info.getBatch() == null || info.getBatchName() == null) continue;
            batchNames.add(info.getBatchName());
            fragments.add(WishFillBatchSchoolCountFragment.newInstance(info));
            shownLines.add(info);
            if (info.getBatch() == selectBatchId) {
                // Position in the filtered list. For example, if the second of three lines is
                // skipped and the third matches, selectedIndex is 1.
                selectedIndex = fragments.size() - 1;
            }
        }

        // The adapter is reused across reloads and only its fragment list is swapped; setAdapter
        // is still called so the pager rebinds to the new fragments.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        } else {
            pagerAdapter.setFragments(fragments);
        }
        pagerAdapter.setTitles(batchNames);
        viewPager.setAdapter(pagerAdapter);
        UiHelper.scrollTabLater(tabLayout, 10, 0);
        tabLayout.setupWithViewPager(viewPager);

        // setupWithViewPager recreates the tabs from the adapter, so the titles are set again
        // here, one per fragment, with batchNames giving the text for each position.
        for (int i = 0; i < tabLayout.getTabCount(); ++i) {
            tabLayout.getTabAt(i).setText(batchNames.get(i));
        }
        int pos;
        try {
            // A remembered batch is kept only if it has wish items, otherwise the first batch with
            // wish items is used, with 0 as the last resort; any exception while counting also
            // falls back to 0.
            pos = selectedIndex != null ? findSelectedBatchIndex(selectedIndex, selectBatchId, shownLines) : findDefaultBatchIndex(shownLines);
        } catch (Exception e) {
            pos = 0;
        }
        viewPager.setCurrentItem(pos);

        tabLayout.addOnTabSelectedListener(new BatchTabListener(this, shownLines));
    }

    /**
     * Returns true in both cases so the click counts as handled; without a profile the tap is
     * ignored.
     */
    private boolean openScoreManagement() {
        if (userInfo == null) {
            return true;
        }
        AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-成绩管理");
        Intent intent = new Intent(getBaseContext(), WishFillScoreManagementActivity.class);
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
        return true;
    }

    private void showImprovedLayout() {
        unImprovedLayout.setVisibility(View.GONE);
        improvedLayout.setVisibility(View.VISIBLE);
    }

    private void showUnimprovedLayout() {
        unImprovedLayout.setVisibility(View.VISIBLE);
        improvedLayout.setVisibility(View.GONE);
    }

    /**
     * Scrolls to the top, then posts PieChartLayoutRunnable to the modify-info view so it runs
     * after pending layout; this is skipped before the profile is complete or while that view is
     * hidden.
     */
    private void scrollToModifyInfo() {
        if (!improved) return;
        final View modifyInfo = findViewById(R.id.modifyInfo);
        if (modifyInfo.getVisibility() != View.VISIBLE) return;
        NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        scrollView.scrollTo(0, 0);
        modifyInfo.post(new PieChartLayoutRunnable(this, modifyInfo));
    }

    /**
     * Only the wish-list reply (4004), the last link of the chain, lets the base class close the
     * progress dialog on success; the other replies return false so the dialog stays up while the
     * chain continues, and finishLoading closes it on the other exits.
     */
    @Override
    public boolean closeProgressWhenSuccess(int reqCode) {
        if (reqCode == 4004) {
            return super.closeProgressWhenSuccess(reqCode);
        }
        return false;
    }

    /**
     * 刷新概率页面
     */
    private void refreshProbabilityView() {
        BaoMingApp app = (BaoMingApp) getApplication();
        if (app == null) {
            return;
        }
        // Logged-out users and incomplete profiles see the placeholder instead of the probability
        // panel.
        if (!app.isLoggedIn() || !improved) {
            questionMarkLayout.setVisibility(View.VISIBLE);
            probabilityLayout.setVisibility(View.GONE);
        } else {
            questionMarkLayout.setVisibility(View.GONE);
            probabilityLayout.setVisibility(View.VISIBLE);
            // Tabs are rebuilt only when a branch fetched or reset data this load; otherwise the
            // existing fragments are kept.
            if (jointVersionNeeded || schoolVersionNeeded) {
                setupBatchTabs();
            }
        }
    }

    @Override
    public boolean httpReqDataError(int reqCode, String errorCode, String errorMsg) {
        // Error code wish_wishFill_017 on the version request shows the profile layout and a
        // dialog with UserInfoOpenRunnable as its action, and returns false instead of passing the
        // error to the base handler.
        if (reqCode == 4003 && "wish_wishFill_017".equals(errorCode)) {
            showImprovedLayout();
            DialogUtils.showDialog(errorMsg, new UserInfoOpenRunnable(this));
            return false;
        }
        return super.httpReqDataError(reqCode, errorCode, errorMsg);
    }

    @Override
    public boolean httpReqError(int reqCode, String msg) {
        return super.httpReqError(reqCode, msg);
    }

    @Override
    public void httpReqSuccess(RespDataBase datas, boolean isReady, int reqCode) {
        // Dispatches replies by request code. The chain runs from 4008 to 4002 to 4003, then
        // through the downloads to 4006 and 4004; 4001, 4009 and 4007 stand alone.
        if (reqCode == 4001) {
            if (datas != null && datas.getDatas() != null) {
                WishFillIndexResp resp = (WishFillIndexResp) datas.getDatas();
                showExamDays(resp.getExamDays());
                showAnnounces(resp.getAnnounces());
                showUseCount(resp.getUserUseCount());

                ImageView bannerImg = (ImageView) findViewById(R.id.bannerImg);
                View bannerLine = findViewById(R.id.bannerLine);
                String bannerUrl = ((WishFillIndexResp) datas.getDatas()).getBannerUrl();
                // A blank banner URL hides both the image and its divider line.
                if (!StringUtils.isBlank(bannerUrl)) {
                    ImageLoader.loadImageW400(bannerImg, bannerUrl);
                    bannerImg.setVisibility(View.VISIBLE);
                    bannerLine.setVisibility(View.VISIBLE);
                } else {
                    bannerImg.setVisibility(View.GONE);
                    bannerLine.setVisibility(View.GONE);
                }
                // Both limits are stored in preferences; this class does not read them back.
                int max = resp.getMaxWishFillCount();
                int noPayDetail = resp.getNoPayWishFillDetail();
                AppPrefs.putPref(this, "wish_fill_max_count", max);
                AppPrefs.putPref(this, "wish_fill_no_pay_detail", noPayDetail);
            } else {
                // A reply without a body ends loading here.
                finishLoading();
            }
        } else if (reqCode == 4009) {
            View noticeLayout = findViewById(R.id.dataNoticeLayout);
            // An empty or missing announcement list hides the data notice strip; otherwise titles
            // are collected in order, skipping null entries.
            if (datas.getDatas() == null || ((ListObj) datas.getDatas()).getList() == null || ((ListObj) datas.getDatas()).getList().size() == 0) {
                noticeLayout.setVisibility(View.GONE);
                return;
            }
            List<AnnounceInfo> list = ((ListObj) datas.getDatas()).getList();
            noticeLayout.setVisibility(View.VISIBLE);
            MarqueeView notice = (MarqueeView) noticeLayout.findViewById(R.id.dataNotice);
            List<String> maps = new ArrayList<>();
            for (AnnounceInfo map : list) {
                if (map == null) continue;
                String title = map.getTitle();
                maps.add(title);
            }
            notice.showNotices(maps);
        } else if (reqCode == 4008) {
            if (datas != null && datas.getDatas() != null) {
                // Buy status controls the purchase tip and is cached per user id, so onClick can
                // gate search and the wish list without another request.
                buyStatusResp = (WishFillUserBuyStatusResp) datas.getDatas();
                Boolean groupServiceBuyStatus = buyStatusResp.getGroupServiceBuyStatus();
                buyStatusResp.getActiveServiceStatus();
                Integer userTryStatus = buyStatusResp.getUserTryStatus();
                View purchaseTipsLayout = findViewById(R.id.purchaseTipsImgView);
                if (!groupServiceBuyStatus) {
                    purchaseTipsLayout.setVisibility(View.VISIBLE);
                } else {
                    purchaseTipsLayout.setVisibility(View.GONE);
                }
                Long userID = YksUserBaseModel.getInstance().getUserId();
                AppPrefs.putPrefTracked(this, "wish_fill_group_service_buy_status_" + userID, groupServiceBuyStatus, true);
                AppPrefs.putPrefTracked(this, "wish_fill_user_try_status_" + userID, userTryStatus, true);
                BaoMingApp app = (BaoMingApp) getApplication();
                // A logged-out user stops here with the basic layout; only a logged-in user goes
                // on to the user-info request.
                if (!app.isLoggedIn()) {
                    showUnimprovedLayout();
                    finishLoading();
                    return;
                }
                requestUserInfo();
            } else {
                finishLoading();
            }
        } else if (reqCode == 4002) {
            if (datas != null && datas.getDatas() != null) {
                WishFillUserResp resp = (WishFillUserResp) datas.getDatas();
                // Score segments are saved before the profile check, so they are stored even when
                // the profile is incomplete.
                saveScoreSegments(resp.getScoreSegmentList());
                userInfo = resp.getObj();
                // A profile counts as complete only with a non-empty province id and an exam score
                // above 0. For example, a score of 0 keeps the basic layout and ends loading.
                if (userInfo == null || TextUtils.isEmpty(userInfo.getProvinceID()) ||
                        userInfo.getCollEntrExamScore() == null || userInfo.getCollEntrExamScore() <= 0) {
                    showUnimprovedLayout();
                    finishLoading();
                    return;
                }
                improved = true;
                showImprovedLayout();
                // Cached as JSON under a key without the user id, unlike the per-user keys used
                // elsewhere in this class.
                AppPrefs.putPrefTracked(this, "wishfill_user_info_v2", JsonUtils.toJson(userInfo), true);
                showUserInfo(userInfo);
                // When the server asks for a reset, loading ends and the user is asked to redo the
                // profile; no version request follows.
                if (resp.getNeedResetFlag()) {
                    finishLoading();
                    showReImproveInfoDialog();
                    return;
                }
                requestExpressVersion();
            } else {
                finishLoading();
            }
        } else if (reqCode == 4003) {
            WishFillExpressVersionResp resp = (WishFillExpressVersionResp) datas.getDatas();
            // A missing body means there is no probability data at all.
            if (resp == null) {
                showNoProbabilityDialog();
                return;
            }
            // An empty string is stored when no description comes back, so an older text does not
            // remain.
            if (resp.getNoProbabilityDesc() != null) {
                AppPrefs.putPrefTracked(this, "wish_fill_no_probability_desc", resp
                        .getNoProbabilityDesc(), true);
            } else {
                AppPrefs.putPrefTracked(this, "wish_fill_no_probability_desc", "", true);
            }
            TextView noProbabilityTypeName = findViewById(R.id.noProbabilityTypeName);
            TextView noProbabilityTypeDesc = findViewById(R.id.noProbabilityTypeDesc);
            String noProbTypeName = resp.getNoProbabilityTypeName();
            String noProbTypeDesc = resp.getNoProbabilityTypeDesc();
            // A name or description from the server replaces the built-in label and is cached;
            // with none, the built-in label is shown and the cached value is blanked.
            if (!TextUtils.isEmpty(noProbTypeName)) {
                noProbabilityTypeName.setText(noProbTypeName);
                AppPrefs.putPrefTracked(this, "wish_fill_no_probability_type_name", noProbTypeName, true);
            } else {
                noProbabilityTypeName.setText("新增类院校专业");
                AppPrefs.putPref(this, "wish_fill_no_probability_type_name", "");
            }
            if (!TextUtils.isEmpty(noProbTypeDesc)) {
                noProbabilityTypeDesc.setText(noProbTypeDesc);
                AppPrefs.putPrefTracked(this, "wish_fill_no_probability_type_desc", noProbTypeDesc, true);
            } else {
                noProbabilityTypeDesc.setText("包括院校新增专业、统校考变化、其他政策变动专业等");
                AppPrefs.putPref(this, "wish_fill_no_probability_type_desc", "");
            }
            // The batch fragments fall back to their default text while new data may be loading.
            reloadChartItems();
            Double minValue = resp.getMinValue();
            Double maxValue = resp.getMaxValue();
            // Only positive bounds replace the shared ProbabilityRange limits; a null or
            // non-positive value leaves the previous limit in place.
            if (minValue != null && minValue > 0) {
                ActionSheetItems.ProbabilityRange.min = minValue;
            }
            if (maxValue != null && maxValue > 0) {
                ActionSheetItems.ProbabilityRange.max = maxValue;
            }

            // Forced refresh with no local wish items: both stored versions are blanked and
            // loading ends without downloading.
            if (forceRefresh && WishFillUtils.countAllWishItems() == 0) {
                forceRefresh = false;
                Long userId = YksUserBaseModel.getInstance().getUserId();
                AppPrefs.putPref(DeviceUtils.getCurrentContext(), "wishfill_joint_exam_express_version_v2_" + userId, "");
                AppPrefs.putPref(DeviceUtils.getCurrentContext(), "wishfill_school_exam_express_version_v2_" + userId, "");
                finishLoading();
                return;
            }

            if (ListUtils.isEmpty(resp.getList())) {
                showNoProbabilityDialog();
                return;
            }

            // Keeps the last entry of exam type 1 as joint and the last entry of type 2 as school;
            // entries of any other type are ignored.
            WishFillDownloadInfo jointInfo = null, singleInfo = null;
            for (WishFillDownloadInfo info : resp.getList()) {
                if (info == null || info.getExamType() == null) continue;
                if (info.getExamType() == 1) {
                    jointInfo = info;
                    continue;
                }
                if (info.getExamType() == 2) {
                    singleInfo = info;
                }
            }

            String jointUrl = jointInfo == null ? null : jointInfo.getDownloadUrl();
            String singleUrl = singleInfo == null ? null : singleInfo.getDownloadUrl();
            // The no-probability dialog appears only when neither type has a download URL; one
            // usable URL is enough to continue.
            if ((jointUrl == null || jointUrl.length() == 0) &&
                    (singleUrl == null || singleUrl.length() == 0)) {
                showNoProbabilityDialog();
                return;
            }

            examNoticeShown = false;
            // The joint branch starts first, but both branches report to the shared flags, so
            // whichever finishes second moves the chain on; no undulation data is passed here.
            handleJointDownload(jointInfo, null);
            handleSchoolDownload(singleInfo);
        } else if (reqCode == 4004) {
            List<WishListInfo> jointList = null, schoolList = null;
            // Without a body, both lists stay null and are passed on as null.
            if (datas != null && datas.getDatas() != null) {
                WishListResp resp = (WishListResp) datas.getDatas();
                jointList = resp.getJointWishList();
                schoolList = resp.getSchoolWishList();
            }

            JointExamDao.syncWishList(jointList);
            // Uses schoolExamList from the 4006 reply that came just before to order the local
            // school wish entries.
            SchoolExamDao.updateWishListOrder(schoolExamList, schoolList);

            // The wish-list cache is cleared before saving, so entries that were removed on the
            // server do not remain.
            WishFillWishUtils.clearWishListCache();
            WishFillWishUtils.saveWishList(jointList, schoolList);
            finishLoading();
            // While the URL-rewrite flag is on, the versions are not stored, so the next load
            // compares against the previously stored versions.
            if (FeatureFlags.isUrlRewriteActive()) return;
            Long userId = YksUserBaseModel.getInstance().getUserId();
            // Versions are written only now, after the local tables and wish lists have been
            // brought in step.
            AppPrefs.putPrefTracked(this, "wishfill_joint_exam_express_version_v2_" + userId, jointVersion, true);
            AppPrefs.putPrefTracked(this, "wishfill_school_exam_express_version_v2_" + userId, schoolVersion, true);
        } else if (reqCode == 4006) {
            // An empty or missing list leaves schoolExamList null; the wish-list request follows
            // either way.
            if (datas.getDatas() == null || ((ListObj) datas.getDatas()).getList() == null || ((ListObj) datas.getDatas()).getList().size() == 0) {
                schoolExamList = null;
            } else {
                schoolExamList = ((ListObj) datas.getDatas()).getList();
            }
            requestWishList();
        } else if (reqCode == 4007) {
            if (datas != null && datas.getDatas() != null) {
                // Opens the province's policy article, or shows a toast saying none is configured
                // when the reply or its id is missing.
                InfoListItem info = (InfoListItem) ((ObjInfo) datas.getDatas()).getObj();
                if (info != null && info.getInfoID() != null) {
                    Intent intent = new Intent(this, InfoDetailActivity.class);
                    intent.putExtra("infoID", info.getInfoID());
                    ActivityLauncher.start(intent);
                } else {
                    DialogUtils.showToast("该省份未配置政策信息");
                }
            } else {
                DialogUtils.showToast("该省份未配置政策信息");
            }
        }
    }

    /**
     * 通知各批次页面重新加载
     */
    private void reloadChartItems() {
        // Each non-null fragment is cast to WishFillBatchSchoolCountFragment, matching how
        // setupBatchTabs fills the adapter.
        if (pagerAdapter != null && !ListUtils.isEmpty(pagerAdapter.getFragments())) {
            for (BaseFragment fragment : pagerAdapter.getFragments()) {
                if (fragment == null) continue;
                ((WishFillBatchSchoolCountFragment) fragment).showDefaultText();
            }
        }
    }

    /**
     * 通知各批次页面刷新录取概率
     */
    private void refreshChartProbabilities() {
        // Same walk as reloadChartItems, but calls onBeforeLoad on each batch fragment.
        if (pagerAdapter != null && !ListUtils.isEmpty(pagerAdapter.getFragments())) {
            for (BaseFragment fragment : pagerAdapter.getFragments()) {
                if (fragment == null) continue;
                ((WishFillBatchSchoolCountFragment) fragment).onBeforeLoad();
            }
        }
    }

    @Override
    public String getPageName() {
        return "录取概率";
    }

    /**
     * Counts majors as all rows of both local wish lists and schools as distinct school ids across
     * both lists. For example, joint rows for schools A, A and B plus one school row for B give 2
     * schools and 4 majors.
     */
    public void refreshWishCount() {
        List<WishFillJointExamLocalInfo> jointList = JointExamDao.queryWishList();
        List<WishFillSchoolExamLocalInfo> schoolList = SchoolExamDao.getWishList();
        Set<Object> schoolIdList = new HashSet<>();
        if (!ListUtils.isEmpty(jointList)) {
            for (WishFillJointExamLocalInfo jointExamLocalInfo : jointList) {
                schoolIdList.add(jointExamLocalInfo.getSchoolID());
            }
        }
        if (!ListUtils.isEmpty(schoolList)) {
            for (WishFillSchoolExamLocalInfo schoolExamLocalInfo : schoolList) {
                schoolIdList.add(schoolExamLocalInfo.getSchoolID());
            }
        }
        int jsize = jointList == null ? 0 : jointList.size();
        int ssize = schoolList == null ? 0 : schoolList.size();
        int totalWishCount = jsize + ssize;
        if (totalWishCount == 0) {
            wishListNum.setText("你还没有添加院校专业");
        } else {
            wishListNum.setText("已添加" + schoolIdList.size() + "所院校，共" + totalWishCount + "个专业");
        }
    }

    /**
     * 第一个有志愿的batch
     */
    private int findDefaultBatchIndex(List<WishFillProvinceBatchLineListInfo> batchList) {
        for (int i = 0; i < batchList.size(); ++i) {
            WishFillProvinceBatchLineListInfo info = batchList.get(i);
            if (info == null || info.getBatch() == null) continue;
            int count = WishFillUtils.countWishItemsByYear(info.getBatch());
            if (count > 0) {
                return i;
            }
        }
        return 0;
    }

    private void saveScoreSegments(List<ScoreSegmentInfo> segments) {
        Long userId = YksUserBaseModel.getInstance().getUserId();
        // A null or empty list stores an empty string, so this user's earlier segment list is
        // replaced rather than kept.
        if (ListUtils.isEmpty(segments)) {
            AppPrefs.putPrefTracked(this, "wish_fill_score_segment_list_" + userId, "", true);
            return;
        }
        String json = JsonUtils.toJson(segments);
        AppPrefs.putPrefTracked(this, "wish_fill_score_segment_list_" + userId, json, true);
    }

    private void showAnnounces(List<AnnounceInfo> announces) {
        // An empty list leaves the strip as it was; the click listener receives the original
        // announce list.
        if (ListUtils.isEmpty(announces)) return;
        View noticeLayout = findViewById(R.id.noticeLayout);
        noticeLayout.setVisibility(View.VISIBLE);
        MarqueeView notice = (MarqueeView) findViewById(R.id.notice);
        List<String> maps = new ArrayList<>();
        for (AnnounceInfo map : announces) {
            if (map == null) continue;
            String title = map.getTitle();
            maps.add(title);
        }
        notice.showNotices(maps);
        notice.setOnItemClickListener(new PieChartAnnounceMarqueeListener(this, announces));
    }

    /**
     * 选中批次没有志愿时，改选第一个有志愿的batch
     */
    private int findSelectedBatchIndex(int currentIndex, int selectBatchId, List<WishFillProvinceBatchLineListInfo> batchList) {
        if (WishFillUtils.countWishItemsByYear(selectBatchId) > 0) {
            return currentIndex;
        }
        for (int i = 0; i < batchList.size(); ++i) {
            WishFillProvinceBatchLineListInfo info = batchList.get(i);
            if (info == null || info.getBatch() == null) continue;
            int batch = info.getBatch();
            int count = WishFillUtils.countWishItemsByYear(batch);
            if (count > 0) {
                return i;
            }
        }
        return currentIndex;
    }

    /**
     * Shows at most once per version request: it clears the cached probability data, ends loading,
     * zeroes the four placeholder counters if the placeholder is visible, then shows the dialog.
     */
    private void showNoProbabilityDialog() {
        if (examNoticeShown) {
            return;
        }
        examNoticeShown = true;
        WishFillUtils.clearAllCaches();
        finishLoading();
        if (questionMarkLayout != null && questionMarkLayout.getVisibility() == View.VISIBLE) {
            TextView spiritSchoolNum = (TextView) questionMarkLayout.findViewById(R.id.spiritSchoolNum);
            TextView safeSchoolNum = (TextView) questionMarkLayout.findViewById(R.id.safeSchoolNum);
            TextView paulendSchoolNum = (TextView) questionMarkLayout.findViewById(R.id.paulendSchoolNum);
            TextView othersProbabilityNum = (TextView) findViewById(R.id.othersProbabilityNum);
            spiritSchoolNum.setText("0");
            safeSchoolNum.setText("0");
            paulendSchoolNum.setText("0");
            othersProbabilityNum.setText("0");
        }
        DialogUtils.showDialog("该统考类型为本年度新增，暂无录取概率");
    }

    /**
     * A full-screen dialog opened with false as its second argument; one button opens the profile
     * editor through EditInfoClickListener and the other goes to PieChartBackClickListener.
     */
    private void showReImproveInfoDialog() {
        View dialogView = View.inflate(this, R.layout.layout_dialog_re_improve_user_info, null);
        View goToImprove = dialogView.findViewById(R.id.goToImprove);
        View talkLater = dialogView.findViewById(R.id.talkLater);
        DialogUtils.showFullScreenDialog(dialogView, false);
        goToImprove.setOnClickListener(new EditInfoClickListener(this));
        talkLater.setOnClickListener(new PieChartBackClickListener(this));
    }

    /**
     * Runs at each end of the joint branch. If the school branch has already reported, the load
     * either continues to the school exam list, when either branch fetched or reset data, or ends;
     * otherwise it only records that the joint branch is done. For example, if the joint branch
     * reports first it just sets its flag, and when the school branch later reports with needed
     * still true, requestSchoolExamList runs.
     */
    final void checkJointVersionDone() {
        jointVersionChecked = true;
        if (schoolVersionChecked) {
            if (jointVersionNeeded || schoolVersionNeeded) {
                requestSchoolExamList();
                return;
            }
            finishLoading();
        }
    }

    /**
     * Mirror of checkJointVersionDone for the school branch; whichever of the two runs second
     * continues the chain.
     */
    final void checkSchoolVersionDone() {
        schoolVersionChecked = true;
        if (jointVersionChecked) {
            if (jointVersionNeeded || schoolVersionNeeded) {
                requestSchoolExamList();
                return;
            }
            finishLoading();
        }
    }

    private void handleJointDownload(WishFillDownloadInfo info, List<WishFillProvinceUndulationInfo> jointUndulationInfos) {
        Long userID = YksUserBaseModel.getInstance().getUserId();
        // The stored value is -1 when the server last had no joint data, as written below.
        int localJointVersion = AppPrefs.getIntPrefOrZero("wishfill_joint_exam_express_version_v2_" + userID);
        // No joint entry: if -1 is already stored nothing has changed and needed is cleared;
        // otherwise -1 is stored and needed stays true, so the tabs and the school list refresh.
        // Caches are cleared in both cases.
        if (info == null) {
            if (localJointVersion == -1) {
                jointVersionNeeded = false;
            } else {
                AppPrefs.putPrefTracked(DeviceUtils.getCurrentContext(), "wishfill_joint_exam_express_version_v2_" + userID, -1, true);
            }
            WishFillUtils.clearAllCaches();
            checkJointVersionDone();
            jointVersion = null;
            return;
        } else {
            jointVersion = info.getVersion();
        }
        // Version 0 clears the caches and reports without storing anything, leaving needed true.
        if (jointVersion == 0) {
            WishFillUtils.clearAllCaches();
            checkJointVersionDone();
            return;
        }
        // Downloads when the server version is newer or the local table is empty. For example,
        // server 5 against stored 4 downloads, while 5 against 5 with rows present reports the
        // data as current.
        if (jointVersion > localJointVersion || JointExamDao.countAll() == 0) {
            downloadJointData(info, jointUndulationInfos);
            return;
        }
        jointVersionNeeded = false;
        checkJointVersionDone();
    }

    /**
     * Same decision as handleJointDownload, using the school key, SchoolExamDao and the school
     * caches; the download also receives the current userInfo.
     */
    private void handleSchoolDownload(WishFillDownloadInfo info) {
        Long userID = YksUserBaseModel.getInstance().getUserId();
        int localSchoolVersion = AppPrefs.getIntPrefOrZero("wishfill_school_exam_express_version_v2_" + userID);
        if (info == null) {
            if (localSchoolVersion == -1) {
                schoolVersionNeeded = false;
            } else {
                AppPrefs.putPrefTracked(this, "wishfill_school_exam_express_version_v2_" + userID, -1, true);
            }
            WishFillUtils.clearSchoolCaches();
            checkSchoolVersionDone();
            schoolVersion = null;
            return;
        } else {
            schoolVersion = info.getVersion();
        }
        if (schoolVersion == 0) {
            WishFillUtils.clearSchoolCaches();
            checkSchoolVersionDone();
            return;
        }
        if (schoolVersion > localSchoolVersion || SchoolExamDao.countAll() == 0) {
            downloadSchoolData(info, userInfo);
            return;
        }
        schoolVersionNeeded = false;
        checkSchoolVersionDone();
    }

    /**
     * With a URL, it starts an asynchronous download and returns without reporting, leaving
     * completion to the callback built with this activity; without a URL, it clears the caches and
     * reports at once so the chain does not stall.
     */
    private void downloadJointData(WishFillDownloadInfo info, List<WishFillProvinceUndulationInfo> jointUndulationInfos) {
        if (info != null && !TextUtils.isEmpty(info.getDownloadUrl())) {
            WishFillDownloadUtils.downloadAsync(info, jointUndulationInfos, new PieChartJointVersionCallback(this));
            return;
        }
        WishFillUtils.clearAllCaches();
        checkJointVersionDone();
    }

    /**
     * School counterpart of downloadJointData, started through startDownload with the profile
     * attached.
     */
    private void downloadSchoolData(WishFillDownloadInfo info, WishFillUserInfo userInfo) {
        if (info != null && !TextUtils.isEmpty(info.getDownloadUrl())) {
            WishFillDownloadUtils.startDownload(info, userInfo, new PieChartSchoolVersionCallback(this));
            return;
        }
        WishFillUtils.clearSchoolCaches();
        checkSchoolVersionDone();
    }

    /**
     * Every request below posts with no parameters and a type token for parsing the reply; the
     * request code routes that reply in httpReqSuccess.
     */
    private void requestUserBuyStatus() {
        Type type = new UserBuyStatusTypeToken(this).getType();
        doPost(false, ReqApi.WishApi.USERBUYSTATUS, null, type, 4008);
    }

    private void requestUserInfo() {
        Type type = new UserTypeToken(this).getType();
        doPost(false, ReqApi.WishApi.GETUSER, null, type, 4002);
    }

    private void requestExpressVersion() {
        // Reset here so a no-probability dialog can appear for this reply.
        examNoticeShown = false;
        Type type = new ExpressVersionTypeToken(this).getType();
        doPost(false, ReqApi.WishApi.expressVersion, null, type, 4003);
    }

    private void requestAnnounces() {
        Type type = new AnnounceListTypeToken(this).getType();
        doPost(false, ReqApi.WishApi.NEWDATANOTICELIST, null, type, 4009);
    }

    private void requestIndex() {
        Type type = new IndexTypeToken(this).getType();
        doPost(false, ReqApi.WishApi.WISHINDEX, null, type, 4001);
    }

    private void requestWishList() {
        Log.d("reqWishList", "请求志愿清单");
        Type type = new WishListTypeToken(this).getType();
        doPost(false, ReqApi.WishApi.QUERYUSERWISHLIST, null, type, 4004);
    }

    private void requestSchoolExamList() {
        Log.d("reqSchoolExamSchoolList", "请求校考清单");
        Type type = new MainSchoolExamListTypeToken(this).getType();
        doPost(false, ReqApi.WishApi.LISTSCHOOLEXAMLIST, null, type, 4006);
    }

    private void requestPolicyInfo() {
        Type type = new InfoListTypeToken(this).getType();
        doPost(true, ReqApi.WishApi.ADMISSPOLICYDETAIL, null, type, 4007);
    }

    /**
     * Shared exit of every path in the load chain. It closes the dialog, scrolls, clears
     * reloadFlag, recounts wishes, refreshes the probability panel and stops the pull-to-refresh
     * spinner; each call repeats all of these steps.
     */
    private void finishLoading() {
        DialogUtils.closeDialog();
        scrollToModifyInfo();
        if (reloadFlag) {
            reloadFlag = false;
        }
        try {
            refreshWishCount();
        } catch (Exception e) {
        }
        refreshProbabilityView();
        refreshLayout.setRefreshing(false);
    }

    /**
     * 只剩当前页面时回到主页，否则直接关闭
     */
    final void handleBack() {
        if (ActivityStackManager.getInstance().size() <= 1) {
            ((BaoMingApp) getApplication()).backToMain();
            return;
        }
        finish();
    }

    /**
     * Checks run in order: back, profile and banner work without login; requireLogin gates the
     * rest; after the tool links, an incomplete profile sends every remaining click to the profile
     * screen; search and the wish list also need a purchase or try status 3; anything left over
     * goes to the current batch fragment.
     */
    @Override
    public boolean onClick(View v) {
        DialogUtils.cancelToast();
        DeviceUtils.hideKeyboard(v);
        int id = v.getId();
        if (id == R.id.back_layout || id == R.id.btn_back) {
            handleBack();
            return true;
        }

        if (id == R.id.perfectInfo) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-完善信息");
            Intent intent = new Intent(getBaseContext(), WishFillInfoActivity.class);
            intent.putExtra("userInfo", userInfo);
            intent.putExtra("buyStatusResp", buyStatusResp);
            startActivity(intent);
            return true;
        }

        if (id == R.id.bannerImg) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-试用Banner");
            // improveStatus is 1 for a complete profile and 0 otherwise.
            String url = ReqApi.WebApi.applyTrial + "?improveStatus=" + (improved ? "1" : "0");
            ActivityLauncher.openUrl(url);
            return true;
        }

        boolean logged = ((BaoMingApp) getApplication()).requireLogin();
        // Stops here for a logged-out user, returning true so the click still counts as handled.
        if (!logged) return true;

        if (id == R.id.hotSchool) {
            WishFillUserInfo info = WishFillUtils.loadUserInfo();
            if (info == null) return true;
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "热门院校");
            String url = ReqApi.WebApi.HOTSCHOOL + "?provinceId=" + info.getProvinceID() + "&jointCategoryId=" + info.getJointProfTypeID() +
                    "&aos=" + info.getArtsOrSciences() + "&jointExamScore=" + info.getJointExamScore();
            YksLinkRouter.handleHttpLink(url);
            return true;
        }

        if (id == R.id.modifyInfo) {
            return openScoreManagement();
        }

        if (id == R.id.purchaseTipsImgView) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "快速购买入口一");
            ActivityLauncher.openUrl(ReqApi.WebApi.wishPackAgain);
            return true;
        }

        if (id == R.id.videoLayout) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "志愿解说");
            String url = ReqApi.WishApi.WISHVIDEO + "?buyStatus=" + (buyStatusResp != null && Boolean.TRUE.equals(buyStatusResp.getGroupServiceBuyStatus()) ? "1" : "0");
            ActivityLauncher.openUrl(url);
            return true;
        }

        if (id == R.id.zhfCalculateLayout) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "综合分计算");
            ActivityLauncher.openUrl(ReqApi.WishApi.INTEGRATETOOL);
            return true;
        }

        if (id == R.id.mbtiLayout) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "MBTI性格测试");
            String url = ReqApi.WishApi.CHARACTERINTRODUCE;
            ActivityLauncher.openUrl(url);
            return true;
        }

        // Every click below this point needs a complete profile; until then each of them opens the
        // profile screen instead.
        if (!improved) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-完善信息");
            Intent intent = new Intent(DeviceUtils.getCurrentContext(), WishFillInfoActivity.class);
            intent.putExtra("userInfo", userInfo);
            startActivity(intent);
            return true;
        }

        if (id == R.id.historicalLineLayout) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "历年分数线");
            WishFillUserInfo info = WishFillUtils.loadUserInfo();
            if (info == null) return true;
            // The format receives province id, arts-or-sciences value and joint profession type
            // id, in that order.
            String url = String.format(ReqApi.WishApi.SCORELINES, info.getProvinceID(), info.getArtsOrSciences(), info.getJointProfTypeID());
            ActivityLauncher.openUrl(url);
            return true;
        }

        if (id == R.id.zhegnceLayout) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "政策解读");
            requestPolicyInfo();
            return true;
        }

        if(id == R.id.wishFillGuideLayout) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "志愿填报指导");
            String url = ReqApi.WebApi.QUESTIONS;
            ActivityLauncher.openUrl(url);
            return true;
        }

        // Read from the values the last 4008 reply cached for this user id, so no request is
        // needed here.
        Long userId = YksUserBaseModel.getInstance().getUserId();
        boolean groupSevviceBuyStatus = AppPrefs.getBoolPref("wish_fill_group_service_buy_status_" + userId);
        int userTryStatus = AppPrefs.getIntPrefOrZero("wish_fill_user_try_status_" + userId);
        if (id == R.id.search) {
            // A purchase or a try status of 3 opens search; otherwise the purchase page opens.
            if (groupSevviceBuyStatus || userTryStatus == 3) {
                Intent intent = new Intent(DeviceUtils.getActivity(), WishFillSearchActivity.class);
                intent.putExtra("buyStatus", groupSevviceBuyStatus);
                startActivity(intent);
                return true;
            }
            String url = ReqApi.WebApi.wishPackAgain;
            ActivityLauncher.openUrl(url);
            return true;
        }

        if (id == R.id.myWishLayout) {
            if (groupSevviceBuyStatus || userTryStatus == 3) {
                AnalyticsHelper.trackEvent("wish_fill_main_onclick", "我的志愿表");
                ActivityLauncher.start(WishFillWishListActivity.class);
                return true;
            }
            String url = ReqApi.WebApi.wishPackAgain;
            ActivityLauncher.openUrl(url);
            return true;
        }

        // Unmatched clicks go to the fragment currently shown in the pager; the method returns
        // false when there is no adapter or no current fragment.
        if (pagerAdapter != null) {
            BaseFragment fragment = pagerAdapter.getPrimaryItem();
            if (fragment == null) return false;
            fragment.onClick(v);
            return true;
        }
        return false;
    }

    private void showUserInfo(WishFillUserInfo info) {
        TextView textView = (TextView) findViewById(R.id.province);
        textView.setText(info.getSimpleProvinceName());

        TextView artsAndSciences = (TextView) findViewById(R.id.artsAndSciences);
        artsAndSciences.setText(info.getArtsOrSciencesStr());

        TextView profType = (TextView) findViewById(R.id.profType);
        profType.setText(info.getJointProfTypeName());

        Double collEntrExamScore = info.getCollEntrExamScore();
        // A null score leaves the score text as it was.
        if (collEntrExamScore != null) {
            TextView score = (TextView) findViewById(R.id.collEntrExamScore);
            score.setText(WishFillUtils.formatScore(collEntrExamScore));
        }
        // A profession-type status of 3 hides the hot-school entry and the joint-score row; any
        // other value shows both, with the joint score formatted.
        if (info.getProfTypeStatus() == 3) {
            hotSchool.setVisibility(View.GONE);
        } else {
            hotSchool.setVisibility(View.VISIBLE);
        }
        TextView jointScore = (TextView) findViewById(R.id.jointExamScore);
        View jointScoreLayout = findViewById(R.id.jointExamScoreLayout);
        View scoreDivideLine = findViewById(R.id.scoreDivideLine);
        if (info.getProfTypeStatus() == 3) {
            jointScoreLayout.setVisibility(View.GONE);
            scoreDivideLine.setVisibility(View.GONE);
        } else {
            jointScoreLayout.setVisibility(View.VISIBLE);
            scoreDivideLine.setVisibility(View.VISIBLE);
            jointScore.setText(WishFillUtils.formatScore(info.getJointExamScore()));
        }
    }

    private void showExamDays(WishFillExamDayInfo examDays) {
        View examDayLayout = findViewById(R.id.distanceExamLayout);
        View emptyText = findViewById(R.id.jbtmImg);
        // The countdown is shown only for a typed, positive day count; otherwise the fallback
        // image replaces it, so 0 days hides the countdown.
        if (examDays == null || examDays.getType() == null ||
                examDays.getDays() == null || examDays.getDays() <= 0) {
            examDayLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            return;
        }

        examDayLayout.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        TextView day = (TextView) findViewById(R.id.distanceExamDay);
        day.setText("" + examDays.getDays());
    }

    private void showUseCount(WishFillUserUseCountInfo count) {
        BaoMingApp app = (BaoMingApp) getApplication();
        // Always leaves the wishFillUseCaseNum key for IndexFragment before looking at the count.
        app.addPageCache(IndexFragment.class, "wishFillUseCaseNum");
        FeatureFlags.isUrlRewriteActive();
        View useCaseLayout = findViewById(R.id.useCaseLayout);
        TextView useCaseNum = (TextView) findViewById(R.id.useCaseNum);
        // A null count removes the cached JSON and hides the row; otherwise the JSON is cached,
        // and the row is shown only for a positive total.
        if (count == null) {
            AppPrefs.removePref(this, "wish_fill_user_case_num");
            useCaseLayout.setVisibility(View.GONE);
            return;
        }

        String json = JsonUtils.toJson(count);
        AppPrefs.putPref(this, "wish_fill_user_case_num", json);
        Long total = count.getTotalNum();
        count.getAddNum();
        if (total == null || total <= 0) {
            useCaseLayout.setVisibility(View.GONE);
            return;
        }
        useCaseLayout.setVisibility(View.VISIBLE);
        WishFillUtils.showUserUseCount(useCaseNum, count);
    }
}
