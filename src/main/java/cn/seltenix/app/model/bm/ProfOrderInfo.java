/*
 * Serializable pair of a Long baoKaoID and an Integer showOrder. Both are boxed, so either can be
 * null, and unboxing an unset showOrder throws NullPointerException.
 */
package cn.seltenix.app.model.bm;

import java.io.Serializable;

/***
 * 我的志愿顺序信息
 * */
public class ProfOrderInfo implements Serializable {

    private Long    baoKaoID;
    private Integer showOrder;

    public Long getBaoKaoID() {
        return baoKaoID;
    }

    public Integer getShowOrder() {
        return showOrder;
    }

    public void setBaoKaoID(Long baoKaoID) {
        this.baoKaoID = baoKaoID;
    }

    public void setShowOrder(Integer showOrder) {
        this.showOrder = showOrder;
    }
}
