/*
 * Carries the identifiers for one detail entry: school, province, professional ID, group number,
 * subject category, type codes and a purchase status. It is a plain serializable bean with no
 * defaults, so every field, including the boxed group number, is null until set.
 */
package cn.seltenix.app.model.web;

import java.io.Serializable;

public class WishFillDetailJsonModel implements Serializable {

    //专业类别
    private String artsOrSciences;
    //购买状态
    private String buyStatus;
    //所在大学专业代号
    private Long groupNum;
    //所在大学专业ID
    private String id;
    //联合培养专业类型
    private String jointProfTypeID;
    //所在大学专业类型
    private String pbType;
    //所在大学专业ID
    private String profID;
    //所在大学省id
    private String provinceID;
    //投档大学ID
    private String schoolID;

    public String getArtsOrSciences() {
        return artsOrSciences;
    }

    public String getBuyStatus() {
        return buyStatus;
    }

    /**
     * Returns a boxed Long that is null when never set, so unboxing it directly can throw.
     */
    public Long getGroupNum() {
        return groupNum;
    }

    /**
     * Both id and profID are strings with no link between them in this class; setting one does not
     * change the other.
     */
    public String getId() {
        return id;
    }

    public String getJointProfTypeID() {
        return jointProfTypeID;
    }

    public String getPbType() {
        return pbType;
    }

    public String getProfID() {
        return profID;
    }

    public String getProvinceID() {
        return provinceID;
    }

    public String getSchoolID() {
        return schoolID;
    }

    public void setArtsOrSciences(String artsOrSciences) {
        this.artsOrSciences = artsOrSciences;
    }

    public void setBuyStatus(String buyStatus) {
        this.buyStatus = buyStatus;
    }

    public void setGroupNum(Long groupNum) {
        this.groupNum = groupNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJointProfTypeID(String jointProfTypeID) {
        this.jointProfTypeID = jointProfTypeID;
    }

    public void setPbType(String pbType) {
        this.pbType = pbType;
    }

    public void setProfID(String profID) {
        this.profID = profID;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }
}
