/*
 * Gson type token used for parsing JSON into WishFillUserInfo.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.model.wishfill.WishFillUserInfo;

import com.google.gson.reflect.TypeToken;

final class WishFillUserInfoTypeToken extends TypeToken<WishFillUserInfo> {
}
