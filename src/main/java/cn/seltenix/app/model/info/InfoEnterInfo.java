package cn.seltenix.app.model.info;

import java.io.Serializable;

/**
 * An entry icon floating on the news detail page, with its link and size.
 */
public class InfoEnterInfo implements Serializable {

    private String icon;
    private String url;
    private Integer width;
    private Integer height;

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }
}
