/*
 * A Gson TypeToken subclass that records the generic type used to parse the GETUSER reply in
 * WishFillScoreFragment.
 */
package cn.seltenix.app.wishfill2;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wishfill.WishFillUserResp;

import com.google.gson.reflect.TypeToken;

class WishFillUserRespType extends TypeToken<RespDataBase<WishFillUserResp>> {
    WishFillUserRespType(final WishFillScoreFragment fragment) {
        super();
    }
}
