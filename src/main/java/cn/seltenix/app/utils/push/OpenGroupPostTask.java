/*
 * Runnable run for a push message: it hands the key, title and showLocal flag to
 * GetuiMsgDispatcher.handleCategorizedMsg with "sysMsg", then opens GroupsPostDetailActivity for
 * postId, with the stored activity as the Intent's context.
 */
package cn.seltenix.app.utils.push;

import android.app.Activity;
import android.content.Intent;

import cn.seltenix.app.act.groups.GroupsPostDetailActivity;
import cn.seltenix.app.utils.ActivityLauncher;

final class OpenGroupPostTask implements Runnable {

    final String msgKey, msgTitle;
    final boolean showLocal;
    final Activity activity;
    final String postId;

    OpenGroupPostTask(String msgKey, String msgTitle, boolean showLocal, Activity activity, String postId) {
        this.msgKey = msgKey;
        this.msgTitle = msgTitle;
        this.showLocal = showLocal;
        this.activity = activity;
        this.postId = postId;
    }

    @Override
    public void run() {
        GetuiMsgDispatcher.handleCategorizedMsg(msgKey, msgTitle, showLocal, "sysMsg");

        // Because the dispatcher call already ran, a null activity still leaves the message
        // handled; only the post screen is skipped.
        if (activity == null) return;

        Intent intent = new Intent(activity, GroupsPostDetailActivity.class);
        // The post id travels under the "postID" extra key.
        intent.putExtra("postID", postId);
        ActivityLauncher.launch(intent);
    }
}
