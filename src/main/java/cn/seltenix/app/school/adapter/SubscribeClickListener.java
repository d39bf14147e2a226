/*
 * Starts the subscribe flow for a school row's call button. It asks SubscribeHelper for the
 * school's state and passes a SubscribeCallback, which sends success and errors to the adapter's
 * shared DialBackAuthHelper.
 */
package cn.seltenix.app.school.adapter;

import android.view.View;

import cn.seltenix.app.model.school.CollegeInfo;
import cn.seltenix.app.utils.callbacks.SubscribeHelper;

class SubscribeClickListener implements View.OnClickListener {

    final SubscribeSchoolAdapter adapter;

    final CollegeInfo school;

    SubscribeClickListener(SubscribeSchoolAdapter adapter, CollegeInfo school) {
        this.adapter = adapter;
        this.school = school;
    }


    @Override
    public void onClick(View v) {
        SubscribeHelper.requestSubscribeState(school.getSchoolID(), new SubscribeCallback(this));
    }
}
