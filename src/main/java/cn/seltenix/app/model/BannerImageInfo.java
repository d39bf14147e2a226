/*
 * Holds one banner's picture URL, resource URL and string id, with plain accessors and no
 * defaults, so each may be null. Three int constants are declared beside them.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class BannerImageInfo implements Serializable {
    public static final int OPEN_OUT = 1;
    public static final int OPEN_APP = 2;
    public static final int OPEN_APP_H5 = 3;
    // 图片地址
    private String pictureURL;
    // 资源url
    private String resourceURL;
    // id
    private String psID;

    public String getPictureURL() {
        return pictureURL;
    }

    public String getPsID() {
        return psID;
    }

    public String getResourceURL() {
        return resourceURL;
    }

    public void setPictureURL(String pictureURL) {
        this.pictureURL = pictureURL;
    }

    public void setPsID(String psID) {
        this.psID = psID;
    }

    public void setResourceURL(String resourceURL) {
        this.resourceURL = resourceURL;
    }
}
