/*
 * Drives the registration home screen: a banner, up to two bulletin titles, a menu grid built from
 * server data, a user-info card and audit-status badges. onCreateView binds the views and sends
 * the home-data request under function id 4001. A successful 4001 response rebuilds the banner,
 * bulletins and menus, then asks for the user's audit status as id 4002. The 4002 result updates
 * badges and views that showNavMenus stored in fields, so the menus must be built before it lands.
 * Clicks are routed by URL and name tags that showNavMenus puts on each menu view, and the
 * ID-binding request uses id 4003.
 */
package cn.seltenix.app.fragment.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.rtcplayer.BMBulletinsActivity;
import cn.seltenix.app.act.my.MyBindActivity;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.act.verify.RzIndexActivity;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.BannerImageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.BKIndexResp;
import cn.seltenix.app.model.bm.BMBulletinInfo;
import cn.seltenix.app.model.bm.BMNavInfo;
import cn.seltenix.app.model.bm.BMNavTypeInfo;
import cn.seltenix.app.model.bm.UserRzStatus;
import cn.seltenix.app.model.bm.UserRzStatusResp;
import cn.seltenix.app.model.db.YksCacheKey;
import cn.seltenix.app.model.user.VerifyUserInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.ColorUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.callbacks.UserUtils;
import cn.seltenix.app.widget.BannerController;
import cn.seltenix.app.widget.YXDragAutoCenterView;
import cn.seltenix.app.widget.banner.YXBanner;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

