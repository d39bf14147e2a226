/*
 * Gson TypeToken that captures the generic type RespDataBase<AliyunOssTokenResp>, so fetchToken
 * can parse the token response.
 */
package cn.seltenix.app.aliyun;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.aliyun.AliyunOssTokenResp;

import com.google.gson.reflect.TypeToken;

class OssTokenType extends TypeToken<RespDataBase<AliyunOssTokenResp>> {

    final OssClientManager owner;
    OssTokenType(OssClientManager manager) {
        super();
        owner = manager;
    }

}
