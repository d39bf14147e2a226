/*
 * A Gson TypeToken subclass that records the full generic type of the delete reply, so Gson can
 * parse it into typed list items.
 */
package cn.seltenix.app.wishfill2;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;

import com.google.gson.reflect.TypeToken;

class SchoolExamListType extends TypeToken<RespDataBase<ListObj<WishFillSchoolExamLocalInfo>>> {
    SchoolExamListType(final SchoolExamFragment fragment) {
        super();
    }
}
