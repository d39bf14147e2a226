package cn.seltenix.app.utils;

import cn.seltenix.app.utils.push.GetuiMsgDispatcher;

/**
 * The message badges: the unread count that the home's "me" tab and the message centre show.
 */
public class MessageBadgeUtils {

    /** Shows the current unread count again where the current screen shows it. */
    public static void refresh() {
        GetuiMsgDispatcher.refreshMessageCenter();
    }

    /** The messages have been seen: the message counter goes back to 0. */
    public static void clearBadge() {
        String key = UnreadKeys.unreadMsgKey();
        if (key != null) {
            AppPrefs.putPref(null, key, 0);
        }
        refresh();
    }
}
