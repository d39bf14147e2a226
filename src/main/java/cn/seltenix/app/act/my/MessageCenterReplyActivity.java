/*
 * Shows reply and comment messages page by page, deletes selected messages and opens the content a
 * message points to. onRefresh clears pageInfo, and requestReplies then queries a fixed set of
 * resource flags with request code 4002. The response zeroes the stored unread counter and
 * creates, appends to or replaces the adapter data. Checkbox changes reach onUserCheck and are
 * kept in selectedMap; the delete button reads that map to post code 4003, and a successful delete
 * empties the map and reloads page one. onItemCheck marks a message read with code 4004 and opens
 * a detail screen chosen by the message's resource flag.
 */
package cn.seltenix.app.act.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.column.ColumnInfoDetailActivity;
import cn.seltenix.app.act.groups.GroupsPostDetailActivity;
import cn.seltenix.app.act.groups.GroupsPostSubReplysActivity;
import cn.seltenix.app.act.info.InfoDetailActivity;
import cn.seltenix.app.adapter3.TextAdapter;
import cn.seltenix.app.message.MessageAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.MessageResp;
import cn.seltenix.app.model.ReplyInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.groups.PostReplyInfo;
import cn.seltenix.app.model.info.ReviewInfo;
import cn.seltenix.app.model.user.MessageInfo;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.UnreadKeys;
import cn.seltenix.app.widget.list.XXListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterReplyActivity extends BaseActivity implements XXListView.XXListViewListener, MessageAdapter.MessageActionListener {

    private ImageView rightView;
    private XXListView listView;
    private View loadingView;
    private TextView tipView;
    private MessageAdapter adapter;
    private PageInfo pageInfo;
    /**
     * Maps each message id to its checked state. Unchecked ids stay in the map with the value
     * false, so the delete path has to filter by value. The map is emptied after a successful
     * delete.
     */
    public Map<Long, Boolean> selectedMap;

    public MessageCenterReplyActivity() {
    	selectedMap = new HashMap<>();
    }

    /**
     * Posts the message id with code 4004 and no response type. httpReqSuccess has no branch for
     * 4004, so the list is not redrawn afterwards.
     */
    private void markRead(MessageInfo messageinfo) {
        if (messageinfo == null) {
            return;
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("messageID", messageinfo.getMessageID());
            doPost(false,ReqApi.GroupApi.MESSAGE_READ,
                    map, null, 4004);
            return;
        }
    }

    private void showItemActions(List<String> list, MessageInfo messageinfo) {
        Context context = DeviceUtils.getCurrentContext();
        // The list height is 51dp per action label, converted to pixels, so two labels give 102dp.
        int i = DensityUtils.dpToPx(context, 51F) * list.size();
        View view = View.inflate(context, 
        		R.layout.layout_groups_post_edit_type, null);
        ListView listview = (ListView) view.findViewById(R.id.listView);
        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) listview.getLayoutParams();
        layoutparams.height = i;
        listview.setLayoutParams(layoutparams);
        listview.setAdapter(new TextAdapter(context, list));
        DialogUtils.showWrapLayoutDialog(view);
        // The click listener is bound to this message, so the chosen action applies to it.
        listview.setOnItemClickListener(new MessageReplyItemClickListener(this, messageinfo));
    }

    /**
     * Sends the ids under "list" with code 4003; a null or empty list posts nothing.
     */
    void deleteMessages(List<Long> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("list", list);
        doPost(false, ReqApi.GroupApi.MESSAGE_DELETE,
                map, null, 4003);
    }

    @Override
    public void httpReqSuccess(RespDataBase data, boolean cache, int requestCode) {
        if (requestCode == 4002) {
            // reset the unread counter once the list has been fetched
            String unreadKey = UnreadKeys.unreadMsgKey();
            // When UnreadKeys gives no key, nothing is stored. The counter is reset before the
            // null check, so a null response resets it too.
            if (unreadKey != null) {
            	AppPrefs.putPref(this, unreadKey, Integer.valueOf(0));
            }
            if (data == null)
                return;
            if (data.getDatas() != null) {
                pageInfo = ((MessageResp) data.getDatas()).getPage();
                List<MessageInfo> list = ((MessageResp) data.getDatas()).getList();
                loadingView.setVisibility(View.GONE);
                // An empty page hides the list and also drops the adapter. Until a non-empty page
                // arrives, the next one builds a new adapter and the delete button only shows a
                // toast.
                if (list == null || list.size() == 0) {
                    listView.setVisibility(View.GONE);
                    tipView.setVisibility(View.VISIBLE);
                    adapter = null;
                } else {
                    listView.setVisibility(View.VISIBLE);
                    tipView.setVisibility(View.GONE);
                    if (adapter == null) {
                        adapter = new MessageAdapter(DeviceUtils.getCurrentContext(), list);
                        adapter.setListener(this);
                        listView.setAdapter(adapter);
                    } else if (pageInfo != null && !pageInfo.isFirstPage()) {
                        adapter.addData(list);
                    } else {
                        adapter.setData(list);
                    }
                    listView.setPageInfo(pageInfo);
                }
            }
        } else if (requestCode == 4003) {
        	// The map is emptied before the reload, so ids that were deleted are not sent again by
        	// a later delete.
        	selectedMap.clear();
            onRefresh();
            return;
        }
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
	public void initViews() {
        rightView = (ImageView) findViewById(R.id.rightView);
        rightView.setImageResource(R.mipmap.ic_del_white);
        listView = (XXListView) findViewById(R.id.listView);
        listView.setXXListViewListener(this);
        loadingView = findViewById(R.id.loading);
        tipView = (TextView) findViewById(R.id.tip);
    }

    @Override
    public boolean onClick(View view) {
        if (super.onClick(view)) {
            return true;
        }
        switch (view.getId()) {
            default:
                return false;

            case R.id.right_layout:
            case R.id.rightView:
                // first click switches to selection mode, the next one deletes the selected messages
                if (adapter != null && adapter.mode == 0) {
                    adapter.setMode(1);
                    adapter.notifyDataSetChanged();
                    
                } else if (adapter != null 
                		&& selectedMap != null 
                			&& selectedMap.size() != 0) {
                    // Only ids whose stored value is true are collected, so {11=true, 12=false}
                    // sends [11]. If every entry is false, the toast is shown instead.
                    List<Long> list = new ArrayList<>();
                    for (Long messageId : selectedMap.keySet()) {
                        boolean selected = selectedMap.get(messageId).booleanValue();
                        if (messageId != null && selected) {
                            list.add(messageId);
                        }
                    }

                    if (list.size() == 0) {
                        DialogUtils.showToast("\u8BF7\u9009\u4E2D\u8981\u6E05\u9664\u7684\u6D88\u606F");
                    } else {
                        deleteMessages(list);
                    }
                } else {
                    // This branch is reached when there is no adapter, or when selection mode is
                    // already on and nothing has been checked yet.
                    DialogUtils.showToast("\u8BF7\u9009\u4E2D\u8981\u6E05\u9664\u7684\u6D88\u606F");
                }
                return true;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_message_center_reply);
    }

    @Override
    public void onLoadMore() {
        requestReplies();
    }

    @Override
    public void onRefresh() {
        // Clearing pageInfo makes requestReplies ask for page 1 and makes the response replace the
        // data rather than append to it.
        pageInfo = null;
        onLoadMore();
    }

    public void requestReplies() {
        Type type = (new MessageReplyRespToken(this)).getType();
        Map<String, Object> map = new HashMap<>();
        if (pageInfo == null) {
            map.put("curPage", Integer.valueOf(1));
        } else {
            // Otherwise the page number comes from pageInfo.nextPageNo on the last page received.
            map.put("curPage", pageInfo.nextPageNo());
        }
        // resource types listed on this page
        List<Long> list = new ArrayList<>();
        // Flags 2 and 4 are not requested. onItemCheck opens nothing for flags 2, 4 and 6.
        list.add(Long.valueOf(1L));
        list.add(Long.valueOf(3L));
        list.add(Long.valueOf(5L));
        list.add(Long.valueOf(6L));
        list.add(Long.valueOf(7L));
        list.add(Long.valueOf(8L));
        map.put("resourceFlagList", list);
        // The MessageReplyRespToken type is passed with the request, and code 4002 routes the
        // reply to the list branch of httpReqSuccess.
        doPost(false, ReqApi.GroupApi.MESSAGE_QUERY, 
        		map, type, 4002);
    }

    @Override
    public void onItemCheck(MessageInfo messageinfo, int i) {
        // A message without a resource flag is ignored and not marked read. Every other message is
        // marked read before routing, even when its flag opens nothing.
        if (messageinfo == null || messageinfo.getResourceFlag() == null)
            return;
        markRead(messageinfo);
        Integer resourceFlag = messageinfo.getResourceFlag();
        if (resourceFlag.intValue() == 1) {
            // Flag 1: resourceID is the post id, sent in a PostInfo with onlyId true. When a
            // handler is set, its id, contentID as reviewParentID and handlerName are added as
            // extras.
            Intent intent = new Intent(this, GroupsPostDetailActivity.class);
            PostInfo postinfo = new PostInfo();
            postinfo.setPostID(messageinfo.getResourceID());
            intent.putExtra("postInfo", postinfo);
            intent.putExtra("onlyId", true);
            if (messageinfo.getHandler() != null) {
                intent.putExtra("beReplayUser", messageinfo.getHandler());
                intent.putExtra("reviewParentID", messageinfo.getContentID());
                intent.putExtra("nickName", messageinfo.getHandlerName());
            }
            startActivity(intent);
        } else if (resourceFlag.intValue() == 2)
            return;
        else if (resourceFlag.intValue() == 3) {
            // Flag 3 with a sourceID: sourceID is the post, resourceID becomes reviewParentID, and
            // the screen is started through ActivityLauncher instead of startActivity.
            if (messageinfo.getSourceID() != null) {
                Intent intent = new Intent(this, GroupsPostDetailActivity.class);
                PostInfo postinfo = new PostInfo();
                postinfo.setPostID(messageinfo.getSourceID());
                intent.putExtra("postInfo", postinfo);
                intent.putExtra("onlyId", true);
                if (messageinfo.getHandler() != null) {
                    intent.putExtra("beReplayUser", messageinfo.getHandler());
                    intent.putExtra("reviewParentID",  
                    		messageinfo.getResourceID());
                    intent.putExtra("nickName", messageinfo.getHandlerName());
                }
                ActivityLauncher.start(intent);
                return;
            }
            // Flag 3 without a sourceID opens the sub-reply screen for resourceID, wrapped in a
            // PostReplyInfo.
            Intent intent = new Intent(this, GroupsPostSubReplysActivity.class);
            ReplyInfo postreplyinfo = new PostReplyInfo();
            postreplyinfo.setReviewID(messageinfo.getResourceID());
            intent.putExtra("replyInfo", postreplyinfo);
            startActivity(intent);
        } else if (resourceFlag.intValue() == 4)
            return;
        else if (resourceFlag.intValue() == 5) {
            if (messageinfo.getResourceFlag() == null)
                return;
            // Flag 5 opens InfoDetailActivity with sourceID as infoID; flag 7 below passes the
            // same extra to ColumnInfoDetailActivity.
            Intent intent = new Intent(this, InfoDetailActivity.class);
            intent.putExtra("infoID", messageinfo.getSourceID());
            startActivity(intent);
        } else if (resourceFlag.intValue() == 6)
            return;
        else if (resourceFlag.intValue() == 7) {
            if (messageinfo.getResourceFlag() == null)
                return;
            Intent intent = new Intent(this, ColumnInfoDetailActivity.class);
            intent.putExtra("infoID", messageinfo.getSourceID());
            startActivity(intent);
        } else if (resourceFlag.intValue() == 8) {
            if (messageinfo.getResourceFlag() == null)
                return;
            // Flag 8 opens the same sub-reply screen as flag 3 but sends a ReviewInfo, whose
            // reviewer is set to the handler.
            Intent intent = new Intent(this, GroupsPostSubReplysActivity.class);
            ReplyInfo reviewinfo = new ReviewInfo();
            reviewinfo.setReviewID(messageinfo.getResourceID());
            reviewinfo.setReviewer(messageinfo.getHandler());
            intent.putExtra("replyInfo", reviewinfo);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(MessageInfo messageinfo) {
        if (messageinfo == null) {
            return;
        } else {
            // Opens the shared ActionSheetItems.itemActions list for this message; a null message
            // opens nothing.
            showItemActions(Arrays.asList(ActionSheetItems.itemActions), messageinfo);
            return;
        }
    }

    @Override
    public void onUserCheck(Long messageId, boolean isCheck) {
        // Null ids are ignored. A null map is recreated before storing, and a repeated id
        // overwrites its earlier state.
        if (messageId == null) {
            return;
        }
        if (selectedMap == null) {
            selectedMap = new HashMap<>();
        }
        selectedMap.put(messageId, Boolean.valueOf(isCheck));
    }

    @Override
    public String getPageName() {
        return "\u8BC4\u8BBA";
    }
}
