/*
 * Holds one user coupon: its id, its name, its amount both as a number and as a display string,
 * its end time and the days left. It also has a type that the list sets to pick a view.
 */
package cn.seltenix.app.shop.model;

import java.io.Serializable;

/**
 * 优惠券
 */
public class CouponInfo implements Serializable {

    private Long userDiscountsID;
    private String discountsName;
    private Double discountsAmount;
    /**
     * The amount and its display string are stored independently; nothing here derives one from
     * the other.
     */
    private String discountsAmountStr;
    private Long endTime;
    /**
     * Days left.
     */
    private Integer remainingTime;
    /**
     * View type in the coupon list.
     */
    private int type;

    public Long getUserDiscountsID() {
        return userDiscountsID;
    }

    public String getDiscountsName() {
        return discountsName;
    }

    public Double getDiscountsAmount() {
        return discountsAmount;
    }

    public String getDiscountsAmountStr() {
        return discountsAmountStr;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Integer getRemainingTime() {
        return remainingTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
