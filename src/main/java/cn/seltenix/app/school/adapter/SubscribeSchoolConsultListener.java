/*
 * Opens a subscribed school's page when its row is tapped, by formatting SCHOOLABROAD with the
 * school ID and passing it to ActivityLauncher.
 */
package cn.seltenix.app.school.adapter;

import android.view.View;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.school.CollegeInfo;
import cn.seltenix.app.utils.ActivityLauncher;

class SubscribeSchoolConsultListener implements View.OnClickListener {

    final SubscribeSchoolAdapter adapter;

    final CollegeInfo school;

    SubscribeSchoolConsultListener(SubscribeSchoolAdapter adapter, CollegeInfo school) {
        this.adapter = adapter;
        this.school = school;
    }

    @Override
    public void onClick(View v) {
        // Builds the same URL as SchoolConsultClickListener, for the subscription list's rows.
        String applyUrl = String.format(ReqApi.SchoolApi.SCHOOLABROAD, school.getSchoolID());
        ActivityLauncher.openUrl(applyUrl);
    }
}
