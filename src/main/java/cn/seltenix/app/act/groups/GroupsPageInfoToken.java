/*
 * Gson type token for the paged response RespDataBase<PageInfoObj<GroupsInfo>>; subclassing keeps
 * the nested generic type at runtime. The activity field is not read here.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.model.groups.GroupsInfo;

import com.google.gson.reflect.TypeToken;

class GroupsPageInfoToken extends TypeToken<RespDataBase<PageInfoObj<GroupsInfo>>> {
    final GroupsActivity activity;

    GroupsPageInfoToken(GroupsActivity activity) {
        super();
        this.activity = activity;
    }
}
