/*
 * Carries one province batch score line for a year and subject stream, together with wish counts,
 * a file date string and the list of WishFillLocalDataInfo entries for that batch, as a mutable
 * serializable bean. WishFillReorganizedWishListInfo can hold one of these as its batchInfo.
 * Accessors pass values straight through, with two exceptions. The three score-difference getters
 * replace a null field with 0.0 and keep it, and getArtsOrSciencesStr shows null as an empty
 * string. The text form is the batch name alone.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;
import java.util.List;

public class WishFillProvinceBatchLineListInfo implements Serializable {

    /**
     * 主键id
     */
    private Long lineId;
    /**
     * 分值差
     */
    private Double scoreDiffer;
    /**
     * 文化分差
     */
    private Double cultureScoreDiffer;
    /**
     * 专业分差
     */
    private Double profScoreDiffer;
    /**
     * 专业分数线
     */
    private Double profScoreLine;
    /**
     * 文化分数线
     */
    private Double cultureScoreLine;
    /**
     * 综合（合计）分数线
     */
    private Double compositeScoreLine;
    /**
     * 批次
     */
    private Integer batch;
    /**
     * 批次名称
     */
    private String batchName;
    /**
     * 批次备注
     */
    private String batchRemark;
    /**
     * 批次排序号
     */
    private Integer batchOrderNum;
    /**
     * 学年
     */
    private Integer dataYear;
    /**
     * 省份ID
     */
    private String provinceID;
    /**
     * 省份名称
     */
    private String provinceName;
    /**
     * 文理分科
     */
    private Integer artsOrSciences;
    /**
     * 文理分科名称
     */
    private String artsOrSciencesStr;
    /**
     * 志愿档案录取规则,平行志愿：1,梯度志愿：2,一档多投：3
     */
    private Integer archiveRule;
    /**
     * 学业水平测试写入状态
     */
    private Integer diploma;
    /**
     * 填报计划数
     */
    private Integer planNum;
    /**
     * 合作办学专业类型ID
     */
    private String jointProfTypeID;
    /**
     * 合作办学专业类型名称
     */
    private String jointProfTypeName;
    /**
     * The wish counts, date string and school list below are only stored and returned. Nothing in
     * this class derives them from one another or from the size of schoolList, so callers must
     * keep them consistent themselves.
     */
    private Integer wishSchoolNum;
    private Integer wishProfNum;
    private String wishFileDate;
    /**
     * The getter hands back and the setter keeps the caller's list object itself, so changes made
     * through either side show up in this object.
     */
    private List<WishFillLocalDataInfo> schoolList;

    /**
     * Returns the raw rule code. WishFillReorganizedWishListInfo turns the same code into a label,
     * but this getter does not translate it.
     */
    public Integer getArchiveRule() {
        return archiveRule;
    }

    public Integer getArtsOrSciences() {
        return artsOrSciences;
    }

    public String getArtsOrSciencesStr() {
        // Gives an empty string for null but leaves the field null, unlike the score-difference
        // getters, which store their default.
        return artsOrSciencesStr == null ? "" : artsOrSciencesStr;
    }

    public Integer getBatch() {
        return batch;
    }

    public String getBatchName() {
        return batchName;
    }

    public Integer getBatchOrderNum() {
        return batchOrderNum;
    }

    public String getBatchRemark() {
        return batchRemark;
    }

    public Double getCompositeScoreLine() {
        return compositeScoreLine;
    }

    /**
     * Reading has a side effect: a null field is replaced by 0.0 and stays 0.0. After the first
     * call, a missing difference can no longer be told apart from a real difference of zero.
     */
    public Double getCultureScoreDiffer() {
        if (cultureScoreDiffer == null) {
            cultureScoreDiffer = (double) 0;
        }
        return cultureScoreDiffer;
    }

    public Double getCultureScoreLine() {
        return cultureScoreLine;
    }

    public Integer getDataYear() {
        return dataYear;
    }

    public Integer getDiploma() {
        return diploma;
    }

    public String getJointProfTypeID() {
        return jointProfTypeID;
    }

    public String getJointProfTypeName() {
        return jointProfTypeName;
    }

    public Long getLineId() {
        return lineId;
    }

    public Integer getPlanNum() {
        return planNum;
    }

    /**
     * Same lazy default as getCultureScoreDiffer: null becomes 0.0 on first read and is written
     * back into profScoreDiffer.
     */
    public Double getProfScoreDiffer() {
        if (profScoreDiffer == null) {
            profScoreDiffer = (double) 0;
        }
        return profScoreDiffer;
    }

    public Double getProfScoreLine() {
        return profScoreLine;
    }

    public String getProvinceID() {
        return provinceID;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public List<WishFillLocalDataInfo> getSchoolList() {
        return schoolList;
    }

    /**
     * Same lazy default for the overall difference. A value later set to null through
     * setScoreDiffer is again turned into 0.0 on the next read.
     */
    public Double getScoreDiffer() {
        if (scoreDiffer == null) {
            scoreDiffer = (double) 0;
        }
        return scoreDiffer;
    }

    public String getWishFileDate() {
        return wishFileDate;
    }

    public Integer getWishProfNum() {
        return wishProfNum;
    }

    public Integer getWishSchoolNum() {
        return wishSchoolNum;
    }

    public void setArchiveRule(Integer archiveRule) {
        this.archiveRule = archiveRule;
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

    public void setBatchOrderNum(Integer batchOrderNum) {
        this.batchOrderNum = batchOrderNum;
    }

    public void setBatchRemark(String batchRemark) {
        this.batchRemark = batchRemark;
    }

    public void setCompositeScoreLine(Double compositeScoreLine) {
        this.compositeScoreLine = compositeScoreLine;
    }

    public void setCultureScoreDiffer(Double cultureScoreDiffer) {
        this.cultureScoreDiffer = cultureScoreDiffer;
    }

    public void setCultureScoreLine(Double cultureScoreLine) {
        this.cultureScoreLine = cultureScoreLine;
    }

    public void setDataYear(Integer dataYear) {
        this.dataYear = dataYear;
    }

    public void setDiploma(Integer diploma) {
        this.diploma = diploma;
    }

    public void setJointProfTypeID(String jointProfTypeID) {
        this.jointProfTypeID = jointProfTypeID;
    }

    public void setJointProfTypeName(String jointProfTypeName) {
        this.jointProfTypeName = jointProfTypeName;
    }

    public void setLineId(Long lineId) {
        this.lineId = lineId;
    }

    public void setPlanNum(Integer planNum) {
        this.planNum = planNum;
    }

    public void setProfScoreDiffer(Double profScoreDiffer) {
        this.profScoreDiffer = profScoreDiffer;
    }

    public void setProfScoreLine(Double profScoreLine) {
        this.profScoreLine = profScoreLine;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setSchoolList(List<WishFillLocalDataInfo> schoolList) {
        this.schoolList = schoolList;
    }

    public void setScoreDiffer(Double scoreDiffer) {
        this.scoreDiffer = scoreDiffer;
    }

    public void setWishFileDate(String wishFileDate) {
        this.wishFileDate = wishFileDate;
    }

    public void setWishProfNum(Integer wishProfNum) {
        this.wishProfNum = wishProfNum;
    }

    public void setWishSchoolNum(Integer wishSchoolNum) {
        this.wishSchoolNum = wishSchoolNum;
    }

    /**
     * Returns batchName only, so two lines from different provinces or years with the same batch
     * name print the same text. The result is null when no batch name has been set.
     */
    @Override
    public String toString() {
        return batchName;
    }


}
