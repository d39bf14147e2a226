package cn.seltenix.app.shop.model;

import java.io.Serializable;

/**
 * A banner picture of the shop.
 */
public class XykBannerInfo implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
