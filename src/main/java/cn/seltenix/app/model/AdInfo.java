/*
 * Holds one ad's id, name, type, URLs, display settings and size, and is Serializable. The name
 * and open URL getters return "" instead of null, and getOpenTimes falls back to 1 for null.
 * openTimes starts at 3 until something sets it.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class AdInfo implements Serializable {

    public static final int AD_TYPE_PICTURE = 1;
    public static final int AD_TYPE_VIDEO = 2;

    private Long advertiseId;
    private String advertiseName;
    private Integer advertiseType;

    private String advertiseUrl;
    private String openUrl;
    private Integer showType;

    private Integer showTime;
    /**
     * Stays 3 unless it is overwritten. Setting it to null makes getOpenTimes report 1.
     */
    private Integer openTimes = 3;
    /**
     * width and height are primitives, so they read 0 when never set.
     */
    private int width;
    private int height;

    public Long getAdvertiseId() {
        return advertiseId;
    }

    public String getAdvertiseName() {
        // Returns "" for a null name, so callers can use the result without a null check.
        return advertiseName == null ? "" : advertiseName;
    }

    public Integer getAdvertiseType() {
        return advertiseType;
    }

    public String getAdvertiseUrl() {
        return advertiseUrl;
    }

    public int getHeight() {
        return height;
    }

    public Integer getOpenTimes() {
        // For example, an untouched object returns 3, and after setOpenTimes(null) it returns 1.
        return openTimes == null ? 1 : openTimes;
    }

    public String getOpenUrl() {
        // Returns "" for a null open URL.
        return openUrl == null ? "" : openUrl;
    }

    public Integer getShowTime() {
        return showTime;
    }

    public Integer getShowType() {
        return showType;
    }

    public int getWidth() {
        return width;
    }

    public void setAdvertiseId(Long advertiseId) {
        this.advertiseId = advertiseId;
    }

    public void setAdvertiseName(String advertiseName) {
        this.advertiseName = advertiseName;
    }

    public void setAdvertiseType(Integer advertiseType) {
        this.advertiseType = advertiseType;
    }

    public void setAdvertiseUrl(String advertiseUrl) {
        this.advertiseUrl = advertiseUrl;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOpenTimes(Integer openTimes) {
        this.openTimes = openTimes;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setShowTime(Integer showTime) {
        this.showTime = showTime;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
