/*
 * Gson type token that keeps the generic Map<String, WishFillLocalDataInfo> type available at
 * runtime.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class WishFillLocalDataType extends TypeToken<Map<String, WishFillLocalDataInfo>> {
}
