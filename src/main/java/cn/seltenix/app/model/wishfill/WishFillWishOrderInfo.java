/*
 * Pairs a wish ID with its sequence number.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

/**
 * 志愿排序模型
 */
public class WishFillWishOrderInfo implements Serializable {

    private String id;                  //编号
    private Integer showOrder;          //志愿序号

    /**
     * As the only constructor it removes the implicit no-argument one, so every instance needs
     * both values passed in, though either may be null.
     */
    public WishFillWishOrderInfo(String id, Integer showOrder) {
        this.id = id;
        this.showOrder = showOrder;
    }

    public String getId() {
        return id;
    }

    public Integer getShowOrder() {
        return showOrder;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShowOrder(Integer showOrder) {
        this.showOrder = showOrder;
    }
}
