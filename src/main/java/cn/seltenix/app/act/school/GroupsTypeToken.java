/*
 * Gson type token that keeps the wrapped groups response type available at runtime, so the group
 * query can be parsed.
 */
package cn.seltenix.app.act.school;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupsResp;

import com.google.gson.reflect.TypeToken;

class GroupsTypeToken extends TypeToken<RespDataBase<GroupsResp>> {
    final SchoolGroupsListActivity activity;

    GroupsTypeToken(SchoolGroupsListActivity activity) {
        this.activity = activity;
    }
}
