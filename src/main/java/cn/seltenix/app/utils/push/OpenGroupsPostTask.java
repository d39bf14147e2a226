/*
 * Runnable that decrements the unread badge, then opens the detail screen for the stored post id,
 * passed as the "postID" extra.
 */
package cn.seltenix.app.utils.push;

import android.app.Activity;
import android.content.Intent;

import cn.seltenix.app.act.groups.GroupsPostDetailActivity;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.UnreadBadgeHelper;

final class OpenGroupsPostTask implements Runnable {

    final Activity activity;
    final String postId;

    /**
     * No message id or title is kept, so this task records no push message.
     */
    OpenGroupsPostTask(Activity activity, String postId) {
        this.activity = activity;
        this.postId = postId;
    }

    @Override
    public void run() {
        UnreadBadgeHelper.decrementFirst(true);
        Intent intent = new Intent(activity, GroupsPostDetailActivity.class);
        intent.putExtra("postID", postId);
        ActivityLauncher.launch(intent);
    }
}
