/*
 * Connects ListSelectActivity to the GroupsCallback interface, which delivers a
 * RespDataBase<GroupsResp> through onGroupsLoaded.
 */
package cn.seltenix.app.act.other;

import cn.seltenix.app.callback2.GroupsCallback;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupsResp;

class GroupsRespCallback implements GroupsCallback {
	final ListSelectActivity activity;

	GroupsRespCallback(ListSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupsLoaded(RespDataBase<GroupsResp> rs) {
	}
}
