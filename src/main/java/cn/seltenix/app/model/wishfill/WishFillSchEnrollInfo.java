/*
 * Gathers the enrollment data for a given year: selection requirements, a basis type, and culture
 * and profession control lines. It also holds a qualifying profession score, a combined total,
 * English and Chinese single-subject limits, a probability expression string, the list of
 * WishFillLocalDataInfo enrollment rows and one WishFillSchEnrollScoreInfo. It is a serializable
 * bean whose accessors only store and return values, and no line or limit is checked or computed
 * here.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;
import java.util.List;

public class WishFillSchEnrollInfo implements Serializable {

    /**
     * 选考要求
     */
    private String selectionRequirements;

    /**
     * 招生依据类型
     */
    protected Integer enrollBasisType;

    /**
     * 学年
     */
    private Integer dataYear;

    /**
     * 文化控制线
     */
    private Double cultureControlLine;

    /**
     * 专业控制线
     */
    private Double profControlLine;

    /**
     * 专业合格成绩
     */
    private Double profQualifiedLine;

    /**
     * 专业+文化总分控制线总分
     */
    private Double ZHScore;

    /**
     * 英语单科单方规定
     */
    private Double englishScoreLimit;

    /**
     * 语文单科单方规定
     */
    private Double chineseScoreLimit;

    /**
     * 概率表达式
     */
    private String ProbabilityExpressionStr;

    /**
     * 招生列表
     */
    private List<WishFillLocalDataInfo> schEnrollList;

    /**
     * 招生分数信息
     */
    private WishFillSchEnrollScoreInfo schEnrollScoreInfo;

    public Double getChineseScoreLimit() {
        return chineseScoreLimit;
    }

    public Double getCultureControlLine() {
        return cultureControlLine;
    }

    public Integer getDataYear() {
        return dataYear;
    }

    public Double getEnglishScoreLimit() {
        return englishScoreLimit;
    }

    public Integer getEnrollBasisType() {
        return enrollBasisType;
    }

    /**
     * Bean introspection names this property probabilityExpressionStr from the getter, while the
     * field itself is ProbabilityExpressionStr, so field-based and accessor-based mappings see
     * different names.
     */
    public String getProbabilityExpressionStr() {
        return ProbabilityExpressionStr;
    }

    public Double getProfControlLine() {
        return profControlLine;
    }

    public Double getProfQualifiedLine() {
        return profQualifiedLine;
    }

    public List<WishFillLocalDataInfo> getSchEnrollList() {
        return schEnrollList;
    }

    public WishFillSchEnrollScoreInfo getSchEnrollScoreInfo() {
        return schEnrollScoreInfo;
    }

    public String getSelectionRequirements() {
        return selectionRequirements;
    }

    /**
     * Because the name after get starts with two capitals, bean introspection keeps the property
     * name as ZHScore, matching the field.
     */
    public Double getZHScore() {
        return ZHScore;
    }

    public void setChineseScoreLimit(Double chineseScoreLimit) {
        this.chineseScoreLimit = chineseScoreLimit;
    }

    public void setCultureControlLine(Double cultureControlLine) {
        this.cultureControlLine = cultureControlLine;
    }

    public void setDataYear(Integer dataYear) {
        this.dataYear = dataYear;
    }

    public void setEnglishScoreLimit(Double englishScoreLimit) {
        this.englishScoreLimit = englishScoreLimit;
    }

    public void setEnrollBasisType(Integer enrollBasisType) {
        this.enrollBasisType = enrollBasisType;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the plain
     * assignment writes the field without needing this.
     */
    public void setProbabilityExpressionStr(String probabilityExpressionStr) {
        ProbabilityExpressionStr = probabilityExpressionStr;
    }

    public void setProfControlLine(Double profControlLine) {
        this.profControlLine = profControlLine;
    }

    public void setProfQualifiedLine(Double profQualifiedLine) {
        this.profQualifiedLine = profQualifiedLine;
    }

    public void setSchEnrollList(List<WishFillLocalDataInfo> schEnrollList) {
        this.schEnrollList = schEnrollList;
    }

    public void setSchEnrollScoreInfo(WishFillSchEnrollScoreInfo schEnrollScoreInfo) {
        this.schEnrollScoreInfo = schEnrollScoreInfo;
    }

    public void setSelectionRequirements(String selectionRequirements) {
        this.selectionRequirements = selectionRequirements;
    }

    public void setZHScore(Double ZHScore) {
        this.ZHScore = ZHScore;
    }
}
