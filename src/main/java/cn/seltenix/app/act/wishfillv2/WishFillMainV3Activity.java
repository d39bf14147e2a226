/*
 * Drives the admission-probability home screen by chaining network requests whose replies all
 * arrive in onResponse, routed by apiID. initData fires the index (4001) and buy-status (4008)
 * requests; a logged-in buy-status reply requests user info (4002), and complete user info
 * requests the express versions (4003). Those versions are compared with per-user stored versions
 * for joint (type 1) and school (type 2) exam data, and ScoreDataLoader downloads what is out of
 * date. The two ready callbacks share done flags, so whichever runs second either ends loading or
 * fetches the school exam list (4006) and then the wish list (4004). finishLoading closes the
 * dialog, updates counts and rebuilds batch tabs, and onClick gates taps by membership, complete
 * info and purchase or trial status.
 */
package cn.seltenix.app.act.wishfillv2;

import cn.seltenix.app.utils.UiHelper;
import cn.seltenix.app.utils.ActivityLauncher;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.info.InfoDetailActivity;
import cn.seltenix.app.adapter.FragmentViewStatePageAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.fragment.wishfillv2.WishFillBatchSchNumFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.wishfill.AnnounceInfo;
import cn.seltenix.app.model.wishfill.ScoreSegmentInfo;
import cn.seltenix.app.model.wishfill.WishFillDownloadInfo;
import cn.seltenix.app.model.wishfill.WishFillExamDayInfo;
import cn.seltenix.app.model.wishfillv2.WishFillExpressVersionV190521Resp;
import cn.seltenix.app.model.wishfillv2.WishFillIndexResp;
import cn.seltenix.app.model.wishfillv2.WishFillJointExamLocalV2Info;
import cn.seltenix.app.model.wishfillv2.WishFillProvinceBatchLineListV2Info;
import cn.seltenix.app.model.wishfillv2.WishFillProvinceUndulationInfo;
import cn.seltenix.app.model.wishfillv2.WishFillSchoolExamLocalV2Info;
import cn.seltenix.app.model.wishfillv2.WishFillUserBuyStatusResp;
import cn.seltenix.app.model.wishfillv2.WishFillUserV2Info;
import cn.seltenix.app.model.wishfillv2.WishFillUserV2Resp;
import cn.seltenix.app.model.wishfillv2.WishListV2Info;
import cn.seltenix.app.model.wishfillv2.WishListV2Resp;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.wishfill.ScoreFormatter;
import cn.seltenix.app.utils.wishfill.ExamVersionSync;
import cn.seltenix.app.utils.AnalyticsTracker;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.CollectionUtils;
import cn.seltenix.app.utils.SchemeRouter;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.ScoreDataLoader;
import cn.seltenix.app.widget.GuidePopupWindow;
import cn.seltenix.app.widget.MarqueeView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.ActionSheetItems;

/**
 * 新概率首页
 */
