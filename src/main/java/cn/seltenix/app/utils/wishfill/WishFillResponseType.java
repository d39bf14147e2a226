/*
 * Gson type token for a plain RespDataBase reply, created with its WishListSyncTask owner.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.model.RespDataBase;

import com.google.gson.reflect.TypeToken;

class WishFillResponseType extends TypeToken<RespDataBase> {
    final WishListSyncTask owner;

    WishFillResponseType(WishListSyncTask owner) {
        this.owner = owner;
    }
}
