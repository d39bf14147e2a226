/*
 * Gson type token for RespDataBase<PageInfoObj<GroupsInfo>>; subclassing keeps this nested generic
 * type available through getType() for parsing a paged reply.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.groups.GroupsInfo;

import com.google.gson.reflect.TypeToken;

class GroupsInfoPageTypeToken extends TypeToken<RespDataBase<PageInfoObj<GroupsInfo>>> {
    final GroupsActivity activity;

    GroupsInfoPageTypeToken(GroupsActivity activity) {
        this.activity = activity;
    }
}