public class WishFillMainV3Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Pull-to-refresh container; finishLoading stops its spinner at the end of every round.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set true only in the 4002 branch when province and a positive exam score are present, and
     * never set back to false in this class; it gates the probability layout, the score guide and
     * most click handling.
     */
    private boolean hasCompleteInfo = false;
    private RelativeLayout unImprovedLayout;
    private RelativeLayout improvedLayout;
    /**
     * Filled by the 4002 reply and passed as an extra to the info and score screens; it stays null
     * until that reply, so those screens can receive null.
     */
    private WishFillUserV2Info userInfo;
    /**
     * Filled by the 4008 reply and forwarded to the info screen from the perfectInfo and banner
     * taps.
     */
    private WishFillUserBuyStatusResp buyStatusResp;
    private TextView wishListNumView;
    /**
     * Set by onRefresh and cleared in onPause or when the 4003 branch takes its refresh path.
     */
    private boolean pendingRefresh;//下拉刷新标识
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Created on the first setupBatchTabs call and reused afterwards, with its fragment list
     * replaced on each rebuild.
     */
    private FragmentViewStatePageAdapter pageAdapter;
    private View probabilityLayout;
    private View questionMarkLayout;
    /**
     * Written by the 4006 reply (null when the list is missing or empty) and read by the 4004
     * reply to update SchoolExamDao, so 4006 must arrive before 4004.
     */
    private List<WishFillSchoolExamLocalV2Info> schoolExamList = null;
    /**
     * Server versions captured during 4003 and saved per user only after the 4004 reply, so a
     * round that stops early does not mark new data as stored.
     */
    private Integer jointExamVersion = null;
    private Integer schoolExamVersion = null;
    /**
     * Set when onResume sees the "animation" flag; initData then shows the calculating dialog
     * instead of the plain progress dialog, and finishLoading clears it.
     */
    private boolean calculating = false;
    /**
     * Together with schoolDownloadDone, reset in initData; each ready callback sets its own flag
     * and only continues when the other flag is already set.
     */
    private boolean jointDownloadDone = false;
    private boolean schoolDownloadDone = false;
    /**
     * Start true each round and become false only when local data is already current, or when the
     * server sends no info and the stored version is already -1; if either stays true, the lists
     * are fetched again and the tabs are rebuilt.
     */
    private boolean jointNeedUpdate = true;
    private boolean schoolNeedUpdate = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wish_fill_main_v3);

        // Records the page view once per creation, separate from the refresh cycle.
        AnalyticsHelper.trackEvent("wish_fill_main_onclick","录取概率首页浏览");
    }

    /**
     * 初始化视图控件
     */
    @Override
    public void initViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        swipeRefreshLayout.setColorSchemeColors(AppContext.getColor(R.color.common_theme_color));
        swipeRefreshLayout.setEnabled(true);
        // Registers this activity so a pull gesture calls onRefresh, which restarts the whole
        // request chain.
        swipeRefreshLayout.setOnRefreshListener(this);

        this.unImprovedLayout = (RelativeLayout) findViewById(R.id.unImprovedLayout);
        this.improvedLayout = (RelativeLayout) findViewById(R.id.improvedLayout);
        this.wishListNumView = (TextView) findViewById(R.id.wishListNum);

        probabilityLayout = findViewById(R.id.probabilityLayout);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        questionMarkLayout = findViewById(R.id.questionMarkLayout);

        // Chooses between two customer-service chat configurations using the per-user
        // group-service buy flag that the 4008 reply stores.
        findViewById(R.id.keFuImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.trackEvent("wish_fill_main_onclick","概率-客服");
                boolean groupServiceBuyStatus = AppPrefs.getBoolPref("wish_fill_group_service_buy_status_" + UserSession.getStoredValue("yks_userId"));
                if(groupServiceBuyStatus){
                    AnalyticsTracker.startServiceChat(WishFillMainV3Activity.this,"",false,2864506L,397599820L,null,"录取概率主页面",null,null);
                }else{
                    AnalyticsTracker.startServiceChat(WishFillMainV3Activity.this,"",false,1142010L,397613544L,null,"录取概率主页面",null,null);
                }
            }
        });
        // Builds tabs from whatever batch lines ScoreFormatter already holds; with none it shows
        // the question-mark layout and hides the probability area.
        setupBatchTabs();
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Resets the round's flags so the ready callbacks from an earlier round cannot count
        // toward this one.
        jointDownloadDone = false;
        schoolDownloadDone = false;
        jointNeedUpdate = true;
        schoolNeedUpdate = true;
        if (calculating) {
            UiHelper.showCalculatingDialog();
        } else {
            DialogUtils.showProgressDialog();
        }

        // Both requests go out together and no reply order is assumed: 4001 only fills header
        // views, while 4008 continues the chain.
        requestIndex();
        requestBuyStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp baoMingApp = (BaoMingApp)getApplication();
        // Each check reads a flag that the application object keeps for this class; "animation"
        // sets calculating first so the calculating dialog shows.
        if(baoMingApp.needRefresh(getClass())) {
            initData();
        }
        if(baoMingApp.hasRefreshFlag(getClass(),"animation")){
            calculating = true;
            initData();
        }
        // "wishNum" only recounts local rows without any network call, and "probNum" asks every
        // batch fragment to reload.
        if(baoMingApp.hasRefreshFlag(getClass(),"wishNum")){
            updateAddedMajorCount();
        }
        if(baoMingApp.hasRefreshFlag(getClass(),"probNum")){
            refreshProbNumFragments();
        }
    }

    /**
     * The cast is valid because setupBatchTabs only adds WishFillBatchSchNumFragment pages; null
     * entries are skipped, and a missing or empty adapter does nothing.
     */
    private void refreshProbNumFragments(){
        if(pageAdapter == null || CollectionUtils.isEmpty(pageAdapter.getFragments())) {
            return;
        }
        for(BaseFragment fragment : pageAdapter.getFragments()) {
            if(fragment == null){
                continue;
            }
            ((WishFillBatchSchNumFragment)fragment).onReload();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Once the screen pauses, a pull-to-refresh that has not yet reached the 4003 reply no
        // longer takes the version-clearing path there.
        this.pendingRefresh = false;
    }

    /**
     * 接口回调
     * @param resp 响应对象
     * @param apiID 接口标识
     */
    @Override
    public void onResponse(final RespDataBase resp, final boolean pushed, final int apiID) {
        // Index reply: fills the exam countdown and announcements and stores the max wish count
        // and no-pay detail values; on success it does not end loading, which is left to the
        // buy-status chain.
        if (apiID == 4001){
            if (resp == null || resp.getDatas() == null){
                finishLoading();
                return;
            }
            WishFillIndexResp indexResp = (WishFillIndexResp) resp.getDatas();
            updateExamCountdown(indexResp.getExamDays());
            showAnnouncements(indexResp.getAnnounces());
            int maxWishFillCount = indexResp.getMaxWishFillCount();
            int noPayDetail = indexResp.getNoPayWishFillDetail();
            AppPrefs.putPref(this, "wish_fill_max_count", maxWishFillCount);
            AppPrefs.putPref(this, "wish_fill_no_pay_detail", noPayDetail);
            return;


        } else if(apiID == 4008) {
            if(resp == null || resp.getDatas() == null) {
                finishLoading();
                return;
            }
            buyStatusResp = (WishFillUserBuyStatusResp)resp.getDatas();
            Boolean groupServiceBuyStatus = buyStatusResp.getGroupServiceBuyStatus();
            Boolean activeServiceStatus = buyStatusResp.getActiveServiceStatus();
            Integer userTryStatus = buyStatusResp.getUserTryStatus();
            View bannerImgView = findViewById(R.id.bannerImg);
            View bannerLineView = findViewById(R.id.bannerLine);
            if(!groupServiceBuyStatus && activeServiceStatus) {
                bannerImgView.setVisibility(View.VISIBLE);
                bannerLineView.setVisibility(View.VISIBLE);
            } else {
                bannerImgView.setVisibility(View.GONE);
                bannerLineView.setVisibility(View.GONE);
            }

            View purchaseTipsView = findViewById(R.id.purchaseTipsImgView);
            if(!groupServiceBuyStatus) {
                purchaseTipsView.setVisibility(View.VISIBLE);
            } else {
                purchaseTipsView.setVisibility(View.GONE);
            }

            // These per-user flags are read later by onClick and the service button to decide
            // between the purchase page and the feature.
            String userId = UserSession.getStoredValue("yks_userId");
            AppPrefs.putPrefTracked(this, "wish_fill_group_service_buy_status_" + userId, groupServiceBuyStatus, true);
            AppPrefs.putPrefTracked(this, "wish_fill_user_try_status_" + userId, userTryStatus, true);

            // Logged-out users see the incomplete-info view and the chain stops; otherwise user
            // info is requested next.
            boolean isLoggedIn = ((BaoMingApp)this.getApplication()).isLoggedIn();
            if(!isLoggedIn) {
                showIncompleteInfo();
                finishLoading();
                return;
            }
            requestUserInfo();
            return;
        }

        // User-info reply: score segments are saved before the completeness check, so they are
        // stored even for incomplete profiles.
        if (apiID == 4002) {
            if (resp == null || resp.getDatas() == null){
                finishLoading();
                return;
            }
            WishFillUserV2Resp userResp = (WishFillUserV2Resp) resp.getDatas();

            saveScoreSegmentList(userResp.getScoreSegmentList());

            userInfo = userResp.getObj();
            // Complete means a non-empty province and a score above zero; for example a score of
            // 0.0 or a missing province shows the incomplete view and ends loading.
            if (userInfo == null || TextUtils.isEmpty(userInfo.getProvinceID())
                    || userInfo.getCollEntrExamScore() == null || userInfo.getCollEntrExamScore()<= 0){
                showIncompleteInfo();
                finishLoading();
                return;
            }

            hasCompleteInfo = true;
            showCompleteInfo();
            // Caches the user info as JSON for other screens.
            AppPrefs.putPrefTracked(this, "wishfill_user_info_v2", JsonUtils.toJson(userInfo), true);

            showUserInfo(userInfo);

            // When the server asks for a reset, loading ends and the re-improve dialog appears
            // instead of the version check.
            if (userResp.getNeedResetFlag()){
                finishLoading();
                showReImproveDialog();
            } else {
                requestExpressVersion();
            }
            return;
        }

        // Version reply: stores the no-probability texts, then decides per exam type whether local
        // data must be downloaded.
        if (apiID == 4003) {
            if (resp == null){
                finishLoading();
                return;
            }
            WishFillExpressVersionV190521Resp versionResp = (WishFillExpressVersionV190521Resp) resp.getDatas();
            if (versionResp == null){
                finishLoading();
                return;
            }

            // A null description is stored as an empty string so an earlier value is replaced.
            if (versionResp.getNoProbabilityDesc() != null) {
                AppPrefs.putPrefTracked(this, "wish_fill_no_probability_desc", versionResp.getNoProbabilityDesc(), true);
            } else {
                AppPrefs.putPrefTracked(this, "wish_fill_no_probability_desc", "", true);
            }

            TextView noProbabilityTypeNameView = (TextView)findViewById(R.id.noProbabilityTypeName);
            TextView noProbabilityTypeDescView = (TextView)findViewById(R.id.noProbabilityTypeDesc);
            String noProbabilityTypeName = versionResp.getNoProbabilityTypeName();
            String noProbabilityTypeDesc = versionResp.getNoProbabilityTypeDesc();
            // Without server text the label falls back to built-in text and the pref is emptied;
            // the fallback text itself is not stored.
            if(!TextUtils.isEmpty(noProbabilityTypeName)) {
                noProbabilityTypeNameView.setText(noProbabilityTypeName);
                AppPrefs.putPrefTracked(this, "wish_fill_no_probability_type_name", noProbabilityTypeName, true);
            } else {
                noProbabilityTypeNameView.setText("新增类院校专业");
                AppPrefs.putPref(this, "wish_fill_no_probability_type_name", "");
            }
            if(!TextUtils.isEmpty(noProbabilityTypeDesc)) {
                noProbabilityTypeDescView.setText(noProbabilityTypeDesc);
                AppPrefs.putPrefTracked(this, "wish_fill_no_probability_type_desc", noProbabilityTypeDesc, true);
            } else {
                noProbabilityTypeDescView.setText("包括院校新增专业、统校考变化、其他政策变动专业等");
                AppPrefs.putPref(this, "wish_fill_no_probability_type_desc", "");
            }

            // Tells every batch fragment to refresh its no-probability type display once the name
            // and description above are stored.
            refreshWishNumFragments();

            Double minValue = versionResp.getMinValue();
            Double maxValue = versionResp.getMaxValue();

            ActionSheetItems.ProbabilityRange probabilityRange = null;
            if (minValue != null && minValue > 0) {
                probabilityRange.min = minValue;
            }
            if (maxValue != null && maxValue > 0) {
                probabilityRange.max = maxValue;
            }

            // On a pull-to-refresh with no joint exams loaded, both stored per-user versions are
            // emptied and the round ends without downloading.
            if (pendingRefresh && ScoreFormatter.getJointExamCount() == 0){
                pendingRefresh = false;
                //下拉刷新时清空本地版本号
                String userId = UserSession.getStoredValue("yks_userId");
                AppPrefs.putPref(AppContext.getContext(), "wishfill_joint_exam_express_version_v2_" + userId, "");
                AppPrefs.putPref(AppContext.getContext(), "wishfill_school_exam_express_version_v2_" + userId, "");
                finishLoading();
                return;
            }

            // No version entries means nothing to compare, so loading ends here.
            if (CollectionUtils.isEmpty(versionResp.getList())) {
                finishLoading();
                return;
            }

            // Entries with a null exam type are skipped and types other than 1 and 2 are ignored;
            // for a repeated type the last entry wins. Example: [type1 v5, type2 v3] gives joint
            // v5 and school v3.
            WishFillDownloadInfo jointDownloadInfo = null;//联考版本号信息
            WishFillDownloadInfo schoolDownloadInfo = null;//校考版本号信息
            for (WishFillDownloadInfo downloadInfo :versionResp.getList()) {
                if (downloadInfo == null || downloadInfo.getExamType() == null) {
                    continue;
                }
                if (downloadInfo.getExamType() == 1) {//联考
                    jointDownloadInfo = downloadInfo;

                } else if (downloadInfo.getExamType() == 2) {//校考
                    schoolDownloadInfo = downloadInfo;
                }
            }
            // Every path through both checks ends in its ready callback, directly or after a
            // download finishes, so the second ready callback always continues the round.
            checkJointExamVersion(jointDownloadInfo, null);
            checkSchoolExamVersion(schoolDownloadInfo);

            return;
        }

        // Wish-list reply, the last step of a full round; a null reply passes null lists to the
        // DAO updates.
        if (apiID == 4004) {
            List<WishListV2Info> jointWishList = null;
            List<WishListV2Info> schoolWishList = null;
            if (resp != null && resp.getDatas() != null) {
                jointWishList = ((WishListV2Resp)resp.getDatas()).getJointWishList();
                schoolWishList = ((WishListV2Resp)resp.getDatas()).getSchoolWishList();
            }
            // Local joint rows are replaced, and school rows are updated from the 4006 list merged
            // with the wish list, before versions are reset and synced.
            JointExamDao.replaceJointExams(jointWishList);
            SchoolExamDao.updateSchoolExams(schoolExamList, schoolWishList);//更新校考数据
            ExamVersionSync.resetExamVersion();
            ExamVersionSync.syncWishLists(jointWishList, schoolWishList);
            this.finishLoading();

            String userId = UserSession.getStoredValue("yks_userId");
            // Stored versions are written only here. For example, with server joint version 7
            // stored, a later round where the server still reports 7 and the DAO has rows skips
            // the download and sets jointNeedUpdate false.
            AppPrefs.putPrefTracked(this, "wishfill_joint_exam_express_version_v2_" + userId, jointExamVersion, true);
            AppPrefs.putPrefTracked(this, "wishfill_school_exam_express_version_v2_" + userId, schoolExamVersion, true);

            return;
        }

        // A missing or empty list is stored as null; the wish list is requested in every case, so
        // 4004 always follows 4006.
        if (apiID == 4006){
            if (resp == null || resp.getDatas() == null || ((ListObj)resp.getDatas()).getList() == null
                    || ((ListObj)resp.getDatas()).getList().size() == 0){
                schoolExamList = null;
            } else {
                schoolExamList = ((ListObj)resp.getDatas()).getList();
            }
            requestWishList();
            return;
        }

        // Policy reply: a missing reply or a missing infoID shows a toast; otherwise the info
        // detail screen opens with that id.
        if(apiID == 4007) {
            if(resp == null || resp.getDatas() == null) {
                DialogUtils.showToast("该省份未配置政策信息");
                return;
            }
            ObjInfo<InfoListItem> objInfo = (ObjInfo<InfoListItem>)resp.getDatas();
            InfoListItem informInfo = objInfo.getObj();
            if(informInfo == null || informInfo.getInfoID() == null) {
                DialogUtils.showToast("该省份未配置政策信息");
                return;
            }
            Intent i = new Intent(this, InfoDetailActivity.class);
            i.putExtra("infoID",informInfo.getInfoID());
            AppUtils.openIntent(i);
        }
    }

    /**
     * Stores the segments as JSON under a per-user key; null or empty input stores an empty string
     * so a previous user's list does not remain.
     */
    private void saveScoreSegmentList(List<ScoreSegmentInfo> scoreSegmentInfo) {
        String userId = UserSession.getStoredValue("yks_userId");
        if(CollectionUtils.isEmpty(scoreSegmentInfo)) {
            AppPrefs.putPrefTracked(this, "wish_fill_score_segment_list_" + userId, "", true);
            return;
        }
        AppPrefs.putPrefTracked(this, "wish_fill_score_segment_list_" + userId, JsonUtils.toJson(scoreSegmentInfo), true);
    }

    /**
     * Same guards and cast as refreshProbNumFragments, but it only refreshes the no-probability
     * type text.
     */
    private void refreshWishNumFragments() {
        if(pageAdapter == null || CollectionUtils.isEmpty(pageAdapter.getFragments())) {
            return;
        }
        for(BaseFragment fragment : pageAdapter.getFragments()) {
            if(fragment == null){
                continue;
            }
            ((WishFillBatchSchNumFragment)fragment).refreshNoProbabilityType();
        }
    }

    /**
     * Logged in with complete info shows the probability area, rebuilding tabs only if either exam
     * type needed an update this round; otherwise the question-mark layout shows.
     */
    private void updateProbabilityVisibility() {
        BaoMingApp baoMingApp = (BaoMingApp)getApplication();
        if(baoMingApp == null) {
            return;
        }
        if(baoMingApp.isLoggedIn() && hasCompleteInfo) {
            questionMarkLayout.setVisibility(View.GONE);
            probabilityLayout.setVisibility(View.VISIBLE);
            if(jointNeedUpdate || schoolNeedUpdate) {
                setupBatchTabs();
            }
        } else {
            questionMarkLayout.setVisibility(View.VISIBLE);
            probabilityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds tabs, fragments and the pager from ScoreFormatter's batch lines and selects a
     * default tab.
     */
    private void setupBatchTabs() {
        final List<WishFillProvinceBatchLineListV2Info> batchLines = ScoreFormatter.getBatchLines();
        if(CollectionUtils.isEmpty(batchLines)) {
            questionMarkLayout.setVisibility(View.VISIBLE);
            probabilityLayout.setVisibility(View.GONE);
            return;
        }

        // Old tabs and listeners are removed first so no listener bound to a previous page list
        // stays attached.
        tabLayout.removeAllTabs();
        tabLayout.clearOnTabSelectedListeners();
        // Last selected batch id, written by the tab listener below; -1 means none saved.
        int selectBatch = AppPrefs.getIntPref("wish_fill_select_batch_id", -1);

        List<String> pageTitles = new ArrayList<>();
        List<BaseFragment> fragments = new ArrayList<>();
        final List<WishFillProvinceBatchLineListV2Info> pageBatchLines = new ArrayList<>();
        Integer defaultTabIndex = null;
        // Lines lacking a batch or name are skipped; pageBatchLines stays parallel to titles and
        // fragments so a tab position maps to its batch. Example: [null, A(batch 1), B(batch 2)]
        // with a saved batch of 2 gives pages A and B and a defaultTabIndex of 1.
        for(int i = 0;i < batchLines.size();i ++){
            WishFillProvinceBatchLineListV2Info batchLine = batchLines.get(i);
            if(batchLine == null || batchLine.getBatch() == null || batchLine.getBatchName() == null) {
                continue;
            }
            pageTitles.add(batchLine.getBatchName());
            fragments.add(WishFillBatchSchNumFragment.newInstance(batchLine));
            pageBatchLines.add(batchLine);
            if(batchLine.getBatch() == selectBatch) {
                defaultTabIndex = pageBatchLines.size() - 1;
            }
        }
        // The adapter is created once and afterwards only receives the new fragment list.
        if(pageAdapter == null){
            pageAdapter = new FragmentViewStatePageAdapter(getSupportFragmentManager(), fragments);
        } else {
            pageAdapter.setFragments(fragments);
        }
        pageAdapter.setPageTitles(pageTitles);
        viewPager.setAdapter(pageAdapter);
        UiHelper.scrollTabLater(tabLayout, 10, 0);
        tabLayout.setupWithViewPager(viewPager);
        // Sets each tab's text from pageTitles by position, which assumes the tab count equals the
        // number of pages built above.
        for(int i = 0;i < tabLayout.getTabCount(); i ++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setText(pageTitles.get(i));
        }
        Integer actualDefaultTabIndex = 0;
        // The saved batch wins if it has schools; otherwise the first batch with schools wins; any
        // exception falls back to tab 0.
        try{
            if(defaultTabIndex != null) {
                actualDefaultTabIndex = resolveSelectedBatch(defaultTabIndex, selectBatch, pageBatchLines);
            }else {
                actualDefaultTabIndex = findFirstAvailableBatch(pageBatchLines);
            }
        } catch (Exception e) {
            actualDefaultTabIndex = 0;
        }
        viewPager.setCurrentItem(actualDefaultTabIndex);
        // Added after setCurrentItem, so the initial programmatic selection does not overwrite the
        // saved batch id; later selections store the batch of the chosen tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                AppPrefs.putPrefTracked(AppContext.getContext(), "wish_fill_select_batch_id", pageBatchLines.get(tab.getPosition()).getBatch(), true);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Returns the index of the first batch with at least one school from ScoreFormatter, or 0 when
     * none has any.
     */
    private int findFirstAvailableBatch(List<WishFillProvinceBatchLineListV2Info> batchLines) {
        for(int i = 0; i < batchLines.size(); i++) {
            WishFillProvinceBatchLineListV2Info batchLine = batchLines.get(i);
            if(batchLine == null || batchLine.getBatch() == null) {
                continue;
            }
            int count = ScoreFormatter.countSchoolsInBatch(batchLine.getBatch());
            if(count > 0){
                return i;
            }
        }
        return 0;
    }

    /**
     * Keeps the saved index when its batch has schools; otherwise returns the first batch with
     * schools, or the saved index if none has any. Example: saved batch 2 has 0 schools and batch
     * 1 at index 0 has 4, so this returns 0.
     */
    private int resolveSelectedBatch(int defaultTabIndex, int selectBatch, List<WishFillProvinceBatchLineListV2Info> batchLines) {
        int selectCount = ScoreFormatter.countSchoolsInBatch(selectBatch);
        if(selectCount > 0) {
            return defaultTabIndex;
        }
        for(int i = 0; i < batchLines.size(); i++) {
            WishFillProvinceBatchLineListV2Info batchLine = batchLines.get(i);
            if(batchLine == null || batchLine.getBatch() == null ) {
                continue;
            }
            int count = ScoreFormatter.countSchoolsInBatch(batchLine.getBatch());
            if(count > 0){
                return i;
            }
        }
        return defaultTabIndex;
    }

    /**
     * Ends every round, on success or on an early return: closes the dialog, may show the score
     * guide, clears calculating, recounts local wishes, updates visibility (possibly rebuilding
     * tabs) and stops the refresh spinner.
     */
    private void finishLoading() {
        DialogUtils.closeDialog();
        showScoreGuide();
        if (calculating) {
            calculating = false;
        }
        updateAddedMajorCount();
        updateProbabilityVisibility();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 显示重新完善信息对话框
     */
    private void showReImproveDialog() {
        // Shown when the 4002 reply requests a reset; "go improve" opens the info screen with
        // reduceNum false, and "later" leaves the screen or the app.
        View view = View.inflate(this, R.layout.dialog_re_improve_user_info, null);
        View goToImprove = view.findViewById(R.id.goToImprove);
        View talkLater = view.findViewById(R.id.talkLater);

        DialogUtils.showFullScreenDialog(view, false);
        goToImprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.trackEvent("wish_fill_main_onclick","概率-志愿信息更新重新完善信息");
                Intent intent = new Intent(WishFillMainV3Activity.this, WishFillInfoV2Activity.class);
                intent.putExtra("userInfo", userInfo);
                intent.putExtra("reduceNum", false);
                startActivity(intent);
            }
        });
        talkLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrExit();
            }
        });
    }

    /**
     * Counts majors as the sum of both local list sizes and schools as distinct school IDs across
     * both. Example: joint rows for s1 and s1 plus a school row for s2 give 2 schools and 3
     * majors. The local schoolExamList shadows the field of the same name.
     */
    public void updateAddedMajorCount() {
        List<WishFillJointExamLocalV2Info> jointExamList = JointExamDao.getJointExams();
        List<WishFillSchoolExamLocalV2Info> schoolExamList = SchoolExamDao.getSchoolExams();

        Set<Object> wishFillSchoolList = new HashSet<>();
        if (!CollectionUtils.isEmpty(jointExamList)){
            for (WishFillJointExamLocalV2Info jointExam : jointExamList) {
                wishFillSchoolList.add(jointExam.getSchoolID());
            }
        }
        if (!CollectionUtils.isEmpty(schoolExamList)){
            for (WishFillSchoolExamLocalV2Info schoolExam : schoolExamList) {
                wishFillSchoolList.add(schoolExam.getSchoolID());
            }
        }

        int jointExamListSize = jointExamList == null ? 0 : jointExamList.size();
        int schoolExamList2Size = schoolExamList == null ? 0 : schoolExamList.size();
        int total = jointExamListSize + schoolExamList2Size;

        if (total == 0){
            wishListNumView.setText("你还没有添加院校专业");
        } else {
            wishListNumView.setText("已添加" + wishFillSchoolList.size() + "所院校，共" + total + "个专业");
        }
    }

    /**
     * The stored per-user version is compared with the server version. With no server info, the
     * stored value becomes -1 (or is left as -1 with no update needed), data is cleared and the
     * type counts as ready.
     */
    private void checkJointExamVersion(WishFillDownloadInfo jointDownloadInfo, List<WishFillProvinceUndulationInfo> undulationList) {
        String userId = UserSession.getStoredValue("yks_userId");
        int localVersion = AppPrefs.getIntPrefOrZero("wishfill_joint_exam_express_version_v2_" + userId);
        if (jointDownloadInfo == null){
            if (localVersion == -1) {//无需刷新
                jointNeedUpdate = false;
            } else {//重置为-1
                AppPrefs.putPrefTracked(AppContext.getContext(), "wishfill_joint_exam_express_version_v2_" + userId, -1, true);
            }

            ScoreFormatter.clearJointExamData();
            onJointExamReady();
            jointExamVersion = null;
            return;
        }

        jointExamVersion = jointDownloadInfo.getVersion();

        // Version 0 clears joint data and counts as ready while jointNeedUpdate stays true, so the
        // lists are fetched again.
        if (jointExamVersion == 0){
            ScoreFormatter.clearJointExamData();
            onJointExamReady();
            return;
        }

        // Downloads when the server is newer or the DAO is empty. Example: server 6 and stored 5
        // downloads; server 5, stored 5 and 12 rows skip the download and mark no update needed.
        if (jointExamVersion > localVersion || JointExamDao.countAll() == 0){
            downloadJointExam(jointDownloadInfo, undulationList);
        } else {
            jointNeedUpdate = false;
            onJointExamReady();
        }
    }

    /**
     * Same rules as the joint check, using the school prefs key and row count, with userInfo
     * passed to the loader.
     */
    private void checkSchoolExamVersion(WishFillDownloadInfo schoolDownloadInfo){
        String userId = UserSession.getStoredValue("yks_userId");
        int localVersion = AppPrefs.getIntPrefOrZero("wishfill_school_exam_express_version_v2_" + userId);
        if (schoolDownloadInfo == null){
            if (localVersion == -1){//无需刷新
                schoolNeedUpdate = false;
            } else {
                //重置为-1
                AppPrefs.putPrefTracked(this, "wishfill_school_exam_express_version_v2_" + userId, -1, true);
            }
            ScoreFormatter.clearSchoolExamData();
            onSchoolExamReady();
            schoolExamVersion = null;
            return;
        }
        schoolExamVersion = schoolDownloadInfo.getVersion();

        if (schoolExamVersion == 0) {
            ScoreFormatter.clearSchoolExamData();
            onSchoolExamReady();
            return;
        }

        if (schoolExamVersion > localVersion || SchoolExamDao.countSchoolExams() == 0) {
            downloadSchoolExam(schoolDownloadInfo, userInfo);
        } else {
            schoolNeedUpdate = false;
            onSchoolExamReady();
        }
    }

    /**
     * Without a download URL, joint data is cleared and the type counts as ready, so the round
     * still continues; otherwise readiness waits for the loader callback.
     */
    private void downloadJointExam(WishFillDownloadInfo jointExamVersion, List<WishFillProvinceUndulationInfo> undulationList) {
        if (jointExamVersion == null || TextUtils.isEmpty(jointExamVersion.getDownloadUrl())){
            ScoreFormatter.clearJointExamData();
            onJointExamReady();
            return;
        }
        ScoreDataLoader.loadJointExam(jointExamVersion, undulationList, new ScoreDataLoader.DownloadCallback() {
            @Override
            public void onFinished() {
                onJointExamReady();
            }
        });
    }

    /**
     * Same as the joint download, but the loader also receives the user info.
     */
    private void downloadSchoolExam(WishFillDownloadInfo schoolExamVersion, WishFillUserV2Info userInfo) {
        if (schoolExamVersion == null || TextUtils.isEmpty(schoolExamVersion.getDownloadUrl())){
            ScoreFormatter.clearSchoolExamData();
            onSchoolExamReady();
            return;
        }
        ScoreDataLoader.loadSchoolExam(schoolExamVersion, userInfo, new ScoreDataLoader.DownloadCallback() {
            @Override
            public void onFinished() {
                onSchoolExamReady();
            }
        });
    }

    /**
     * The second ready callback decides: if neither type needed an update, loading ends; otherwise
     * the school list and then the wish list are fetched. Example: joint current and school newer
     * leads to the 4006 request.
     */
    private void onJointExamReady() {
        jointDownloadDone = true;
        if (schoolDownloadDone){
            if (!jointNeedUpdate && !schoolNeedUpdate) {
                finishLoading();
            } else {
                requestSchoolExamList();
            }
        }
    }

    /**
     * Mirror of onJointExamReady; whichever of the two runs second continues the round.
     */
    private void onSchoolExamReady() {
        schoolDownloadDone = true;
        if (jointDownloadDone) {
            if (!jointNeedUpdate && !schoolNeedUpdate) {
                finishLoading();
            } else {
                requestSchoolExamList();
            }
        }
    }

    /**
     * 请求校考清单
     */
    private void requestSchoolExamList(){
        Log.d("reqSchoolExamSchoolList", "请求校考清单");
        Type type = new TypeToken<RespDataBase<ListObj<WishFillSchoolExamLocalV2Info>>>() {
        }.getType();
        // The reply arrives in onResponse as 4006, which then requests the wish list.
        requestWithProgress(false, ReqApi.WishApi.SCHOOL_EXAM_LIST, null, type, 4006);
    }

    /**
     * 请求志愿清单
     */
    private void requestWishList(){
        Log.d("reqWishList", "请求志愿清单");
        Type type = new TypeToken<RespDataBase<WishListV2Resp>>() {
        }.getType();
        // The reply arrives as 4004, which writes local data and saves the versions.
        requestWithProgress(false, ReqApi.WishApi.WISH_LIST, null, type, 4004);
    }

    /**
     * @param apiID 接口标识
     * @return 是否处理了错误码
     */
    @Override
    public boolean handleErrorCode(int apiID) {
        // Only wish-list errors use the base handling; every other apiID reports the error as not
        // handled here.
        if (apiID == 4004) {
            boolean handle =  super.handleErrorCode(apiID);
            return handle;
        }
        return false;
    }

    /**
     * 显示用户信息
     *
     * @param userInfo 志愿用户信息
     */
    private void showUserInfo(final WishFillUserV2Info userInfo) {
        // Fills the header from the user info; the exam score view is set only when a score
        // exists.
        TextView provinceView = (TextView) findViewById(R.id.province);
        TextView artsAndSciencesView = (TextView) findViewById(R.id.artsAndSciences);
        TextView profTypeView = (TextView) findViewById(R.id.profType);

        provinceView.setText(userInfo.getSimpleProvinceName());
        artsAndSciencesView.setText(userInfo.getArtsOrSciencesStr());
        profTypeView.setText(userInfo.getJointProfTypeName());

        Double score = userInfo.getCollEntrExamScore();

        if (score != null) {
            TextView collEntrExamScoreView = (TextView) findViewById(R.id.collEntrExamScore);
            collEntrExamScoreView.setText(ScoreFormatter.formatScore(score));
        }

        TextView jointExamScoreView = (TextView) findViewById(R.id.jointExamScore);
        View jointExamScoreLayout = findViewById(R.id.jointExamScoreLayout);
        View scoreDivideLine = findViewById(R.id.scoreDivideLine);
        // A prof type status of 3 hides the joint score row and its divider; any other value shows
        // the formatted joint score.
        if (userInfo.getProfTypeStatus() == 3) {
            jointExamScoreLayout.setVisibility(View.GONE);
            scoreDivideLine.setVisibility(View.GONE);
        } else {
            jointExamScoreLayout.setVisibility(View.VISIBLE);
            scoreDivideLine.setVisibility(View.VISIBLE);
            jointExamScoreView.setText(ScoreFormatter.formatScore(userInfo.getJointExamScore()));
        }
    }

    /**
     * 请求志愿主页数据
     */
    private void requestIndex() {
        // Each request's TypeToken tells the parser which reply class to build, and the apiID
        // routes the reply to its branch in onResponse.
        Type type = new TypeToken<RespDataBase<WishFillIndexResp>>() {}.getType();
        requestWithProgress(false, ReqApi.WishApi.WISHINDEX, null, type, 4001);
    }

    private void requestBuyStatus() {
        Type type = new TypeToken<RespDataBase<WishFillUserBuyStatusResp>>() {}.getType();
        requestWithProgress(false,ReqApi.WishApi.USERBUYSTATUS,null,type,4008);
    }

    /**
     * 请求志愿用户信息
     */
    private void requestUserInfo() {
        Type type = new TypeToken<RespDataBase<WishFillUserV2Resp>>(){}.getType();
        requestWithProgress(false, ReqApi.WishApi.USER_INFO, null, type, 4002);
    }

    /**
     * 请求版本信息
     */
    private void requestExpressVersion() {
        Type type = new TypeToken<RespDataBase<WishFillExpressVersionV190521Resp>>(){}.getType();
        requestWithProgress(false, ReqApi.WishApi.EXPRESS_VERSION, null, type, 4003);
    }

    /**
     * 显示高考倒计时
     * @param examDays 高考倒计时对象
     */
    private void updateExamCountdown(WishFillExamDayInfo examDays) {
        // Missing type or days, or days of zero or less, hide the countdown and show the alternate
        // image instead.
        View distanceExamLayoutView = findViewById(R.id.distanceExamLayout);
        View otherImgView = null;

        View jbtmImgView = findViewById(R.id.jbtmImg);
        if(examDays == null || examDays.getType() == null || examDays.getDays() == null || examDays.getDays() <= 0) {
            otherImgView = jbtmImgView;
            distanceExamLayoutView.setVisibility(View.GONE);
            otherImgView.setVisibility(View.VISIBLE);
            return;
        }
        distanceExamLayoutView.setVisibility(View.VISIBLE);
        jbtmImgView.setVisibility(View.GONE);

        TextView examDayView = (TextView)findViewById(R.id.distanceExamDay);
        examDayView.setText(examDays.getDays() + "");
    }

    /**
     * 显示公告滑动条
     * @param announces 公告集合
     */
    private void showAnnouncements(final List<AnnounceInfo> announces) {
        // Empty input leaves the notice layout as it was; null entries are skipped and
        // shownAnnounces stays parallel to titles so a tapped position maps to its announcement.
        if(CollectionUtils.isEmpty(announces)) {
            return;
        }
        findViewById(R.id.noticeLayout).setVisibility(View.VISIBLE);
        MarqueeView marqueeView = (MarqueeView) findViewById(R.id.notice);

        List<String> titles = new ArrayList<>();
        final List<AnnounceInfo> shownAnnounces = new ArrayList<>();
        for(AnnounceInfo info : announces) {
            if(info == null) {
                continue;
            }
            titles.add(info.getTitle());
            shownAnnounces.add(info);
        }

        marqueeView.startWithList(titles);
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // Only announcements with a non-empty resource URL are routed; others ignore taps.
                if(!TextUtils.isEmpty(shownAnnounces.get(position).getResUrl())) {
                    SchemeRouter.route(shownAnnounces.get(position).getResUrl());
                }
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Marks the round as a pull-to-refresh before restarting it, which enables the
        // version-clearing path in the 4003 branch.
        this.pendingRefresh = true;
        this.initData();
    }

    /**
     * 显示未完善信息视图
     */
    private void showIncompleteInfo() {
        unImprovedLayout.setVisibility(View.VISIBLE);
        improvedLayout.setVisibility(View.GONE);
    }

    /**
     * 显示已完善信息视图
     */
    private void showCompleteInfo() {
        unImprovedLayout.setVisibility(View.GONE);
        improvedLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示成绩引导提示
     */
    private void showScoreGuide() {
        // Shown at most once: it needs complete info and a visible modifyInfo view, and the shown
        // flag is stored before posting.
        if(!hasCompleteInfo) {
            return;
        }
        //成绩管理引导提示
        boolean scoreManagementGuide = AppPrefs.getBoolPref("wish_fill_score_management_guide");
        if(scoreManagementGuide) {
            return;
        }
        //成绩管理显示引导提示
        final View scoreManagementView = findViewById(R.id.modifyInfo);
        if(scoreManagementView.getVisibility() != View.VISIBLE) {
            return;
        }
        final Context context = AppContext.getContext();
        AppPrefs.putPref(context, "wish_fill_score_management_guide", true);
        // Posted to the view so it shows after the view's pending layout; the popup is 150 dp to
        // the left and 5 dp below, and a tap on its content dismisses it.
        scoreManagementView.post(new Runnable() {
            @Override
            public void run() {
                final GuidePopupWindow popupWindow = new GuidePopupWindow(context);
                View contentView = View.inflate(context, R.layout.layout_wish_fill_score_management_guide, null);
                popupWindow.setContentView(contentView);
                int width = DensityUtils.dpToPx(context, 150);
                int hoff = DensityUtils.dpToPx(context, 5);
                int x0ff = -width;
                Log.d("YksPopupWindow", "x0ff:" + x0ff);
                popupWindow.showAsDropDown(scoreManagementView, x0ff, hoff);
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 处理错误
     * @param i         接口标识
     * @param code      错误码
     * @return  其他处理
     */
    @Override
    public boolean handleErrorMessage(int i, String code) {
        // Adds nothing to the base handling.
        return super.handleErrorMessage(i, code);
    }

    /**
     * 处理错误
     * @param i         接口标识
     * @param code      错误码
     * @param msg       错误信息
     * @return  其他处理
     */
    @Override
    public boolean handleErrorAction(int i, String code, String msg) {
        // For a 4003 error with code "wish_wishFill_017", the completed layout shows and a dialog
        // offers the info screen; false is returned and the base handling is skipped.
        if (i == 4003 && "wish_wishFill_017".equals(code)) {
            showCompleteInfo();
            DialogUtils.showDialog(msg, new Runnable() {
                @Override
                public void run() {
                    //跳转到完善信息页面
                    Intent intent = new Intent(WishFillMainV3Activity.this, WishFillInfoV2Activity.class);
                    intent.putExtra("userInfo", userInfo);
                    startActivity(intent);
                }
            });

            return false;
        }
        return super.handleErrorAction(i, code, msg);
    }

    /**
     * 点击退出
     */
    private void goBackOrExit() {
        // With this as the only remaining activity the whole app exits; otherwise only this screen
        // closes.
        BaoMingApp app = (BaoMingApp) getApplication();
        if (app.getActivityCount() <= 1) {
            app.exitApp();
        } else { //直接关闭
            finish();
        }
    }

    /**
     * Taps pass through gates in order: back, perfectInfo and the banner always work; non-members
     * stop after that; tool links follow; with incomplete info any other tap opens the info
     * screen; then data-dependent and purchase-gated items; and anything left goes to the current
     * page fragment.
     */
    @Override
    public boolean onClick(View v) {
        DialogUtils.cancelToast();
        AppContext.hideKeyboard(v);
        int resId = v.getId();

        // 返回键退出
        if(resId == R.id.back_layout || resId == R.id.btn_back) {
            goBackOrExit();
            return true;

        } else if(resId == R.id.perfectInfo) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick","概率-完善信息");
            Intent intent = new Intent(getBaseContext(), WishFillInfoV2Activity.class);
            intent.putExtra("userInfo", userInfo);
            intent.putExtra("buyStatusResp",buyStatusResp);
            startActivity(intent);
            return true;

        } else if(resId == R.id.bannerImg) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick","概率-试用Banner");
            Intent intent = new Intent(getBaseContext(), WishFillInfoV2Activity.class);
            intent.putExtra("userInfo", userInfo);
            intent.putExtra("buyStatusResp",buyStatusResp);
            startActivity(intent);
            return true;
        }

        // Non-members' taps are consumed here, so none of the handlers below run for them.
        if(!((BaoMingApp)getApplication()).isMember()) {
            return true;
        }

        // 独立的事件
        if (resId == R.id.modifyInfo) {
            if (userInfo == null){
                return true;
            }
            AnalyticsHelper.trackEvent("wish_fill_main_onclick","概率-成绩管理");
            Intent intent = new Intent(getBaseContext(), WishFillScoreManagementActivity.class);
            intent.putExtra("userInfo", userInfo);
            startActivity(intent);
            return true;

        } else if(resId == R.id.purchaseTipsImgView) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick","快速购买入口一");
            ActivityLauncher.openUrl(ReqApi.WebApi.WISH_FILL_PURCHASE);
            return true;

        } else if(resId == R.id.zhfCalculateLayout) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick","综合分计算");
            ActivityLauncher.openUrl(ReqApi.WishApi.ZHF_CALCULATE);
            return true;

        } else if(resId == R.id.mbtiLayout) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick","MBTI性格测试");
            ActivityLauncher.openUrl(ReqApi.WishApi.MBTI_TEST);
            return true;

        }

        // Reached for any unmatched tap while the profile is incomplete, sending the user to fill
        // in their info.
        if (!hasCompleteInfo){
            AnalyticsHelper.trackEvent("wish_fill_main_onclick","概率-完善信息");
            Intent intent = new Intent(AppContext.getContext(), WishFillInfoV2Activity.class);
            intent.putExtra("userInfo", userInfo);
            startActivity(intent);
            return true;
        }

        //有数据才可以点击的
        if (resId == R.id.historicalLineLayout) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick","历年分数线");
            // Reads the current user from ScoreFormatter, not the field, and fills the URL with
            // province, arts-or-sciences and joint prof type id.
            WishFillUserV2Info userInfo = ScoreFormatter.getCurrentUserInfo();
            if (userInfo == null){
                return true;
            }
            ActivityLauncher.openUrl(String.format(ReqApi.WishApi.HISTORICAL_LINE, userInfo.getProvinceID(), userInfo.getArtsOrSciences(), userInfo.getJointProfTypeID()));
            return true;

        } else if(resId == R.id.zhegnceLayout) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick","政策解读");
            requestPolicyInfo();
            return true;

        } else if(resId == R.id.wishFillGuideLayout) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick","志愿填报指导");
            ActivityLauncher.openUrl(ReqApi.WebApi.WISH_FILL_GUIDE);
            return true;

        }
        // Flags stored by the 4008 reply; search and the wish table open when group service is
        // bought or the try status is 3, otherwise the purchase page opens. Example: not bought
        // with try status 3 opens search with buyStatus false.
        boolean buyStatus = AppPrefs.getBoolPref("wish_fill_group_service_buy_status_" + UserSession.getStoredValue("yks_userId"));
        int wishFillUserTryStatus = AppPrefs.getIntPrefOrZero("wish_fill_user_try_status_" + UserSession.getStoredValue("yks_userId"));
        if(resId == R.id.search) {
            if(!buyStatus && wishFillUserTryStatus != 3) {
                ActivityLauncher.openUrl(ReqApi.WebApi.WISH_FILL_PURCHASE);
                return true;
            }
            Intent i = new Intent(AppContext.getCurrentActivity(), WishFillSearchV3Activity.class);
            i.putExtra("buyStatus",buyStatus);
            startActivity(i);
            return true;

        } else if(resId == R.id.myWishLayout) {
            if(!buyStatus && wishFillUserTryStatus != 3) {
                ActivityLauncher.openUrl(ReqApi.WebApi.WISH_FILL_PURCHASE);
                return true;
            }
            AnalyticsHelper.trackEvent("wish_fill_main_onclick","我的志愿表");
            AppUtils.openActivity(WishFillWishListV2Activity.class);
            return true;
        }

        // Remaining taps go to the fragment the adapter reports as primary; false is returned only
        // when there is none.
        if(pageAdapter != null) {
            BaseFragment fragment = pageAdapter.getPrimaryFragment();
            if(fragment != null) {
                fragment.onClick(v);
                return true;
            }
        }

        return false;
    }

    private void requestPolicyInfo() {
        Type type = new TypeToken<RespDataBase<ObjInfo<InfoListItem>>>(){}.getType();
        // The reply arrives as 4007, which opens the policy detail or shows a toast.
        requestWithProgress(true, ReqApi.WishApi.POLICY_INFO, null, type, 4007);
    }

    /**
     * 重写返回键事件
     */
    @Override
    public void onBackPressed() {
        // Back uses the same rule as the back button, exiting the app when this is the last
        // activity.
        goBackOrExit();
    }

    /**
     * @return 标题
     */
    @Override
    public String getPageTitle() {
        return "录取概率";
    }

}
