// Stand-in for the NetEase IM (NIM) SDK, not served by the registry. No IM server is rebuilt here: services keep
// their data on this device only, and login never succeeds by itself.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.misc.DirCacheFileType;
import com.netease.nimlib.sdk.misc.MiscService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Entry point: init once at start-up, then getService(XxxService.class). */
public class NIMClient {
    /** Result code of a login that reached no IM server. */
    private static final int CODE_TIMEOUT = 408;
    /** Result code of a profile change while nobody is signed in. */
    private static final int CODE_NOT_LOGGED_IN = 403;

    private static Context appContext;
    private static SDKOptions options;
    private static StatusCode status = StatusCode.UNLOGIN;
    private static String account;

    private static final Map<Class<?>, Object> services = new LinkedHashMap<>();

    public static void init(Context context, LoginInfo autoLogin, SDKOptions sdkOptions) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        options = sdkOptions != null ? sdkOptions : new SDKOptions();
        services.clear();
        services.put(AuthService.class, new Auth());
        services.put(FriendService.class, new Friends());
        services.put(MiscService.class, new Misc());
        services.put(MsgService.class, new Msgs());
        services.put(MsgServiceObserve.class, new MsgObserve());
        services.put(UserService.class, new Users());
        services.put(UserServiceObserve.class, new UserObserve());
        if (autoLogin != null) {
            ((Auth) services.get(AuthService.class)).login(autoLogin);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        Object s = services.get(clazz);
        if (s == null) {
            throw new IllegalStateException("NIMClient.init has not been called for " + clazz.getName());
        }
        return (T) s;
    }

    public static StatusCode getStatus() {
        return status;
    }

    /** A finished call: the callback runs on the main thread, as set. */
    private static final class Done<T> implements InvocationFuture<T> {
        private final boolean ok;
        private final T value;
        private final int code;

        private Done(boolean ok, T value, int code) {
            this.ok = ok;
            this.value = value;
            this.code = code;
        }

        static <T> Done<T> success(T value) {
            return new Done<>(true, value, 200);
        }

