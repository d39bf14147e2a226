/*
 * Lets the activity's checkRequiredSelections decide whether a touch on the culture score input is
 * consumed.
 */
package cn.seltenix.app.act.wishfill;

import android.view.MotionEvent;
import android.view.View;

class CultureScoreTouchListener implements View.OnTouchListener {

    final WishFillInfoActivity activity;

    CultureScoreTouchListener(WishFillInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the touch so the view gets no event; false lets normal touch
        // handling continue.
        if (this.activity.checkRequiredSelections()) {
            return true;
        }
        return false;
    }
}
