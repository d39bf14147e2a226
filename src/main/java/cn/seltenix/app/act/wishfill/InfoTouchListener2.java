package cn.seltenix.app.act.wishfill;

import android.view.MotionEvent;
import android.view.View;

class InfoTouchListener2 implements View.OnTouchListener {
    final WishFillInfoActivity activity;
    InfoTouchListener2(WishFillInfoActivity wishFillInfoActivity) {
        this.activity = wishFillInfoActivity;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Same rule as InfoViewTouchListener: a true check consumes the touch, so the view does
        // not react.
        if (this.activity.checkRequiredSelections()) {
            return true;
        }
        return false;
    }
}
