/*
 * Gson type token for RespDataBase wrapping PostReplyObj. Subclassing TypeToken keeps that generic
 * argument available at runtime for the parser.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.PostReplyObj;

import com.google.gson.reflect.TypeToken;

class GroupsPostSubReplysObjType extends TypeToken<RespDataBase<PostReplyObj>> {
    final GroupsPostSubReplysActivity activity;

    GroupsPostSubReplysObjType(GroupsPostSubReplysActivity activity) {
        this.activity = activity;
    }
}
