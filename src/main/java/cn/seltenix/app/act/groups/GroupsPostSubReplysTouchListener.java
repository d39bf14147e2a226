/*
 * Touch listener that shows the activity's emoji helper, if one exists, on every touch event.
 */
package cn.seltenix.app.act.groups;

import android.view.MotionEvent;
import android.view.View;

class GroupsPostSubReplysTouchListener implements View.OnTouchListener {
    final GroupsPostSubReplysActivity activity;

    GroupsPostSubReplysTouchListener(GroupsPostSubReplysActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.emojiHelper != null) {
            activity.emojiHelper.show();
        }
        // Returning false leaves the event unconsumed, so the view still handles it itself (for
        // example focus and cursor placement).
        return false;
    }
}
