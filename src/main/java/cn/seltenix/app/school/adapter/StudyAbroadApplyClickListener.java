/*
 * Handles the apply button of a study-abroad school row by routing the stored college's
 * application URL through YksLinkRouter.
 */
package cn.seltenix.app.school.adapter;

import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.model.school.CollegeInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.YksLinkRouter;

class StudyAbroadApplyClickListener implements View.OnClickListener {
    final CollegeInfo info;
    final StudyAbroadSchoolAdapter adapter;

    StudyAbroadApplyClickListener(StudyAbroadSchoolAdapter adapter, CollegeInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        BaoMingApp app = ActivityLauncher.getAppInstance();
        // If there is no app instance or requireLogin returns false, this click does nothing and
        // the URL is not opened.
        if(app != null && app.requireLogin()) {
            String applicateUrl = info.getApplicateUrl();

            YksLinkRouter.handleHttpLink(applicateUrl);
        }
    }
}
