/*
 * Gson type token for a deletion response of type RespDataBase<ObjInfo<WishFillDelInfo>>;
 * subclassing keeps the nested generic type available at runtime for deserialization.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.model.wishfill.WishFillDelInfo;

import com.google.gson.reflect.TypeToken;

class WishFillDelTypeToken extends TypeToken<RespDataBase<ObjInfo<WishFillDelInfo>>> {
    final WishFillRequestTask loader;

    WishFillDelTypeToken(WishFillRequestTask loader) {
        this.loader = loader;
    }
}
