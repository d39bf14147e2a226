/*
 * Captures the generic type RespDataBase<GroupsObj> for Gson, which cannot read a type argument
 * from a plain Class because of erasure.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.GroupsObj;

import com.google.gson.reflect.TypeToken;

class GroupsObjTypeToken extends TypeToken<RespDataBase<GroupsObj>> {
  final GroupsDetailActivity activity;

  GroupsObjTypeToken(GroupsDetailActivity activity) {
    this.activity = activity;
  }
}
