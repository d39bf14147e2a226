/*
 * Captures the generic type of a response wrapping WishFillUserResp so Gson can parse it; the
 * activity is only stored.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wishfill.WishFillUserResp;

import com.google.gson.reflect.TypeToken;

class ScoreManagementUserTypeToken extends TypeToken<RespDataBase<WishFillUserResp>> {
    final WishFillScoreManagementActivity activity;
    ScoreManagementUserTypeToken(WishFillScoreManagementActivity scoreManagementActivity) {
        this.activity = scoreManagementActivity;
    }
}
