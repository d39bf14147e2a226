/*
 * Sets up the NIM instant-messaging SDK and its UI kit, and manages logging in with credentials
 * kept in app preferences. init builds the SDK options and optional auto-login info, then starts
 * NIMClient. checkLogin decides whether a login is needed; if so it queues LoginRunnable, which
 * fetches an account id and token from the server, logs in, and stores them through saveUserId and
 * saveToken. getStoredUserId and getStoredToken later read those same preference keys.
 */
package cn.seltenix.app.nim;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.seltenix.app.R;
import cn.seltenix.app.act.my.MessageCenterPrivateV2Activity;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.crypto.TripleDesCrypto;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.SessionUiConfig;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.misc.DirCacheFileType;
import com.netease.nimlib.sdk.misc.MiscService;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;

import java.util.ArrayList;
import java.util.List;

public class NimLoginManager {

    /**
     * Package-level entry to collectAccounts for the user-info observer; returns null for a null
     * or empty list.
     */
    static List extractAccounts(List<NimUserInfo> list) {
        return collectAccounts(list);
    }

    /**
     * Called once a login check finishes; after a server-driven login, LoginSuccessTask invokes it
     * on the UI thread.
     */
    public interface AccountCheckCallback {
        void onComplete();
    }

    /**
     * While true, startup passes no auto-login info, and checkLogin does nothing unless forced.
     */
    private static boolean skipAutoLogin = true;

    /**
     * 初始化NimUIKit
     */
    private static void initNimUiKit(Context context) {
        // Runs only in the main process, after NIMClient.init; the location provider receives the
        // same context that was passed to init.
        NimUIKit.init(context);
        //设置位置提供者
        NimUIKit.setLocationProvider(new LocationProviderImpl(context));
        SessionUiConfig.init();
        NimUIKit.setCustomPushContentProvider(new NimPushContentProvider());
    }


    /**
     * Builds the options passed to NIMClient.init: Xiaomi, Huawei and Meizu push settings, the
     * notification target activity and small icon, attachment preloading, and the user info
     * provider.
     */
    private static SDKOptions buildSdkOptions(Context context) {
        SDKOptions options = new SDKOptions();

        // 小米推送配置
        MixPushConfig config = new MixPushConfig();
        config.xmAppId = "YOUR_XIAOMI_APP_ID";
        config.xmAppKey = "YOUR_XIAOMI_APP_KEY";
        config.xmCertificateName = "selteNixXiaomi";

        // 华为推送配置
        config.hwCertificateName = "selteNixHuaWei";

        // 魅族推送配置
        config.mzAppId = "YOUR_MEIZU_APP_ID";
        config.mzAppKey = "YOUR_MEIZU_APP_KEY";
        config.mzCertificateName = "selteNixMeiZu";

        // 通用推送配置
        options.mixPushConfig = config;


        //配置通知栏
        StatusBarNotificationConfig statusBarConfig = new StatusBarNotificationConfig();
        // 点击通知需要跳转到的界面
        statusBarConfig.notificationEntrance = MessageCenterPrivateV2Activity.class;
        statusBarConfig.notificationSmallIconId = R.mipmap.icon;
        options.statusBarNotificationConfig = statusBarConfig;

        // 是否启用应用消息预加载机制
        options.preloadAttach = true;

        //设置用户信息提供者
        options.userInfoProvider = new UserInfoProviderImpl(context);

        return options;
    }

    /**
     * Returns null when nothing is stored; otherwise decrypts, keeping the stored text as is if
     * decryption throws or yields an empty string.
     */
    public static String getStoredToken() {
        String store = AppPrefs.getStringPref(DeviceUtils.getAppContext(), "nim_user_token");
        if (TextUtils.isEmpty(store)) {
            return null;
        }
        try {
            String temp = TripleDesCrypto.decrypt(store);
            if (!TextUtils.isEmpty(temp)) {
                store = temp;
            }
        } catch (Exception e) {
        }
        return store;
    }

    /**
     * Returns credentials only when both the stored account and token are non-empty, and sets the
     * UI kit account before returning them.
     */
    private static LoginInfo buildAutoLoginInfo() {
        if (skipAutoLogin) {
            return null;
        }
        String account = getStoredUserId();
        String token = getStoredToken();
        Log.d("nimLogin", "自动登录account: " + account + "  status:" + NIMClient.getStatus());
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            //设置登录数据缓存
            NimUIKit.setAccount(account);
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }


    // 注册同步监听
    private static void registerObservers() {
        // Registers the click handler for push notifications and an observer that forwards the
        // accounts of updated users to the UI kit's user info observable, skipping updates with no
        // usable account.
        NIMPushClient.registerMixPushMessageHandler(new MixPushHandler());//推送消息点击回调
        /**
         * 用户信息变更
         */
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(new Observer<List<NimUserInfo>>() {
                                                                                 @Override
                                                                                 public void onEvent(List<NimUserInfo> nimUserInfos) {
                                                                                     List<String> accounts = extractAccounts(nimUserInfos);
                                                                                     if (ListUtils.isEmpty(accounts)) {
                                                                                         return;
                                                                                     }
                                                                                     NimUIKitImpl.getUserInfoObservable().notifyUserInfoChanged(accounts);
                                                                                 }
                                                                             },
                true);
    }

