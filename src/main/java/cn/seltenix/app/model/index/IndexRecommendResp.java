/*
 * Serializable response for the home-page recommendations. It bundles one quick-access entry, the
 * list of recommendation sections and a WishFillUserUseCountInfo. All three are returned as stored
 * and may be null.
 */
package cn.seltenix.app.model.index;

import cn.seltenix.app.model.wishfill.WishFillUserUseCountInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 首页推荐列表
 */
public class IndexRecommendResp implements Serializable {

    private QuickAccessInfo quickAccess;

    /**
     * Each element is one IndexRecInfo section, typed by its businessType code.
     */
    private List<IndexRecInfo> recommend;

    private WishFillUserUseCountInfo userUseCountDO;

    public QuickAccessInfo getQuickAccess() {
        return quickAccess;
    }

    public List<IndexRecInfo> getRecommend() {
        return recommend;
    }

    public WishFillUserUseCountInfo getUserUseCountDO() {
        return userUseCountDO;
    }

    public void setQuickAccess(QuickAccessInfo quickAccess) {
        this.quickAccess = quickAccess;
    }

    public void setRecommend(List<IndexRecInfo> recommend) {
        this.recommend = recommend;
    }

    public void setUserUseCountDO(WishFillUserUseCountInfo userUseCountDO) {
        this.userUseCountDO = userUseCountDO;
    }
}
