/*
 * Gson type token for RespDataBase<GroupUserResp>; because it is a subclass, getType() keeps the
 * generic argument that erasure would otherwise drop.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupUserResp;

import com.google.gson.reflect.TypeToken;

class GroupUserTypeToken extends TypeToken<RespDataBase<GroupUserResp>> {
    final GroupsMemberEditActivity activity;

    GroupUserTypeToken(GroupsMemberEditActivity activity) {
        this.activity = activity;
    }
}