        static <T> Done<T> failure(int code) {
            return new Done<>(false, null, code);
        }

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (ok) {
                        callback.onSuccess(value);
                    } else {
                        callback.onFailed(code);
                    }
                }
            });
        }
    }

    private static final class Auth implements AuthService {
        @Override
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            // There is no IM server to check the token against: the attempt ends unanswered.
            status = StatusCode.UNLOGIN;
            account = null;
            return Done.failure(CODE_TIMEOUT);
        }

        @Override
        public void logout() {
            status = StatusCode.UNLOGIN;
            account = null;
        }
    }

    private static final class Friends implements FriendService {
        private final Set<String> blackList = new HashSet<>();

        @Override
        public InvocationFuture<Void> addToBlackList(String acc) {
            blackList.add(acc);
            return Done.success(null);
        }

        @Override
        public InvocationFuture<Void> removeFromBlackList(String acc) {
            blackList.remove(acc);
            return Done.success(null);
        }

        @Override
        public boolean isInBlackList(String acc) {
            return blackList.contains(acc);
        }
    }

    private static final class Misc implements MiscService {
        @Override
        public InvocationFuture<Void> clearDirCache(List<DirCacheFileType> types, long startTime, long endTime) {
            File root = new File(appContext.getCacheDir(), "nim");
            for (DirCacheFileType type : types) {
                File[] files = new File(root, type.name().toLowerCase(Locale.ROOT)).listFiles();
                if (files == null) {
                    continue;
                }
                for (File f : files) {
                    long t = f.lastModified();
                    boolean all = startTime == 0 && endTime == 0;
                    if (all || (t >= startTime && (endTime == 0 || t <= endTime))) {
                        f.delete();
                    }
                }
            }
            return Done.success(null);
        }
    }

    private static final class Msgs implements MsgService {
        private final List<IMMessage> messages = new ArrayList<>();
        private final List<RecentContact> recents = new ArrayList<>();
        private final Map<String, Integer> unread = new LinkedHashMap<>();
        private String chattingAccount = MSG_CHATTING_ACCOUNT_NONE;
        private SessionTypeEnum chattingType = SessionTypeEnum.None;

        @Override
        public void setChattingAccount(String acc, SessionTypeEnum sessionType) {
            chattingAccount = acc;
            chattingType = sessionType;
        }

        @Override
        public void clearAllUnreadCount() {
            unread.clear();
        }

        @Override
        public void clearMsgDatabase(boolean clearRecent) {
            messages.clear();
            unread.clear();
            if (clearRecent) {
                recents.clear();
            }
        }

        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts() {
            return Done.success((List<RecentContact>) new ArrayList<>(recents));
        }

        @Override
        public void updateRecent(RecentContact recent) {
            for (int i = 0; i < recents.size(); i++) {
                if (recents.get(i).getContactId().equals(recent.getContactId())) {
                    recents.set(i, recent);
                    return;
                }
            }
            recents.add(0, recent);
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType, long offset, int limit) {
            List<IMMessage> mine = new ArrayList<>();
            for (IMMessage m : messages) {
                if (m.getSessionType() == sessionType && account != null && account.equals(m.getSessionId())) {
                    mine.add(m);
                }
            }
            int end = (int) Math.max(0, mine.size() - offset);
            return Done.success((List<IMMessage>) new ArrayList<>(mine.subList(Math.max(0, end - limit), end)));
        }

        void remove(IMMessage message) {
            messages.remove(message);
        }
    }

    /** Called by the UI kit when a message has been taken back. */
    public static void onMessageRevoked(RevokeMsgNotification notification) {
        Object s = services.get(MsgService.class);
        if (s != null && notification != null && notification.getMessage() != null) {
            ((Msgs) s).remove(notification.getMessage());
        }
    }

    private static final class MsgObserve implements MsgServiceObserve {
        private final List<Observer<List<IMMessage>>> receive = new ArrayList<>();
        private final List<Observer<RevokeMsgNotification>> revoke = new ArrayList<>();

        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            receive.remove(observer);
            if (register) {
                receive.add(observer);
            }
        }

        @Override
        public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
            revoke.remove(observer);
            if (register) {
                revoke.add(observer);
            }
        }
    }

    private static final class UserObserve implements UserServiceObserve {
        final List<Observer<List<NimUserInfo>>> observers = new ArrayList<>();

        @Override
        public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
            observers.remove(observer);
            if (register) {
                observers.add(observer);
            }
        }
    }

    private static final class Profile implements NimUserInfo {
        final String account;
        String name;
        String avatar;

        Profile(String account) {
            this.account = account;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }
    }

    private static final class Users implements UserService {
        private final Map<String, Profile> profiles = new LinkedHashMap<>();

        @Override
        public List<NimUserInfo> getAllUserInfo() {
            return new ArrayList<NimUserInfo>(profiles.values());
        }

        @Override
        public NimUserInfo getUserInfo(String acc) {
            return profiles.get(acc);
        }

        @Override
        public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
            // Only this device's copies can be returned.
            List<NimUserInfo> found = new ArrayList<>();
            if (accounts != null) {
                for (String acc : accounts) {
                    if (profiles.containsKey(acc)) {
                        found.add(profiles.get(acc));
                    }
                }
            }
            return Done.success(found);
        }

        @Override
        public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
            if (status != StatusCode.LOGINED || account == null) {
                return Done.failure(CODE_NOT_LOGGED_IN);
            }
            Profile p = profiles.get(account);
            if (p == null) {
                p = new Profile(account);
                profiles.put(account, p);
            }
            for (Map.Entry<UserInfoFieldEnum, Object> e : fields.entrySet()) {
                String v = e.getValue() == null ? null : String.valueOf(e.getValue());
                if (e.getKey() == UserInfoFieldEnum.AVATAR) {
                    p.avatar = v;
                } else if (e.getKey() == UserInfoFieldEnum.Name) {
                    p.name = v;
                }
            }
            List<NimUserInfo> changed = new ArrayList<>();
            changed.add(p);
            for (Observer<List<NimUserInfo>> o : new ArrayList<>(((UserObserve) services.get(UserServiceObserve.class)).observers)) {
                o.onEvent(changed);
            }
            return Done.success(null);
        }
    }
}
