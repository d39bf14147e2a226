/*
 * Captures WishFillUserUseCountInfo as a Gson type token for deserialization.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.model.wishfill.WishFillUserUseCountInfo;

import com.google.gson.reflect.TypeToken;

final
class WishFillUseCountTypeToken extends TypeToken<WishFillUserUseCountInfo> {
}
