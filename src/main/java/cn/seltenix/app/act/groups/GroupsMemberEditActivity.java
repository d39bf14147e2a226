/*
 * Shows a paged list of either a group's members (type 1) or the user's friends (type 2) and lets
 * the user tick up to ten of them, then removes the ticked members from the group or shares the
 * group with the ticked friends. initData reads the intent extras and calls onRefresh. onRefresh
 * resets paging and calls onLoadMore, which posts the page request. httpReqSuccess dispatches on
 * the request code: 4001 is a friends page, 4002 a members page, 4003 a finished removal, 4004 a
 * sent invitation and 4005 a sent follow-up text. The tap handler, the right-hand button and the
 * share dialog all read the shared selectedUsers list.
 */
package cn.seltenix.app.act.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter2.MemberListAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.groups.GroupMembersFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.groups.GroupUserInfo;
import cn.seltenix.app.model.groups.GroupUserResp;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.model.user.UserExtendResp;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.ModelListUtils;
import cn.seltenix.app.widget.list.XXListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 删除成员、多选分享
// 好友列表多选
public class GroupsMemberEditActivity extends BaseActivity implements MemberListAdapter.MemberActionListener, XXListView.XXListViewListener
{
	/**类型标志，1-圈子成员选择，2-好友列表选择*/
	private int			operationType	= 0;
	
	/**
	 * Right-hand header button. Its label shows the mode ("删除"/"多选") and, once items are ticked,
	 * the count, as in "删除(3)".
	 */
	private TextView	rightTextView;
	
	/**
	 * Paging state from the latest list response. Null makes the next load ask for page 1 and
	 * replace the adapter data instead of appending.
	 */
	private PageInfo			pageInfo;
	private MemberListAdapter	adapter;
	
	private View		loadingView;
	private XXListView	listView;
	
	/**
	 * Created on first use and cleared by onRefresh. onMemberTap caps it at ten entries;
	 * onMemberSelect replaces it with a single entry.
	 */
	private List<UserExtendDO>		selectedUsers;
	private GroupsInfo	groupsInfo;
	
	/**
	 * Optional text sent after the group invitation. If it is null or blank when the 4004 response
	 * arrives, the flow ends there.
	 */
	String messageContent;
	
	@Override
	public boolean httpReqDataError(int requestCode, String errorCode, String errorMessage)
	{
		// Code 4005 is only posted after the 4004 invitation succeeded, so a failed follow-up text
		// still closes the screen.
		if (requestCode == 4005)
		{
			finish();
			return false;
		}
		return super.httpReqDataError(requestCode, errorCode, errorMessage);
	}
	@Override
	public boolean httpReqError(int requestCode, String errorMessage)
	{
		if (requestCode == 4005)
		{
			finish();
			return false;
		}
		return super.httpReqError(requestCode, errorMessage);
	}
	
