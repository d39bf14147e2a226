/*
 * Handles picking a school from the search results: it records the school name in search history,
 * returns the id and name to the calling screen, and closes the search.
 */
package cn.seltenix.app.act.wishfill;

import android.app.Activity;
import android.content.Intent;

import cn.seltenix.app.wishfill.SchoolSearchAdapter;
import cn.seltenix.app.db.SearchHistoryDb;
import cn.seltenix.app.model.wishfill.SchoolInfoResp;

class SchoolSelectListener implements SchoolSearchAdapter.OnSchoolSelectedListener {

    final WishFillSearchSchoolActivity activity;

    SchoolSelectListener(WishFillSearchSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSchoolSelected(SchoolInfoResp.SchoolInfoItem item, int position) {
        // History keeps only the name, under the "wish_search" type that the history tags and
        // their deletion also use.
        SearchHistoryDb.addHistory("wish_search", item.getSchoolName());
        Intent result = new Intent();
        result.putExtra("schoolID", item.getSchoolID());
        result.putExtra("schoolName", item.getSchoolName());
        // The caller reads the "schoolID" and "schoolName" extras.
        this.activity.setResult(Activity.RESULT_OK, result);
        // finish() comes after setResult, so the result set above is the one delivered to the
        // caller.
        this.activity.finish();
    }
}
