/*
 * Changes which fields the update-password form shows: it hides the login-name row and shows the
 * name and province views, all through fields of UpdatePwdActivity.
 */
package cn.seltenix.app.act.user;

import android.view.View;

/**
 * Runnable making extra fields visible
 */
class ShowFieldsRunnable implements Runnable {
    final UpdatePwdActivity activity;

    ShowFieldsRunnable(UpdatePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loginNameLayout.setVisibility(View.GONE);
        activity.nameView.setVisibility(View.VISIBLE);
        activity.provinceView.setVisibility(View.VISIBLE);
    }
}
