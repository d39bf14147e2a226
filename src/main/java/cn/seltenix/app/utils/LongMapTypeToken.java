/*
 * Gson type token that keeps HashMap<String, Long> past type erasure.
 */
package cn.seltenix.app.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class LongMapTypeToken extends TypeToken<HashMap<String, Long>> {
}
