/*
 * Captures the generic type of a response wrapping a list of WishFillSchoolExamLocalInfo so Gson
 * can parse it; the activity is only stored.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;

import com.google.gson.reflect.TypeToken;

class MainSchoolExamListTypeToken extends TypeToken<RespDataBase<ListObj<WishFillSchoolExamLocalInfo>>> {
    final WishFillMainPieChartActivity activity;
    MainSchoolExamListTypeToken(WishFillMainPieChartActivity mainPieChartActivity) {
        this.activity = mainPieChartActivity;
    }
}
