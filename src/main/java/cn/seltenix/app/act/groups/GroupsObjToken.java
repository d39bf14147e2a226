/*
 * Gson type token for RespDataBase<GroupsObj> that keeps the generic type at runtime; the stored
 * activity is not read by the token.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupsObj;

import com.google.gson.reflect.TypeToken;

class GroupsObjToken extends TypeToken<RespDataBase<GroupsObj>> {
    final GroupsCreateActivity activity;

    GroupsObjToken(GroupsCreateActivity activity) {
        super();
        this.activity = activity;
    }
}
