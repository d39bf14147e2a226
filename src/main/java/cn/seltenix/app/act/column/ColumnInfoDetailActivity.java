/*
 * Shows one column article: the column header, the article body in a web view, and a paged review
 * list with a reply box. initData reads the infoID and posts the detail request, and its success
 * (code 4001) fills the header, builds a fresh ReviewAdapter and, unless comments are disabled,
 * calls onLoadMore for reviews (code 4002). Every response is routed through httpReqSuccess by
 * request code: 4003/4004 change the subscription flag, 4005 follows a posted review, and 4006
 * shows a message then reloads. replyToUserId and replyParentId are set by onReplyClicked, read by
 * the send button, and cleared after a post or when focus leaves an empty input. onLoadMore reads
 * infoItem, so it can only run after the detail has arrived.
 */
package cn.seltenix.app.act.column;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.my.MyColumnActivity;
import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.adapter.info.ReviewAdapter;
import cn.seltenix.app.adapter2.PostReplyAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.ReplyInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.YksHashMap;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.column.ColumnDetailObj;
import cn.seltenix.app.model.column.ColumnDetailResp;
import cn.seltenix.app.model.column.ColumnInfo;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.info.InfoReviewResp;
import cn.seltenix.app.model.info.ReviewInfo;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.EmojiHelper;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.PostHelper;
import cn.seltenix.app.utils.ShareUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.UiHelper;
import cn.seltenix.app.utils.callbacks.RequestHelper;
import cn.seltenix.app.utils.push.GetuiMsgDispatcher;
import cn.seltenix.app.widget.list.XXListView;
import cn.seltenix.app.widget.webview.ResourceInterceptor;
import cn.seltenix.app.widget.webview.TX5WebView;
import cn.seltenix.app.widget.webview.ImageClickListener;
import cn.seltenix.app.widget.webview.WebPageListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColumnInfoDetailActivity extends BaseActivity implements XXListView.XXListViewListener, PostReplyAdapter.ReplyActionListener, WebPageListener, ImageClickListener {
    EmojiHelper emojiHelper;
    Button sendButton;
    /**
     * User ID and review ID of the reply target. Both are null for a top-level review, and every
     * assignment sets or clears them together.
     */
    private Long replyToUserId;
    private Long replyParentId;
    private View shadowView;
    private View bottomInputLayout;
    EditText replyEditText;
    private View replyLayout;
    private TextView replyNumView;
    private ImageView logoView;
    private ImageView festivalLogoView;
    private TextView nameView;
    private TextView remarkView;
    private TextView titleView;
    private TextView timeView;
    private TX5WebView webView;
    private long infoId;
    private View headerView;
    private XXListView listView;
    private View loadingView;
    private ReviewAdapter adapter;
    /**
     * Paging state of the last loaded review page. Null means the next onLoadMore asks for page 1,
     * and it is reset on each detail load and on each refresh.
     */
    private PageInfo pageInfo = null;
    private ColumnInfo columnInfo;
    private ImageView shareButton;
    private List<String> imageUrls = null;
    private InfoListItem infoItem;
    /**
     * True when the article was opened by URL. refreshWebView then does nothing, because only
     * inline HTML is reloaded.
     */
    private boolean loadedAsUrl = true;

    final void loadContent(String content) {
        if (content != null) {
            content = content.trim();
            if ((content.startsWith("http://") || content.startsWith("https:")) && content.length() < 160) {
                loadedAsUrl = true;
                webView.loadUrl(content);
            } else {
                loadedAsUrl = false;
                // The image URLs are kept so onImageClick can open the tapped image within the
                // full set.
                imageUrls = ResourceInterceptor.extractImageUrls(content);
                StringBuilder result = ResourceInterceptor.buildHtml(content);
                if (result != null) {
                    // When buildHtml returns null, nothing is loaded and the view keeps its
                    // previous content.
                    webView.loadDataWithBaseURL(null, result.toString(), "text/html", "utf-8", null);
                }
            }
        } else {
            webView.setVisibility(View.GONE);
        }
    }

    private void refreshWebView() {
        if (!loadedAsUrl) {
            webView.reloadContent();
        }
    }

    /**
     * The Type from ColumnInfoDetailObjType tells the parser what to build, and the answer comes
     * back in httpReqSuccess under code 4001.
     */
    private void requestDetail() {
        Type type = new ColumnInfoDetailObjType(this).getType();
        Map<String, Object> params = new HashMap<>();
        params.put("infoID", infoId);
        doPost(false, ReqApi.ColumnApi.HISTORYDETAIL, params, type, 4001);
    }

    @Override
    public void onProgress(int progress) {
        // Only page progress past 5 reloads the inline article.
        if (progress > 5) {
            refreshWebView();
        }
    }

    @Override
    public void finish() {
        // 回收WebView
        if (webView != null) {
            try {
                webView.destroy();
            } catch (Exception e) {
            }
        }
        super.finish();
    }

    @Override
    public Map<String, Object> getPageParams() {
        return new YksHashMap().put("infoID", infoId);
    }

    @Override
    public boolean httpReqDataError(int requestCode, String path, String desc) {
        // Subscribe (4003) and unsubscribe (4004) failures show their own toast and return false
        // without calling the base handler. All other codes go to super.
        if (requestCode == 4003) {
            // 订阅
            DialogUtils.showToast("订阅失败");
            return false;
        } else if (requestCode == 4004) {
            // 取消订阅
            DialogUtils.showToast("取消订阅失败");
            return false;
        }
        return super.httpReqDataError(requestCode, path, desc);
    }

    @Override
    public boolean httpReqError(int requestCode, String msg) {
        // The same split as for data errors: the two subscription codes get a toast, and
        // everything else gets the base behaviour.
        if (requestCode == 4003) {
            // 订阅
            DialogUtils.showToast("订阅失败");
            return false;
        } else if (requestCode == 4004) {
            // 取消订阅
            DialogUtils.showToast("取消订阅失败");
            return false;
        }
        return super.httpReqError(requestCode, msg);
    }

    @Override
    public void httpReqSuccess(RespDataBase resp, boolean isCache, int requestCode) {
        if (requestCode == 4001) {
            if (resp == null || resp.getDatas() == null) {
                return;
            }
            // The response data is cast to ColumnDetailObj, whose obj carries both the column and
            // the article.
            ColumnDetailResp detail = ((ColumnDetailObj) resp.getDatas()).getObj();
            if (detail == null) {
                return;
            }
            columnInfo = detail.getColumn();
            infoItem = detail.getInfo();
            showColumnInfo(columnInfo, infoItem);

            // A new empty adapter replaces any earlier one and pageInfo is cleared, so the
            // following onLoadMore starts again from page 1.
            adapter = new ReviewAdapter(this, null);
            adapter.setReviewListener(this);
            listView.setAdapter(adapter);
            listView.setPullLoadEnable(false);
            pageInfo = null;
            // A comment flag of 2 hides the input bar and the review header and turns off pull
            // refresh, so no review request is sent. Any other value, including null, shows them
            // and loads the first page.
            if (infoItem.getCommentFlag() != null && infoItem.getCommentFlag() == 2) {
                // 禁止回复
                bottomInputLayout.setVisibility(View.GONE);
                replyLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                listView.setPullRefreshEnable(false);
            } else {
                bottomInputLayout.setVisibility(View.VISIBLE);
                replyLayout.setVisibility(View.VISIBLE);
                // A null review count is shown as "--" inside the reply title format.
                if (infoItem.getReviewNum() == null) {
                    replyNumView.setText(getResources().getString(R.string.reply_title_format, "--"));
                } else {
                    replyNumView.setText(getResources().getString(R.string.reply_title_format, "" + infoItem.getReviewNum()));
                }
                onLoadMore();
            }
        } else if (requestCode == 4002) {
            if (resp == null || resp.getDatas() == null) {
                return;
            }
            loadingView.setVisibility(View.GONE);

            // The same response object is cast to InfoReviewResp for both the page info and the
            // list.
            pageInfo = ((InfoReviewResp) resp.getDatas()).getPage();
            List<ReviewInfo> reviews = ((InfoReviewResp) resp.getDatas()).getList();
            // An empty first page becomes a one-item list holding a review of type 99, so the
            // adapter receives a row. An empty later page is passed on empty or null.
            if (reviews == null || reviews.size() == 0) {
                if (pageInfo != null && pageInfo.isFirstPage()) {
                    reviews = new ArrayList<>();
                    ReviewInfo placeholder = new ReviewInfo();
                    placeholder.setReviewType(99);
                    reviews.add(placeholder);
                }
            }
            // Later pages are appended. The first page, or a response without page info, replaces
            // the whole list.
            if (pageInfo != null && !pageInfo.isFirstPage()) {
                adapter.addData(reviews);
            } else {
                adapter.setData(reviews);
            }
            listView.setPageInfo(pageInfo);
        } else if (requestCode == 4004) {
            // 取消订阅
            columnInfo.setSubsColumn(false);
            DialogUtils.showToast("取消订阅成功");
            BaoMingApp baoMingApp = (BaoMingApp) getApplication();
            baoMingApp.registerClass(ColumnDetailActivity.class);
            baoMingApp.registerClass(MyColumnActivity.class);
        } else if (requestCode == 4003) {
            // 订阅
            columnInfo.setSubsColumn(true);
            DialogUtils.showToast("订阅成功");
            BaoMingApp baoMingApp = (BaoMingApp) getApplication();
            baoMingApp.registerClass(ColumnDetailActivity.class);
            baoMingApp.registerClass(MyColumnActivity.class);
        } else if (requestCode == 4006) {
            // Shows the server message, then reloads the reviews from page 1.
            DialogUtils.showToast(resp.getMessage());
            onRefresh();
        } else if (requestCode == 4005) {
            // After a review is posted, the input, hint and reply target are reset, so the next
            // send is a top-level review.
            replyEditText.setText("");
            replyEditText.setHint(R.string.reply_input_hint);
            replyToUserId = null;
            replyParentId = null;

            DialogUtils.showToast(resp.getMessage());
            // The list is reloaded only when nothing or just the first page was loaded. A list
            // that already shows later pages stays as it is.
            if (pageInfo == null || pageInfo.isFirstPage()) {
                // 之前没有评论，那么添加这个提示
                onRefresh();
            }
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        try {
            // infoID may arrive as a Long or as a String. When the cast to long fails, the extra
            // is parsed as a decimal string instead.
            infoId = (long) intent.getSerializableExtra("infoID");
        } catch (Exception e) {
            infoId = Long.parseLong((String) intent.getSerializableExtra("infoID"));
        }
        // A zero ID closes the page before any request is sent.
        if (infoId == 0L) {
            finish();
            return;
        }
        // 处理Intent
        GetuiMsgDispatcher.handleNotificationIntent(intent);
        requestDetail();
    }

    @Override
    public void initViews() {
        shareButton = findViewById(R.id.rightView);
        shareButton.setImageResource(R.mipmap.ic_share_style_4);
        loadingView = findViewById(R.id.loading);
        // 内容部分
        listView = findViewById(R.id.listView);
        listView.setXXListViewListener(this);
        listView.setHeaderDividersEnabled(false);
        // 回复
        bottomInputLayout = findViewById(R.id.btmInputLayout);
        replyEditText = findViewById(R.id.replyContent);
        // The input filter and EmojiHelper share the same 240-character limit.
        InputFilter[] filters = {new InputFilter.LengthFilter(240)};
        replyEditText.setFilters(filters);
        emojiHelper = new EmojiHelper(replyEditText, 240);
        sendButton = findViewById(R.id.sendBtn);
        shadowView = findViewById(R.id.shadow);
        // 添加头部
        if (headerView != null) {
            listView.removeView(headerView);
        }
        headerView = View.inflate(this, R.layout.layout_column_info_header, null);
        logoView = headerView.findViewById(R.id.logo);
        nameView = headerView.findViewById(R.id.name);
        remarkView = headerView.findViewById(R.id.remark);
        titleView = headerView.findViewById(R.id.title);
        timeView = headerView.findViewById(R.id.time);
        festivalLogoView = headerView.findViewById(R.id.userFestivalLogo);
        // webView
        webView = headerView.findViewById(R.id.webview);
        webView.setShowProgress(false);
        webView.setListener(this);
        webView.setIWebViewImgOnClickListener(this);
        webView.setVerticalScrollBarEnabled(true);
        // Remote web debugging is turned on only when the app is built as debuggable.
        webView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        replyLayout = headerView.findViewById(R.id.replyLayout);
        replyNumView = headerView.findViewById(R.id.replyNum);
        listView.addHeaderView(headerView);
        replyEditText.addTextChangedListener(new ColumnInfoDetailTextWatcher(this));
        replyEditText.setOnTouchListener(new ColumnInfoDetailTouchListener(this));
        // 点击其他地方，就去掉焦点
        UiHelper.addFocusClearListener(replyEditText);
    }

    @Override
    public void onImageClick(String imgUrl) {
        // Opens the tapped image together with the URLs collected from inline HTML. After a URL
        // load, imageUrls can still be null.
        ResourceInterceptor.openImage(imgUrl, imageUrls);
    }

    @Override
    public boolean onClick(View v) {
        // 先调用公用的，看看有没有产生
        if (super.onClick(v)) {
            return true;
        }
        int id = v.getId();
        // The emoji button calls emojiHelper.hide(). Every other id that reaches this point calls
        // show() before it is handled.
        if (id == R.id.emoji) {
            emojiHelper.hide();
            return true;
        }
        emojiHelper.show();
        if (id == R.id.right_layout || id == R.id.rightView) {
            // 分享
            if (columnInfo != null && columnInfo.getColumnID() != null && infoId != 0L) {
                String url = ReqApi.WebApi.columnPage + columnInfo.getColumnID() + "&infoID=" + infoId;
                String title = columnInfo.getColumnName() + "|" + infoItem.getInfoTitle();
                String detail = columnInfo.getIntroduce();
                String imgUrl = columnInfo.getVerticalImg();
                ShareUtils.shareWebPage(url, title, detail, imgUrl);
            }
            return true;
        } else if (id == R.id.shadow) {
            // onResume shows the shadow view over the input while the user is logged out. Tapping
            // it offers login through ColumnInfoDetailLoginRunnable.
            DialogUtils.showDialog("提示", "您尚未登录", "取消", "去登陆", null, new ColumnInfoDetailLoginRunnable(this));
            return true;
        } else if (id == R.id.logoLayout || id == R.id.logo) {   // 用户头像
            Intent intent = new Intent(this, UserIndexActivity.class);
            // 传递参数
            intent.putExtra("userID", columnInfo.getUserID());
            startActivity(intent);
            return true;
        } else if (id == R.id.subTitle || id == R.id.webview || id == R.id.headerTotalReplyLayout) {
            // 标题 、webView、回复数，都取消焦点
            String content = replyEditText.getText().toString().trim();
            // A non-empty draft keeps the current reply target. Only an empty input falls back to
            // the top-level hint and clears the target.
            if (content != null && content.length() != 0) {
                return true;
            }
            // 没有输入，取消焦点即可
            replyEditText.setHint(R.string.reply_input_hint);
            replyToUserId = null;
            replyParentId = null;
            return true;
        } else if (id == R.id.sendBtn) {
            // Sending stops silently when posting is not allowed or a request is already running.
            // It stops with a toast when the trimmed text is empty.
            if (!UiHelper.canPostDefault()) {
                return true;
            }
            if (isloading) {
                return true;
            }
            String content = replyEditText.getText().toString().trim();
            if (content == null || content.length() == 0) {
                DialogUtils.showToast("评论内容不能为空哦");
                return true;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("infoID", infoItem.getInfoID());
            params.put("content", content);
            // The reply fields are sent only when a reply target is set. Otherwise the review is
            // posted at top level.
            if (replyToUserId != null) {
                // 回复的用户
                params.put("beReplayUser", replyToUserId);
                // 回复的消息
                params.put("reviewParentID", replyParentId);
            }
            // No response type is passed. The result is handled under code 4005.
            doPost(false, ReqApi.GroupApi.ADD_INFO_REVIEW, params, null, 4005);
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_column_info_detail);
    }

    @Override
    public void onLoadMore() {
        Map<String, Object> params = new HashMap<>();
        if (pageInfo != null) {
            if (pageInfo.getLastID() != null) {
                params.put("lastID", pageInfo.getLastID());
            }
            if (pageInfo.hasNextPage()) {
                params.put("curPage", pageInfo.nextPageNo());
            }
        } else {
            params.put("curPage", "1");
        }
        params.put("infoID", infoItem.getInfoID());
        // Child reviews are requested along with each page.
        params.put("queryChildReview", true);
        Type type = new ColumnInfoDetailReviewType(this).getType();
        doPost(false, ReqApi.GroupApi.INFO_REVIEW_WATERFALL_QUERY, params, type, 4002);
    }

    @Override
    public void onRefresh() {
        pageInfo = null;
        onLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp baoMingApp = (BaoMingApp) getApplication();
        if (baoMingApp != null && baoMingApp.isLoggedIn()) {
            shadowView.setVisibility(View.GONE);
        } else {
            shadowView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 在onStop中取消焦点
     */
    @Override
    protected void onStop() {
        super.onStop();
        replyEditText.clearFocus();
    }

    @Override
    public void onReplyClicked(ReplyInfo reply) {
        if (reply == null) {
            return;
        }
        BaoMingApp baoMingApp = (BaoMingApp) getApplication();
        if (!baoMingApp.requireLoginWithDialog()) {
            return;
        }
        if (!UiHelper.canPostDefault()) {
            return;
        }
        emojiHelper.show();
        // 设置回复信息
        replyEditText.setHint("回复" + reply.getNickName() + ":");
        replyToUserId = reply.getReviewer();
        replyParentId = reply.getReviewID();
        // 设置焦点
        replyEditText.requestFocus();
        // 显示键盘
        DeviceUtils.focusAndShowKeyboard(replyEditText);
    }

    /**
     * Fills the header from the column and the article, then fetches the article body from its
     * content URL, with ColumnInfoDetailCallback receiving the fetched value. A null column or
     * column ID leaves the header empty, and a blank content URL stops after the text fields are
     * set.
     */
    private void showColumnInfo(ColumnInfo columnInfo, InfoListItem infoItem) {
        if (columnInfo == null || columnInfo.getColumnID() == null || columnInfo == null) {
            return;
        }
        String title = columnInfo.getColumnName();
        // The top title is replaced only by a non-blank column name.
        if (title != null && title.trim().length() > 0) {
            setTopTitle(title);
        }
        ImageLoader.loadAvatar(logoView, columnInfo.getLogo());
        ImageLoader.loadImageOrHide(festivalLogoView, columnInfo.getUserLogo());
        nameView.setText(columnInfo.getNickName());
        remarkView.setText(columnInfo.getIntroduce());

        titleView.setText(infoItem.getInfoTitle());
        String publishDateStr = infoItem.getPublishDateStr();
        // Only the date part of the publish time is shown.
        String datePart = DateUtils.datePart(publishDateStr);
        timeView.setText(datePart);

        String infoContentUrl = infoItem.getInfoContentUrl();
        if (StringUtils.isBlank(infoContentUrl) && StringUtils.isBlank(null)) {
            return;
        }

        if (StringUtils.isBlank(infoContentUrl)) {
            loadContent(null);
        } else {
            RequestHelper.fetchValue(infoContentUrl, new ColumnInfoDetailCallback(this));
        }
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        return ResourceInterceptor.handleUrl(url, infoItem.getInfoID(), null);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onLoadError() {

    }

    @Override
    public void onPageFinished(String title, String url) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReplyLongClicked(ReplyInfo reply) {
        PostHelper.showReplyMenuIfOwner(reply,
                new ColumnInfoDetailDeleteReplyRunnable(this, reply));
    }

    @Override
    public void playVoice(View view, String voiceUrl) {

    }

    @Override
    public String getPageName() {
        return "专栏资讯详情";
    }
}
