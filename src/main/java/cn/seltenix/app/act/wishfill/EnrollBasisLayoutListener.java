/*
 * Runs once after the next layout pass: it removes itself, then sizes the enroll basis type view
 * from the flex layout's line count and measured height.
 */
package cn.seltenix.app.act.wishfill;

import android.view.ViewTreeObserver;

class EnrollBasisLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WishFillFilterListActivity activity;

    EnrollBasisLayoutListener(WishFillFilterListActivity wishFillFilterListActivity) {
        this.activity = wishFillFilterListActivity;
    }


    @Override
    public void onGlobalLayout() {
        // Removing the listener first means later layout passes do not resize the view again; the
        // values read below are only valid after measurement.
        activity.enrollBasisLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.setFlexConVisibleHeight(activity.enrollBasisLayout.getFlexLines().size(), activity.enrollBasisTypeView);
        activity.enrollBasisTypeView.setContentHeight(activity.enrollBasisLayout.getMeasuredHeight());
    }
}
