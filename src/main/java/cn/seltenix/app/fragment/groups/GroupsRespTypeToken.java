/*
 * Gson TypeToken subclass that captures RespDataBase<GroupsResp>, so getType() returns the full
 * generic type despite erasure.
 */
package cn.seltenix.app.fragment.groups;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupsResp;

import com.google.gson.reflect.TypeToken;

class GroupsRespTypeToken extends TypeToken<RespDataBase<GroupsResp>> {
    final GroupsPageFragment fragment;

    GroupsRespTypeToken(GroupsPageFragment fragment) {
        this.fragment = fragment;
    }
}
