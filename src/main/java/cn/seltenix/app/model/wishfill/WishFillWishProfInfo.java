/*
 * Describes one major inside a wish: its own id, the wishListId of the entry it belongs to, the
 * plan's expressionId, the major's ID and name, its probability and level, and the school and
 * major positions. Fields are nullable wrappers with plain accessors, and no setter validates or
 * links values, so keeping them consistent with the owning WishFillWishListInfo falls to whoever
 * fills the bean.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

/**
 * 志愿专业模型
 */
public class WishFillWishProfInfo implements Serializable {

    private Long expressionId;      //填报编号
    /**
     * id names this major record, while wishListId points to its wish entry; both are Strings and
     * either may be null.
     */
    private String id;               //编号
    /**
     * Like probabilityLevel, stored as given; neither is computed from the other in this class.
     */
    private Double probability;             //录取概率
    private Integer probabilityLevel;     //概率等级
    private String profID;                //专业编号
    private String profName;               //专业名称
    private Integer profShowOrder;         //专业位次
    private Integer schExamType;          //学考类型
    private Integer schShowOrder;         //院校位次
    /**
     * Has no fixed set of values in this class; any Integer or null is accepted.
     */
    private Integer type;
    private String wishListId;               //志愿编号

    public Long getExpressionId() {
        return expressionId;
    }

    public String getId() {
        return id;
    }

    public Double getProbability() {
        return probability;
    }

    public Integer getProbabilityLevel() {
        return probabilityLevel;
    }

    public String getProfID() {
        return profID;
    }

    public String getProfName() {
        return profName;
    }

    public Integer getProfShowOrder() {
        return profShowOrder;
    }

    public Integer getSchExamType() {
        return schExamType;
    }

    public Integer getSchShowOrder() {
        return schShowOrder;
    }


    public Integer getType() {
        return type;
    }

    public String getWishListId() {
        return wishListId;
    }

    public void setExpressionId(Long expressionId) {
        this.expressionId = expressionId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProbability(Double probability) {
        this.probability = probability;
    }

    public void setProbabilityLevel(Integer probabilityLevel) {
        this.probabilityLevel = probabilityLevel;
    }

    public void setProfID(String profID) {
        this.profID = profID;
    }

    public void setProfName(String profName) {
        this.profName = profName;
    }

    public void setProfShowOrder(Integer profShowOrder) {
        this.profShowOrder = profShowOrder;
    }

    public void setSchExamType(Integer schExamType) {
        this.schExamType = schExamType;
    }

    public void setSchShowOrder(Integer schShowOrder) {
        this.schShowOrder = schShowOrder;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setWishListId(String wishListId) {
        this.wishListId = wishListId;
    }
}
