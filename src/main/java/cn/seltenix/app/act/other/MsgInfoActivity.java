/*
 * Runs a two-tab message center: tab 0 pages through server messages, and tab 1 shows system
 * messages read from the local MessageStore. Server requests go through sendRequest with a tag
 * (4001 history page, 4002 delete, 4003 mark read), and onDataLoaded routes each response by that
 * tag. Paging state is kept in pageInfo: reloadFirstPage clears it so loadMessagePage asks for
 * page 1, and otherwise it asks for the next page. System messages are queried on a worker thread
 * and handed to the UI thread through uiHandler. Both tabs share one listView, and currentTab
 * decides which adapter it shows and which branch onClick and onBackPressed take.
 */
package cn.seltenix.app.act.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.groups.GroupsPostDetailActivity;
import cn.seltenix.app.act.groups.GroupsPostSubReplysActivity;
import cn.seltenix.app.adapter.EditTypeAdapter;
import cn.seltenix.app.adapter.message.MessageAdapter;
import cn.seltenix.app.adapter.message.SystemMessageAdapter;
import cn.seltenix.app.config.ApiConfig;
import cn.seltenix.app.db.MessageStore;
import cn.seltenix.app.model.MessageResp;
import cn.seltenix.app.model.MsgInfo;
import cn.seltenix.app.model.PageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.groups.PostReplyInfo;
import cn.seltenix.app.model.user.MessageInfo;
import cn.seltenix.app.utils.CacheKeyUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

public class MsgInfoActivity extends BaseActivity implements MessageAdapter.MessageItemListener, XXListView.XXListViewListener {
	private ImageView rightBtn;
	private TextView msgTab;
	private TextView sysMsgTab;
	private XXListView listView;
	private View loadingView;
	private TextView tipView;
	// 业务类
	private MessageAdapter messageAdapter;
	/**
	 * Paging info from the last history response; null makes the next load ask for page 1.
	 */
	private PageInfo pageInfo;
	/**
	 * Items of the most recent history page only, not the accumulated list that messageAdapter
	 * holds.
	 */
	private List<MessageInfo> messageList;

	/**
	 * Written by the worker thread in loadSystemMessages and read on the UI thread in uiHandler.
	 */
	private List<MsgInfo> systemMessages;
	private SystemMessageAdapter systemAdapter;

