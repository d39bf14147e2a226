/*
 * Moves the single selection to the tapped model: the recorded selection is cleared, this model
 * set, its flag shown, then the listener runs and the list rebinds. If nothing was recorded yet,
 * the tapped model stands in first, so it is cleared and set again.
 */
package cn.seltenix.app.wishfill;

import android.view.View;

import cn.seltenix.app.model.wishfill.WbcInfo;

class WbcClickListener implements View.OnClickListener {
    final WbcAdapter adapter;
    final WbcInfo model;
    final WbcAdapter.WbcViewHolder holder;

    WbcClickListener(WbcAdapter adapter, WbcInfo model, WbcAdapter.WbcViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if(adapter.selectedItem == null) {
            adapter.selectedItem = model ;
        }
        adapter.selectedItem.setSelected(false);
        model.setSelected(true);
        holder.selectFlag.setVisibility(View.VISIBLE);
        adapter.listener.clickWbc();
        adapter.notifyDataSetChanged();
    }
}
