/*
 * Asks the user to confirm deleting a school and its majors, with "取消" as cancel and "确定" as
 * confirm. It hands the dialog a DeleteSchoolTask built from this listener, whose adapter, school
 * and holder the task and its callback read later.
 */
package cn.seltenix.app.wishfill;

import android.view.View;

import cn.seltenix.app.model.wishfill.WishFillWishSchoolInfo;
import cn.seltenix.app.utils.DialogUtils;

class DeleteSchoolClickListener implements View.OnClickListener {
  final WishSchoolAdapter adapter;
  final WishFillWishSchoolInfo schoolInfo;
  final WishSchoolAdapter.SchoolViewHolder holder;

  DeleteSchoolClickListener(WishSchoolAdapter adapter, WishFillWishSchoolInfo schoolInfo, WishSchoolAdapter.SchoolViewHolder holder) {
    this.adapter = adapter;
    this.schoolInfo = schoolInfo;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    DialogUtils.showDialog(
        "提示",
        "确定删除该院校及专业吗？",
        "取消",
        "确定",
        null,
        new DeleteSchoolTask(this));
  }
}
