/*
 * Gson type token for RespDataBase wrapping InfoReviewResp. Subclassing TypeToken keeps the full
 * parameterized type available to the parser despite erasure.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.info.InfoReviewResp;

import com.google.gson.reflect.TypeToken;

class GroupsPostSubReplysReviewRespType extends TypeToken<RespDataBase<InfoReviewResp>> {
    final GroupsPostSubReplysActivity activity;

    GroupsPostSubReplysReviewRespType(GroupsPostSubReplysActivity activity) {
        this.activity = activity;
    }
}
