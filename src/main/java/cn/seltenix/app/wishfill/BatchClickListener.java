/*
 * Toggles one batch's selected flag on click and shows or hides its flag icon at once, then
 * refreshes the whole list so the name text's selected state follows the model too. Other batches
 * keep their state, so several can be selected together.
 */
package cn.seltenix.app.wishfill;

import android.view.View;

import cn.seltenix.app.model.wishfill.BatchInfo;

class BatchClickListener implements View.OnClickListener {
    final BatchAdapter adapter;
    final BatchInfo model;
    final BatchAdapter.BatchViewHolder holder;

    BatchClickListener(BatchAdapter adapter, BatchInfo model, BatchAdapter.BatchViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (model.getSelected()) {
            model.setSelected(false);
            holder.selectFlag.setVisibility(View.GONE);
        } else {
            model.setSelected(true);
            holder.selectFlag.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }
}
