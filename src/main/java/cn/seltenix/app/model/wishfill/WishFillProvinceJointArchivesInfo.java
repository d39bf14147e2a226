/*
 * Holds one joint-program archive record: a school and profession in a province, batch, year and
 * subject stream, with culture, profession and composite scores and the matching ranks. It is a
 * mutable serializable bean whose accessors only store and return fields. No value is computed,
 * checked or defaulted, so every unset field reads as null.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

/**
 * Unlike WishFillProvinceBatchLineListInfo and WishFillProvinceScoreListInfo, no getter here swaps
 * null for an empty string or zero, so callers must handle null for every field, strings included.
 */
public class WishFillProvinceJointArchivesInfo implements Serializable {

    /**
     * 主键id
     */
    private Long archiveId;
    /**
     * 文化分数
     */
    private Double cultureScore;
    /**
     * 专业分数
     */
    private Double profScore;
    /**
     * 综合分数
     */
    private Double compositeScore;
    /**
     * 文化排名
     */
    private String cultureRank;
    /**
     * 专业排名
     */
    private String profRank;
    /**
     * 综合排名
     */
    private String compositeRank;
    /**
     * 学年
     */
    private Integer dataYear;
    /**
     * 批次
     */
    private Integer batch;
    /**
     * 批次名称
     */
    private String batchName;
    /**
     * 省份ID
     */
    private String provinceID;
    /**
     * 省份名称
     */
    private String provinceName;
    /**
     * 学校名称
     */
    private String schoolName;
    /**
     * 学校ID
     */
    private String schoolID;
    /**
     * 专业名称
     */
    private String profName;
    /**
     * 专业代码
     */
    private String profCode;
    /**
     * 专业ID
     */
    private String profID;
    /**
     * 文理分科
     */
    private Integer artsOrSciences;
    /**
     * 文理分科名称
     */
    private String artsOrSciencesStr;
    /**
     * 合作办学专业类型ID
     */
    private String jointProfTypeID;
    /**
     * 合作办学专业类型名称
     */
    private String jointProfTypeName;
    /**
     * 外地数据对应本地ID
     */
    private Long foreginLocalId;

    /**
     * archiveId is a boxed Long that stays null until setArchiveId runs, so unboxing it into a
     * primitive long before then throws NullPointerException.
     */
    public Long getArchiveId() {
        return archiveId;
    }

    /**
     * artsOrSciences holds the stream code and artsOrSciencesStr its name. The two are set
     * separately and never kept in step, so changing one leaves the other as it was.
     */
    public Integer getArtsOrSciences() {
        return artsOrSciences;
    }

    public String getArtsOrSciencesStr() {
        return artsOrSciencesStr;
    }

    public Integer getBatch() {
        return batch;
    }

    public String getBatchName() {
        return batchName;
    }

    /**
     * Ranks are kept as strings while scores are Double, so ranks sort as text: comparing "10"
     * with "9" puts "10" first, and numeric order needs parsing first.
     */
    public String getCompositeRank() {
        return compositeRank;
    }

    /**
     * The composite score is stored on its own and is not summed from cultureScore and profScore,
     * so setting either part leaves this value as it was.
     */
    public Double getCompositeScore() {
        return compositeScore;
    }

    public String getCultureRank() {
        return cultureRank;
    }

    public Double getCultureScore() {
        return cultureScore;
    }

    public Integer getDataYear() {
        return dataYear;
    }

    /**
     * Bean introspection derives the property name foreginLocalId from this getter, spelled
     * exactly as written, so any name-based mapping must use that spelling.
     */
    public Long getForeginLocalId() {
        return foreginLocalId;
    }

    public String getJointProfTypeID() {
        return jointProfTypeID;
    }

    public String getJointProfTypeName() {
        return jointProfTypeName;
    }

    /**
     * profCode, profID and profName are independent strings; nothing here checks that they
     * describe the same profession.
     */
    public String getProfCode() {
        return profCode;
    }

    public String getProfID() {
        return profID;
    }

    public String getProfName() {
        return profName;
    }

    public String getProfRank() {
        return profRank;
    }

    public Double getProfScore() {
        return profScore;
    }

    public String getProvinceID() {
        return provinceID;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getSchoolID() {
        return schoolID;
    }

    public String getSchoolName() {
        return schoolName;
    }

    /**
     * Setters accept null and overwrite the previous value with no validation, so a field is
     * cleared by passing null.
     */
    public void setArchiveId(Long archiveId) {
        this.archiveId = archiveId;
    }

    public void setArtsOrSciences(Integer artsOrSciences) {
        this.artsOrSciences = artsOrSciences;
    }

    public void setArtsOrSciencesStr(String artsOrSciencesStr) {
        this.artsOrSciencesStr = artsOrSciencesStr;
    }

    public void setBatch(Integer batch) {
        this.batch = batch;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setCompositeRank(String compositeRank) {
        this.compositeRank = compositeRank;
    }

    public void setCompositeScore(Double compositeScore) {
        this.compositeScore = compositeScore;
    }

    public void setCultureRank(String cultureRank) {
        this.cultureRank = cultureRank;
    }

    public void setCultureScore(Double cultureScore) {
        this.cultureScore = cultureScore;
    }

    public void setDataYear(Integer dataYear) {
        this.dataYear = dataYear;
    }

    public void setForeginLocalId(Long foreginLocalId) {
        this.foreginLocalId = foreginLocalId;
    }

    public void setJointProfTypeID(String jointProfTypeID) {
        this.jointProfTypeID = jointProfTypeID;
    }

    public void setJointProfTypeName(String jointProfTypeName) {
        this.jointProfTypeName = jointProfTypeName;
    }

    public void setProfCode(String profCode) {
        this.profCode = profCode;
    }

    public void setProfID(String profID) {
        this.profID = profID;
    }

    public void setProfName(String profName) {
        this.profName = profName;
    }

    public void setProfRank(String profRank) {
        this.profRank = profRank;
    }

    public void setProfScore(Double profScore) {
        this.profScore = profScore;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
