/*
 * Describes one wish-list entry at school and profession level. It records which list and batch
 * the entry belongs to, the school with its province and area, the profession, the admission
 * probability with its level, the exam type and two display-order numbers. It is a plain
 * serializable bean in which every field is a wrapper or String, so each stays null until set, and
 * nothing here validates or links the fields. WishFillWishProfInfo repeats the profession,
 * probability, exam type and order fields but leaves out the school and batch data.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;

public class WishFillWishListInfo implements Serializable {
    //志愿表ID
    private String wishListId;
    /**
     * mainID is a Long while wishListId is a String, and nothing here ties the two together, so
     * each has to be set on its own.
     */
    private Long mainID;
    //志愿批次
    private Integer batch;
    //批次名称
    private String batchName;
    //高校ID
    private String schoolID;
    //高校名称
    private String schoolName;
    //高校所在省ID
    private String schProvinceID;
    //高校所在省名称
    private String schProvinceName;
    //高校区域ID
    private String schAreaID;
    //高校区域名称
    private String schAreaName;
    //专业ID
    private String profID;
    //专业名称
    private String profName;
    //录取概率
    private Double probability;
    //录取概率档次
    private Integer probabilityLevel;
    //考试类型
    private Integer schExamType;
    //高校展示顺序
    private Integer schShowOrder;
    //专业展示顺序
    private Integer profShowOrder;

    public Integer getBatch() {
        return batch;
    }

    public void setBatch(Integer batch) {
        this.batch = batch;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getSchoolID() {
        return schoolID;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchProvinceID() {
        return schProvinceID;
    }

    public void setSchProvinceID(String schProvinceID) {
        this.schProvinceID = schProvinceID;
    }

    public String getSchProvinceName() {
        return schProvinceName;
    }

    public void setSchProvinceName(String schProvinceName) {
        this.schProvinceName = schProvinceName;
    }

    public String getSchAreaID() {
        return schAreaID;
    }

    public void setSchAreaID(String schAreaID) {
        this.schAreaID = schAreaID;
    }

    public String getSchAreaName() {
        return schAreaName;
    }

    public void setSchAreaName(String schAreaName) {
        this.schAreaName = schAreaName;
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
     * The getter returns the boxed value, so unboxing it to a double throws if the value was never
     * set.
     */
    public Double getProbability() {
        return probability;
    }

    public void setProbability(Double probability) {
        this.probability = probability;
    }

    /**
     * The level is an Integer stored separately from probability, and setting one does not update
     * the other.
     */
    public Integer getProbabilityLevel() {
        return probabilityLevel;
    }

    public void setProbabilityLevel(Integer probabilityLevel) {
        this.probabilityLevel = probabilityLevel;
    }

    public Long getMainID() {
        return mainID;
    }

    public void setMainID(Long mainID) {
        this.mainID = mainID;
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

    /**
     * Both show-order values are Integer, so sorting by them needs a null-aware comparator
     * wherever a row lacks an order.
     */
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
