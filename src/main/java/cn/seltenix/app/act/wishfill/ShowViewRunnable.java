/*
 * Shows the score-management guide anchored on the given view, using the main activity's userInfo
 * as it is when the runnable runs.
 */
package cn.seltenix.app.act.wishfill;

import android.view.View;

import cn.seltenix.app.utils.WishFillGuideUtils;

class ShowViewRunnable implements Runnable {

    final WishFillMainActivity activity;
    final View view;

    ShowViewRunnable(WishFillMainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        WishFillGuideUtils.showScoreManagementGuide(this.view, this.activity.userInfo);
    }
}
