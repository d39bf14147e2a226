package cn.seltenix.app.utils;

import cn.seltenix.app.db.LocalMsgDao;

/**
 * Unread counters behind the red dots of the home and "me" tabs. The first counter counts post
 * messages (UnreadKeys.unreadMsgKey), the second answers to my questions
 * (UnreadKeys.unreadQueAnswerKey); both are kept per user in the app prefs.
 * Each change takes an apply flag and does nothing when it is false (the message was not stored).
 */
public class UnreadBadgeHelper {

    public static void incrementFirst(boolean apply) {
        if (apply) add(UnreadKeys.unreadMsgKey(), 1);
    }

    public static void decrementFirst(boolean apply) {
        if (apply) add(UnreadKeys.unreadMsgKey(), -1);
    }

    public static void incrementSecond(boolean apply) {
        if (apply) add(UnreadKeys.unreadQueAnswerKey(), 1);
    }

    public static void decrementSecond(boolean apply) {
        if (apply) add(UnreadKeys.unreadQueAnswerKey(), -1);
    }

    /** The answers to my questions have been seen. */
    public static void clearSecondUnread() {
        String key = UnreadKeys.unreadQueAnswerKey();
        if (key != null) AppPrefs.putPref(null, key, 0);
    }

    /** A stored system message was opened: it is marked read in the local message store. */
    public static void markKeyRead(boolean apply, String msgID) {
        if (!apply || msgID == null) return;
        LocalMsgDao.markRead(msgID, DeviceUtils.getCurrentContext());
    }

    /** Sum of both counters; 0 when nobody is logged in. */
    public static int getUnreadTotal() {
        return count(UnreadKeys.unreadMsgKey()) + count(UnreadKeys.unreadQueAnswerKey());
    }

    private static int count(String key) {
        if (key == null) return 0;
        return Math.max(0, AppPrefs.getIntPref(key, 0));
    }

    /** Counters never go below 0. */
    private static void add(String key, int delta) {
        if (key == null) return;
        AppPrefs.putPref(null, key, Math.max(0, count(key) + delta));
    }
}
