/*
 * Lists the user's scores by school under a header with the user's name and province, and can show
 * an ad before the list. A refresh posts the score request (4001). An empty result shows the tip
 * at once; a non-empty one either shows the list or first loads an ad. adPending links the two
 * paths: it starts true and showList sets it false, so the ad is tried only until the list has
 * been shown once. A handler on the main looper swaps the ad for the list after the ad's showTime
 * seconds.
 */
package cn.seltenix.app.act.my;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.letter.ProfScoreAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.callback2.AdInfoCallback;
import cn.seltenix.app.model.AdInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.my.ProfScoreResp;
import cn.seltenix.app.model.my.ProfScoreSchoolInfo;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.callbacks.UserTasks;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.AdClickReporter;
import cn.seltenix.app.utils.YksLinkRouter;

public class MyProfScoreActivity extends BaseActivity implements XXListView.XXListViewListener {
    private XXListView listView;
    private View headerView;
    private TextView nameText;
    private TextView provinceText;
    private View loadingView;
    private TextView tipText;
    private FrameLayout adLayout;
    private ImageView adImage;

    private ProfScoreAdapter scoreAdapter;
    private List<ProfScoreSchoolInfo> schools;
    private Handler handler;
    /**
     * True until showList first runs. It decides whether a non-empty reply loads an ad and whether
     * ad clicks are reported.
     */
    private boolean adPending = true;
    /**
     * Stored only when the loaded ad has a positive width and height; the click handler reads it.
     */
    private AdInfo adInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_prof_score);
    }

    @Override
    public void initViews() {
        adLayout = (FrameLayout) findViewById(R.id.adImgLayout);
        adImage = (ImageView) findViewById(R.id.adImg);

        listView = (XXListView) findViewById(R.id.listView);
        // Pull-to-load is off because onLoadMore does nothing; pull-to-refresh calls onRefresh.
        listView.setPullLoadEnable(false);
        listView.setXXListViewListener(this);
        loadingView = findViewById(R.id.loading);
        tipText = (TextView) findViewById(R.id.tip);

        if (headerView != null) {
            listView.removeView(headerView);
        }
        headerView = View.inflate(this, R.layout.header_name_province, null);
        nameText = (TextView) headerView.findViewById(R.id.name);
        provinceText = (TextView) headerView.findViewById(R.id.province);
        listView.addHeaderView(headerView);

        // The adapter starts with no data; showList or the empty-result branch gives it the
        // schools later.
        scoreAdapter = new ProfScoreAdapter(this, null);
        listView.setAdapter(scoreAdapter);
    }

    @Override
    public String getPageName() {
        return "艺术升-成绩查询";
    }

    @Override
    public void initData() {
        // Fills the header's name and province before the first request.
        initUserProvinceInfo(nameText, provinceText, true, true, null);
        onRefresh();
    }

    @Override
    public void initView(RespDataBase respData, boolean hasCache, int what) {
        if (what == 4001) {
            if (respData != null && respData.getDatas() != null) {
                ProfScoreResp scoreResp = (ProfScoreResp) respData.getDatas();
                schools = scoreResp.getList();
                // With no schools the list stays visible but empty apart from the header, and the
                // tip is shown. adPending is not changed, so a later non-empty refresh can still
                // load the ad.
                if (schools == null || schools.size() == 0) {
                    scoreAdapter.setList(schools);
                    listView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    tipText.setVisibility(View.VISIBLE);
                } else {
                    // Once the list has been shown, refreshes skip the ad.
                    if (!adPending) {
                        showList();
                    } else {
                        loadAd();
                    }
                }
            }
        }
    }

    @Override
    public boolean httpReqDataError(int what, String result, String errCode) {
        // For code 4003, both error handlers return false and skip the base class handling.
        if (what == 4003) {
            return false;
        }
        return super.httpReqDataError(what, result, errCode);
    }

    @Override
    public boolean httpReqError(int what, String result) {
        if (what == 4003) {
            return false;
        }
        return super.httpReqError(what, result);
    }

    @Override
    public void onRefresh() {
        Type type = new TypeToken<RespDataBase<ProfScoreResp>>(){}.getType();
        doPost(false, ReqApi.ExamApi.PROF_SCORE_LIST, null, type, 4001);
    }
    @Override
    public void onLoadMore() {}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed showList so it cannot run after the page is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Hides the ad, loading view and tip and shows the list with the current schools. Clearing
     * adPending here stops later refreshes from loading the ad.
     */
    private void showList() {
        adLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        if (scoreAdapter == null) {
            scoreAdapter = new ProfScoreAdapter(this, schools);
        } else {
            scoreAdapter.setList(schools);
        }
        adPending = false;
    }

    //加载广告
    private void loadAd() {
        // The ad request runs this fallback when it fails. The listener below shows the list at once
        // when info is null or has no width or height.
        Runnable fallback = new Runnable() {
            @Override
            public void run() {
                showList();
            }
        };
        UserTasks.loadWithCallback(new AdInfoCallback() {
            @Override
            public void onAdLoaded(AdInfo info) {
                // Caps the ad's height at 200 pixels, the unit LayoutParams uses.
                int MAX_HEIGHT = 200;//广告图最大显示高度
                if (info == null || info.getWidth() <= 0 || info.getHeight() <= 0) {
                    showList();
                    return;
                }
                if (info != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adLayout.getLayoutParams();
                    if (info.getWidth() > 0 && info.getHeight() > 0) {
                        adInfo = info;
                        // The ad is stretched to the screen width. Example: screen 1080 wide and
                        // ad 720×240 give scale 1.5 and height 360, capped to 200; a 1080×150 ad
                        // keeps height 150.
                        float scale = (float) AppUtils.getScreenWidth() / info.getWidth();
                        params.width = AppUtils.getScreenWidth();
                        params.height = (int) (info.getHeight() * scale) <= MAX_HEIGHT ? (int) (info.getHeight() * scale) : MAX_HEIGHT;

                        // Logs a show event with the ad ID before the image loads.
                        AnalyticsHelper.trackEvent("ad_show_log", info.getAdvertiseId() + "");
                        ImageLoader.loadImage(adImage, info.getAdvertiseUrl());
                        adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        adLayout.setVisibility(View.VISIBLE);

                        Integer showTime = info.getShowTime();
                        // With a positive showTime, the list replaces the ad after that many
                        // seconds (3 gives 3000 ms). Otherwise showList runs now, and it hides the
                        // ad right away.
                        if (showTime != null && showTime > 0) {
                            handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showList();
                                }
                            }, showTime * 1000);
                        } else {
                            showList();
                        }
                    }
                }
            }
        }, 3, fallback);
    }

    @Override
    public boolean onClick(View v) {
        if (super.onClick(v)) {
            return true;
        }
        int vId = v.getId();
        if (vId == R.id.adImg || vId == R.id.adImgLayout) {
            // Clicks are reported and routed only while adPending is true, which is before
            // showList has run.
            if (adPending && adInfo != null) {
                AdClickReporter.reportAdClick(adInfo, 3, false);
                YksLinkRouter.handleHttpLink(adInfo.getOpenUrl());
            }
        } else if (vId == R.id.adCloseView) {
            // Closing only hides the ad; any pending timer still calls showList.
            adLayout.setVisibility(View.GONE);
        } else {
            return false;
        }
        return true;
    }
}
