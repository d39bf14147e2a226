/*
 * Captures the generic HashMap<String,Object> type for Gson, which erasure would otherwise lose.
 */
package cn.seltenix.app.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class HashMapTypeToken extends TypeToken<HashMap<String,Object>>{}
