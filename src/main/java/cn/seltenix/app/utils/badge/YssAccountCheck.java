package cn.seltenix.app.utils.badge;

import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.core.UserInfoCache;

/**
 * YSS账号校验
 */
public class YssAccountCheck {


    /**
     * True if either check passes: user flag 6 (official account), or an ID number starting with
     * "yss" or "YSS" exactly (the prefix that ordinary registration refuses).
     */
    public static boolean isYssAccount() {
        Integer userType = UserInfoCache.getInstance().getUserFlag();
        if (userType != null && userType == 6) {
            return true;
        }
        String userId = LoginInfoCache.getInstance().getIdNO();
        if (userId != null && (userId.startsWith("yss") || userId.startsWith("YSS"))) {
            return true;
        }
        return false;
    }
}
