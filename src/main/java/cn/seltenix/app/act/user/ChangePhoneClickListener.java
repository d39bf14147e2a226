/*
 * Forwards every click it receives to ChangePhoneActivity.onClick, so the activity's own handler
 * decides what each view does.
 */
package cn.seltenix.app.act.user;

import android.view.View;

class ChangePhoneClickListener implements View.OnClickListener {
    final ChangePhoneActivity activity;

    ChangePhoneClickListener(ChangePhoneActivity changePhoneActivity) {
        this.activity = changePhoneActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onClick(v);
    }
}
