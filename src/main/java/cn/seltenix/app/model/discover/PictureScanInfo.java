package cn.seltenix.app.model.discover;

import java.io.Serializable;

/**
 * One picture of a post or album as the picture viewer shows it (an online URL or a local path).
 */
public class PictureScanInfo implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
