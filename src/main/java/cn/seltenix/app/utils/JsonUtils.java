/*
 * Converts between JSON and objects with Gson, and returns null instead of throwing when parsing
 * or serializing fails. Most methods use one shared instance, while toJsonKeepNulls uses a second
 * instance that keeps nulls. fromJsonResp adds a second parse attempt, so a response whose data
 * part does not fit the requested type still yields its other fields.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.model.RespDataBase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.Map;

public class JsonUtils {
	/**
	 * Shared instance: HTML characters such as < and = are written literally, and maps of the
	 * MapTypeToken type go through CustomTypeAdapter.
	 */
	private final static Gson gson = new GsonBuilder().disableHtmlEscaping()
		.registerTypeAdapter(new MapTypeToken().getType(), new CustomTypeAdapter()).create();

	/**
	 * Writes null fields as "key": null, whereas the shared instance leaves them out.
	 */
	private final static Gson gsonNulls = new GsonBuilder().serializeNulls().create();

	public static <T> T fromJson(String json, Type type) {
		// A null type returns null without parsing. Parse errors print the input and return null.
		if (type == null) {
			return null;
		}
		try {
			return gson.fromJson(json, type);
		} catch (Exception e) {
			System.out.println("error json:" + json);
			e.printStackTrace();
			return null;
		}
	}

	public static RespDataBase fromJsonResp(String json, Type type) {
		boolean defaultType = false;
		try {
			// A null type falls back to RespDataTypeToken. If that parse fails, the method returns
			// null with no second attempt.
			if (type == null) {
				defaultType = true;
				type = new RespDataTypeToken().getType();
			}
			return gson.fromJson(json, type);
		} catch (Exception e) {
			System.out.println("error json:" + json);
		}
		if (defaultType) {
			return null;
		}
		try {
			// Second try with plain RespDataBase: the envelope fields are kept and datas is set to
			// null.
			type = new FallbackRespDataTypeToken().getType();
			RespDataBase resp = gson.fromJson(json, type);
			resp.setDatas(null);
			return resp;
		} catch (Exception e) {
			System.out.println("error json2:" + json);
			e.printStackTrace();
			return null;
		}
	}

	public static Map<String, Object> fromJsonToMap(String json) {
		Type type = new HashMapTypeToken().getType();
		try {
			// Returns null on malformed JSON.
			return gson.fromJson(json, type);
		} catch (Exception e) {
			System.out.println("error json:" + json);
			e.printStackTrace();
			return null;
		}
	}

	public static String toJson(Object obj) {
		if (obj == null) {
			return null;
		}
		try {
			// Any serialization error is swallowed and gives null, the same result as null input.
			return gson.toJson(obj);
		} catch (Exception e) {
			return null;
		}
	}

	public static String toJsonKeepNulls(Object obj) {
		// Not wrapped in try, so exceptions from Gson reach the caller.
		return gsonNulls.toJson(obj);
	}

	public static JsonObject parseJsonObject(String jsonStr) {
		// Returns null for null or blank input, for unparsable text, or for JSON whose top level
		// is not an object (getAsJsonObject throws and the exception is caught).
		if (jsonStr == null || jsonStr.trim().length() == 0) {
			return null;
		}

		JsonObject jsonObj = null;
		try {
			JsonParser jsonParser = new JsonParser();
			jsonObj = jsonParser.parse(jsonStr).getAsJsonObject();
		} catch (Exception e) {
		}
		return jsonObj;
	}
}
