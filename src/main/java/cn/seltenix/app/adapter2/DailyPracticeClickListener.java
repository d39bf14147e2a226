/*
 * Opens GroupsDailyPracticeActivity when today's tip is tapped, but only while the owning
 * DailyAdapter's hasTodayRecord is true at tap time; otherwise the tap is ignored.
 */
package cn.seltenix.app.adapter2;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.groups.GroupsDailyPracticeActivity;
import cn.seltenix.app.utils.ActivityLauncher;

class DailyPracticeClickListener implements View.OnClickListener {
    final DailyAdapter owner;

    DailyPracticeClickListener(DailyAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (!owner.hasTodayRecord) {
            return;
        }
        Intent intent = new Intent(owner.context, GroupsDailyPracticeActivity.class);
        ActivityLauncher.launch(intent);
    }
}