	// 业务参数
	private int clickedPosition = -1;
	/**
	 * Each 4003 response pops the head without checking which message it belongs to, so this
	 * relies on read responses arriving in the order their requests were sent.
	 */
	private List<MessageInfo> pendingReadMessages = new ArrayList<MessageInfo>();
	public int currentTab = 0;// 0：消息；1：系统

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_msg_info);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 刷新
		currentTab = 0;
		msgTab.setSelected(true);
		sysMsgTab.setSelected(false);
		// The message adapter is reattached because the system tab puts systemAdapter on the
		// shared list, and pull refresh is re-enabled because that tab turns it off.
		if (messageAdapter != null) {
			listView.setAdapter(messageAdapter);
		}
		listView.setPullRefreshEnable(true);
		// Refetches from page 1 even if later pages were already loaded.
		reloadFirstPage();
	}

	@Override
	public void onResume() {
		super.onResume();
		BaoMingApp baomingApp = (BaoMingApp) this.getApplication();
		if (baomingApp != null && baomingApp.recordActivity(this.getClass())) {
		}
	}

	/**
	 * 删除选中的消息
	 * 
	 * @param ids
	 */
	private void deleteMessages(List<Long> ids) {
		// A null or empty selection sends nothing; otherwise all ids go out in one request, and
		// its 4002 response resets selection mode and reloads page 1.
		if (ids == null || ids.size() == 0) return;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("list", ids);
		this.sendRequest(false, ApiConfig.ApiEndpoints.REQ_MESSAGE_DELETE_URL, params, null, 4002);
	}

	/**
	 * 消息操作(删除，取消)
	 * 
	 * @param typeList
	 * @param message
	 */
	private void showMessageActionDialog(List<String> typeList, MessageInfo message) {
		Context context = DeviceUtils.getCurrentContext();
		// Each row gets 51dp, so the list height is 51dp times the item count; for example, two
		// items give 102dp, converted to pixels for the current density.
		int moreViewHeight = DensityUtils.dip2px(context, 51.0F);
		View actionView = View.inflate(context, R.layout.layout_groups_post_edit_type, null);
		ListView typeListView = (ListView) actionView.findViewById(R.id.listView);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) typeListView.getLayoutParams();
		layoutParams.height = moreViewHeight * typeList.size();
		typeListView.setLayoutParams(layoutParams);
		typeListView.setAdapter(new EditTypeAdapter(context, typeList));
		DialogUtils.showWrapLayoutDialog(actionView);
		typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DialogUtils.closeDialog();
				// Only the first row deletes; any other row just closes the dialog.
				if (position != 0) {
					return;
				}
				// Deletes this single message through the same batch request that selection mode
				// uses.
				List<Long> ids = new ArrayList<Long>();
				ids.add(message.getMessageID());
				deleteMessages(ids);
			}

		});
	}

	@Override
	public void initViews() {
		// 绑定控件
		rightBtn = (ImageView) findViewById(R.id.rightView);
		msgTab = (TextView) findViewById(R.id.msg);
		sysMsgTab = (TextView) findViewById(R.id.sysMsg);
		listView = (XXListView) findViewById(R.id.listView);
		loadingView = findViewById(R.id.loading);
		tipView = (TextView) findViewById(R.id.tip);
	}

	@Override
	public String getTitleText() {
		return "消息中心";
	}

	@Override
	public void onDataLoaded(RespDataBase result, boolean hasCache, int tag) {
		if (tag == 4001) {
			// The preference under the user-id key is reset to 0 as soon as a history response
			// arrives, before the result is checked.
			String key = CacheKeyUtils.getUserId();
			if (key != null) {
				AppPrefs.putPref(null, key, 0);
			}

			if (result == null || result.getDatas() == null) {
				return;
			}
			// A page that arrives after the user switched to the system tab is dropped, so it
			// cannot replace systemAdapter on the shared list.
			if (currentTab != 0) {
				return;
			}
			pageInfo = ((MessageResp) result.getDatas()).getPage();
			messageList = ((MessageResp) result.getDatas()).getList();
			loadingView.setVisibility(View.GONE);
			if (messageList != null && messageList.size() != 0) {
				listView.setVisibility(View.VISIBLE);
				tipView.setVisibility(View.GONE);

				// The first non-empty page creates the adapter and registers the pull listener.
				// After that, a page that is not the first is appended, and page 1 (a refresh)
				// replaces the data.
				if (messageAdapter == null) {
					messageAdapter = new MessageAdapter(DeviceUtils.getCurrentContext(), messageList);
					messageAdapter.setMessageItemListener(this);

					listView.setXXListViewListener(this);
					listView.setAdapter(messageAdapter);
				}
				else {
					if (pageInfo != null && !pageInfo.isFirstPage()) {
						// 判断页码
						messageAdapter.addData(messageList);
					}
					else {
						messageAdapter.setData(messageList);
					}
				}

				// The flag passed here matches the append or replace choice above: true for a
				// later page, false for page 1 or when paging info is missing.
				if (pageInfo != null && !pageInfo.isFirstPage()) {
					listView.finishLoading(true);
				}
				else {
					listView.finishLoading(false);
				}

				// Load-more stays on only while the server reports another page; a missing
				// pageInfo turns it off.
				if (pageInfo != null && pageInfo.hasNextPage()) {
					listView.setPullLoadEnable(true);
				}
				else {
					listView.setPullLoadEnable(false);
				}
			}
			else {
				// An empty page, even a later one, hides the list and shows the tip.
				listView.setVisibility(View.GONE);
				tipView.setVisibility(View.VISIBLE);
			}
		}
		else if (tag == 4002) {
			// After a delete, the adapter leaves selection mode, drops its checks and refetches
			// page 1 so the list matches the server.
			DialogUtils.showToast(result.getMessage());
			messageAdapter.setMode(0);
			messageAdapter.clearSelection();
			reloadFirstPage();
		}
		else if (tag == 4003) {
			// Clicked messages are queued in markAsRead before the read request goes out.
			// This response marks the oldest queued message, with readFlag 2.
			if (!pendingReadMessages.isEmpty()) {
				pendingReadMessages.remove(0).setReadFlag(2);
				messageAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onMessageClick(MessageInfo message) {
		if (message != null) {
			showMessageActionDialog(ActionSheetItems.ownerTypes, message);
		}
	}

	@Override
	public void onMessageResourceClick(MessageInfo message, int position) {
		if (message != null) {
			clickedPosition = position;
			// Read is requested before navigating, so the item's flag updates when the 4003
			// response arrives, possibly while the next screen is already open.
			markAsRead(message);// 将当前消息置为已读

			Intent intent = null;
			// For flag 1, resourceID is the post id. When a handler is present, contentID is
			// passed as reviewParentID together with the handler and its name.
			if (message.getResourceFlag() == 1) {// 跳转帖子详情
				intent = new Intent(this, GroupsPostDetailActivity.class);
				PostInfo postInfo = new PostInfo();
				postInfo.setPostID(message.getResourceID());
				intent.putExtra("postInfo", postInfo);
				intent.putExtra("onlyId", true);

				if (message.getHandler() != null) {
					// 记录被回复人
					intent.putExtra("beReplayUser", message.getHandler());
					intent.putExtra("reviewParentID", message.getContentID());
					intent.putExtra("nickName", message.getHandlerName());
				}

				ActivityLauncher.startActivity(intent);
			}
			else if (message.getResourceFlag() == 2) {// 不跳转

			}
			else if (message.getResourceFlag() == 3) {// 跳转帖子详情或子级回复页面
				// For flag 3 with a sourceID, the post is sourceID and resourceID becomes
				// reviewParentID. Without a sourceID, resourceID is used as a reply id and that
				// reply's sub-reply page opens.
				if (message.getSourceID() != null) {// 跳转详情
					intent = new Intent(this, GroupsPostDetailActivity.class);
					PostInfo postInfo = new PostInfo();
					postInfo.setPostID(message.getSourceID());
					intent.putExtra("postInfo", postInfo);
					intent.putExtra("onlyId", true);

					if (message.getHandler() != null) {
						// 记录被回复人
						intent.putExtra("beReplayUser", message.getHandler());
						intent.putExtra("reviewParentID", message.getResourceID());
						intent.putExtra("nickName", message.getHandlerName());
					}

					ActivityLauncher.startActivity(intent);
				}
				else {
					intent = new Intent(this, GroupsPostSubReplysActivity.class);
					PostReplyInfo replyInfo = new PostReplyInfo();
					replyInfo.setReviewID(message.getResourceID());
					intent.putExtra("replyInfo", replyInfo);

					ActivityLauncher.startActivity(intent);
				}
			}
		}
	}

	/**
	 * 将消息置为已读
	 * 
	 * @param message
	 */
	private void markAsRead(MessageInfo message) {
		if (message != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("messageID", message.getMessageID());
			// Queued before the request is sent so that the response handler has an entry to pop.
			pendingReadMessages.add(message);
			this.sendRequest(false, ApiConfig.ApiEndpoints.REQ_MESSAGE_READ_URL, params, null, 4003);
		}
	}

	@Override
	public void initData() {
		// Only the tab highlight follows currentTab here; reloadFirstPage always fetches server
		// history, and that page is dropped on arrival if currentTab is 1.
		if (currentTab == 0) {
			msgTab.setSelected(true);
			sysMsgTab.setSelected(false);
		}
		else {
			msgTab.setSelected(false);
			sysMsgTab.setSelected(true);
		}

		reloadFirstPage();
	}

	@Override
	public void reloadFirstPage() {
		pageInfo = null;
		loadMessagePage();
	}

	@Override
	public void loadMessagePage() {
		// The type token lets the response be parsed as RespDataBase wrapping a MessageResp, which
		// onDataLoaded then casts from getDatas.
		Type type = new TypeToken<RespDataBase<MessageResp>>() {
		}.getType();

		Map<String, Object> params = new HashMap<String, Object>();
		// A null pageInfo asks for page 1; otherwise the page number comes from nextPageNo of the
		// last response.
		if (pageInfo == null) {
			params.put("curPage", 1);
		}
		else {
			params.put("curPage", pageInfo.nextPageNo());
		}

		this.sendRequest(false, ApiConfig.ApiEndpoints.REQ_MESSAGE_HISTORY_URL, params, type, 4001);
	}

	/**
	 * 删除消息
	 * 
	 * @param ids
	 */
	private void deleteSystemMessages(List<String> ids) {
		if (ids != null && ids.size() != 0) {
			// System messages are deleted only in the local store, with no server request. On
			// success the list is hidden behind the loading view and the store is queried again.
			if (MessageStore.deleteMessages(this, ids)) {
				listView.setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
				loadSystemMessages();
			}
			else {
				DialogUtils.showToast("删除消息失败");
			}
		}
	}

	/** 查询当前新系统消息 */
	public void loadSystemMessages() {
		// The store query runs off the UI thread. Its result is passed through the systemMessages
		// field and a handler message, so views are only touched in handleMessage.
		new Thread() {
			@Override
			public void run() {
				systemMessages = MessageStore.queryMessages();
				uiHandler.sendEmptyMessage(2015001);
			}
		}.start();
	}

	/**
	 * Created while the activity is constructed on the UI thread, so handleMessage runs on that
	 * thread.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 2015001:// 系统消息
					loadingView.setVisibility(View.GONE);
					if (systemMessages == null || systemMessages.size() == 0) {
						tipView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
					else {
						listView.setVisibility(View.VISIBLE);
						tipView.setVisibility(View.GONE);
					}
					// A reused adapter leaves selection mode and takes the new list. Either way
					// the adapter is set on the shared listView, which replaces the message
					// adapter.
					if (systemAdapter == null) {
						systemAdapter = new SystemMessageAdapter(getBaseContext(), systemMessages);
					}
					else {
						systemAdapter.setMode(0);
						systemAdapter.clearSelection();
						systemAdapter.setData(systemMessages);
					}
					listView.setAdapter(systemAdapter);

					// System messages are one local list, so pull refresh and load-more are both
					// turned off.
					listView.finishLoading(false);
					listView.setPullRefreshEnable(false);
					listView.setPullLoadEnable(false);
					break;
			}
		};
	};

	@Override
	public void onBackPressed() {
		// Back first leaves selection mode on the current tab's adapter; the activity closes only
		// when that adapter is not selecting.
		if (currentTab == 0 && messageAdapter != null && messageAdapter.mode == 1) {
			messageAdapter.setMode(0);
			messageAdapter.clearSelection();
		}
		else if (currentTab == 1 && systemAdapter != null && systemAdapter.mode == 1) {
			systemAdapter.setMode(0);
			systemAdapter.clearSelection();
		}
		else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onClick(View v) {
		if (super.onClick(v)) {
			return true;
		}
		int id = v.getId();
		if (id == R.id.rightView || id == R.id.right_layout) {
			// A visible tip means the current tab is showing no items, so there is nothing to
			// select.
			if (tipView.getVisibility() == View.VISIBLE) {
				DialogUtils.showToast("暂无消息");
				return true;
			}

			if (currentTab == 0) {
				// The first press switches mode from 0 to 1. A press while already in mode 1
				// deletes the checked ids, and with no adapter yet the else branch only shows the
				// prompt.
				if (messageAdapter != null && messageAdapter.mode == 0) {
					messageAdapter.setMode(1);
					messageAdapter.notifyDataSetChanged();
				}
				else {
					if (messageAdapter == null || messageAdapter.selectedMap == null
					        || messageAdapter.selectedMap.size() == 0) {
						DialogUtils.showToast("请选中要清除的消息");
					}
					else {
						List<Long> selectedIds = new ArrayList<Long>();
						// selectedMap can hold entries set to false, so only true values are
						// collected; if every entry is false the list is empty and deleteMessages
						// sends nothing.
						for (Long key : messageAdapter.selectedMap.keySet()) {
							if (messageAdapter.selectedMap.get(key).booleanValue()) {
								selectedIds.add(key);
							}
						}
						deleteMessages(selectedIds);
					}
				}
				return true;
			}
			else if (currentTab == 1) {
				if (systemAdapter != null && systemAdapter.mode == 0) {
					systemAdapter.setMode(1);
					systemAdapter.notifyDataSetChanged();
				}
				else {
					if (systemAdapter == null || systemAdapter.selectedMap == null
					        || systemAdapter.selectedMap.size() == 0) {
						DialogUtils.showToast("请选中要清除的系统消息");
					}
					else {
						// Same collection as the message tab; deleteSystemMessages also ignores an
						// empty list.
						List<String> selectedIds = new ArrayList<String>();
						for (String key : systemAdapter.selectedMap.keySet()) {
							if (systemAdapter.selectedMap.get(key).booleanValue()) {
								selectedIds.add(key);
							}
						}
						deleteSystemMessages(selectedIds);
					}
				}
				return true;
			}
		}
		else if (id == R.id.msg) {
			if (currentTab == 0) {
				return true;
			}

			// Switching away from the system tab cancels any selection there first.
			if (systemAdapter != null && systemAdapter.mode == 1) {
				systemAdapter.setMode(0);
				systemAdapter.clearSelection();
			}

			currentTab = 0;
			msgTab.setSelected(true);
			sysMsgTab.setSelected(false);
			tipView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			listView.setPullRefreshEnable(true);
			// With no cached page or adapter, page 1 is fetched; otherwise the kept adapter is
			// reattached without a request.
			if (pageInfo == null || messageList == null || messageAdapter == null) {
				reloadFirstPage();
				return true;
			}

			loadingView.setVisibility(View.GONE);
			listView.setAdapter(messageAdapter);
			// Load-more is restored from the cached pageInfo, because the system tab turned it
			// off.
			listView.setPullLoadEnable(pageInfo.hasNextPage());

			// messageList is the last page received, so an empty one shows the tip.
			if (messageList.size() == 0) {
				tipView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
			else {
				listView.setVisibility(View.VISIBLE);
			}

			return true;
		}
		else if (id == R.id.sysMsg) {
			if (currentTab == 1) {
				return true;
			}

			if (messageAdapter != null && messageAdapter.mode == 1) {
				messageAdapter.setMode(0);
				messageAdapter.clearSelection();
			}

			currentTab = 1;
			sysMsgTab.setSelected(true);
			msgTab.setSelected(false);
			tipView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			// The system tab queries the local store again on every switch.
			loadSystemMessages();

			return true;
		}

		return false;
	}

}
