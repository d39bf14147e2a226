/*
 * Serializable navigation entry: the name and URL getters return an empty string for null, while
 * the logo getter returns the stored value, null included.
 */
package cn.seltenix.app.shop.model;

import java.io.Serializable;

/**
 * 画室-导航
 */
public class ArtSchoolRoomNavigateInfo implements Serializable{

    private String accessLogo;
    private String accessName;
    private String accessUrl;

    public String getAccessLogo() {
        return accessLogo;
    }

    public String getAccessName() {
        return accessName==null ? "" : accessName;
    }

    public String getAccessUrl() {
        return accessUrl==null ? "" : accessUrl;
    }

    public void setAccessLogo(String accessLogo) {
        this.accessLogo = accessLogo;
    }

    public void setAccessName(String accessName) {
        this.accessName = accessName;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }
}
