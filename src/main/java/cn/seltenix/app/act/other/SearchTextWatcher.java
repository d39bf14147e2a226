/*
 * Filters ListSelectActivity's list as the user types and toggles its submit button; only
 * afterTextChanged acts, and only once the adapter and searchSourceItems exist. An empty key
 * restores the full source list and enables submit if any item matches the default id or name, or
 * has type 1; it never disables submit. A non-empty key shows the items whose names contain the
 * key and disables submit. Submit is re-enabled only when defaultSelName is set and some source
 * item matches the defaults or has type 1.
 */
package cn.seltenix.app.act.other;

import android.text.Editable;
import android.text.TextWatcher;

import cn.seltenix.app.model.ListItem;

import java.util.ArrayList;
import java.util.List;

class SearchTextWatcher implements TextWatcher{
	final ListSelectActivity activity;
	SearchTextWatcher(ListSelectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		if(activity.adapter == null) return;
		if(activity.searchSourceItems == null) return;
		String key = s.toString().trim();
		if(key.length() == 0){
			for (ListItem item : activity.searchSourceItems) {
				if(activity.defaultSelId!=null && activity.defaultSelId.equals(item.getId())){
					activity.submitView.setEnabled(true);
					break;
				}else if(activity.defaultSelName!=null && activity.defaultSelName.equals(item.getName())){
					activity.submitView.setEnabled(true);
					break;
				}else if(item.getType() != null && item.getType() == 1){
					activity.submitView.setEnabled(true);
					break;
				}
			}
			activity.adapter.setData(activity.searchSourceItems);
			return;
		}
		List<ListItem> list = new ArrayList<ListItem>();
		for (ListItem item : activity.searchSourceItems) {
			String name = item.getName();
			// String.contains is a case-sensitive substring test: the key "ab" matches "xabc" but
			// not "AB".
			if(name != null && key != null && name.contains(key)){
				list.add(item);
			}
		}
		activity.adapter.setData(list);
		if (list.size() == 0) {
			activity.submitView.setEnabled(false);
		} else {
			activity.submitView.setEnabled(false);
			if (activity.defaultSelName != null) {
				// Scans the full source list, not the filtered one, so the outcome does not depend
				// on which items the filter kept.
				for (ListItem item : activity.searchSourceItems) {
					if (activity.defaultSelId != null
							&& activity.defaultSelId.equals(item
									.getId())) {
						activity.submitView.setEnabled(true);
						return;
					} else if (activity.defaultSelName != null
							&& activity.defaultSelName.equals(item
									.getName())) {
						activity.submitView.setEnabled(true);
						return;
					} else if (item.getType() != null
							&& item.getType() == 1) {
						activity.submitView.setEnabled(true);
						return;
					}
				}
			}
		}
	}
}
