/*
 * Receives a loaded page of groups for ListSelectActivity and writes straight into that activity's
 * views and fields. An empty result on the first page (or with no page info) stores
 * "groups_has_care" as false and turns the tip view into a clickable link to group search; an
 * empty later page changes nothing else. A non-empty page is converted with toGroupItems. The
 * first such page builds a single-select image adapter preselected with the activity's defaults,
 * and later pages replace the adapter's data.
 */
package cn.seltenix.app.act.other;

import android.view.View;

import cn.seltenix.app.adapter3.SelectAdapter;
import cn.seltenix.app.callback2.GroupsListCallback;
import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.List;

class GroupsLoadListener implements GroupsListCallback {
	final ListSelectActivity activity;

	GroupsLoadListener(ListSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupsListLoaded(List<GroupsInfo> list) {
		activity.loadingView.setVisibility(View.GONE);
		if (list == null || list.size() == 0) {
			// A null pageInfo is treated the same as the first page.
			if (activity.pageInfo == null || activity.pageInfo.isFirstPage()) {
				AppPrefs.putPrefTracked(DeviceUtils.getCurrentContext(),
						"groups_has_care", false, true);
				activity.tipView.setVisibility(View.VISIBLE);
				activity.tipView.setText("您尚未加入圈子,请先加入圈子");
				activity.tipView.setClickable(true);
				activity.tipView.setOnClickListener(new EmptyGroupsClickListener(this));
			}
			return;
		}
		activity.listView.setVisibility(View.VISIBLE);
		List<ListItem> items = activity.toGroupItems(list);
		if (activity.adapter == null) {
			activity.adapter = new SelectAdapter(activity, items);
			if (activity.showSearch) {
				if (activity.searchSourceItems == null) {
					activity.searchSourceItems = items;
				} else {
					activity.searchSourceItems.addAll(items);
				}
			}
			activity.adapter.setImageMode(true);
			activity.adapter.setSelectLimit(1);
			activity.adapter.setSelectionListener(activity);
			activity.adapter.setSelection(activity.defaultSelId, activity.defaultSelName);
			activity.listView.setAdapter(activity.adapter);
		} else {
			activity.adapter.setData(items);
		}
		// Whatever the branch above did, the search source ends up as only this page's items, so
		// SearchTextWatcher filters the newest page.
		if (activity.showSearch) {
			activity.searchSourceItems = items;
		}
	}
}
