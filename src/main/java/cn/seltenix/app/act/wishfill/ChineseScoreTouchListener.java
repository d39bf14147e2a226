/*
 * Touch guard for the Chinese score field, deferring to the activity's required-selection check.
 */
package cn.seltenix.app.act.wishfill;

import android.view.MotionEvent;
import android.view.View;

class ChineseScoreTouchListener implements View.OnTouchListener {
    final WishFillInfoActivity activity;
    ChineseScoreTouchListener(WishFillInfoActivity wishFillInfoActivity) {
        this.activity = wishFillInfoActivity;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A true check consumes the touch, so the field gets no focus or input; false lets the
        // view handle it normally.
        if (this.activity.checkRequiredSelections()) {
            return true;
        }
        return false;
    }
}
