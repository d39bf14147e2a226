/*
 * Detects emoji in text by walking it one code point at a time and testing each against fixed
 * Unicode ranges and single code points.
 */
package cn.seltenix.app.utils;

/**
 * 表情字符检测：昵称、证件号等输入不允许含有系统表情
 */
public class EmojiUtils {

    /**
     * 文本中是否含有表情字符（补充平面字符，以及常用符号、杂项符号、装饰符号等区段）
     */
    public static boolean containsEmoji(String text) {
        if (text == null) return false;
        // Stepping by Character.charCount keeps a surrogate pair together, so a supplementary
        // emoji reaches isEmoji as one full code point rather than two halves.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (isEmoji(cp)) return true;
            i += Character.charCount(cp);
        }
        return false;
    }

    private static boolean isEmoji(int cp) {
        // Every code point from 0x1F000 upward counts, so any such character outside the basic
        // plane makes the text count as containing emoji.
        return cp >= 0x1F000                       // 表情、交通、符号等补充平面字符
                || (cp >= 0x2600 && cp <= 0x27BF)  // 杂项符号、装饰符号
                || (cp >= 0x2300 && cp <= 0x23FF)  // 杂项技术符号（⌚ ⏰ 等）
                || (cp >= 0x2B00 && cp <= 0x2BFF)  // 箭头、星形等
                || cp == 0x200D || cp == 0xFE0F    // 表情连接符、变体选择符
                || cp == 0x203C || cp == 0x2049 || cp == 0x3030 || cp == 0x303D
                || cp == 0x3297 || cp == 0x3299 || cp == 0x00A9 || cp == 0x00AE;
    }
}
