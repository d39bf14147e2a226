/*
 * Opens WishFillWishSchProfEditActivity for one school, after first notifying the adapter's change
 * listener with null. The extras are read from the adapter at tap time, so values set through its
 * setters after binding still reach the activity. groupNum, wishProfNum and batchInfo are null if
 * their setters were never called.
 */
package cn.seltenix.app.wishfill;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.wishfill.WishFillWishSchProfEditActivity;
import cn.seltenix.app.model.wishfill.WishFillWishSchoolInfo;

class EditSchoolClickListener implements View.OnClickListener {
  final WishSchoolAdapter adapter;
  final WishFillWishSchoolInfo schoolInfo;

  EditSchoolClickListener(WishSchoolAdapter adapter, WishFillWishSchoolInfo schoolInfo) {
    this.adapter = adapter;
    this.schoolInfo = schoolInfo;
  }

  @Override
  public void onClick(View v) {
    if (adapter.changeListener != null) {
      adapter.changeListener.onValue(null);
    }
    Intent intent = new Intent(adapter.context, WishFillWishSchProfEditActivity.class);
    intent.putExtra("WishFillWishSchoolInfo", schoolInfo);
    intent.putExtra("groupNum", adapter.groupNum);
    intent.putExtra("wishProfNum", adapter.wishProfNum);
    intent.putExtra("batchInfo", adapter.batchInfo);
    adapter.context.startActivity(intent);
  }
}
