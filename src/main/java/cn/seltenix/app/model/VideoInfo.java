/*
 * Serializable video entry whose nine fields are all Strings, including like, apply, report and
 * attent, so flag or count-like values arrive as text and need parsing by callers.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class VideoInfo implements Serializable {

    private String apply;

    /**
     * Typed as String here, unlike the Boolean attent in UserInfo and AnwserInfo, so values cannot
     * be copied between them without conversion.
     */
    private String attent;

    private String like;

    private String logo;

    private String report;

    /**
     * resUrl and videoUrl are separate strings; setting one never changes the other.
     */
    private String resUrl;

    private String tag;

    private String title;

    private String videoUrl;

    public String getApply() {
        return apply;
    }

    public String getAttent() {
        return attent;
    }

    public String getLike() {
        return like;
    }

    public String getLogo() {
        return logo;
    }

    public String getReport() {
        return report;
    }

    public String getResUrl() {
        return resUrl;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setApply(String apply) {
        this.apply = apply;
    }

    public void setAttent(String attent) {
        this.attent = attent;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
