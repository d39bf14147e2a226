/*
 * Gson type token whose getType() gives RespDataBase<MyLetterResp>, keeping the letter payload
 * type that erasure would drop.
 */
package cn.seltenix.app.act.my;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.MyLetterResp;

import com.google.gson.reflect.TypeToken;

/**
 * 信件列表响应
 */
class LetterListRespToken extends TypeToken<RespDataBase<MyLetterResp>> {
    final MyLetterListActivity activity;

    LetterListRespToken(MyLetterListActivity activity) {
        this.activity = activity;
    }
}
