/*
 * Shows a score list under a scrolling name-and-province header, and after a non-empty score reply
 * it also fetches a credential medal wall and an ad banner. onRefresh sends request 4001. When
 * onResponse gets a non-empty list, it fills the adapter and then calls loadUserExd (request 4002)
 * and loadAdBanner, so every refresh that returns scores repeats both. Reply 4002 fills up to five
 * logo slots or shows the no-medal layout, and the ad arrives through a callback and is sized to
 * the screen width. All view fields are set in initViews and read by these handlers, so initViews
 * must run before any reply comes back.
 */
package cn.seltenix.app.act.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.adapter.my.ProfScoreAdapter;
import cn.seltenix.app.api.ApiConstants;
import cn.seltenix.app.model.AdInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.my.ProfScoreResp;
import cn.seltenix.app.model.my.ProfScoreSchoolInfo;
import cn.seltenix.app.model.user.CredentialsInfo;
import cn.seltenix.app.model.user.UserExdResp;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.AdUtils;
import cn.seltenix.app.utils.callbacks.UserTasks;
import cn.seltenix.app.callback2.AdInfoCallback;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import cn.seltenix.app.utils.AdClickReporter;
import cn.seltenix.app.utils.YksLinkRouter;

public class MyProfScoreActivity3 extends BaseActivity implements XXListView.OnListViewListener {

    private TextView nameView;
    private TextView provinceView;

    private View noMedalWallLayout;
    private View medalWallLayout;
    private View logobg1Layout;
    private View logobg2Layout;
    private View logobg3Layout;
    private View logobg4Layout;
    private View logobg5Layout;
    private ImageView logo1;
    private ImageView logo2;
    private ImageView logo3;
    private ImageView logo4;
    private ImageView logo5;
    private TextView medalMoreView;

    private ImageView adImageView;

    private View headerView;
    private View loadingView;
    private TextView tipView;
    private XXListView listView;

