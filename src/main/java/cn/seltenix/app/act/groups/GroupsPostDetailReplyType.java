/*
 * Gson type token for RespDataBase wrapping PostReplyResp. Subclassing TypeToken keeps that
 * generic argument available when a reply response is parsed.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.PostReplyResp;

import com.google.gson.reflect.TypeToken;

class GroupsPostDetailReplyType extends TypeToken<RespDataBase<PostReplyResp>> {
    final GroupsPostDetailActivity activity;

    GroupsPostDetailReplyType(GroupsPostDetailActivity activity) {
        this.activity = activity;
    }
}
