/*
 * Carries one joint-exam archive row as a serializable bean: the province, batch and year it
 * applies to, the school and major, the joint category, three scores and their ranks, and the
 * arts/sciences code with its label. Every accessor reads or writes its field directly, with no
 * defaulting or validation, so an unset field comes back as null and no field is derived from
 * another.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape;
 * adding, removing or retyping a field changes it, and copies serialized before the change then
 * fail to deserialize.
 */
public class WishFillProvinceJointArchivesV2Info implements Serializable {

    /**
     * Bean property names come from the accessor names, so the property is foreginLocalId as
     * spelled; renaming only the field leaves getForeginLocalId and setForeginLocalId unchanged.
     */
    private Long foreginLocalId; // 本地数据表id
    private Long archiveId;
    private String provinceID;
    private String provinceName;
    private String batchName;
    /**
     * batch and batchName are set separately, and nothing here keeps the number and the name
     * consistent.
     */
    private Integer batch;
    private Integer dataYear;
    private String schoolID;
    private String schoolName;
    private String profID; // 专业id
    private String profName;
    private String profCode; // 专业代码
    private String jointProfTypeID; // 联考投档类别（省）
    private String jointProfTypeName;
    /**
     * The three scores are independent: compositeScore is stored, not computed, so setting
     * profScore to 200.0 and cultureScore to 450.0 leaves compositeScore at whatever was last set.
     */
    private Double profScore; // 专业考试分
    private Double cultureScore; // 文化课分数
    private Double compositeScore; // 专业考试与文化课总分
    /**
     * Ranks are Strings, unlike the Double scores, so ordering by rank needs parsing; a plain
     * string compare puts "100" before "20".
     */
    private String cultureRank; // 文化课排名
    private String compositeRank;
    /**
     * The numeric code and the display string in artsOrSciencesStr are set independently, and
     * neither accessor falls back to the other.
     */
    private Integer  artsOrSciences; //文理科
    private String artsOrSciencesStr;
    private String profRank;

    /**
     * Returns null when unset, as every getter here does, so a caller unboxing the Long must check
     * first.
     */
    public Long getArchiveId() {
        return archiveId;
    }

    public void setArchiveId(Long archiveId) {
        this.archiveId = archiveId;
    }

    public Integer getArtsOrSciences() {
        return artsOrSciences;
    }

    public void setArtsOrSciences(Integer artsOrSciences) {
        this.artsOrSciences = artsOrSciences;
    }

    public String getArtsOrSciencesStr() {
        return artsOrSciencesStr;
    }

    public void setArtsOrSciencesStr(String artsOrSciencesStr) {
        this.artsOrSciencesStr = artsOrSciencesStr;
    }

    public Integer getBatch() {
        return batch;
    }

    public void setBatch(Integer batch) {
        this.batch = batch;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getCompositeRank() {
        return compositeRank;
    }

    public void setCompositeRank(String compositeRank) {
        this.compositeRank = compositeRank;
    }

    public String getCultureRank() {
        return cultureRank;
    }

    public void setCultureRank(String cultureRank) {
        this.cultureRank = cultureRank;
    }

    public Integer getDataYear() {
        return dataYear;
    }

    public void setDataYear(Integer dataYear) {
        this.dataYear = dataYear;
    }

    public String getJointProfTypeID() {
        return jointProfTypeID;
    }

    public void setJointProfTypeID(String jointProfTypeID) {
        this.jointProfTypeID = jointProfTypeID;
    }

    public String getJointProfTypeName() {
        return jointProfTypeName;
    }

    public void setJointProfTypeName(String jointProfTypeName) {
        this.jointProfTypeName = jointProfTypeName;
    }

    public String getProfCode() {
        return profCode;
    }

    public void setProfCode(String profCode) {
        this.profCode = profCode;
    }

    public String getProfID() {
        return profID;
    }

    public void setProfID(String profID) {
        this.profID = profID;
    }

    public String getProfName() {
        return profName;
    }

    public void setProfName(String profName) {
        this.profName = profName;
    }

    public String getProfRank() {
        return profRank;
    }

    public void setProfRank(String profRank) {
        this.profRank = profRank;
    }

    public String getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getSchoolID() {
        return schoolID;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public Double getCompositeScore() {
        return compositeScore;
    }

    public void setCompositeScore(Double compositeScore) {
        this.compositeScore = compositeScore;
    }

    public Double getCultureScore() {
        return cultureScore;
    }

    public void setCultureScore(Double cultureScore) {
        this.cultureScore = cultureScore;
    }

    public Double getProfScore() {
        return profScore;
    }

    public void setProfScore(Double profScore) {
        this.profScore = profScore;
    }

    public Long getForeginLocalId() {
        return foreginLocalId;
    }

    public void setForeginLocalId(Long foreginLocalId) {
        this.foreginLocalId = foreginLocalId;
    }
}
