/*
 * Static helpers behind user actions: following and unfollowing, buying services, posting the
 * identity choice, deciding whether the identity popup check runs, and several login- or
 * token-gated fetches. Public entries check their preconditions on the calling thread where they
 * have any, then queue a Runnable on BackgroundExecutor. For the request classes in this package,
 * that Runnable issues the call and a paired ResponseListener posts any UI work back through
 * DeviceUtils.runOnUiThread. The key "user_check_pop_select" plus the user id is shared with
 * PopSelectCallback, which writes it after a status post.
 */
package cn.seltenix.app.utils.callbacks;

import android.widget.Button;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.callback2.SuccessCallback;
import cn.seltenix.app.callback2.ValueCallback;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.core.UrlEnvironment;
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.model.TypeInfo;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.model.user.VerifyUserInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ValidationUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.badge.IndexLauncher;
import cn.seltenix.app.widget.webview.WebPageListener;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserUtils {
    /**
     * Enables the button only when both views carry a TypeInfo tag, meaning both choices are made.
     * Any null argument leaves the button untouched.
     */
    static void updateButtonState(Button button, TextView view1, TextView view2) {
        if (button == null || view1 == null || view2 == null) return;

        TypeInfo tag1 = (TypeInfo) view1.getTag();
        TypeInfo tag2 = (TypeInfo) view2.getTag();

        if (tag1 == null || tag2 == null) {
            button.setEnabled(false);
        } else {
            button.setEnabled(true);
        }
    }

    public static void fetchUserInfo(SuccessCallback callback) {
        BackgroundExecutor.execute(new UserConfigFetch(callback));
    }

    /**
     * A missing app or a logged-out user returns without running either runnable, including the
     * fallback.
     */
    public static void runWhenAppReady(Runnable fallback, Runnable runnable) {
        BaoMingApp app = ActivityLauncher.getApp();
        if (app == null || !app.isLoggedIn()) return;

        BackgroundExecutor.execute(new LoginFlowTask(runnable, fallback));
    }

    /**
     * Maps the chosen identity to server codes and posts them with popFlag 2, then closes the
     * dialog whether or not anything was sent.
     */
    static void submitIdentity(TypeInfo identity, TypeInfo subject) {
        String userStatus = null;
        String yearNum = null;

        // Translate the chosen identity into the server's userStatus/yearNum codes
        if (identity != null) {
            // The name checks are independent ifs, but the names differ, so at most one matches.
            // For example, "高三" gives userStatus "1" and yearNum "3", and an unmatched name leaves
            // both null.
            if ("高三".equals(identity.getName())) {
                userStatus = "1";
                yearNum = "3";
            }
            if ("高二".equals(identity.getName())) {
                userStatus = "1";
                yearNum = "2";
            }
            if ("高一".equals(identity.getName())) {
                userStatus = "1";
                yearNum = "1";
            }
            if ("家长".equals(identity.getName())) {
                userStatus = "3";
                yearNum = "1";
            }
            if ("大学生".equals(identity.getName())) {
                userStatus = "2";
                yearNum = "1";
            }
        }

        Integer artType = null;
        if (subject != null) {
            artType = subject.getId();
        }

        // With no matching identity and no subject, all three values are null, and postUserStatus
        // drops the post because popFlag is 2.
        postUserStatus(userStatus, yearNum, artType, 2);
        DialogUtils.closeDialog();
    }

    /**
     * Requires a non-empty token. FetchUserPopTask takes enabled, callback, forced in that order.
     */
    public static void requestWithToken(boolean enabled, boolean forced, cn.seltenix.app.callback2.SimpleCallback callback) {
        // A whitespace-only token passes this check, unlike syncToken, which trims before testing.
        String token = YksUserBaseModel.getInstance().getToken();
        if (token == null || token.length() == 0) return;

        BackgroundExecutor.execute(new FetchUserPopTask(enabled, callback, forced));
    }

    public static void syncToken() {
        String token = YksUserBaseModel.getInstance().getToken();
        if (token == null || token.trim().length() == 0) return;
        BackgroundExecutor.execute(new SyncTokenTask(token));
    }

    static void postUserStatus(String userStatus, String yearNum, Integer artType, int popFlag) {
        // Only the empty case submitIdentity can produce is skipped: every field blank with
        // popFlag 2. Any other popFlag is posted even with no fields; for example, (null, null,
        // null, 1) still queues UserStatusRequest.
        if ((userStatus == null || userStatus.trim().length() == 0) &&
                (yearNum == null || yearNum.trim().length() == 0) &&
                artType == null && popFlag == 2) return;

        BackgroundExecutor.execute(new UserStatusRequest(userStatus, yearNum, artType, popFlag));
    }

    public static void checkPermission(ValueCallback callback) {
        BaoMingApp app = ActivityLauncher.getApp();
        if (app == null || !app.isLoggedIn()) {
            if (callback != null) {
                callback.onValue(false);
            }
            return;
        }

        // xbReqInfo 2, and xbReqInfo 0 outside spring season, answer false. Any other value, 1
        // included, goes straight to FetchCredentialsTask, which is queued even when the callback
        // is null.
        int xbReqInfo = YksSysKeyValues.xbReqInfo();
        if (xbReqInfo == 0) {
            boolean springSeason = ValidationUtils.isSpringSeason();
            if (!springSeason) {
                if (callback != null) {
                    callback.onValue(false);
                }
                return;
            }
        } else if (xbReqInfo == 2) {
            if (callback != null) {
                callback.onValue(false);
            }
            return;
        }

        BackgroundExecutor.execute(new FetchCredentialsTask(callback));
    }

    public static void requestPushInfo() {
        // Runs only in production and only while the stored push_info_after_login value is not 1.
        // This method reads that value but never writes it.
        if (!UrlEnvironment.ServerConfig.isProduction()) return;
        Integer flag = AppPrefs.getIntPrefOrZero("push_info_after_login");
        if (flag != null && flag == 1) return;
        BackgroundExecutor.execute(new PushMsgFetch());
    }

    public static void unfollowUser(TextView view, UserExtendDO user, SimpleCallback callback) {
        if (view == null || user == null) return;
        // The view stays disabled until UnfollowCallback or UnfollowToastTask re-enables it, so
        // taps made while the request runs do nothing.
        view.setEnabled(false);
        BackgroundExecutor.execute(new UnfollowRequest(user, view, callback));
    }

    public static void checkUserPopup(IndexLauncher.Callback2 callback) {
        BaoMingApp app = ActivityLauncher.getApp();
        // The callback is called at once, and no request is made, when the user is logged out, has
        // no id, or already has "1" stored under the per-user key; otherwise UserPopCallback
        // decides.
        if (app == null || !app.isLoggedIn()) {
            if (callback != null) {
                callback.callback();
            }
            return;
        }

        Long currentUserId = YksUserBaseModel.getInstance().getUserId();
        if (currentUserId == null) {
            if (callback != null) {
                callback.callback();
            }
            return;
        }

        // For user 42 this reads "user_check_pop_select42", the same key PopSelectCallback writes
        // after a status post.
        String key = "user_check_pop_select" + currentUserId;
        String value = AppPrefs.getStringPref(DeviceUtils.getCurrentContext(), key);
        if ("1".equals(value)) {
            if (callback != null) {
                callback.callback();
            }
            return;
        }

        BackgroundExecutor.execute(new UserPopRequest(callback));
    }

    public static void buyService(String ids, String tag, WebPageListener webView) {
        // ids is passed on unchecked; BuyServiceRequest drops the order if any comma-separated
        // part fails to parse as a long.
        BackgroundExecutor.execute(new BuyServiceRequest(ids, webView, tag));
    }

    public static void verifyUser(String idNumber, VerifyUserCallback callback) {
        // With no callback nothing is sent. The response Type is built on the calling thread and
        // carried into VerifyUserRequestTask along with the id number, sent as shenFenZH.
        if (callback == null) return;
        Type verifyType = new VerifyUserRespType().getType();
        Map<String, Object> params = new HashMap<>();
        params.put("shenFenZH", idNumber);
        BackgroundExecutor.execute(new VerifyUserRequestTask(params, verifyType, callback));
    }

    public static void fetchAttentionList(int attentionNum, UserListCallback callback) {
        // Nothing is checked here; AttentionCallback posts nothing when the callback is null or
        // the returned list is empty.
        BackgroundExecutor.execute(new AttentionRequest(attentionNum, callback));
    }

    public static void followUser(TextView view, UserExtendDO user, SimpleCallback callback) {
        if (view == null || user == null) return;
        // Disabled until FollowUserCallback or ToastMessageTask re-enables it, so taps made while
        // the request runs do nothing.
        view.setEnabled(false);
        BackgroundExecutor.execute(new FollowUserRequest(user, view, callback));
    }

    /**
     * Completion signal for follow and unfollow. It is called on the UI thread, and only after a
     * non-null response arrives.
     */
    public interface SimpleCallback {
        void onDone();
    }

    /**
     * Target of the recommended-user fetch; AttentionCallback posts only when it has a non-empty
     * list.
     */
    public interface UserListCallback {
        void onSuccess(List<UserExtendDO> users);
    }

    public interface VerifyUserCallback {
        void onFail();

        void onVerified(VerifyUserInfo info);
    }
}
