/*
 * Closes the school search screen when clicked by calling finish(); this listener sets no result.
 */
package cn.seltenix.app.act.wishfill;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final WishFillSearchSchoolActivity activity;

    FinishClickListener(WishFillSearchSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
