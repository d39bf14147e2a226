/*
 * Carries the full Map<String,Object> generic type to Gson despite type erasure.
 */
package cn.seltenix.app.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class MapTypeToken extends TypeToken<Map<String,Object>>{}
