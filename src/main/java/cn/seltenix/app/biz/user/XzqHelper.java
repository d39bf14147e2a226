/*
 * Builds the xzq page URL from the user ID and opens it.
 */
package cn.seltenix.app.biz.user;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.utils.ActivityLauncher;

/**
 * 打开指定用户的xzq页面
 */
public class XzqHelper {

    public static void open(String userID) {
        ActivityLauncher.openUrl(String.format(ReqApi.WebApi.XZQ, userID));
    }
}
