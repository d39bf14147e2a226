package cn.seltenix.app.utils.badge;

import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.core.UserInfoManager;

/**
 * YSS账号校验
 */
public class YssAccountCheck {


    /**
     * True if any of three checks passes: the manager flag, user type 6, or a user id starting
     * with "yss" or "YSS" exactly.
     */
    public static boolean isYssAccount() {
        if (UserInfoManager.isYssUser()) {
            return true;
        }
        Integer userType = UserInfoManager.getInstance().getUserType();
        if (userType != null && userType == 6) {
            return true;
        }
        String userId = LoginInfoCache.getInstance().getUserId();
        if (userId != null && (userId.startsWith("yss") || userId.startsWith("YSS"))) {
            return true;
        }
        return false;
    }
}
