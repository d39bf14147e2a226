/*
 * Gson type token for a reply whose data is an ObjInfo wrapping WishFillDelInfo, used to parse the
 * delete reply; subclassing keeps the full generic type at runtime.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.model.wishfill.WishFillDelInfo;

import com.google.gson.reflect.TypeToken;

class WishFillDelResponseType extends TypeToken<RespDataBase<ObjInfo<WishFillDelInfo>>> {
    final WishFillRemoveRequestTask owner;

    WishFillDelResponseType(WishFillRemoveRequestTask owner) {
        this.owner = owner;
    }
}
