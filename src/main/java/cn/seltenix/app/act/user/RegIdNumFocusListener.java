/*
 * When a field in RegIDNumActivity loses focus, calls validatePwd(false) on the activity; gaining
 * focus does nothing.
 */
package cn.seltenix.app.act.user;

import android.view.View;

import cn.seltenix.app.widget.CustomEditText;

class RegIdNumFocusListener implements CustomEditText.FocusChangeCallback {
    final RegIDNumActivity activity;

    RegIdNumFocusListener(RegIDNumActivity regIDNumActivity) {
        this.activity = regIDNumActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(!hasFocus) {
            activity.validatePwd(false);
        }
    }
}
