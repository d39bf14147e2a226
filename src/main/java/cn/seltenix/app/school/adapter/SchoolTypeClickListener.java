/*
 * Handles a tap on a type row. It does nothing when there is no select listener or the row already
 * looks selected. Otherwise it moves the selection to this item and notifies the listener.
 */
package cn.seltenix.app.school.adapter;

import android.view.View;

import cn.seltenix.app.model.school.BaseSchoolType;

class SchoolTypeClickListener implements View.OnClickListener {
	BaseSchoolType type;
	SchoolTypeAdapter.SchoolTypeViewHolder holder;
	SchoolTypeAdapter adapter;

	SchoolTypeClickListener(SchoolTypeAdapter adapter, SchoolTypeAdapter.SchoolTypeViewHolder holder, BaseSchoolType type) {
		this.adapter = adapter;
		this.holder = holder;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		if (adapter.selectListener != null) {
			if (holder.typeName.isSelected()) {
				return;
			}
			if (adapter.selectedType != null) {
				adapter.selectedType.setSelected(false);
			}
			type.setSelected(true);
			holder.typeName.setSelected(true);
			// The rebind refreshes every row and lets onBindViewHolder record the new
			// selectedType.
			adapter.notifyDataSetChanged();
			adapter.selectListener.onTypeSelected(type);
		}
	}
}
