package cn.seltenix.app.act.wishfill;

import android.view.MotionEvent;
import android.view.View;

class EnglishScoreTouchListener implements View.OnTouchListener {
    final WishFillInfoActivity activity;
    EnglishScoreTouchListener(WishFillInfoActivity wishFillInfoActivity) {
        this.activity = wishFillInfoActivity;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Same rule as ChineseScoreTouchListener: a true check consumes the touch, so the view does
        // not react.
        if (this.activity.checkRequiredSelections()) {
            return true;
        }
        return false;
    }
}
