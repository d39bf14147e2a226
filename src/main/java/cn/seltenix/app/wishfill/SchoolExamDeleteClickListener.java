/*
 * Passes a tap on a delete button to the SchoolExamAdapter's listener through onSchoolExamDelete,
 * with the position and exam fixed when the listener was made; the listener is called without a
 * null check.
 */
package cn.seltenix.app.wishfill;

import android.view.View;

import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;

class SchoolExamDeleteClickListener implements View.OnClickListener {
  final SchoolExamAdapter adapter;
  final int position;
  final WishFillSchoolExamLocalInfo examInfo;

  SchoolExamDeleteClickListener(SchoolExamAdapter adapter, int position, WishFillSchoolExamLocalInfo examInfo) {
    this.adapter = adapter;
    this.position = position;
    this.examInfo = examInfo;
  }

  @Override
  public void onClick(View v) {
    adapter.listener.onSchoolExamDelete(position, examInfo);
  }
}
