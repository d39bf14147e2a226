/*
 * Gson TypeToken for a RespDataBase wrapping GroupUserResp, holding the GroupMembersFragment it
 * was built with.
 */
package cn.seltenix.app.fragment.groups;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupUserResp;

import com.google.gson.reflect.TypeToken;

class GroupUserRespType extends TypeToken<RespDataBase<GroupUserResp>> {

    final GroupMembersFragment fragment;

    GroupUserRespType(GroupMembersFragment fragment) {
        this.fragment = fragment;
    }
}
