/*
 * Builds a home screen from four parts: a top banner slider, a bulletin strip, status panels and
 * an embedded web page. onCreateView inflates the layout, initViews sizes the web view and starts
 * loading BK_INDEX_URL, and refreshIfDue then loads banners, first from ApiCache and then from the
 * network when the cache is stale. Each response arrives in onDataLoaded and is dispatched by
 * request tag: 4001 user status, 4002 maintenance notice, 4003 bulletins, 4004 banners. The banner
 * list and slider are shared state between loading, initBanner, onHiddenChanged and onStop. Clicks
 * other than the bulletin strip require login, and the click is replayed once login completes.
 */
package cn.seltenix.app.fragment.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.rtcplayer.BMBulletinsActivity;
import cn.seltenix.app.act.bm.StdInfoActivity;
import cn.seltenix.app.act.verify.RzIndexActivity;
import cn.seltenix.app.cache.ApiCache;
import cn.seltenix.app.cache.ApiResult;
import cn.seltenix.app.core.AppConfig;
import cn.seltenix.app.core.Prefs;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.BannerImageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.SysRepairResp;
import cn.seltenix.app.model.bm.BMBulletinInfo;
import cn.seltenix.app.model.bm.BMBulletinResp;
import cn.seltenix.app.model.bm.BMImageResp;
import cn.seltenix.app.model.bm.UserRzStatus;
import cn.seltenix.app.model.bm.UserRzStatusResp;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.BannerUtils;
import cn.seltenix.app.utils.BulletinFlags;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.LoginUtils;
import cn.seltenix.app.widget.webview.IWebView;
import cn.seltenix.app.widget.webview.WebViewListener;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

public class BKWebIndexFragment2 extends BaseFragment implements WebViewListener, BaseSliderView.OnSliderClickListener {

    private LinearLayout bkRoot;
    private IWebView webView;
    private View loadingLayout;
    /**
     * Time in milliseconds of the last banner refresh; starting at zero guarantees the first
     * refreshIfDue call loads.
     */
    private long lastRefreshTime = 0;
    private boolean shouldRefresh = true;
    private View queueLayout;
    private View avatarLayout;
    private ImageView bmImage;
    private ImageView avatarImage;
    private TextView stateText;
    private View bulletinLayout;
    private TextView title1View;
    private TextView title2View;
    private ImageView defaultImage;
    private SliderLayout slider;
    /**
     * The three heights are read in initViews and reused by the layout-change listener to resize
     * the web view.
     */
    private int topBulletHeight;
    private int topSlideHeight;
    private int bottomNavHeight;
    /**
     * Latest banner list from a tag 4004 response; it drives slider contents and whether
     * auto-cycling restarts.
     */
    private List<BannerImageInfo> bannerImages;
    /**
     * Status flags kept from the most recent tag 4001 response.
     */
    private Boolean speedFlag;
    private Integer commitFlag;
    private TextView redView;
    private ScrollView scrollView;
    private View topBannerLayout;

