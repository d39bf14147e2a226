/*
 * Holds the e-book being read: its goods data, cover, introduction, purchase state, shelf and
 * review flags, last page read and the page pictures. Only the shelf and review flags have
 * setters, so they are the only parts the app can change after the object is loaded.
 */
package cn.seltenix.app.shop.model;

import java.io.Serializable;
import java.util.List;

/**
 * 电子书: the book being read, its pages and the reader's state.
 */
public class EbookInfo implements Serializable {

    private String goodsId;
    private String goodsName;
    private Double goodsPrice;
    private String coverUrl;
    private String introduction;
    /**
     * 2 = bought.
     */
    private Integer buyStat;
    private Boolean bookShelfStat;
    private Boolean evaluatStat;
    /**
     * Boxed and possibly null, so check it before using it as a page index.
     */
    private Integer recentPage;
    private List<EbookPageInfo> pictures;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public Double getGoodsPrice() {
        return goodsPrice;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public Integer getBuyStat() {
        return buyStat;
    }

    public Boolean getBookShelfStat() {
        return bookShelfStat;
    }

    public Boolean getEvaluatStat() {
        return evaluatStat;
    }

    public Integer getRecentPage() {
        return recentPage;
    }

    public List<EbookPageInfo> getPictures() {
        return pictures;
    }

    /**
     * A null argument is stored as is, so code that tests getBookShelfStat() directly in a
     * condition must check for null first.
     */
    public void setBookShelfStat(Boolean bookShelfStat) {
        this.bookShelfStat = bookShelfStat;
    }

    public void setEvaluatStat(Boolean evaluatStat) {
        this.evaluatStat = evaluatStat;
    }
}
