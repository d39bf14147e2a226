/*
 * Keeps per-user local state: a stored-string lookup, and a commitment-read flag kept in
 * preferences under a key ending in the user id. It also handles logout, which ends the IM,
 * customer-service and analytics sessions, unbinds the push alias and clears cached data before
 * destroying the user model.
 */
package cn.seltenix.app.core;

import android.content.Context;
import android.util.Log;

import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.act.udesk.CustomerServiceHelper;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.QiyuServiceHelper;
import cn.seltenix.app.utils.callbacks.UserUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.wishfill.WishFillUtils;

import com.igexin.sdk.PushManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * 用户会话相关的本地状态
 */
public class UserSession {

    public static String getStoredValue(String className) {
        // A null key returns null without touching preferences.
        if (className == null) {
            return null;
        }
        return AppPrefs.getStringPref(DeviceUtils.getCurrentContext(), className);
    }

    /**
     * 记录当前用户已阅读承诺书
     */
    public static boolean markCommitmentRead() {
        // Without a user id there is no key to write, so nothing is stored.
        Long uid = YksUserBaseModel.getInstance().getUserId();
        if (uid == null) {
            return false;
        }
        Context context = DeviceUtils.getCurrentContext();
        if (context == null) {
            return false;
        }
        AppPrefs.putPref(context, "commitment_read_" + uid, 1);
        return true;
    }

    /**
     * 当前用户是否已阅读承诺书
     */
    public static boolean isCommitmentRead() {
        Long uid = YksUserBaseModel.getInstance().getUserId();
        if (uid == null) {
            return false;
        }
        // A missing entry reads as 0, so an unmarked user reports false.
        return AppPrefs.getIntPrefOrZero("commitment_read_" + uid) == 1;
    }

    /**
     * 退出登录并清理本地用户数据
     */
    public static void logout() {
        // All steps share one try block, so a failure skips every later step, such as the
        // preference clearing. The finally block still destroys the user model.
        try {
            Context context = DeviceUtils.getCurrentContext();
            UserUtils.syncToken();
            AnalyticsHelper.setProfileSignOff();
            NIMClient.getService(AuthService.class).logout();
            QiyuServiceHelper.logout();
            CustomerServiceHelper.logout();
            Long userIdTemp;
            // The id is read here, before the finally block destroys the model. Only positive ids
            // have a push alias to unbind and a flag to remove.
            if ((userIdTemp = YksUserBaseModel.getInstance().getUserId()) != null && userIdTemp > 0) {
                Log.d("getuiIntentService", "执行取消绑定方法；" + PushManager.getInstance().unBindAlias(context, "yks" + userIdTemp, true) + ";yks" + userIdTemp);
                AppPrefs.removePref(context, "commitment_read_" + userIdTemp);
            }

            AppPrefs.clearH5LogoutKeys();
            AppPrefs.clearAppLogoutKeys();
            AppPrefs.clearAllLogoutKeys();
            WishFillUtils.clearCachesPartial();

            AppPrefs.removePref(context,"wishfill_school_exam_express_version_v2_"+userIdTemp);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            YksUserBaseModel.destory();
        }
    }
}
