/*
 * Wraps a list of GoodsCategoryInfo items in the single field list, which stays null until setList
 * is called.
 */
package cn.seltenix.app.shop.model;

import java.io.Serializable;
import java.util.List;

public class GoodsCategoryResp implements Serializable {
    private List<GoodsCategoryInfo> list;

    public List<GoodsCategoryInfo> getList() {
        return list;
    }

    public void setList(List<GoodsCategoryInfo> list) {
        this.list = list;
    }
}
