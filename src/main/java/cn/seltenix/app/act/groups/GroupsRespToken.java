/*
 * Gson type token for RespDataBase<GroupsResp> that keeps the generic type at runtime; the stored
 * activity is not read by the token.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupsResp;

import com.google.gson.reflect.TypeToken;

class GroupsRespToken extends TypeToken<RespDataBase<GroupsResp>> {
    final GroupsCreateActivity activity;

    GroupsRespToken(GroupsCreateActivity activity) {
        super();
        this.activity = activity;
    }
}
