/*
 * Holds the detail view of one goods item, an e-book or a course: price, texts, counters, cover,
 * try-read pages and the user's coupons. It also defines constants for goods types and e-book sort
 * options. Several getters swap missing values for display defaults. Prices become 0, counts
 * become "0", a null or "0" score becomes "5", and an empty short introduction becomes a fixed
 * sentence. setBookImages also sets coverUrl from the first image, so a later setCoverUrl call is
 * what overrides it.
 */
package cn.seltenix.app.shop.model;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailInfo implements Serializable {
    //    商品类型 2: 课程 1：电子书
    public static final int GOODS_TYPE_COURSES = 2;
    public static final int GOODS_TYPE_EBOOK = 1;

    //    排序-电子书 1 价格 2 评论
    public static final int EBOOK_ORDER_BY_GOODS_PRICE = 1;
    public static final int EBOOK_ORDER_BY_GOODS_EVALUATION = 2;
    //    排序-电子书，降序/升序
    public static final boolean EBOOK_ORDER_BY_DESC = false;
    public static final boolean EBOOK_ORDER_BY_ASC = true;
    /**
     * 作者
     */
    private String author;
    /**
     * Changing this through setBookImages also moves coverUrl, while changing the returned list in
     * place does not.
     */
    private List<String> bookImages;
    /**
     * 书籍购买状态
     */
    private Integer buyStat;
    private String categoryName;
    //    设置图片列表时取第一张作为封面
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
     * 商品价格
     */
    private Double goodsPrice;
    /**
     * 商品类型 2: 课程 1：电子书
     */
    private Integer goodsType;
    /**
     * 商品类型
     */
    private String goodsTypeStr;
    /**
     * 简介
     */
    private String introduction;
    /**
     * 原始价格
     */
    private Double originPrice;
    /**
     * 简介（短）
     */
    private String shortIntroduction;
    /**
     * 数量显示-购买次数
     */
    private String showBuyNumStr;
    /**
     * 人数显示
     */
    private String showPersonsStr;
    /**
     * 总得分
     */
    private String showScoreStr;

    /**
     * 浏览次数
     */
    private String showViewNumStr;

    /**
     * 总页码 电子书
     */
    private String totalPage;

    /**
     * 总大小 电子书
     */
    private String totalSize;

    /**
     * 试读页码 电子书
     */
    private List<EbookPageInfo> tryPageJson;

    /**
     * Stored and returned by reference; stays null until set.
     */
    private List<CouponInfo> userDiscountsList;
    /**
     * 类型 电子书=1 课程=2
     */
    private Integer type = 1;
    /**
     * 评价状态
     */
    private Boolean evaluatStat = false;
    /**
     * 加入书架状态是否已加入/未加入书架
     */
    private Boolean bookShelfStat = false;

    public String getAuthor() {
        return author;
    }

    public List<String> getBookImages() {
        return bookImages;
    }

    public Boolean getBookShelfStat() {
        // False until set, but setBookShelfStat(null) makes it null, so unboxing the result can
        // throw; getEvaluatStat works the same way.
        return bookShelfStat;
    }

    public Integer getBuyStat() {
        return buyStat;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public Boolean getEvaluatStat() {
        return evaluatStat;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public Double getGoodsPrice() {
        // Null reads as 0.0, so arithmetic and formatting need no null check; an unset price and a
        // price of 0 cannot be told apart here.
        return goodsPrice == null ? 0 : goodsPrice;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public String getGoodsTypeStr() {
        return goodsTypeStr;
    }

    public String getIntroduction() {
        return introduction;
    }

    public Double getOriginPrice() {
        // Same rule as getGoodsPrice: a missing original price reads as 0.0.
        return originPrice == null ? 0 : originPrice;
    }

    public String getShortIntroduction() {
        // Only null or length 0 trigger the fixed default sentence. Whitespace-only text is
        // returned as is, unlike getShowPersonsStr, which trims.
        if (shortIntroduction == null || shortIntroduction.length() == 0)
            return "快打开艺术升，查看好友推荐给你的名师课程！";
        return shortIntroduction;
    }

    public String getShowBuyNumStr() {
        // Only null becomes "0"; an empty string is returned unchanged.
        return showBuyNumStr == null ? "0" : showBuyNumStr;
    }

    public String getShowPersonsStr() {
        // Null, empty or blank text such as "   " reads as "0".
        if (showPersonsStr == null || showPersonsStr.trim().length() == 0) return "0";
        return showPersonsStr;
    }

    public String getShowScoreStr() {
        // Null or exactly "0" reads as "5". Other text, including "0.0", "" and "4.5", is returned
        // unchanged.
        if (showScoreStr == null || "0".equals(showScoreStr))
            return "5";
        return showScoreStr;
    }

    public String getShowViewNumStr() {
        return showViewNumStr;
    }

    public String getTotalPage() {
        // Null reads as "0"; getTotalSize has no such default and can return null.
        return totalPage == null ? "0" : totalPage;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public List<EbookPageInfo> getTryPageJson() {
        return tryPageJson;
    }

    public Integer getType() {
        // 1 unless setType was called. It is kept apart from goodsType, which has no default, so
        // the two can disagree.
        return type;
    }

    public List<CouponInfo> getUserDiscountsList() {
        return userDiscountsList;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBookImages(List<String> bookImages) {
        this.bookImages = bookImages;
        // Example: ["a.jpg", "b.jpg"] sets coverUrl to "a.jpg". A null or empty list leaves the
        // previous coverUrl in place instead of clearing it.
        if (bookImages != null && bookImages.size() > 0) {
            setCoverUrl(bookImages.get(0));
        }
    }

    public void setBookShelfStat(Boolean bookShelfStat) {
        this.bookShelfStat = bookShelfStat;
    }

    public void setBuyStat(Integer buyStat) {
        this.buyStat = buyStat;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setEvaluatStat(Boolean evaluatStat) {
        this.evaluatStat = evaluatStat;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPrice(Double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public void setGoodsTypeStr(String goodsTypeStr) {
        this.goodsTypeStr = goodsTypeStr;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setOriginPrice(Double originPrice) {
        this.originPrice = originPrice;
    }

    public void setShortIntroduction(String shortIntroduction) {
        this.shortIntroduction = shortIntroduction;
    }

    public void setShowBuyNumStr(String showBuyNumStr) {
        this.showBuyNumStr = showBuyNumStr;
    }

    public void setShowPersonsStr(String showPersonsStr) {
        this.showPersonsStr = showPersonsStr;
    }

    public void setShowScoreStr(String showScoreStr) {
        this.showScoreStr = showScoreStr;
    }

    public void setShowViewNumStr(String showViewNumStr) {
        this.showViewNumStr = showViewNumStr;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public void setTryPageJson(List<EbookPageInfo> tryPageJson) {
        this.tryPageJson = tryPageJson;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserDiscountsList(List<CouponInfo> userDiscountsList) {
        this.userDiscountsList = userDiscountsList;
    }
}
