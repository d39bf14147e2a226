/*
 * Describes the user's exam profile: province, arts/sciences choice, entrance and joint exam
 * scores, major category, and how many more changes are allowed. Getters fill gaps: most string
 * fields turn null into an empty string, the three change counters turn it into 0 and
 * profTypeStatus turns it into 1, while the two scores and jointProfTypeName come back as stored.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;

public class WishFillUserV2Info implements Serializable {

    private String provinceID; // 省份ID
    private String simpleProvinceName; // 简称
    /**
     * Held as a String here, whereas the archive bean stores a field of the same name as an
     * Integer; null reads as an empty string.
     */
    private String artsOrSciences;
    /**
     * Neither score has a fallback, so a caller unboxing one must handle null.
     */
    private Double collEntrExamScore; // 高考成绩
    private Double jointExamScore;  // 联考成绩
    private String jointProfTypeID; // 专业类别ID
    private String jointProfTypeName; // 专业类别名称
    /**
     * Each counter reads a null as 0, the same as an explicit 0; a response without
     * canModifyJointScoreNum makes getCanModifyJointScoreNum return 0.
     */
    private Integer probabilityCanModProvNum; // 还能修改省数
    private Integer canModifyCollEntrNum; // 高考成绩可修改次数
    private Integer canModifyJointScoreNum; // 联考分可修改次数
    private Integer profTypeStatus; // 用户是否设置类别
    private String artsOrSciencesStr;

    public String getProvinceID() {
        // Returns "" for null, so to callers an empty value and an unset one look the same.
        return provinceID == null ? "" : provinceID;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public String getArtsOrSciences() {
        return artsOrSciences == null ? "" : artsOrSciences;
    }

    public void setArtsOrSciences(String artsOrSciences) {
        this.artsOrSciences = artsOrSciences;
    }

    public Double getJointExamScore() {
        return jointExamScore;
    }

    public void setJointExamScore(Double jointExamScore) {
        this.jointExamScore = jointExamScore;
    }

    public Double getCollEntrExamScore() {
        return collEntrExamScore;
    }

    public void setCollEntrExamScore(Double collEntrExamScore) {
        this.collEntrExamScore = collEntrExamScore;
    }

    public String getJointProfTypeID() {
        return jointProfTypeID == null ? "" : jointProfTypeID;
    }

    public void setJointProfTypeID(String jointProfTypeID) {
        this.jointProfTypeID = jointProfTypeID;
    }

    public String getJointProfTypeName() {
        // Unlike jointProfTypeID, this returns null when unset.
        return jointProfTypeName;
    }

    public void setJointProfTypeName(String jointProfTypeName) {
        this.jointProfTypeName = jointProfTypeName;
    }

    public Integer getProbabilityCanModProvNum() {
        if (null == probabilityCanModProvNum) {
            return 0;
        }
        return probabilityCanModProvNum;
    }

    public void setProbabilityCanModProvNum(Integer probabilityCanModProvNum) {
        this.probabilityCanModProvNum = probabilityCanModProvNum;
    }

    public Integer getCanModifyCollEntrNum() {
        if (null == canModifyCollEntrNum) {
            return 0;
        }
        return canModifyCollEntrNum;
    }

    public void setCanModifyCollEntrNum(Integer canModifyCollEntrNum) {
        this.canModifyCollEntrNum = canModifyCollEntrNum;
    }

    public Integer getCanModifyJointScoreNum() {
        if (null == canModifyJointScoreNum) {
            return 0;
        }
        return canModifyJointScoreNum;
    }

    public void setCanModifyJointScoreNum(Integer canModifyJointScoreNum) {
        this.canModifyJointScoreNum = canModifyJointScoreNum;
    }

    public Integer getProfTypeStatus() {
        // Null reads as 1, so through this getter an unset status cannot be told apart from an
        // explicit 1.
        if (null == profTypeStatus) {
            return 1;
        }
        return profTypeStatus;
    }

    public void setProfTypeStatus(Integer profTypeStatus) {
        this.profTypeStatus = profTypeStatus;
    }

    public String getArtsOrSciencesStr() {
        return artsOrSciencesStr == null ? "" : artsOrSciencesStr;
    }

    public void setArtsOrSciencesStr(String artsOrSciencesStr) {
        this.artsOrSciencesStr = artsOrSciencesStr;
    }

    public String getSimpleProvinceName() {
        return simpleProvinceName == null ? "" : simpleProvinceName;
    }

    public void setSimpleProvinceName(String simpleProvinceName) {
        this.simpleProvinceName = simpleProvinceName;
    }
}
