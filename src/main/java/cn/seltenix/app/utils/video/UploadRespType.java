/*
 * A Gson TypeToken that captures RespDataBase<UploadResp>, so the generic response type survives
 * erasure.
 */
package cn.seltenix.app.utils.video;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;

import com.google.gson.reflect.TypeToken;

final class UploadRespType extends TypeToken<RespDataBase<UploadResp>> {}
