/*
 * Gson type token for RespDataBase<GroupsObj>; subclassing keeps the full generic type readable
 * through getType() for response parsing.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupsObj;

import com.google.gson.reflect.TypeToken;

class GroupsEditObjTypeToken extends TypeToken<RespDataBase<GroupsObj>> {
    final GroupsEditActivity activity;

    GroupsEditObjTypeToken(GroupsEditActivity activity) {
        this.activity = activity;
    }
}
