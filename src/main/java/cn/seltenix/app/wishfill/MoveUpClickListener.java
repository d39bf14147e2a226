/*
 * Moves a school one place up, redraws all rows and saves the order for the adapter's group. For
 * [A, B, C] and position 2, removing C gives [A, B] and inserting at 1 gives [A, C, B].
 */
package cn.seltenix.app.wishfill;

import android.view.View;

import cn.seltenix.app.model.wishfill.WishFillWishSchoolInfo;
import cn.seltenix.app.utils.wishfill.WishFillWishUtils;

class MoveUpClickListener implements View.OnClickListener {
  final WishSchoolAdapter adapter;
  final int position;

  MoveUpClickListener(WishSchoolAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    if (adapter.changeListener != null) {
      adapter.changeListener.onValue(null);
    }
    try {
      WishFillWishSchoolInfo temp = adapter.data.get(position);
      adapter.data.remove(position);
      adapter.data.add(position - 1, temp);
      adapter.notifyDataSetChanged();
      WishFillWishUtils.updateSchoolList(adapter.data, adapter.groupNum);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
