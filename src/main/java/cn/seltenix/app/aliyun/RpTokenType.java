/*
 * Gson TypeToken capturing RespDataBase<AliyunRPTokenResp>, used to parse the verify-token
 * response.
 */
package cn.seltenix.app.aliyun;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.aliyun.AliyunRPTokenResp;

import com.google.gson.reflect.TypeToken;

final class RpTokenType extends TypeToken<RespDataBase<AliyunRPTokenResp>> {
}
