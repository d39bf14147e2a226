/*
 * Shows the user's messages and private letters as two tabs that share one XXListView, tip view
 * and loading view. tabIndex picks the tab. Each tab keeps its own page info, adapter and has-next
 * flag, so switching tabs can rebind cached rows without a new request. Requests are told apart by
 * id: 4001 is the letter list, 4002 the message list, 4003 message delete, 4004 mark-read and 4005
 * letter delete. A reply that arrives for the tab not on screen only fills that tab's adapter. The
 * right-hand button first puts the current adapter into selection mode, and a second press deletes
 * the checked items, after which the active tab reloads.
 */
package cn.seltenix.app.act.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.column.ColumnInfoDetailActivity;
import cn.seltenix.app.act.groups.GroupsPostDetailActivity;
import cn.seltenix.app.act.groups.GroupsPostSubReplysActivity;
import cn.seltenix.app.act.info.InfoDetailActivity;
import cn.seltenix.app.adapter.my.LetterAdapter2;
import cn.seltenix.app.adapter.my.MessageAdapter;
import cn.seltenix.app.adapter.other.QuestionTypeAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.MessageResp;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.groups.PostReplyInfo;
import cn.seltenix.app.model.info.ReviewInfo;
import cn.seltenix.app.model.user.LetterInfo;
import cn.seltenix.app.model.user.MessageInfo;
import cn.seltenix.app.model.user.MyLetterResp;
import cn.seltenix.app.utils.AppState;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.UiUtils;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.UnreadKeys;

/**
 * 消息回复
 *
 */
@Deprecated
public class MsgReplyActivity extends BaseActivity implements MessageAdapter.OnMessageClickListener, LetterAdapter2.OnLetterClickListener, XXListView.OnRefreshListener {
	private TextView letterTab;
	private TextView msgTab;
	private XXListView listView;
	private TextView tipView;
	private View loadingView;
	private MessageAdapter messageAdapter;
	/**
	 * Paging state of the message tab. Null makes the next message request ask for page 1.
	 */
	private PageInfo messagePageInfo;
	/**
	 * Paging state of the letter tab, used the same way as messagePageInfo.
	 */
	private PageInfo letterPageInfo;
	private LetterAdapter2 letterAdapter;
	private List<LetterInfo> letterList;
	/**
	 * Whether the message list has a further page. It is read when switching back to the message
	 * tab to turn pull-up loading on or off.
	 */
	private boolean messageHasNext = false;
	private boolean letterHasNext = false;
	private View rightLayout;
	/**
	 * 0:消息, 1:私信
	 */
	public int tabIndex = 0;

	/**
	 * 删除消息
	 * @param list
	 */
	private void deleteMessages(List<Long> list) {
		// An empty or null list sends nothing. This also covers the case where checked boxes exist
		// but none is set to true.
		if (list == null || list.size() == 0){return;}
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("list", list);
		doPost(false, ReqApi.GroupApi.MESSAGE_DELETE, reqParams, null, 4003);
	}
	
