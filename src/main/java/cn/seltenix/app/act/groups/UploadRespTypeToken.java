/*
 * Holds the generic type RespDataBase<UploadResp> so that Gson can parse upload responses with a
 * typed payload despite erasure.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;

import com.google.gson.reflect.TypeToken;

class UploadRespTypeToken extends TypeToken<RespDataBase<UploadResp>> {
  final GroupsPostDetailActivity activity;

  UploadRespTypeToken(GroupsPostDetailActivity activity) {
    this.activity = activity;
  }
}
