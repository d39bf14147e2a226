/*
 * Serializable course chapter whose fields are kept as raw strings; c_try defaults to false and
 * type to 1 when their setters are never called. getC_timeStr is the only derived value, turning
 * the c_time seconds into a short label.
 */
package cn.seltenix.app.shop.model;

import java.io.Serializable;

/**
 * 课程章信息
 */
public class CourseChapterInfo implements Serializable {
    private String c_index;
    private String c_name;
    private String c_size;
    private String c_time;
    private Boolean c_try = false;
    private String c_url;
    private String c_updatedate;
    private Integer type = 1;
    private String c_cover;

    public String getC_cover() {
        return c_cover;
    }

    public String getC_index() {
        return c_index;
    }

    public String getC_name() {
        return c_name;
    }

    public String getC_size() {
        return c_size;
    }

    public String getC_time() {
        return c_time;
    }

    /**
     * Parses c_time with Integer.valueOf, so text that is not a number throws
     * NumberFormatException. 60 seconds or more gives whole minutes, truncated: "125" → 125/60 = 2
     * → "2分钟". From 1 to 59 it gives seconds: "45" → "45秒". Null, zero and negative values give an
     * empty string.
     */
    public String getC_timeStr(){
        Integer timeSeconds = c_time == null ? null : Integer.valueOf(c_time);
        String timeStr = "";
        if(timeSeconds!=null && timeSeconds>=60){
            timeStr = (timeSeconds/60)+"分钟";
        }else if(timeSeconds!=null && timeSeconds<60 && timeSeconds>0){
            timeStr = timeSeconds+"秒";
        }
        return timeStr;
    }

    public Boolean getC_try() {
        return c_try;
    }

    public String getC_updatedate() {
        return c_updatedate;
    }

    public String getC_url() {
        return c_url;
    }

    public Integer getType() {
        return type;
    }

    public void setC_cover(String c_cover) {
        this.c_cover = c_cover;
    }

    public void setC_index(String c_index) {
        this.c_index = c_index;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public void setC_size(String c_size) {
        this.c_size = c_size;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public void setC_try(Boolean c_try) {
        this.c_try = c_try;
    }

    public void setC_updatedate(String c_updatedate) {
        this.c_updatedate = c_updatedate;
    }

    public void setC_url(String c_url) {
        this.c_url = c_url;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
