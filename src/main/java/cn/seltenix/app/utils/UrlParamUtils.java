/*
 * Splits the text after the first "?" of a URL into a key-to-value map, without URL-decoding.
 */
package cn.seltenix.app.utils;

import java.util.HashMap;
import java.util.Map;

public class UrlParamUtils {

    public static Map<String, String> parseUrlParams(String url) {
        // 创建一个HashMap来存储参数
        Map<String, String> params = new HashMap<>();

        // 提取查询字符串
        String queryString = extractQuery(url);

        if (queryString == null) {
            return params;
        }
        // 分割查询字符串得到键值对
        String[] keyValuePairs = queryString.split("[&]");

        for (String pair : keyValuePairs) {
            // 处理URL中的键值对，支持一个键没有值的情况
            String[] keyValue = pair.split("[=]");
            if (keyValue.length > 1) {
                // 处理常规的键值对
                String key = keyValue[0];
                String value = keyValue[1];

                // 将参数添加到HashMap中
                params.put(key, value);
            } else if(!keyValue[0].isEmpty()) {
                // 处理没有值的键
                String key = keyValue[0];
                // 注意这里没有值
                params.put(key, "");
            }
        }

        return params;
    }

    private static String extractQuery(String url) {

        // Only arr[1] is used, so text after a second "?" is dropped. A URL ending in "?" gives
        // null, since split discards the trailing empty string.
        String[] arr = url.split("[?]");
        if (url.length() > 1 && arr.length > 1 && arr[1] != null) {
            return arr[1];
        } else {
            return null;
        }
    }
}
