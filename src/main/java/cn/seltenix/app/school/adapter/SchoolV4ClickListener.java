/*
 * Opens a school's page from a SchoolV4 row through SchoolPageOpener, passing tag 2 and the
 * adapter's keyword.
 */
package cn.seltenix.app.school.adapter;

import android.view.View;

import cn.seltenix.app.model.school.SchoolV4Info;
import cn.seltenix.app.utils.SchoolPageOpener;

class SchoolV4ClickListener implements View.OnClickListener {
    final SchoolV4Adapter adapter;
    final SchoolV4Info school;

    SchoolV4ClickListener(SchoolV4Adapter adapter, SchoolV4Info school) {
        this.adapter = adapter;
        this.school = school;
    }

    @Override
    public void onClick(View v) {
        // The keyword is read from the adapter when the tap happens, not when the row is bound.
        SchoolPageOpener.openSchoolPageWithTag(school, 2, adapter.keyword);
    }
}
