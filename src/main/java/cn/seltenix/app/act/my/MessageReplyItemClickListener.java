/*
 * Any tap on an item, at whatever position, closes the open dialog and asks
 * MessageCenterReplyActivity to delete the one message this listener was built with.
 */
package cn.seltenix.app.act.my;

import android.view.View;
import android.widget.AdapterView;

import cn.seltenix.app.model.user.MessageInfo;
import cn.seltenix.app.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复消息条目点击
 */
class MessageReplyItemClickListener implements AdapterView.OnItemClickListener {
    final MessageCenterReplyActivity activity;
    final MessageInfo messageInfo;

    MessageReplyItemClickListener(MessageCenterReplyActivity activity, MessageInfo messageInfo) {
        this.activity = activity;
        this.messageInfo = messageInfo;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        DialogUtils.closeDialog();
        // The single message ID is wrapped in a one-element list because deleteMessages takes a
        // list of IDs.
        List<Long> ids = new ArrayList<Long>();
        ids.add(messageInfo.getMessageID());
        activity.deleteMessages(ids);
    }

}
