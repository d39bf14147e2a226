/*
 * Gson type token whose getType() gives RespDataBase<MyLetterResp>, so private letter responses
 * keep their payload type when parsed.
 */
package cn.seltenix.app.act.my;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.MyLetterResp;

import com.google.gson.reflect.TypeToken;

/**
 * 私信响应
 */
class PrivateLetterRespToken extends TypeToken<RespDataBase<MyLetterResp>> {
    final MessageCenterPrivateActivity activity;

    PrivateLetterRespToken(MessageCenterPrivateActivity activity) {
        this.activity = activity;
    }
}
