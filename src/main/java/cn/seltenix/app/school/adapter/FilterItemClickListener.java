/*
 * On click, flips one filter item's selected flag and updates its mark directly. In single-select
 * mode, a newly selected item clears every other item and triggers a full rebind.
 */
package cn.seltenix.app.school.adapter;

import android.view.View;

import cn.seltenix.app.model.school.FilterDataItem;

class FilterItemClickListener implements View.OnClickListener {
	FilterDataItem item;
	FilterAdapter adapter;
	FilterAdapter.FilterViewHolder holder;

	FilterItemClickListener(FilterAdapter adapter, FilterDataItem item, FilterAdapter.FilterViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		item.setSelected(!item.isSelected());
		if (item.isSelected()) {
			holder.selectFlag.setVisibility(View.VISIBLE);
			if (adapter.singleSelect) {
				for (FilterDataItem e : adapter.data) {
					// The identity check skips only this exact object, so an equal but distinct
					// item is still cleared.
					if (e == item) {
						continue;
					}
					e.setSelected(false);
				}
				adapter.notifyDataSetChanged();
			}
		} else {
			holder.selectFlag.setVisibility(View.INVISIBLE);
		}
	}
}