	@Override
	public void httpReqSuccess(RespDataBase respModel, boolean cached, int requestCode)
	{
		// Friends page. The adapter is built on the first response; after that, a first page
		// replaces its data and later pages append.
		if (requestCode == 4001)
		{
			loadingView.setVisibility(View.GONE);
			
			if (respModel != null && respModel.getDatas() != null)
			{
				listView.setVisibility(View.VISIBLE);
				
				pageInfo = ((UserExtendResp) respModel.getDatas()).getPage();
				List<UserExtendDO> exUsers = ((UserExtendResp) respModel.getDatas()).getList();
				if (adapter == null)
				{
					adapter = new MemberListAdapter(this, exUsers, true);
					adapter.setListener(this);
					listView.setAdapter(adapter);
				}
				else
				{
					// A null pageInfo counts as a first page, so the data is replaced, not
					// appended.
					if (pageInfo == null || pageInfo.isFirstPage())
					{
						adapter.setData(exUsers);
					}
					else
					{
						adapter.addData(exUsers);
					}
				}
				
				listView.setPageInfo(pageInfo);
			}
		}
		else if (requestCode == 4002)
		{
			loadingView.setVisibility(View.GONE);
			
			if (respModel != null && respModel.getDatas() != null)
			{
				listView.setVisibility(View.VISIBLE);
				
				pageInfo = ((GroupUserResp) respModel.getDatas()).getPage();
				List<GroupUserInfo> users = ((GroupUserResp) respModel.getDatas()).getList();
				
				// 如果首页的第一项是当前用户，则移除这一项
				if (users != null && users.size() > 0)
				{
					// Only page one can start with the current user. That entry is dropped so the
					// user cannot pick themselves.
					if (pageInfo != null && pageInfo.isFirstPage())
					{
						GroupUserInfo info = users.get(0);
						if (info != null && info.getUserExtendDO() != null)
						{
							Long userID = info.getUserExtendDO().getUserID();
							Long myId = YksUserBaseModel.getInstance().getUserId();
							if (myId == null)
							{
								// If the logged-in id is unknown, the whole response is discarded:
								// the loading view is already hidden but the adapter is not
								// updated.
								return;
							}
							else if (userID != null && myId.longValue() == userID.longValue())
							{
								// 从用户数组头移除
								users.remove(0);
							}
						}
					}
				}
				// Converts member records into the same UserExtendDO type the friends mode uses,
				// so one adapter serves both modes.
				List<UserExtendDO> exUsers = ModelListUtils.extractUserExtends(users);
				
				if (adapter == null)
				{
					adapter = new MemberListAdapter(this, exUsers, true);
					adapter.setListener(this);
					listView.setAdapter(adapter);
				}
				else
				{
					if (pageInfo == null || pageInfo.isFirstPage())
					{
						adapter.setData(exUsers);
					}
					else
					{
						adapter.addData(exUsers);
					}
				}
				
				listView.setPageInfo(pageInfo);
			}
		}
		else if (requestCode == 4003)
		{
			// Removal succeeded. The screen closes, the server message is shown as a toast, and
			// both group screens are passed to registerClass.
			finish();
			DialogUtils.showToast(respModel.getMessage());
			
			BaoMingApp application = (BaoMingApp) this.getApplication();
			application.registerClass(GroupsDetailActivity.class);
			application.registerClass(GroupMembersFragment.class);
		}
		else if (requestCode == 4004)
		{
			// Sharing takes two steps. The invitation (4004) comes first, then a plain text
			// message (4005) only when messageContent has non-blank text.
			if (messageContent == null || messageContent.trim().length() == 0)
			{
				finish();
				DialogUtils.showToast(respModel.getMessage());
			}
			else {
				sendMessageToUsers(selectedUsers);
			}
		}
		else if (requestCode == 4005)
		{
			finish();
			DialogUtils.showToast(respModel.getMessage());
		}
	}
	
	@Override
	public void initData()
	{
		Intent intent = getIntent();
		if (intent == null)
		{
			return;
		}
		String title = intent.getStringExtra("title");
		if (title != null && title.trim().length() > 0)
		{
			setTopTitle(title);
		}
		// Both modes need the group: member paging sends its id, and the share dialog shows its
		// name and icon. Without it the screen closes.
		this.groupsInfo = (GroupsInfo) intent.getSerializableExtra("groupsInfo");
		if (groupsInfo == null)
		{
			finish();
			return;
		}
		// Any type other than 1 or 2 matches no branch here or in onLoadMore, so no request is
		// ever posted.
		this.operationType = intent.getIntExtra("type", 0);
		if (operationType == 1)
		{
			rightTextView.setText("删除");
			setTopTitle("选择成员");
		}
		else if (operationType == 2)
		{
			rightTextView.setText("多选");
			setTopTitle("我的好友");
		}
		
		// Starts the first load using the mode just read.
		onRefresh();
	}
	
	@Override
	public void initViews()
	{
		loadingView = findViewById(R.id.loading);
		rightTextView = (TextView) findViewById(R.id.rightView);
		
		listView = (XXListView) findViewById(R.id.listView);
		listView.setXXListViewListener(this);
	}
	
