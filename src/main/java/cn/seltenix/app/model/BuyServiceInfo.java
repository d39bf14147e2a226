/*
 * Holds four result values as a serializable bean: two boxed Integer ids and two strings, each
 * stored and read back unchanged.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class BuyServiceInfo implements Serializable {

    /**
     * Boxed Integer rather than int, so an unset or absent value reads back as null, and callers
     * must null-check before unboxing orderId or orderType.
     */
    private Integer orderId;

    private Integer orderType;

    private String out_trade_no;

    private String payInfoStr;

    public Integer getOrderId() {
        return orderId;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getPayInfoStr() {
        return payInfoStr;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setPayInfoStr(String payInfoStr) {
        this.payInfoStr = payInfoStr;
    }
}
