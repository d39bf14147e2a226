/*
 * Gson type token that captures List<WishListInfo> so a JSON array can be parsed.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.model.wishfill.WishListInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class WishListInfoListType extends TypeToken<List<WishListInfo>> {
}
