package cn.seltenix.app.wishfill2;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;

import com.google.gson.reflect.TypeToken;

/**
 * Same generic type as SchoolExamListTokenA. Subclassing TypeToken keeps the type available to
 * Gson at runtime.
 */
class SchoolExamListTokenB
            extends TypeToken<RespDataBase<ListObj<WishFillSchoolExamLocalInfo>>> {
        SchoolExamListTokenB(WishFillSchoolExamEditFragment fragment) {
            this.owner = fragment;
        }

        final WishFillSchoolExamEditFragment owner;
    }
