/*
 * Opens WishFillSchoolExamEditActivity in modify mode for one exam, sent under the "item" extra.
 * It starts from DeviceUtils' current context through ActivityLauncher, the same steps
 * EditExamClickListener takes for ExamScoreAdapter.
 */
package cn.seltenix.app.wishfill;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.wishfill.WishFillSchoolExamEditActivity;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

class SchoolExamEditClickListener implements View.OnClickListener {
  final SchoolExamAdapter adapter;
  final WishFillSchoolExamLocalInfo examInfo;

  SchoolExamEditClickListener(SchoolExamAdapter adapter, WishFillSchoolExamLocalInfo examInfo) {
    this.adapter = adapter;
    this.examInfo = examInfo;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(DeviceUtils.getCurrentContext(), WishFillSchoolExamEditActivity.class);
    intent.putExtra("isModify", true);
    intent.putExtra("item", examInfo);
    ActivityLauncher.startActivity(intent);
  }
}
