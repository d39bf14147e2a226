/*
 * GroupsCallback bound to a GroupsPageFragment; onGroupsLoaded receives the parsed
 * RespDataBase<GroupsResp> reply.
 */
package cn.seltenix.app.fragment.groups;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupsResp;

import cn.seltenix.app.callback2.GroupsCallback;

class GroupsResultCallback implements GroupsCallback {
    final GroupsPageFragment fragment;

    GroupsResultCallback(GroupsPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupsLoaded(RespDataBase<GroupsResp> groupsRespData) {
    }
}
