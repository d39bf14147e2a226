/*
 * After each text change in a RegIDNumActivity field, asks the activity to recompute its submit
 * state through updateSubmitState, then returns false.
 */
package cn.seltenix.app.act.user;

import android.text.Editable;

import cn.seltenix.app.widget.CustomEditText;

class RegIdNumTextListener implements CustomEditText.WatcherCallback {
    final RegIDNumActivity activity;

    RegIdNumTextListener(RegIDNumActivity regIDNumActivity) {
        this.activity = regIDNumActivity;
    }

    @Override
    public boolean afterTextChanged(Editable s) {
        activity.updateSubmitState();
        return false;
    }
}
