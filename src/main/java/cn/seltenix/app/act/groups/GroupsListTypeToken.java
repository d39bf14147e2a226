/*
 * Gson type token for RespDataBase<GroupsResp>; subclassing keeps the generic argument readable
 * through getType() for response parsing.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupsResp;

import com.google.gson.reflect.TypeToken;

class GroupsListTypeToken extends TypeToken<RespDataBase<GroupsResp>> {
    final GroupsListActivity activity;

    GroupsListTypeToken(GroupsListActivity activity) {
        this.activity = activity;
    }
}
