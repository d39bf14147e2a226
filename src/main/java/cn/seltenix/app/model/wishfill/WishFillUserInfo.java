/*
 * Holds one user's exam profile: province, arts-or-sciences and professional-type choices,
 * overall, Chinese, English, joint-exam and entrance-exam scores, and counts of remaining changes.
 * Some getters replace null with a default: an empty string for text, 0 for most counts and 1 for
 * profTypeStatus. Others return the raw field, so whether a getter can yield null depends on the
 * field. Seven fields have getters but no setters here: canModifyNum, canModifyProvinceNum,
 * needBuy, profNameWithProfType, profType, profTypeStr and provinceName. Those can only be filled
 * by code that writes the fields directly.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class WishFillUserInfo implements Serializable {
    private String artsOrSciences;
    private String artsOrSciencesStr;
    private Integer canModifyCollEntrNum;
    private Integer canModifyJointScoreNum;
    private Integer chineseLeftNum;
    private Double chineseScore;
    private Double collEntrExamScore;
    private Integer englishLeftNum;
    private Double englishScore;
    private Double jointExamScore;
    private String jointProfTypeID;
    private String jointProfTypeName;
    private Integer probabilityCanModProvNum;
    private Integer profTypeStatus;
    private String provinceID;
    /**
     * Unlike the Double score fields, score is a String, so numeric use needs parsing; getScore
     * returns it raw and it may be null.
     */
    private String score;
    private String simpleProvinceName;
    private Integer canModifyNum;
    private Integer canModifyProvinceNum;
    /**
     * A primitive boolean, so it defaults to false and cannot be null; its getter is named
     * getNeedBuy rather than isNeedBuy.
     */
    private boolean needBuy;
    private String profNameWithProfType;
    private String profType;
    private String profTypeStr;
    private String provinceName;

    public String getArtsOrSciences() {
        // Returns an empty string, not null, when unset, so callers can call equals on the result
        // directly.
        return artsOrSciences == null ? "" : artsOrSciences;
    }

    public String getArtsOrSciencesStr() {
        return artsOrSciencesStr == null ? "" : artsOrSciencesStr;
    }

    public Integer getCanModifyCollEntrNum() {
        // Reads null as 0, so an absent count cannot be told apart from an explicit 0.
        return canModifyCollEntrNum == null ? 0 : canModifyCollEntrNum;
    }

    public Integer getCanModifyJointScoreNum() {
        return canModifyJointScoreNum == null ? 0 : canModifyJointScoreNum;
    }

    public Integer getChineseLeftNum() {
        return chineseLeftNum == null ? 0 : chineseLeftNum;
    }

    public Double getChineseScore() {
        // The Double scores are returned raw and may be null; unboxing a null into double throws
        // NullPointerException.
        return chineseScore;
    }

    public Double getCollEntrExamScore() {
        return collEntrExamScore;
    }

    public Integer getEnglishLeftNum() {
        return englishLeftNum == null ? 0 : englishLeftNum;
    }

    public Double getEnglishScore() {
        return englishScore;
    }

    public Double getJointExamScore() {
        return jointExamScore;
    }

    public String getJointProfTypeID() {
        return jointProfTypeID == null ? "" : jointProfTypeID;
    }

    public String getJointProfTypeName() {
        // Unlike getJointProfTypeID, this has no empty-string default, so an unset pair reads as
        // ID "" with name null.
        return jointProfTypeName;
    }

    public Integer getProbabilityCanModProvNum() {
        return probabilityCanModProvNum == null ? 0 : probabilityCanModProvNum;
    }

    public Integer getProfTypeStatus() {
        // Defaults to 1 rather than 0, unlike the count getters; an unset status reads the same as
        // an explicit 1.
        return profTypeStatus == null ? 1 : profTypeStatus;
    }

    public String getProvinceID() {
        return provinceID == null ? "" : provinceID;
    }

    public String getScore() {
        return score;
    }

    public String getSimpleProvinceName() {
        return simpleProvinceName == null ? "" : simpleProvinceName;
    }

    public Integer getCanModifyNum() {
        // canModifyNum and canModifyProvinceNum return raw Integers and may be null, unlike the
        // other counts, which default to 0.
        return canModifyNum;
    }

    public Integer getCanModifyProvinceNum() {
        return canModifyProvinceNum;
    }

    public boolean getNeedBuy() {
        return needBuy;
    }

    public String getProfNameWithProfType() {
        return profNameWithProfType;
    }

    public String getProfType() {
        return profType;
    }

    public String getProfTypeStr() {
        return profTypeStr;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setArtsOrSciences(String artsOrSciences) {
        this.artsOrSciences = artsOrSciences;
    }

    public void setArtsOrSciencesStr(String artsOrSciencesStr) {
        this.artsOrSciencesStr = artsOrSciencesStr;
    }

    public void setCanModifyCollEntrNum(Integer canModifyCollEntrNum) {
        this.canModifyCollEntrNum = canModifyCollEntrNum;
    }

    public void setCanModifyJointScoreNum(Integer canModifyJointScoreNum) {
        this.canModifyJointScoreNum = canModifyJointScoreNum;
    }

    public void setChineseLeftNum(Integer chineseLeftNum) {
        this.chineseLeftNum = chineseLeftNum;
    }

    public void setChineseScore(Double chineseScore) {
        this.chineseScore = chineseScore;
    }

    public void setCollEntrExamScore(Double collEntrExamScore) {
        this.collEntrExamScore = collEntrExamScore;
    }

    public void setEnglishLeftNum(Integer englishLeftNum) {
        this.englishLeftNum = englishLeftNum;
    }

    public void setEnglishScore(Double englishScore) {
        this.englishScore = englishScore;
    }

    public void setJointExamScore(Double jointExamScore) {
        this.jointExamScore = jointExamScore;
    }

    public void setJointProfTypeID(String jointProfTypeID) {
        this.jointProfTypeID = jointProfTypeID;
    }

    public void setJointProfTypeName(String jointProfTypeName) {
        this.jointProfTypeName = jointProfTypeName;
    }

    public void setProbabilityCanModProvNum(Integer probabilityCanModProvNum) {
        this.probabilityCanModProvNum = probabilityCanModProvNum;
    }

    public void setProfTypeStatus(Integer profTypeStatus) {
        this.profTypeStatus = profTypeStatus;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSimpleProvinceName(String simpleProvinceName) {
        this.simpleProvinceName = simpleProvinceName;
    }
}
