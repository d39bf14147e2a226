/*
 * Validates resident ID numbers and reads fields at fixed positions. isValid checks length,
 * digits, the birth date through birthDate and, for 18 characters, the check character.
 * getBirthday and getSex run isValid first, so past that check they can index the string without
 * further checks.
 */
package cn.seltenix.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证号码工具：校验号码，从号码中取出生日期和性别。
 * 支持18位号码（末位校验码可为X）和15位旧号码。
 */
public class IdCardUtils {

    /** 18位号码前17位的加权因子 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和除以11的余数对应的校验码 */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 是否为有效的身份证号码：格式、出生日期和（18位时）校验码都要正确
     */
    public static boolean isValid(String idNo) {
        if (idNo == null) return false;
        // Upper-casing lets a lowercase x check character match 'X'.
        idNo = idNo.trim().toUpperCase();
        if (idNo.length() == 18) {
            for (int i = 0; i < 17; i++) {
                if (!Character.isDigit(idNo.charAt(i))) return false;
            }
            if (birthDate(idNo) == null) return false;
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (idNo.charAt(i) - '0') * WEIGHTS[i];
            }
            // sum % 11 lies in 0..10, one slot per entry of CHECK_CODES. A weighted sum of 100
            // gives 1 and so needs '0'.
            return CHECK_CODES[sum % 11] == idNo.charAt(17);
        }
        if (idNo.length() == 15) {
            for (int i = 0; i < 15; i++) {
                if (!Character.isDigit(idNo.charAt(i))) return false;
            }
            return birthDate(idNo) != null;
        }
        return false;
    }

    /**
     * 出生日期，格式 yyyy-MM-dd；号码无效时返回 null
     */
    public static String getBirthday(String idNo) {
        if (!isValid(idNo)) return null;
        // The trim is repeated because isValid trimmed its own copy. birthDate cannot be null here
        // because isValid has just passed it.
        String date = birthDate(idNo.trim());
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
    }

    /**
     * 性别："男" 或 "女"（顺序码末位奇数为男）；号码无效时返回 null
     */
    public static String getSex(String idNo) {
        if (!isValid(idNo)) return null;
        idNo = idNo.trim();
        char c = idNo.length() == 18 ? idNo.charAt(16) : idNo.charAt(14);
        return (c - '0') % 2 == 1 ? "男" : "女";
    }

    /**
     * 号码中的出生日期 yyyyMMdd（15位号码补上19），日期不存在或晚于今天时返回 null
     */
    private static String birthDate(String idNo) {
        // A 15-digit number holds YYMMDD at positions 6..11, read as 19YY, so "800101" becomes
        // "19800101".
        String date = idNo.length() == 18 ? idNo.substring(6, 14) : "19" + idNo.substring(6, 12);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing makes impossible dates such as 19800230 throw instead of rolling into
        // March.
        format.setLenient(false);
        try {
            Date d = format.parse(date);
            // Plain string comparison orders fixed-width yyyyMMdd correctly, so years before 1800
            // fail.
            if (d.after(new Date()) || date.compareTo("18000101") < 0) return null;
        } catch (ParseException e) {
            return null;
        }
        return date;
    }
}
