/*
 * Asks the user to confirm deleting one major, with "取消" as cancel and "确定" as confirm. It gives
 * the dialog a WishSubmitTask built from this listener, which holds the adapter, the major and the
 * row's holder.
 */
package cn.seltenix.app.wishfill;

import android.view.View;

import cn.seltenix.app.model.wishfill.WishFillWishProfInfo;
import cn.seltenix.app.utils.DialogUtils;

class ProfDeleteClickListener implements View.OnClickListener {
  final WishProfAdapter adapter;
  final WishFillWishProfInfo profInfo;
  final WishProfAdapter.ProfViewHolder holder;

  ProfDeleteClickListener(WishProfAdapter adapter, WishFillWishProfInfo profInfo, WishProfAdapter.ProfViewHolder holder) {
    this.adapter = adapter;
    this.profInfo = profInfo;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    DialogUtils.showDialog(
        "提示",
        "确定删除该专业吗？",
        "取消",
        "确定",
        null,
        new WishSubmitTask(this));
  }
}
