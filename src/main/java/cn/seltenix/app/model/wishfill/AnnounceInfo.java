/*
 * Holds a notice's text and its target address.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class AnnounceInfo implements Serializable {

    //跳转地址
    private String resUrl;
    //提示语
    private String title;

    public String getResUrl() {
        return resUrl;
    }

    /**
     * Returns an empty string in place of null, so callers can display it directly.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
