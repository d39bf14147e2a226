/*
 * Captures RespDataBase<WishFillIndexResp> as a Gson TypeToken, so the main index response can be
 * parsed with its generic type.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wishfill.WishFillIndexResp;

import com.google.gson.reflect.TypeToken;

class IndexRespType extends TypeToken<RespDataBase<WishFillIndexResp>> {

    final WishFillMainActivity activity;

    IndexRespType(WishFillMainActivity activity) {
        this.activity = activity;
    }
}
