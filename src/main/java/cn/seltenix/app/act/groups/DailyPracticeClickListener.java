/*
 * Click listener for the daily-practice screen; it checks UiHelper.canPostDefault() and returns
 * when that is false.
 */
package cn.seltenix.app.act.groups;

import android.view.View;

import cn.seltenix.app.utils.UiHelper;

class DailyPracticeClickListener implements View.OnClickListener {
    final GroupsDailyPracticeActivity activity;

    DailyPracticeClickListener(GroupsDailyPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!UiHelper.canPostDefault()) {
            return;
        }
    }
}
