/*
 * Gson type token for RespDataBase<GroupsTypeResp>; subclassing keeps the generic argument
 * readable through getType() for the group type list reply.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupsTypeResp;

import com.google.gson.reflect.TypeToken;

class GroupsTypeListTypeToken extends TypeToken<RespDataBase<GroupsTypeResp>> {
    final GroupsActivity activity;

    GroupsTypeListTypeToken(GroupsActivity activity) {
        this.activity = activity;
    }
}
