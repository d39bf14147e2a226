/*
 * Runnable run for a push message: it hands the key, title and showLocal flag to
 * GetuiMsgDispatcher.handleCategorizedMsg with "sysMsg", then opens GroupsDetailActivity for
 * groupId, using the stored activity as the Intent's context.
 */
package cn.seltenix.app.utils.push;

import android.app.Activity;
import android.content.Intent;

import cn.seltenix.app.act.groups.GroupsDetailActivity;
import cn.seltenix.app.utils.ActivityLauncher;

final class OpenGroupByIdTask implements Runnable {

    final String msgKey, msgTitle;
    final boolean showLocal;
    final Activity activity;
    final String groupId;

    OpenGroupByIdTask(String msgKey, String msgTitle, boolean showLocal, Activity activity, String groupId) {
        this.msgKey = msgKey;
        this.msgTitle = msgTitle;
        this.showLocal = showLocal;
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        GetuiMsgDispatcher.handleCategorizedMsg(msgKey, msgTitle, showLocal, "sysMsg");

        // The dispatcher call comes first, so with a null activity the message is still handled
        // and only the screen is not opened.
        if (activity == null) return;

        Intent intent = new Intent(activity, GroupsDetailActivity.class);
        // The group id travels under the "groupID" extra key.
        intent.putExtra("groupID", groupId);
        ActivityLauncher.launch(intent);
    }
}
