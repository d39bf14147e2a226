/*
 * Holds one goods entry on a bookshelf: title, author, cover, purchase state, the shelf record id
 * and chapter figures, with type starting at 1. Every accessor passes its field through unchanged,
 * so any field left unset reads back as null. The chapter counts stay strings, which callers must
 * parse themselves. ShopRecommendIndexInfo also uses this class for its e-book list.
 */
package cn.seltenix.app.shop.model;

import java.io.Serializable;

/**
 * 书架商品信息
 */
public class ShelfGoodsInfo implements Serializable {
    /**
     * 作者
     */
    private String author;
    /**
     * 书籍购买状态
     */
    private Integer buyStat;
    /**
     * Set separately from buyStat; nothing here keeps the text in line with the number.
     */
    private String buyStatStr;

    private String coverUrl;
    /**
     * 商品ID
     */
    private String goodsId;
    /**
     * 商品名称
     */
    private String goodsName;
    /**
     * 最新更新的章节名称
     */
    private String newPeriodsName;
    /**
     * 最新更新的章节数
     */
    private String newPeriodsNum;
    /**
     * 书架的主键ID
     */
    private Long shelfId;
    /**
     * 总章节
     */
    private String totalPeriods;
    /**
     * 类型 电子书=1 课程=2
     */
    private Integer type = 1;

    public String getAuthor() {
        return author;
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

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getNewPeriodsName() {
        return newPeriodsName;
    }

    public String getNewPeriodsNum() {
        // Kept as text; a caller doing arithmetic must parse it and handle null or non-numeric
        // values, and the same holds for getTotalPeriods.
        return newPeriodsNum;
    }

    public Long getShelfId() {
        // Nullable Long, distinct from the String goodsId; unboxing it when unset throws.
        return shelfId;
    }

    public String getTotalPeriods() {
        return totalPeriods;
    }

    public Integer getType() {
        // Returns 1 unless setType was called, and null after setType(null).
        return type;
    }

    public void setAuthor(String author) {
        this.author = author;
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

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setNewPeriodsName(String newPeriodsName) {
        this.newPeriodsName = newPeriodsName;
    }

    public void setNewPeriodsNum(String newPeriodsNum) {
        this.newPeriodsNum = newPeriodsNum;
    }

    public void setShelfId(Long shelfId) {
        this.shelfId = shelfId;
    }

    public void setTotalPeriods(String totalPeriods) {
        this.totalPeriods = totalPeriods;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