    /**
     * 网易云信的登录
     * 它也有自动登录的处理
     */
    public static void init(Context context) {
        // NIMClient.init runs in every process; the observer, PinYin and UI kit setup below runs
        // only in the main process.
        NIMClient.init(context, buildAutoLoginInfo(), buildSdkOptions(context));
        if (NIMUtil.isMainProcess(context)) {
            // 注册监听
            registerObservers();
            PinYin.init(context);
            PinYin.validate();
            initNimUiKit(context);
        }
    }


    /**
     * Posts the login to a background thread and returns at once; completion is reported later, or
     * not at all if the request fails.
     */
    private static void autoLogin(final AccountCheckCallback callback) {
        BackgroundExecutor.execute(new LoginRunnable(callback));
    }

    /**
     * Copies the account of each entry, skipping null entries and null accounts; for example,
     * [userA, null, entry with a null account] gives [userA's account]. Returns null, not an empty
     * list, for null or empty input.
     */
    private static List<String> collectAccounts(List<NimUserInfo> accountInfos) {
        if (ListUtils.isEmpty(accountInfos)) {
            return null;
        }
        List<String> accounts = new ArrayList<>(accountInfos.size());
        for (UserInfo ui : accountInfos) {
            if (ui != null && ui.getAccount() != null) {
                accounts.add(ui.getAccount());
            }
        }
        return accounts;
    }


    public static void checkLogin() {
        checkLogin(false, null);
    }

    public static void forceLogin(AccountCheckCallback callback) {
        checkLogin(true, callback);
    }

    public static void checkLogin(boolean force, AccountCheckCallback callback) {
        // An unforced check stops here while skipAutoLogin is true, without calling the callback.
        if (skipAutoLogin && !force) {
            return;
        }
        Log.d("nimLogin", "检查nim是否登录account: " + getStoredUserId() + "  status:" + NIMClient.getStatus());
        // Without a token for the app's own user, no NIM login is attempted and the callback is
        // not called.
        if (TextUtils.isEmpty(YksUserBaseModel.getInstance().getToken())) {
            return;
        }
        // A login starts when the stored id or token is missing or the SDK reports UNLOGIN; any
        // other status counts as logged in.
        if (TextUtils.isEmpty(getStoredUserId())
   ||TextUtils.isEmpty(getStoredToken()) ||
                NIMClient.getStatus() == StatusCode.UNLOGIN) {
            // If queuing the login throws an Exception or Error, it is swallowed and flow falls
            // through to completing the callback right away.
            try {
                autoLogin(callback);
                return;
            } catch (Exception e) {
            } catch (Error us) {
            }
        }
        // Reached when no login was needed or queuing failed; the callback then runs on the
        // caller's thread.
        if (callback == null) {
            return;
        }
        callback.onComplete();
    }

    /**
     * 清理缓存
     */
    public static void clearDirCache() {
        // Clears audio, thumbnail, image, video and other cached files through MiscService.
        List<DirCacheFileType> types = new ArrayList<>();
        types.add(DirCacheFileType.AUDIO);
        types.add(DirCacheFileType.THUMB);
        types.add(DirCacheFileType.IMAGE);
        types.add(DirCacheFileType.VIDEO);
        types.add(DirCacheFileType.OTHER);
        NIMClient.getService(MiscService.class).clearDirCache(types, 0, 0)
                .setCallback(new ClearCacheCallback());
    }


    /**
     * A null id removes the stored key; any other value, including an empty string, is written.
     */
    public static void saveUserId(String userId) {
        if (userId == null) {
            AppPrefs.removePref(DeviceUtils.getCurrentContext(), "nim_user_id");
            return;
        }

        AppPrefs.putPrefTracked(DeviceUtils.getCurrentContext(), "nim_user_id", userId, true);
    }

    /**
     * Reads through the app context, while saveUserId writes through the current context.
     */
    public static String getStoredUserId() {
        String storedId = AppPrefs.getStringPref(DeviceUtils.getAppContext(), "nim_user_id");
        if (storedId == null) {
            return null;
        }
        return storedId;
    }


    /**
     * Null or empty tokens are ignored, leaving any earlier token stored. Otherwise the token is
     * encrypted; if encryption throws or returns an empty result, the plain token is stored, and
     * getStoredToken hands it back unchanged.
     */
    public static void saveToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        try {
            String sec = TripleDesCrypto.encrypt(token);
            if (sec != null && sec.length() > 0) {
                token = sec;
            }
        } catch (Exception e) {
        }
        AppPrefs.putPrefTracked(DeviceUtils.getCurrentContext(), "nim_user_token", token, true);
    }
}
