/*
 * Captures RespDataBase<WishFillExpressVersionResp> as a Gson TypeToken, so the express version
 * response can be parsed with its generic type.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wishfill.WishFillExpressVersionResp;

import com.google.gson.reflect.TypeToken;

class ExpressVersionRespType extends TypeToken<RespDataBase<WishFillExpressVersionResp>> {

    final WishFillMainActivity activity;

    ExpressVersionRespType(WishFillMainActivity activity) {
        this.activity = activity;
    }
}
