/*
 * Pairs a generic PageInfo page with a wish-list count, exposed through plain getters and setters.
 */
package cn.seltenix.app.model.wishfill;

import cn.seltenix.app.model.base.PageInfo;

import java.io.Serializable;

public class JointRecommendSchoolObj<T> implements Serializable {

    private PageInfo<T> page;
    /**
     * Starts at 0 rather than null, but setting null replaces it, and the getter then returns
     * null.
     */
    private Integer wishListCount = 0;

    public PageInfo<T> getPage() {
        return page;
    }

    public Integer getWishListCount() {
        return wishListCount;
    }

    public void setPage(PageInfo<T> page) {
        this.page = page;
    }

    public void setWishListCount(Integer wishListCount) {
        this.wishListCount = wishListCount;
    }
}
