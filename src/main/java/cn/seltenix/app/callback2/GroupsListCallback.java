/*
 * Callback that receives a loaded list of GroupsInfo entries.
 */
package cn.seltenix.app.callback2;

import cn.seltenix.app.model.groups.GroupsInfo;

import java.util.List;

public interface GroupsListCallback {

	void onGroupsListLoaded(List<GroupsInfo> groupsList);
}
