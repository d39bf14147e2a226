/*
 * Gson type token for RespDataBase wrapping InfoReviewObj. Subclassing TypeToken keeps that
 * generic argument available at runtime for the parser.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.info.InfoReviewObj;

import com.google.gson.reflect.TypeToken;

class GroupsPostSubReplysReviewObjType extends TypeToken<RespDataBase<InfoReviewObj>> {
    final GroupsPostSubReplysActivity activity;

    GroupsPostSubReplysReviewObjType(GroupsPostSubReplysActivity activity) {
        this.activity = activity;
    }
}
