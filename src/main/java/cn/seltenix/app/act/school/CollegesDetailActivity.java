/*
 * Shows a college's detail screen. It reads a school ID from the launching intent, posts a detail
 * request, and when the response comes back through initView it fills the banner, logo, intro,
 * subscribe state and a row of indicator tabs. Tabs built from the response's type list page info
 * articles into the shared list. The extra web tabs replace the list content with a header that
 * holds either a web view or a pay prompt. All three doPost calls return through initView, which
 * routes them by request code, and collegeInfo is the state that the click handlers share.
 */
package cn.seltenix.app.act.school;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.bm.SchoolProfAddActivity;
import cn.seltenix.app.act.info.InfoDetailOldActivity;
import cn.seltenix.app.act.my.MyLetterDetailActivity;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.act.wishfill.WishFillMainActivity;
import cn.seltenix.app.adapter.InfoListAdapter;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.listener.DataCallback;
import cn.seltenix.app.model.BannerImageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.info.InfoPageQueryResp;
import cn.seltenix.app.model.school.CollegeDetailInfo;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.model.school.SchoolType;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.UiUtils;
import cn.seltenix.app.utils.SpanUtils;
import cn.seltenix.app.utils.CallUtils;
import cn.seltenix.app.utils.ListHelper;
import cn.seltenix.app.utils.BubbleUtils;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.ResponseUtils;
import cn.seltenix.app.widget.IndicatorView;
import cn.seltenix.app.widget.AlertDialogBuilder;
import cn.seltenix.app.widget.banner.YXBanner;
import cn.seltenix.app.widget.BannerController;
import cn.seltenix.app.widget.list.XXListView;
import cn.seltenix.app.widget.webview.TX5WebView;
import cn.seltenix.app.widget.webview.WebPageListener;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.YksLinkRouter;

public class CollegesDetailActivity extends BaseActivity implements DataCallback {
    /**
     * Each request code tags one kind of doPost call so initView can tell the responses apart:
     * 4001 for the school detail, 4002 for an info page and 4003 for following the chat user. The
     * three values must stay distinct.
     */
    private static int detailRequestCode = 4001;
    private static int infoRequestCode = 4002;
    private static int attendRequestCode = 4003;

    /**
     * True when the school's study flag is null or 2, and set in bindCollegeDetail. It hides the
     * web tabs, makes every tab load an info list, and turns the fourth banner item into a call or
     * a web link.
     */
    private boolean isPhoneConsult = false;

    /**
     * Holds the last detail response, set in initView. Handlers read its obj for IDs, names, flags
     * and the chat user, and it stays null until the first detail response arrives.
     */
    private CollegeDetailInfo collegeInfo;

    /**
     * Must be at least 1; the loading methods finish the activity when it is lower.
     */
    private Long schoolId;
    private String schoolName;

    /**
     * Owns the list view's paging, header swapping and load-more state, and is created in
     * initViews.
     */
    private ListHelper listHelper;
    private BannerController<BannerImageInfo> bannerHolder;
    private IndicatorView indicatorView;
    private TextView titleText;
    private ImageView schoolLogo;
    private TextView introText;
    private ImageView bannerImage;
    private TextView bannerText;
    private TextView subscribeView;     //订阅
    private TextView moreButton;

    /**
     * Sends every tab click to onIndicatorItemClick.
     */
    private void setIndicatorListener() {
        indicatorView.setOnClickItemListener(new IndicatorView.OnClickItemListener() {
            @Override
            public void onClickItem(IndicatorView.Item item) {
                onIndicatorItemClick(item);
            }
        });
    }

    /**
     * Fills the three tip lines of the pay prompt for the "报考指南" and "志愿服务" tabs. For any other
     * name the layout's own texts are left as they are.
     */
    private void fillPayGuideTips(FrameLayout headerParent, String strName) {
        TextView tip1 = (TextView) headerParent.findViewById(R.id.tip1);
        TextView tip2 = (TextView) headerParent.findViewById(R.id.tip2);
        TextView tip3 = (TextView) headerParent.findViewById(R.id.tip3);
        if(strName.equals("报考指南")) {
            tip1.setText("开通报考指南服务");
            tip2.setText("查看该院校");
            tip3.setText("招生录取的详细数据");
        }
        else if(strName.equals("志愿服务")) {
            tip1.setText("开通志愿填报服务");
            tip2.setText("查看该院校专业");
            tip3.setText("录取概率");
        }

    }

    /**
     * Runs for each info-page response: it ends the loading state before handing the page and its
     * items to the list helper.
     */
    private void showInfoPage(PageInfo page, List<InfoListItem> list) {
        listHelper.finishLoading();
        listHelper.setPageData(page, list);
    }

