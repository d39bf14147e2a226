/*
 * Carries one school's enrollment figures for the v2 wish-fill data and has no logic of its own.
 * It holds score lines and per-subject limits as Double, a data year, a nested
 * WishFillV2SchEnrollScoreInfo summary, a list of WishFillV2LocalDataInfo entries, a probability
 * expression string and the subject selection requirements. Every field is a wrapper or reference
 * type that stays null until its setter runs. Each getter returns the stored reference, so a
 * caller that edits the returned list edits this object's list.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;
import java.util.List;

public class WishFillV2SchEnrollInfo implements Serializable {

    private Double profQualifiedLine;
    private WishFillV2SchEnrollScoreInfo schEnrollScoreInfo;
    /**
     * Unlike the other fields this one is protected, so subclasses and classes in this package can
     * read or write it without going through the accessors.
     */
    protected Integer enrollBasisType;

    private String ProbabilityExpressionStr;
    private Double ZHScore;

    private Double cultureControlLine;
    private Double profControlLine;
    private Double englishScoreLimit;
    private Double chineseScoreLimit;
    /**
     * This is an Integer rather than an int, so a year that was never set reads as null, not zero.
     */
    private Integer dataYear;
    /**
     * The list is stored as passed in, with no copy and no null check, so it may be null or empty.
     */
    private List<WishFillV2LocalDataInfo> schEnrollList;
    /**
     * 选考要求
     */
    private String selectionRequirements;

    public String getSelectionRequirements() {
        return selectionRequirements;
    }

    public void setSelectionRequirements(String selectionRequirements) {
        this.selectionRequirements = selectionRequirements;
    }

    public WishFillV2SchEnrollScoreInfo getSchEnrollScoreInfo() {
        return schEnrollScoreInfo;
    }

    public void setSchEnrollScoreInfo(WishFillV2SchEnrollScoreInfo schEnrollScoreInfo) {
        this.schEnrollScoreInfo = schEnrollScoreInfo;
    }

    public Double getProfQualifiedLine() {
        return profQualifiedLine;
    }

    public void setProfQualifiedLine(Double profQualifiedLine) {
        this.profQualifiedLine = profQualifiedLine;
    }

    public Integer getEnrollBasisType() {
        return enrollBasisType;
    }

    public void setEnrollBasisType(Integer enrollBasisType) {
        this.enrollBasisType = enrollBasisType;
    }

    public String getProbabilityExpressionStr() {
        return ProbabilityExpressionStr;
    }

    public void setProbabilityExpressionStr(String probabilityExpressionStr) {
        // The assignment needs no this. because the lower-case parameter name does not shadow the
        // field, whose name starts with an upper-case letter.
        ProbabilityExpressionStr = probabilityExpressionStr;
    }

    public Double getZHScore() {
        return ZHScore;
    }

    public void setZHScore(Double ZHScore) {
        this.ZHScore = ZHScore;
    }

    public Double getCultureControlLine() {
        return cultureControlLine;
    }

    public void setCultureControlLine(Double cultureControlLine) {
        this.cultureControlLine = cultureControlLine;
    }

    public Double getProfControlLine() {
        return profControlLine;
    }

    public void setProfControlLine(Double profControlLine) {
        this.profControlLine = profControlLine;
    }

    public Double getEnglishScoreLimit() {
        return englishScoreLimit;
    }

    public void setEnglishScoreLimit(Double englishScoreLimit) {
        this.englishScoreLimit = englishScoreLimit;
    }

    public Double getChineseScoreLimit() {
        return chineseScoreLimit;
    }

    public void setChineseScoreLimit(Double chineseScoreLimit) {
        this.chineseScoreLimit = chineseScoreLimit;
    }


    public Integer getDataYear() {
        return dataYear;
    }

    public void setDataYear(Integer dataYear) {
        this.dataYear = dataYear;
    }

    public List<WishFillV2LocalDataInfo> getSchEnrollList() {
        return schEnrollList;
    }

    public void setSchEnrollList(List<WishFillV2LocalDataInfo> schEnrollList) {
        this.schEnrollList = schEnrollList;
    }
}
