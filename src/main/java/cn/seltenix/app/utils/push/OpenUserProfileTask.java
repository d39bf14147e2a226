/*
 * Runnable run for a push message: it hands the message to GetuiMsgDispatcher.handleCategorizedMsg
 * with "sysMsg", then opens UserIndexActivity for userId using the stored activity as the Intent's
 * context.
 */
package cn.seltenix.app.utils.push;

import android.app.Activity;
import android.content.Intent;

import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.utils.ActivityLauncher;

final class OpenUserProfileTask implements Runnable {

    final String msgKey, msgTitle;
    final boolean showLocal;
    final Activity activity;
    final String userId;

    OpenUserProfileTask(String msgKey, String msgTitle, boolean showLocal, Activity activity, String userId) {
        this.msgKey = msgKey;
        this.msgTitle = msgTitle;
        this.showLocal = showLocal;
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void run() {
        GetuiMsgDispatcher.handleCategorizedMsg(msgKey, msgTitle, showLocal, "sysMsg");

        // The dispatcher call has already run, so a null activity still handles the message and
        // only skips the profile screen.
        if (activity == null) return;

        Intent intent = new Intent(activity, UserIndexActivity.class);
        // The user id travels under the "userID" extra key.
        intent.putExtra("userID", userId);
        ActivityLauncher.launch(intent);
    }
}
