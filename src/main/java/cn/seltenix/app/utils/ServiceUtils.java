package cn.seltenix.app.utils;

import android.content.Context;

import cn.seltenix.app.act.udesk.CustomerServiceHelper;

/**
 * Online customer service as the college guide opens it: a chat with the service group, titled by
 * the page it was started from (the app's customer-service page, CustomerServiceHelper).
 */
public class ServiceUtils {

    /**
     * Opens the chat with the service group (staffId null: any staff member). The service page takes
     * the group, staff, FAQ group and source title; title, uri and entryParam have no place in it.
     */
    public static void openChat(Context context, String title, String uri, long groupId, Long staffId,
                                String sourceTitle, String entryParam, String faqGroupId) {
        CustomerServiceHelper.openCustomerService(String.valueOf(groupId),
                staffId == null ? null : String.valueOf(staffId), faqGroupId, sourceTitle);
    }
}
