/*
 * Callback that receives a wrapped groups response once it has loaded.
 */
package cn.seltenix.app.callback2;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupsResp;

public interface GroupsCallback {

	void onGroupsLoaded(RespDataBase<GroupsResp> resp);
}
