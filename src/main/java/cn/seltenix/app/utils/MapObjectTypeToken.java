/*
 * Gson type token that keeps HashMap<String, Object> past type erasure.
 */
package cn.seltenix.app.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class MapObjectTypeToken extends TypeToken<HashMap<String, Object>> {
}
