/*
 * Gson type token for RespDataBase wrapping PostReplyResp. Subclassing TypeToken keeps that
 * generic argument available when a reply response is parsed.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.PostReplyResp;

import com.google.gson.reflect.TypeToken;

class GroupsPostSubReplysReplyType extends TypeToken<RespDataBase<PostReplyResp>> {
    final GroupsPostSubReplysActivity activity;

    GroupsPostSubReplysReplyType(GroupsPostSubReplysActivity activity) {
        this.activity = activity;
    }
}
