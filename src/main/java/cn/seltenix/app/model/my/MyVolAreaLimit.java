/*
 * Plain serializable holder for one area-restriction record inside a wish setting: a region
 * identifier, an exam identifier, a restriction type code, and several integer counts and index
 * values. Every numeric field is boxed, so any of them can be null when the source leaves it out.
 * Nothing is computed or validated: each getter returns its stored field and each setter
 * overwrites it. The area identifier is text while the exam identifier is a Long, so callers
 * comparing them with other records must not mix the two types.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;

/**
 * 我的>志愿>区域限制
 */
@SuppressWarnings("serial")
public class MyVolAreaLimit implements Serializable {

    /**
     * 地域ID	110000
     */
    private String areaID;

    /**
     * 文科
     */
    private Integer artsRecNum;
    /**
     * 考试ID	125003
     */
    private Long kaoShiID;
    /**
     *  限制类型 0	1 省市限制 2 限制 3 类型限制
     */
    private Integer limitType;
    /**
     *  志愿计划书 0
     */
    private Integer planRecNum;
    /**
     * 志愿计划书 0
     */
    private Integer planRecNumIndex;

    /**
     * 区域
     */
    private Integer provNum;
    /**
     * 理科
     */
    private Integer scienRecNum;
    /**
     * 类型限制
     */
    private Integer subType;
    /**
     * 类型限制
     */
    private Integer subTypeIndex;
    /**
     * 地域ID
     */
    public String getAreaID() {
        // The area identifier is held as a String, so leading zeros and non-numeric codes are kept
        // as given. Compare it with equals rather than as a number.
        return areaID;
    }

    /**
     * 文科
     */
    public Integer getArtsRecNum() {
        return artsRecNum;
    }

    /**
     * 考试ID
     */
    public Long getKaoShiID() {
        // Returns a boxed Long. Unboxing a null value, for example in arithmetic or in == against
        // a primitive, throws NullPointerException.
        return kaoShiID;
    }
    /**
     * 限制类型
     */
    public Integer getLimitType() {
        // Returns the raw restriction code without checking it against the codes listed on the
        // field, so unknown values pass through unchanged.
        return limitType;
    }

    /**
     * 志愿计划书
     */
    public Integer getPlanRecNum() {
        return planRecNum;
    }

    /**
     * 志愿计划书
     */
    public Integer getPlanRecNumIndex() {
        // The index and planRecNum are separate fields; setting one never updates the other.
        return planRecNumIndex;
    }
    /**
     * 省市限制
     */
    public Integer getProvNum() {
        return provNum;
    }

    /**
     * 理科
     */
    public Integer getScienRecNum() {
        return scienRecNum;
    }

    /**
     * 类型
     */
    public Integer getSubType() {
        return subType;
    }

    /**
     * 类型
     */
    public Integer getSubTypeIndex() {
        // subTypeIndex is kept apart from subType, and neither setter touches the other field.
        return subTypeIndex;
    }

    /**
     * 地域ID
     */
    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    /**
     * 文科
     */
    public void setArtsRecNum(Integer artsRecNum) {
        this.artsRecNum = artsRecNum;
    }

    /**
     * 考试ID
     */
    public void setKaoShiID(Long kaoShiID) {
        this.kaoShiID = kaoShiID;
    }

    /**
     * 限制类型
     */
    public void setLimitType(Integer limitType) {
        this.limitType = limitType;
    }

    /**
     * 志愿计划书
     */
    public void setPlanRecNum(Integer planRecNum) {
        this.planRecNum = planRecNum;
    }

    /**
     * 志愿计划书
     */
    public void setPlanRecNumIndex(Integer planRecNumIndex) {
        this.planRecNumIndex = planRecNumIndex;
    }

    /**
     * 地域
     */
    public void setProvNum(Integer provNum) {
        this.provNum = provNum;
    }
    /**
     * 理科
     */
    public void setScienRecNum(Integer scienRecNum) {
        this.scienRecNum = scienRecNum;
    }

    /**
     * 类型
     */
    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    /**
     * 类型
     */
    public void setSubTypeIndex(Integer subTypeIndex) {
        this.subTypeIndex = subTypeIndex;
    }
}
