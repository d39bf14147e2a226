package cn.seltenix.app.model.index;

import java.io.Serializable;

/**
 * 首页推荐-课程: one course of the home recommendations (cover, name, price and former price, how many
 * have watched it); a tap opens the course by its goodsId.
 */
public class IndexRecCourseInfo implements Serializable {

    private Long goodsId;
    private String goodsName;
    private String coverUrl;
    private Double goodsPrice;
    private Double originPrice;
    private String showViewNumStr;

    public Long getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public Double getGoodsPrice() {
        return goodsPrice;
    }

    public Double getOriginPrice() {
        return originPrice;
    }

    public String getShowViewNumStr() {
        return showViewNumStr;
    }
}
