package cn.seltenix.app.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class StringUtils {


    /**
     * The leading "?" is dropped, and each pair is split at its first "=", so "?a=1&b=x=y" gives
     * {a:"1", b:"x=y"}. Every segment must contain "=". A repeated key keeps its last value.
     */
    public static Map<String, Object> parseQuery(String query) {
        Map<String, Object> params = new HashMap<>(0);
        if (query != null && query.length() != 0) {
            int i;
            if (query.startsWith("?")) {
                query = query.substring(1);
            }
            String[] tmp = query.split("&");
            for (i = 0; i < tmp.length; i++) {
                String param = tmp[i];
                int index = param.indexOf("=");
                params.put(param.substring(0, index), param.substring(index + 1));
            }
            return params;
        }
        return params;
    }

    /**
     * 获取URL中的参数
     */
    public static Map<String, String> extractQueryParams(String uri) {
        // Returns null, not an empty map, when there is no "?".
        if (TextUtils.isEmpty(uri) || !uri.contains("?")) {
            return null;
        }
        String params = uri.substring(uri.indexOf("?") + 1);
        try {
            // Decoding happens before splitting, so an encoded "&" or "=" inside a value becomes a
            // separator. If decoding fails, the raw text is kept.
            params = URLDecoder.decode(params,"utf-8");
        } catch (Exception e) {
        }


        Map<String, String> paramsMap = new HashMap<>();
        String[] paramsSegment = params.split("&");
        for (String param : paramsSegment) {
            // Pairs that do not split into exactly two parts are dropped, e.g. "a=" or "a=b=c".
            String[] splitArray = param.split("=");
            if (splitArray.length == 2) {
                paramsMap.put(splitArray[0], splitArray[1]);
            }
        }
        return paramsMap;
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isSignedInteger(String string) {
        // Digits are optional, so "" and a lone sign also match.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(string).matches();
    }

    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() != 0;
    }


    public static boolean isNumeric(String str) {
        return str.matches("^[0-9]+(\\.[0-9]+)?$");
    }


    /**
     * Takes the query text itself, without "?", and returns null only for null input.
     */
    public static Map<String, String> parseUrlParams(String result) {
        if(result == null){
            return null;
        }
        try {
            result = URLDecoder.decode(result,"utf-8");
        } catch (Exception e) {
        }
        Map<String, String> paramsMap = new HashMap<>();
        String[] params = result.split("&");
        for (String param : params) {
            String[] splitArray = param.split("=");
            if (splitArray.length == 2) {
                paramsMap.put(splitArray[0], splitArray[1]);
            }
        }
        return paramsMap;
    }

    public static SpannableString highlightText(String text, int color, int size) {
        SpannableString span = new SpannableString(text);
        int start = 0;
        int len = text.length();
        span.setSpan(new ForegroundColorSpan(color), start, len, Spanned.SPAN_POINT_MARK);
        // The size is given in dp and converted to px using the current activity. text must not be
        // null.
        span.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(DeviceUtils.getActivity(),size)), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
