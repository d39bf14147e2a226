/*
 * Describes one provincial control line for a batch and subject type. It holds composite, culture
 * and professional score lines, counts of school and major wishes, and the list of schools filed
 * under it. Plain getters and setters hold the values; only getArtsOrSciencesStr substitutes an
 * empty string for null, and toString shows the batch name alone.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;
import java.util.List;

/**
 * 分组模拟填报-省控线信息
 */
public class WishFillProvinceBatchLineListV2Info implements Serializable {
/**
 * An Integer here, unlike the String archiveRule on WishFillJointExamLocalV2Info.
 */
private Integer archiveRule;
private Integer artsOrSciences;
private String artsOrSciencesStr;
private Integer batch;
private String batchName;
/**
 * The three score lines are independent Doubles; nothing here relates them or requires any of them
 * to be set.
 */
private Double compositeScoreLine;
private Double cultureScoreLine;
private Integer dataYear;
private String jointProfTypeID;
private String jointProfTypeName;
private Long lineId;
private Double profScoreLine;
private String provinceID;
private String provinceName;

private Integer wishProfNum;
private Integer wishSchoolNum;

public Integer getWishProfNum() {
	return wishProfNum;
}

public void setWishProfNum(Integer wishProfNum) {
	this.wishProfNum = wishProfNum;
}

public Integer getWishSchoolNum() {
	return wishSchoolNum;
}

public void setWishSchoolNum(Integer wishSchoolNum) {
	this.wishSchoolNum = wishSchoolNum;
}

/**
 * 学校列表
 */
private List<WishFillV2LocalDataInfo> schoolList;

public Integer getArchiveRule() {
	return archiveRule;
}
public void setArchiveRule(Integer archiveRule) {
	this.archiveRule = archiveRule;
}
public Integer getArtsOrSciences() {
	return artsOrSciences;
}
public void setArtsOrSciences(Integer artsOrSciences) {
	this.artsOrSciences = artsOrSciences;
}
public String getArtsOrSciencesStr() {
	// A null artsOrSciencesStr reads as "", so display code can concatenate it without a null
	// check; artsOrSciences itself is not consulted.
	return artsOrSciencesStr==null?"":artsOrSciencesStr;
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
public Double getCompositeScoreLine() {
	return compositeScoreLine;
}
public void setCompositeScoreLine(Double compositeScoreLine) {
	this.compositeScoreLine = compositeScoreLine;
}
public Double getCultureScoreLine() {
	return cultureScoreLine;
}
public void setCultureScoreLine(Double cultureScoreLine) {
	this.cultureScoreLine = cultureScoreLine;
}
public Double getProfScoreLine() {
	return profScoreLine;
}
public void setProfScoreLine(Double profScoreLine) {
	this.profScoreLine = profScoreLine;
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
public Long getLineId() {
	return lineId;
}
public void setLineId(Long lineId) {
	this.lineId = lineId;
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
/**
 * Returns the stored list itself, typed as the superclass, so its entries may be
 * WishFillJointExamLocalV2Info instances and changes made through it affect this line.
 */
public List<WishFillV2LocalDataInfo> getSchoolList() {
	return schoolList;
}
public void setSchoolList(List<WishFillV2LocalDataInfo> schoolList) {
	this.schoolList = schoolList;
}
@Override
public String toString() {
	// Returns batchName unchanged, so the text is null when no batch name was set, and two lines
	// with the same batch name print alike.
	return this.batchName;
}

}
