package cn.seltenix.app.widget;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final DimPopupWindow popupWindow;

    BackKeyListener(final DimPopupWindow popupWindow) {
        super();
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        // The key action is not checked, so both down and up events dismiss and are consumed.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        this.popupWindow.dismiss();
        return true;
    }
}
