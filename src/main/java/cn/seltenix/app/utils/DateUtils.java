/*
 * Converts millisecond timestamps, full "yyyy-MM-dd HH:mm:ss" strings and eight-digit "yyyyMMdd"
 * strings into display text in the device's default time zone. Static formatters hold the fixed
 * patterns, while the relative-time methods build their own formatters on each call.
 * formatRelativeDate and formatFriendlyTime decide between today, yesterday, this year and older
 * by comparing formatted day strings of the input and of now, and they use shiftDays to find
 * yesterday. Parse failures in the string-taking methods do not throw: they return the input
 * itself, an empty string, "未知", null or zero.
 */
package cn.seltenix.app.utils;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 *
 */
public class DateUtils {

    /**
     * Full date-time pattern shared by the class: formatRelativeDate and reformatDate parse input
     * with it, and currentDateTime and formatRelativeDate format the current time with it.
     */
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");

    private static final SimpleDateFormat dotDateFormat = new SimpleDateFormat(
            "yyyy.MM.dd");

    /**
     * Eight-digit day form. shiftDate and daysBetween parse it, and todayAsInt produces it, so the
     * integer that todayAsInt returns sorts in date order.
     */
    private static final DateFormat compactDateFormat = new SimpleDateFormat(
            "yyyyMMdd");

    /**
     * The millisecond value is read as epoch time and printed as the hyphenated day only, with the
     * time of day dropped.
     */
    public static String formatDate(long time) {
        Date date = new Date(time);

        return dateFormat.format(date);
    }

    public static String formatDotDate(long time) {
        Date date = new Date(time);

        return dotDateFormat.format(date);
    }

    /**
     * The input must be an epoch-millisecond string. Null, blank or non-numeric input gives "未知"
     * rather than an exception, and valid input gives month and day only.
     */
    public static String formatMonthDay(String dateStr) {
        if (dateStr == null) {
            return "未知";
        }
        dateStr = dateStr.trim();
        if (dateStr.length() == 0) {
            return "未知";
        }

        Long timeValue;
        try {
            timeValue = Long.parseLong(dateStr);
        } catch (Exception e) {
            return "未知";
        }
        if (timeValue == null) {
            return "未知";
        }

        return android.text.format.DateFormat.format("MM月dd日", timeValue).toString();
    }

    public static String currentDateTime() {
        Date date = new Date(System
                .currentTimeMillis());

        Object time = dateTimeFormat.format(date);
        return time.toString();
    }

    /**
     * Produces a fourteen-digit year-to-second stamp of the current moment as text.
     * currentTimestampLong returns the same stamp as a number.
     */
    public static String currentCompactTimestamp() {
        return android.text.format.DateFormat.format("yyyyMMddkkmmss", System
                .currentTimeMillis()).toString();
    }

    /**
     * Formats the current year as four digits and parses it back, so the result is a plain year
     * number.
     */
    public static Integer currentYear() {
        return Integer.parseInt(android.text.format.DateFormat.format("yyyy", System
                .currentTimeMillis()).toString());
    }

    /**
     * Input must begin with the yyyy-MM-dd day, because the day checks compare substrings of the
     * raw text. Text of 10 characters or fewer is returned untouched, and so is text that cannot
     * be parsed as a full date-time. A time on today's date such as 09:30:00 becomes "09:30". A
     * time on the previous day becomes "昨天 09:30". A time earlier in the current year gets month,
     * day and time, and an older time also gets the year.
     */
    public static String formatRelativeDate(String dateTime) {
        String originalDateTime = dateTime;
        if (dateTime == null) {
            return "";
        }

        if (dateTime.length() <= 10) {
            return dateTime;
        }

        // This local name hides the static field of the same name. For that reason the
        // full-pattern formatter is written as DateUtils.dateTimeFormat below, and the unqualified
        // uses in this method print only hours and minutes.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
                "HH:mm");

        SimpleDateFormat shortDateTime = new SimpleDateFormat(
                "MM月dd日 HH:mm");


