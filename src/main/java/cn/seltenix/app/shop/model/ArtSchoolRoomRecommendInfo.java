/*
 * Holds one recommended entry of the art school room as read-only strings: name, logo, label and a
 * resource url. Each stays null unless filled from outside.
 */
package cn.seltenix.app.shop.model;

import java.io.Serializable;

/**
 * A recommended entry of the art school room.
 */
public class ArtSchoolRoomRecommendInfo implements Serializable {

    private String recommendName;
    private String recommendLogo;
    private String labelName;
    private String resUrl;

    public String getRecommendName() {
        return recommendName;
    }

    public String getRecommendLogo() {
        return recommendLogo;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getResUrl() {
        return resUrl;
    }
}
