/*
 * Collects the filters and sort choices for a provincial batch search: a probability level and
 * range, the exam type, two optional sort directions, and lists of batches, score limits, tags,
 * school types, categories, enrollment bases, school provinces and zhfScaleList entries. Every
 * accessor is a plain pass-through, so an unset filter reads as null and each list is shared by
 * reference with whoever set it.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;
import java.util.List;

/**
 * 省批搜索条件
 */
public class WishFillSearchConditionV2 implements Serializable {

    /**
     * The explicit null matches the default for object fields and changes nothing at construction.
     */
    private Integer probabilityLevel = null;
    /**
     * Integer bounds, with no check that minProbability does not exceed maxProbability.
     */
    private Integer minProbability; // 最小概率
    private Integer maxProbability; // 最大概率
    private Integer examType; // 查询概率的类别
    /**
     * A Boolean rather than a boolean, so null, true and false are three separate states, and
     * unboxing a null into a boolean throws NullPointerException.
     */
    private Boolean probabilityAsc;
    private List<WishFillV2LocalDataInfo> batchList; // 批次搜索条件
    /**
     * The same three-state Boolean as probabilityAsc.
     */
    private Boolean competitionDegreeAsc; // 竞争激烈程度
    /**
     * Score limits and school tags are plain strings, while the other list filters hold
     * WishFillV2LocalDataInfo entries.
     */
    private List<String> scoreLimitList; // 分数限制
    private List<String> schoolTagsList; // 院校标签
    private List<WishFillV2LocalDataInfo> typeList; // 学校类别
    private @Deprecated List<WishFillV2LocalDataInfo> profList; // 专业类别
    private List<WishFillV2LocalDataInfo> examProfTypeNameList; // 类别条件
    private List<WishFillV2LocalDataInfo> enrollBasisTypeList; // 招生依据条件
    private List<WishFillV2LocalDataInfo> schProvinceList; // 学校所属省份
    /**
     * Stored and returned like the other list filters; nothing here interprets its entries.
     */
    private List<WishFillV2LocalDataInfo> zhfScaleList;

    public Integer getExamType() {
        return examType;
    }

    public void setExamType(Integer examType) {
        this.examType = examType;
    }

    public Integer getProbabilityLevel() {
        return probabilityLevel;
    }

    public void setProbabilityLevel(Integer probabilityLevel) {
        this.probabilityLevel = probabilityLevel;
    }

    public Integer getMinProbability() {
        return minProbability;
    }

    public void setMinProbability(Integer minProbability) {
        this.minProbability = minProbability;
    }

    public Integer getMaxProbability() {
        return maxProbability;
    }

    public void setMaxProbability(Integer maxProbability) {
        this.maxProbability = maxProbability;
    }

    public Boolean getProbabilityAsc() {
        return probabilityAsc;
    }

    public void setProbabilityAsc(Boolean probabilityAsc) {
        this.probabilityAsc = probabilityAsc;
    }

    /**
     * Returns the list as set, not a copy, or null when unset.
     */
    public List<WishFillV2LocalDataInfo> getBatchList() {
        return batchList;
    }

    public void setBatchList(List<WishFillV2LocalDataInfo> batchList) {
        this.batchList = batchList;
    }

    public Boolean getCompetitionDegreeAsc() {
        return competitionDegreeAsc;
    }

    public void setCompetitionDegreeAsc(Boolean competitionDegreeAsc) {
        this.competitionDegreeAsc = competitionDegreeAsc;
    }

    public List<String> getSchoolTagsList() {
        return schoolTagsList;
    }

    public void setSchoolTagsList(List<String> schoolTagsList) {
        this.schoolTagsList = schoolTagsList;
    }

    public List<String> getScoreLimitList() {
        return scoreLimitList;
    }

    public void setScoreLimitList(List<String> scoreLimitList) {
        this.scoreLimitList = scoreLimitList;
    }

    public List<WishFillV2LocalDataInfo> getSchProvinceList() {
        return schProvinceList;
    }

    public void setSchProvinceList(List<WishFillV2LocalDataInfo> schProvinceList) {
        this.schProvinceList = schProvinceList;
    }

    public List<WishFillV2LocalDataInfo> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<WishFillV2LocalDataInfo> typeList) {
        this.typeList = typeList;
    }

    public List<WishFillV2LocalDataInfo> getProfList() {
        return profList;
    }

    public void setProfList(List<WishFillV2LocalDataInfo> profList) {
        this.profList = profList;
    }

    public List<WishFillV2LocalDataInfo> getEnrollBasisTypeList() {
        return enrollBasisTypeList;
    }

    public void setEnrollBasisTypeList(List<WishFillV2LocalDataInfo> enrollBasisTypeList) {
        this.enrollBasisTypeList = enrollBasisTypeList;
    }

    public List<WishFillV2LocalDataInfo> getExamProfTypeNameList() {
        return examProfTypeNameList;
    }

    public void setExamProfTypeNameList(List<WishFillV2LocalDataInfo> examProfTypeNameList) {
        this.examProfTypeNameList = examProfTypeNameList;
    }

    public List<WishFillV2LocalDataInfo> getZhfScaleList() {
        return zhfScaleList;
    }

    public void setZhfScaleList(List<WishFillV2LocalDataInfo> zhfScaleList) {
        this.zhfScaleList = zhfScaleList;
    }
}
