/*
 * Shows one article: the activity resolves the article ID from the launching intent and requests
 * its detail (sequence 4001). On success it fills the header views, runs the purchase check that
 * leads to showContent, binds ads, recommended articles and up to two floating link buttons, then
 * pages comments into the list (4002). Every network reply arrives in httpReqSuccess and is told
 * apart by the integer sequence given to doPost, so each request method and its branch there must
 * use the same number. initData writes to header views and the reply panel that initViews creates,
 * so initViews has to run first. The page reports its content height through the JavaScript bridge
 * named App, and replyCommentId/replyUserId are shared state set when a comment is tapped and
 * cleared after posting or on touches inside the web view.
 */
package cn.seltenix.app.act.info;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.info.CommentAdapter;
import cn.seltenix.app.callback2.CommentActionCallback;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.profile.CareListFragment;
import cn.seltenix.app.model.AdInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.YksHashMap;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.info.InfoCommentItem;
import cn.seltenix.app.model.info.InfoDetailResp;
import cn.seltenix.app.model.info.InfoEnterInfo;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.info.UserExtendV4Info;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AdUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.PostHelper;
import cn.seltenix.app.utils.ShareUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.UiHelper;
import cn.seltenix.app.utils.ViewTextUtils;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.guidebuy.InfoPurchaseUtils;
import cn.seltenix.app.utils.guidebuy.ReplyInputPanel;
import cn.seltenix.app.utils.push.GetuiMsgDispatcher;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.widget.list.XXListView;
import cn.seltenix.app.widget.webview.ImageClickListener;
import cn.seltenix.app.widget.webview.ResourceInterceptor;
import cn.seltenix.app.widget.webview.TX5WebView;
import cn.seltenix.app.widget.webview.WebPageListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the web page, list paging, image click and comment action callbacks itself, so each
 * widget reports straight back to this activity.
 */
