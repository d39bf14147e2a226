/*
 * Shows one column's detail screen: a header with column and author data, up to five linked
 * groups, the current issue in a web view, up to three past issues, and a paged list of reviews
 * with a reply box. initData works out the column id from the intent and posts request 4001. When
 * that succeeds and reviews are allowed, the handler calls onLoadMore, which posts 4002 for a page
 * of reviews. Request codes 4003–4006 bring subscribe, unsubscribe, post-review and delete-review
 * results back through httpReqSuccess, and the two error callbacks restore the subscribe button
 * after a failed call. The fields columnInfo, infoItem, pageInfo, replyToUser and replyParentId
 * carry state between these callbacks, so the 4001 response must set infoItem before reviews are
 * paged or posted.
 */
package cn.seltenix.app.act.column;

import android.content.Intent;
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
import cn.seltenix.app.act.groups.GroupsDetailActivity;
import cn.seltenix.app.act.groups.GroupsListActivity;
import cn.seltenix.app.act.my.MyColumnActivity;
import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.act.user.UserIndexCareActivity;
import cn.seltenix.app.act.user.UserIndexFansActivity;
import cn.seltenix.app.adapter.info.ReviewAdapter;
import cn.seltenix.app.adapter2.PostReplyAdapter.ReplyActionListener;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.ReplyInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.YksHashMap;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.column.ColumnDetailObj;
import cn.seltenix.app.model.column.ColumnDetailResp;
import cn.seltenix.app.model.column.ColumnInfo;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.info.InfoReviewResp;
import cn.seltenix.app.model.info.ReviewInfo;
import cn.seltenix.app.utils.ActivityLauncher;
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

/**
 * Acts as its own listener for list pull and load-more events, reply taps on reviews, web page
 * events and image taps inside the web view.
 */
public class ColumnDetailActivity extends BaseActivity implements XXListView.XXListViewListener, ReplyActionListener, WebPageListener, ImageClickListener {
	
	private ImageView shareIcon;
	private XXListView listView;
	private EditText replyEdit;
	Button sendBtn;
	private ReviewAdapter adapter;
	private View loadingView;
	private View shadowView;
	private View headerView;
	private View bottomInputLayout;
	/**
	 * Null means the next onLoadMore asks for page "1". Each 4002 response replaces it, and
	 * onRefresh or a fresh 4001 response resets it.
	 */
	private PageInfo pageInfo = null;
	/**
	 * Wraps replyEdit with the same 240-character limit as its length filter. onClick shows it for
	 * any click except the emoji button, which hides it.
	 */
	EmojiHelper inputLimiter;
	
	private ColumnInfo columnInfo;
	
	private View firstHisColumnLayout;
	private View secondHisColumnLayout;
	private View thirdHisColumnLayout;
	private View firstHisLine;
	private View secondHisLine;
	
	private TextView columnNameText;
	private TextView periodsNumText;

	private ImageView logoImage;
	private ImageView userFestivalLogo;
	private TextView nameText;
	private TextView subscribeNumText;
	private Button subscribeBtn;
	private TextView fansNumText;
	private TextView careNumText;
	TextView remarkText;
	TextView remarkMoreText;
	
	/**
	 * The current issue from the 4001 response. It supplies the infoID for review queries, review
	 * posts and web-view URL handling.
	 */
	private InfoListItem infoItem;
	private TX5WebView webView;
	private TextView titleText;
	private TextView timeText;
	
	/**
	 * Only the first three entries are displayed and can be opened, by index 0 to 2.
	 */
	private List<InfoListItem> pastInfoList;
	private View moreColumnInfoLayout;
	private View hisColumnLayout;
	private TextView firstHisColumnTitle;
	private TextView firstHisColumnTime;
	private TextView secondHisColumnTitle;
	private TextView secondHisColumnTime;
	private TextView thirdHisColumnTitle;
	private TextView thirdHisColumnTime;
	
	private View groupsLayout;
	private View group1Layout;
	private View group2Layout;
	private View group3Layout;
	private View group4Layout;
	private View group5Layout;
	
	private ImageView group1Img;
	private ImageView group2Img;
	private ImageView group3Img;
	private ImageView group4Img;
	private ImageView group5Img;
	
	private TextView group1Text;
	private TextView group2Text;
	private TextView group3Text;
	private TextView group4Text;
	private TextView group5Text;
	
	/**
	 * Together with replyParentId this is the target of a reply. Both are null for a top-level
	 * review. They are set in onReplyClicked and cleared after a successful post, or when the
	 * article is tapped while the input is empty.
	 */
	private Long replyToUser;
	private Long replyParentId;
	
	private View replyLayout;
	private TextView replyNumText;
	
