/*
 * Serializable wrapper that carries a list of EbookCategoryInfo entries in its single list field.
 */
package cn.seltenix.app.shop.model;

import java.io.Serializable;
import java.util.List;

public class EbookCategoryResp implements Serializable {

    private List<EbookCategoryInfo> list;

    public List<EbookCategoryInfo> getList() {
        return list;
    }

    public void setList(List<EbookCategoryInfo> list) {
        this.list = list;
    }
}
