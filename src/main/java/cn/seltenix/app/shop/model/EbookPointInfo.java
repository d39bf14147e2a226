/*
 * Holds one point placed on an e-book page: its time, size, text, type code, URL and x/y position,
 * all kept as strings. Constants give the position scale and the type codes. The getters for time
 * and type swap missing values for defaults. The double getters parse the coordinates and fall
 * back to 0, so callers can compute positions without checking the strings first.
 */
package cn.seltenix.app.shop.model;

import java.io.Serializable;

public class EbookPointInfo implements Serializable {

    //    总尺寸
    public static final int TOTAL_BASE = 100;
    public static final double SCALE_X_Y_HALF = 0.5;
    //    点类型0.全部 1.文字 2.语音 3.视频 4.图片
    public static final String EBOOK_POINT_ALL = "0";
    public static final String EBOOK_POINT_TYPE_TEXT = "1";
    public static final String EBOOK_POINT_TYPE_VOICE = "2";
    public static final String EBOOK_POINT_TYPE_VIDEO = "3";
    public static final String EBOOK_POINT_TYPE_PIC = "4";

    /**
     * Starts as "0", but setS_time can still store null or blank text, which getS_time covers on
     * read.
     */
    private String s_time = "0";
    private String s_size;
    private String s_txt;
    //    点类型0.全部 1.文字 2.语音 3.视频 4.图片
    private String s_type;
    private String s_url;
    //    坐标，相对 TOTAL_BASE 的比例
    private String s_x;
    private String s_y;

    public String getS_size() {
        return s_size;
    }

    public String getS_time() {
        // Null, empty or whitespace-only text such as "  " reads as "0".
        if (s_time == null || s_time.trim().length() == 0) return "0";
        return s_time;
    }

    public String getS_txt() {
        return s_txt;
    }

    public String getS_type() {
        // Null reads as "", which matches none of the EBOOK_POINT constants, so comparing it with
        // equals never throws.
        if (s_type == null) return "";
        return s_type;
    }

    public String getS_url() {
        return s_url;
    }

    public String getS_x() {
        return s_x;
    }

    public double getS_x_double() {
        // Example: "37.5" gives 37.5, while null, " " or "abc" all give 0. A bad coordinate
        // therefore places the point at the origin instead of throwing; getS_y_double follows the
        // same rule.
        if (s_x == null || s_x.trim().length() == 0) return 0;
        try {
            return Double.parseDouble(s_x);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getS_y() {
        return s_y;
    }

    public double getS_y_double() {
        if (s_y == null || s_y.trim().length() == 0) return 0;
        try {
            return Double.parseDouble(s_y);
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    public void setS_size(String s_size) {
        this.s_size = s_size;
    }

    public void setS_time(String s_time) {
        this.s_time = s_time;
    }

    public void setS_txt(String s_txt) {
        this.s_txt = s_txt;
    }

    public void setS_type(String s_type) {
        this.s_type = s_type;
    }

    public void setS_url(String s_url) {
        this.s_url = s_url;
    }

    public void setS_x(String s_x) {
        this.s_x = s_x;
    }

    public void setS_y(String s_y) {
        this.s_y = s_y;
    }
}
