package cn.seltenix.app.db;

import android.content.Context;

/**
 * Called when a private conversation is shown: the local unread count of that user (kept by
 * {@link LetterDb}) goes back to 0.
 */
public class UnreadChecker {

    public static void clearUnread(Context context, String userId) {
        LetterDb.clearUnread(userId);
    }
}
