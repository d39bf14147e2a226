/*
 * Captures RespDataBase<ListObj<WishFillProgramInfo>> as a Gson TypeToken, so the program list
 * response can be parsed despite type erasure.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.wishfill.WishFillProgramInfo;

import com.google.gson.reflect.TypeToken;

class ProgramInfoListType extends TypeToken<RespDataBase<ListObj<WishFillProgramInfo>>> {

    final WishFillMainActivity activity;

    ProgramInfoListType(WishFillMainActivity activity) {
        this.activity = activity;
    }
}
