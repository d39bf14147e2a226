/*
 * Gson type token for the user extension info response on the e-book detail page, a RespDataBase
 * wrapping UserExdResp.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.UserExdResp;

import com.google.gson.reflect.TypeToken;

/**
 * 用户扩展信息解析
 */
class EbookDetailUserTypeToken extends TypeToken<RespDataBase<UserExdResp>> {

    final EbookDetailActivity activity;

    EbookDetailUserTypeToken(EbookDetailActivity activity) {
        this.activity = activity;
    }
}
