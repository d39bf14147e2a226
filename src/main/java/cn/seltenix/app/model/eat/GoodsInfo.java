/*
 * Serializable goods record holding identity fields (goodsId, goodsNo, goodsTitle), descriptive
 * text, three Double price fields, a Float discountRate, several Integer counters and a status,
 * plus a nested SkuInfo under skuDO. It only stores values: no price is computed from another, so
 * realPrice, retailPrice, reservePrice and discountRate are set independently and nothing here
 * keeps them consistent. OrderInfo embeds an instance as goodsDO, GoodsObj wraps one and GoodsResp
 * lists many.
 */
package cn.seltenix.app.model.eat;

import java.io.Serializable;

/**
 * All accessors are plain field reads and writes, with no defaults or checks.
 */
public class GoodsInfo implements Serializable {

    /**
     * 附件资源
     */
    private String attach;

    /**
     * Integer, null until set; nothing here links it to salesNum or stockNum.
     */
    private Integer bugNum;

    /**
     * 商品折扣比率
     */
    private Float discountRate;

    /**
     * 商品描述
     */
    private String goodsDesc;

    /**
     * 商品ID
     */
    private Long goodsId;

    /**
     * 商品编号
     */
    private String goodsNo;

    /**
     * 商品标题
     */
    private String goodsTitle;

    /**
     * 商品须知
     */
    private String notice;

    /**
     * 商品实际售价
     */
    private Double realPrice;

    /**
     * 备注
     */
    private String remark;

    /**
     * 商品保留价
     */
    private Double reservePrice;

    /**
     * 商品零售价
     */
    private Double retailPrice;

    /**
     * 商品销量数量
     */
    private Integer salesNum;

    /**
     * 商品状态
     */
    private Integer sellStatus;

    /**
     * Sku信息DO
     */
    private SkuInfo skuDO;

    /**
     * 商品库存数量
     */
    private Integer stockNum;

    public String getAttach() {
        return attach;
    }

    public Integer getBugNum() {
        return bugNum;
    }

    /**
     * Float, not Double like the price fields, so arithmetic mixing them widens to double.
     */
    public Float getDiscountRate() {
        return discountRate;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getNotice() {
        return notice;
    }

    /**
     * Returns the boxed Double, so unboxing into a double while unset throws NullPointerException.
     */
    public Double getRealPrice() {
        return realPrice;
    }

    public String getRemark() {
        return remark;
    }

    public Double getReservePrice() {
        return reservePrice;
    }

    public Double getRetailPrice() {
        return retailPrice;
    }

    public Integer getSalesNum() {
        return salesNum;
    }

    public Integer getSellStatus() {
        return sellStatus;
    }

    /**
     * Returns the nested SkuInfo as stored; serializing this object with a non-null skuDO also
     * requires SkuInfo to be serializable.
     */
    public SkuInfo getSkuDO() {
        return skuDO;
    }

    public Integer getStockNum() {
        return stockNum;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setBugNum(Integer bugNum) {
        this.bugNum = bugNum;
    }

    public void setDiscountRate(Float discountRate) {
        this.discountRate = discountRate;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setRealPrice(Double realPrice) {
        this.realPrice = realPrice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReservePrice(Double reservePrice) {
        this.reservePrice = reservePrice;
    }

    public void setRetailPrice(Double retailPrice) {
        this.retailPrice = retailPrice;
    }

    public void setSalesNum(Integer salesNum) {
        this.salesNum = salesNum;
    }

    public void setSellStatus(Integer sellStatus) {
        this.sellStatus = sellStatus;
    }

    /**
     * Stores the reference without copying, so later changes to that SkuInfo show through
     * getSkuDO.
     */
    public void setSkuDO(SkuInfo skuDO) {
        this.skuDO = skuDO;
    }

    public void setStockNum(Integer stockNum) {
        this.stockNum = stockNum;
    }

}
