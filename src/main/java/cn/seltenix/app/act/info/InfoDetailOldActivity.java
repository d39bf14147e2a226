/*
 * Shows one article and its comments. initData works out the article id from the launching Intent,
 * fills the header from whatever it already knows, and requests the detail. initData relies on the
 * views that initViews has already found. Every server reply comes back through initView and is
 * routed by the integer code given to doPost. 4001 renders the detail and then starts comment
 * paging with 4002. Codes 4003 to 4007 cover collecting, posting, deleting and reporting.
 * infoItem, pageInfo and the reply target are shared by these handlers. finish destroys the web
 * view and reports how long the page stayed open, measured from the 4001 reply.
 */
package cn.seltenix.app.act.info;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.other.ComplaintsActivity;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.adapter.reply.ReplyAdapter;
import cn.seltenix.app.adapter.review.ReviewAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.care.MyCareInfoFragment;
import cn.seltenix.app.model.AdInfo;
import cn.seltenix.app.model.ReplyInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.info.InfoDetailResp;
import cn.seltenix.app.model.info.InfoEnterInfo;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.info.InfoReviewResp;
import cn.seltenix.app.model.info.ReviewInfo;
import cn.seltenix.app.utils.AdUtils;
import cn.seltenix.app.utils.AppState;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.BubbleUtils;
import cn.seltenix.app.utils.ConfirmDialogUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.EmojiHelper;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.InfoLikeHelper;
import cn.seltenix.app.utils.ShareUtils;
import cn.seltenix.app.utils.SpanUtils;
import cn.seltenix.app.utils.ThreadUtils;
import cn.seltenix.app.widget.ActionSheet;
import cn.seltenix.app.widget.list.XXListView;
import cn.seltenix.app.widget.webview.TX5WebView;
import cn.seltenix.app.widget.webview.InfoItemClickListener;
import cn.seltenix.app.widget.webview.WebContentUtils;
import cn.seltenix.app.widget.webview.WebImageClickListener;
import cn.seltenix.app.widget.webview.WebViewListener;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.guidebuy.InfoReadUtils;
import cn.seltenix.app.utils.push.GetuiMsgDispatcher;

/**
 * 资讯详情
 */
