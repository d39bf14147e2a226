/*
 * Shows the emoji input helper when the text field is touched.
 */
package cn.seltenix.app.act.groups;

import android.view.MotionEvent;
import android.view.View;

class PostAddTouchListener implements View.OnTouchListener {
    final GroupsPostAddActivity activity;

    PostAddTouchListener(GroupsPostAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (activity.emojiInputHelper == null) {
            return false;
        }
        activity.emojiInputHelper.show();
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
