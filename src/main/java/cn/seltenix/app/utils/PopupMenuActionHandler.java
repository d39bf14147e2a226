/*
 * Acts on the chosen popup entry, using the contact id and context held by the PinMenuCallback.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.nim.MessageHistoryActivity;
import cn.seltenix.app.widget.dialog.DialogUtil;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

class PopupMenuActionHandler implements DialogUtil.ViewItemClickListener {
    final PinMenuCallback popupState;

    PopupMenuActionHandler(PinMenuCallback popupState) {
        this.popupState = popupState;
    }

    @Override
    public void onItemClick(View v, int position, String value) {
        // Compares the label text that was set from the blacklist state when the menu was built,
        // to choose between adding the contact to the blacklist and removing it.
        if (position == 0) {
            if ("\u62c9\u9ed1".equals(value)) {
                NIMClient.getService(FriendService.class).addToBlackList(popupState.contactId).setCallback(new AddBlackListCallback(this));
            } else if ("\u53d6\u6d88\u62c9\u9ed1".equals(value)) {
                NIMClient.getService(FriendService.class).removeFromBlackList(popupState.contactId).setCallback(new RemoveBlackListCallback(this));
            }
        } else if (position == 1) {
            // Queries recent contacts again rather than reusing the earlier result, then
            // PostTagToggleCallback flips the tag.
            NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new PostTagToggleCallback(this));
        } else if (position == 2) {
            // Opens the P2P message history for the contact. Any other position does nothing.
            MessageHistoryActivity.start(this.popupState.context, popupState.contactId, SessionTypeEnum.P2P);
        }
    }
}