    private ProfScoreAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Marks the window secure, which blocks screenshots and screen recording and keeps it off
        // non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.act_my_prof_score);
    }

    @Override
    public void onResponse(RespDataBase respBase, boolean success, int requestCode){
        // Score list reply. The list stays visible even when it is empty; in that case only the
        // tip is shown as well.
        if (requestCode == 4001) {
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
            // A null reply or a null payload only hides the loading view, and the medal wall and
            // banner are not requested.
            if (respBase != null && respBase.getDatas() != null) {
                List<ProfScoreSchoolInfo> data = ((ProfScoreResp) respBase.getDatas()).getList();
                if (data != null && data.size() != 0) {
                    tipView.setVisibility(View.GONE);
                    if (adapter == null) {
                        adapter = new ProfScoreAdapter(this, data);
                        // setAdapter runs only when the adapter is first created; later replies go
                        // to the same adapter through updateData.
                        listView.setAdapter(adapter);
                    } else {
                        adapter.updateData(((ProfScoreResp) respBase.getDatas()).getList());
                    }

                    // These two loaders are called only from here, so the medal wall and banner
                    // are requested only after a non-empty score list.
                    loadUserExd();

                    loadAdBanner();
                } else {
                    // An existing adapter is also given the empty or null list. Before any adapter
                    // exists, only the tip is shown.
                    if (adapter != null) adapter.updateData(data);
                    tipView.setVisibility(View.VISIBLE);
                }
            }

        } else if (requestCode == 4002) {
            // Extended user info reply to the request made in loadUserExd.
            if (respBase != null && respBase.getDatas() != null) {
                final UserExtendDO data = ((UserExdResp) respBase.getDatas()).getObj();
                if (data != null) {
                    String credentialsNum = data.getCredentialsNum();
                    final List<CredentialsInfo> list = data.getCredentialsList();
                    // credentialsNum arrives as a string. A null or non-numeric value makes
                    // parseInt throw NumberFormatException, which leaves count at 0 and leads to
                    // the no-medal layout.
                    int count = 0;
                    try {
                        count = Integer.parseInt(credentialsNum);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // Both conditions must hold. For example, count 3 with an empty list still
                    // shows the no-medal layout, and so does a list of two with count 0.
                    if (count > 0 && list != null && list.size() != 0) {
                        noMedalWallLayout.setVisibility(View.GONE);
                        medalWallLayout.setVisibility(View.VISIBLE);
                        // Only the first five credentials are shown; extra entries are ignored.
                        // When there are fewer than five, the unused slots are made invisible.
                        if (list.size() >= 5) {
                            setCredentialsLogo(logobg1Layout, logo1, list.get(0));
                            setCredentialsLogo(logobg2Layout, logo2, list.get(1));
                            setCredentialsLogo(logobg3Layout, logo3, list.get(2));
                            setCredentialsLogo(logobg4Layout, logo4, list.get(3));
                            setCredentialsLogo(logobg5Layout, logo5, list.get(4));
                        } else if (list.size() == 4) {
                            setCredentialsLogo(logobg1Layout, logo1, list.get(0));
                            setCredentialsLogo(logobg2Layout, logo2, list.get(1));
                            setCredentialsLogo(logobg3Layout, logo3, list.get(2));
                            setCredentialsLogo(logobg4Layout, logo4, list.get(3));
                            setCredentialsLogo(logobg5Layout, logo5, null);
                        } else if (list.size() == 3) {
                            setCredentialsLogo(logobg1Layout, logo1, list.get(0));
                            setCredentialsLogo(logobg2Layout, logo2, list.get(1));
                            setCredentialsLogo(logobg3Layout, logo3, list.get(2));
                            setCredentialsLogo(logobg4Layout, logo4, null);
                            setCredentialsLogo(logobg5Layout, logo5, null);
                        } else if (list.size() == 2) {
                            setCredentialsLogo(logobg1Layout, logo1, list.get(0));
                            setCredentialsLogo(logobg2Layout, logo2, list.get(1));
                            setCredentialsLogo(logobg3Layout, logo3, null);
                            setCredentialsLogo(logobg4Layout, logo4, null);
                            setCredentialsLogo(logobg5Layout, logo5, null);
                        } else if (list.size() == 1) {
                            setCredentialsLogo(logobg1Layout, logo1, list.get(0));
                            setCredentialsLogo(logobg2Layout, logo2, null);
                            setCredentialsLogo(logobg3Layout, logo3, null);
                            setCredentialsLogo(logobg4Layout, logo4, null);
                            setCredentialsLogo(logobg5Layout, logo5, null);
                        }

                        // The listener is replaced on every 4002 reply and captures that reply's
                        // data. The link therefore uses the latest desUserId, formatted into
                        // MEDAL_WALL_URL and passed to WebActivity in the "url" extra.
                        medalMoreView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MyProfScoreActivity3.this, WebActivity.class);
                                intent.putExtra("url", String.format(ApiConstants.ApiPaths.MEDAL_WALL_URL,
                                        data.getDesUserId()));
                                startActivity(intent);
                            }
                        });
                    } else {
                        // Also reached when parsing failed, since count is then 0.
                        noMedalWallLayout.setVisibility(View.VISIBLE);
                        medalWallLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void initViews() {
        noMedalWallLayout = findViewById(R.id.noMedalWallLayout);
        medalWallLayout = findViewById(R.id.medalWallLayout);
        logobg1Layout = findViewById(R.id.logobg1Layout);
        logobg2Layout = findViewById(R.id.logobg2Layout);
        logobg3Layout = findViewById(R.id.logobg3Layout);
        logobg4Layout = findViewById(R.id.logobg4Layout);
        logobg5Layout = findViewById(R.id.logobg5Layout);
        logo1 = (ImageView) findViewById(R.id.logo1);
        logo2 = (ImageView) findViewById(R.id.logo2);
        logo3 = (ImageView) findViewById(R.id.logo3);
        logo4 = (ImageView) findViewById(R.id.logo4);
        logo5 = (ImageView) findViewById(R.id.logo5);
        medalMoreView = (TextView) findViewById(R.id.medalMore);

        adImageView = (ImageView) findViewById(R.id.adImg);

        listView = (XXListView) findViewById(R.id.listView);
        listView.setPullLoadEnable(false);//不需要加载
        listView.setXXListViewListener(this);
        loadingView = findViewById(R.id.loading);
        tipView = (TextView) findViewById(R.id.tip);

        // headerView is null on the first call. When initViews runs again, the earlier header is
        // removed before a new one is added, so the list does not end up with two headers.
        if (headerView != null) {
            listView.removeView(headerView);
        }
        // The header is inflated without a parent and added to the list, so the name and province
        // scroll with the scores. nameView and provinceView are looked up in this header, not in
        // the activity layout.
        headerView = View.inflate(this, R.layout.header_name_province, null);
        nameView = (TextView) headerView.findViewById(R.id.name);
        provinceView = (TextView) headerView.findViewById(R.id.province);
        listView.addHeaderView(headerView);
    }

    @Override
    public void initData() {
        // Passes the header views found in initViews to showNameAndProvince, then starts the first
        // score request.
        showNameAndProvince(nameView, provinceView, true, true, null);

        onRefresh();
    }

    @Override
    public String getPageTitle() {
        return "成绩查询";
    }

    @Override
    public void onRefresh() {
        // TypeToken keeps the generic type so the reply is parsed into the ProfScoreResp that
        // onResponse casts to.
        Type type = new TypeToken<RespDataBase<ProfScoreResp>>() {}.getType();
        // Request code 4001 routes the reply to the score branch of onResponse.
        sendRequest(false, ApiConstants.ScoreUrls.PROF_SCORE_LIST, null, type, 4001);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * A null info marks an unused slot. INVISIBLE, unlike GONE, keeps the slot's space in the
     * layout. A credential with an empty logo URL still shows its slot but leaves the ImageView's
     * current image unchanged.
     */
    private void setCredentialsLogo(View layoutView, ImageView logoIV, CredentialsInfo info) {
        if (info != null) {
            layoutView.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(info.getSchoolLogo()))
                ImageLoader.loadImage(logoIV, info.getSchoolLogo());
        } else {
            layoutView.setVisibility(View.INVISIBLE);
        }
    }

    private void loadUserExd() {
        // With no stored "yks_userId", the request is skipped and both medal wall layouts keep
        // their current visibility.
        String userId = AppPrefs.getStringPref(this, "yks_userId");
        if (userId == null || userId.length() == 0) return;

        Type type = new TypeToken<RespDataBase<UserExdResp>>() {}.getType();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userID", userId);

        // Request code 4002 routes the reply to the credential branch of onResponse.
        sendRequest(false, ApiConstants.ApiPaths.USER_EXD_INFO, params, type, 4002);
    }


    private void loadAdBanner() {

        // The ad is delivered to onAdLoaded. A null ad leaves the banner view as it was.
        UserTasks.loadWithCallback(new AdInfoCallback() {
            @Override
            public void onAdLoaded(final AdInfo ad) {
                if (ad != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adImageView
                            .getLayoutParams();
                    // A zero width would divide by zero, and a zero height would give a
                    // zero-height banner, so such ads are skipped and the banner keeps its earlier
                    // state.
                    if (ad.getWidth() <= 0 || ad.getHeight() <= 0) return;

                    // scale the banner to the screen width, height capped at 400
                    float scale = (float) AppUtils.getScreenWidth()
                            / (float) ad.getWidth();
                    layoutParams.width = AppUtils.getScreenWidth();
                    // Example: on a 1080-pixel-wide screen, a 720x200 ad gives scale 1.5 and
                    // height 300. A 720x400 ad would give 600 and is cut to 400, so a capped
                    // banner does not keep the ad's width-to-height ratio.
                    layoutParams.height = (int) ((float) ad.getHeight() * scale) <= 400 ? (int) ((float) ad
                            .getHeight() * scale) : 400;
                    // The width and height are written into the existing layout params object
                    // before the image is loaded and the view is shown.
                    ImageLoader.loadImage(adImageView, ad.getAdvertiseUrl());
                    adImageView.setVisibility(View.VISIBLE);
                    adImageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The click is reported before the ad's openUrl is handed to
                            // YksLinkRouter. The 3 here matches the value passed to
                            // loadWithCallback.
                            AdClickReporter.reportAdClick(ad, 3, false); // 统计广告点击
                            YksLinkRouter.handleHttpLink(ad.getOpenUrl());
                        }
                    });
                }
            }
        }, 3, null);

    }
}
