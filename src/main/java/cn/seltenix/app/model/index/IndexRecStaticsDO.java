/*
 * Serializable pair of running totals, the browse count and the enroll count, used by
 * IndexRecAgentInfo. Both are Integers with no default, so either getter can return null and needs
 * a check before unboxing.
 */
package cn.seltenix.app.model.index;

import java.io.Serializable;

/**
 * 首页推荐报名情况-选校测评 数据结构
 */
public class IndexRecStaticsDO implements Serializable{

    //累计浏览数
    private Integer totalBrowseNum;
    //累计报名数
    private Integer totalEnrollNum;

    public Integer getTotalBrowseNum() {
        return totalBrowseNum;
    }

    public Integer getTotalEnrollNum() {
        return totalEnrollNum;
    }

    public void setTotalBrowseNum(Integer totalBrowseNum) {
        this.totalBrowseNum = totalBrowseNum;
    }

    public void setTotalEnrollNum(Integer totalEnrollNum) {
        this.totalEnrollNum = totalEnrollNum;
    }
}
