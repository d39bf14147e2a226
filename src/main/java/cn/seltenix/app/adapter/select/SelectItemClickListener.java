/*
 * Forwards a tap on a row's label to the SingleSelectAdapter's item-select listener with the row's
 * position, doing nothing when no listener was given.
 */
package cn.seltenix.app.adapter.select;

import android.view.View;

class SelectItemClickListener implements View.OnClickListener {
  final SingleSelectAdapter adapter;
  final int position;

  SelectItemClickListener(SingleSelectAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    if (adapter.listener == null) {
      return;
    }
    adapter.listener.onItemSelected(position);
  }
}
