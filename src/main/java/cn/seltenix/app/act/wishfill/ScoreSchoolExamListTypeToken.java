/*
 * Captures the generic type of a response wrapping a list of WishFillSchoolExamLocalInfo for the
 * score screen so Gson can parse it.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;

import com.google.gson.reflect.TypeToken;

class ScoreSchoolExamListTypeToken extends TypeToken<RespDataBase<ListObj<WishFillSchoolExamLocalInfo>>> {
    final WishFillScoreManagementActivity activity;
    ScoreSchoolExamListTypeToken(WishFillScoreManagementActivity scoreManagementActivity) {
        this.activity = scoreManagementActivity;
    }
}
