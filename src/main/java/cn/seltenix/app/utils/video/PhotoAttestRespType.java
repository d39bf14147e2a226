/*
 * A Gson TypeToken that captures RespDataBase<VideoPhotoAttestResp>, so the generic type arguments
 * survive erasure.
 */
package cn.seltenix.app.utils.video;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.video.VideoPhotoAttestResp;

import com.google.gson.reflect.TypeToken;

final class PhotoAttestRespType extends TypeToken<RespDataBase<VideoPhotoAttestResp>> {}