public class InfoDetailActivity extends BaseActivity implements
		WebPageListener, XXListView.XXListViewListener, ImageClickListener, CommentActionCallback {
	/** 临时变量，存放资讯 */
	InfoListItem info;
	/** 回复 */
	ReplyInputPanel replyHelper;
	/**
	 * Last detail response; kept so onResume can rerun the purchase check with the same data after
	 * a payment flag is consumed.
	 */
	private RespDataBase<InfoDetailResp> detailResp;

	private View loadingView;
	private View headerView = null;
	private XXListView listView;
    private PageInfo pageInfo;
    private CommentAdapter adapter;
    /**
     * Reply target; sendComment sends these only when both are positive, otherwise the post goes
     * out as a top-level comment.
     */
    private Long replyCommentId;
    private Long replyUserId;

    private TextView browseNumView;
    private TextView titleView;
    private TextView dateView;
    private TextView authorView;
    private View replyNumHeader;
    
	/** 进度条 */
	private ProgressBar progressBar;
	
	private Button bottomEnterBtn;
	/**
	 * Link for the bottom button; set only by showContent for HTML content when the response has
	 * both a button title and a link.
	 */
	private String bottomLink;
	
	private TextView topicNamesView;
	
	/**
	 * Floating button links come from the first and second icon-list entries; null makes a tap on
	 * that button do nothing.
	 */
	private String floatLink1;
	private ImageView floatBtn1;
	private String floatLink2;
	private ImageView floatBtn2;
	
    private TextView attentNumView;
    private View likeLayout;
    private TextView likeNumView;
    private TextView interestView;
    
    // 推荐资讯
    private View recommendLayout;
    private LinearLayout recommendListLayout;
    /**
     * Recommended articles from the detail response; rebuilt into rows on each successful detail
     * load.
     */
    private List<InfoListItem> recommendList;
    
    // 广告：中部
    private View centerAdLayout;
    private TextView centerAdCloseView;
    private ImageView centerAdImg;
    
    // 广告：底部
    private View bottomAdLayout;
    private TextView bottomAdCloseView;
    private ImageView bottomAdImg;

    // 购买引导布局
    private View unpurchasedLayout;

    // 回复标题
    private View replyTitleLayout;
    private TextView reviewNumView;
    
	/**
	 * Taken from the intent; when true the reply keyboard is opened as soon as initData runs.
	 */
	private boolean showKeyboard = false;
	
	/**
	 * Image URLs extracted from the HTML body; handed to the image viewer on taps, and a non-empty
	 * list adds a trailing line break to the page.
	 */
	private List<String> keywords = null;

	/** 内容是否为html文本（否则为链接） */
	private boolean isHtmlContent = true;
	/** 预览模式 */
	private boolean isPreview = false;

	/**
	 * Only sets the window format and layout; view lookup and data loading happen in initViews and
	 * initData.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setFormat(PixelFormat.TRANSLUCENT);//支持透明
		setContentView(R.layout.act_info_detail);
	}

	/**
	 * Header web view that renders the article body; recreated in initViews and destroyed in
	 * finish.
	 */
	TX5WebView webView = null;

	// 点赞/取消点赞
	private void praiseInfo() {
		Map<String, Object> map = new HashMap<String, Object>();
		if (info == null) {
			return;
		}
		AnalyticsHelper.trackInfoAction("info_detail_onclick", "点赞/取消点赞", info.getInfoID());
		map.put("infoID", info.getInfoID());
		map.put("infoTitle", info.getInfoTitle());
		// Sequence 4009 has no branch in httpReqSuccess, so the like count shown is the one the
		// click handler already changed locally.
		doPost(false, ReqApi.InfoApi.ADDORCANCELPRAISE, map, null, 4009);
	}
	
	/**
	 * At most one pending resize task is kept, so repeated page-finished events restart the 500 ms
	 * delay instead of stacking tasks.
	 */
	Runnable hideRunnable;

	private void postDelayedRunnable() {
		if (hideRunnable != null) {
			getHandler().removeCallbacks(hideRunnable);
		}
		hideRunnable = new InfoDetailResizeTask(this);
		getHandler().postDelayed(hideRunnable, 500);
	}

	/**
	 * 分享
	 */
    final void shareInfo() {
    	// Tracks the tap first, then stops without sharing when the title is null or empty.
    	AnalyticsHelper.trackInfoAction("info_detail_onclick", "分享", info.getInfoID());
        String infoTitle = info.getInfoTitle();
        if (infoTitle == null || infoTitle.length() == 0) {
        	return;
        }
		String shareContentPre = info.getInfoTitle();
		if (shareContentPre == null) shareContentPre = infoTitle;
		String imgUrl = info.getPictureURL();
		// The picture field may hold several URLs separated by semicolons and only the first is
		// shared, e.g. "a.jpg;b.jpg" gives "a.jpg"; values of three characters or fewer pass
		// through unchanged.
		if (imgUrl != null && imgUrl.length() > 3) {
			String[] imgs = imgUrl.split(";");
			imgUrl = imgs[0];
		}
		// The shared link is the info page base with the article ID and ifNewInfo=1 appended;
		// share results go to the callback object.
		ShareUtils.shareWebPageCustomized(infoTitle, shareContentPre, ReqApi.WebApi.informationLink + info.getInfoID() + "&ifNewInfo=1", imgUrl, new InfoDetailShareCallback(this));
    }

	private void setupTitle(String typeName) {
		// A missing or blank type name falls back to the default title, and the scroll listener
		// receives the same final name.
		if (typeName == null || typeName.trim().length() == 0) {
			typeName = "资讯详情";
		}
		setTopTitle(typeName);
		listView.setOnScrollListener(new InfoDetailScrollListener(this, typeName));
	}

	/**
	 * 发送评论或回复
	 * 
	 * @param replyText
	 */
	private void sendComment(String replyText) {
	    if (info == null) {
	        return;
	    }
	    
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("infoID", info.getInfoID());
        map.put("infoTitle", info.getInfoTitle());
		map.put("content", replyText);
		// Both reply IDs must be positive to be sent; if only one is set the post becomes a plain
		// comment.
		if (replyCommentId != null && replyCommentId > 0
				&& replyUserId != null && replyUserId > 0) {
			map.put("commentID", replyCommentId);
			map.put("pCommentUserID", replyUserId);
		}
		// The reply comes back as sequence 4004, which clears the reply state and may refresh the
		// comment list.
		doPost(false, ReqApi.InfoApi.ADDCOMMENT, map, null, 4004);
	}

	/**
	 * Finishes at once when there is no intent or no usable article ID, so every later method can
	 * assume info is non-null.
	 */
	@Override
	public void initData() {
		Intent intent = getIntent();
		if (intent == null) {
			finish();
			return;
		}
		setupTitle((String) intent.getSerializableExtra("typeName"));
		// A serialized item in the intent wins; otherwise the ID is read as a long extra and then,
		// failing that, as a string extra.
		info = (InfoListItem) intent.getSerializableExtra("info");
		if (info == null) {
			Long infoId = null;
			try {
				// getLongExtra returns the -1 default when the extra is absent or not stored as a
				// long, which falls through to the string form.
				infoId = intent.getLongExtra("infoID", -1L);
			} catch (Exception e) {
			}
			if (infoId != null && infoId > 0L) {
				info = new InfoListItem();
				info.setInfoID(infoId);
			} else {
				// 兼容字符串类型的资讯ID
				String infoIdStr = intent.getStringExtra("infoID");
				if (infoIdStr != null && infoIdStr.length() > 0) {
					try {
						// The string is trimmed before parsing, e.g. " 42 " becomes 42; a
						// non-numeric value throws, is swallowed, and leaves info null so the
						// activity finishes.
						Long parsedId = Long.parseLong(infoIdStr.trim());
						if (parsedId != null && parsedId > 0L) {
							info = new InfoListItem();
							info.setInfoID(parsedId);
						}
					} catch (Exception e) {
					}
				}
			}
		}
		if (info == null) {
			finish();
			return;
		}
		GetuiMsgDispatcher.handleNotificationIntent(intent);
		isPreview = intent.getBooleanExtra("isPreview", false);
		showKeyboard = intent.getBooleanExtra("showKeyboard", false);
		// Depends on replyHelper having been built in initViews.
		if (showKeyboard) {
			replyHelper.showKeyboard();
		}
		browseNumView.setText(info.getBrowseNumStr());
		titleView.setText(info.getInfoTitle());
		String author = info.getAuthor();
		// Author and date come from the intent item so the header shows something before the
		// detail reply, which overwrites them.
		if (StringUtils.isBlank(author)) {
			authorView.setText("星光学堂");
		} else {
			authorView.setText(author);
		}
		String dateStr = info.getPublishDateStr();
		dateView.setText(DateUtils.reformatDate(dateStr, "yyyy-MM-dd"));
		// Goes through sequence 4001; preview mode picks a different endpoint inside loadDetail.
		loadDetail();
	}

	/**
	 * Builds the list with three headers in order: title block, web view, then the stats,
	 * recommend, ad and reply-title block.
	 */
	@Override
	public void initViews() {
		loadingView = findViewById(R.id.loading);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		UiHelper.setMoreIcon((ImageView) findViewById(R.id.rightView));
		bottomEnterBtn = (Button) findViewById(R.id.btmEnterBtn);
		unpurchasedLayout = findViewById(R.id.unpurchasedInfoLayout);
		listView = (XXListView) findViewById(R.id.listView);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXXListViewListener(this);
		
		// Header dividers are switched off only where the API level allows it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			listView.setHeaderDividersEnabled(false);
		}
		// 底部浮动按钮
        floatBtn1 = (ImageView) findViewById(R.id.btmFloatBtn1);
        floatBtn2 = (ImageView) findViewById(R.id.btmFloatBtn2);
        
		// An earlier header is removed first so calling this again does not stack duplicate
		// headers; the web view and reply header are handled the same way.
		if (headerView != null) {
			listView.removeHeaderView(headerView);
			headerView = null;
		}

		headerView = View.inflate(this, R.layout.layout_info_header, null);
		listView.addHeaderView(headerView);
		browseNumView = (TextView) headerView.findViewById(R.id.browseNum);
		
		titleView = (TextView) headerView.findViewById(R.id.title);
		dateView = (TextView) headerView.findViewById(R.id.date);
		authorView = (TextView) headerView.findViewById(R.id.author);

		if (webView != null) {
			listView.removeHeaderView(webView);
			webView = null;
		}
		
		// The activity is exposed to page scripts as App; only methods marked
		// @JavascriptInterface, here webviewResize, can be called from the page.
		webView = (TX5WebView) View.inflate(this, R.layout.layout_header_webview, null);
		// 添加webview
		webView.addJavascriptInterface(this, "App");
		listView.addHeaderView(webView);
		webView.setShowProgress(false);
		webView.setListener(this);
		webView.setIWebViewImgOnClickListener(this);
		webView.setVerticalScrollBarEnabled(true);

		// 评论总数
		if (replyNumHeader != null) {
			// Detached before re-inflating so the stats header is never added twice.
			listView.removeHeaderView(replyNumHeader);
			replyNumHeader = null;
		}
        replyNumHeader = View.inflate(this, R.layout.layout_info_reply_num_header, null);
        listView.addHeaderView(replyNumHeader);
        
        attentNumView = (TextView) replyNumHeader.findViewById(R.id.attentNum);
        likeLayout = replyNumHeader.findViewById(R.id.likeLayout);
        likeNumView = (TextView) likeLayout.findViewById(R.id.likeNum);
        interestView = (TextView) replyNumHeader.findViewById(R.id.interest);
        topicNamesView = (TextView) replyNumHeader.findViewById(R.id.topicNames);

        recommendLayout = replyNumHeader.findViewById(R.id.recommendInfoLayout);
        recommendListLayout = (LinearLayout) replyNumHeader.findViewById(R.id.recommendInfoListLayout);
        
        centerAdLayout = replyNumHeader.findViewById(R.id.adLayout);
        // The center ad block may be missing from the layout, which leaves its close and image
        // fields null.
        if (centerAdLayout != null) {
        	centerAdCloseView = (TextView) centerAdLayout.findViewById(R.id.adCloseView);
        	centerAdImg = (ImageView) replyNumHeader.findViewById(R.id.adImg);
        }

        bottomAdLayout = findViewById(R.id.bottomAdLayout);
        if (bottomAdLayout != null) {
        	bottomAdCloseView = (TextView) findViewById(R.id.adCloseView);
        	bottomAdImg = (ImageView) findViewById(R.id.adImg);
        }
        replyTitleLayout = replyNumHeader.findViewById(R.id.replayTitleLayout);
        reviewNumView = (TextView) replyNumHeader.findViewById(R.id.reviewNum);

        View replyLayout = findViewById(R.id.infoReplyLayout);
        // The reply panel wraps the bottom input layout and owns its keyboard, collect state and
        // reply text.
        replyHelper = new ReplyInputPanel(replyLayout);
	}

	/**
	 * Visitors cannot reply, so the panel is hidden for them; each app flag is consumed so it is
	 * handled only once.
	 */
	@Override
	public void onResume() {
		super.onResume();
		BaoMingApp app = (BaoMingApp) getApplication();
		if (app != null && app.isVisitorMode()) {
			replyHelper.setRootVisibility(View.GONE);
		} else {
			replyHelper.setRootVisibility(View.VISIBLE);
		}
		if (app == null) {
			return;
		}
		if (app.consumeFlag(InfoDetailActivity.class, "checkNeedPay")) {
			checkNeedPay(info, detailResp);
		}
		// After a successful payment the article is marked as not needing payment before the check
		// reruns, so the full body can be bound.
		if (app.consumeFlag(InfoDetailActivity.class, "payInfoSuccess")) {
			// 购买成功，刷新购买状态
			info.setNeedPay(false);
			checkNeedPay(info, detailResp);
		}
	}

	/**
	 * The pending resize task is removed so it cannot run while the activity is stopped.
	 */
	@Override
	protected void onStop() {
		if (hideRunnable != null) {
			getHandler().removeCallbacks(hideRunnable);
			hideRunnable = null;
		}
		super.onStop();
		// Runs after super.onStop, so the reply input loses focus while the screen is hidden.
		replyHelper.clearReplyFocus();
	}

	/**
	 * Called from page script on the WebView bridge thread, so the relayout is posted to the UI
	 * thread. A report is skipped only when a height is stored and equals the new one truncated to
	 * int, e.g. stored 800 and 800.6 arrives: skipped; a stored 0 always lets it through.
	 */
	@JavascriptInterface 
	public void webviewResize(float height) {
		// 只有当高度不一样的时候再回调处理
		if (webHeight > 0 && webHeight == (int) height)
			return;
		webHeight = (int) height;
		runOnUiThread(new InfoDetailLayoutTask(this));
	}
	
	/**
	 * Last reported content height in whole pixels; 0 means unknown and is reset for new content
	 * or a new URL so the next report applies.
	 */
	int webHeight = 0;

	/**
	 * Without page info the request asks for page "1"; otherwise it sends lastID when present and
	 * the next page number only when a next page exists.
	 */
	private void loadComments() {
		Map<String, Object> map = new HashMap<String, Object>();
        if (pageInfo != null) {
			if (pageInfo.getLastID() != null) {
				map.put("lastID", pageInfo.getLastID());
			}
			if (pageInfo.hasNextPage()) {
                map.put("curPage", pageInfo.nextPageNo());
			}
        } else {
        	//没有数据则从第一页开始
        	map.put("curPage", "1");
        }
        map.put("infoID", info.getInfoID());
		// The type token tells the network layer how to parse the paged comment list; the reply
		// arrives as sequence 4002.
		Type type = new InfoDetailCommentPageToken(this).getType();
		doPost(false, ReqApi.InfoApi.QUERYCOMMENTLIST, map, type, 4002);
	}

	
	/**
	 * 分享统计
	 * @param infoID
	 */
	private void requestStatistics(Long infoID) {
	    // Uses the doPost overload without a response type or sequence, so no branch in
	    // httpReqSuccess reacts to it.
	    Map<String, Object> map = new HashMap<String, Object>();
        map.put("infoID", infoID);
        doPost(ReqApi.InfoApi.ADDSHARE, map);
	}

	/**
	 * Preview and normal detail share sequence 4001, so httpReqSuccess treats both replies the
	 * same way.
	 */
	private void loadDetail() {
		Type type = new InfoDetailRespToken(this).getType();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("infoID", info.getInfoID());
		if (isPreview) {
			doPost(false, ReqApi.InfoApi.PREVIEWINFODETAIL, map, type, 4001);
		} else {
		    doPost(false, ReqApi.InfoApi.INFODETAIL, map, type, 4001);
		}
	}
	
	/**
	 * The button is shown only when an icon URL exists. Width and height are converted with dip2px
	 * and applied only when both are positive; otherwise the layout's own size stays.
	 */
	private void setupFloatIcon(InfoEnterInfo icon, ImageView btmBtn) {
	    String iconUrl = icon.getIcon();
	    if (btmBtn == null || iconUrl == null || iconUrl.length() <= 0) return;
	    
        btmBtn.setVisibility(View.VISIBLE);
        
        Integer width = icon.getWidth();
        Integer height = icon.getHeight();
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) btmBtn.getLayoutParams();
        if (width > 0 && height > 0) {
            Integer w = DensityUtils.dip2px(this, width);
            Integer h = DensityUtils.dip2px(this, height);
            rlParams.width = w;
            rlParams.height = h;
        }
        
        ImageLoader.loadImageW400(btmBtn, iconUrl);
    }

	/**
	 * Time the detail arrived, in epoch milliseconds.
	 */
	private long loadTime = 0;

	/**
	 * Only link content is reloaded; HTML loaded from a string is left alone.
	 */
	private void reloadWebView() {
		if (!isHtmlContent) {
			// 不是html内容，重新加载
			webView.reloadContent();
		}
	}

	@Override
	public void onProgress(int progress) {
		if (progressBar != null) {
			progressBar.setProgress(progress);
		}
		// Every progress value above 5 calls reloadWebView, which acts only for link content.
		if (progress > 5) {
			reloadWebView();
		}
	}

	/**
	 * Hides the loading overlay and still reveals the web view, so a failed page shows whatever
	 * the web view rendered.
	 */
	@Override
	public void onLoadError() {
		loadingView.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
	}

	/**
	 * The overlay appears only for HTML content; link content gets no overlay.
	 */
	@Override
	public void showLoading() {
		if (isHtmlContent) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onImageClick(String url) {

		ResourceInterceptor.openImage(url, keywords);

	}	

	/**
	 * Clears the stored height so the next page's size report always applies, then lets the
	 * interceptor decide whether the URL is handled in the app.
	 */
	@Override
	public boolean shouldOverrideUrl(String url) {
		webHeight = 0;
		return ResourceInterceptor.handleUrl(url, info.getInfoID(), new InfoDetailWebViewCallback(this));
	}

	@Override
	public void onPageFinished(String title, String url) {
		progressBar.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		// The resize task runs 500 ms after the page finishes, giving the page time to settle
		// before the list relayout.
		postDelayedRunnable();
	}
	
	// 关注点赞
	private void toggleInterest(Long infoId, String infoTitle) {
	    AnalyticsHelper.trackInfoAction("info_detail_onclick", "喜欢/不喜欢", infoId);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("infoID", infoId);
        map.put("infoTitle", infoTitle);
        // Sequence 4008 has no branch in httpReqSuccess; the interest view was already flipped
        // locally by the click handler.
        doPost(false, ReqApi.InfoApi.ADDORCANCELINTEREST, map, null, 4008);
	}

	/**
	 * 设置赞数
	 */
	private void setLikeCount(int count) {
	    if (count < 0) {
	    	count = 0;
	    }
	    likeNumView.setText(count + "人");
	}
	
	/**
	 * 收藏/取消收藏
	 */
	private void toggleCollect(Long infoId, String infoTitle) {
	    AnalyticsHelper.trackInfoAction("info_detail_onclick", "收藏/取消收藏", infoId);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("infoID", infoId);
		map.put("infoTitle", infoTitle);
		// The reply is sequence 4003, which shows the server message and marks the saved list for
		// refresh.
		doPost(false, ReqApi.InfoApi.ADDORCANCELCOLLECTION, map, null, 4003);

	}

	/**
	 * Dispatch on sequence: 4001 detail, 4002 comment page, 4003 collect toggle, 4004 posted
	 * comment, 4005 clears the collected flag, 4006 refreshes comments; other sequences fall
	 * through.
	 */
	@Override
	public void httpReqSuccess(RespDataBase respObj, boolean isCache,
			int sequence) {
		// 添加和取消收藏
		if (sequence == 4003) {
			// 收藏列表刷新一下
			BaoMingApp app = ActivityLauncher.getApp();
			if (app != null) {
				app.registerClass(CareListFragment.class);
			}

			DialogUtils.showToast(respObj.getMessage());
			return;
		} else if (sequence == 4005) {
		    info.setColletion(false);
			// 收藏列表刷新一下
            BaoMingApp app = ActivityLauncher.getApp();
            if (app != null) {
                app.registerClass(CareListFragment.class);
            }
			return;
		} else if (sequence == 4001) {
			// 表示查询详情成功
			loadingView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

			// Stored before the null checks so onResume's pay recheck uses the newest response.
			detailResp = respObj;
			if (detailResp != null && detailResp.getDatas() != null) {
				InfoListItem respInfo = detailResp.getDatas().getObj();
				// An empty item keeps the values from initData and skips everything below,
				// including comment loading and the floating buttons.
				if (respInfo == null) {
					return;
				}
				// The server item replaces the intent item, so later requests and flags use its
				// fields.
				info = respInfo;
				loadTime = System.currentTimeMillis();
				browseNumView.setText(info.getBrowseNumStr());
				titleView.setText(info.getInfoTitle());
                String author = info.getAuthor();
                // Unlike initData, a missing author hides the author view here instead of showing
                // the default name.
                if (author != null && author.length() != 0) {
                	authorView.setVisibility(View.VISIBLE);
                	authorView.setText(author);
                } else {
                	authorView.setVisibility(View.GONE);
                    authorView.setText("");
                }
				// Uses the day-precision publish field, reformatted to yyyy-MM-dd.
				String dateStr = info.getPublishDateDayStr();
				String reformatDate = DateUtils.reformatDate(dateStr, "yyyy-MM-dd");
				dateView.setText(reformatDate);
				
				// 显示关注数（收藏）、赞数（点赞）
				PostHelper.bindInfoStats(attentNumView, true, null, null, likeNumView, info);
				
				// 专题栏目标签
				setTopicNames(info.getTopicNameList());
				
				// A flag of 1 means already collected or liked; the interest view gets the
				// opposite test and receives true when its flag is not 1.
				replyHelper.setCollected(info.getCollectionFlag() == 1);
				UiHelper.ToggleHelper.setToggleState(likeLayout, R.drawable.btn_info_like_and_interest_bg_pressed, R.drawable.btn_info_like_and_interest_bg_normal, info.getPraiseFlag() == 1);
				UiHelper.ToggleHelper.setTextToggle(interestView, R.drawable.btn_info_like_and_interest_bg_pressed, R.drawable.btn_info_like_and_interest_bg_normal, info.getInterestFlag().intValue() != 1);
				if (info.getInfoStatisticalDO() != null) {
                    setLikeCount(info.getInfoStatisticalDO().getPraiseNum().intValue());
				}
				
				// 显示在标题上“评论 (5)”
                if (info.getReviewNum() == null) {
                    // Shows "--" inside the reply title format when the server sends no review
                    // count.
                    reviewNumView.setText(getResources().getString(R.string.reply_title_format, "--"));
                } else {
                    reviewNumView.setText(getResources().getString(R.string.reply_title_format, info.getReviewNum() + ""));
                }

				// 购买状态及内容
				bottomEnterBtn.setVisibility(View.GONE);
                // The bottom button was hidden just before this; the purchase helper's callback
                // gets both the content URL and the free preview text and can call showContent,
                // which shows the button again only for HTML with a title and link.
                checkNeedPay(info, detailResp);

                // 显示广告
                AdInfo centerAD = detailResp.getDatas().getCenterAD();
                AdInfo btmAD = detailResp.getDatas().getBtmAD();
                // Each ad is bound only when the response contains it; an absent ad leaves its
                // views as they were.
                if (centerAD != null) {
                	AdUtils.bindAdCard(centerAdLayout, centerAdImg, centerAdCloseView, centerAD);
                }
                if (btmAD != null) {
                	AdUtils.bindAdBanner(bottomAdLayout, bottomAdImg, bottomAdCloseView, btmAD);
                }

                // 显示推荐资讯
				recommendList = detailResp.getDatas().getList();
				// Old rows are removed before rebuilding; items with a non-blank picture use the
				// text-and-image row, others the text-only row.
				if (recommendList == null || recommendList.size() == 0) {
					recommendLayout.setVisibility(View.GONE);
				} else {
					recommendLayout.setVisibility(View.VISIBLE);
					recommendListLayout.removeAllViews();
					// Inside this loop info is the recommended item, which hides the field of the
					// same name.
					for (InfoListItem info : recommendList) {
						String imgUrl = info.getPictureURL();
						View subview;
						if (imgUrl != null && imgUrl.trim().length() > 0) {
							subview = View.inflate(this, R.layout.list_info_textimg_item, null);
	                    } else {
	                    	subview = View.inflate(this, R.layout.list_info_text_item, null);
	                    }

	                    ImageView headerImg = (ImageView) subview.findViewById(R.id.logo);
	                    TextView titleView = (TextView) subview.findViewById(R.id.title);
	                    TextView summView = (TextView) subview.findViewById(R.id.subTitle);
	                    // The time field is reused for the read count, so its compound drawables
	                    // are cleared.
	                    TextView dateView = (TextView) subview.findViewById(R.id.time);
	                    // 去掉小图标
	                    dateView.setCompoundDrawables(null, null, null, null);
	                    // 作者
	                    TextView authorView = (TextView) subview.findViewById(R.id.author);
	                    
	                    if (titleView != null) {
	                    	String titleText = info.getInfoTitle();
	                    	if (titleText != null && titleText.length() != 0) {
	                    		titleView.setVisibility(View.VISIBLE);
	                    		titleView.setText(titleText);
	                            
	                            // 是否是已读资讯
	                            if (info.getReaded()) {
	                                // Already-read articles get a different title colour from
	                                // unread ones.
	                                titleView.setTextColor(DeviceUtils.getColor(R.color.color_text_60));
	                            } else {
	                                titleView.setTextColor(DeviceUtils.getColor(R.color.gray2));
	                            }
	                    	} else {
	                    		titleView.setVisibility(View.GONE);
	                    	}
	                    }
	                    if (summView != null) {
                            final String summTxt = info.getInfoSubTitle();
                            if (summTxt == null || summTxt.length() == 0) {
                                summView.setVisibility(View.GONE);
                            } else {
                            	summView.setVisibility(View.VISIBLE);
                                summView.setText(summTxt);
                            }
	                    }
	                    if (authorView != null) {
	                        final String authorName = info.getAuthor();
	                        if (authorName == null || StringUtils.isBlank(authorName)) {
	                            authorView.setText("星光学堂");
	                        } else {
	                            authorView.setText(authorName);
	                        }
	                    }
	                    if (dateView != null) {
                            if (info.getBrowseNumStr() != null) {
                                dateView.setText(info.getBrowseNumStr() + " 阅读");
                            }
	                    }
	                    if (headerImg != null) {
	                        final String imgURL = info.getPictureURL();
	                        // Picture values shorter than three characters after trimming fall
	                        // back to the app icon; others load with the width-400 suffix
	                        // appended.
	                        if (imgURL == null || imgURL.trim().length() < 3) {
	                            headerImg.setImageResource(R.mipmap.icon);
	                        } else {
	                            ImageLoader.loadAvatarTrimmed(headerImg, imgURL + ImageLoader.SUFFIX_W400);
	                        }
	                    }
						// Each row's click listener holds its own item.
						subview.setOnClickListener(new InfoDetailItemClickListener(this, info));
						recommendListLayout.addView(subview);
					}
				}

				// A fresh adapter with no data is installed on each detail load, and pageInfo is
				// reset so comments start again from page 1.
				adapter = new CommentAdapter(this, null);
				adapter.setCommentHandler(this);
			    listView.setAdapter(adapter);
			    listView.setPullLoadEnable(false);
			    // 查询评论列表
			    pageInfo = null;
			    // Comment flag 2 turns replies off: the panel and reply title are hidden and no
			    // comments are requested.
			    if (info.getCommentFlag() != null && info.getCommentFlag().intValue() == 2) {
			    	// 不接收回复
			    	replyHelper.setRootVisibility(View.GONE);
			    	replyTitleLayout.setVisibility(View.GONE);
			    } else {
			    	replyHelper.setRootVisibility(View.VISIBLE);
			    	replyTitleLayout.setVisibility(View.VISIBLE);
			    	onLoadMore();
			    }
			    // 浮动按钮
			    if (floatBtn1 != null) {
			    	// Both floating buttons and links are reset first so a reload with fewer icons
			    	// leaves nothing stale; icon 1 drives button 1, icon 2 button 2, and extra
			    	// icons are ignored.
			    	floatBtn1.setVisibility(View.GONE);
			    }
			    if (floatBtn2 != null) {
			    	floatBtn2.setVisibility(View.GONE);
			    }
			    floatLink1 = null;
			    floatLink2 = null;
			    List<InfoEnterInfo> iconList = detailResp.getDatas().getIconList();
				if (iconList != null && iconList.size() > 0) {
					InfoEnterInfo icon1 = iconList.get(0);
					if (iconList.size() > 1) {
						InfoEnterInfo icon2 = iconList.get(1);
						floatLink2 = icon2.getUrl();
						setupFloatIcon(icon2, floatBtn2);
					}
					floatLink1 = icon1.getUrl();
					setupFloatIcon(icon1, floatBtn1);
				}
			}

			return;
		} else if (sequence == 4002) {
			// 查询评论成功之后
			if (respObj != null && respObj.getDatas() != null) {
				// An empty first page gets one placeholder item of review type 99 holding a
				// prompt; an empty later page adds nothing.
				pageInfo = ((PageInfoObj) respObj.getDatas()).getPage();
				List contentList = ((PageInfoObj) respObj.getDatas()).getPage().getDataList();
				if (contentList == null || contentList.size() == 0) {
				    if (pageInfo != null && pageInfo.isFirstPage()) {
				        contentList = new ArrayList<InfoCommentItem>();
				        InfoCommentItem fakeComment = new InfoCommentItem();
				        // 显示评论提示
				        fakeComment.setReviewType(99);
				        fakeComment.setContent("抢沙发，快来发表你的观点");
				        contentList.add(fakeComment);
				    }
				}
                // Later pages are appended; the first page, or missing page info, replaces the
                // adapter data.
                if (pageInfo != null && !pageInfo.isFirstPage()) {
                    adapter.addData(contentList);
                } else {
                    adapter.setData(contentList);
                }
                // Passing the page info lets the list decide whether more pages can be pulled.
                listView.setPageInfo(pageInfo);
			}
		} else if (sequence == 4004) {
			// 发布评论
			replyHelper.resetReply();
			// The reply target is cleared with the input, so the next send is a top-level comment
			// unless a comment is tapped again.
			replyCommentId = null;
			replyUserId = null;
			DialogUtils.showToast(respObj.getMessage());
            // The count shown comes from getReviewNumPlus; comments reload only when the list
            // holds the first page or none, so deeper lists keep their position.
            reviewNumView.setText(getResources().getString(R.string.reply_title_format, "" + info.getReviewNumPlus()));
			// 刷新评论列表
            if (pageInfo == null || pageInfo.isFirstPage()) {
                onRefresh();
            }
		} else if (sequence == 4006) {
			// 刷新评论列表
            onRefresh();
		}
	}
	
	/**
	 * Two error codes show a dialog whose task leaves the screen, and return false; every other
	 * code returns true.
	 */
	@Override
	public boolean httpReqDataError(int sequence, String errCode, String errorMessage) {
		if ("info-info-005".equals(errCode)) {
			DialogUtils.showDialog(errorMessage,new InfoDetailExitTask(this));
			return false;
		}
		if ("hlq-info-001".equals(errCode)) {
			DialogUtils.showDialog(errorMessage,new InfoDetailFinishTask(this));
			return false;
		}
		return true;
	}

	/**
	 * Back first collapses an open reply input, then steps back through web history, and finishes
	 * only when there is no history left.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			
			if (replyHelper != null && replyHelper.isInputVisible()) {
				replyHelper.showBottomBar();
				return false;
			}
			
			if (webView == null) {
				finish();
				return false;
			}
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			return false;
		}
		return false;
	}

	/**
	 * No page parameters are reported when no article is known.
	 */
	@Override
	public Map<String, Object> getPageParams() {
	    if (info != null) {
	        return new YksHashMap().put("infoID", info.getInfoID());
	    }
		return null;
	}

	@Override
	public String getPageName() {
		return "资讯详情";
	}

	/**
	 * The web view is detached and destroyed before finishing; errors are printed and ignored so
	 * the finish still goes ahead.
	 */
	@Override
	public void finish() {
		if (webView != null) {
			try {
				listView.removeHeaderView(webView);
				webView.removeAllViews();
				webView.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (info == null) {
			super.finish();
            return;
        }

		super.finish();
	}

	/**
	 * Joins tags after a "#  " prefix, each followed by four spaces, e.g. [A, B] gives "#  A    B
	 * "; an empty list hides the view.
	 */
	public void setTopicNames(List<String> tagList) {
		if (ViewTextUtils.isCollectionEmpty(tagList)) {
			topicNamesView.setVisibility(View.GONE);
			return;
		}
		StringBuilder tagBuilder = new StringBuilder();
		tagBuilder.append("#  ");
		for (int i = 0; i < tagList.size(); i++) {
			String tag = tagList.get(i);
			tagBuilder.append(tag + "    ");
		}
		topicNamesView.setText(tagBuilder.toString());
	}

	/**
	 * Serves as the list's load-more callback and is also called directly to fetch the first page
	 * after a detail load.
	 */
	@Override
	public void onLoadMore() {
		if (isPreview) {
			// 是预览模式，不加载评论
			return;
		}
		loadComments();
	}

	/**
	 * Clearing pageInfo makes loadComments ask for page 1 and the 4002 branch replace rather than
	 * append.
	 */
	@Override
	public void onRefresh() {
        pageInfo = null;
        onLoadMore();
	}
	
	
    /**
     * The base class and then the reply panel get the first chance at a tap; any other tap
     * collapses the reply input to the bottom bar before the per-button cases run.
     */
    @Override
    public boolean onClick(View v) {
        if (super.onClick(v)) return true;
        int btnId = v.getId();

        // Taps on the purchase guide are consumed so they do nothing here.
        if (btnId == R.id.unpurchasedInfoLayout) {
    		return true;
        }

        // 回复
        if (replyHelper.onClick(v)) {
			return true;
		}
        
        // 显示回复时，点击其他地方会隐藏回复功能
    	replyHelper.showBottomBar();
        
        // The menu needs a loaded, visible, non-preview article with an ID.
        if (btnId == R.id.rightView || btnId == R.id.right_layout) {
            if (isPreview) return true;
            if (info == null) return true;
            if (listView.getVisibility() == View.GONE) {
                return true;
            }
            final Long id = info.getInfoID();
            if (id == null) return true;
            
            // The second label of the shared menu array is rewritten to match the collect state
            // before the menu is shown.
            if (replyHelper.isCollectSelected()) {
            	ActionSheetItems.menuLabels[1] = "取消收藏";
            } else {
            	ActionSheetItems.menuLabels[1] = "收藏";
            }
            DialogUtils.showPopuMenu(ActionSheetItems.menuItems, ActionSheetItems.menuLabels, new InfoDetailMenuListener(this, id));
            return true;
		} else if (btnId == R.id.subTitle || btnId == R.id.webview || btnId == R.id.headerTotalReplyLayout) {
    		// Tapping the body or the reply header clears the reply target only when the input is
    		// empty and showing its hint.
    		if (replyHelper.isReplyEmptyWithHint()) {
	            replyCommentId = null;
	            replyUserId = null;				
			}
    		return true;
		} else if (btnId == R.id.author) {
			String userName = info.getAuthor();
			if (userName == null || userName.length() == 0) {
				return true;
			}
			
			Intent intent = new Intent(this, InfoListActivity.class);
			intent.putExtra("author", userName);
			intent.putExtra("type", 1);
			startActivity(intent);
			return true;
		} else if (btnId == R.id.comment || btnId == R.id.commentLayout) {
			return true;
		} else if (btnId == R.id.sendBtn) {
			// Sends are ignored while isloading is set, and empty text only shows a toast.
			if (isloading) return true;
			String replyText = replyHelper.getReplyText();
			if (replyText == null || replyText.length() == 0) {
				DialogUtils.showToast("评论内容不能为空哦");
				return true;
			}
			sendComment(replyText);
			return true;
		} else if (btnId == R.id.btmEnterBtn) {
			if (bottomLink == null) {
				return true;
			}
			AnalyticsHelper.trackInfoUrl("info_detail_link_onclick", info.getInfoID(),bottomLink);
			YksLinkRouter.handleHttpLink(bottomLink);
			return true;
		} else if (btnId == R.id.btmFloatBtn1) {
			if (floatLink1 == null) return true;

			AnalyticsHelper.trackInfoUrl("info_detail_link_onclick", info.getInfoID(), floatLink1);
			YksLinkRouter.handleHttpLink(floatLink1);
			return true;
		} else if (btnId == R.id.btmFloatBtn2) {
            if (floatLink2 == null) return true;
            
            AnalyticsHelper.trackInfoUrl("info_detail_link_onclick", info.getInfoID(), floatLink2);
            YksLinkRouter.handleHttpLink(floatLink2);
            return true;
		} else if (btnId == R.id.adCloseLayout || btnId == R.id.adCloseView) {
			// Only the bottom ad layout is hidden by these close views.
			if (bottomAdLayout != null) {
				bottomAdLayout.setVisibility(View.GONE);
			}
			return true;
		} else if (btnId == R.id.interest) {
			if (isloading) return true;
			if (info == null) return true;
			// Login is required; the interest view is flipped before the request so the screen
			// changes at once.
			BaoMingApp app = (BaoMingApp) getApplication();
	        if (app != null) {
	        	if (!app.requireLogin()) {
	        		return true;
	        	}
	        }
	        // 点击喜欢，取消或者选中
	        UiHelper.ToggleHelper.toggleTextState(interestView);
	        // 请求接口
            toggleInterest(info.getInfoID(), info.getInfoTitle());
            return true;
		} else if (btnId == R.id.collect || btnId == R.id.commentLayout) {
      		// 收藏/取消收藏
			replyHelper.isCollected();
			toggleCollect(info.getInfoID(), info.getInfoTitle());
			return true;
		} else if (btnId == R.id.likeLayout) {
			if (isloading) return true;
			if (info == null) return true;
			BaoMingApp app = (BaoMingApp) getApplication();
	        if (app != null) {
	        	if (!app.requireLogin()) {
	        		return true;
	        	}
	        }
	        // 点击点赞，取消或者选中
			boolean toggleLike = UiHelper.ToggleHelper.toggle(likeLayout);
			// The toggle's new state decides whether the shown count goes up or down by one before
			// the request is sent.
			changeLikeCount(toggleLike);
			// 请求接口
            praiseInfo();
            return true;
		} else if (btnId == R.id.share || btnId == R.id.shareLayout) {
			shareInfo();
            return true;
		}
		return false;
	}
	
	
	/**
	 * Parses the shown text back to a number after dropping a trailing 人, e.g. "12人" gives 13 with
	 * add and 11 without; setLikeCount clamps negatives to 0 and adds the suffix back.
	 */
	private void changeLikeCount(boolean add) {
		String likeNumStr = likeNumView.getText().toString();
		if (likeNumStr.endsWith("人")) {
			likeNumStr = likeNumStr.substring(0, likeNumStr.length() - 1);
		}
		Integer likeCount = Integer.valueOf(likeNumStr);
		Integer newCount;
		if (add) {
			newCount = Integer.valueOf(likeCount.intValue() + 1);
			
		} else {
			newCount = Integer.valueOf(likeCount.intValue() - 1);
		}
		setLikeCount(newCount.intValue());
	}

	/**
	 * On finger-down, when replyHelper.isTouchOutside returns true the event goes straight to
	 * normal dispatch; otherwise a touch inside the web view cancels any reply target and
	 * collapses the input. Every event is still passed on.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //判断手指是否点在输入框区域
            if (replyHelper.isTouchOutside(event)) {
            	// 点击输入框，下面代码不需要继续执行
            	return super.dispatchTouchEvent(event);
            }
			Rect bounds = new Rect();
			webView.getGlobalVisibleRect(bounds);

			// Raw event coordinates are compared with the web view's global visible rectangle.
			if (bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
    			replyCommentId = null;
                replyUserId = null;
                replyHelper.resetReply();
                replyHelper.showBottomBar();
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * 判断是否需要支付，并绑定资讯内容
	 * 
	 * @param info
	 * @param respDataBase
	 */
	private void checkNeedPay(final InfoListItem info, final RespDataBase<InfoDetailResp> respDataBase) {
		// The article passed in, not necessarily the field, supplies the content URL and free
		// preview for the purchase helper.
		String infoURL = info.getInfoContentUrl();
		String freePreview = info.getInfoPreview();
		InfoPurchaseUtils.bindPurchaseView(info, unpurchasedLayout, new InfoDetailPayCheckCallback(this, info, infoURL, respDataBase, freePreview));
	}

	// 显示正常的资讯内容
	private void showContent(String infoURL, RespDataBase<InfoDetailResp> respDataBase) {
			// Null content removes the web view header, so the article shows no body.
			if (infoURL != null) {
				String trimContent = infoURL.trim();
				if ((trimContent.startsWith("http://") || trimContent.startsWith("https:"))
						// 防止html内容以https开头，后面有空格换行等字符
						&& trimContent.length() < 160) {
					// Link content is loaded by URL and sets no bottom button or image keywords.
					isHtmlContent = false;
					webView.loadUrl(trimContent);
				} else {
					// 走HTML内容
					isHtmlContent = true;

					// Image URLs are collected before the HTML is built so image taps can be
					// matched against them.
					keywords = ResourceInterceptor.extractImageUrls(trimContent);
					
					// 底部按钮链接
					if (respDataBase != null) {
						// The bottom button link is taken only for HTML content with a non-empty
						// title and link.
						String btmBtnTitle = respDataBase.getDatas().getBtmBtnTitle();
						if (btmBtnTitle != null && btmBtnTitle.length() > 0) {
							String tempLink = respDataBase.getDatas().getBtmBtnLink();
							if (tempLink != null && tempLink.length() > 0) {
								bottomLink = tempLink;
								bottomEnterBtn.setVisibility(View.VISIBLE);
							}
						}
					}

					StringBuilder html = ResourceInterceptor.buildHtml(trimContent);
					// Reset before loading so the new page's first height report is always
					// applied.
					webHeight = 0;
					if (html != null) {
					    String content = html.toString().trim();
                        if (keywords != null && keywords.size() > 0) {
                            content = content + "<br />";
                        }
                        // With a null base URL, relative references in the HTML are not resolved
                        // against any site.
                        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
					}
					
				}
			} else {
				// 无头部，不显示资讯
				listView.removeHeaderView(webView);
			}
	}

	/**
	 * These static bridges let other classes in this package call the activity's private methods.
	 */
	static void accessShowContent(InfoDetailActivity activity, String infoURL, RespDataBase respDataBase) {
		activity.showContent(infoURL, respDataBase);
	}

	static void accessToggleCollect(InfoDetailActivity activity, Long infoId, String infoTitle) {
		activity.toggleCollect(infoId, infoTitle);
	}

	static void accessRequestStatistics(InfoDetailActivity activity, Long infoID) {
		activity.requestStatistics(infoID);
	}

	/**
	 * Deletion is routed through runIfOwner with a task bound to this comment.
	 */
	@Override
	public void onCommentDeleted(final InfoCommentItem comment) {
		InfoPurchaseUtils.runIfOwner(comment, new InfoDetailCommentActionTask(this,comment));
	}
	
	// 弹出回复，点击@用户
	@Override
	public void onCommentUpdated(final InfoCommentItem comment) {
		// Stops unless there is a comment, the user is logged in and canPostDefault allows
		// posting.
		if (comment == null) return;
		if (!((BaoMingApp) getApplication()).requireLoginWithDialog()) return;
		if (!UiHelper.canPostDefault()) return;

		replyHelper.showBottomBar();

		// The nickname prefers the user extension's name and falls back to the comment's own
		// nickname.
		UserExtendV4Info userExtend = comment.getUserExtend();
		String nickName = userExtend != null ? userExtend.getNickName() : comment.getCommentNickName();

		// These IDs are sent with the next sendComment, turning it into a reply to this comment.
		replyCommentId = comment.getCommentID();
		replyUserId = comment.getCommentUserID();

		replyHelper.replyTo(nickName);
	}

}
