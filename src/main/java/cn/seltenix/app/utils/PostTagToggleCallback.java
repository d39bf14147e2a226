/*
 * Flips tag bit 1 on the recent contact whose id matches the menu's contact, then hands the
 * contact to MsgService.updateRecent.
 */
package cn.seltenix.app.utils;

import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

class PostTagToggleCallback extends RequestCallbackWrapper<List<RecentContact>> {
    final PopupMenuActionHandler owner;

    PostTagToggleCallback(PopupMenuActionHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onResult(int i, List<RecentContact> recentContacts, Throwable throwable) {
        // A null list changes nothing. Each matching contact is toggled, so the bit
        // PinMenuCallback read for its label now holds the other value.
        if (recentContacts == null) {
            return;
        }
        for (RecentContact recentContact : recentContacts) {
            if (recentContact.getContactId().equals(this.owner.popupState.contactId)) {
                if (CommonUtil.isTagSet(recentContact, 1L)) {
                    CommonUtil.removeTag(recentContact, 1L);
                } else {
                    CommonUtil.addTag(recentContact, 1L);
                }
                // updateRecent passes the changed contact to MsgService so that the new tag is
                // stored.
                NIMClient.getService(MsgService.class).updateRecent(recentContact);
            }
        }
    }
}
