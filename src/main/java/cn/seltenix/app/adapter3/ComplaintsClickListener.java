/*
 * Row click handler for ComplaintsAdapter: records the tapped position as the single choice and
 * redraws all rows so only that one shows checked.
 */
package cn.seltenix.app.adapter3;

import android.view.View;

class ComplaintsClickListener implements View.OnClickListener {
    final ComplaintsAdapter adapter; final int position;
    ComplaintsClickListener(ComplaintsAdapter adapter, int position) { this.adapter = adapter; this.position = position; }
    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