	/**
	 * Image URLs pulled out of HTML content, so a tapped image can be opened together with the
	 * rest of the set.
	 */
	private List<String> imageUrls = null;

	
	boolean loadingFlag = false;
	/**
	 * True when the issue loads from a URL and false when it is rendered from HTML. It decides
	 * whether showLoading shows the spinner and whether onProgress reloads the content.
	 */
	private boolean isUrlContent = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_column_detail);
		
	}

	@Override
	public void initViews() {

		shareIcon = (ImageView) findViewById(R.id.rightView);
		shareIcon.setImageResource(R.mipmap.ic_share_style_4);
		
		loadingView = findViewById(R.id.loading);
		listView = (XXListView) findViewById(R.id.listView);
		listView.setXXListViewListener(this);
		
		bottomInputLayout = findViewById(R.id.btmInputLayout);
		replyEdit = (EditText) findViewById(R.id.replyContent);
		{
			// Caps typed and pasted input at 240 characters, the same limit passed to EmojiHelper.
			InputFilter[] filters = {new InputFilter.LengthFilter(240) };
			replyEdit.setFilters(filters);
		}
		inputLimiter = new EmojiHelper(replyEdit, 240);
		
		sendBtn = (Button) findViewById(R.id.sendBtn);
		
		shadowView = findViewById(R.id.shadow);
		
		// On a repeat run the old header is removed before a new one is inflated, so the list
		// never carries two headers.
		if (headerView != null) listView.removeView(headerView);
		headerView = View.inflate(this, R.layout.layout_column_header2, null);
		
		columnNameText = (TextView) headerView.findViewById(R.id.columnName);
		periodsNumText = (TextView) headerView.findViewById(R.id.periodsNum);
		subscribeNumText = (TextView) headerView.findViewById(R.id.subscribeNum);

		logoImage = (ImageView) headerView.findViewById(R.id.logo);
		nameText = (TextView) headerView.findViewById(R.id.name);		
		subscribeBtn = (Button) headerView.findViewById(R.id.subBtn);
		fansNumText = (TextView) headerView.findViewById(R.id.fansNum);
		careNumText = (TextView) headerView.findViewById(R.id.careNum);
		remarkText = (TextView) headerView.findViewById(R.id.remark);
		remarkMoreText = (TextView) headerView.findViewById(R.id.remarkMore);
		
		groupsLayout = headerView.findViewById(R.id.groupsLayout);
		group1Layout = headerView.findViewById(R.id.group1Layout);
		group2Layout = headerView.findViewById(R.id.group2Layout);
		group3Layout = headerView.findViewById(R.id.group3Layout);
		group4Layout = headerView.findViewById(R.id.group4Layout);
		group5Layout = headerView.findViewById(R.id.group5Layout);
		
		group1Img = (ImageView)headerView.findViewById(R.id.group1Img);
		group2Img = (ImageView)headerView.findViewById(R.id.group2Img);
		group3Img = (ImageView)headerView.findViewById(R.id.group3Img);
		group4Img = (ImageView)headerView.findViewById(R.id.group4Img);
		group5Img = (ImageView)headerView.findViewById(R.id.group5Img);
		
		group1Text = (TextView)headerView.findViewById(R.id.group1Text);
		group2Text = (TextView)headerView.findViewById(R.id.group2Text);
		group3Text = (TextView)headerView.findViewById(R.id.group3Text);
		group4Text = (TextView)headerView.findViewById(R.id.group4Text);
		group5Text = (TextView)headerView.findViewById(R.id.group5Text);
		
		titleText = (TextView) headerView.findViewById(R.id.title);
		webView = (TX5WebView)headerView.findViewById(R.id.webview);
		webView.setShowProgress(false);
		webView.setListener(this);
		webView.setIWebViewImgOnClickListener(this);
		webView.setVerticalScrollBarEnabled(true);
		
		timeText = (TextView) headerView.findViewById(R.id.time);
		
		hisColumnLayout = headerView.findViewById(R.id.hisColumnLayout);
		firstHisColumnLayout = headerView.findViewById(R.id.firstHisColumnLayout);
		secondHisColumnLayout = headerView.findViewById(R.id.secondHisColumnLayout);
		thirdHisColumnLayout = headerView.findViewById(R.id.thirdHisColumnLayout);
		
		firstHisLine = headerView.findViewById(R.id.firstHisLine);
		secondHisLine = headerView.findViewById(R.id.secondHisLine);
		moreColumnInfoLayout = headerView.findViewById(R.id.moreColumnInfo);
		
		firstHisColumnTitle = (TextView) headerView.findViewById(R.id.firstHisColumnTitle);
		firstHisColumnTime = (TextView) headerView.findViewById(R.id.firstHisColumnTime);
		
		secondHisColumnTitle = (TextView) headerView.findViewById(R.id.secondHisColumnTitle);
		secondHisColumnTime = (TextView) headerView.findViewById(R.id.secondHisColumnTime);
		
		thirdHisColumnTitle = (TextView) headerView.findViewById(R.id.thirdHisColumnTitle);
		thirdHisColumnTime = (TextView) headerView.findViewById(R.id.thirdHisColumnTime);
		
		replyLayout = headerView.findViewById(R.id.replyLayout);
		replyNumText =(TextView)headerView.findViewById(R.id.replyNum);
		
		userFestivalLogo = (ImageView) headerView.findViewById(R.id.userFestivalLogo);
		
		// The header goes in now; the adapter is only attached later, in the 4001 success branch.
		listView.addHeaderView(headerView);
		replyEdit.addTextChangedListener(new ReplyTextWatcher(this));
		replyEdit.setOnTouchListener(new ColumnDetailTouchListener(this));
		UiHelper.addFocusClearListener(replyEdit);
	}

	@Override
	public void initData() {

		Intent intent = getIntent();
		if (intent == null) {
			finish();
			return;
		}
		Long _columnID = null;
		// A full ColumnInfo extra wins. Otherwise only an id is available and a bare ColumnInfo is
		// built around it.
		columnInfo = (ColumnInfo)intent.getSerializableExtra("columnInfo");
		if (columnInfo == null) {
			try {
				// The extra may hold a Long or a String. A String makes this cast throw, and the
				// catch then parses it, so "123" gives 123L.
				_columnID = (Long) intent.getSerializableExtra("columnID");
			} catch (Exception e) {
				String url = (String) intent.getSerializableExtra("columnID");
				try {
					_columnID = Long.parseLong(url);
				} catch (NumberFormatException e1) {
					e1.printStackTrace();
				}			
			}
			// A missing, unparsable, zero or negative id ends the screen before any request is
			// sent.
			if (_columnID == null || _columnID <= 0) {
				finish();
				return;
			}
			columnInfo = new ColumnInfo();
			columnInfo.setColumnID(_columnID);
		}
		if (columnInfo == null) {
			finish();
			return;
		}
		
		GetuiMsgDispatcher.handleNotificationIntent(intent);
		
		// Sent last, once columnInfo is known to hold an id.
		requestColumnDetail();
	}

	private void requestColumnDetail() {
		// Request 4001 sends only the columnID. The response type comes from ColumnDetailObjType
		// so the reply parses into ColumnDetailObj.
		Type type = new ColumnDetailObjType(this).getType();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("columnID", columnInfo.getColumnID());
		doPost(false, ReqApi.ColumnApi.DETAIL, map, type, 4001);	
	}	
	
	@Override
	public void onRefresh() {
		// Clearing pageInfo makes onLoadMore ask for page "1", and the 4002 handler then replaces
		// the list instead of appending.
		pageInfo = null;
		onLoadMore();
	}
	
	@Override
	public void onLoadMore() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Later pages send lastID when it is known, and curPage only while hasNextPage holds. When
		// there is no next page, curPage is left out.
		if (pageInfo != null) {
			if (pageInfo.getLastID() != null) {
				map.put("lastID", pageInfo.getLastID());
			}
			if (pageInfo.hasNextPage()) {
				map.put("curPage", pageInfo.nextPageNo());
			}
		} else {
			map.put("curPage", "1");
		}
		// Precondition: infoItem has been set by the 4001 response.
		map.put("infoID", infoItem.getInfoID());
		map.put("queryChildReview", true);
		Type type = new ColumnDetailReviewType(this).getType();
		doPost(false, ReqApi.GroupApi.INFO_REVIEW_WATERFALL_QUERY, map, type, 4002);

	}

	@Override
	public void httpReqSuccess(RespDataBase resp, boolean isCached, int reqCode) {

		if (reqCode == 4001) {
			if (resp == null || resp.getDatas() == null) return;
			ColumnDetailResp columnDetailResp = ((ColumnDetailObj) resp.getDatas()).getObj();
			if (columnDetailResp == null || columnDetailResp.getColumn() == null) return;
			// The server's column replaces the one from the intent, which may have held only an
			// id.
			columnInfo = columnDetailResp.getColumn();
			List<GroupsInfo> groupList = columnDetailResp.getGroupList();
			infoItem = columnDetailResp.getInfo();
			pastInfoList = columnDetailResp.getPastInfoList();
			
			columnInfo.getUserExtend();
			int careNum = columnInfo.getAttentionNum();
			int fansNum = columnInfo.getBeNoticedNum();
			// The names cross here: careNum lands in the parameter named fansNum and the other way
			// round. Traced through bindColumnHeader, the fans label shows getBeNoticedNum and the
			// care label shows getAttentionNum.
			bindColumnHeader(columnInfo, groupList, infoItem, pastInfoList, careNum, fansNum);
			// A new adapter each time, so a refetch from onResume drops the reviews already
			// loaded. pageInfo is reset to match.
			adapter = new ReviewAdapter(this, null);
			adapter.setReviewListener(this);
			listView.setAdapter(adapter);
			listView.setPullLoadEnable(false);
			pageInfo = null;
			
			// With no issue, or with commentFlag equal to 2, the input bar, reply header, spinner
			// and pull-refresh are all turned off and no review request goes out. A null
			// commentFlag counts as reviews allowed.
			if (infoItem == null || (infoItem.getCommentFlag() != null && infoItem.getCommentFlag()==2)) {
				bottomInputLayout.setVisibility(View.GONE);
				replyLayout.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				listView.setPullRefreshEnable(false);
			}else{
				bottomInputLayout.setVisibility(View.VISIBLE);
				replyLayout.setVisibility(View.VISIBLE);
				// A missing review count is shown as "--" in the reply title.
				if(infoItem.getReviewNum() ==null){
					replyNumText.setText(getResources().getString( R.string.reply_title_format, "--"));	
				}else{
					replyNumText.setText(getResources().getString(R.string.reply_title_format, infoItem.getReviewNum() + ""));
				}
				onLoadMore();
			}
			
		} else if (reqCode == 4002) {
			if (resp == null || resp.getDatas() == null) return;
			// Only a non-null response hides the spinner; a null one leaves the list and spinner
			// as they were.
			loadingView.setVisibility(View.GONE);
			pageInfo = ((InfoReviewResp)resp.getDatas()).getPage();
			List<ReviewInfo> pageList = ((InfoReviewResp)resp.getDatas()).getList();
			if (pageList == null || pageList.size() == 0) {
				// 第一页无评论时添加占位项
				if (pageInfo != null && pageInfo.isFirstPage()) {
					pageList = new ArrayList<ReviewInfo>();
					ReviewInfo reviewInfo = new ReviewInfo();
					reviewInfo.setReviewType(99);
					pageList.add(reviewInfo);
				}
			}
			// Pages after the first are appended. The first page, or a response with no page info,
			// replaces the whole list, placeholder included.
			if (pageInfo != null && !pageInfo.isFirstPage()) {
				adapter.addData(pageList);
			} else {
				adapter.setData(pageList);
			}
			// Hands the new paging state to the list view.
			listView.setPageInfo(pageInfo);
			
		} else if (reqCode == 4003) {
			/* 订阅成功*/
			columnInfo.setSubsColumn(true);
			// The count is changed locally rather than fetched again. The button text was already
			// flipped in onClick before the request.
			columnInfo.setSubsNumPlus();
			subscribeNumText.setText("订阅数:"+columnInfo.getTotalSubsNum());
			DialogUtils.showToast("订阅成功");
			((BaoMingApp)getApplication()).registerClass(MyColumnActivity.class);
			
		} else if (reqCode == 4004) {
			/* 取消订阅*/
			columnInfo.setSubsColumn(false);
			columnInfo.setSubsNumMinus();
			subscribeNumText.setText("订阅数:"+columnInfo.getTotalSubsNum());
			DialogUtils.showToast("取消订阅成功");
			((BaoMingApp)getApplication()).registerClass(MyColumnActivity.class);
			
		}else if (reqCode == 4005) {
			
			/** 评论 (自已) */
			replyEdit.setText("");
			// Restores top-level review mode so the next post is not sent as a reply.
			replyEdit.setHint(R.string.reply_input_hint);
			replyToUser = null;
			replyParentId = null;
			DialogUtils.showToast(resp.getMessage());
			// Increments the issue's review count and shows the new value.
			replyNumText.setText(getResources().getString(R.string.reply_title_format, infoItem.getReviewNumPlus() + ""));
			// Reloads from page one only if the user has not paged further, so a deeper scroll
			// position is kept.
			if (pageInfo == null || pageInfo.isFirstPage()) {
				onRefresh();
			}
			
		}else if (reqCode == 4006) {
			
			//删除评论回来
			DialogUtils.showToast(resp.getMessage());
			// After a delete the list is always reloaded from page one.
			onRefresh();
		}

	}

	@Override
	public boolean httpReqError(int errorCode, String errorMessage) {
		// Here errorCode is compared with request codes. The text onClick set ahead of time is put
		// back, so the button agrees again with the unchanged getSubsColumn flag. Returning false
		// skips the base handling.
		if (errorCode == 4003) {
			subscribeBtn.setText("订阅");
			DialogUtils.showToast("订阅失败");
			return false;
		}else if (errorCode == 4004) {
			subscribeBtn.setText("已订阅");
			DialogUtils.showToast("取消订阅失败");
			return false;
		}
		return super.httpReqError(errorCode, errorMessage);
	}

	@Override
	public boolean httpReqDataError(int errorCode, String errorMessage, String module) {
		// The same rollback as httpReqError, for failures the server reports in the response data.
		if (errorCode == 4003) {
			subscribeBtn.setText("订阅");
			DialogUtils.showToast("订阅失败");
			return false;
		}else if (errorCode == 4004) {
			subscribeBtn.setText("已订阅");
			DialogUtils.showToast("取消订阅失败");
			return false;
		}
		return super.httpReqDataError(errorCode, errorMessage, module);
	}	
	
	/**
	 * Fills every header section from the 4001 data. The issue body may arrive later through an
	 * async fetch, so the returned isUrlContent can still reflect the previous load.
	 */
	private boolean bindColumnHeader(ColumnInfo columnInfo
			, List<GroupsInfo> groupList
			, InfoListItem infoItem
			, List<InfoListItem> pastInfoList, int fansNum, int careNum) {

		if (columnInfo == null || columnInfo.getColumnID() == null) return false;

		// The button text does more than display: onClick compares it with the flag to pick
		// subscribe or unsubscribe.
		if (columnInfo.getSubsColumn()) {
			
			subscribeBtn.setText("已订阅");
		} else {
			
			subscribeBtn.setText("订阅");
		}
		columnNameText.setText(columnInfo.getColumnName());
		periodsNumText.setText("共" + columnInfo.getPeriodsNum() + "期");
		subscribeNumText.setText("订阅数:" + columnInfo.getTotalSubsNum());

		ImageLoader.loadAvatar(logoImage, columnInfo.getLogo());
		// Assumes getUserExtend is non-null. The festival logo view is hidden when there is no
		// image.
		ImageLoader.loadImageOrHide(userFestivalLogo, columnInfo.getUserExtend().getUserLogo());
		nameText.setText(columnInfo.getNickName());
		fansNumText.setText("粉丝:" + careNum);
		careNumText.setText("关注:" + fansNum);
		remarkText.setText(columnInfo.getIntroduce());
		// Deferred with post so the runnable sees the remark after the view has taken the new
		// text.
		remarkText.post(new ColumnDetailEllipsizeRunnable(this));
		
		if (groupList == null || groupList.size() == 0) {
			groupsLayout.setVisibility(View.GONE);
		} else {
			groupsLayout.setVisibility(View.VISIBLE);
			bindGroupAvatars(groupList);
		}
		
		if (infoItem != null) {
			titleText.setText(infoItem.getInfoTitle());
			timeText.setText(DateUtils.datePart(infoItem.getPublishDateStr()));
			String url = infoItem.getInfoContentUrl();
			
			// A content URL is fetched asynchronously and ColumnDetailCallback receives the
			// result. A blank URL goes straight to loadContent(null), which hides the web view.
			if (!StringUtils.isBlank(url)) {
				RequestHelper.fetchValue(url, new ColumnDetailCallback(this));
			} else {
				loadContent(null);
			}
			
		}
		
		if (pastInfoList == null || pastInfoList.size() == 0) {
			hisColumnLayout.setVisibility(View.GONE);
			
		} else {
			hisColumnLayout.setVisibility(View.VISIBLE);
			
			// Starts with only the first row visible, then reveals rows and divider lines by size.
			// With two entries, rows one and two plus firstHisLine are shown.
			firstHisColumnLayout.setVisibility(View.VISIBLE);
			secondHisColumnLayout.setVisibility(View.GONE);
			firstHisLine.setVisibility(View.GONE);
			secondHisLine.setVisibility(View.GONE);
			thirdHisColumnLayout.setVisibility(View.GONE);
			firstHisColumnTitle.setText(pastInfoList.get(0).getInfoTitle());
			firstHisColumnTime.setText(DateUtils.datePart(pastInfoList.get(0).getPublishDateStr()));
			
			if (pastInfoList.size() > 1) {
				secondHisColumnLayout.setVisibility(View.VISIBLE);
				firstHisLine.setVisibility(View.VISIBLE);
				secondHisColumnTitle.setText(pastInfoList.get(1).getInfoTitle());
				secondHisColumnTime.setText(DateUtils.datePart(pastInfoList.get(1).getPublishDateStr()));
			}
			
			if (pastInfoList.size() > 2) {
				thirdHisColumnLayout.setVisibility(View.VISIBLE);
				secondHisLine.setVisibility(View.VISIBLE);
				
				// The link to the full issue list appears only when there are at least three past
				// issues.
				moreColumnInfoLayout.setVisibility(View.VISIBLE);
				thirdHisColumnTitle.setText(pastInfoList.get(2).getInfoTitle());
				thirdHisColumnTime.setText(DateUtils.datePart(pastInfoList.get(2).getPublishDateStr()));
			}
		}

		return isUrlContent;
	}
	
	/**
	 * 显示群组头像
	 */
	private void bindGroupAvatars(List<GroupsInfo> list) {
		// Does nothing on an empty list, so slots bound earlier stay as they were.
		if (list == null || list.size() == 0) return;
		
		// INVISIBLE rather than GONE keeps each slot's space, so the visible groups keep their
		// grid positions.
		group1Layout.setVisibility(View.INVISIBLE);
		group2Layout.setVisibility(View.INVISIBLE);
		group3Layout.setVisibility(View.INVISIBLE);
		group4Layout.setVisibility(View.INVISIBLE);
		group5Layout.setVisibility(View.INVISIBLE);
		
		GroupsInfo groupsInfo;
		if (list.size() > 0) {
			groupsInfo = list.get(0);
			group1Layout.setVisibility(View.VISIBLE);
			ImageLoader.loadThumbnailW75(group1Img, groupsInfo.getIconURL());
			
			group1Text.setText(groupsInfo.getGroupName());
			// Groups whose creator value equals GROUP_OWNER get the theme color and others get
			// black. getCreater must be non-null.
			if (groupsInfo.getCreater().equals(GroupsInfo.GROUP_OWNER)) {
				group1Text.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
			}else{
				group1Text.setTextColor(DeviceUtils.getColor(R.color.black));
			}
			group1Layout.setOnClickListener(new ColumnDetailGroupClickListener(this, groupsInfo));
		}
		
		if (list.size() > 1) {
			groupsInfo = list.get(1);
			group2Layout.setVisibility(View.VISIBLE);
			ImageLoader.loadThumbnailW75(group2Img, groupsInfo.getIconURL());
			
			group2Text.setText(groupsInfo.getGroupName());
			if (groupsInfo.getCreater().equals(GroupsInfo.GROUP_OWNER)) {
				group2Text.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
			}else{
				group2Text.setTextColor(DeviceUtils.getColor(R.color.black));
			}
			group2Layout.setOnClickListener(new ColumnDetailGroupClickListener(this, groupsInfo));
		}

		if (list.size() > 2) {
			groupsInfo = list.get(2);
			group3Layout.setVisibility(View.VISIBLE);
			ImageLoader.loadThumbnailW75(group3Img, groupsInfo.getIconURL());
			
			group3Text.setText(groupsInfo.getGroupName());
			
			group3Layout.setOnClickListener(new ColumnDetailGroupClickListener(this, groupsInfo));
		}

		if (list.size() > 3) {
			groupsInfo = list.get(3);
			group4Layout.setVisibility(View.VISIBLE);
			ImageLoader.loadThumbnailW75(group4Img, groupsInfo.getIconURL());
			
			group4Text.setText(groupsInfo.getGroupName());
			
			group4Layout.setOnClickListener(new ColumnDetailGroupClickListener(this, groupsInfo));
		}

		// Exactly five groups fill the fifth slot with the fifth group. More than five turn that
		// slot into a "更多" entry with its own click listener, so seven groups show groups one to
		// four plus the entry.
		if (list.size() == 5) {
			groupsInfo = list.get(4);
			group5Layout.setVisibility(View.VISIBLE);
			ImageLoader.loadThumbnailW75(group5Img, groupsInfo.getIconURL());
			
			group5Text.setText(groupsInfo.getGroupName());
			group5Text.setTextColor(DeviceUtils.getColor(R.color.black));
			group5Layout.setOnClickListener(new ColumnDetailGroupClickListener(this, groupsInfo));
		}else if (list.size() > 5) {
			group5Layout.setVisibility(View.VISIBLE);
			group5Img.setImageResource(R.mipmap.ic_input_right_blue_round);
			group5Text.setText("更多");
			group5Text.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
			group5Layout.setOnClickListener(new ColumnDetailClickListener(this));
		}
		
	}
	
	/**
	 * Package-visible, so code outside this class can open the group list for the column owner's
	 * userID.
	 */
	final void openGroupsList() {
		Intent data = new Intent(this, GroupsListActivity.class);
		data.putExtra("userID", columnInfo.getUserID());
		ActivityLauncher.start(data);
	}
	
	void openGroupDetail(GroupsInfo groupsInfo) {
		Intent detail = new Intent(this, GroupsDetailActivity.class);
		detail.putExtra("groupsInfo", groupsInfo);
		ActivityLauncher.start(detail);
	}

	/**
	 * The base class gets the click first. A true return means it was handled here or there.
	 */
	@Override
	public boolean onClick(View v) {

		if (super.onClick(v)) return true;
		
		int id = v.getId();
		// The emoji button hides the limiter and stops there; every other click shows it and
		// carries on.
		if (id == R.id.emoji) {
			inputLimiter.hide();
			return true;
		} else {
			inputLimiter.show();
		}
		if (id == R.id.right_layout || id == R.id.rightView) {
			// 分享
			if (columnInfo != null && infoItem != null) {
				// The share link adds columnID and infoID as a query string to the column web
				// page. The title joins the column name and the issue title with "|".
				String query = "?columnID="+columnInfo.getColumnID()+"&infoID=" + columnInfo.getInfoID();
				ShareUtils.shareWebPage(ReqApi.WebApi.columnPage+query
						, columnInfo.getColumnName()+"|" +infoItem.getInfoTitle()
						, infoItem.getInfoSubTitle()
						, columnInfo.getVerticalImg());
				
			}
			return true;
		} else if (id == R.id.shadow) {
			// The shadow overlay is visible only while logged out (see onResume), so tapping it
			// prompts a login.
			DialogUtils.showDialog("提示", "您尚未登录", "取消", "去登陆", null, new ColumnDetailLoginRunnable(this));
			return true;
			
		} else if (id == R.id.fansNum) {
			if (columnInfo == null) return true;
			Intent data = new Intent(this, UserIndexFansActivity.class);
			data.putExtra("userID", columnInfo.getUserID());
			startActivity(data);
			return true;
			
		} else if (id == R.id.careNum) {
			if (columnInfo == null) return true;
			Intent data = new Intent(this, UserIndexCareActivity.class);
			data.putExtra("userID", columnInfo.getUserID());
			startActivity(data);
			return true;
			
		} else if (id == R.id.subBtn) {
			if (!((BaoMingApp)getApplication()).requireLogin()) {
				return true;
			}
			Map<String, Object> map = new HashMap<String, Object>();
			// The flag and the button text must agree. The text is flipped before the request, so
			// after tapping "订阅" the button reads "已订阅" while the flag is still false. A second
			// tap then matches neither branch and sends nothing until the response arrives.
			if (columnInfo.getSubsColumn() && "已订阅".equals(subscribeBtn.getText())) {
				/* 取消订阅*/
				subscribeBtn.setText("订阅");
				map.put("columnID", columnInfo.getColumnID());
				doPost(false, ReqApi.ColumnApi.CANCELSUBSCRIBE, map, null, 4004);
				
			} else if (!columnInfo.getSubsColumn() && "订阅".equals(subscribeBtn.getText())) {
				/* 订阅*/
				subscribeBtn.setText("已订阅");
				map.put("columnID", columnInfo.getColumnID());
				doPost(false, ReqApi.ColumnApi.SUBSCRIBE, map, null, 4003);
				
			}
			return true;
		}else if (id == R.id.title || id == R.id.webview || id == R.id.time) {
			// Tapping the article while the input is empty drops any pending reply target and goes
			// back to a top-level review.
			String content = replyEdit.getText().toString().trim();
			if (content == null || content.length() == 0) {
				replyEdit.setHint(R.string.reply_input_hint);
				replyToUser = null;
				replyParentId = null;
			}
			return true;
			
		} else if (id == R.id.sendBtn) {
			/* 评论*/
			if (isloading) return true;
			String content = replyEdit.getText().toString().trim();
			if (content == null || content.length() == 0) {
				DialogUtils.showToast("评论内容不能为空哦");
				return true;
			}
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("infoID", infoItem.getInfoID());
			map.put("content", content);
			// Reply fields are added only when a review was picked through onReplyClicked, and are
			// sent as a pair.
			if (replyToUser != null) {
				map.put("beReplayUser", replyToUser);
				map.put("reviewParentID", replyParentId);
			}
			doPost(false, ReqApi.GroupApi.ADD_INFO_REVIEW, map, null, 4005);
			return true;

		} else if (id == R.id.logo) {
			Intent data = new Intent(this, UserIndexActivity.class);
			data.putExtra("userID", columnInfo.getUserID());
			startActivity(data);
			return true;
			
		} else if (id == R.id.remarkMore) {
			remarkMoreText.setVisibility(View.GONE);
			// Expands the remark to as many as 50 lines and hides the "more" link.
			remarkText.setMaxLines(50);
			return true;
			
		} else if (id == R.id.moreColumnInfo) {
			Intent data = new Intent(this, ColumnInfoListActivity.class);
			data.putExtra("columnInfo", columnInfo);
			ActivityLauncher.start(data);
			return true;
			
		} else if (id == R.id.firstHisColumnLayout) {
			openPastInfo(0);
			return true;
			
		} else if (id == R.id.secondHisColumnLayout) {
			openPastInfo(1);
			return true;
			
		} else if (id == R.id.thirdHisColumnLayout) {
			openPastInfo(2);
			return true;
			
		}
		return false;
	}
	
	/**
	 * Checks the index against the list and skips entries with no infoID. The column is passed on
	 * with the chosen issue id.
	 */
	private void openPastInfo(int index) {
		if (pastInfoList != null && pastInfoList.size() > index) {
			InfoListItem pastInfo = pastInfoList.get(index);
			if (pastInfo != null && pastInfo.getInfoID() != null) {
				Intent detail = new Intent(this, ColumnInfoDetailActivity.class);
				detail.putExtra("columnInfo", columnInfo);
				detail.putExtra("infoID", pastInfo.getInfoID());
				ActivityLauncher.start(detail);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		BaoMingApp app = (BaoMingApp)getApplication();
		// A true return from unregisterClass refetches the whole detail, which also rebuilds the
		// adapter and reloads the reviews.
		if (app.unregisterClass(ColumnDetailActivity.class)) {
			requestColumnDetail();
		}
		if (app != null && app.isLoggedIn()) {
			// The shadow overlay covers the screen for logged-out users and is removed once they
			// log in.
			shadowView.setVisibility(View.GONE);
		} else {
			shadowView.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drops the reply box's focus when the screen is no longer visible.
		replyEdit.clearFocus();
		
	}

	@Override
	public void finish() {
		// Destroys the web view before finishing. Exceptions are swallowed so that super.finish
		// still runs.
		if (webView != null) {
			try {
				webView.destroy();
			} catch (Exception e) {
			}
		}
		super.finish();

	}
	
	@Override
	public String getPageName() {

		return "专栏详情";
	}
	
	@Override
	public Map<String, Object> getPageParams() {
		/** 返回页面参数 */
		if (columnInfo != null) {
			// Reports the columnID as the page parameter, or null before columnInfo is known.
			return new YksHashMap().put("columnID", columnInfo.getColumnID());
		}
		return null;
	}

	@Override
	public void onProgress(int progress) {
		// Only HTML content is reloaded once the page progress passes 5. URL content is left
		// alone.
		if (progress > 5) {
			reloadWebViewIfNeeded();
		}
	}
	
	private void reloadWebViewIfNeeded() {
		if (!isUrlContent) {
			webView.reloadContent();
		}
	}

	final void loadContent(String content) {
		
		if (content != null) {
			content = content.trim();
			if ((content.startsWith("http://") || content.startsWith("https:")) 
					&& content.length() < 160) {
				isUrlContent = true;
				webView.loadUrl(content);
			} else {
				isUrlContent = false;
				// HTML content has its image URLs extracted for onImageClick and is wrapped by
				// buildHtml. A null builder loads nothing.
				imageUrls = ResourceInterceptor.extractImageUrls(content);
				StringBuilder sb = ResourceInterceptor.buildHtml(content);
				if (sb != null) {
					webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
				}
			}
		
		} else {
			// With no content the web view is hidden.
			webView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadError() {
		loadingView.setVisibility(View.GONE);
		
	}
	
	@Override
	public void onPageFinished(String title, String url) {
		// The web view is shown only once a page finishes, which also clears the spinner.
		if (loadingView != null) loadingView.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		
	}

	@Override
	public void showLoading() {
		// Only URL content shows the spinner; HTML content loads without it.
		if (isUrlContent) loadingView.setVisibility(View.VISIBLE);
		
	}

	@Override
	public boolean shouldOverrideUrl(String img) {

		// Link handling is delegated with the current issue's infoID, so infoItem must be set.
		return ResourceInterceptor.handleUrl(img, infoItem.getInfoID(), null);
	}

	@Override
	public void onImageClick(String url) {
		// Opens the tapped image together with the URLs taken from HTML content. For URL content
		// that list stays as it was last set.
		ResourceInterceptor.openImage(url, imageUrls);
		
	}

	@Override
	public void playVoice(View view, final String url) {
		
	}

	
	@Override
	public void onReplyClicked(final ReplyInfo replyInfo) {
		// Stops if the reply is null, the user is not logged in, or UiHelper.canPostDefault
		// refuses. Only then is the reply target set and the keyboard opened.
		if (replyInfo == null) return;
		if (!((BaoMingApp)getApplication()).requireLoginWithDialog()) {
			return;
		}
		if (!UiHelper.canPostDefault()) {
			return;
		}
		inputLimiter.show();
		// The hint shows who is being answered. The reviewer and review id become beReplayUser and
		// reviewParentID in the next post.
		replyEdit.setHint("回复" + replyInfo.getNickName() + ":");
		replyToUser = replyInfo.getReviewer();
		replyParentId = replyInfo.getReviewID();
		replyEdit.requestFocus();
		DeviceUtils.focusAndShowKeyboard(replyEdit);
	}

	@Override
	public void onReplyLongClicked(final ReplyInfo info) {
		// PostHelper decides whether to show the menu; the runnable holds the reply that would be
		// deleted.
		PostHelper.showReplyMenuIfOwner(info, new ColumnDetailDeleteReplyRunnable(this, info));
		
	}

}
