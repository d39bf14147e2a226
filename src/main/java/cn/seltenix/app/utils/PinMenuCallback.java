/*
 * Receives the recent-contact list for the chat options menu, sets menu label 1 from the matching
 * contact's tag, and shows the popup. PopupMenuActionHandler later reads its fields as popupState.
 */
package cn.seltenix.app.utils;

import android.content.Context;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

class PinMenuCallback extends RequestCallbackWrapper<List<RecentContact>> {
    final String[] menuLabels;
    final String contactId;
    final Context context;

    final SessionCustomization.OptionsButton menuItem;

    PinMenuCallback(SessionCustomization.OptionsButton menuItem, String contactId, String[] menuLabels, Context context) {
        this.menuItem = menuItem;
        this.contactId = contactId;
        this.menuLabels = menuLabels;
        this.context = context;
    }

    @Override
    public void onResult(int code, List<RecentContact> result, Throwable exception) {
        // A null result shows no menu at all. If no contact matches, slot 1 keeps the label copied
        // from the defaults.
        if (result == null) {
            return;
        }
        for (RecentContact contact : result) {
            if (contact.getContactId().equals(contactId)) {
                // Tag bit 1 picks one of two labels, and PostTagToggleCallback flips this same
                // bit.
                if (CommonUtil.isTagSet(contact, 1L)) {
                    menuLabels[1] = "\u53d6\u6d88\u7f6e\u9876";
                } else {
                    menuLabels[1] = "\u7f6e\u9876";
                }
            }
        }
        // Shows the labels filled by the options button, now with slot 1 set.
        DialogUtils.showPopuMenu(context, menuLabels, new PopupMenuActionHandler(this));
    }
}
