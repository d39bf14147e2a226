/*
 * Handles the online-enrollment button of a study-abroad row. The user must pass the app's login
 * check first. Then the enrollment URL is built from the school's name and ID and opened through
 * ActivityLauncher.
 */
package cn.seltenix.app.school.adapter;

import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.school.CollegeInfo;
import cn.seltenix.app.utils.ActivityLauncher;

class SchoolApplyClickListener implements View.OnClickListener {

    final StudyAbroadSchoolAdapter adapter;

    final CollegeInfo school;

    SchoolApplyClickListener(StudyAbroadSchoolAdapter adapter, CollegeInfo school) {
        this.adapter = adapter;
        this.school = school;
    }

    @Override
    public void onClick(View v) {
        BaoMingApp application = ActivityLauncher.getApp();
        // If the app object is null, or requireLogin returns false, the click ends here without
        // opening anything.
        if (application == null || !application.requireLogin()) {
            return;
        }
        // The name comes before the ID in the arguments, so their order must match the
        // placeholders in JUDGEBMLIST.
        String applyUrl = String.format(ReqApi.WebApi.JUDGEBMLIST, this.school.getSchoolName(), this.school.getSchoolID());
        ActivityLauncher.openUrl(applyUrl);
    }
}
