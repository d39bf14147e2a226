/*
 * Bundles what one intelligent fill report needs into a single Serializable object: batch lines,
 * province score lines, user info, the wish entries as WishFillWishListInfo, and a min/max value
 * pair. The getters and setters pass list references through untouched, so a caller that changes a
 * returned list changes the report's own list.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;
import java.util.List;

/**
 * 智能填报数据模型
 */
public class WishFillWishListReportInfo implements Serializable {

    private List<WishFillProvinceBatchLineListInfo> bachLineList;   //批次线列表
    /**
     * maxValue and minValue are set separately; nothing here checks that minValue is not above
     * maxValue, and either may be null.
     */
    private Double maxValue;                        //最大数值
    private Double minValue;                        //最小数值
    private List<WishFillProvinceScoreListInfo> provinceScoreList;  //省份分数线列表
    private WishFillUserInfo userInfo;                      //用户信息
    private List<WishFillWishListInfo> wishList;        //填报数据列表

    /**
     * Returns the stored list itself, not a copy, and null until setBachLineList is called.
     */
    public List<WishFillProvinceBatchLineListInfo> getBachLineList() {
        return bachLineList;
    }

    public Double getMaxValue() {
        return maxValue;
    }

    public Double getMinValue() {
        return minValue;
    }

    public List<WishFillProvinceScoreListInfo> getProvinceScoreList() {
        return provinceScoreList;
    }

    public WishFillUserInfo getUserInfo() {
        return userInfo;
    }

    public List<WishFillWishListInfo> getWishList() {
        return wishList;
    }

    public void setBachLineList(List<WishFillProvinceBatchLineListInfo> bachLineList) {
        this.bachLineList = bachLineList;
    }

    public void setMaxValue(Double maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(Double minValue) {
        this.minValue = minValue;
    }

    public void setProvinceScoreList(List<WishFillProvinceScoreListInfo> provinceScoreList) {
        this.provinceScoreList = provinceScoreList;
    }

    public void setUserInfo(WishFillUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setWishList(List<WishFillWishListInfo> wishList) {
        this.wishList = wishList;
    }
}
