/*
 * Gson type token for RespDataBase wrapping GroupsObj. Subclassing TypeToken keeps that generic
 * argument readable at runtime despite erasure.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupsObj;

import com.google.gson.reflect.TypeToken;

class GroupsEditGroupsObjType extends TypeToken<RespDataBase<GroupsObj>> {
    final GroupsEditActivity activity;

    GroupsEditGroupsObjType(GroupsEditActivity activity) {
        this.activity = activity;
    }
}
