/*
 * Gson type token whose getType() gives RespDataBase<MessageResp>, so reply responses parse with
 * their payload type intact.
 */
package cn.seltenix.app.act.my;

import cn.seltenix.app.model.MessageResp;
import cn.seltenix.app.model.RespDataBase;

import com.google.gson.reflect.TypeToken;

/**
 * 回复响应
 */
class MessageReplyRespToken extends TypeToken<RespDataBase<MessageResp>> {
    final MessageCenterReplyActivity activity;

    MessageReplyRespToken(MessageCenterReplyActivity activity) {
        this.activity = activity;
    }
}
