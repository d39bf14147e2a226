/*
 * Formats a millisecond count as [hh:]mm:ss and drops the hour field when it is zero; for example,
 * 3725000 becomes 01:02:05 and 45000 becomes 00:45.
 */
package cn.seltenix.app.shop.act;

public class TimeFormatter {
    public static String formatTime(int time) {
        String timeStr = "";
        // Partial seconds are dropped, so 1999 ms shows as 00:01.
        int second = time / 1000;
        long sec = second % 60;
        long min = (second / 60) % 60;
        long hour = second / 3600;
        if (hour > 9) {
            timeStr += hour + ":";
        } else if (hour > 0) {
            timeStr += "0" + hour + ":";
        }
        if (min > 9) {
            timeStr += min + ":";
        } else if (min > 0) {
            timeStr += "0" + min + ":";
        } else {
            timeStr += "00:";
        }
        if (sec > 9) {
            timeStr += sec;
        } else if (sec > 0) {
            timeStr += "0" + sec;
        } else {
            timeStr += "00";
        }
        return timeStr;
    }

}
