/*
 * Serializable exam-control settings for the wish screen: a right type code, the filling-time
 * text, a maximum wish count and a level code. Values are returned exactly as stored. The time
 * string is not parsed and the codes are not range-checked.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;

/**
 * 我的>志愿>基本信息>考试控制
 */
@SuppressWarnings("serial")
public class MyVolInfoExamCtl implements Serializable {

    /**
     * 权限类型
     */
    private Integer rightType;

    /**
     * 填报时间
     */
    private String scoreVolunteTime;

    /**
     * 最大志愿填报数量	3
     */
    private Integer wishMaxNum;

    /**
     * 考试级别	2
     * 2省级 3市级 4区县级
     */
    private Integer wishType;

    /**
     * The right type has no documented values in this class and is returned unchanged, null if
     * unset.
     */
    public Integer getRightType() {
        return rightType;
    }

    /**
     * 填报时间
     */
    public String getScoreVolunteTime() {
        return scoreVolunteTime;
    }

    /**
     * 最大志愿填报数量
     */
    public Integer getWishMaxNum() {
        // Boxed Integer, so a missing limit reads as null rather than 0. Guard before comparing it
        // with a count.
        return wishMaxNum;
    }

    /**
     * 考试级别
     * 2省级 3市级 4区县级
     */
    public Integer getWishType() {
        return wishType;
    }

    public void setRightType(Integer rightType) {
        this.rightType = rightType;
    }

    public void setScoreVolunteTime(String scoreVolunteTime) {
        this.scoreVolunteTime = scoreVolunteTime;
    }

    public void setWishMaxNum(Integer wishMaxNum) {
        this.wishMaxNum = wishMaxNum;
    }

    public void setWishType(Integer wishType) {
        this.wishType = wishType;
    }
}
