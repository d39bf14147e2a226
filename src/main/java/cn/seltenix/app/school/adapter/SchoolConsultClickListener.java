/*
 * Opens a school's page when the whole row is tapped, by formatting SCHOOLABROAD with the school
 * ID and passing it to ActivityLauncher.
 */
package cn.seltenix.app.school.adapter;

import android.view.View;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.school.CollegeInfo;
import cn.seltenix.app.utils.ActivityLauncher;

class SchoolConsultClickListener implements View.OnClickListener {

    final StudyAbroadSchoolAdapter adapter;

    final CollegeInfo school;

    SchoolConsultClickListener(StudyAbroadSchoolAdapter adapter, CollegeInfo school) {
        this.adapter = adapter;
        this.school = school;
    }

    @Override
    public void onClick(View v) {
        // Needs no login check, unlike the enrollment button on the same row.
        String applyUrl = String.format(ReqApi.SchoolApi.SCHOOLABROAD, school.getSchoolID());
        ActivityLauncher.openUrl(applyUrl);
    }
}
