/*
 * Maps an exam number to its language by the fifth character, a digit from 1 upward that indexes
 * AppState.LANGUAGES; matchLanguage compares that entry with the chosen language.
 */
package cn.seltenix.app.utils;

/**
 * 新疆考生号与考试语种的对应：考生号第5位（科类代码之前的语种位）为语种代码，
 * 1 对应 AppState.LANGUAGES[0]，2 对应 LANGUAGES[1]，依此类推。
 */
public class DocTypeMatcher {

    /** 语种代码在考生号中的位置（从0开始） */
    private static final int LANGUAGE_DIGIT = 4;

    /**
     * 由考生号得到语种；考生号太短或语种位不是有效代码时返回空字符串
     */
    public static String getLanguage(String examNo) {
        if (examNo == null) return "";
        examNo = examNo.trim();
        if (examNo.length() <= LANGUAGE_DIGIT) return "";
        // With a fifth character '2', code is 2 and LANGUAGES[1] is returned; '0', letters or a
        // too-large digit fall outside the range and give "".
        int code = examNo.charAt(LANGUAGE_DIGIT) - '0';
        if (code < 1 || code > AppState.LANGUAGES.length) return "";
        return AppState.LANGUAGES[code - 1];
    }

    /**
     * 所选语种是否与考生号中的语种一致
     */
    public static boolean matchLanguage(String examNo, String language) {
        if (language == null) return false;
        String expected = getLanguage(examNo);
        // An exam number whose language cannot be read never matches, even an empty chosen
        // language.
        return expected.length() > 0 && expected.equals(language.trim());
    }
}
