/*
 * Serializable course detail reply: buy status, shelf, review and share flags, goods info, course
 * JSON, reviewed list, last page and user coupons. Unless a setter overwrites them, bookShelfStat
 * and shareStat start false and evaluatStat starts true. hasMore compares the goods' total page
 * count with the course's updated count to tell whether episodes remain unreleased.
 */
package cn.seltenix.app.shop.model;

import java.io.Serializable;
import java.util.List;

/**
 * 视频课程详情响应
 */
public class CourseDetailInfoResp implements Serializable {

    private Integer buyStat;//购买状态
    private Boolean bookShelfStat=false;//是否加入书架
    private Boolean evaluatStat=true;//是否可评价
    private Boolean shareStat=false;//是否可分享
    private GoodsDetailInfo goodsInfo;
    private CoursesJsonInfo coursesJson;
    private List<String> evaledList;//点评列表
    private Integer recentPage;//播放到哪页
    private List<CouponInfo> userDiscountsList;

    public Boolean getBookShelfStat() {
        return bookShelfStat;
    }

    public Integer getBuyStat() {
        return buyStat;
    }

    public CoursesJsonInfo getCoursesJson() {
        return coursesJson;
    }

    public List<String> getEvaledList() {
        return evaledList;
    }

    public Boolean getEvaluatStat() {
        return evaluatStat;
    }

    public GoodsDetailInfo getGoodsInfo() {
        return goodsInfo;
    }

    public Integer getRecentPage() {
        return recentPage;
    }

    public Boolean getShareStat() {
        return shareStat;
    }

    public List<CouponInfo> getUserDiscountsList() {
        return userDiscountsList;
    }

    /**
     * 总集数是否多于已更新的集数
     */
    public boolean hasMore(){
        // Returns false whenever the goods info or the course JSON is missing.
        if(goodsInfo!=null && coursesJson!=null){
            String totalPage = goodsInfo.getTotalPage();
            String update_class = coursesJson.getUpdate_class();
            int totalPage_i = 0;
            int update_class_i = 0;
            // A null or non-numeric total page makes parseInt throw; the exception is caught with
            // both counts still 0, so the result is false.
            try{
                totalPage_i = Integer.parseInt(totalPage);
                // A missing or empty update count, or the literal text "null", leaves the updated
                // count at 0, so any positive total gives true. An unparseable count also stays 0
                // after the total has been parsed.
                if(update_class!=null && update_class.length()>0 && !"null".equals(update_class)){
                    update_class_i = Integer.parseInt(update_class);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            // Strictly greater: total "20" with update "12" → true, while "12" with "12" → false.
            if(totalPage_i>update_class_i){
                return true;
            }
        }
        return false;
    }

    public void setBookShelfStat(Boolean bookShelfStat) {
        this.bookShelfStat = bookShelfStat;
    }

    public void setBuyStat(Integer buyStat) {
        this.buyStat = buyStat;
    }

    public void setCoursesJson(CoursesJsonInfo coursesJson) {
        this.coursesJson = coursesJson;
    }

    public void setEvaledList(List<String> evaledList) {
        this.evaledList = evaledList;
    }

    public void setEvaluatStat(Boolean evaluatStat) {
        this.evaluatStat = evaluatStat;
    }

    public void setGoodsInfo(GoodsDetailInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public void setRecentPage(Integer recentPage) {
        this.recentPage = recentPage;
    }

    public void setShareStat(Boolean shareStat) {
        this.shareStat = shareStat;
    }

    public void setUserDiscountsList(List<CouponInfo> userDiscountsList) {
        this.userDiscountsList = userDiscountsList;
    }
}
