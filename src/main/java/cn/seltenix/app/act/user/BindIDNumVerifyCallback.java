/*
 * Keyboard listener passed when the custom keyboard is opened; both confirm and close are empty,
 * so those events have no effect here.
 */
package cn.seltenix.app.act.user;

import android.widget.TextView;

import cn.seltenix.app.keyboard.KeyboardView;

class BindIDNumVerifyCallback implements KeyboardView.KeyboardListener {
    final BindIDNumSearchClick searchClick;
    BindIDNumVerifyCallback(BindIDNumSearchClick searchClick) {
        this.searchClick = searchClick;
    }
    @Override
    public void onConfirm(TextView editText) {
    }

    @Override
    public void onClose(TextView editText) {
    }
}
