/*
 * Extends WishFillLocalDataInfo with the fields of one school-and-major entry. These cover major
 * numbers and names, the professional qualifying line and full mark, the school's city, a rank, a
 * score and a list id. The constructor sets four Integer adopt flags to 1, so a new instance
 * starts with all of them adopted until a setter changes one. getWishProfName turns null into an
 * empty string. toString returns the inherited profName rather than any field declared here.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

/**
 * description：院校专业信息
 */
public class WishFillSchoolExamLocalInfo extends WishFillLocalDataInfo implements Serializable {

    /**
     * Public constant 99 that list code can use to tag navigation-letter entries; nothing in this
     * class reads it.
     */
    public static final int TYPE_NAVIGATION_LETTER = 99;

    private String profNo;
    private Double profQualifiedLine;
    private Double profScoreFull;
    private String schCityID;
    private String schCityName;
    private String schoolExamListId;//院校专业链表ID
    private Integer schoolExamRank;
    private Double schoolExamScore;
    private String wishProfName;
    private String wishProfNo;
    /**
     * The four adopt flags are Integer, so a setter can still make them null after construction;
     * their getters return them unchanged, and a check against 1 must allow for null.
     */
    private Integer modelProfQualifiedLineAdopt;
    private Integer modelBatchLineCultureScoreAdopt;
    private Integer modelProfControlLineAdopt;
    private Integer modelCultureControlLineAdopt;

    /**
     * super() runs the parent's setup first. The flag defaults are then applied, so any code that
     * builds instances through this no-argument constructor keeps 1 for every flag it does not
     * set.
     */
    public WishFillSchoolExamLocalInfo() {
        super();
        //默认全部采用
        modelProfQualifiedLineAdopt = 1;
        modelBatchLineCultureScoreAdopt = 1;
        modelProfControlLineAdopt = 1;
        modelCultureControlLineAdopt = 1;

    }

    public Integer getModelBatchLineCultureScoreAdopt() {
        return modelBatchLineCultureScoreAdopt;
    }

    public Integer getModelCultureControlLineAdopt() {
        return modelCultureControlLineAdopt;
    }

    public Integer getModelProfControlLineAdopt() {
        return modelProfControlLineAdopt;
    }

    public Integer getModelProfQualifiedLineAdopt() {
        return modelProfQualifiedLineAdopt;
    }

    public String getProfNo() {
        return profNo;
    }

    public Double getProfQualifiedLine() {
        return profQualifiedLine;
    }

    public Double getProfScoreFull() {
        return profScoreFull;
    }

    public String getSchCityID() {
        return schCityID;
    }

    public String getSchCityName() {
        return schCityName;
    }

    public String getSchoolExamListId() {
        return schoolExamListId;
    }

    public Integer getSchoolExamRank() {
        return schoolExamRank;
    }

    public Double getSchoolExamScore() {
        return schoolExamScore;
    }

    public String getWishProfName() {
        // Returns "" instead of null, so callers can compare or measure the name without a null
        // check; the stored field itself may still be null.
        return wishProfName != null ? wishProfName : "";
    }

    public String getWishProfNo() {
        return wishProfNo;
    }

    public void setModelBatchLineCultureScoreAdopt(Integer modelBatchLineCultureScoreAdopt) {
        this.modelBatchLineCultureScoreAdopt = modelBatchLineCultureScoreAdopt;
    }

    public void setModelCultureControlLineAdopt(Integer modelCultureControlLineAdopt) {
        this.modelCultureControlLineAdopt = modelCultureControlLineAdopt;
    }

    public void setModelProfControlLineAdopt(Integer modelProfControlLineAdopt) {
        this.modelProfControlLineAdopt = modelProfControlLineAdopt;
    }

    public void setModelProfQualifiedLineAdopt(Integer modelProfQualifiedLineAdopt) {
        this.modelProfQualifiedLineAdopt = modelProfQualifiedLineAdopt;
    }

    public void setProfNo(String profNo) {
        this.profNo = profNo;
    }

    public void setProfQualifiedLine(Double profQualifiedLine) {
        this.profQualifiedLine = profQualifiedLine;
    }

    public void setProfScoreFull(Double profScoreFull) {
        this.profScoreFull = profScoreFull;
    }

    public void setSchCityID(String schCityID) {
        this.schCityID = schCityID;
    }

    public void setSchCityName(String schCityName) {
        this.schCityName = schCityName;
    }

    public void setSchoolExamListId(String schoolExamListId) {
        this.schoolExamListId = schoolExamListId;
    }

    public void setSchoolExamRank(Integer schoolExamRank) {
        this.schoolExamRank = schoolExamRank;
    }

    public void setSchoolExamScore(Double schoolExamScore) {
        this.schoolExamScore = schoolExamScore;
    }

    public void setWishProfName(String wishProfName) {
        this.wishProfName = wishProfName;
    }

    public void setWishProfNo(String wishProfNo) {
        this.wishProfNo = wishProfNo;
    }

    @Override
    public String toString() {
        // profName comes from WishFillLocalDataInfo, not from wishProfName, so the string form of
        // an entry can differ from getWishProfName and is null when profName is unset.
        return profName;
    }

}
