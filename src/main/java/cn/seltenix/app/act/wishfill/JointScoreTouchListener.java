/*
 * Lets the activity's checkRequiredSelections decide whether a touch on the joint score input is
 * consumed.
 */
package cn.seltenix.app.act.wishfill;

import android.view.MotionEvent;
import android.view.View;

class JointScoreTouchListener implements View.OnTouchListener {

    final WishFillInfoActivity activity;

    JointScoreTouchListener(WishFillInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A true result consumes the touch and blocks the view; false lets it through.
        if (this.activity.checkRequiredSelections()) {
            return true;
        }
        return false;
    }
}
