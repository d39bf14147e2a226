/*
 * Gson type token that keeps the generic type RespDataBase<BKIndexResp> at runtime, so JSON
 * parsing can target the nested response type.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.BKIndexResp;

import com.google.gson.reflect.TypeToken;

class BKIndexDataType extends TypeToken<RespDataBase<BKIndexResp>> {
    final BKIndexFragment fragment;

    BKIndexDataType(BKIndexFragment fragment) {
        this.fragment = fragment;
    }
}
