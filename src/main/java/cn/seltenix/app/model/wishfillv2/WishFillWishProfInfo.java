/*
 * Holds one profession entry of a wish list: its own id, the wish list id, the profession, the
 * admission probability and level, a type code, the exam type, and the school and profession
 * display orders. It is a plain serializable bean with no checks, so every field stays null until
 * set.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;

public class WishFillWishProfInfo implements Serializable {
    /**
     * This id is the entry's own String key, kept in a separate field from wishListId, which
     * identifies the list the entry belongs to.
     */
    private String id;
    //录取概率
    private Double probability;
    //志愿表ID
    private String wishListId;
    //概率档次
    private Integer probabilityLevel;
    //专业ID
    private String profID;
    //专业名称
    private String profName;
    //类型
    private Integer type;
    //考试类型
    private Integer schExamType;
    //高校展示顺序
    private Integer schShowOrder;
    //专业显示顺序
    private Integer profShowOrder;

    /**
     * Probability level and probability are set independently, and nothing keeps the two
     * consistent.
     */
    public Integer getProbabilityLevel() {
        return probabilityLevel;
    }

    public void setProbabilityLevel(Integer probabilityLevel) {
        this.probabilityLevel = probabilityLevel;
    }

    public String getWishListId() {
        return wishListId;
    }

    public void setWishListId(String wishListId) {
        this.wishListId = wishListId;
    }

    public Integer getSchExamType() {
        return schExamType;
    }

    public void setSchExamType(Integer schExamType) {
        this.schExamType = schExamType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Double getProbability() {
        return probability;
    }

    public void setProbability(Double probability) {
        this.probability = probability;
    }

    public String getProfID() {
        return profID;
    }

    public void setProfID(String profID) {
        this.profID = profID;
    }

    public String getProfName() {
        return profName;
    }

    public void setProfName(String profName) {
        this.profName = profName;
    }

    /**
     * Type is a bare Integer code, and nothing here limits its values.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getSchShowOrder() {
        return schShowOrder;
    }

    public void setSchShowOrder(Integer schShowOrder) {
        this.schShowOrder = schShowOrder;
    }

    public Integer getProfShowOrder() {
        return profShowOrder;
    }

    public void setProfShowOrder(Integer profShowOrder) {
        this.profShowOrder = profShowOrder;
    }
}
