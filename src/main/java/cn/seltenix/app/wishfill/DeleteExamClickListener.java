/*
 * Passes a tap on an exam row's delete button to the ExamScoreAdapter's delete listener with the
 * row's position and exam. The listener is called without a null check, so setListener must have
 * run before any tap.
 */
package cn.seltenix.app.wishfill;

import android.view.View;

import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;

class DeleteExamClickListener implements View.OnClickListener {
  final ExamScoreAdapter adapter;
  final int position;
  final WishFillSchoolExamLocalInfo examInfo;

  DeleteExamClickListener(ExamScoreAdapter adapter, int position, WishFillSchoolExamLocalInfo examInfo) {
    this.adapter = adapter;
    this.position = position;
    this.examInfo = examInfo;
  }

  @Override
  public void onClick(View v) {
    adapter.listener.onDeleteExam(position, examInfo);
  }
}
