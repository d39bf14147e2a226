package cn.seltenix.app.wishfill2;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;

import com.google.gson.reflect.TypeToken;

/**
 * Same generic type as SubmitScoresTypeToken. Subclassing TypeToken keeps the type available to
 * Gson at runtime.
 */
class DeleteOldEntriesTypeToken
            extends TypeToken<RespDataBase<ListObj<WishFillSchoolExamLocalInfo>>> {
        DeleteOldEntriesTypeToken(WishFillSchoolExamEditFragment fragment) {
            this.owner = fragment;
        }

        final WishFillSchoolExamEditFragment owner;
    }
