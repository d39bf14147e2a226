/*
 * Toggles one admissions way's selected flag when its row is clicked, and shows or hides that
 * row's selectFlag to match. It records the way as the adapter's selectedItem, deselecting any way
 * recorded before it, then redraws every row.
 */
package cn.seltenix.app.wishfill;

import android.view.View;

import cn.seltenix.app.model.wishfill.AdmissionsWayInfo;

/**
 * 录取方式的点击监听
 */
class AdmissionsWayClickListener implements View.OnClickListener {
    final AdmissionsWayAdapter adapter;
    final AdmissionsWayInfo way;
    final WbcAdapter.WbcViewHolder holder;

    AdmissionsWayClickListener(AdmissionsWayAdapter adapter, AdmissionsWayInfo way, WbcAdapter.WbcViewHolder holder) {
        this.adapter = adapter;
        this.way = way;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Boolean selected = this.way.getSelected();
        // Unboxing here requires getSelected() to be non-null.
        if (selected) {
            this.way.setSelected(false);
            holder.selectFlag.setVisibility(View.GONE);
        } else {
            this.way.setSelected(true);
            holder.selectFlag.setVisibility(View.VISIBLE);
        }

        // Another way was recorded, so it is deselected and this way takes its place. If this same
        // way is clicked again, only its flag flips and selectedItem keeps pointing at it.
        if (this.adapter.selectedItem != null && this.adapter.selectedItem != way) {
            this.adapter.selectedItem.setSelected(false);
            this.adapter.selectedItem = way;
        }

        if (this.adapter.selectedItem == null) {
            this.adapter.selectedItem = way;
        }

        // The full refresh redraws the row whose flag was cleared above.
        this.adapter.notifyDataSetChanged();
    }
}
