/*
 * Holds one order for a goods item: order, user and organisation ids, goods fields, purchase
 * state, display times and remaining time. The constructor sets type to 1 and the two status flags
 * start false; every other object field stays null until set. Only getRemainTime changes what it
 * returns, mapping null to 0. goodsPrice is a primitive double, so unlike in GoodsDetailInfo it
 * starts at 0.0 and cannot hold null.
 */
package cn.seltenix.app.shop.model;

import java.io.Serializable;

public class GoodsOrderInfo implements Serializable {
    /**
     * Passed through unchanged; null until set.
     */
    private String author;
    /**
     * 购买状态
     */
    private Integer buyStat;
    /**
     * Set separately from buyStat; nothing here keeps the two in agreement.
     */
    private String buyStatStr;
    /**
     * 封面
     */
    private String coverUrl;
    /**
     * 创建时间
     */
    private String createdOnStr;
    /**
     * 商品ID
     */
    private Long goodsId;
    /**
     * 商品名称
     */
    private String goodsName;
    /**
     * 商品价格
     */
    private double goodsPrice;
    private Integer goodsType;
    /**
     * 简介
     */
    private String introduction;
    private String modifiedOnStr;
    /**
     * Nullable Long like the other ids in this class; unboxing an unset id throws.
     */
    private Long orderId;
    private Long orgId;
    private String orgLogo;
    private String orgName;
    /**
     * 剩余时间
     */
    private Long remainTime;
    private Integer type;
    private Long userId;
    /**
     * Returned unchanged, with no 0 fallback, unlike remainTime.
     */
    private Long zhiFuBaoSJ;
    /**
     * 评价状态
     */
    private Boolean evaluatStat = false;
    /**
     * 加入书架状态是否已加入/未加入书架
     */
    private Boolean bookShelfStat = false;

    public GoodsOrderInfo() {
        // Code that builds the object through this constructor starts with type 1, and a later
        // setType call replaces it.
        type = 1;
    }

    public String getAuthor() {
        return author;
    }

    public Boolean getBookShelfStat() {
        // False by default, but setBookShelfStat(null) stores null, and unboxing that result would
        // throw; getEvaluatStat behaves the same.
        return bookShelfStat;
    }

    public Integer getBuyStat() {
        return buyStat;
    }

    public String getBuyStatStr() {
        return buyStatStr;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreatedOnStr() {
        return createdOnStr;
    }

    public Boolean getEvaluatStat() {
        return evaluatStat;
    }

    public Long getGoodsId() {
        // A Long here but a String in GoodsDetailInfo, GoodsCommentInfo and ShelfGoodsInfo, so ids
        // need conversion between them, and a non-numeric id cannot be held here.
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public double getGoodsPrice() {
        // Reads 0.0 when never set, since the field is primitive.
        return goodsPrice;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getModifiedOnStr() {
        return modifiedOnStr;
    }

    public Long getOrderId() {
        return orderId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public String getOrgLogo() {
        return orgLogo;
    }

    public String getOrgName() {
        return orgName;
    }

    public Long getRemainTime() {
        // Null reads as 0L, so callers can compare or subtract without a check; an unset value and
        // 0 look the same.
        return remainTime == null ? 0 : remainTime;
    }

    public Integer getType() {
        return type;
    }

    public Long getUserId() {
        return userId;
    }

    public Long getZhiFuBaoSJ() {
        return zhiFuBaoSJ;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBookShelfStat(Boolean bookShelfStat) {
        this.bookShelfStat = bookShelfStat;
    }

    public void setBuyStat(Integer buyStat) {
        this.buyStat = buyStat;
    }

    public void setBuyStatStr(String buyStatStr) {
        this.buyStatStr = buyStatStr;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreatedOnStr(String createdOnStr) {
        this.createdOnStr = createdOnStr;
    }

    public void setEvaluatStat(Boolean evaluatStat) {
        this.evaluatStat = evaluatStat;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Takes a primitive, so passing a null Double from boxed data throws on unboxing before this
     * setter runs.
     */
    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setModifiedOnStr(String modifiedOnStr) {
        this.modifiedOnStr = modifiedOnStr;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setOrgLogo(String orgLogo) {
        this.orgLogo = orgLogo;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setRemainTime(Long remainTime) {
        this.remainTime = remainTime;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setZhiFuBaoSJ(Long zhiFuBaoSJ) {
        this.zhiFuBaoSJ = zhiFuBaoSJ;
    }
}
