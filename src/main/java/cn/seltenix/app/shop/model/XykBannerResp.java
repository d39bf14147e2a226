/*
 * Wraps a list of XykBannerInfo items in the field list, which stays null until setList is called.
 */
package cn.seltenix.app.shop.model;

import java.io.Serializable;
import java.util.List;

public class XykBannerResp implements Serializable {
    private List<XykBannerInfo> list;

    public List<XykBannerInfo> getList() {
        return list;
    }

    public void setList(List<XykBannerInfo> list) {
        this.list = list;
    }
}
