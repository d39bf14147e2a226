/*
 * Flags a code as invalid when it is null or blank, made of one repeated character, or a run of
 * digits each one above or each one below the last.
 */
package cn.seltenix.app.utils;

/**
 * 排除明显无效的证件号（非身份证）：全部相同的字符，或连续递增/递减的数字（如 12345、98765）。
 */
public class IdCodeChecker {

    public static boolean isInvalid(String code) {
        if (code == null) return true;
        code = code.trim();
        if (code.length() == 0) return true;
        boolean same = true, up = true, down = true;
        for (int i = 1; i < code.length(); i++) {
            char prev = code.charAt(i - 1), c = code.charAt(i);
            if (c != prev) same = false;
            if (!Character.isDigit(c) || !Character.isDigit(prev)) {
                up = false;
                down = false;
            } else {
                if (c - prev != 1) up = false;
                if (prev - c != 1) down = false;
            }
        }
        // A single character keeps same true and is flagged. "13" counts as ascending, but "135"
        // does not.
        return same || (code.length() > 1 && (up || down));
    }
}
