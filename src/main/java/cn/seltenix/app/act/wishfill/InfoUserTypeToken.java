/*
 * Captures the generic type of a response wrapping WishFillUserResp so Gson can deserialize it
 * despite erasure; the activity field is never read.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wishfill.WishFillUserResp;

import com.google.gson.reflect.TypeToken;

/**
 * Same response type as ScoreManagementUserTypeToken, but owned by WishFillInfoActivity.
 */
class InfoUserTypeToken extends TypeToken<RespDataBase<WishFillUserResp>> {
    final WishFillInfoActivity activity;
    InfoUserTypeToken(WishFillInfoActivity wishFillInfoActivity) {
        this.activity = wishFillInfoActivity;
    }
}