    /**
     * Runs from initView once a detail response is stored in collegeInfo. It fills the header,
     * then rebuilds the tabs from the same response and selects the first one.
     */
    private void bindCollegeDetail(CollegeDetailInfo collegeInfo) {
        if (collegeInfo != null) {
            if (bannerHolder != null) {
                // The comma-separated picture field becomes one banner entry per URL, and the
                // banner restarts with them.
                bannerHolder.setData(splitPictureUrls(collegeInfo.getObj().getPicture())).start();
            }

            ImageLoader.loadImage(schoolLogo, collegeInfo.getObj().getLogo());

            // Null or 2 means phone-consult mode, and any other value keeps assistant mode. The
            // flag must be set before refreshIndicatorItems runs below, because that method reads
            // it.
            if(collegeInfo.getObj().getStudyFlag() == null || collegeInfo.getObj().getStudyFlag() == 2) {
                isPhoneConsult = true;
            }
            else
                isPhoneConsult = false;

            if(collegeInfo.getObj().isSubscribe()) {
                BubbleUtils.subscribe.setState(subscribeView, true, 1);
            }
            else {
                BubbleUtils.subscribe.setState(subscribeView, false, 1);
            }

            String intro = collegeInfo.getObj().getIntro();
            // An intro of 30 or more characters is cut to its first 30 characters and gets "..."
            // appended. A 45-character intro shows 30 characters plus "...", and one of exactly 30
            // characters also gets the suffix. The full text stays reachable through the more
            // button.
            if(!UiUtils.isEmpty(intro)) {
                if(intro.length() >= 30) {
                    intro = intro.substring(0, 30) + "...";
                }
                introText.setText(intro);
                moreButton.setVisibility(View.VISIBLE);

            }
            else {
                // The more button is hidden here, and a later load that has an intro shows it
                // again.
                moreButton.setVisibility(View.GONE);
                introText.setText("暂无院校简介");
            }

            // The fourth banner item's label and icon follow the mode, and onClick reads the same
            // flag to decide what a tap on it does.
            if(isPhoneConsult) {
                bannerText.setText("电话咨询");
                bannerImage.setImageResource(R.mipmap.ic_college_detail_p5);
            }
            else {
                bannerText.setText("艺考助手");
                bannerImage.setImageResource(R.mipmap.ic_college_detail_p4);
            }

            // The tabs are rebuilt only after isPhoneConsult is known, because which web tabs
            // exist depends on it.
            refreshIndicatorItems();
            selectFirstIndicator();
        }
    }

    /**
     * In assistant mode a type-0 item is an info column: the list is restored, reset and reloaded
     * from page 1. Any other type is a web tab, dispatched by its name, and each one clears the
     * list header first. In phone-consult mode only info columns exist, so every click loads page
     * 1 of the item's type.
     */
    private void onIndicatorItemClick(IndicatorView.Item item) {
        if(!isPhoneConsult) {
            if (item.getItemType() != 0) {
                if (item.getName().equals("报考指南")) {
                    loadGuidePage();
                } else if (item.getName().equals("院校信息")) {
                    listHelper.removeHeader();
                    showWebPage(String.format(ReqApi.WebApi.SCHOOL_INFO, collegeInfo.getObj().getSchoolID()));
                } else if (item.getName().equals("志愿服务")) {
                    listHelper.removeHeader();
                    loadProbabilityPage(String.format(ReqApi.WebApi.PROBABILITY, schoolId));
                }
            } else {
                listHelper.restoreList();
                listHelper.resetPage();
                loadInfoPage(item.getTypeId(), 1);
            }
        }
        else {
            loadInfoPage(item.getTypeId(), 1);
        }
    }

    /**
     * Follows the school's chat user. The response arrives in initView under attendRequestCode,
     * which marks the school as followed and opens the chat. No response type is passed because
     * only the request code is used.
     */
    private void subscribeUser(Long toUserId) {
        Map<String, Object> params = new HashMap<>();
        params.put("toUser", toUserId);
        doPost(false, ReqApi.InfoApi.ATTEND_USER, params, null, attendRequestCode);
    }

    /**
     * Posts a request for one page of up to 40 items with showFlag 1, in the given column for this
     * school. The result comes back through initView as infoRequestCode. An ID below 1 closes the
     * activity instead of querying.
     */
    private void loadInfoPage(Long typeId, int curPage) {
        if (schoolId != null && schoolId >= 1) {
            if( listHelper != null )
                listHelper.finishLoading();

            Type type = new TypeToken<RespDataBase<InfoPageQueryResp>>() {}.getType();
            Map<String, Object> params = new HashMap<>();
            params.put("colTypeID", typeId);
            params.put("showFlag", 1);
            params.put("pageSize", 40);
            params.put("schoolID", schoolId);
            params.put("curPage", curPage);
            doPost(false, ReqApi.InfoApi.INFO_PAGE_QUERY, params, type, infoRequestCode);
        } else {
            finish();
        }
    }

