/*
 * Handles the two options of a dialog. Position 0 clears all unread counts through NIM's
 * MsgService, and position 1 clears the message database. Any other position does nothing.
 */
package cn.seltenix.app.act.my;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import cn.seltenix.app.widget.dialog.DialogUtil;

/**
 * 清除未读数或清空消息记录的选项点击
 */
class UnreadCountDialogListener implements DialogUtil.ItemClickListener {
    final MessageCenterPrivateV2Activity activity;

    UnreadCountDialogListener(MessageCenterPrivateV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, String text) {
        // The option text is not read; only the position decides the action.
        if (position == 0) {
            NIMClient.getService(MsgService.class).clearAllUnreadCount();
        } else if (position == 1) {
            NIMClient.getService(MsgService.class).clearMsgDatabase(true);
        }
    }

}
