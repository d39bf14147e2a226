/*
 * Holds one page of ReviewInfo reviews of a news item with the PageInfo for that page; getters
 * only.
 */
package cn.seltenix.app.model.info;

import cn.seltenix.app.model.PageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of reviews of a news item.
 */
public class InfoReviewResp implements Serializable {

    private PageInfo<ReviewInfo> page;
    private List<ReviewInfo> list;

    public PageInfo<ReviewInfo> getPage() {
        return page;
    }

    public List<ReviewInfo> getList() {
        return list;
    }
}
