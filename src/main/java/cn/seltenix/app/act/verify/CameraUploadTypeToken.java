/*
 * Captures the generic type RespDataBase<UploadResp> through a TypeToken subclass, so Gson can
 * parse upload responses for RzCameraActivity; it also keeps the activity passed in.
 */
package cn.seltenix.app.act.verify;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;

import com.google.gson.reflect.TypeToken;

/**
 * TypeToken for deserializing RespDataBase<UploadResp> from RzCameraActivity
 */
class CameraUploadTypeToken extends TypeToken<RespDataBase<UploadResp>> {
    final RzCameraActivity activity;

    CameraUploadTypeToken(RzCameraActivity activity) {
        this.activity = activity;
    }
}
