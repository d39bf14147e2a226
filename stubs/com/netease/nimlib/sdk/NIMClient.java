// Stand-in for the NetEase IM (NIM) SDK, not served by the registry. It does the SDK's work in this process against
// ImCloud (the IM cloud's stand-in): login with an account and token that the app's backend had the cloud create (others
// are refused), P2P text messages, recent contacts with their unread counts, profiles, and the app's observers.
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
    /** Result code of a login whose account and token the cloud does not know together. */
    private static final int CODE_BAD_TOKEN = 302;
    /** Result code of a message to an account that the cloud does not know. */
    private static final int CODE_NO_ACCOUNT = 404;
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

        /**
         * The service call has already done its work when this future is made, so that work stands
         * even when no callback is set; the SDK instead works in the background and reports the
         * result later.
         */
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

    /** The signed-in account, or null. */
    static String account() {
        return status == StatusCode.LOGINED ? account : null;
    }

    private static final class Auth implements AuthService {
        @Override
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            // The cloud checks the token that the app's backend was given for this account.
            if (info == null || !ImCloud.tokenMatches(info.getAccount(), info.getToken())) {
                // Only UNLOGIN and LOGINED are ever set here, and at once, whereas the SDK passes
                // through connecting and logging-in states before it is signed in.
                status = StatusCode.UNLOGIN;
                account = null;
                return Done.failure(CODE_BAD_TOKEN);
            }
            status = StatusCode.LOGINED;
            account = info.getAccount();
            ((Users) services.get(UserService.class)).syncContacts();
            // Messages that arrived while signed out reach the observers, as the SDK delivers them after login.
            List<IMMessage> unread = new ArrayList<>();
            for (ImCloud.Message m : ImCloud.messagesOf(account)) {
                if (account.equals(m.to) && !m.read) {
                    unread.add(m);
                }
            }
            if (!unread.isEmpty()) {
                ((MsgObserve) services.get(MsgServiceObserve.class)).received(unread);
            }
            return Done.success(info);
        }

        @Override
        public void logout() {
            status = StatusCode.UNLOGIN;
            account = null;
        }
    }

    private static final class Friends implements FriendService {
        /**
         * The black list lives only in this object, so the next init loses it and sendMessage
         * never consults it, unlike the SDK, which keeps it on the server and blocks that
         * account's messages.
         */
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

    /** One conversation of the signed-in account, made from its messages. */
    private static final class Recent implements RecentContact {
        final String contactId;
        final ImCloud.Message last;
        final int unread;
        long tag;

        Recent(String contactId, ImCloud.Message last, int unread, long tag) {
            this.contactId = contactId;
            this.last = last;
            this.unread = unread;
            this.tag = tag;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public long getTag() {
            return tag;
        }

        @Override
        public void setTag(long tag) {
            this.tag = tag;
        }

        @Override
        public String getContent() {
            return last.getContent();
        }

        @Override
        public long getTime() {
            return last.getTime();
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }
    }

    private static final class Msgs implements MsgService {
        /** Tags of conversations, kept on this device. */
        private final Map<String, Long> tags = new LinkedHashMap<>();
        /** Messages up to this time were cleared from this device. */
        private long clearedAt;

        private List<ImCloud.Message> mine() {
            List<ImCloud.Message> out = new ArrayList<>();
            if (account() == null) {
                return out;
            }
            for (ImCloud.Message m : ImCloud.messagesOf(account)) {
                if (m.time > clearedAt) {
                    out.add(m);
                }
            }
            return out;
        }

        @Override
        public void setChattingAccount(String acc, SessionTypeEnum sessionType) {
            // The conversation on screen is read.
            if (sessionType == SessionTypeEnum.P2P && account() != null) {
                ImCloud.markRead(account, acc);
            }
        }

        @Override
        public void clearAllUnreadCount() {
            if (account() != null) {
                ImCloud.markRead(account, null);
            }
        }

        /**
         * The clearRecent argument is ignored, unlike the SDK, where false keeps the recent
         * contacts while the messages go.
         */
        @Override
        public void clearMsgDatabase(boolean clearRecent) {
            // The conversations are made from the messages, so they go with them.
            clearedAt = System.currentTimeMillis();
        }

        /** Conversations newest first, those tagged (pinned) before the others. */
        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts() {
            Map<String, ImCloud.Message> last = new LinkedHashMap<>();
            Map<String, Integer> unread = new LinkedHashMap<>();
            for (ImCloud.Message m : mine()) {
                String peer = m.getSessionId();
                last.put(peer, m);
                int n = unread.containsKey(peer) ? unread.get(peer) : 0;
                unread.put(peer, n + (account.equals(m.to) && !m.read ? 1 : 0));
            }
            List<RecentContact> out = new ArrayList<>();
            for (Map.Entry<String, ImCloud.Message> e : last.entrySet()) {
                Long tag = tags.get(e.getKey());
                out.add(new Recent(e.getKey(), e.getValue(), unread.get(e.getKey()), tag == null ? 0 : tag));
            }
            out.sort((a, b) -> a.getTag() != b.getTag() ? Long.compare(b.getTag(), a.getTag())
                    : Long.compare(b.getTime(), a.getTime()));
            return Done.success(out);
        }

        @Override
        public void updateRecent(RecentContact recent) {
            tags.put(recent.getContactId(), recent.getTag());
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageList(String acc, SessionTypeEnum sessionType, long offset, int limit) {
            List<IMMessage> shown = new ArrayList<>();
            for (ImCloud.Message m : mine()) {
                if (m.getSessionType() == sessionType && acc != null && acc.equals(m.getSessionId())) {
                    shown.add(m);
                }
            }
            int end = (int) Math.max(0, shown.size() - offset);
            return Done.success((List<IMMessage>) new ArrayList<>(shown.subList(Math.max(0, end - limit), end)));
        }

        /**
         * The resend flag is ignored: every call stamps a new time and hands the same message
         * object to the cloud again.
         */
        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            ImCloud.Message m = (ImCloud.Message) message;
            if (account() == null) {
                return Done.failure(CODE_NOT_LOGGED_IN);
            }
            m.from = account;
            m.time = Math.max(System.currentTimeMillis(), clearedAt + 1);
            return ImCloud.send(m) ? Done.<Void>success(null) : Done.<Void>failure(CODE_NO_ACCOUNT);
        }
    }

    /** Called by the UI kit when a message has been taken back. */
    public static void onMessageRevoked(RevokeMsgNotification notification) {
        if (notification != null && notification.getMessage() instanceof ImCloud.Message) {
            ImCloud.remove((ImCloud.Message) notification.getMessage());
        }
    }

    /**
     * Receive observers hear only the unread messages handed over at login, and revoke observers
     * are stored but never called, unlike the SDK, which reports each incoming message and
     * revocation while online.
     */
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

        void received(List<IMMessage> messages) {
            for (Observer<List<IMMessage>> o : new ArrayList<>(receive)) {
                o.onEvent(messages);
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

        /** A copy of the cloud's profile of an account, kept on this device; null for an unknown account. */
        private Profile copy(String acc) {
            String[] p = ImCloud.profile(acc);
            if (p == null) {
                return null;
            }
            Profile copy = new Profile(acc);
            copy.name = p[0];
            copy.avatar = p[1];
            profiles.put(acc, copy);
            return copy;
        }

        /** After login: the profiles of the signed-in account and of everyone it has talked with. */
        void syncContacts() {
            copy(account);
            for (ImCloud.Message m : ImCloud.messagesOf(account)) {
                copy(m.getSessionId());
            }
        }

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
            List<NimUserInfo> found = new ArrayList<>();
            if (accounts != null) {
                for (String acc : accounts) {
                    Profile p = copy(acc);
                    if (p != null) {
                        found.add(p);
                    }
                }
            }
            return Done.success(found);
        }

        /**
         * Only the avatar and name fields are applied, and any other field in the map is dropped,
         * unlike the SDK, which updates the other profile fields as well.
         */
        @Override
        public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
            if (account() == null) {
                return Done.failure(CODE_NOT_LOGGED_IN);
            }
            Profile p = profiles.containsKey(account) ? profiles.get(account) : copy(account);
            for (Map.Entry<UserInfoFieldEnum, Object> e : fields.entrySet()) {
                String v = e.getValue() == null ? null : String.valueOf(e.getValue());
                if (e.getKey() == UserInfoFieldEnum.AVATAR) {
                    p.avatar = v;
                } else if (e.getKey() == UserInfoFieldEnum.Name) {
                    p.name = v;
                }
            }
            ImCloud.setProfile(account, p.name, p.avatar);
            List<NimUserInfo> changed = new ArrayList<>();
            changed.add(p);
            for (Observer<List<NimUserInfo>> o : new ArrayList<>(((UserObserve) services.get(UserServiceObserve.class)).observers)) {
                o.onEvent(changed);
            }
            return Done.success(null);
        }
    }
}
