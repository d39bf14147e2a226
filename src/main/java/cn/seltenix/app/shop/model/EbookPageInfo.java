/*
 * Serializable ebook page: text, video and voice links, index, keyword, name, sign points, step
 * list, trial flag and URL. Step defaults to false and type to 1 when their setters are never
 * called. getP_g_voice_time is the only getter that substitutes a value for null.
 */
package cn.seltenix.app.shop.model;

import java.io.Serializable;
import java.util.List;

/**
 * 电子书页内容
 */
public class EbookPageInfo implements Serializable {
    private String p_g_txt;
    private String p_g_video;
    private String p_g_video_time;
    private String p_g_voice;
    private String p_g_voice_time;
    private String p_index;
    private String p_keyword;
    private String p_name;
    private List<EbookPointInfo> p_signs;
    private List<EbookStepInfo> p_steps1;
    /**
     * Has no default, unlike c_try in CourseChapterInfo, so it can be null; unboxing it in a
     * condition would throw NullPointerException.
     */
    private Boolean p_try;
    private String p_url;
    /**
     * Capitalised field name, which differs from the setter's parameter step only by case, so
     * setStep assigns it without "this".
     */
    private Boolean Step = false;
    private Integer type = 1;

    public String getP_g_txt() {
        return p_g_txt;
    }

    public String getP_g_video() {
        return p_g_video;
    }

    public String getP_g_voice() {
        return p_g_voice;
    }

    /**
     * A null duration reads as "0", so a caller that parses it as a number gets zero instead of an
     * exception.
     */
    public String getP_g_voice_time() {
        return p_g_voice_time==null ? "0" : p_g_voice_time;
    }

    public String getP_index() {
        return p_index;
    }

    public String getP_keyword() {
        return p_keyword;
    }

    public String getP_name() {
        return p_name;
    }

    public List<EbookPointInfo> getP_signs() {
        return p_signs;
    }

    public List<EbookStepInfo> getP_steps1() {
        return p_steps1;
    }

    public Boolean getP_try() {
        return p_try;
    }

    public String getP_url() {
        return p_url;
    }

    public Boolean getStep() {
        return Step;
    }

    public Integer getType() {
        return type;
    }

    public void setP_g_txt(String p_g_txt) {
        this.p_g_txt = p_g_txt;
    }

    public void setP_g_video(String p_g_video) {
        this.p_g_video = p_g_video;
    }

    public void setP_g_voice(String p_g_voice) {
        this.p_g_voice = p_g_voice;
    }

    public void setP_g_voice_time(String p_g_voice_time) {
        this.p_g_voice_time = p_g_voice_time;
    }

    public void setP_index(String p_index) {
        this.p_index = p_index;
    }

    public void setP_keyword(String p_keyword) {
        this.p_keyword = p_keyword;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public void setP_signs(List<EbookPointInfo> p_signs) {
        this.p_signs = p_signs;
    }

    public void setP_steps1(List<EbookStepInfo> p_steps1) {
        this.p_steps1 = p_steps1;
    }

    public void setP_try(Boolean p_try) {
        this.p_try = p_try;
    }

    public void setP_url(String p_url) {
        this.p_url = p_url;
    }

    /**
     * Writes the capitalised Step field; a null argument is stored as null and replaces the false
     * default.
     */
    public void setStep(Boolean step) {
        Step = step;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
