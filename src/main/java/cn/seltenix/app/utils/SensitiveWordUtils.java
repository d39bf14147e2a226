package cn.seltenix.app.utils;

import java.util.Locale;

/**
 * Check of user-written text (questions to schools, feedback) for abusive words before it is
 * sent. Spaces between the characters don't hide a word, and Latin letters match in any case.
 */
public class SensitiveWordUtils {

    private static final String[] WORDS = {
            "傻逼", "傻b", "煞笔", "傻叉", "傻缺", "脑残", "白痴", "弱智",
            "操你", "草泥马", "他妈的", "妈的", "尼玛", "你妈", "日你", "狗日",
            "王八蛋", "混蛋", "贱人", "婊子", "畜生", "滚蛋", "去死",
            "fuck", "shit", "bitch",
    };

    public static boolean containsSensitiveWord(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        String normalized = text.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
        for (String word : WORDS) {
            if (normalized.contains(word)) {
                return true;
            }
        }
        return false;
    }
}
