/*
 * Turns colour text from the server into an ARGB int, using opaque grey when parsing fails.
 */
package cn.seltenix.app.utils;

import android.graphics.Color;

/**
 * 解析服务端下发的颜色文本
 */
public class ColorUtils {

    /** 颜色无法解析时使用的灰色 */
    private static final int FALLBACK = 0xFF999999;

    /**
     * 解析 "#RRGGBB"/"#AARRGGBB"（可省略 #）；为空或格式不对时返回灰色
     */
    public static int parseColorSafe(String color) {
        if (color == null) return FALLBACK;
        color = color.trim();
        if (color.length() == 0) return FALLBACK;
        // Lets bare hex such as FF0000 parse; a colour name like red becomes #red, which fails and
        // falls back.
        if (!color.startsWith("#")) color = "#" + color;
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return FALLBACK;
        }
    }
}
