/*
 * Extends the shared local data record with school exam details: the wish major, the school city,
 * the full and achieved exam scores, the qualified line and four adoption flags that start at 1.
 * Only getWishProfName turns null into an empty string; every other accessor returns its field as
 * stored. toString returns the inherited profName, so converting an instance to text yields the
 * major name.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;

public class WishFillSchoolExamLocalV2Info extends WishFillV2LocalDataInfo implements Serializable {

    /**
     * A compile-time constant, so callers get the value 99 inlined; changing it takes recompiling
     * them.
     */
    public static final int TYPE_NAVIGATION_LETTER = 99; // 导航字母类型

    private String wishProfNo; // 志愿专业编号
    private String wishProfName;

    private String profNo;
    private String schCityID; // 学校城市ID
    private String schCityName;
    /**
     * profScoreFull, schoolExamScore and profQualifiedLine are separate Doubles; no code here
     * compares the score with the line or scales it by the full mark.
     */
    private Double profScoreFull; // 专业满分
    private Double schoolExamScore; // 校考分
    private Double profQualifiedLine; // 专业合格线
    private String schoolExamListId; // 校考列表ID

    /**
     * The four flags start at 1 on each new instance, so an unset flag reads as 1; calling a
     * setter with null replaces that, and the getter then returns null.
     */
    private Integer modelProfQualifiedLineAdopt = 1; // 是否采用专业合格线
    private Integer modelBatchLineCultureScoreAdopt = 1; // 是否采用省批控,默认采用
    private Integer modelProfControlLineAdopt = 1; // 是否采用专业控制线
    private Integer modelCultureControlLineAdopt = 1; // 是否采用文化分控制线


    public String getProfNo() {
        return profNo;
    }

    public void setProfNo(String profNo) {
        this.profNo = profNo;
    }

    public String getSchCityID() {
        return schCityID;
    }

    public void setSchCityID(String schCityID) {
        this.schCityID = schCityID;
    }

    public String getSchCityName() {
        return schCityName;
    }

    public void setSchCityName(String schCityName) {
        this.schCityName = schCityName;
    }

    public String getWishProfNo() {
        return wishProfNo;
    }

    public void setWishProfNo(String wishProfNo) {
        this.wishProfNo = wishProfNo;
    }

    public String getWishProfName() {
        // Null becomes "", so callers can concatenate or compare without a null check; wishProfNo
        // has no such fallback.
        return wishProfName == null ? "" : wishProfName;
    }

    public void setWishProfName(String wishProfName) {
        this.wishProfName = wishProfName;
    }

    public Double getProfQualifiedLine() {
        return profQualifiedLine;
    }

    public void setProfQualifiedLine(Double profQualifiedLine) {
        this.profQualifiedLine = profQualifiedLine;
    }

    public Double getProfScoreFull() {
        return profScoreFull;
    }

    public void setProfScoreFull(Double profScoreFull) {
        this.profScoreFull = profScoreFull;
    }

    public String getSchoolExamListId() {
        return schoolExamListId;
    }

    public void setSchoolExamListId(String schoolExamListId) {
        this.schoolExamListId = schoolExamListId;
    }

    public Double getSchoolExamScore() {
        return schoolExamScore;
    }

    public void setSchoolExamScore(Double schoolExamScore) {
        this.schoolExamScore = schoolExamScore;
    }

    @Override
    public String toString() {
        // profName is not declared in this class, so it comes from WishFillV2LocalDataInfo; when
        // it is unset this returns null rather than a string.
        return profName;
    }

    public Integer getModelProfQualifiedLineAdopt() {
        return modelProfQualifiedLineAdopt;
    }

    public void setModelProfQualifiedLineAdopt(Integer modelProfQualifiedLineAdopt) {
        this.modelProfQualifiedLineAdopt = modelProfQualifiedLineAdopt;
    }

    public Integer getModelBatchLineCultureScoreAdopt() {
        return modelBatchLineCultureScoreAdopt;
    }

    public void setModelBatchLineCultureScoreAdopt(Integer modelBatchLineCultureScoreAdopt) {
        this.modelBatchLineCultureScoreAdopt = modelBatchLineCultureScoreAdopt;
    }

    public Integer getModelProfControlLineAdopt() {
        return modelProfControlLineAdopt;
    }

    public void setModelProfControlLineAdopt(Integer modelProfControlLineAdopt) {
        this.modelProfControlLineAdopt = modelProfControlLineAdopt;
    }

    public Integer getModelCultureControlLineAdopt() {
        return modelCultureControlLineAdopt;
    }

    public void setModelCultureControlLineAdopt(Integer modelCultureControlLineAdopt) {
        this.modelCultureControlLineAdopt = modelCultureControlLineAdopt;
    }
}
