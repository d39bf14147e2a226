/*
 * Gson type token for RespDataBase wrapping UploadResp. Subclassing TypeToken keeps that generic
 * argument readable at runtime despite erasure.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;

import com.google.gson.reflect.TypeToken;

class GroupsEditUploadType extends TypeToken<RespDataBase<UploadResp>> {
    final GroupsEditActivity activity;

    GroupsEditUploadType(GroupsEditActivity activity) {
        this.activity = activity;
    }
}