public class InfoDetailOldActivity extends BaseActivity implements ReplyAdapter.ReviewActionListener,
        XXListView.XXListViewListener, WebViewListener, WebImageClickListener {

    //content

    private InfoListItem infoItem;    // 当前资讯
    /**
     * Hidden when the 4001 reply arrives or the page finishes; showLoading makes it visible again
     * only in HTML mode.
     */
    private View loadingView; // 初始加载中的提示
    /**
     * Receives onWebProgress values and is hidden in onPageFinished.
     */
    private ProgressBar progressBar; //加载网页的进度条

    //header
    private View headerView = null;
    /**
     * Lives in headerView. It is set once from the Intent's item and again from the server's item.
     */
    private TextView titleView;
    private TextView dateView;
    private TextView authorView;

    //webview
    private TX5WebView webView = null;

    /**
     * Third list header. It holds the like bar, the recommendations, the middle ad and the comment
     * title.
     */
    private View replyNumHeader; // 评论数 header

    //点赞
    private View likeLayout;
    private TextView likeNumView;
    /**
     * Filled by ConfirmDialogUtils.showCounts together with likeNumView.
     */
    private TextView attentNumView;
    /**
     * Shows the pressed or normal image, depending on getPraise in the 4001 reply.
     */
    private ImageView likeImg; // 点赞图片

    // 推荐资讯
    private View recommendLayout;
    private LinearLayout recommendListLayout;
    /**
     * Replaced on each 4001 reply; each entry becomes one inflated row in recommendListLayout.
     */
    private List<InfoListItem> recommendList; // 推荐资讯列表

    // 中间广告
    private View adLayout;
    private TextView adCloseView;    // 关闭
    private ImageView adImg; // 广告图片

    //bottom

    // 底部广告
    private View bottomAdLayout;
    /**
     * Looked up in the activity layout rather than in replyNumHeader, using the same ids as the
     * middle ad.
     */
    private TextView bottomAdCloseView; // 关闭
    private ImageView bottomAdImg; // 广告图片


    /**
     * Hidden together with inputLayout when commentFlag is 2.
     */
    private View replyTitleLayout; // 回复标题
    private TextView replyNumView; // 评论数
    private ReviewAdapter adapter;
    /**
     * Null means the next onLoadMore asks for page "1". It is set from each 4002 reply and cleared
     * by onRefresh and by each 4001 reply.
     */
    private PageInfo pageInfo; // 回复分页

    /**
     * Enabled only while the trimmed editor text is non-empty, through the TextWatcher set in
     * initData.
     */
    private Button sendBtn; // 发送
    private View inputLayout;
    /**
     * Visible while the user is logged out, as decided in onResume. Tapping it offers the login
     * dialog.
     */
    private View shadowView;
    private EditText replyEdit; // 评论编辑框
    /**
     * Built with the same 240 limit as the editor's LengthFilter.
     */
    private EmojiHelper inputHelper; // 评论表情助手

    private boolean showKeyboard = false; // 是否显示输入键盘

    /**
     * Only set in HTML mode, from the markup body. It is handed to the image viewer on each image
     * tap.
     */
    private List<String> imageUrls = null; // 图片地址

    /**
     * Taken from the enter info URL of the 4001 reply. A click on the float button does nothing
     * while this is null.
     */
    private String floatLink; // 底部悬浮按钮 链接

    /**
     * Set when the 4001 reply carries an item. While it stays 0, finish reports a duration of 0.
     */
    private long startTime = 0; // 页面进入当前时间

    /**
     * Only set in HTML mode, when both the bottom button title and link are non-empty.
     */
    private String bottomLink; // 底部按钮链接

    private ImageView bottomFloatBtn; // 底部悬浮按钮

    private Button bottomEnterBtn; // 底部入口按钮

    private XXListView listView; // 列表

    /**
     * True when the body is markup and false when it is a URL; showLoading and reloadWebView
     * branch on it.
     */
    private boolean htmlMode = true; // 是纯html 还是是网址网页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.act_info_detail);
    }

    /**
     * Read from the Intent. It switches loadDetail to the preview endpoint, stops comment loading
     * and blocks the more menu.
     */
    private boolean isPreview = false; // 是否是预览

    @Override
    public void initData() {
        // The article is resolved in a fixed order: a Serializable "info" extra, then a long
        // "infoID", then a string "infoID". For example, a string extra "  42 " makes getLongExtra
        // fall back to -1, and the string path trims and parses it to 42. Missing, non-positive or
        // unparseable ids end in finish.
        if (getIntent() != null) {
            Intent intent = getIntent();
            String typeName = (String) intent.getSerializableExtra("typeName"); // 列表页过来时，传递资讯的分类名称
            //如果存在分类名称，则将topbar的标题改为该资讯的分类名称
            if (typeName != null) {
                setTopTitle(typeName);
            }

            //如果传递过来的参数是infoItem对象
            infoItem = (InfoListItem) getIntent().getSerializableExtra("info");
            if (infoItem == null) {
                //判断传递过来的参数是否infoID
                Long infoID = null;
                try {
                    // The default of -1 marks an absent or non-long extra, and it fails the > 0
                    // test below.
                    infoID = getIntent().getLongExtra("infoID", -1);
                } catch (Exception exception) {
                }
                // 1，创建infoItem并将infoID存入infoItem当中
                if (infoID != null && infoID > 0) {
                    infoItem = new InfoListItem();
                    infoItem.setInfoID(infoID);
                } else {
                    // infoID 以字符串形式传递
                    String infoIDstr = getIntent().getStringExtra("infoID");
                    if (infoIDstr != null && infoIDstr.length() > 0) {
                        try {
                            // If parsing fails, infoID keeps the -1 from getLongExtra, so no item
                            // is created.
                            infoID = Long.parseLong(infoIDstr.trim());
                        } catch (Exception exception) {
                        }
                        // 2，字符串转换为long型后创建infoItem
                        if (infoID != null && infoID > 0) {
                            infoItem = new InfoListItem();
                            infoItem.setInfoID(infoID);
                        }
                    }
                }
            }
            // 如果inforItem对象为空，即获取不到infoID,直接finish;
            if (infoItem == null) {
                // With infoItem null, the finish override skips the stay-time event and only calls
                // super.finish.
                finish();
            } else {
                // The notification dispatcher sees the Intent only once an article id is known.
                GetuiMsgDispatcher.handleNotificationIntent(intent);
                isPreview = intent.getBooleanExtra("isPreview", false);
                showKeyboard = intent.getBooleanExtra("showKeyboard", false);
                if (showKeyboard) {
                    // replyEdit already exists here because it is found in initViews.
                    AppUtils.showSoftInput(replyEdit); // 显示键盘
                }

                // The title may be null when only an id was passed. The 4001 reply rewrites the
                // header.
                titleView.setText(infoItem.getTitle());
                String author = infoItem.getAuthor();
                if (SpanUtils.isEmpty(author)) {
                    // An empty author gets a default label here, whereas the 4001 reply hides the
                    // author view instead.
                    authorView.setText("示例平台");
                } else {
                    authorView.setText(author);
                }
                String tmp = infoItem.getPublishDateStr();
                dateView.setText(DateUtils.reformatDate(tmp, "yyyy-MM-dd"));

                replyEdit.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The button is disabled first and re-enabled only for non-blank text. For
                        // example, "  " trims to "" and leaves it disabled.
                        String context = replyEdit.getText().toString().trim();
                        sendBtn.setEnabled(false);
                        if (context.length() > 0) {
                            sendBtn.setEnabled(true);
                        }

                    }
                });

                replyEdit.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning false lets the EditText still handle the touch for focus and
                        // cursor placement after the helper is shown.
                        if (inputHelper != null) {
                            inputHelper.show();
                        }
                        return false;
                    }
                });

                BubbleUtils.bindInput(replyEdit);
                // 加载详情数据
                loadDetail();
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press first walks the web view history and finishes only when there is none. The
        // method returns false for every key, including the back press it handles.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

            if (webView == null) {
                finish();
            } else if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    public void finish() {

        // The web view is detached from the list and destroyed before the activity finishes. Any
        // exception here is swallowed so that finishing still proceeds.
        if (webView != null) {
            try {
                listView.removeHeaderView(webView);
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
            }
        }

        if (infoItem == null) {
            super.finish();
        } else {
            //资讯详情页-页面停留时长
            long now = System.currentTimeMillis();
            long time = 0;
            // Stay time is measured from the 4001 reply. For example, startTime 10000 and now
            // 25000 report 15000 ms; a detail that never arrived reports 0.
            if (startTime > 0) {
                time = now - startTime;
            }

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("infoID", "" + infoItem.getInfoID());
            AnalyticsHelper.sendEventValue("info_detail_page_time", params, time);
            super.finish();
        }
    }

    @Override
    public boolean onClick(View v) {
        // The base class gets the first chance at the click. If it consumed it, nothing below
        // runs.
        boolean result = super.onClick(v);
        if (result) {
            return true;
        }
        int id = v.getId();
        //点击表情
        if (id == R.id.emoji) {
            // The emoji button hides the helper. Every other click shows the helper before its own
            // branch runs.
            inputHelper.hide();
            return true;
        } else {
            inputHelper.show();
            //点击更多
            if (id == R.id.rightView || id == R.id.right_layout) {
                //预览不显示更多按钮
                if (isPreview) {
                    return true;
                }
                if (infoItem == null) {
                    return true;
                }
                if (listView.getVisibility() == View.GONE) {
                    return true;
                }
                final Long id1 = infoItem.getInfoID();
                if (id1 == null) {
                    return true;
                }

                // 1.分享;
                DialogUtils.showPopuMenu(AppState.menuItems,
                        AppState.menuIcons,
                        new ActionSheet.PopupMenuListener() {

                            @Override
                            public void onItemClick(int index, String title) {
                                //分享
                                if (index == 0) {
                                    String shareTitle = infoItem.getTitle();
                                    if (shareTitle != null && shareTitle.length() != 0) {
                                        // The share content is the title, so the null check below
                                        // always falls back to the same text.
                                        String content = infoItem.getTitle();
                                        if (content == null) {
                                            content = shareTitle;
                                        }

                                        String shareImg = infoItem.getPictureURL();
                                        // Only the first of several ';'-separated images is
                                        // shared. For example, "a.png;b.png" becomes "a.png";
                                        // strings of three characters or fewer are passed as they
                                        // are.
                                        if (shareImg != null && shareImg.length() > 3) {
                                            String[] imgs = shareImg.split(";");
                                            shareImg = imgs[0];
                                        }
                                        //分享参数 1，url ,2 标题 ,3 内容（也就是标题） , 4 分享icon
                                        ShareUtils.share(ReqApi.WebApi.infoShareUrl + infoItem.getInfoID() + "&ifNewInfo=2", shareTitle,
                                                content, shareImg);
                                    }
                                } else {

                                    BaoMingApp mApp = (BaoMingApp) getApplication();
                                    if (mApp != null && !mApp.checkLogin()) {
                                        return;
                                    }

                                    if (index == 1) {
                                        //取消收藏
                                        if (infoItem.getColletion()) {

                                            /**
                                             * 取消收藏 取消收藏时传递两个参数 1，收藏ID collectionID
                                             * 2,类型，也就是收藏的资讯或者同学会的帖子
                                             */
                                            Map<String, Object> reqParams = new HashMap<String, Object>();
                                            reqParams.put("collectionID", id1);
                                            reqParams.put("collectionType", 1);
                                            doPost(false, ReqApi.InfoApi.collectionCancel, reqParams, null, 4005);

                                        } else {

											/*
                                             * ====收藏操作==== 收藏 传递两个参数1，资讯的InfoId就，2 收藏类型
											 * ,1表示资讯收藏
											 */
                                            Map<String, Object> reqParams = new HashMap<String, Object>();
                                            reqParams.put("collectionID", id1);
                                            reqParams.put("collectionType", 1);
                                            doPost(false, ReqApi.InfoApi.collectionAdd, reqParams, null, 4003);
                                        }
                                        // 举报
                                    } else if (index == 2) {
                                        // The complaint screen receives complainFlag 1 and the
                                        // article id as contentID.
                                        Intent i = new Intent(getBaseContext(),
                                                ComplaintsActivity.class);
                                        i.putExtra("complainFlag", 1);
                                        i.putExtra("contentID", id1);
                                        AppUtils.startActivity(i);
                                    }
                                }
                            }
                        });
                return true;
            } else if (id == R.id.subTitle || id == R.id.webview || id == R.id.headerTotalReplyLayout) {
                // Tapping the title, the web view or the reply header drops a pending reply target
                // only when the editor is empty, so a draft reply keeps its target.
                String content = replyEdit.getText().toString().trim();
                if (content == null || content.length() == 0) {
                    replyEdit.setHint(R.string.reply_input_hint);
                    replyToUserId = null;
                    replyToReviewId = null;
                }
                return true;
            } else if (id == R.id.shadow) {

                // This dialog only opens through shadowView, which onResume shows only to
                // logged-out users.
                DialogUtils.showDialog("提示", "您尚未登录", "取消", "去登陆", null,
                        new Runnable() {

                            @Override
                            public void run() {
                                AppUtils.openActivity(LoginActivity.class);
                            }
                        });
                return true;

            } else if (id == R.id.author) {
                // The author tap opens the article list with type 2 and the current item.
                Intent intent = new Intent(this, InfoListActivity.class);
                intent.putExtra("infoListItem", infoItem);
                intent.putExtra("type", 2);
                startActivity(intent);
                return true;
            } else if (id == R.id.likeLayout) {

                // Likes are ignored while isloading is set, without an item, or when the login
                // check fails.
                if (isloading) {
                    return true;
                }
                if (infoItem == null) {
                    return true;
                }
                BaoMingApp mApp = (BaoMingApp) getApplication();
                if (mApp != null && !mApp.checkLogin()) {
                    return true;
                }

                // Type 1 is passed for an article like; the helper receives the like views and the
                // item.
                InfoLikeHelper.like(likeLayout, likeImg, likeNumView, 1, infoItem);
                return true;
            } else if (id == R.id.sendBtn) {
                if (isloading) {
                    return true;
                }
                String content = replyEdit.getText().toString().trim();
                if (content == null || content.length() == 0) {
                    DialogUtils.showToast(getResources().getString(R.string.reply_input_empty_tip));
                    return true;
                }
                // beReplayUser and reviewParentID are added only when replyTo has set a target.
                // Otherwise the post is a top-level comment. The reply code is 4004.
                Map<String, Object> reqParams = new HashMap<String, Object>();
                reqParams.put("infoID", infoItem.getInfoID());
                reqParams.put("content", content);
                if (replyToUserId != null) {
                    reqParams.put("beReplayUser", replyToUserId);
                    reqParams.put("reviewParentID", replyToReviewId);
                }
                doPost(false, ReqApi.InfoApi.reviewAdd, reqParams, null, 4004);
                return true;
            } else if (id == R.id.btmEnterBtn) {
                // bottomLink is only set in HTML mode, so in URL mode this button does nothing.
                if (bottomLink == null) {
                    return true;
                }
                AnalyticsHelper.trackEvent("app_info_link", bottomLink);
                YksLinkRouter.handleHttpLink(bottomLink);
                return true;
            } else if (id == R.id.btmFloatBtn) {
                if (floatLink == null) {
                    return true;
                }
                AnalyticsHelper.trackEvent("app_info_link", floatLink);
                YksLinkRouter.handleHttpLink(floatLink);
                return true;
            } else if (id == R.id.adCloseLayout || id == R.id.adCloseView) {
                // Both close ids hide only the bottom ad layout.
                if (this.bottomAdLayout != null) {
                    this.bottomAdLayout.setVisibility(View.GONE);
                }
                return true;
            } else if (id == R.id.heartLayout || id == R.id.heartImg) {
                // setInterest gets 1 for the heart and 2 for the heartbreak, along with the
                // container and the article id.
                InfoLikeHelper.setInterest(this.findViewById(R.id.heartContainer), 1, infoItem.getInfoID());
                return true;
            } else if (id == R.id.heartbreakLayout || id == R.id.heartbreakImg) {
                InfoLikeHelper.setInterest(this.findViewById(R.id.heartContainer), 2, infoItem.getInfoID());
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Focus is cleared when the activity stops.
        replyEdit.clearFocus();
    }

    @Override
    public void onPageFinished(String url, String extra) {
        // The page finishing hides both loading indicators and reveals the web view.
        progressBar.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        loadingView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onWebProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }

        // Every progress value above 5 calls reloadWebView, which acts only in URL mode. Whether
        // repeated calls reload again depends on reloadOnce.
        if (progress > 5) {
            reloadWebView();
        }
    }

    @Override
    public void showLoading() {
        // URL pages never show loadingView, so for them only the progress bar reports loading.
        if (htmlMode) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void reloadWebView() {
        if (htmlMode == false) { // 如果是网址，需要重载一次刷新页面
            webView.reloadOnce();
        }
    }

    @Override
    public boolean shouldOverrideUrl(String url) {

        // When a link in the page resolves to another article, that article replaces infoItem and
        // the detail reloads inside this same activity. The helper's result is returned unchanged.
        return WebContentUtils.handleUrl(url, new InfoItemClickListener() {

            @Override
            public void onInfoClick(InfoListItem item) {
                infoItem = item;
                loadDetail();
            }
        });
    }

    @Override
    public void initView(RespDataBase resp, boolean isSuccess, int code) {

        // Each branch handles the reply to one request code: 4001 detail, 4002 comments, 4003 and
        // 4005 collection, 4004 posting, 4006 deletion and 4007 reporting.
        if (code == 4003) {

            // 4003 marks the item as collected and refreshes the collected-articles fragment if
            // the app object exists.
            infoItem.setColletion(true); // 将infoItem中isColletion设置，是否true
            DialogUtils.showToast(resp.getMessage());
            BaoMingApp mApp = AppUtils.getApp();
            if (mApp != null) {
                mApp.refreshFragment(MyCareInfoFragment.class);
            }
        } else if (code == 4005) {
            infoItem.setColletion(false);// 将infoItem中isColletion设置为false
            DialogUtils.showToast(resp.getMessage());
            BaoMingApp mApp = AppUtils.getApp();
            if (mApp != null) {
                mApp.refreshFragment(MyCareInfoFragment.class);
            }
        } else if (code == 4001) {
            // The loading view is hidden and the list shown even when the reply carries no data.
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            if (resp != null && resp.getDatas() != null) {
                // The server's object replaces the item built from the Intent. Later handlers and
                // finish use this one.
                infoItem = ((InfoDetailResp) resp.getDatas()).getObj();
                if (infoItem != null) {
                    // The timer is reset here, so an article opened from an in-page link starts
                    // its own stay time.
                    startTime = System.currentTimeMillis();

                    titleView.setText(infoItem.getTitle());
                    String author = infoItem.getAuthor();
                    // An empty author hides the view here, unlike initData, which shows a default
                    // label.
                    if (author == null || author.length() == 0) {
                        // author 发布者
                        authorView.setVisibility(View.GONE);
                        authorView.setText("");
                    } else {
                        authorView.setVisibility(View.VISIBLE);
                        authorView.setText(author);
                    }

                    String tmp = infoItem.getPublishDateStr();
                    dateView.setText(DateUtils.reformatDate(tmp, "yyyy-MM-dd"));

                    ConfirmDialogUtils.showCounts(attentNumView, true, null, null, likeNumView, infoItem);
                    if (infoItem.getPraise() != null && infoItem.getPraise()) { // 赞
                        likeImg.setImageResource(R.mipmap.ic_info_like_press);
                    } else {
                        likeImg.setImageResource(R.mipmap.ic_info_like_normal);
                    }


                    // If the statistics object is null, the heart and heartbreak counts keep their
                    // layout text.
                    if (infoItem.getInfoStatisticalDO() != null) {
                        ((TextView) findViewById(R.id.heartNum)).setText("" + infoItem.getInfoStatisticalDO().getLikeNum());
                        ((TextView) findViewById(R.id.heartbreakNum)).setText("" + infoItem.getInfoStatisticalDO().getNotLikeNum());
                    }

                    // Interest flag 1 lights the heart and 2 lights the heartbreak. Any other
                    // value leaves both images as laid out.
                    if (infoItem.getInterestFlag() != null) {
                        if (infoItem.getInterestFlag() == 1) {//喜欢
                            ImageView heartImg = (ImageView) findViewById(R.id.heartImg);
                            heartImg.setImageResource(R.mipmap.ic_heart_on);
                            heartImg.setTag("1");
                        } else if (infoItem.getInterestFlag() == 2) {//不喜欢
                            ImageView heartbreakImg = (ImageView) findViewById(R.id.heartbreakImg);
                            heartbreakImg.setImageResource(R.mipmap.ic_heartbreak_on);
                            heartbreakImg.setTag('1');
                        }
                    }


                    // The review count is passed as a string into the reply_title_format resource.
                    replyNumView.setText(getResources().getString(R.string.reply_title_format,
                            "" + infoItem.getReviewNum()));

                    //先隐藏，如果加载完毕在显示
                    bottomEnterBtn.setVisibility(View.GONE);


                    String contentUrl = infoItem.getContentUrl();
                    String htmlContent = infoItem.getHtmlContent();
                    // A non-empty contentUrl is fetched first and its text goes through
                    // loadContent; a failed fetch finishes the activity. Otherwise the inline
                    // htmlContent is used.
                    if (!SpanUtils.isEmpty(contentUrl)) {
                        ThreadUtils.fetchContent(contentUrl, new ThreadUtils.ContentCallback() {

                            @Override
                            public void onFailure() {
                                finish();
                            }

                            @Override
                            public void onSuccess(String content) {
                                loadContent(content, resp);
                            }
                        });
                    } else {
                        loadContent(htmlContent, resp);
                    }

                    // 中间广告
                    AdInfo centerAD = ((InfoDetailResp) resp.getDatas()).getCenterAD();
                    // 底部广告
                    AdInfo btmAD = ((InfoDetailResp) resp.getDatas()).getBtmAD();

                    // Each ad is bound only when present; an absent ad leaves its layout as it
                    // was.
                    if (centerAD != null) {
                        AdUtils.bindAdBanner(adLayout, adImg, adCloseView, centerAD);
                    }
                    if (btmAD != null) {

                        AdUtils.bindAdCard(bottomAdLayout, bottomAdImg, bottomAdCloseView, btmAD);
                    }


                    // 加载推荐资讯
                    recommendList = ((InfoDetailResp) resp.getDatas()).getList();
                    // Rows are rebuilt from scratch. An item with a non-blank picture URL gets the
                    // image layout, and the rest get the text-only layout.
                    if (recommendList != null && recommendList.size() != 0) {
                        recommendLayout.setVisibility(View.VISIBLE);
                        recommendListLayout.removeAllViews();
                        for (final InfoListItem item : recommendList) {
                            View view = null;
                            String imgUrl = item.getPictureURL();
                            if (imgUrl != null && imgUrl.trim().length() > 0) {
                                view = View.inflate(this, R.layout.list_info_textimg_item, null);
                            } else {
                                view = View.inflate(this, R.layout.list_info_text_item, null);
                            }
                            ImageView logo = (ImageView) view.findViewById(R.id.logo);
                            TextView titleView = (TextView) view.findViewById(R.id.title);
                            TextView timeView = (TextView) view.findViewById(R.id.time);
                            TextView authorView = (TextView) view.findViewById(R.id.author);
                            TextView line = (TextView) view.findViewById(R.id.line);
                            if (logo != null) {
                                ImageLoader.loadImage(logo, imgUrl);
                                logo.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                            if (titleView != null) {
                                String title = item.getTitle();
                                if (title == null || title.length() == 0) {
                                    titleView.setVisibility(View.GONE);
                                } else {
                                    titleView.setVisibility(View.VISIBLE);
                                    titleView.setText(title);
                                }
                            }
                            // 时间
                            if (timeView != null) {
                                String date = item.getPublishDateStr();
                                // Strings longer than 10 characters are cut to their first 10, the
                                // date part of a longer timestamp string.
                                if (date != null && date.length() > 10) {
                                    date = date.substring(0, 10);
                                }
                                timeView.setText(date);
                            }
                            if (authorView != null) {
                                String itemAuthor = item.getAuthor();
                                if (itemAuthor == null || SpanUtils.isEmpty(itemAuthor)) {
                                    authorView.setText("示例平台");
                                } else {
                                    authorView.setText(itemAuthor);
                                }
                            }
                            if (line != null) {
                                // The divider is set to 1 pixel high.
                                line.setHeight(1);
                            }

                            // 设置推荐点击跳转详情
                            view.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Recommended items open through InfoReadUtils rather than
                                    // reloading this activity.
                                    InfoReadUtils.open(item);
                                }
                            });

                            recommendListLayout.addView(view);
                        }
                    } else {
                        recommendLayout.setVisibility(View.GONE);
                    }

                    // A fresh adapter drops the previous article's comments. With pageInfo
                    // cleared, the onLoadMore below asks for page "1".
                    adapter = new ReviewAdapter(this, null);
                    adapter.setReviewActionListener(this);
                    listView.setAdapter(adapter);
                    listView.setPullLoadEnable(false);
                    pageInfo = null;
                    // commentFlag 2 hides the input and the comment title and skips the comment
                    // request entirely.
                    if (infoItem.getCommentFlag() != null
                            && infoItem.getCommentFlag().intValue() == 2) { // 评论关闭
                        inputLayout.setVisibility(View.GONE);
                        replyTitleLayout.setVisibility(View.GONE);
                    } else {
                        inputLayout.setVisibility(View.VISIBLE);
                        replyTitleLayout.setVisibility(View.VISIBLE);
                        onLoadMore(); // 加载评论
                    }

                    // The enter info's icon URL is loaded into the float button. The button is
                    // shown only when it exists, the icon is non-empty and a link exists.
                    final InfoEnterInfo enterInfo = ((InfoDetailResp) resp.getDatas()).getEnterInfo();

                    String buntomTitle = null;
                    String btnLink = null;
                    if (enterInfo != null) {
                        buntomTitle = enterInfo.getIcon();
                        btnLink = enterInfo.getUrl();
                        floatLink = btnLink;
                        if (bottomFloatBtn != null
                                && buntomTitle != null && buntomTitle.length() > 0
                                && floatLink != null) {
                            bottomFloatBtn.setVisibility(View.VISIBLE);
                            ImageLoader.loadImage(bottomFloatBtn, buntomTitle);
                        }
                    }

                }
            }
        } else if (code == 4002) {
            // A missing reply or missing data leaves the list untouched.
            if (resp != null && resp.getDatas() != null) {
                pageInfo = (((InfoReviewResp) resp.getDatas()).getPage());

                List<ReviewInfo> list = ((InfoReviewResp) resp.getDatas()).getList();
                if (list == null || list.size() == 0) {
                    // An empty first page is replaced by a single entry with reviewType 99. Empty
                    // later pages append nothing.
                    if (pageInfo != null && pageInfo.isFirstPage()) {
                        list = new ArrayList<ReviewInfo>();
                        ReviewInfo c = new ReviewInfo();
                        c.setReviewType(99);
                        list.add(c);
                    }
                }

                // Later pages are appended. The first page, or a reply without page info, replaces
                // the whole list.
                if (pageInfo != null && !pageInfo.isFirstPage()) {
                    adapter.appendList(list);
                } else {
                    adapter.setList(list);
                }
                // The list view receives the page info on each comment reply.
                listView.setPageInfo(pageInfo);
            }
        } else if (code == 4004) {
            // 评论成功
            replyEdit.setText("");
            replyEdit.setHint(R.string.reply_input_hint); // 清空后，恢复默认的提示文字
            replyToUserId = null;
            replyToReviewId = null;
            DialogUtils.showToast(resp.getMessage());

            // 更新评论数量
            replyNumView.setText(getResources().getString(R.string.reply_title_format,
                    "" + infoItem.getReviewNumPlus()));

            // 评论提交成功后刷新列表
            if (pageInfo == null || pageInfo.isFirstPage()) { // 第一页或者没有分页则刷新
                onRefresh();
            }
        } else if (code == 4006) {
            // 删除成功提示，刷新列表
            DialogUtils.showToast(resp.getMessage());
            // A deleted comment triggers a full reload from page 1.
            onRefresh();
        } else if (code == 4007) {
            // 提交举报成功
            DialogUtils.showDialog("提示", resp.getMessage());
        }
    }

    @Override
    public boolean httpReqDataError(int code, String errorCode, String msg) {
        // Error code "hlq-info-001" shows its message in a dialog whose action finishes the
        // activity, and the method returns false. Every other error code returns true.
        if ("hlq-info-001".equals(errorCode)) {
            DialogUtils.showDialog(msg, new Runnable() {

                @Override
                public void run() {
                    InfoDetailOldActivity.this.finish();
                }
            });
            return false;
        }
        return true;
    }

    private void loadContent(String content, RespDataBase<InfoDetailResp> resp) {
        if (content != null) {
            content = content.trim();

            if ((content.startsWith("http://") || content.startsWith("https:")) && content.length() < 160) {
                htmlMode = false;

                webView.loadUrl(content);
            } else {
                htmlMode = true;

                // Image URLs are collected from the markup so that onImageUrlClick can show the
                // whole set.
                imageUrls = WebContentUtils.getImageUrls(content);

                // The bottom entry button is set up only in this HTML branch.
                String buntomTitle = resp.getDatas().getBtmBtnTitle();
                if (buntomTitle != null && buntomTitle.length() > 0) {
                    String btnLink = resp.getDatas().getBtmBtnLink();
                    if (btnLink != null && btnLink.length() > 0) {
                        bottomLink = btnLink;
                        bottomEnterBtn.setVisibility(View.VISIBLE);
                    }
                }

                StringBuilder html = WebContentUtils.buildHtml(content);
                if (html != null) {
                    String htmlStr = html.toString().trim();
                    // Markup is loaded with a null base URL as UTF-8 text/html.
                    webView.loadDataWithBaseURL(null, htmlStr, "text/html", "utf-8", null);
                }
            }
        } else {
            // A null body removes the web view header, so only the header and the comment sections
            // remain.
            listView.removeHeaderView(this.webView);
        }
    }

    @Override
    public void initViews() {
        // The headers are added in a fixed order: title header, web view, reply-count header. This
        // order sets their order in the list.
        loadingView = findViewById(R.id.loading);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        ImageView moreView = (ImageView) findViewById(R.id.rightView);
        moreView.setImageResource(R.mipmap.ic_more_style_1); // 更多
        bottomEnterBtn = (Button) findViewById(R.id.btmEnterBtn); // 底部入口按钮
        listView = (XXListView) findViewById(R.id.listView);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXXListViewListener(this);
        listView.setHeaderDividersEnabled(false);
        bottomFloatBtn = (ImageView) findViewById(R.id.btmFloatBtn);

        // Each header is removed before it is rebuilt, so running initViews again does not stack
        // duplicate headers.
        if (headerView != null) {
            listView.removeHeaderView(headerView);
            headerView = null;
        }
        headerView = View.inflate(this, R.layout.layout_info_header, null);
        listView.addHeaderView(headerView);
        titleView = (TextView) headerView.findViewById(R.id.title);
        dateView = (TextView) headerView.findViewById(R.id.date);
        authorView = (TextView) headerView.findViewById(R.id.author);

        if (this.webView != null) {
            listView.removeHeaderView(webView);
            webView = null;
        }
        // The web view is a list header, so the article body scrolls together with the comments.
        webView = (TX5WebView) View.inflate(this, R.layout.layout_header_webview, null);
        listView.addHeaderView(webView);

        // This activity receives the page callbacks and the image taps.
        webView.setShowProgress(false);
        webView.setListener(this);
        webView.setIWebViewImgOnClickListener(this);
        webView.setVerticalScrollBarEnabled(true);

        if (replyNumHeader != null) {
            listView.removeHeaderView(replyNumHeader);
            replyNumHeader = null;
        }
        // 评论数填充的header
        replyNumHeader = View.inflate(this, R.layout.layout_info_reply_num_header, null);
        listView.addHeaderView(replyNumHeader);

        // 评论数
        attentNumView = (TextView) replyNumHeader.findViewById(R.id.attentNum);
        // 收藏,点赞

        likeLayout = (View) replyNumHeader.findViewById(R.id.likeLayout);
        likeImg = (ImageView) likeLayout.findViewById(R.id.likeImg);
        likeNumView = (TextView) likeLayout.findViewById(R.id.likeNum);

        // Collect and share icons in this header are hidden because both are reached through the
        // more menu.
        View collectView = (ImageView) replyNumHeader.findViewById(R.id.collect);
        View interView = (ImageView) replyNumHeader.findViewById(R.id.interest);
        View shareView = (ImageView) replyNumHeader.findViewById(R.id.share);
        collectView.setVisibility(View.GONE);
        interView.setVisibility(View.GONE);
        shareView.setVisibility(View.GONE);

        // 推荐资讯
        recommendLayout = (View) replyNumHeader.findViewById(R.id.recommendInfoLayout);
        recommendListLayout = (LinearLayout) replyNumHeader.findViewById(R.id.recommendInfoListLayout);


        // 广告布局
        adLayout = (View) replyNumHeader.findViewById(R.id.adLayout);
        // The ad views are looked up only when adLayout exists.
        if (adLayout != null) {
            adCloseView = (TextView) adLayout.findViewById(R.id.adCloseView);
            adImg = (ImageView) replyNumHeader.findViewById(R.id.adImg);
        }

        // 底部广告
        bottomAdLayout = this.findViewById(R.id.bottomAdLayout);
        if (bottomAdLayout != null) {
            bottomAdCloseView = (TextView) this.findViewById(R.id.adCloseView);
            bottomAdImg = (ImageView) this.findViewById(R.id.adImg);
        }


        //回复列表
        replyTitleLayout = (View) replyNumHeader.findViewById(R.id.replayTitleLayout);
        replyNumView = (TextView) replyNumHeader.findViewById(R.id.reviewNum);

        // The input bar and editor belong to the activity layout, not to the list headers.
        inputLayout = this.findViewById(R.id.btmInputLayout);
        replyEdit = (EditText) this.findViewById(R.id.replyContent);

        // The 240-character limit here must match the value given to EmojiHelper below.
        InputFilter[] filters = {new InputFilter.LengthFilter(240)};
        replyEdit.setFilters(filters);

        inputHelper = new EmojiHelper(replyEdit, 240);

        sendBtn = (Button) this.findViewById(R.id.sendBtn);

        shadowView = this.findViewById(R.id.shadow);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp mApp = (BaoMingApp) getApplication();
        // This is checked on every resume, so the shadow disappears after returning from a
        // successful login.
        if (mApp != null && mApp.isLogin()) {
            shadowView.setVisibility(View.GONE);
        } else {
            shadowView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getPageName() {
        return "资讯详情";
    }

    /**
     * Image taps are handled in onImageUrlClick; this callback does nothing.
     */
    @Override
    public void onImageClick(View v, String url) {
    }

    @Override
    public void onImageUrlClick(String url) {
        // The tapped URL is passed together with every image found in the current HTML body.
        WebContentUtils.showImages(url, imageUrls);
    }

    /**
     * Set by replyTo. It is cleared after a successful post, or by tapping the header while the
     * editor is empty. Null means a top-level comment.
     */
    private Long replyToUserId; //要回复的用户ID;

    private Long replyToReviewId; // 要回复的评论ID

    /**
     * The delete request, code 4006, is sent only after the user confirms the dialog.
     */
    @Override
    public void deleteReply(final ReplyInfo replyInfo) {
        // 提示是否删除 // 点击删除回复

        Runnable okRunnable = new Runnable() {

            @Override
            public void run() {
                Map<String, Object> reqParams = new HashMap<String, Object>();
                reqParams.put("reviewID", replyInfo.getReviewID());
                doPost(ReqApi.InfoApi.reviewDelete, reqParams, null, 4006);
            }
        };

        DialogUtils.showDialog("提示", "确定要删除该评论？", okRunnable);

    }

    @Override
    public void replyTo(ReplyInfo replyInfo) {
        // 回复某个人
        if (replyInfo != null && ((BaoMingApp) getApplication()).checkLoginForReply()) {
            if (BubbleUtils.isInputAllowed()) {
                inputHelper.show();
                replyEdit.setHint("回复" + replyInfo.getNickName() + ":");
                replyToUserId = replyInfo.getReviewer();
                replyToReviewId = replyInfo.getReviewID();
                replyEdit.requestFocus();
                AppUtils.showSoftInput(replyEdit); // 显示键盘
            }
        }
    }


    @Override
    public void submitReport(String url, String text) {
        // The report text is turned into request parameters and posted to the given URL with code
        // 4007.
        doPost(url, SpanUtils.toParams(text), null, 4007);
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo makes the next request ask for page "1" again.
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        // 加载评论列表
        if (!isPreview) {
            Map<String, Object> reqParams = new HashMap<String, Object>();
            // With page info, lastID and the next page number are sent when available. If there is
            // no next page, only lastID and infoID go out. Without page info, curPage is the
            // string "1".
            if (pageInfo != null) {
                if (pageInfo.getLastID() != null) {
                    reqParams.put("lastID", pageInfo.getLastID());
                }
                if (pageInfo.hasNextPage()) {
                    reqParams.put("curPage", pageInfo.nextPageNo());
                }
            } else {
                reqParams.put("curPage", "1");
            }
            reqParams.put("infoID", infoItem.getInfoID());
            Type type = new TypeToken<RespDataBase<InfoReviewResp>>() {
            }
                    .getType();
            doPost(false, ReqApi.InfoApi.reviewList, reqParams, type, 4002);
        }
    }

    /**
     * The reply type matches the 4001 cast in initView. The preview endpoint is used when
     * isPreview is set.
     */
    private void loadDetail() {
        Type type = new TypeToken<RespDataBase<InfoDetailResp>>() {
        }
                .getType();
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("infoID", infoItem.getInfoID());
        if (isPreview) {
            doPost(false, ReqApi.InfoApi.infoPreview, reqParams, type, 4001);
        } else {
            doPost(false, ReqApi.InfoApi.INFODETAIL, reqParams, type, 4001);
        }
    }
}
