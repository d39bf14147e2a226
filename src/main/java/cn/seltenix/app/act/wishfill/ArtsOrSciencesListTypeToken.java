/*
 * Captures the full generic type of a response wrapping a list of ArtsOrSciencesV2Info, so Gson
 * can parse it despite type erasure; the stored activity is never read.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.wishfill.ArtsOrSciencesV2Info;

import com.google.gson.reflect.TypeToken;

class ArtsOrSciencesListTypeToken extends TypeToken<RespDataBase<ListObj<ArtsOrSciencesV2Info>>> {
    final WishFillInfoActivity activity;
    ArtsOrSciencesListTypeToken(WishFillInfoActivity wishFillInfoActivity) {
        this.activity = wishFillInfoActivity;
    }
}