    private void initViews() {

        bkRoot = (LinearLayout) findView(R.id.bk_root);
        // The listener fires only after layout, by which point initViews has already filled the
        // height fields it reads.
        bkRoot.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {

                // When the layout grows taller the bottom navigation height is not subtracted
                if (bottom > oldBottom) {

                    int height_scrren = AppUtils.getScreenSize()[1];
                    // Growing case, e.g. screen 1920, slide 300, bullet 80 gives 1540; the
                    // shrinking case below also subtracts a 120 px nav bar, giving 1420.
                    int newHeight = height_scrren - topSlideHeight - topBulletHeight;
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, newHeight);
                    webView.setLayoutParams(lp);

                    // Skips the shrinking-case sizing below.
                    return;
                }

                int height_scrren = AppUtils.getScreenSize()[1];
                int newHeight = height_scrren - bottomNavHeight - topSlideHeight - topBulletHeight;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, newHeight);
                webView.setLayoutParams(lp);
            }
        });

        webView = (IWebView) findView(R.id.webview);
        loadingLayout = findView(R.id.loadingLayout);
        topBannerLayout = findView(R.id.topBlannerLayout);
        defaultImage = (ImageView) findView(R.id.defaultImg);
        slider = (SliderLayout) findView(R.id.slider);
        // Starting state: the top banner layout is shown, and the default image and slider stay
        // hidden until banner data arrives.
        topBannerLayout.setVisibility(View.VISIBLE);
        defaultImage.setVisibility(View.GONE);
        slider.setVisibility(View.GONE);

        scrollView = (ScrollView) findView(R.id.scrollView);
        redView = (TextView) findView(R.id.redView);

        queueLayout = findView(R.id.queneLayout);
        bmImage = (ImageView) findView(R.id.bmimg);
        bulletinLayout = findView(R.id.bulletinLayout);
        bulletinLayout.setVisibility(View.VISIBLE);
        title1View = (TextView) bulletinLayout.findViewById(R.id.title1);
        title2View = (TextView) bulletinLayout.findViewById(R.id.title2);

        avatarLayout = findView(R.id.avatarLayout);
        avatarImage = (ImageView) avatarLayout.findViewById(R.id.avatar);
        stateText = (TextView) avatarLayout.findViewById(R.id.state);

        // Status panels start hidden with bmImage shown, the same state showDefaultState sets
        // later.
        queueLayout.setVisibility(View.GONE);
        avatarLayout.setVisibility(View.GONE);
        bmImage.setVisibility(View.VISIBLE);

        topBulletHeight = (int) getResources().getDimension(R.dimen.top_bullet_height);
        topSlideHeight = (int) getResources().getDimension(R.dimen.top_slide_height);
        bottomNavHeight = (int) getResources().getDimension(R.dimen.bottom_nav_height);

        int height_scrren = AppUtils.getScreenSize()[1];
        // Initial sizing uses the shrinking-case formula, with the bottom nav height subtracted.
        int newHeight = height_scrren - bottomNavHeight - topSlideHeight - topBulletHeight;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, newHeight);
        webView.setLayoutParams(lp);

        webView.setShowProgress(false);
        webView.setListener(this);

        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                return false;
            }
        });

        webView.init();
        webView.loadUrl(AppConfig.UrlConfig.BK_INDEX_URL);
    }

    /**
     * Rebuilds the slider from bannerImages after clearing old slides. Entries with null info or a
     * null picture URL are skipped. Each slide keeps its BannerImageInfo so onSliderClick can open
     * it.
     */
    private void initBanner() {

        if (slider != null) {

            slider.removeAllSliders();
            if (bannerImages != null) {

                for (BannerImageInfo info : bannerImages) {

                    if (info == null || info.getPictureURL() == null) {
                        continue;
                    }

                    DefaultSliderView sliderView = new DefaultSliderView(AppUtils.getContext());
                    sliderView.image(info.getPictureURL()).setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(this);
                    sliderView.setBannerImageInfo(info);
                    slider.addSlider(sliderView);
                }

                slider.setPresetTransformer(SliderLayout.Transformer.Default);
                slider.setCustomAnimation(new DescriptionAnimation());
                // Slides advance every 4000 ms while auto-cycling.
                slider.setDuration(4000);
                slider.setVisibility(View.VISIBLE);
                defaultImage.setVisibility(View.GONE);

                // A single banner is not cycled; onHiddenChanged restarts cycling only when there
                // is more than one.
                if (bannerImages.size() == 1) {

                    slider.stopAutoCycle();
                }
            }
        }
    }

    /**
     * Throttles banner loads to one per 10 000 ms; e.g. last 5000, now 12000 gives 7000, so the
     * call is skipped. The timestamp is set before loading, so the throttle window starts even if
     * the load fails.
     */
    private void refreshIfDue() {

        long now = System.currentTimeMillis();
        if (now - lastRefreshTime >= 10000) {

            lastRefreshTime = now;
            loadBanners();
        }
    }

    private void loadBanners() {

        // A TypeToken subclass keeps the generic RespDataBase<BMImageResp> type for JSON parsing.
        Type type = new TypeToken<RespDataBase<BMImageResp>>() {
        }.getType();

        // Key 1008 is the value getApiType returns for tag 4004, so the banner cache lines up with
        // banner requests.
        ApiResult cacheData = ApiCache.get(1008);

        if (cacheData != null) {

            String sdata = cacheData.getData();

            if (sdata != null && sdata.length() > 0) {

                RespDataBase rdb = JsonUtils.fromJson(sdata, type);
                if (rdb != null) {
                    // Cached banners are shown at once through the normal tag 4004 path, even when
                    // they are stale.
                    onDataLoaded(rdb, false, 4004);
                }
            }

            // A valid cache ends here; otherwise a network request follows, which can replace the
            // stale banners just shown.
            boolean cacheDataAvaiable = cacheData.isValid();
            if (cacheDataAvaiable) {
                return;
            }
        }

        requestData(false, ReqApi.IndexApi.BK_INDEX_IMAGES, null, type, 4004);
    }

    @Override
    public String getTitle() {

        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_bk_web_index2, null);

        initViews();
        // Banner loading starts only after initViews has found the slider and related views.
        refreshIfDue();

        return rootView;
    }

    @Override
    public int getApiType(String url, RespDataBase requestData, int tag) {

        // Only banner requests (tag 4004) map to an API type (1008); every other tag maps to 0.
        if (tag == 4004) {

            return 1008;
        }

        return 0;
    }

    @Override
    public void onDataLoaded(RespDataBase dataBase, boolean resultFromCache, int tag) {

        if (tag == 4001) {

            UserRzStatus userRzStatus = ((UserRzStatusResp) dataBase.getDatas()).getObj();

            // A status response without an object falls back to the default panel state.
            if (userRzStatus == null) {

                showDefaultState();
                return;
            }

            speedFlag = userRzStatus.getSpeedFlag();
            Integer auditFlag = userRzStatus.getAuditFlag();
            commitFlag = userRzStatus.getCommitFlag();
            String avatar = userRzStatus.getAvatar();

            // Panel choice: auditFlag 2 shows the avatar with a review-failed message, auditFlag 1
            // a passed message. Otherwise commitFlag 1 with speedFlag true shows an
            // expedited-review message, commitFlag 1 alone shows the queue panel, and anything
            // else shows the default state.
            if (auditFlag != null && auditFlag == 2) {

                queueLayout.setVisibility(View.GONE);
                avatarLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(avatarImage, avatar);
                bmImage.setVisibility(View.GONE);
                stateText.setText("您的肖像资料审核不通过");

            } else if (auditFlag != null && auditFlag == 1) {

                queueLayout.setVisibility(View.GONE);
                avatarLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(avatarImage, avatar);
                bmImage.setVisibility(View.GONE);
                stateText.setText("您的肖像资料已审核通过");

            } else {

                if (commitFlag != null && commitFlag == 1) {

                    // Boolean unboxing is safe here because null is checked first.
                    if (speedFlag != null && speedFlag == true) {

                        queueLayout.setVisibility(View.GONE);
                        avatarLayout.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(avatarImage, avatar);
                        bmImage.setVisibility(View.GONE);
                        defaultImage.setVisibility(View.GONE);
                        stateText.setText("您的肖像资料正在加急审核中");

                    } else {

                        queueLayout.setVisibility(View.VISIBLE);
                        avatarLayout.setVisibility(View.GONE);
                        bmImage.setVisibility(View.GONE);
                        defaultImage.setVisibility(View.GONE);
                    }

                } else {

                    showDefaultState();
                }
            }

        } else if (tag == 4003) {

            if (dataBase == null || dataBase.getDatas() == null) {
                return;
            }

            BMBulletinResp resp = (BMBulletinResp) dataBase.getDatas();
            List<BMBulletinInfo> bulletins = resp.getList();

            // No bulletins hides the strip. One fills only title1. Two or more show the first two
            // titles and ignore the rest.
            if (bulletins == null || bulletins.size() == 0) {

                bulletinLayout.setVisibility(View.GONE);

            } else {

                if (bulletins.size() < 2) {

                    bulletinLayout.setVisibility(View.VISIBLE);
                    title2View.setVisibility(View.GONE);
                    BMBulletinInfo item1 = bulletins.get(0);
                    title1View.setText(item1.getTitle());

                } else {

                    bulletinLayout.setVisibility(View.VISIBLE);
                    title2View.setVisibility(View.VISIBLE);
                    BMBulletinInfo item1 = bulletins.get(0);
                    BMBulletinInfo item2 = bulletins.get(1);

                    title1View.setText(item1.getTitle());
                    title2View.setText(item2.getTitle());
                }
            }

        } else if (tag == 4002) {

            if (dataBase != null && dataBase.getDatas() != null) {
                SysRepairResp resp = (SysRepairResp) dataBase.getDatas();

                if (resp != null && resp.getObj() != null) {

                    String message = resp.getObj().getMsg();
                    final Integer level = resp.getObj().getLevel();

                    // The dialog appears only for a non-blank message; when it is dismissed, level
                    // 2 sends message 1001 and other levels just close.
                    if (message != null && message.trim().length() > 0) {

                        DialogUtils.showYksSysLayoutDialog(null, message, R.mipmap.ic_rocket_style_1, new Runnable() {

                            @Override
                            public void run() {

                                if (level != null && level != 1 && level != null && level == 2) {

                                    sendMessage(1001, null);
                                }
                            }
                        });
                    }
                }
            }

        } else if (tag == 4004) {

            if (dataBase == null || dataBase.getDatas() == null) {
                return;
            }

            BMImageResp resp = (BMImageResp) dataBase.getDatas();
            bannerImages = resp.getPictureStoreDOs();

            // An empty banner list keeps the top banner layout visible and hides the slider.
            if (bannerImages == null || bannerImages.size() == 0) {

                topBannerLayout.setVisibility(View.VISIBLE);
                slider.setVisibility(View.GONE);

            } else {

                initBanner();
            }
        }
    }

    /**
     * Status (4001) and maintenance (4002) errors are handled here and return false; other tags
     * defer to the base class and return its result.
     */
    @Override
    public boolean onRequestError(int tag, String url, String error) {

        boolean result = false;

        if (tag == 4001) {

            showDefaultState();

        } else if (tag == 4002) {

            // The text tells the user the enrollment service is under maintenance; closing the
            // dialog sends message 1001.
            DialogUtils.showDialog("报名服务正在维护中，请稍后再试", new Runnable() {

                @Override
                public void run() {

                    sendMessage(1001, null);
                }
            });

        } else {

            result = super.onRequestError(tag, url, error);
        }

        return result;
    }

    /**
     * Mirrors the three-argument overload for errors that carry no URL.
     */
    @Override
    public boolean onRequestError(int tag, String error) {

        boolean result = false;

        if (tag == 4001) {

            showDefaultState();

        } else if (tag == 4002) {

            DialogUtils.showDialog("报名服务正在维护中，请稍后再试", new Runnable() {

                @Override
                public void run() {

                    sendMessage(1001, null);
                }
            });

        } else {

            result = super.onRequestError(tag, error);
        }

        return result;
    }

    /**
     * Resets to the default panel state: the queue and avatar panels are hidden and the bm image
     * is shown.
     */
    private void showDefaultState() {

        queueLayout.setVisibility(View.GONE);
        avatarLayout.setVisibility(View.GONE);
        bmImage.setVisibility(View.VISIBLE);

        if (AppUtils.getConfig().isEnabled()) {
        }
    }

    /**
     * Does nothing without a host activity. The bulletin strip opens without login. For other ids,
     * a logged-out user triggers login, and its callback re-runs onClick with the same view.
     */
    @Override
    public void onClick(final View v) {

        super.onClick(v);

        final int id = v.getId();
        final Activity activity = getHostActivity();

        if (activity != null) {

            shouldRefresh = false;

            if (id == R.id.bulletinLayout) {

                AnalyticsHelper.trackEvent("bk_index_onclick", "报名公告");
                activity.startActivity(new Intent(activity, BMBulletinsActivity.class));

            } else {

                BaoMingApp app = getApp();

                if (!app.isLoggedIn()) {

                    app.login(new Runnable() {

                        @Override
                        public void run() {

                            onClick(v);
                        }
                    });

                } else if (id == R.id.stdInfoLayout) {

                    AnalyticsHelper.trackEvent("bk_index_onclick", "基本信息");

                    // The stored value may be null; only a positive value opens StdInfoActivity,
                    // otherwise the user is prompted for standard info.
                    Integer isXinXiYiTian = Prefs.getInt("yks_xinXiYT");

                    if (isXinXiYiTian != null && isXinXiYiTian > 0) {

                        activity.startActivity(new Intent(activity, StdInfoActivity.class));

                    } else {

                        LoginUtils.promptStdInfo();
                    }

                } else if (id == R.id.topBlannerLayout) {

                    AnalyticsHelper.trackEvent("bk_index_onclick", "肖像认证");

                    // RzIndexActivity opens only after checkStdInfo runs the callback.
                    LoginUtils.checkStdInfo(new Runnable() {

                        @Override
                        public void run() {

                            Intent intent = new Intent(activity, RzIndexActivity.class);
                            activity.startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);

        // Auto-cycling resumes when the fragment becomes visible, but only when there is more than
        // one banner, matching initBanner.
        if (hidden == false) {

            if (slider != null && bannerImages != null && bannerImages.size() > 1) {

                slider.startAutoCycle();
            }
        }
    }

    @Override
    public void onPageStart() {

    }

    @Override
    public boolean shouldOverrideUrl(String url) {

        return false;
    }

    @Override
    public void onPageFinished(String url) {

        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void reloadWebPage() {

        boolean result = getApp().isCurrentPage(getClass());

        if (result) {
            Log.d("appReloadWebPage", "true");

            if (webView != null) {

                try {

                    // Same page call as the reload in the simpler index fragment, gated on this
                    // fragment being the current page.
                    webView.loadUrl("javascript:appReloadWebPage('" + "{\"rzStatusChange\":true}" + "')");
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onPageError() {

    }

    @Override
    public void onResume() {

        super.onResume();
        refreshBulletinBadge();
    }

    /**
     * Runs on every onResume; the badge is hidden first and shown only while the bk_bulletin flag
     * is set.
     */
    public void refreshBulletinBadge() {

        if (redView != null) {

            boolean hasBulletinRed = BulletinFlags.hasFlag("bk_bulletin");
            redView.setVisibility(View.GONE);

            if (hasBulletinRed) {
                redView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStop() {

        // Cycling stops before the base onStop runs; onHiddenChanged can start it again.
        slider.stopAutoCycle();
        super.onStop();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

        // The parameter shadows the slider field; the clicked slide's stored BannerImageInfo is
        // what gets opened.
        if (slider != null) {

            BannerUtils.open(slider.getBannerImageInfo());
        }
    }
}
