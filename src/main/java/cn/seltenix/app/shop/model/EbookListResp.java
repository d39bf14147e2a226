/*
 * Carries one page of goods: paging details in page and that page's items in list, both read
 * through getters only.
 */
package cn.seltenix.app.shop.model;

import cn.seltenix.app.model.PageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of goods (books, courses).
 */
public class EbookListResp<T> implements Serializable {

    private PageInfo<T> page;
    private List<T> list;

    public PageInfo<T> getPage() {
        return page;
    }

    public List<T> getList() {
        return list;
    }
}
