/*
 * Gson type token for parsing a WishFillUserInfo object.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.model.wishfill.WishFillUserInfo;

import com.google.gson.reflect.TypeToken;

final class WishFillUserInfoType extends TypeToken<WishFillUserInfo> {
}
