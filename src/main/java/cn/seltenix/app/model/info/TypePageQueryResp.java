/*
 * Wraps the list of InfoTypeItem categories, with no PageInfo field and a single getter.
 */
package cn.seltenix.app.model.info;

import java.io.Serializable;
import java.util.List;

/**
 * News categories.
 */
public class TypePageQueryResp implements Serializable {

    private List<InfoTypeItem> list;

    public List<InfoTypeItem> getList() {
        return list;
    }
}
