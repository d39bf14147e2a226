/*
 * Serializable holder for whether a guide was bought, the index or skuNumber of that purchase, and
 * the notice shown when it was not. The two string getters turn null into an empty string.
 */
package cn.seltenix.app.model.guide;

import java.io.Serializable;

/**
 * 查看指定学校是否购买指南
 */
public class GuideBuyStateInfo implements Serializable {

    //购买指南的index、skuNumber
    private String buyIndex;
    //是否购买 true/false
    private Boolean hasBuy;
    //没购买时显示的文案
    private String notBuyNotice;

    public String getBuyIndex() {
        return buyIndex == null ? "" : buyIndex;
    }

    /**
     * Unlike the string getters, this can return null, so unboxing it straight to boolean would
     * throw.
     */
    public Boolean getHasBuy() {
        return hasBuy;
    }

    public String getNotBuyNotice() {
        return notBuyNotice == null ? "" : notBuyNotice;
    }

    public void setBuyIndex(String buyIndex) {
        this.buyIndex = buyIndex;
    }

    public void setHasBuy(Boolean hasBuy) {
        this.hasBuy = hasBuy;
    }

    public void setNotBuyNotice(String notBuyNotice) {
        this.notBuyNotice = notBuyNotice;
    }
}
