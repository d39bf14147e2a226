/*
 * Runnable that shows the school exam guide anchored on the view it was given; the activity is
 * only stored.
 */
package cn.seltenix.app.act.wishfill;

import android.view.View;

import cn.seltenix.app.utils.WishFillGuideUtils;

class SchoolExamGuideRunnable implements Runnable {
    final WishFillScoreManagementActivity activity;
    final View view;
    SchoolExamGuideRunnable(WishFillScoreManagementActivity scoreManagementActivity, View view) {
        this.activity = scoreManagementActivity;
        this.view = view;
    }
    @Override
    public void run() {
        WishFillGuideUtils.showSchoolExamGuide(this.view);
    }
}