	@Override
	public boolean onClick(View v)
	{
		if (super.onClick(v))
		{
			return true;
		}
		
		int id = v.getId();
		if (id == R.id.right_layout || id == R.id.rightView)
		{
			if (adapter == null)
			{
				return true;
			}
			// The first tap switches the adapter into edit mode. A second tap acts on the
			// selection: removal for type 1, the share dialog for type 2.
			if (adapter.isEditable())
			{
				if (selectedUsers != null && selectedUsers.size() != 0)
				{
					if (operationType == 1)
					{
						// 删除
						removeMembers(selectedUsers);
					}
					else if (operationType == 2)
					{
						// 分享给好友
						showShareDialog(selectedUsers);
					}
					return true;
				}
				else
				{
					DialogUtils.showToast("未选择任何用户");
					return true;
				}
			}
			else
			{
				adapter.setEditable(true);
				adapter.notifyDataSetChanged();
			}
			return true;
		}
		else if (id == R.id.searchLayout)
		{
			// The search screen gets the same mode through the "type" extra.
			Intent intent = new Intent(this, GroupsMemberSearchActivity.class);
			intent.putExtra("type", operationType);
			startActivity(intent);
			return true;
		}
		
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_groups_member_edit);
	}
	
	// 加载更多数据
	@Override
	public void onLoadMore()
	{
		// The page number is 1 when pageInfo is null, otherwise pageInfo.nextPageNo(). The members
		// request also carries the group id.
		if (operationType == 1)
		{
			Type type = new GroupUserTypeToken(GroupsMemberEditActivity.this).getType();
			Map<String, Object> par = new HashMap<String, Object>();
			par.put("groupID", groupsInfo.getGroupID());
			if (pageInfo == null)
			{
				par.put("curPage", 1);
			}
			else
			{
				par.put("curPage", pageInfo.nextPageNo());
			}
			doPost(false, ReqApi.GroupApi.GROUP_USER, par, type, 4002);
		}
		else if (operationType == 2)
		{
			Type type = new UserExtendTypeToken(GroupsMemberEditActivity.this).getType();
			Map<String, Object> par = new HashMap<String, Object>();
			if (pageInfo == null)
				par.put("curPage", 1);
			else
				par.put("curPage", pageInfo.nextPageNo());
			doPost(false, ReqApi.GroupApi.QUERY_FRIENDS, par, type, 4001);
		}
	}
	// 刷新数据
	@Override
	public void onRefresh()
	{
		// Empties the selection and restores the mode's base label before reloading.
		if (selectedUsers != null)
		{
			selectedUsers.clear();
		}
		if (operationType == 1)
		{
			rightTextView.setText("删除");
		}
		else if (operationType == 2)
		{
			rightTextView.setText("多选");
		}
		// Clearing pageInfo makes onLoadMore request page 1 and makes the response replace the
		// list.
		pageInfo = null;
		onLoadMore();
	}
	
	// 移除成员或多个成员
	private void removeMembers(List<UserExtendDO> members)
	{
		if (members == null || members.size() == 0)
		{
			DialogUtils.showToast("未选择任何用户");
			return;
		}
		// Collects the ids in selection order for the removal request, which also carries the
		// group id and name.
		long[] userIDs = new long[members.size()];
		for (int i = 0; i < members.size(); i++)
		{
			userIDs[i] = members.get(i).getUserID();
		}
		Map<String, Object> par = new HashMap<String, Object>();
		par.put("groupID", groupsInfo.getGroupID());
		par.put("groupName", groupsInfo.getGroupName());
		par.put("userIDList", userIDs);
		doPost(false, ReqApi.GroupApi.DELGROUPUSER, par, null, 4003);
	}
	
	@Override
	public void onMemberSelect(View btn, UserExtendDO member)
	{
		// Friends mode only. The whole selection is replaced by this one member and the share
		// dialog opens at once.
		if (operationType != 2)
		{
			return ;
		}
		
		if (selectedUsers == null)
		{
			selectedUsers = new ArrayList<UserExtendDO>();
		}
		else
		{
			selectedUsers.clear();
		}
		selectedUsers.add(member);
		showShareDialog(selectedUsers);
	}
	
	@Override
	public void onMemberTap(View btn, UserExtendDO user)
	{
		if (btn == null)
		{
			return;
		}
		if (selectedUsers == null)
		{
			selectedUsers = new ArrayList<UserExtendDO>();
		}
		// Tapping a ticked user unticks it and updates the label. Deselection is always allowed,
		// and at zero the label returns to the bare word.
		if (user.getSelected())
		{
			user.setSelected(false);
			selectedUsers.remove(user);
			if (operationType == 1)
			{
				if (selectedUsers.size() == 0)
				{
					rightTextView.setText("删除");
				}
				else
				{
					rightTextView.setText("删除(" + selectedUsers.size() + ")");
				}
			}
			else if (operationType == 2)
			{
				if (selectedUsers.size() == 0)
				{
					// In friends mode the empty-selection label becomes "分享", not the initial
					// "多选".
					rightTextView.setText("分享");
				}
				else
				{
					rightTextView.setText("分享(" + selectedUsers.size() + ")");
				}
			}
		}
		else
		{
			// The cap of ten applies only when adding. With ten ticked, tapping an eleventh shows
			// a toast and leaves it unticked.
			if (selectedUsers != null && selectedUsers.size() >= 10)
			{
				if (operationType == 1)
				{
					// 最多删除10个人
					DialogUtils.showToast("最多选择10位成员");
				}
				else if (operationType == 2)
				{
					// 最多分享10个人
					DialogUtils.showToast("最多选择10位好友");
				}
				return;
			}
			user.setSelected(true);
			selectedUsers.add(user);
			if (operationType == 1)
			{
				rightTextView.setText("删除(" + selectedUsers.size() + ")");
			}
			else if (operationType == 2)
			{
				rightTextView.setText("分享(" + selectedUsers.size() + ")");
			}
		}
		
		// Redraws the rows so the changed selected flags show.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public String getPageName()
	{
		return "圈子成员删除-分享多选";
	}
	
	// 分享圈子邀请消息
	final void shareGroupToUsers(List<UserExtendDO> selectedUsers)
	{
		// Invitation message: type 5, with the group id sent in the resourceURL field. The 4004
		// response may chain into sendMessageToUsers.
		if (selectedUsers == null || selectedUsers.size() == 0)
			return;
		List<Long> userIDs = new ArrayList<Long>();
		for (UserExtendDO ex : selectedUsers)
		{
			userIDs.add(ex.getUserID());
		}
		
		Map<String, Object> par = new HashMap<String, Object>();
		par.put("messageType", 5);
		par.put("toUserIDs", userIDs);
		par.put("resourceURL", groupsInfo.getGroupID());
		doPost(true, ReqApi.GroupApi.sendMessage, par, null, 4004);
	}
	// 分享圈子邀请消息后，再发送文本消息
	private void sendMessageToUsers(List<UserExtendDO> selectedUsers)
	{
		if (selectedUsers == null || selectedUsers.size() == 0)
			return;
		List<Long> userIDs = new ArrayList<Long>();
		for (UserExtendDO ex : selectedUsers)
		{
			userIDs.add(ex.getUserID());
		}
		
		Map<String, Object> par = new HashMap<String, Object>();
		// Plain text message: type 1 with messageContent, sent to the same recipients. Its
		// response (4005) closes the screen.
		par.put("messageType", 1);
		par.put("toUserIDs", userIDs);
		par.put("messageContent", messageContent);
		doPost(true, ReqApi.GroupApi.sendMessage, par, null, 4005);
	}
	
	/**
	 * Builds the share preview dialog. One user shows a large logo with the nickname. Two or more
	 * fill a grid of up to ten logos, five per row.
	 */
	private void showShareDialog(List<UserExtendDO> users)
	{
		if (users == null || users.size() == 0) {
			DialogUtils.showToast("未选择任何用户");
			return;
		}
		
		if (groupsInfo == null)
		{
			return ;
		}
		
		View view = View.inflate(this, R.layout.dialog_groups_share, null);
		View firstLogoLayout = view.findViewById(R.id.firstLogoLayout);
		ImageView firstLogo = (ImageView) view.findViewById(R.id.firstLogo);
		TextView firstText = (TextView) view.findViewById(R.id.firstText);
		View firstRowLayout = view.findViewById(R.id.firstRowLayout);
		View secondRowLayout = view.findViewById(R.id.secondRowLayout);
		ImageView logo1 = (ImageView) view.findViewById(R.id.logo1);
		ImageView logo2 = (ImageView) view.findViewById(R.id.logo2);
		ImageView logo3 = (ImageView) view.findViewById(R.id.logo3);
		ImageView logo4 = (ImageView) view.findViewById(R.id.logo4);
		ImageView logo5 = (ImageView) view.findViewById(R.id.logo5);
		ImageView logo6 = (ImageView) view.findViewById(R.id.logo6);
		ImageView logo7 = (ImageView) view.findViewById(R.id.logo7);
		ImageView logo8 = (ImageView) view.findViewById(R.id.logo8);
		ImageView logo9 = (ImageView) view.findViewById(R.id.logo9);
		ImageView logo10 = (ImageView) view.findViewById(R.id.logo10);
		ImageView groupLogo = (ImageView) view.findViewById(R.id.groupLogo);
		TextView groupName = (TextView) view.findViewById(R.id.groupName);
		TextView reply = (TextView) view.findViewById(R.id.reply);
		Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
		Button shareBtn = (Button) view.findViewById(R.id.shareBtn);
		
		DialogUtils.showLayoutDialog(view);
		
		groupName.setText(groupsInfo.getGroupName());
		ImageLoader.loadThumbnailW75(groupLogo,groupsInfo.getIconURL());
		
		// For example, seven users hide the single layout, show logos 1–5, show the second row
		// with logos 6 and 7, and leave 8–10 invisible.
		if (users.size() == 1)
		{
			firstLogoLayout.setVisibility(View.VISIBLE);
			firstRowLayout.setVisibility(View.GONE);
			secondRowLayout.setVisibility(View.GONE);
			
			ImageLoader.loadThumbnailW75(firstLogo,users.get(0).getLogo());
			firstText.setText(users.get(0).getNickName());
		}
		else
		{
			firstLogoLayout.setVisibility(View.GONE);
			
			// INVISIBLE instead of GONE keeps the empty slots' spacing so shown logos stay
			// aligned. Entries beyond the tenth are never drawn.
			logo1.setVisibility(View.INVISIBLE);
			logo2.setVisibility(View.INVISIBLE);
			logo3.setVisibility(View.INVISIBLE);
			logo4.setVisibility(View.INVISIBLE);
			logo5.setVisibility(View.INVISIBLE);
			
			secondRowLayout.setVisibility(View.GONE);
			
			if (users.size() > 1)
			{
				logo1.setVisibility(View.VISIBLE);
				logo2.setVisibility(View.VISIBLE);
				
				ImageLoader.loadThumbnailW75(logo1,users.get(0).getLogo());
				ImageLoader.loadThumbnailW75(logo2,users.get(1).getLogo());
			}
			if (users.size() > 2)
			{
				logo3.setVisibility(View.VISIBLE);
				
				ImageLoader.loadThumbnailW75(logo3,users.get(2).getLogo());
			}
			if (users.size() > 3)
			{
				logo4.setVisibility(View.VISIBLE);
				
				ImageLoader.loadThumbnailW75(logo4,users.get(3).getLogo());
			}
			if (users.size() > 4)
			{
				logo5.setVisibility(View.VISIBLE);
				
				ImageLoader.loadThumbnailW75(logo5,users.get(4).getLogo());
			}
			if (users.size() > 5)
			{
				// The second row appears only when there are more than five users. Its trailing
				// slots start invisible and are revealed one by one below.
				secondRowLayout.setVisibility(View.VISIBLE);
				logo6.setVisibility(View.VISIBLE);
				logo7.setVisibility(View.INVISIBLE);
				logo8.setVisibility(View.INVISIBLE);
				logo9.setVisibility(View.INVISIBLE);
				logo10.setVisibility(View.INVISIBLE);
				
				ImageLoader.loadThumbnailW75(logo6,users.get(5).getLogo());
			}
			if (users.size() > 6)
			{
				logo7.setVisibility(View.VISIBLE);
				
				ImageLoader.loadThumbnailW75(logo7,users.get(6).getLogo());
			}
			if (users.size() > 7)
			{
				logo8.setVisibility(View.VISIBLE);
				
				ImageLoader.loadThumbnailW75(logo8,users.get(7).getLogo());
			}
			if (users.size() > 8)
			{
				logo9.setVisibility(View.VISIBLE);
				
				ImageLoader.loadThumbnailW75(logo9,users.get(8).getLogo());
			}
			if (users.size() > 9)
			{
				logo10.setVisibility(View.VISIBLE);
				
				ImageLoader.loadThumbnailW75(logo10,users.get(9).getLogo());
			}
		}
		
		// The share button gets the reply text view and the selected users for the send step.
		cancelBtn.setOnClickListener(new DialogCloseListener(this));
		shareBtn.setOnClickListener(new GroupsMemberFilterClickListener(this, reply, users));
	}
}
