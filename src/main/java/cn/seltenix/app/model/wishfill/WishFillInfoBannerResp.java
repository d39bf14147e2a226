package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

/**
 * The banner link of the wish-fill info page.
 */
public class WishFillInfoBannerResp implements Serializable {

    private String obj;

    public String getObj() {
        return obj;
    }
}