    /**
     * Opens a private-message screen with the given user unless that user is the signed-in one,
     * checked by comparing the ID against the stored "yks_userId" string.
     */
    private void openChatWithUser(Long userId, String userName) {
        if(!UserSession.getStoredValue("yks_userId").equals(userId.toString())) {
            Intent intent = new Intent(this, MyLetterDetailActivity.class);
            intent.putExtra("userID", userId);
            intent.putExtra("userName", userName);
            AppUtils.startActivity(intent);
        }
    }

    /**
     * Builds a header with a web view for the current tab and puts it in place of the list
     * content. On the "报考指南" tab, a missing login or either purchase flag on collegeInfo shows the
     * pay prompt and skips loading the URL. Other tabs load the page without these checks.
     */
    private void showWebPage(String url) {
        FrameLayout headerParent = (FrameLayout) View.inflate(this, R.layout.layout_header_webview1, null);

        final TX5WebView webView = (TX5WebView) headerParent.findViewById(R.id.webview);
        final View loadingView = headerParent.findViewById(R.id.loading);
        final View payguideView = headerParent.findViewById(R.id.payguide);
        final View lookDetailButton = payguideView.findViewById(R.id.lookDetailBtn);

        IndicatorView.Item curItem = indicatorView.getCurItem();
        // A one-element array, so the flag can change here and still be read as a final local.
        // False means the pay prompt is showing.
        final boolean paySuccess[] = {true};

        payguideView.setVisibility(View.GONE);

        BaoMingApp app = AppUtils.getApp();
        final String tabName = curItem.getName();

        if(tabName.equals("报考指南")) {
            if (!app.isLogin() || collegeInfo.isNeedBuy() || collegeInfo.isNeedWishUser()) {
                fillPayGuideTips(headerParent, curItem.getName());
                payguideView.setVisibility(View.VISIBLE);
                paySuccess[0] = false;
            }
        }

        lookDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWishGuideDetail();
            }
        });

        webView.setShowProgress(false);
        // On the guide tab, a touch inside the region with y below 600 and x between 400 and 700
        // asks the parents not to intercept on down and allows interception again on up, so
        // gestures there reach the web page. Returning false leaves normal touch handling to the
        // web view.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(tabName.equals("报考指南")) {
                    int intY = 600;
                    int intXstart = 400;
                    int intXend = 700;
                    if (event.getY() < intY && (event.getX() > intXstart && event.getX() < intXend)) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            webView.requestDisallowInterceptTouchEvent(false);
                        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            webView.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                return false;
            }
        });
        // When the page is blocked the URL is never loaded and the spinner is hidden, so only the
        // pay prompt shows.
        if((!app.isLogin() && tabName.equals("报考指南")) || !paySuccess[0]) {
            webView.setListener(null);
            loadingView.setVisibility(View.GONE);
        }
        else {
            // The spinner is hidden on both finish and error, so a failed page does not leave the
            // loading view up.
            webView.setListener(new WebPageListener() {
                @Override
                public boolean shouldOverrideUrl(String url) {
                    return false;
                }

                @Override
                public void onPageFinished(String title, String url) {
                    loadingView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onLoadError() {
                    loadingView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }

                @Override
                public void showLoading() {
                    loadingView.setVisibility(View.VISIBLE);
                }
            });

            webView.loadUrl(url);
        }
        // The steps run in order: the old header and items go first, loading ends, the new header
        // is added, and paging is switched off so that scrolling to the bottom cannot load info
        // items under the web page.
        listHelper.removeHeader();
        listHelper.clearData();
        listHelper.finishLoading();
        listHelper.addHeader(headerParent);
        listHelper.setLoadMoreEnabled(false);
        scrollTabsHint();
    }

    /**
     * Selects the guide tab before building the page, so showWebPage reads "报考指南" as the current
     * tab name. The page is built only once collegeInfo exists.
     */
    private void loadGuidePage() {
        indicatorView.selectItem("报考指南");
        listHelper.removeHeader();
        if(collegeInfo != null)
            showWebPage(String.format(ReqApi.WebApi.SCHOOL_GUIDE, collegeInfo.getObj().getSchoolID(), collegeInfo.getObj().getProvinceID()));
    }

    /**
     * Follows the same header flow as showWebPage but for the probability page. The gate applies
     * to every logged-out user and uses the probability purchase flags, and the web view gets no
     * touch handling.
     */
    private void loadProbabilityPage(String url) {
        FrameLayout headerParent = (FrameLayout) View.inflate(this, R.layout.layout_header_webview1, null);

        final TX5WebView webView = (TX5WebView) headerParent.findViewById(R.id.webview);
        final View loadingView = headerParent.findViewById(R.id.loading);
        final View payguideView = headerParent.findViewById(R.id.payguide);
        final View lookDetailButton = payguideView.findViewById(R.id.lookDetailBtn);

        IndicatorView.Item curItem = indicatorView.getCurItem();
        final boolean paySuccess[] = {true};

        payguideView.setVisibility(View.GONE);

        BaoMingApp app = AppUtils.getApp();

        // If any of these conditions holds, the pay prompt shows with tips chosen by the current
        // tab name and the URL stays unloaded.
        if (!app.isLogin() || collegeInfo.isNeedBuyProbability() || collegeInfo.isNeedProbabilityUser()) {
            fillPayGuideTips(headerParent, curItem.getName());
            payguideView.setVisibility(View.VISIBLE);
            paySuccess[0] = false;
        }

        lookDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onProbabilityButtonClick();
            }
        });

        webView.setShowProgress(false);

        if(!app.isLogin() || !paySuccess[0]) {
            webView.setListener(null);
            loadingView.setVisibility(View.GONE);
        }
        else {
            webView.setListener(new WebPageListener() {
                @Override
                public boolean shouldOverrideUrl(String url) {
                    return false;
                }

                @Override
                public void onPageFinished(String title, String url) {
                    loadingView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onLoadError() {
                    loadingView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }

                @Override
                public void showLoading() {
                    loadingView.setVisibility(View.VISIBLE);
                }
            });
            webView.loadUrl(url);
        }

        listHelper.removeHeader();
        listHelper.clearData();
        listHelper.finishLoading();
        listHelper.addHeader(headerParent);
        listHelper.setLoadMoreEnabled(false);
        scrollTabsHint();
    }

    /**
     * Returns true when the tap was handled here or by the base class. The profile, group and ask
     * items each pass a login check first. The subscribe toggle and unknown IDs return false.
     */
    @Override
    public boolean onClick(View v) {
        if (super.onClick(v)) {
            return true;
        }

        int id = v.getId();
        if (id == R.id.moreBtn) {
            showIntroDialog();
        }
        else if (id == R.id.bannerItemlayout1) {
            //学校简介
            if(AppUtils.getApp().checkLogin())
                openSchoolProfile();
        }
        else if (id == R.id.bannerItemlayout2) {
            // 学校圈子
            if(AppUtils.getApp().checkLogin())
                openGroupsList();
        }
        else if (id == R.id.bannerItemlayout3) {
            // 在线咨询
            if(AppUtils.getApp().checkLogin())
                openAskPage();
        }
        else if (id == R.id.bannerItemlayout4) {
            // 艺考助手/电话咨询
            if(collegeInfo != null) {
                // The telephone field can hold a URL. In phone-consult mode, an http(s) value opens in
                // WebActivity and anything else is dialed. An empty value or another flag falls
                // back to the assistant page after a login check.
                String telephoneUrl = collegeInfo.getObj().getTelephone();
                if(telephoneUrl != null && telephoneUrl.length() != 0) {
                    if(isPhoneConsult) {
                        if (telephoneUrl.startsWith("http://") || telephoneUrl.startsWith("https://")) {
                            Intent intent = new Intent(this, WebActivity.class);
                            intent.putExtra("url", telephoneUrl);
                            startActivity(intent);
                        } else {
                            DeviceUtils.dialPhone(collegeInfo.getObj().getTelephone());
                        }
                    }
                    else {
                        //艺考助手
                        if(AppUtils.getApp().checkLogin())
                            ActivityLauncher.openUrl(ReqApi.WebApi.ART_ASSISTANT);
                    }
                }
                else {
                    //艺考助手
                    if(AppUtils.getApp().checkLogin())
                        ActivityLauncher.openUrl(ReqApi.WebApi.ART_ASSISTANT);
                }
            }
        }
        else if (id == R.id.subscribe) {
            // The toggle receives the school ID and the tapped view, and it sets the view's state
            // itself.
            BubbleUtils.subscribe.toggle(schoolId, (TextView)v, 1);
            return false;
        }
        else {
            return false;
        }
        return true;
    }

    /**
     * Splits the comma-separated URL list into banner entries, and null gives an empty list.
     * Java's split drops trailing empty pieces, so "a,,b," gives three entries: "a", "" and "b".
     */
    private List<BannerImageInfo> splitPictureUrls(String picture) {
        ArrayList<BannerImageInfo> infos = new ArrayList<>();
        if (picture != null) {
            String[] urls = picture.split(",");
            for (int i = 0; i < urls.length; i++) {
                BannerImageInfo bi = new BannerImageInfo();
                bi.setPictureURL(urls[i]);
                infos.add(bi);
            }
        }
        return infos;
    }

    @Override
    public <T> void onBannerTracked(int position, T data) {
        if (data instanceof BannerImageInfo) {
            AnalyticsHelper.trackEvent("app_index_banner", "" + ((BannerImageInfo) data).getPictureURL());
        }
    }

    @Override
    public String getPageName() {
        return "院校详情";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_colleges_detail);
    }

    /**
     * Reads the school ID as a long extra and falls back to a string extra when that is 0, so
     * callers can pass either form. A zero ID closes the activity; otherwise the title is set and
     * the detail request is posted. onResume and onNewIntent call this again to reload the screen.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();

        if (intent != null) {
            schoolId = intent.getLongExtra("schoolID", 0);
            schoolName = intent.getStringExtra("schoolName");
        }

        if( schoolId == null || schoolId.longValue() == 0){
            String schStr = intent.getStringExtra("schoolID");
            if(schStr != null) {
                schoolId = Long.parseLong(schStr);
            }
        }

        if (schoolId == null || schoolId.longValue() == 0) {
            finish();
        } else {
            titleText = (TextView) findViewById(R.id.title);
            titleText.setTextColor(AppUtils.getColor(R.color.white));
            titleText.setText(schoolName);

            loadCollegeDetail();
        }
    }

    @Override
    public void initView(RespDataBase data, boolean isCache, int requestCode) {
        if (requestCode == detailRequestCode) {
            if (!ResponseUtils.isError(data)) {
                collegeInfo = (CollegeDetailInfo) data.getDatas();
                if (collegeInfo != null) {
                    bindCollegeDetail(collegeInfo);
                }
            }
        } else if (requestCode == infoRequestCode) {
            if (data != null && data.getDatas() != null) {
                List<InfoListItem> infoList = ((InfoPageQueryResp) data.getDatas()).getList();
                showInfoPage(((InfoPageQueryResp) data.getDatas()).getPage(), infoList);
            }
        } else if (requestCode == attendRequestCode) {
            if (collegeInfo != null && collegeInfo.getObj() != null) {
                DialogUtils.showToast("关注成功");
                // Setting the flag locally lets openConsultChat go straight to the chat next time,
                // without another follow request.
                collegeInfo.getObj().setAttendFLag(true);
                openChatWithUser(collegeInfo.getObj().getChatUser(), collegeInfo.getObj().getSchoolName());
            }
        }
    }

    @Override
    public void initViews() {
        XXListView listView = (XXListView) findViewById(R.id.listView);
        // The list helper asks this subclass for an adapter and for pages. Both paging paths skip
        // items whose load state is 0 or 1; otherwise they query the current tab's type.
        listHelper = new ListHelper(listView, null) {
            @Override
            public BaseListAdapter createAdapter() {
                InfoListAdapter adapter = new InfoListAdapter(CollegesDetailActivity.this, null, false);
                adapter.setInfoItemListener(new InfoListAdapter.InfoItemListener() {
                    @Override
                    public void onItemClick(InfoListItem item) {
                        if (item == null) {
                            return;
                        }

                        // Tapping an item opens its detail screen with the item itself as the
                        // "info" extra; a null item is ignored.
                        Intent intent = new Intent(AppUtils.getContext(), InfoDetailOldActivity.class);
                        intent.putExtra("info", item);
                        AppUtils.startActivity(intent);
                    }
                });
                return adapter;
            }

            @Override
            public void loadPage(int curPage) {
                // The helper calls this for later pages, and curPage goes straight into the info
                // query.
                IndicatorView.Item curItem = indicatorView.getCurItem();

                if (curItem.getLoadState() == 0 || (curItem.getLoadState() == 1)) {
                    // 加载网页情况下，不加载数据
                    return;
                }

                loadInfoPage(curItem.getTypeId(), curPage);
            }

            @Override
            public void refresh() {
                // A refresh restarts the current column at page 1. With no current tab, nothing
                // loads.
                IndicatorView.Item curItem = indicatorView.getCurItem();

                if(curItem == null) {
                    return;
                }

                if (curItem.getLoadState() == 0 || (curItem.getLoadState() == 1)) {
                    // 加载网页情况下，不加载数据
                    return;
                }

                loadInfoPage(curItem.getTypeId(), 1);
            }
        };

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        getLayoutInflater().inflate(R.layout.layout_college_detail_header, toolbar);

        YXBanner banner = (YXBanner) findViewById(R.id.banner);
        bannerHolder = new BannerController<>(banner);
        bannerHolder.setOnItemClickListener(this);

        indicatorView = (IndicatorView) findViewById(R.id.indicatorView);
        schoolLogo = (ImageView) findViewById(R.id.schoolLogo);
        introText = (TextView) findViewById(R.id.intro);
        bannerImage = (ImageView) findViewById(R.id.bannerImg);
        bannerText = (TextView) findViewById(R.id.bannerTxt);
        subscribeView = (TextView) findViewById(R.id.subscribe);
        moreButton = (TextView) findViewById(R.id.moreBtn);

        setIndicatorListener();
    }

    /**
     * Selecting index 0 after setItems makes the first tab current, whether that is the first type
     * column or the first web tab.
     */
    private void selectFirstIndicator() {
        indicatorView.selectItem(0);
    }

    /**
     * Builds one tab per school type, in list order, from the detail response; a null type list
     * gives no type tabs. In assistant mode the web tabs follow in the order "志愿服务", "报考指南",
     * "院校信息", each added only when its status field is exactly 1. Web tabs have no type ID and
     * have item type 2. For example, two types plus a guide status of 1 give three tabs.
     */
    private void refreshIndicatorItems() {
        if (collegeInfo != null) {
            ArrayList<IndicatorView.Item> items = new ArrayList<>();
            List<SchoolType> schoolTypes = collegeInfo.getTypeList();
            if (schoolTypes == null) {
                schoolTypes = new ArrayList<>();
            }
            for (SchoolType st : schoolTypes) {
                items.add(new IndicatorView.Item(st.getTypeName(), st.getTypeId()));
            }

            if(!isPhoneConsult) {
                if (collegeInfo.getObj().getProbabilityStatus() != null && collegeInfo.getObj().getProbabilityStatus() == 1) {
                    IndicatorView.Item itemImg = new IndicatorView.Item("志愿服务", null);
                    itemImg.setItemType(2);
                    items.add(itemImg);
                }
                if (collegeInfo != null && collegeInfo.getObj().getGuideStatus() != null && collegeInfo.getObj().getGuideStatus() == 1) {
                    IndicatorView.Item itemImg = new IndicatorView.Item("报考指南", null);
                    itemImg.setItemType(2);
                    items.add(itemImg);
                }
                if (collegeInfo.getObj().getSchoolStatus() != null && collegeInfo.getObj().getSchoolStatus() == 1) {
                    IndicatorView.Item itemImg = new IndicatorView.Item("院校信息", null);
                    itemImg.setItemType(2);
                    items.add(itemImg);
                }
            }

            indicatorView.setItems(items);
        }
    }

    /**
     * Posts the detail request for schoolId. The response is parsed as CollegeDetailInfo and
     * reaches bindCollegeDetail through initView. An ID below 1 closes the activity.
     */
    private void loadCollegeDetail() {
        if (schoolId == null || schoolId < 1L) {
            finish();
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("schoolID", schoolId);

        Type type = new TypeToken<RespDataBase<CollegeDetailInfo>>() {
        }.getType();
        doPost(false, ReqApi.SchoolApi.SCHOOLDETAIL, params, type, detailRequestCode);
    }

    /**
     * Handles the button on the guide pay prompt: it logs the tap, requires login, then opens a
     * purchase for whichever flag is set, checking needBuy first. The needBuy path passes an
     * intent for this screen that carries the same school ID and name. When neither flag is set,
     * nothing opens.
     */
    private void showWishGuideDetail() {
        AnalyticsHelper.trackEvent("wish_school_show_detail", "查看详情");

        BaoMingApp app = AppUtils.getApp();
        if(!app.checkLogin())
            return;

        if(collegeInfo.isNeedBuy()) {
            Intent intentNew = new Intent(AppUtils.getTopActivity(), CollegesDetailActivity.class);
            intentNew.putExtra("schoolID", schoolId);
            intentNew.putExtra("schoolName", schoolName);
            CallUtils.openPurchase(intentNew);
        }
        else if(collegeInfo.isNeedWishUser()) {
            CallUtils.openPurchase(false, true);
        }
    }

    /**
     * Handles the button on the probability pay prompt: after login, either purchase flag opens
     * the wish-filling screen, and otherwise nothing happens.
     */
    private void onProbabilityButtonClick() {
        BaoMingApp app = AppUtils.getApp();
        if(!app.checkLogin())
            return;

        if(collegeInfo.isNeedBuyProbability() || collegeInfo.isNeedProbabilityUser()) {
            AppUtils.startActivity(WishFillMainActivity.class);
        }
    }

    /**
     * Logs the tap, then opens the school's group list with the ID and name from the detail
     * response. It does nothing before that response arrives.
     */
    private void openGroupsList() {
        if (collegeInfo != null && collegeInfo.getObj() != null) {
            AnalyticsHelper.trackEvent("sch_page_group", collegeInfo.getObj().getSchoolName());

            Intent intent = new Intent(this, SchoolGroupsListActivity.class);
            intent.putExtra("schoolID", collegeInfo.getObj().getSchoolID());
            intent.putExtra("schoolName", collegeInfo.getObj().getSchoolName());
            startActivity(intent);
        }
    }

    private void openAskPage() {
        if (collegeInfo != null && collegeInfo.getObj() != null) {

            AnalyticsHelper.trackEvent("sch_page_ask", collegeInfo.getObj().getSchoolName());
            String askUrl = collegeInfo.getObj().getAskUrl();

            if (askUrl == null || askUrl.length() == 0 || askUrl.startsWith("yks://chat")) {
                openConsultChat();
            } else {
                YksLinkRouter.handleHttpLink(askUrl);
            }
        }
    }

    /**
     * A followed school with a chat user opens the chat directly. Otherwise, a missing chat user
     * or name shows a toast. When both are present, the user is asked to confirm following, and
     * the chat then opens from initView once the follow response arrives.
     */
    private void openConsultChat() {
        if (collegeInfo.getObj().isAttendFLag() && collegeInfo.getObj().getChatUser() != null) {
            openChatWithUser(collegeInfo.getObj().getChatUser(), collegeInfo.getObj().getSchoolName());
        } else {
            if (collegeInfo.getObj().getChatUser() == null || collegeInfo.getObj().getChatUserName() == null) {
                DialogUtils.showToast("该院校暂不支持在线咨询");
                return;
            }

            DialogUtils.showDialog("提示", "您还未关注该院校，关注后才可以聊天，确定关注吗？", "取消", "确定", null, new Runnable() {
                @Override
                public void run() {
                    subscribeUser(collegeInfo.getObj().getChatUser());
                }
            });
        }
    }

    /**
     * The system key value chooses between a web profile page, formatted with the school name and
     * ID, and the native profile screen. The native screen gets a SchoolInfo filled from the
     * detail response fields.
     */
    private void openSchoolProfile() {
        if (collegeInfo != null) {
            boolean schoolPageFlag = YksSysKeyValues.bkWebPage();
            if (collegeInfo.getObj() != null) {
                if (schoolPageFlag) {
                    ActivityLauncher.openUrl(String.format(ReqApi.WebApi.SCHOOL_PROFILE, collegeInfo.getObj().getSchoolName(), collegeInfo.getObj().getSchoolID()));
                } else {
                    SchoolInfo school = new SchoolInfo();
                    school.setXueXiaoID(collegeInfo.getObj().getSchoolID());
                    school.setXueXiaoMC(collegeInfo.getObj().getSchoolName());
                    school.setSchoolName(collegeInfo.getObj().getSchoolName());
                    school.setProv(collegeInfo.getObj().getProvinceID());
                    school.setProvChName(collegeInfo.getObj().getProvinceName());
                    school.setLogo(collegeInfo.getObj().getLogo());
                    school.setIntro(collegeInfo.getObj().getIntro());
                    school.setImgs(collegeInfo.getObj().getPicture());
                    Intent intent = new Intent(AppUtils.getContext(), SchoolProfAddActivity.class);
                    intent.putExtra("school", school);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Shows the full school profile as styled text in a dialog. Type entries with flag 1 build the
     * level string and entries with flag 2 build the category string, each name followed by
     * spaces. For entries A(1), B(2), C(1), the level is "A   C   " and the category is "B  ". The
     * level line is left out when empty, but the category line always appears.
     */
    private void showIntroDialog() {
        if (collegeInfo != null && collegeInfo.getObj() != null && collegeInfo.getObj().getIntro() != null) {
            AlertDialogBuilder.Builder builder = new AlertDialogBuilder.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_college_introduce, null);
            TextView textView = (TextView) view.findViewById(R.id.txt);

            if (collegeInfo.getObj().getIntro() != null) {
                String schoolLevelStr = "";
                String schoolTypeStr = "";
                List<SchoolType> schoolTypeList = collegeInfo.getObj().getWishSchoolTypeList();
                if (!UiUtils.isEmpty(schoolTypeList)) {
                    for (int i = 0; i < schoolTypeList.size(); i++) {
                        SchoolType st = schoolTypeList.get(i);
                        if (st != null) {
                            int typeFlag = st.getTypeFlag();
                            if (typeFlag == 1) {
                                if (st.getTypeName() != null)
                                    schoolLevelStr += st.getTypeName() + "   ";
                            } else if (typeFlag == 2) {
                                if (st.getTypeName() != null)
                                    schoolTypeStr += st.getTypeName() + "  ";
                            }
                        }
                    }
                }

                String schoolCode = collegeInfo.getObj().getSchoolCode();
                SpannableStringBuilder ssbr = new SpannableStringBuilder();
                ssbr.append(SpanUtils.styled("院校名称: ", 0xff000000, 14));
                ssbr.append(collegeInfo.getObj().getSchoolName() + "\n");
                // The code line is skipped when the code is empty or starts with "90".
                if (schoolCode != null && schoolCode.length() != 0 && !schoolCode.startsWith("90")) {
                    ssbr.append(SpanUtils.styled("院校代码: ", 0xff000000, 14));
                    ssbr.append(collegeInfo.getObj().getSchoolCode() + "\n");
                }

                if (schoolLevelStr != null && schoolLevelStr.length() !=0) {
                    ssbr.append(SpanUtils.styled("院校级别: ", 0xff000000, 14));
                    ssbr.append(schoolLevelStr + "\n");
                }

                ssbr.append(SpanUtils.styled("院校类别: ", 0xff000000, 14));
                ssbr.append(schoolTypeStr + "\n");

                ssbr.append(SpanUtils.styled("办学层次: ", 0xff000000, 14));
                ssbr.append(collegeInfo.getObj().getSchoolLevelStr() + "\n");

                ssbr.append(SpanUtils.styled("隶属关系: ", 0xff000000, 14));
                ssbr.append(collegeInfo.getObj().getAttach() + "\n");

                // Telephone values that start with "http" are links, handled by the banner item,
                // so only other values are shown as contact text.
                if (collegeInfo.getObj().getTelephone() != null && !collegeInfo.getObj().getTelephone().startsWith("http")) {
                    ssbr.append(SpanUtils.styled("联系方式: ", 0xff000000, 14));
                    ssbr.append(collegeInfo.getObj().getTelephone() + "\n");
                }

                ssbr.append(SpanUtils.styled("地        址: ", 0xff000000, 14));
                ssbr.append(collegeInfo.getObj().getAddress() + "\n");

                ssbr.append(SpanUtils.styled("基本信息: ", 0xff000000, 14));
                ssbr.append(collegeInfo.getObj().getIntro());

                textView.setText(ssbr);

                // The dialog is built as non-cancelable at 420 by 300, with the close button wired
                // through setOnClick.
                builder.setCancelable(false).setContentView(view)
                        .setWidth(420)
                        .setHeight(300)
                        .setStyle(R.style.Dialog)
                        .setOnClick(R.id.close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).create().show();
            }
        }
    }

    /**
     * Two seconds after a web header is shown, calls smoothScrollBy(4, 0) on the list. The Handler
     * is bound to the calling thread's looper, which here is the UI thread that handles tab
     * clicks.
     */
    private void scrollTabsHint() {
        Handler handler = new Handler() {
        };

        handler.postDelayed(new Runnable() { // 延迟显示，2s
            @Override
            public void run() {
                listHelper.getListView().smoothScrollBy(4, 0);
            }
        }, 2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerHolder != null) {
            bannerHolder.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        BaoMingApp app = (BaoMingApp) getApplication();
        // When the app marks this class for refresh, initData rereads the intent and posts a new
        // detail request.
        if (app.needRefresh(getClass())) {
            initData();
        }

        if (bannerHolder != null) {
            bannerHolder.resume();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            try {
                // A zero long value falls back to the string form of "schoolID"; a failed parse
                // leaves schoolId at 0.
                schoolId = intent.getLongExtra("schoolID", 0);      // 类型转换异常
                if (schoolId == 0) {
                    String schStr = intent.getStringExtra("schoolID");
                    if (schStr != null) {
                        schoolId = Long.parseLong(schStr);
                    }
                }
            } catch (Exception e) {
                try {
                    String schStr = intent.getStringExtra("schoolID");
                    if (schStr != null) {
                        schoolId = Long.parseLong(schStr);
                    }
                } catch (Exception ex) {
                    // 类型转换异常
                }
            }

            // A missing or bad ID closes the activity before the stored intent is replaced.
            if (schoolId == null || schoolId < 1L) {
                finish();
                return;
            }

            schoolName = intent.getStringExtra("schoolName");
            // initData reads getIntent(), so it has to see the new intent
            setIntent(intent);
        }

        // Reloads with the new ID. When the incoming intent is null, this still runs with the
        // previous intent.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerHolder != null) {
            bannerHolder.stop();
        }
    }

}
