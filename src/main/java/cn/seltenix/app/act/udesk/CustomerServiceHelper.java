package cn.seltenix.app.act.udesk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;

import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.utils.DeviceUtils;

/**
 * Online customer service. A consultation opens the customer-service web page for the entry given by
 * group, staff and FAQ group ids, titled by the page it was started from; logout drops that page's
 * cookies so the next user does not continue the last conversation.
 */
public class CustomerServiceHelper {

    public static void openCustomerService(String groupId, String staffId, String faqGroupId, String sourceTitle) {
        Uri.Builder builder = Uri.parse(ReqApi.WebApi.CUSTOMER_SERVICE).buildUpon();
        appendParam(builder, "groupId", groupId);
        appendParam(builder, "staffId", staffId);
        appendParam(builder, "faqGroupId", faqGroupId);
        appendParam(builder, "sourceTitle", sourceTitle);
        Context context = DeviceUtils.getCurrentContext();
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", builder.build().toString());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void logout() {
        CookieManager cookieManager = CookieManager.getInstance();
        String url = ReqApi.WebApi.CUSTOMER_SERVICE;
        String cookies = cookieManager.getCookie(url);
        if (cookies == null) return;
        for (String cookie : cookies.split(";")) {
            int eq = cookie.indexOf('=');
            String name = (eq < 0 ? cookie : cookie.substring(0, eq)).trim();
            if (name.length() > 0) {
                cookieManager.setCookie(url, name + "=; Max-Age=0");
            }
        }
        cookieManager.flush();
    }

    /** Ids that are unknown come as null or as the text "null" (String.valueOf of a null id); both are left out. */
    private static void appendParam(Uri.Builder builder, String name, String value) {
        if (value != null && value.length() > 0 && !"null".equals(value)) {
            builder.appendQueryParameter(name, value);
        }
    }
}
