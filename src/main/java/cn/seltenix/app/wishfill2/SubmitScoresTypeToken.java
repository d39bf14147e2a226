/*
 * Subclasses Gson's TypeToken to capture RespDataBase<ListObj<WishFillSchoolExamLocalInfo>> at
 * runtime for parsing, and keeps the owning edit fragment.
 */
package cn.seltenix.app.wishfill2;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;

import com.google.gson.reflect.TypeToken;

class SubmitScoresTypeToken
            extends TypeToken<RespDataBase<ListObj<WishFillSchoolExamLocalInfo>>> {
        SubmitScoresTypeToken(WishFillSchoolExamEditFragment fragment) {
            this.owner = fragment;
        }

        final WishFillSchoolExamEditFragment owner;
    }