	/**
	 * 显示私信操作按钮,删除
	 * @param letterInfo
	 */
	private void showLetterMenu(List<String> infos, final LetterInfo letterInfo){
		Context ctx = AppUtils.getContext();
		// Each menu row is given 51 dp. Example: two delete items give a list 102 dp tall,
		// converted to pixels.
		int height = UiUtils.dpToPx(ctx, 51) * infos.size();
		View view = View.inflate(ctx, R.layout.layout_groups_post_edit_type, null);
		final ListView listView = (ListView) view.findViewById(R.id.listView);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) listView.getLayoutParams();
		lp.height = height;
		listView.setLayoutParams(lp);
		QuestionTypeAdapter adapter = new QuestionTypeAdapter(ctx, infos);
		listView.setAdapter(adapter);
		DialogUtils.showWrapLayoutDialog(view);
		// The tapped position is not read: any row closes the dialog and deletes the letters
		// exchanged with this contact.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DialogUtils.closeDialog();
				List<String> linkUserIDList = new ArrayList<String>();
				linkUserIDList.add(letterInfo.getLinkUserID());
				deleteLetters(linkUserIDList);
			}
		});
	}

	/**
	 * 显示消息操作按钮,删除
	 * @param infos
	 * @param messageInfo
	 */
	private void showMessageMenu(List<String> infos, final MessageInfo messageInfo){
		Context ctx = AppUtils.getContext();
		int height = UiUtils.dpToPx(ctx, 51) * infos.size();
		View view = View.inflate(ctx, R.layout.layout_groups_post_edit_type, null);
		final ListView listView = (ListView) view.findViewById(R.id.listView);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) listView.getLayoutParams();
		lp.height = height;
		listView.setLayoutParams(lp);
		QuestionTypeAdapter adapter = new QuestionTypeAdapter(ctx, infos);
		listView.setAdapter(adapter);
		DialogUtils.showWrapLayoutDialog(view);
		// As in the letter menu, any row closes the dialog and deletes just this message by its
		// ID.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DialogUtils.closeDialog();
				List<Long> messageList = new ArrayList<Long>();
				messageList.add(messageInfo.getMessageID());
				deleteMessages(messageList);
			}
		});
	}
	/**
	 * 标记消息为已读
	 * @param messageInfo
	 */
	private void markMessageRead(MessageInfo messageInfo) {
		if (messageInfo == null) return;
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("messageID", messageInfo.getMessageID());
		// The reply to 4004 is not handled in initView; only the request is sent.
		doPost(false, ReqApi.GroupApi.MESSAGE_READ, reqParams, null, 4004);
	}
	
	/**
	 * 删除联系人
	 * @param list
	 */
	private void deleteLetters(List<String> list) {
		if (list == null || list.size() == 0){return;}
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("linkUserIDList", list);
		doPost(false, ReqApi.UserApi.LETTER_DELETE, reqParams, null, 4005);
	}

	
	@Override
	public void onMessageItemClick(MessageInfo messageInfo, int position) {
		// The null check on resourceFlag comes first, so the later comparisons can unbox it
		// without error.
		if (messageInfo == null || messageInfo.getResourceFlag() == null) return;
		// The message is marked read before the target is chosen, so flags 2, 4 and 6, which open
		// nothing, still mark it read.
		markMessageRead(messageInfo);
		Integer viewType = messageInfo.getResourceFlag();
		if (viewType == 1) {//圈子
			Intent intent = new Intent(this,GroupsPostDetailActivity.class);
			PostInfo postInfo = new PostInfo();
			postInfo.setPostID(messageInfo.getResourceID());
			intent.putExtra("postInfo", postInfo);
			// The detail screen gets a PostInfo with only its ID filled, plus the onlyId flag.
			intent.putExtra("onlyId", true);
			// Reply-target extras are added only when the message has a handler. For flag 1 the
			// content ID is passed as the review parent.
			if (messageInfo.getHandler() == null) {
			} else {
				intent.putExtra("beReplayUser", messageInfo.getHandler());
				intent.putExtra("reviewParentID", messageInfo.getContentID());
				intent.putExtra("nickName", messageInfo.getHandlerName());
			}
			startActivity(intent);
		} else if (viewType == 2) {
		} else if (viewType == 3) {//评论
			// For flag 3, a source ID opens the post and passes the resource ID as the review
			// parent; without a source ID, the reply thread of the resource ID opens instead.
			if (messageInfo.getSourceID() != null) {
				Intent intent = new Intent(this,GroupsPostDetailActivity.class);
				PostInfo postInfo = new PostInfo();
				postInfo.setPostID(messageInfo.getSourceID());
				intent.putExtra("postInfo", postInfo);
				intent.putExtra("onlyId", true);
				if (messageInfo.getHandler() == null) {
				} else {
					intent.putExtra("beReplayUser", messageInfo.getHandler());
					intent.putExtra("reviewParentID", messageInfo.getResourceID());
					intent.putExtra("nickName", messageInfo.getHandlerName());
				}
				AppUtils.startActivity(intent);
			} else {
				Intent intent = new Intent(this,GroupsPostSubReplysActivity.class);
				PostReplyInfo replyInfo = new PostReplyInfo();
				replyInfo.setReviewID(messageInfo.getResourceID());
				intent.putExtra("replyInfo", replyInfo);
				startActivity(intent);
			}
			
		} else if(viewType == 4) {
		} else if(viewType == 5) {//资讯文章评论
			// resourceFlag was already checked for null on entry, so this test is always true
			// here; the article opens by source ID.
			if (messageInfo.getResourceFlag() != null ) {
				Intent intent = new Intent(this,InfoDetailActivity.class);
				intent.putExtra("infoID", messageInfo.getSourceID());
				startActivity(intent);
			}
		} else if(viewType == 6) {
		} else if (viewType == 7) {//专栏评论
			if (messageInfo.getResourceFlag() != null ) {
				Intent intent = new Intent(this,ColumnInfoDetailActivity.class);
				intent.putExtra("infoID", messageInfo.getSourceID());
				startActivity(intent);
			}
		} else if(viewType == 8) {//专栏评论回复
			if (messageInfo.getResourceFlag() != null) {
				// The sub-reply screen receives a ReviewInfo here, filled with the resource ID and
				// the handler as reviewer.
				Intent intent = new Intent(this,GroupsPostSubReplysActivity.class);
				ReviewInfo reviewInfo = new ReviewInfo();
				reviewInfo.setReviewID(messageInfo.getResourceID());
				reviewInfo.setReviewer(messageInfo.getHandler());
				intent.putExtra("replyInfo", reviewInfo);
				startActivity(intent);
			}
		}
	}
	
	@Override
	public void onMessageClick(MessageInfo messageInfo) {
		if (messageInfo == null) return;
		showMessageMenu(AppState.deleteMenuItems, messageInfo);
	}
	
	@Override
	public void onLetterClick(LetterInfo letterInfo) {
		if (letterInfo == null) return;
		showLetterMenu(AppState.deleteMenuItems, letterInfo);
	}
	
	@Override
	public void onRefresh() {
		// Only the active tab's page info is reset; the other tab keeps its rows and paging.
		if (tabIndex == 0) {
			messagePageInfo = null;
		} else if (tabIndex == 1) {
			letterPageInfo = null;
		}
		onLoadMore();
	}

	@Override
	public void onLoadMore() {
		if (tabIndex == 0) {
			loadMessages();
		}  else if (tabIndex == 1){
			loadLetters();
		} 
	}
	
	
	@Override
	public String getPageName() {
		return "信息回复";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_msg_reply);
	}
	
	
	@Override
	public void initData() {
		// tabIndex is public and starts at 0, so the message tab is selected unless it was set
		// before initData runs.
		if (tabIndex == 0) {
			msgTab.setSelected(true);
			letterTab.setSelected(false);
		} else {
			msgTab.setSelected(false);
			letterTab.setSelected(true);
		}
		onRefresh();
	}
	
	@Override
	public void initViews() {
		rightLayout = findViewById(R.id.right_layout);
		letterTab = (TextView) findViewById(R.id.letter);
		msgTab = (TextView) findViewById(R.id.msg);
		listView = (XXListView) findViewById(R.id.listView);
		listView.setXXListViewListener(this);
		loadingView = findViewById(R.id.loading);
		tipView = (TextView) findViewById(R.id.tip);
	}
	
	@Override
	public void initView(RespDataBase result, boolean blockUI, int reqId) {
		// Letter-list reply.
		if (reqId == 4001) {
			if(result == null || result.getDatas() == null){
				return;
			}
			letterPageInfo = ((MyLetterResp) result.getDatas()).getPage();
			letterList = ((MyLetterResp) result.getDatas()).getList();
			loadingView.setVisibility(View.GONE);
			// The user is on the message tab, so the letter result only fills the adapter.
			// Visibility is untouched, and no list binding is set here.
			if (tabIndex == 0) {
				if (letterAdapter == null){
					letterAdapter = new LetterAdapter2(this, letterList);
					letterAdapter.setOnLetterClickListener(this);
				} else {
					letterAdapter.setList(letterList);
				}
			} else {
				// Letter tab on screen: an empty page shows the tip. The adapter is bound to the
				// list only when it is first created.
				if (letterList == null || letterList.size() == 0) {
					listView.setVisibility(View.GONE);
					tipView.setVisibility(View.VISIBLE);
				} else {
					listView.setVisibility(View.VISIBLE);
					tipView.setVisibility(View.GONE);
					if (letterAdapter == null) {//第一次 new
						letterAdapter = new LetterAdapter2(this, letterList);
						letterAdapter.setOnLetterClickListener(this);
						listView.setAdapter(letterAdapter);
					} else {
						// The first page is detected by getCurPage() == 1 here, while the message
						// branch uses isFirstPage().
						if (letterPageInfo == null || letterPageInfo.getCurPage() == 1) {//第一页
							letterAdapter.setList(letterList);
						} else {
							letterAdapter.appendList(letterList);
						}
					}
					listView.setPageInfo(letterPageInfo);
					// The flag is saved so that switching back to this tab can restore pull-up
					// loading.
					if (letterPageInfo != null && letterPageInfo.hasNextPage()) {
						this.letterHasNext = true;
					} else {
						this.letterHasNext = false;
					}
				}
			}
		} else if (reqId == 4002) {
			// The stored unread-message count is set to 0 before the null check, so any
			// message-list reply clears it.
			String msgCountKey = UnreadKeys.unreadMsgKey();
			if(null!= msgCountKey){
				AppPrefs.putPref(this, msgCountKey, 0);
			}
			if(result == null || result.getDatas() == null){
				return;
			}
			messagePageInfo = ((MessageResp) result.getDatas()).getPage();
			List<MessageInfo> messageList = ((MessageResp) result.getDatas()).getList();
			loadingView.setVisibility(View.GONE);
			// Letter tab on screen: the message adapter is filled with the rows but is not bound
			// to the list.
			if (tabIndex == 1) {
				if (messageAdapter == null){
					messageAdapter = new MessageAdapter(this, messageList);
					messageAdapter.setOnMessageClickListener(this);
				} else {
						messageAdapter.setList(messageList);
				}
			} else {
				if (messageList == null || messageList.size() == 0) {
					listView.setVisibility(View.GONE);
					tipView.setVisibility(View.VISIBLE);
					// The adapter is dropped when the message tab is empty. The next non-empty
					// reply then builds a new one and binds it to the list.
					messageAdapter = null;
				} else {
					listView.setVisibility(View.VISIBLE);
					tipView.setVisibility(View.GONE);
					if (messageAdapter == null) {//第一次 new
						messageAdapter = new MessageAdapter(AppUtils.getContext(), messageList);
						messageAdapter.setOnMessageClickListener(this);
						listView.setAdapter(messageAdapter);
					} else {
						if (messagePageInfo == null || messagePageInfo.isFirstPage()) {//第一页
							messageAdapter.setList(messageList);
						} else {
							messageAdapter.appendList(messageList);
						}
					}
					listView.setPageInfo(messagePageInfo);
					if (messagePageInfo != null && messagePageInfo.hasNextPage()) {
						this.messageHasNext = true;
					} else {
						this.messageHasNext = false;
					}
				}
			}
		} else if(reqId == 4003) {
			// After a delete, selection mode is turned off and the active tab reloads from page 1.
			if (messageAdapter != null) {
				messageAdapter.setMode(0);
			}
			onRefresh();
		} else if(reqId == 4005) {
			if (letterAdapter != null) {
				letterAdapter.setMode(0);
			}
			onRefresh();
		} 
	}

	@Override
	public boolean onClick(View v) {
		if (super.onClick(v)) return true;
		boolean retFlag = true;
		switch (v.getId()) {
		case R.id.right_layout:
		case R.id.rightView:
			{
				if (tabIndex == 0) {//消息
					// First press: in mode 0 the adapter switches to selection mode and redraws,
					// and nothing is deleted.
					if (messageAdapter != null && messageAdapter.mode == 0) {
						messageAdapter.setMode(1);
						messageAdapter.notifyDataSetChanged();
						return true;
					}
					if (messageAdapter == null || messageAdapter.checkedMap == null || messageAdapter.checkedMap.size() == 0) {
						DialogUtils.showToast("请选中要清除的消息");
						return true;
					}
					List<Long> select = new ArrayList<Long>();
					// Only entries whose value is true are sent. Unboxing the value assumes every
					// map entry holds a non-null Boolean.
					for (Long key : messageAdapter.checkedMap.keySet()) {
						Boolean state = messageAdapter.checkedMap.get(key);
						if (state) {
							select.add(key);
						}
					}
					deleteMessages(select);
				} else if (tabIndex == 1) {//私信
					// Same two-step flow for letters: the first press enters selection mode, and a
					// later press deletes the contacts returned by getCheckedIds.
					if (letterAdapter != null && letterAdapter.mode == 0) {
						letterAdapter.setMode(1);
						letterAdapter.notifyDataSetChanged();
						return true;
					}
					if (letterAdapter == null) {
						DialogUtils.showToast("请选中要清除的消息");
						return true;
					}
					List<String> select = letterAdapter.getCheckedIds();
					if (select == null || select.size() == 0) {
						DialogUtils.showToast("请选中要清除的消息");
						return true;
					}
					deleteLetters(select);
				}
			}
			break;
		case R.id.letter://私信
			{
				// The right-hand button is made visible even when this tab is already active.
				rightLayout.setVisibility(View.VISIBLE);
				if (tabIndex == 1) {
					break;
				}
				tabIndex = 1;
				// Pull-up loading follows the letter tab's saved has-next flag.
				listView.setPullLoadEnable(this.letterHasNext);
				letterTab.setSelected(true);
				msgTab.setSelected(false);
				tipView.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
				// Without cached letters or an adapter, the tab is fetched from page 1 and shown
				// by initView; otherwise the cached adapter is rebound with no request.
				if (letterList == null || letterAdapter == null) {
					onRefresh();
					break;
				}
				loadingView.setVisibility(View.GONE);
				listView.setAdapter(letterAdapter);
				if (letterList.size() == 0) {
					listView.setVisibility(View.GONE);
					tipView.setVisibility(View.VISIBLE);
				} else {
					listView.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.msg:
			{
				rightLayout.setVisibility(View.VISIBLE);
				if (tabIndex == 0) {
					break;
				}
				tabIndex = 0;
				listView.setPullLoadEnable(this.messageHasNext);
				msgTab.setSelected(true);
				letterTab.setSelected(false);
				tipView.setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
				// This tab decides to refetch by checking its page info rather than its list. A
				// cached adapter is rebound and shown without checking for an empty list.
				if (messagePageInfo == null || messageAdapter == null) {
					onRefresh();
					break;
				}
				loadingView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				listView.setAdapter(messageAdapter);
			}
			break;
		default:
			// Only the ids above count as handled; any other view returns false.
			retFlag = false;
			break;
		}
		return retFlag;
	}

	public void loadMessages() {
		Type type = new TypeToken<RespDataBase<MessageResp>>(){}.getType();
		Map<String, Object> reqParams = new HashMap<String, Object>();
		if (messagePageInfo == null) {
			reqParams.put("curPage", 1);
		} else {
			// Later calls ask for the page after the last one received.
			reqParams.put("curPage", messagePageInfo.nextPageNo());
		}
		doPost(false, ReqApi.UserApi.MESSAGE_LIST, reqParams, type, 4002);
	}
	
	public void loadLetters() {
		Type type = new TypeToken<RespDataBase<MyLetterResp>>(){}.getType();
		Map<String, Object> reqParams = new HashMap<String, Object>();
		if (letterPageInfo == null) {
			reqParams.put("curPage", 1);
		} else {
			reqParams.put("curPage", letterPageInfo.nextPageNo());
		}
		doPost(false, ReqApi.UserApi.MY_LETTER_LIST, reqParams, type, 4001);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The reload covers the active tab only.
		if (((BaoMingApp) getApplication()).needRefresh(this.getClass())) {
			onRefresh();
		}
	}
}