        SimpleDateFormat longDateTime = new SimpleDateFormat(
                "yyyy年MM月dd日 HH:mm");

        Date now = new Date();
        String nowTime = DateUtils.dateTimeFormat.format(now);

        Date time1 = null;

        try {
            time1 = DateUtils.dateTimeFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            // 发生时，原样处理
            return originalDateTime;
        }

        if (time1 == null) {
            // 解析失败，原样显示
            return originalDateTime;
        }

        long nonTime = now.getTime() - time1.getTime();

        // Division truncates toward zero, so a time up to 999 ms in the future still gives 0 and
        // is treated as past. Only a time at least a full second ahead is returned unchanged.
        long sconds = nonTime / 1000;
        if (sconds < 0) {
            // 解析失败，原样显示
            return originalDateTime;
        }

        // The first 10 characters of a full date-time string are its yyyy-MM-dd day, so the input
        // and now can be compared as plain strings.
        String nonDate = nowTime.substring(0, 10);

        String prevDate = dateTime.substring(0, 10);

        if (nonDate.equals(prevDate)) {
            return dateTimeFormat.format(time1);
        } else {
            // Yesterday keeps the current wall-clock time and moves back one calendar day; only
            // its day prefix is compared.
            Date prevTime = shiftDays(now, 1);
            String prevNDate = DateUtils.dateTimeFormat.format(prevTime);
            String prevNPrevDate = prevNDate.substring(0,
                    10);
            if (prevDate.equals(prevNPrevDate)) {
                return "昨天 " + dateTimeFormat.format(time1);
            } else {
                // The first four characters are the year, which decides between the short format
                // and the long format.
                String currentYear = nowTime.substring(0, 4);
                String timeYear = prevDate.substring(0, 4);

                if (currentYear.equals(timeYear)) {
                    // 同年
                    return shortDateTime.format(time1);
                } else {
                    return longDateTime.format(time1);

                }
            }
        }
    }

    /**
     * DateFormat.parse reads only the leading yyyy-MM-dd and ignores any trailing text, so a full
     * date-time string also works. The result is the full weekday name in the default locale, and
     * null or unparseable input gives an empty string.
     */
    public static String weekdayOf(String dateTime) {
        if (dateTime == null) {
            return "";
        }

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date tempDate;
        try {
            tempDate = df.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE"); // the day of the week spelled out completely
        return simpleDateformat.format(tempDate);
    }

    /**
     * Only a value whose trimmed length is 19, the length of the full date-time form, is cut to
     * its first 10 characters. Any other length is returned as given, and null or blank input
     * gives an empty string.
     */
    public static String datePart(String dateTime) {
        if (dateTime == null || dateTime.trim().length() == 0) {
            return "";
        }

        if (dateTime.trim().length() != 19) {
            return dateTime;
        }

        return dateTime.substring(0, 10);
    }

    /**
     * 日期移动
     *
     * @param date   要移动的日期，格式为yyyyMMdd
     * @param offset 移动天数
     * @return 格式为yyyy-MM-dd
     */
    public static String shiftDate(String date, int offset) {
        try {
            Date d = DateUtils.compactDateFormat.parse(date);
            long time = d.getTime();
            // The offset is subtracted, so a positive offset moves to an earlier day and a
            // negative one to a later day. For example, offset 1 gives the previous day. The
            // output uses hyphens even though the input is compact, and unparseable input returns
            // null.
            time -= offset * 24L * 3600L * 1000L;
            return android.text.format.DateFormat.format("yyyy-MM-dd", time).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static long currentTimestampLong() {
        Object time = android.text.format.DateFormat.format("yyyyMMddkkmmss", System
                .currentTimeMillis());
        // A fourteen-digit stamp fits easily in a long, whose limit is nineteen digits, so the
        // numeric value keeps chronological order.
        return Long.parseLong(time.toString());
    }


    /**
     * Non-numeric or non-positive text is returned as given. Any other value is read as epoch
     * milliseconds and passed to formatFriendlyTime.
     */
    public static String formatFriendlyTimeString(String timestampStr) {
        long timestamp = 0;
        try {
            timestamp = Long.parseLong(timestampStr);
        } catch (Exception e) {
            // 解析失败，原样显示
            return timestampStr;
        }

        if (timestamp <= 0) {
            return timestampStr;
        }

        return formatFriendlyTime(timestamp);
    }


    public static String formatNow(String format) {
        return android.text.format.DateFormat.format(format, System.currentTimeMillis()).toString();
    }

    public static int todayAsInt() {
        try {
            String s = DateUtils.compactDateFormat.format(new Timestamp(System
                    .currentTimeMillis()));
            // The eight-digit day stays below the int limit. Any failure returns 0, which cannot
            // be a real eight-digit day.
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * 求两个日期之间相差的天数
     *
     * @param date1
     * @param date2
     * @return
     */
    public static int daysBetween(String date1, String date2) {
        Date df1 = null;
        Date df2 = null;
        try {
            df1 = DateUtils.compactDateFormat.parse(date1);
            df2 = DateUtils.compactDateFormat.parse(date2);
            // The result is date2 minus date1, so it is positive when date2 is later. Both dates
            // are parsed as local midnight and the quotient truncates. A parse failure also
            // returns 0.
            long days = (df2.getTime() - df1.getTime()) / (24L * 3600L * 1000L);

            return (int) (days);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Moves back by the given number of calendar days with Calendar.add. Month and year rollover
     * are handled by Calendar, and the time of day is kept. Null input returns null.
     */
    private static Date shiftDays(Date dateTime, int days) {
        if (dateTime == null) {
            return null;
        }

        Date now = new Date();
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(dateTime);
        calendar.add(Calendar.DAY_OF_MONTH, -days);

        return calendar.getTime();
    }

    /**
     * Non-positive input gives an empty string. A timestamp on today's date is shown as elapsed
     * minutes or hours, and any other day gets the same yesterday, same-year and older forms as
     * formatRelativeDate. Days are compared as "yyyy年MM月dd日" strings.
     */
    public static String formatFriendlyTime(long timestamp) {

        if (timestamp <= 0) {
            return "";
        }

        SimpleDateFormat shortTimeFormat = new SimpleDateFormat(
                "HH:mm");

        SimpleDateFormat monthDayTime = new SimpleDateFormat(
                "MM月dd日 HH:mm");


        SimpleDateFormat yearMonthDayTime = new SimpleDateFormat(
                "yyyy年MM月dd日 HH:mm");

        SimpleDateFormat yearMonthDay = new SimpleDateFormat(
                "yyyy年MM月dd日");

        Date date = new Date(timestamp);
        Date now = new Date();

        String dayStr = yearMonthDay.format(date);
        String todayStr = yearMonthDay.format(now);

        if (dayStr.equals(todayStr)) {
            long dateTime = date.getTime();
            long timeDiff = now.getTime() - dateTime;
            if (timeDiff < 60L * 60L * 1000L) {
                // 相差1小时
                long minutes = (timeDiff / 1000) / 60;
                if (minutes <= 0) {
                    minutes = 1;
                }
                StringBuilder buffer = new StringBuilder();
                buffer.append(minutes);
                buffer.append("分钟前");
                return buffer.toString();
            } else {
                // Whole hours, truncated, so 150 minutes ago gives "2小时前".
                long time = (timeDiff / 1000) / 60 / 60;
                StringBuilder buffer = new StringBuilder();
                buffer.append(time);
                buffer.append("小时前");
                return buffer.toString();
            }
        } else {
            Date prevTime = shiftDays(now, 1);
            String prevDate = yearMonthDay.format(prevTime);

            if (dayStr.equals(prevDate)) {
                return "昨天 " + shortTimeFormat.format(date);
            } else if (dayStr.substring(0, 4).equals(todayStr.substring(0, 4))) {
                // 同年
                return monthDayTime.format(date);
            } else {
                return yearMonthDayTime.format(date);

            }
        }

    }

    public static String reformatDate(String originalDate, String toFormat) {
        if (originalDate == null) {
            return null;
        }
        Date date = null;
        // Text without a space is taken as epoch milliseconds. Values of 1 or more are formatted
        // with toFormat, non-numeric text is returned as given, and 0 or negative values fall
        // through to the final return of the original text.
        if (originalDate.indexOf(" ") == -1) {
            try {
                Long timestamp = Long.parseLong(originalDate);
                if (timestamp != null && timestamp >= 1) {
                    return android.text.format.DateFormat.format(toFormat, timestamp).toString();
                }
            } catch (Exception e) {
                // 解析失败，原样显示
                return originalDate;
            }
        } else {
            // Any 10-character target pattern takes this shortcut without parsing: the result is
            // just the first 10 characters, so it keeps the input's own separators.
            if (originalDate.length() == 19 && toFormat.length() == 10) {
                return originalDate.substring(0, 10);
            }
            try {
                date = DateUtils.dateTimeFormat.parse(originalDate);
            } catch (Exception e) {
                // 解析失败，原样显示
                return originalDate;
            }
        }
        if (date != null) {
            try {
                // Only the full date-time form reaches this point with a parsed date. It is
                // reformatted with toFormat, and an invalid pattern returns the input.
                return android.text.format.DateFormat.format(toFormat, date.getTime()).toString();
            } catch (Exception e) {
                // 解析失败，原样显示
                return originalDate;
            }
        }
        return originalDate;
    }

    /**
     * 格式化时间
     *
     * @param duration 毫秒数
     * @return 00:00
     */
    public static String formatDuration(Long duration) {
        // Non-positive durations give "00:00".
        if (duration <= 0) {
            return "00:00";
        }

        // Sub-second parts are truncated, so 999 ms gives "00:00". Minutes have no upper limit:
        // 125000 ms becomes 2 minutes 5 seconds, "02:05", and 6000 seconds becomes "100:00".
        int seconds = (int) (duration / 1000);

        int minus = seconds / 60;
        int second = seconds % 60;

        if (minus < 0 || second < 0) {
            return "00:00";    // 时长错误
        } else {
            String minusStr = minus + "";
            String secondStr = second + "";

            if (minus == 0) {
                minusStr = "00";
            }
            if (minusStr != null && minusStr.length() == 1) {
                minusStr = "0" + minusStr;
            }
            if (second == 0) {
                secondStr = "00";
            }
            if (secondStr != null && secondStr.length() == 1) {
                secondStr = "0" + secondStr;
            }
            return minusStr + ":" + secondStr;
        }
    }

    /**
     * 根据模式格式化当前时间
     *
     * @param formatPattern 格式模式
     * @return 按模式格式化的当前时间，模式为空或格式化失败时返回空串
     */
    public static String formatNowWithPattern(String formatPattern) {
        // A null or blank pattern, or any exception raised while formatting, gives an empty
        // string.
        if (formatPattern == null || formatPattern.trim().length() == 0) {
            return "";
        }
        try {
            return android.text.format.DateFormat.format(formatPattern, System
                    .currentTimeMillis()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取当前月日时间
     *
     * @return 按"MMddHHmm"格式化后去掉最后一位的字符串
     */
    public static String currentMonthDayTime() {
        String pattern = "MMddHHmm";
        if (pattern.trim().length() == 0) {
            return "";
        }
        try {
            String result = android.text.format.DateFormat.format(pattern, System
                    .currentTimeMillis()).toString();
            // The eight-character month-day-hour-minute string loses its last digit, leaving the
            // tens of minutes. The value therefore changes once every ten minutes: at 14:37 it
            // ends in "143".
            if (result != null && result.length() == 8) {
                return result.substring(0, 7);  // 去掉分钟的个位
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
