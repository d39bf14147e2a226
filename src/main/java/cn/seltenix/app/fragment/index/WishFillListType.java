/*
 * Gson type token for RespDataBase<ListObj<WishFillToBServiceInfo>>, used to parse the list of
 * wish-fill service entries from JSON.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.wishfill.WishFillToBServiceInfo;

import com.google.gson.reflect.TypeToken;

class WishFillListType extends TypeToken<RespDataBase<ListObj<WishFillToBServiceInfo>>> {
    final MyIndexFragment fragment;

    WishFillListType(MyIndexFragment fragment) {
        this.fragment = fragment;
    }
}
