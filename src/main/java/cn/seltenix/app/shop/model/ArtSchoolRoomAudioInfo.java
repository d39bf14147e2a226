/*
 * Serializable audio item from the room response; the description, category and title getters turn
 * null into an empty string so views can show them directly, while the logo, browse count and id
 * come back null when unset.
 */
package cn.seltenix.app.shop.model;

import java.io.Serializable;

/**
 * 画室-音频信息
 */
public class ArtSchoolRoomAudioInfo implements Serializable{

    private String audioDes;
    private String audioLogo;
    private Integer browseNum;
    private String categoryName;
    private Long infoID;
    private String infoTitle;

    public String getAudioDes() {
        return audioDes==null ? "" : audioDes;
    }

    public String getAudioLogo() {
        return audioLogo;
    }

    /**
     * May be null; unboxing it into an int would throw.
     */
    public Integer getBrowseNum() {
        return browseNum;
    }

    public String getCategoryName() {
        return categoryName==null ? "" : categoryName;
    }

    public Long getInfoID() {
        return infoID;
    }

    public String getInfoTitle() {
        return infoTitle==null ? "" : infoTitle;
    }

    public void setAudioDes(String audioDes) {
        this.audioDes = audioDes;
    }

    public void setAudioLogo(String audioLogo) {
        this.audioLogo = audioLogo;
    }

    public void setBrowseNum(Integer browseNum) {
        this.browseNum = browseNum;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setInfoID(Long infoID) {
        this.infoID = infoID;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }
}
