/*
 * Gson type token for a RespDataBase wrapping UserExdResp, created by EbookReadRequestRunnable to
 * parse the add-to-bookshelf reply.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.UserExdResp;

import com.google.gson.reflect.TypeToken;

/**
 * 用户扩展信息解析
 */
class EbookReadUserTypeToken extends TypeToken<RespDataBase<UserExdResp>> {

    final EbookReadRequestRunnable holder;

    EbookReadUserTypeToken(EbookReadRequestRunnable holder) {
        this.holder = holder;
    }
}
