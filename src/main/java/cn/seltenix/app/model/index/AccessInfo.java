/*
 * Serializable entry point with a logo URL, a name and a target URL, plus a local flag and an
 * Integer logo field. Every getter returns its field as stored.
 */
package cn.seltenix.app.model.index;

import java.io.Serializable;

public class AccessInfo implements Serializable {

    private String accessLogo;
    private String accessName;
    private String accessUrl;
    /**
     * Starts as false instead of null, but setLocal accepts null, so getLocal can still return
     * null after that call.
     */
    private Boolean local = false;
    /**
     * An Integer, unlike the string accessLogo. It has no default, so it stays null unless set.
     */
    private Integer localAccessLogo;

    public String getAccessLogo() {
        return accessLogo;
    }

    public String getAccessName() {
        return accessName;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public Boolean getLocal() {
        return local;
    }

    public Integer getLocalAccessLogo() {
        return localAccessLogo;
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

    public void setLocal(Boolean local) {
        this.local = local;
    }

    public void setLocalAccessLogo(Integer localAccessLogo) {
        this.localAccessLogo = localAccessLogo;
    }
}
