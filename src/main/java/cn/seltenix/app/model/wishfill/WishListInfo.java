/*
 * Summarizes one saved wish for a list view: its id, plan number, group, order, exam type and
 * creation time.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

/**
 * 志愿列表信息
 */
public class WishListInfo implements Serializable {
    /**
     * createdOn and createdOnStr are set independently and neither is formatted from the other, so
     * a caller that changes the timestamp must also refresh the string.
     */
    private Long createdOn;      //填报日期
    private String createdOnStr; //日期字符串
    private Integer examType;     //学考类型
    private Long expressionId;   //方案号
    private Integer groupNum;    //志愿组编号
    /**
     * Unlike the String IDs in the other wish models, this id is a Long.
     */
    private Long id;     //编号
    private Integer showOrder;  //志愿号

    public Long getCreatedOn() {
        return createdOn;
    }

    public String getCreatedOnStr() {
        return createdOnStr;
    }

    public Integer getExamType() {
        return examType;
    }

    public Long getExpressionId() {
        return expressionId;
    }

    public Integer getGroupNum() {
        return groupNum;
    }

    public Long getId() {
        return id;
    }

    public Integer getShowOrder() {
        return showOrder;
    }

    public void setCreatedOn(Long createdOn) {
        this.createdOn = createdOn;
    }

    public void setCreatedOnStr(String createdOnStr) {
        this.createdOnStr = createdOnStr;
    }

    public void setExamType(Integer examType) {
        this.examType = examType;
    }

    public void setExpressionId(Long expressionId) {
        this.expressionId = expressionId;
    }

    public void setGroupNum(Integer groupNum) {
        this.groupNum = groupNum;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setShowOrder(Integer showOrder) {
        this.showOrder = showOrder;
    }
}