public class BKIndexFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Pull-to-refresh calls onRefresh, which reloads the home data; the spinner is stopped in the
     * 4001 success, data-error and request-error paths.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    private ImageView defaultImg;

    private ViewGroup navRootLayout;

    /**
     * Wraps the banner view; it is started in onBeforeLoad and stopped when the fragment is paused
     * or hidden.
     */
    private BannerController<BannerImageInfo> bannerController;

    private YXBanner banner;

    /**
     * Hidden in initViews and by most status outcomes; it is shown only when the status reports
     * commitFlag 1 and showSpeedTip() is true.
     */
    private View queueLayout;

    private View bulletinLayout;

    // tips
    private TextView speedTipText;

    // 公告1/2
    private View title1Layout;
    private View title2Layout;
    private TextView title1;
    private TextView title2;

    /**
     * Flag image and subtitle of the menu item recognised as the info-completion entry in
     * showNavMenus; they stay null until menus are built, so the 4002 handler checks them first.
     */
    private ImageView infoPerfectFlag;

    private TextView perfectSubtitle;

    private ImageView applyStatusImage;

    /**
     * Commit flag from the latest status response; a value of 1 selects the queue or in-progress
     * display.
     */
    private Integer commitFlag;

    private boolean rzEntryEnabled = false;

    /**
     * Set from each 4002 response and cleared after a successful 4003 bind; runAfterBind reads it
     * to decide whether a task needs identity verification first.
     */
    private boolean needBind;

    /**
     * Gates every badge and verified-label change in the 4002 handler; when false, those views
     * keep their current state.
     */
    private boolean statusEnabled = false;

    /**
     * The user-card references below come from the layout that showNavMenus inflates only for a
     * logged-in user; each menu rebuild replaces them with new instances.
     */
    private ImageView verifiedImage;

    private TextView verifiedText;

    private View userInfoLayout;

    private ImageView avatarImage;

    private TextView unVerifiedTip;

    private TextView nameText;

    private TextView provinceText;

    private TextView idNumText;

    /**
     * Clicks on this view go to BKServiceClickListener.
     */
    private YXDragAutoCenterView keFuView;

    /**
     * Shows at most two titles. For example, a list of three bulletins shows the titles of items 0
     * and 1 and ignores the rest, while a null or empty list hides the whole block.
     */
    private void showBulletins(List<BMBulletinInfo> newsList) {
        if (ListUtils.isEmpty(newsList)) {
            bulletinLayout.setVisibility(View.GONE);
        } else if (newsList.size() < 2) {
            bulletinLayout.setVisibility(View.VISIBLE);
            title1Layout.setVisibility(View.VISIBLE);
            title2Layout.setVisibility(View.GONE);
            title1.setText(newsList.get(0).getTitle());
        } else {
            bulletinLayout.setVisibility(View.VISIBLE);
            title1Layout.setVisibility(View.VISIBLE);
            title2Layout.setVisibility(View.VISIBLE);
            title1.setText(newsList.get(0).getTitle());
            title2.setText(newsList.get(1).getTitle());
        }
    }

    /**
     * Function id 4001 sends the result to the banner/bulletin/menu branch of httpReqSuccess and
     * makes cacheData store it under key 1007, the same key passed here; LocalMenuCallback
     * receives the request callback.
     */
    private void loadIndexData() {
        Type type = new BKIndexDataType(this).getType();
        requestData(false, 1007, type,
                4001,
                new LocalMenuCallback(this, type));
    }

    /**
     * A blank cached exam name means no identity is on record, so only the unverified tip shows.
     * Otherwise the name, province and ID number are copied from LoginInfoCache into any text
     * views that exist.
     */
    private void updateUserInfoView() {
        String name = LoginInfoCache.getInstance().getExamName();
        if (StringUtils.isBlank(name)) {
            unVerifiedTip.setVisibility(View.VISIBLE);
            userInfoLayout.setVisibility(View.GONE);
        } else {
            unVerifiedTip.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.VISIBLE);

            if (nameText != null)
                nameText.setText(name);

            if (provinceText != null) {
                provinceText.setText(LoginInfoCache.getInstance().getGaoKaoSF());
            }

            if (idNumText != null) {
                idNumText.setText(LoginInfoCache.getInstance().getIdNO());
            }
        }
    }

    /**
     * Relies on rootView already being inflated, because every lookup goes through findView.
     */
    private void initViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(DeviceUtils.getColor(R.color.common_theme_color));
        swipeRefreshLayout.setOnRefreshListener(this);
        defaultImg = (ImageView) findView(R.id.defaultImg);
        navRootLayout = (ViewGroup) findView(R.id.bkNavRootLayout);
        banner = (YXBanner) findView(R.id.banner);
        bannerController = new BannerController<>(banner, "app_bk_banner_onclick");
        queueLayout = findView(R.id.queneLayout);

        bulletinLayout = findView(R.id.bulletinLayout);

        if(bulletinLayout != null){
            bulletinLayout.setVisibility(View.GONE);
        }

        if (queueLayout != null) {
            speedTipText = queueLayout.findViewById(R.id.speedTip);
        }

        if (speedTipText != null) {
            String speedTip = YksSysKeyValues.bmIndexSpeedTip();
            // A tip of one character or less, or null, leaves the text that the layout already
            // holds.
            if (speedTip != null && speedTip.length() > 1) {
                speedTipText.setText(speedTip);
            }
        }

        title1Layout = bulletinLayout.findViewById(R.id.title1BulletinLayout);
        title2Layout = bulletinLayout.findViewById(R.id.title2BulletinLayout);
        title1 = bulletinLayout.findViewById(R.id.title1);
        title2 = bulletinLayout.findViewById(R.id.title2);
        // The queue block starts hidden; the status response decides later whether to show it.
        queueLayout.setVisibility(View.GONE);

        keFuView = (YXDragAutoCenterView) findView(R.id.keFuImg);
        keFuView.setOnClickListener(new BKServiceClickListener(this));
    }

    /**
     * Does nothing without an app instance or a logged-in user. Otherwise it sends AUDITDATA with
     * no parameters as id 4002, typed by UserRzStatusType so the handler can cast the payload to
     * UserRzStatusResp.
     */
    final void requestUserRzStatus() {
        BaoMingApp app = getApp();
        if (app == null || !app.isLoggedIn())
            return;

        Type type = new UserRzStatusType(this).getType();

        requestAsyncWithProgress(false,
                ReqApi.UserApi.AUDITDATA,
                null,
                type,
                4002);
    }

    /**
     * The menu is shown (from the cache or the bundled copy): the fresh registration home data
     * is asked for.
     */
    final void afterMenuLoad() {
        requestApplyPicture();
    }

    /**
     * Uses the same id 4001 as the home-data load. Its response therefore runs the same success
     * branch and is cached under key 1007 too.
     */
    final void requestApplyPicture() {
        Type type = new ApplyPictureDataType(this).getType();
        Map<String, Object> params = new HashMap<>();
        params.put("modelCode", "pic_apply");

        requestAsyncWithProgress(false,
                ReqApi.IndexApi.menuNewsPicture,
                params,
                type,
                4001);
    }

    /**
     * Only id 4001 results get a cache key, 1007; every other id gets null.
     */
    @Override
    public YksCacheKey cacheData(Map<String, Object> values, int funcId) {
        if (funcId == 4001) {
            return new YksCacheKey(1007);
        }
        return null;
    }

    /**
     * A failed status request hides the status badge and returns false without calling the
     * superclass. A failed home-data request stops the spinner, then falls through to the
     * superclass handling.
     */
    @Override
    public boolean httpReqDataError(int funcId,
                                    String reqUrl,
                                    String errMsg) {
        if (funcId == 4002) {
            if (applyStatusImage != null)
                applyStatusImage.setVisibility(View.GONE);
            return false;
        }
        if (funcId == 4001)
            swipeRefreshLayout.setRefreshing(false);
        return super.httpReqDataError(funcId, reqUrl, errMsg);
    }

    /**
     * Mirrors httpReqDataError for request-level failures: id 4002 hides the badge and returns
     * false, and id 4001 stops the spinner before deferring to the superclass.
     */
    @Override
    public boolean httpReqError(int funcId, String reqId) {
        if (funcId == 4002) {
            if (applyStatusImage != null)
                applyStatusImage.setVisibility(View.GONE);
            return false;
        }
        if (funcId == 4001)
            swipeRefreshLayout.setRefreshing(false);
        return super.httpReqError(funcId, reqId);
    }

    /**
     * Dispatches on the function id: 4001 renders the home data, 4002 applies the audit status,
     * and 4003 completes a bind. Any other id is ignored.
     */
    @Override
    public void httpReqSuccess(RespDataBase data, boolean fromCache, int func) {
        if (func == 4001) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // A null payload still stops the spinner, but it leaves the screen untouched and sends
            // no status request.
            if (data != null && data.getDatas() != null) {
                BKIndexResp resp = (BKIndexResp) data.getDatas();
                List<BannerImageInfo> banners = resp.getPicList();
                List<BMBulletinInfo> newsList = resp.getNewsList();
                List<BMNavTypeInfo> bmMenuList = resp.getAppMenuTypeList();

                showBanner(banners);
                showBulletins(newsList);
                showNavMenus(bmMenuList);

                // The status is requested only after showNavMenus has run, so the flag and
                // subtitle views it captured exist when the 4002 result arrives.
                requestUserRzStatus();
            }
        } else if (func == 4002) {
            UserRzStatus rzStatus
                    = ((UserRzStatusResp) data.getDatas()).getObj();
            Integer flag
                    = ((UserRzStatusResp) data.getDatas()).getUserAuditFlag();
            needBind = ((UserRzStatusResp) data.getDatas()).getNeedBind();

            // clearFlag is a Boolean, and null counts as false; only an explicit true clears the
            // cached exam information.
            if (((UserRzStatusResp) data.getDatas()).getClearFlag() != null
                    && ((UserRzStatusResp) data.getDatas()).getClearFlag()) {
                LoginInfoCache.clearGaokaoInfo();
            }

            // User audit flag 1 shows the in-progress icon and 3 shows the failed icon; any other
            // value leaves the flag image as it was.
            if (statusEnabled && infoPerfectFlag != null
                    && flag != null) {
                if (flag == 1) {
                    infoPerfectFlag.setVisibility(View.VISIBLE);
                    infoPerfectFlag.setImageResource(R.mipmap.ic_bm_apply_ing);
                }
                if (flag == 3) {
                    infoPerfectFlag.setVisibility(View.VISIBLE);
                    infoPerfectFlag.setImageResource(R.mipmap.ic_bm_apply_fail);
                }
            }

            // The info-completion subtitle is replaced, in red, only when the server text is
            // non-empty.
            if (rzStatus != null) {
                String text = rzStatus.getJointScoreImperfect();
                if (perfectSubtitle != null && text != null && text.length() > 0) {
                    perfectSubtitle.setText(text);
                    perfectSubtitle.setTextColor(DeviceUtils.getColor(R.color.red));
                }
            }

            // Without a status object the card is refreshed from cache and, when enabled, a "not
            // applied" badge is shown. The method then stops, so commitFlag keeps its previous
            // value.
            if (rzStatus == null) {
                updateUserInfoView();
                if (statusEnabled && applyStatusImage != null) {
                    applyStatusImage.setVisibility(View.VISIBLE);
                    applyStatusImage.setImageResource(R.mipmap.ic_bm_apply_no);
                }
                return;
            }

            Integer auditFlag = rzStatus.getAuditFlag();
            commitFlag = rzStatus.getCommitFlag();

            String avatar = rzStatus.getAvatar();
            if (avatarImage != null)
                ImageLoader.loadAvatar(avatarImage, avatar);

            updateUserInfoView();

            // The verified label is reset to unverified first. auditFlag 2 then shows the failed
            // badge, and auditFlag 1 shows the success badge and the verified label. Both return
            // early, so the commit logic below runs only for other audit values or when
            // statusEnabled is false.
            if (statusEnabled) {
                if (verifiedImage != null && verifiedText != null) {
                    verifiedImage.setImageResource(R.mipmap.ic_bk_unverified);
                    verifiedText.setText("未认证");
                    verifiedText.setTextColor(DeviceUtils.getColor(R.color.grayb1));
                }
                if (auditFlag != null && auditFlag == 2) {
                    queueLayout.setVisibility(View.GONE);
                    if (applyStatusImage != null) {
                        applyStatusImage.setVisibility(View.VISIBLE);
                        applyStatusImage.setImageResource(R.mipmap.ic_bm_apply_fail);
                    }
                    return;
                }

                if (auditFlag != null && auditFlag == 1) {
                    queueLayout.setVisibility(View.GONE);
                    if (applyStatusImage != null) {
                        applyStatusImage.setVisibility(View.VISIBLE);
                        applyStatusImage.setImageResource(R.mipmap.ic_bm_apply_success);
                    }

                    if (verifiedImage != null && verifiedText != null) {
                        verifiedImage.setImageResource(R.mipmap.ic_bk_verified);
                        verifiedText.setText("已认证");
                        verifiedText.setTextColor(DeviceUtils.getColor(R.color.orange_text_color1));
                    }
                    return;
                }
            }

            // Example: commitFlag 1, showSpeedTip() true and auditFlag 0 show the queue block
            // instead of the banner and, when enabled, the in-progress badge. The next showBanner
            // call with items makes the banner visible again.
            if (commitFlag != null && commitFlag == 1) {
                if (rzStatus.showSpeedTip()) {
                    queueLayout.setVisibility(View.VISIBLE);
                    banner.setVisibility(View.GONE);

                    if (statusEnabled) {
                        if (applyStatusImage != null)
                            applyStatusImage.setVisibility(View.GONE);
                        if (defaultImg != null)
                            defaultImg.setVisibility(View.GONE);

                        if (auditFlag != null && auditFlag == 0) {
                            if (applyStatusImage != null) {
                                applyStatusImage.setVisibility(View.VISIBLE);
                                applyStatusImage.setImageResource(R.mipmap.ic_bm_apply_ing);
                            }
                        }
                    }
                } else {
                    queueLayout.setVisibility(View.GONE);
                    if (statusEnabled && applyStatusImage != null) {
                        applyStatusImage.setVisibility(View.VISIBLE);
                        applyStatusImage.setImageResource(R.mipmap.ic_bm_apply_ing);
                    }
                }
            } else {
                // A commitFlag that is null or not 1 hides the badge when status display is
                // enabled.
                if (statusEnabled && applyStatusImage != null)
                    applyStatusImage.setVisibility(View.GONE);
            }
        } else if (func == 4003) {
            // A successful bind means no further binding is required for this screen; the cache is
            // marked before checkUserPopup runs with a refresh callback.
            needBind = false;
            LoginInfoCache.markXinXiYT();
            UserUtils.checkUserPopup(new RefreshCallback(this));
        }
    }

    @Override
    public void onBeforeLoad() {
        if (bannerController != null) {
            bannerController.startPlaying();
        }

        BaoMingApp app = getApp();
        if (app.unregisterClass(BKIndexFragment.class)) {
            onRefresh();
        }
    }

    @Override
    public boolean loginStateInvalidHandle(int func) {
        if (func == 4002) {
            if (applyStatusImage != null)
                applyStatusImage.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        Activity activity = getSafeActivity();
        if (activity == null)
            return;

        Object tag = view.getTag(R.id.bk_index_menu);
        String menuUrl = tag != null ? tag.toString().trim() : null;

        // The analytics event is sent only for menu views, where both tags are present.
        if (tag != null) {
            Object tag2 = view.getTag(R.id.bk_index_menu_name);
            if (tag2 != null)
                AnalyticsHelper.trackEvent("main_bk_onclick", tag2.toString().trim());
        }

        if (menuUrl != null && (menuUrl.startsWith("http://")
                || menuUrl.startsWith("https://"))) {
            // 有登录
            if (menuUrl.contains("nologin=1") || getApp().requireLogin()) {
                // 信息完善
                if (menuUrl.contains("#/Inforperfect")
                        || menuUrl.startsWith(ReqApi.WebApi.infoPerfect)) {
                    // With no masked ID number cached, the user is first sent to the binding page
                    // at its ID-entry step instead of the info-completion page.
                    String idNo = LoginInfoCache.getMaskedIdNo();
                    if (idNo == null || idNo.length() == 0) {
                        Intent intent = new Intent(activity, MyBindActivity.class);
                        intent.putExtra("toPage", "stdIdInput");
                        startActivity(intent);
                        return;
                    }
                    runAfterBind(true, new OpenMenuUrlTask(this, menuUrl));
                } else if (menuUrl.contains("#/signUpinfo")
                        || menuUrl.startsWith(ReqApi.WebApi.signUpInfoPublic)) {
                    // Sign-up info pages call runAfterBind with show false, so a cached xinXiYT
                    // value does not bypass verification.
                    runAfterBind(false, new OpenWebDelayedTask(this, activity, menuUrl));
                } else {
                    // URLs marked "nostdinfo=1" open directly in WebActivity; all others are
                    // wrapped in requireProfileComplete.
                    if (menuUrl.contains("nostdinfo=1")) {
                        Intent intent = new Intent(
                                activity, WebActivity.class);
                        intent.putExtra("url", menuUrl);
                        startActivity(intent);
                    } else {
                        YksLinkRouter.requireProfileComplete(
                                new OpenWebActivityTask(this, activity, menuUrl));
                    }
                }
            }
            return;
        }

        // 报名公告
        if (id == R.id.bulletinLayout) {
            AnalyticsHelper.trackEvent("main_bk_onclick", "报名公告");
            activity.startActivity(new Intent(activity, BMBulletinsActivity.class));
            return;
        }

        BaoMingApp app = getApp();
        // When login is still required, the click is stored as a pending task, and ClickRunnable
        // replays it with the same view.
        if (!app.requireLogin()) {
            app.setPendingTask(new ClickRunnable(this, view));
            return;
        }

        if (id == R.id.userInfoRootLayout || id == R.id.userInfoLayout) {
            AnalyticsHelper.trackEvent("main_bk_onclick", "用户信息");
            Integer xinXiYT = LoginInfoCache.getInstance().getXinXiYT();
            // A cached xinXiYT of 1 opens the audit index; a null or any other value opens the
            // info-completion web page.
            if (xinXiYT != null && xinXiYT == 1) {
                ActivityLauncher.launch(RzIndexActivity.class);
            } else {
                ActivityLauncher.openLink(ReqApi.WebApi.infoPerfect);
            }
        } else if (id == R.id.queneLayout) {
            AnalyticsHelper.trackEvent("main_bk_onclick", "审核加急");
            ActivityLauncher.launch(RzIndexActivity.class);
        }
        // 报考资料上传
        else if (id == R.id.topBlannerLayout) {
            AnalyticsHelper.trackEvent("main_bk_onclick", "报考资料上传");
            YksLinkRouter.requireProfileComplete(new StartRzIndexRunnable(this, activity));
        } else if (menuUrl != null) {
            YksLinkRouter.handleYksLink(menuUrl);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.trackArgs("app_page_open_onclick",
                getPageName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. initViews must run before loadIndexData, because a cached
        // response may touch the views.
        rootView = inflater.inflate(R.layout.fragment_bk_index, null);

        initViews();
        loadIndexData();

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding stops playback; showing again does not restart it here, and onBeforeLoad
        // restarts it.
        if (hidden && bannerController != null) {
            bannerController.stopPlaying();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerController != null) {
            bannerController.stopPlaying();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the initial load with the same id and cache key.
        loadIndexData();
    }

    @Override
    public String getPageName() {
        return "报考首页Frg";
    }

    private void showBanner(List<BannerImageInfo> list) {
        // An empty or null list shows the default image and also hides the queue block, so a
        // previously shown queue does not remain.
        if (list == null || list.size() == 0) {
            banner.setVisibility(View.GONE);
            queueLayout.setVisibility(View.GONE);
            defaultImg.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.VISIBLE);
            defaultImg.setVisibility(View.GONE);

            // 初始化Banner
            BannerController<BannerImageInfo> controller = this.bannerController;
            // Items are set before setupBanner, which builds the banner from them.
            controller.setItems(list);
            controller.setupBanner();
        }
    }

    private void showNavMenus(List<BMNavTypeInfo> bmMenuList) {
        // A null or empty menu list returns before removeAllViews, so the previously built menus
        // stay on screen.
        if (bmMenuList == null || bmMenuList.size() == 0)
            return;

        // Each rebuild lays out, in order: an optional spacer and user card for a logged-in user,
        // then per group a spacer followed by rows of two items, each row followed by a one-pixel
        // divider, and a final spacer.
        navRootLayout.removeAllViews();

        int lineHeight = DensityUtils.dpToPx(getContext(), 8.0F);
        LinearLayout.LayoutParams lineParams
                = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight);
        LinearLayout.LayoutParams divLineParams
                = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);

        // The first row across all groups is 80dp tall and later rows are 65dp. For example,
        // groups of 3 and 2 items produce an 80dp row, a 65dp row holding one item, a spacer, then
        // a 65dp row.
        int navHeight1 = DensityUtils.dpToPx(getContext(), 80.0F);
        int navHeight2 = DensityUtils.dpToPx(getContext(), 65.0F);

        BaoMingApp app = ActivityLauncher.getApp();
        if (app != null && app.isLoggedIn()) {
            View nItemLine = View.inflate(getContext(), R.layout.layout_bk_index_nav_line, null);
            nItemLine.setLayoutParams(lineParams);
            navRootLayout.addView(nItemLine, lineParams);

            View userInfoView = View.inflate(getContext(), R.layout.layout_bk_user_info, null);
            userInfoLayout = userInfoView.findViewById(R.id.userInfoLayout);

            avatarImage = userInfoView.findViewById(R.id.avatar);
            unVerifiedTip = userInfoView.findViewById(R.id.unVerfiedTip);
            nameText = userInfoView.findViewById(R.id.name);
            provinceText = userInfoView.findViewById(R.id.province);
            idNumText = userInfoView.findViewById(R.id.idnum);
            verifiedImage = userInfoView.findViewById(R.id.verfiedImg);
            verifiedText = userInfoView.findViewById(R.id.verfiedText);

            navRootLayout.addView(userInfoView);
        }

        int itemIndex = 0;
        for (BMNavTypeInfo typeInfo : bmMenuList) {
            List<BMNavInfo> navlist = typeInfo.getAppMenuList();
            if (navlist == null || navlist.size() == 0)
                continue;

            View nLine = View.inflate(getContext(), R.layout.layout_bk_index_nav_line, null);
            nLine.setLayoutParams(lineParams);
            navRootLayout.addView(nLine, lineParams);

            // index alternates between 0 and 1 within a group and resets per group; 0 starts a new
            // row, and itemIndex counts rows across groups to pick the height.
            int index = 0;
            View navItemLayout = null;
            for (BMNavInfo navInfo : navlist) {
                String name = navInfo.getName();
                String icon = navInfo.getIcon();
                String remark = navInfo.getRemark();
                String remarkColor = navInfo.getRemarkColor();
                String jumpUrl = navInfo.getUrl();
                String flagUrl = navInfo.getFlagUrl();

                View layout;
                ImageView flagImg;
                ImageView iconImg;
                TextView titleText;
                TextView subText;
                if (index == 0) {
                    if (itemIndex == 0) {
                        LinearLayout.LayoutParams layout2Params
                                = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                navHeight1);
                        navItemLayout = View.inflate(getContext(),
                                R.layout.layout_bk_index_nav_item, null);
                        navItemLayout.setLayoutParams(layout2Params);
                        navRootLayout.addView(navItemLayout, layout2Params);
                        itemIndex++;
                    } else {
                        LinearLayout.LayoutParams layout2Params
                                = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                navHeight2);
                        navItemLayout = View.inflate(getContext(),
                                R.layout.layout_bk_index_nav_item, null);
                        navItemLayout.setLayoutParams(layout2Params);
                        navRootLayout.addView(navItemLayout, layout2Params);
                        itemIndex++;
                    }

                    View divline = View.inflate(getContext(), R.layout.layout_bk_index_nav_line, null);
                    divline.setBackgroundColor(DeviceUtils.getColor(R.color.line_color_gray));
                    divline.setLayoutParams(divLineParams);
                    navRootLayout.addView(divline, divLineParams);

                    layout = navItemLayout.findViewById(R.id.layout1);
                    iconImg = navItemLayout.findViewById(R.id.icon1);
                    titleText = navItemLayout.findViewById(R.id.title1);
                    subText = navItemLayout.findViewById(R.id.subtitle1);
                    flagImg = navItemLayout.findViewById(R.id.flagImg);

                    titleText.setText(name);
                    subText.setText(remark);
                    // A colour string of two characters or fewer is ignored, leaving the subtitle
                    // with its existing colour.
                    if (remarkColor != null && remarkColor.length() > 2) {
                        subText.setTextColor(ColorUtils.parseColorSafe(remarkColor));
                    }
                    ImageLoader.loadResOrUrl(iconImg, icon);
                    index = 1;
                } else {
                    layout = navItemLayout.findViewById(R.id.layout2);
                    iconImg = navItemLayout.findViewById(R.id.icon2);
                    titleText = navItemLayout.findViewById(R.id.title2);
                    subText = navItemLayout.findViewById(R.id.subtitle2);
                    flagImg = navItemLayout.findViewById(R.id.flagImg2);

                    // Second-slot views are made visible explicitly. With an odd item count, the
                    // last row's second slot is left as inflated and gets no tags.
                    iconImg.setVisibility(View.VISIBLE);
                    titleText.setVisibility(View.VISIBLE);
                    subText.setVisibility(View.VISIBLE);
                    titleText.setText(name);
                    subText.setText(remark);
                    if (remarkColor != null && remarkColor.length() > 2) {
                        subText.setTextColor(ColorUtils.parseColorSafe(remarkColor));
                    }
                    ImageLoader.loadResOrUrl(iconImg, icon);
                    index = 0;
                }

                // 完善信息
                if ("完善信息".equals(name) || jumpUrl.contains("#/Inforperfect")) {
                    infoPerfectFlag = flagImg;
                    perfectSubtitle = subText;
                } else if (jumpUrl.startsWith("yks://rz")) {
                    if (rzEntryEnabled) {
                        applyStatusImage = flagImg;
                    }
                } else if (flagUrl != null && flagUrl.length() > 6) {
                    ImageLoader.loadImageOrHide(flagImg, flagUrl);
                } else {
                    flagImg.setVisibility(View.GONE);
                }

                // All four views of a slot carry the URL and name, so onClick can read the tags
                // from whichever of them is the clicked view.
                layout.setTag(R.id.bk_index_menu, jumpUrl);
                iconImg.setTag(R.id.bk_index_menu, jumpUrl);
                titleText.setTag(R.id.bk_index_menu, jumpUrl);
                subText.setTag(R.id.bk_index_menu, jumpUrl);

                layout.setTag(R.id.bk_index_menu_name, name);
                iconImg.setTag(R.id.bk_index_menu_name, name);
                titleText.setTag(R.id.bk_index_menu_name, name);
                subText.setTag(R.id.bk_index_menu_name, name);
            }
        }

        // Closes the menu area with the same spacer used between groups.
        View nItemLine = View.inflate(getContext(), R.layout.layout_bk_index_nav_line, null);
        nItemLine.setLayoutParams(lineParams);
        navRootLayout.addView(nItemLine, lineParams);
    }

    /**
     * The "bind" button of the candidate-info dialog (IdCardClickListener) binds this ID number.
     */
    static void showIdCardNumber(BKIndexFragment fragment, String stdNo) {
        // Forwards the number from the dialog to the bind request.
        fragment.submitIdCardNo(stdNo);
    }

    private void submitIdCardNo(String stdNo) {
        // Sends the number as "shenFenZH" under id 4003 with no result type; success is handled in
        // the 4003 branch of httpReqSuccess.
        Map<String, Object> params = new HashMap<>();
        params.put("shenFenZH", stdNo);
        requestAsync(ReqApi.UserApi.BINDEXAMQUALIFY, params, null,
                4003);
    }

    private void runAfterBind(boolean show, Runnable task) {
        // When no bind is needed, the task runs at once.
        if (!needBind) {
            task.run();
            return;
        }

        LoginInfoCache cache = LoginInfoCache.getInstance();

        Integer xinXiYT = cache.getXinXiYT();
        // With show true, a cached xinXiYT above 0 also runs the task at once. For example,
        // needBind true, xinXiYT 2 and show false still go to verification.
        if (xinXiYT != null && xinXiYT > 0 && show) {
            task.run();
            return;
        }

        // Verifies the cached ID number; VerifyCallback carries show and the task so the result
        // can be handled with both.
        UserUtils.verifyUser(LoginInfoCache.getInstance().getIdNO(),
                new VerifyCallback(this, show, task));
    }

    final void handleVerifyUserInfo(boolean showToast,
                                 VerifyUserInfo user,
                                 Runnable task) {
        // A null user ends the flow without showing any dialog or running the task.
        if (user == null) {
            return;
        }

        View layoutDialog = View.inflate(DeviceUtils.getCurrentContext(), R.layout.layout_user_verify_std_info, null);

        TextView tvIdno = layoutDialog.findViewById(R.id.tvIdno);
        TextView tvStdName = layoutDialog.findViewById(R.id.tvStdName);
        TextView tvStdNo = layoutDialog.findViewById(R.id.tvStdNo);
        TextView tvStdType = layoutDialog.findViewById(R.id.tvStdType);
        TextView tvProvince = layoutDialog.findViewById(R.id.tvProvince);
        TextView tvXingbie = layoutDialog.findViewById(R.id.tvXingBie);
        TextView tvZhuanye = layoutDialog.findViewById(R.id.tvBkType);

        Button btnBind = layoutDialog.findViewById(R.id.bindBtn);
        Button btnCancel = layoutDialog.findViewById(R.id.cancelBtn);

        // Each field gets a fixed label prefix, and the student type is always shown with fixed
        // text.
        tvIdno.setText("考生证件号：" + user.getShenFenZH());
        tvStdName.setText("考生姓名：" + user.getXingMing());
        tvStdNo.setText("考生号：" + user.getKaoShengHao());
        tvStdType.setText("考生类型：高中生");
        tvProvince.setText("高考省份：" + user.getGaoKaoSF());

        String xb = user.getXingBie();
        // The gender and application-type rows are hidden when their values are empty, so the
        // dialog shows only the lines that have data.
        if (!TextUtils.isEmpty(xb)) {
            tvXingbie.setVisibility(View.VISIBLE);
            tvXingbie.setText("性别：" + xb);
        } else {
            tvXingbie.setVisibility(View.GONE);
        }

        String zhuanye = user.getZhuanYeMC();
        if (!TextUtils.isEmpty(zhuanye)) {
            tvZhuanye.setVisibility(View.VISIBLE);
            tvZhuanye.setText("报考类型：" + zhuanye);
        } else {
            tvZhuanye.setVisibility(View.GONE);
        }

        // The listeners are attached after the dialog is shown. Bind passes the user to
        // IdCardClickListener, and cancel passes the toast flag, the user and the pending task to
        // UnbindClickListener.
        DialogUtils.showLayoutDialog(layoutDialog);
        btnBind.setOnClickListener(new IdCardClickListener(this, user));
        btnCancel.setOnClickListener(new UnbindClickListener(this,
                showToast, user, task));
    }
}
