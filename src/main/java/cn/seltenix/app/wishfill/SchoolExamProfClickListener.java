/*
 * Reports the tapped major to the adapter's select listener; the listener is called without a null
 * check, so one must be set first.
 */
package cn.seltenix.app.wishfill;

import android.view.View;

import cn.seltenix.app.model.wishfill.SchoolExamProfInfo;

class SchoolExamProfClickListener implements View.OnClickListener {
    final SchoolExamProfAdapter adapter;
    final SchoolExamProfInfo model;

    SchoolExamProfClickListener(SchoolExamProfAdapter adapter, SchoolExamProfInfo model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        adapter.selectListener.onProfSelected(this.model);
    }
}
