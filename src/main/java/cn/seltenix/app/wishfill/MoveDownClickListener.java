/*
 * Moves a school one place down, redraws all rows and saves the new order for the adapter's group
 * through WishFillWishUtils. For [A, B, C] and position 0, removing A gives [B, C] and inserting
 * at 1 gives [B, A, C].
 */
package cn.seltenix.app.wishfill;

import android.view.View;

import cn.seltenix.app.model.wishfill.WishFillWishSchoolInfo;
import cn.seltenix.app.utils.wishfill.WishFillWishUtils;

class MoveDownClickListener implements View.OnClickListener {
  final WishSchoolAdapter adapter;
  final int position;

  MoveDownClickListener(WishSchoolAdapter adapter, int position) {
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
      adapter.data.add(position + 1, temp);
      // A full refresh rebinds each row so every move listener gets its new position.
      adapter.notifyDataSetChanged();
      WishFillWishUtils.updateSchoolList(adapter.data, adapter.groupNum);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
