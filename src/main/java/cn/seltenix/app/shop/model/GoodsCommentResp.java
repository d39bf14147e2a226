package cn.seltenix.app.shop.model;

import cn.seltenix.app.model.PageInfo;

import java.io.Serializable;

/**
 * One page of comments on goods.
 */
public class GoodsCommentResp<T> implements Serializable {

    private PageInfo<T> page;

    public PageInfo<T> getPage() {
        return page;
    }
}
