/*
 * Captures RespDataBase<ListObj<WishFillSchoolExamLocalInfo>> as a Gson TypeToken, so the school
 * exam location list can be parsed with its generic type.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;

import com.google.gson.reflect.TypeToken;

class SchoolExamLocalInfoListType extends TypeToken<RespDataBase<ListObj<WishFillSchoolExamLocalInfo>>> {

    final WishFillMainActivity activity;

    SchoolExamLocalInfoListType(WishFillMainActivity activity) {
        this.activity = activity;
    }
}
