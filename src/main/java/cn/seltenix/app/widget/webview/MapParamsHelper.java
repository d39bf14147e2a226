/*
 * Unwraps request maps whose real fields sit under a "params" key, either as a nested map or as
 * JSON text. Otherwise the input map is returned unchanged.
 */
package cn.seltenix.app.widget.webview;

import java.util.HashMap;
import java.util.Map;

import cn.seltenix.app.utils.JsonUtils;

public class MapParamsHelper {

    /**
     * 处理包装格式：{ params: {...} } 或 params 为 JSON 字符串。
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> unwrapParams(Map<String, Object> input) {
        Object paramsObj = input.get("params");
        if (paramsObj == null) {
            return input;
        }

        if (paramsObj instanceof Map) {
            return (Map<String, Object>) paramsObj;
        }

        String jsonStr = paramsObj.toString();
        if (jsonStr != null) {
            jsonStr = jsonStr.trim();
        }

        // Text of three characters or fewer, such as "{}", is not parsed, and a null parse result
        // also falls back to the outer input map.
        if (jsonStr.length() > 3) {
            HashMap parsed = (HashMap) JsonUtils.fromJson(jsonStr, new StringMapTypeToken().getType());
            if (parsed != null) {
                return parsed;
            }
        }

        return input;
    }
}
