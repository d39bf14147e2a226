/*
 * Holds two use counts as nullable Longs, an added number and a total, with plain accessors;
 * nothing here relates addNum to totalNum.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class WishFillUserUseCountInfo implements Serializable {
    private Long addNum;
    private Long totalNum;

    public Long getAddNum() {
        return addNum;
    }

    public Long getTotalNum() {
        return totalNum;
    }

    public void setAddNum(Long addNum) {
        this.addNum = addNum;
    }

    public void setTotalNum(Long totalNum) {
        this.totalNum = totalNum;
    }
}
