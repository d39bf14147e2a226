/*
 * Gson type token for RespDataBase<GroupsResp>; subclassing keeps the generic argument readable
 * through getType() when group search replies are parsed.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupsResp;

import com.google.gson.reflect.TypeToken;

class GroupsSearchTypeToken extends TypeToken<RespDataBase<GroupsResp>> {
    final GroupsSearchActivity activity;

    GroupsSearchTypeToken(GroupsSearchActivity activity) {
        this.activity = activity;
    }
}
