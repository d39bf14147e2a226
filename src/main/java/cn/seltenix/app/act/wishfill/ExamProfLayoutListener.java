/*
 * Runs once after the next layout pass: it removes itself, then sizes the exam profession type
 * view from the flex layout's line count and measured height.
 */
package cn.seltenix.app.act.wishfill;

import android.view.ViewTreeObserver;

class ExamProfLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WishFillFilterListActivity activity;

    ExamProfLayoutListener(WishFillFilterListActivity wishFillFilterListActivity) {
        this.activity = wishFillFilterListActivity;
    }


    @Override
    public void onGlobalLayout() {
        // The flex lines and measured height read below are only valid after layout, and removing
        // the listener keeps later passes from repeating this.
        activity.examProfLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.setFlexConVisibleHeight(activity.examProfLayout.getFlexLines().size(), activity.examProfTypeNameView);
        activity.examProfTypeNameView.setContentHeight(activity.examProfLayout.getMeasuredHeight());
    }
}
