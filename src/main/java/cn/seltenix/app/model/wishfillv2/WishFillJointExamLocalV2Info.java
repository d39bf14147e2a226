/*
 * Holds one wish entry for the joint-exam mode by extending WishFillV2LocalDataInfo. Many
 * accessors are overridden to read and write the inherited fields directly, and the class adds
 * school-area names, score-line and archive expression strings, archive rule and mode, a
 * per-province archive list and nine integer flags that start at 1. Every method is a getter or
 * setter, so values come from callers and nothing here computes, parses or cross-checks them. A
 * batch line's schoolList is typed as the superclass, so instances of this class can be placed
 * there.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;
import java.util.List;

/**
 * 分组模拟填报-联考模式-志愿数据表
 */
public class WishFillJointExamLocalV2Info extends WishFillV2LocalDataInfo implements Serializable {
/**
 * 档案率表达式
 */
private String archiveExpression;

/**联考投档成绩*/
private Double archiveZhf;

/**
 * schProvinceFullName is declared in this class, while schProvinceID and schProvinceName are
 * inherited; all three are set independently.
 */
private String schProvinceFullName;

/**
 * Score-line strings like this one are stored verbatim; nothing in this class parses, validates or
 * evaluates them.
 */
private String collEntrExamScoreLine;

/**
 * The three school-area fields are independent strings; setting the ID does not fill in either
 * name.
 */
private String schAreaName;
private String schAreaID;
private String schAreaFullName;

/**联考成绩计算公式*/
private String jointExamScoreLine;

/**最新年份的联考填报模型，该字段为true*/
private Boolean lastestYear = false;


/**专业类型拼接*/
private String profTypeStr;
/**
 * Has no default, so it reads null until set, and no code here uses it to choose among the
 * expression fields.
 */
private Integer probabilityExpressionType;
/**
 * The setter keeps the caller's list reference and the getter returns it as is, so later changes
 * to that list show through getProvinceJointArchivesList.
 */
private List<WishFillProvinceJointArchivesV2Info> provinceJointArchivesList;
private String profCode;
private String showProfName;
private String schoolProfPlanData;
/**
 * The nine model…Adopt flags each start at 1, so a freshly built entry reports 1 for every one; a
 * setter may store null, after which its getter returns null instead of 1.
 */
private Integer modelProvinceInfoScoreAdopt = 1;
private Integer modelProvinceBatchLineZHScoreAdopt = 1;
private Integer modelProvinceBatchLineCultureScoreAdopt = 1;
private Integer modelProvinceBatchLineJointScoreAdopt = 1;
private Integer modelCultureControlLineScoreAdopt = 1;
private Integer modelProfControlLineScoreAdopt = 1;
private Integer modelArchiveCompositeScoreAdopt = 1;
private Integer modelArchiveProfScoreAdopt = 1;
private Integer modelArchiveCultureScoreAdopt = 1;

/**
 * Each getter in this group returns the stored Integer unchanged with no range check, so a value
 * such as 0 or 5 passes straight through.
 */
public Integer getModelProvinceInfoScoreAdopt() {
	return modelProvinceInfoScoreAdopt;
}
public void setModelProvinceInfoScoreAdopt(Integer modelProvinceInfoScoreAdopt) {
	this.modelProvinceInfoScoreAdopt = modelProvinceInfoScoreAdopt;
}

public Integer getModelProvinceBatchLineZHScoreAdopt() {
	return modelProvinceBatchLineZHScoreAdopt;
}
public void setModelProvinceBatchLineZHScoreAdopt(Integer modelProvinceBatchLineZHScoreAdopt) {
	this.modelProvinceBatchLineZHScoreAdopt = modelProvinceBatchLineZHScoreAdopt;
}



public Integer getModelProvinceBatchLineCultureScoreAdopt() {
	return modelProvinceBatchLineCultureScoreAdopt;
}
public void setModelProvinceBatchLineCultureScoreAdopt(Integer modelProvinceBatchLineCultureScoreAdopt) {
	this.modelProvinceBatchLineCultureScoreAdopt = modelProvinceBatchLineCultureScoreAdopt;
}

public Integer getModelProvinceBatchLineJointScoreAdopt() {
	return modelProvinceBatchLineJointScoreAdopt;
}
public void setModelProvinceBatchLineJointScoreAdopt(Integer modelProvinceBatchLineJointScoreAdopt) {
	this.modelProvinceBatchLineJointScoreAdopt = modelProvinceBatchLineJointScoreAdopt;
}

public Integer getModelCultureControlLineScoreAdopt() {
	return modelCultureControlLineScoreAdopt;
}
public void setModelCultureControlLineScoreAdopt(Integer modelCultureControlLineScoreAdopt) {
	this.modelCultureControlLineScoreAdopt = modelCultureControlLineScoreAdopt;
}

public Integer getModelProfControlLineScoreAdopt() {
	return modelProfControlLineScoreAdopt;
}
public void setModelProfControlLineScoreAdopt(Integer modelProfControlLineScoreAdopt) {
	this.modelProfControlLineScoreAdopt = modelProfControlLineScoreAdopt;
}

public Integer getModelArchiveCompositeScoreAdopt() {
	return modelArchiveCompositeScoreAdopt;
}
public void setModelArchiveCompositeScoreAdopt(Integer modelArchiveCompositeScoreAdopt) {
	this.modelArchiveCompositeScoreAdopt = modelArchiveCompositeScoreAdopt;
}

public Integer getModelArchiveProfScoreAdopt() {
	return modelArchiveProfScoreAdopt;
}
public void setModelArchiveProfScoreAdopt(Integer modelArchiveProfScoreAdopt) {
	this.modelArchiveProfScoreAdopt = modelArchiveProfScoreAdopt;
}

public Integer getModelArchiveCultureScoreAdopt() {
	return modelArchiveCultureScoreAdopt;
}
public void setModelArchiveCultureScoreAdopt(Integer modelArchiveCultureScoreAdopt) {
	this.modelArchiveCultureScoreAdopt = modelArchiveCultureScoreAdopt;
}
	@Override
	public Long getExpressionId() {
		return expressionId;
	}
	@Override
	public void setExpressionId(Long expressionId) {
		this.expressionId = expressionId;
	}
	/**
	 * archiveZhf is separate from the inherited zhf; setting one leaves the other untouched.
	 */
	public Double getArchiveZhf() {
		return archiveZhf;
	}
	public void setArchiveZhf(Double archiveZhf) {
		this.archiveZhf = archiveZhf;
	}
	@Override
	public Double getZhf() {
		return zhf;
	}
	@Override
	public void setZhf(Double zhf) {
		this.zhf = zhf;
	}
	@Override
	public String getWishListId() {
		return wishListId;
	}
	@Override
	public void setWishListId(String wishListId) {
		this.wishListId = wishListId;
	}
	/**
	 * p3, p2 and p0 are independent Double fields; nothing here derives one from another or from
	 * probability.
	 */
	@Override
	public Double getP3() {
		return p3;
	}
	@Override
	public void setP3(Double p3) {
		this.p3 = p3;
	}
	@Override
	public Double getP2() {
		return p2;
	}
	@Override
	public void setP2(Double p2) {
		this.p2 = p2;
	}
	/**
	 * showOrder is a boxed Integer with no default, so unboxing it before it is set throws
	 * NullPointerException.
	 */
	@Override
	public Integer getShowOrder() {
		return showOrder;
	}
	@Override
	public void setShowOrder(Integer showOrder) {
		this.showOrder = showOrder;
	}
	@Override
	public Integer getAdFlag() {
		return adFlag;
	}
	@Override
	public void setAdFlag(Integer adFlag) {
		this.adFlag = adFlag;
	}

	/**
	 * artsOrSciences is kept only as an Integer here; no string form is stored, unlike
	 * artsOrSciencesStr on batch lines.
	 */
	@Override
	public Integer getArtsOrSciences() {
		return artsOrSciences;
	}
	@Override
	public void setArtsOrSciences(Integer artsOrSciences) {
		this.artsOrSciences  = artsOrSciences;
	}

	/**
	 * batch and batchName are set separately and nothing keeps them in step; the same holds for
	 * profID and profName, provinceID and provinceName, and schoolID and schoolName.
	 */
	@Override
	public Integer getBatch() {
		return batch;
	}
	@Override
	public void setBatch(Integer batch) {
		this.batch = batch;
	}
	@Override
	public String getBatchName() {
		return batchName;
	}
	@Override
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public String getCollEntrExamScoreLine() {
		return collEntrExamScoreLine;
	}
	public void setCollEntrExamScoreLine(String collEntrExamScoreLine) {
		this.collEntrExamScoreLine = collEntrExamScoreLine;
	}
	@Override
	public Double getCompetitionDegree() {
		return competitionDegree;
	}
	@Override
	public void setCompetitionDegree(Double competitionDegree) {
		this.competitionDegree = competitionDegree;
	}
	@Override
	public String getCultureExpression() {
		return cultureExpression;
	}
	@Override
	public void setCultureExpression(String cultureExpression) {
		this.cultureExpression = cultureExpression;
	}
	/**
	 * dataYear is independent of lastestYear; setting a year does not change the flag.
	 */
	@Override
	public Integer getDataYear() {
		return dataYear;
	}
	@Override
	public void setDataYear(Integer dataYear) {
		this.dataYear = dataYear;
	}
	@Override
	public Integer getDiploma() {
		return diploma;
	}
	@Override
	public void setDiploma(Integer diploma) {
		this.diploma = diploma;
	}
	@Override
	public String getDiplomaStr() {
		return diplomaStr;
	}
	@Override
	public void setDiplomaStr(String diplomaStr) {
		this.diplomaStr = diplomaStr;
	}
	@Override
	public Integer getEnrollBasisType() {
		return enrollBasisType;
	}
	@Override
	public void setEnrollBasisType(Integer enrollBasisType) {
		this.enrollBasisType = enrollBasisType;
	}

	/**
	 * entrolScoreMin is stored as given and is not compared here with zhf or any score line.
	 */
	@Override
	public Double getEntrolScoreMin() {
		return entrolScoreMin;
	}
	@Override
	public void setEntrolScoreMin(Double entrolScoreMin) {
		this.entrolScoreMin = entrolScoreMin;
	}
	/**
	 * expression, cultureExpression and archiveExpression are three distinct strings; changing one
	 * never alters the others.
	 */
	@Override
	public String getExpression() {
		return expression;
	}
	@Override
	public void setExpression(String expression) {
		this.expression = expression;
	}
	public String getArchiveExpression() {
		return archiveExpression;
	}
	public void setArchiveExpression(String archiveExpression) {
		this.archiveExpression = archiveExpression;
	}
	@Override
	public Long getId() {
		return id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * jointExamScoreLine is stored verbatim, like collEntrExamScoreLine, and the two fields are
	 * unrelated.
	 */
	public String getJointExamScoreLine() {
		return jointExamScoreLine;
	}
	public void setJointExamScoreLine(String jointExamScoreLine) {
		this.jointExamScoreLine = jointExamScoreLine;
	}
	/**
	 * The same jointProfTypeID and jointProfTypeName pair appears on
	 * WishFillProvinceBatchLineListV2Info, but no code here links an entry to a batch line through
	 * it.
	 */
	@Override
	public String getJointProfTypeID() {
		return jointProfTypeID;
	}
	@Override
	public void setJointProfTypeID(String jointProfTypeID) {
		this.jointProfTypeID = jointProfTypeID;
	}
	@Override
	public String getJointProfTypeName() {
		return jointProfTypeName;
	}
	@Override
	public void setJointProfTypeName(String jointProfTypeName) {
		this.jointProfTypeName = jointProfTypeName;
	}
	@Override
	public Double getP0() {
		return p0;
	}
	@Override
	public void setP0(Double p0) {
		this.p0 = p0;
	}
	public Integer getProbabilityExpressionType() {
		return probabilityExpressionType;
	}
	public void setProbabilityExpressionType(Integer probabilityExpressionType) {
		this.probabilityExpressionType = probabilityExpressionType;
	}
	public String getProfCode() {
		return profCode;
	}
	public void setProfCode(String profCode) {
		this.profCode = profCode;
	}
	@Override
	public String getProfID() {
		return profID;
	}
	@Override
	public void setProfID(String profID) {
		this.profID = profID;
	}
	@Override
	public String getProfName() {
		return profName;
	}
	@Override
	public void setProfName(String profName) {
		this.profName = profName;
	}
	/**
	 * profTypeStr is only held here; no method builds it from jointProfTypeName or any other
	 * field.
	 */
	public String getProfTypeStr() {
		return profTypeStr;
	}
	public void setProfTypeStr(String profTypeStr) {
		this.profTypeStr = profTypeStr;
	}
	@Override
	public String getProvinceID() {
		return provinceID;
	}
	@Override
	public void setProvinceID(String provinceID) {
		this.provinceID = provinceID;
	}
	@Override
	public String getProvinceName() {
		return provinceName;
	}
	@Override
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getSchAreaFullName() {
		return schAreaFullName;
	}
	public void setSchAreaFullName(String schAreaFullName) {
		this.schAreaFullName = schAreaFullName;
	}
	public String getSchAreaID() {
		return schAreaID;
	}
	public void setSchAreaID(String schAreaID) {
		this.schAreaID = schAreaID;
	}
	public String getSchAreaName() {
		return schAreaName;
	}
	public void setSchAreaName(String schAreaName) {
		this.schAreaName = schAreaName;
	}
	public String getSchProvinceFullName() {
		return schProvinceFullName;
	}
	public void setSchProvinceFullName(String schProvinceFullName) {
		this.schProvinceFullName = schProvinceFullName;
	}
	@Override
	public String getSchProvinceID() {
		return schProvinceID;
	}
	@Override
	public void setSchProvinceID(String schProvinceID) {
		this.schProvinceID = schProvinceID;
	}
	@Override
	public String getSchProvinceName() {
		return schProvinceName;
	}
	@Override
	public void setSchProvinceName(String schProvinceName) {
		this.schProvinceName = schProvinceName;
	}
	@Override
	public String getSchoolCusCode() {
		return schoolCusCode;
	}
	@Override
	public void setSchoolCusCode(String schoolCusCode) {
		this.schoolCusCode = schoolCusCode;
	}
	@Override
	public String getSchoolID() {
		return schoolID;
	}
	@Override
	public void setSchoolID(String schoolID) {
		this.schoolID = schoolID;
	}
	@Override
	public String getSchoolName() {
		return schoolName;
	}
	@Override
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	/**
	 * schoolProfPlanData is kept as a single string; nothing here splits or reads it.
	 */
	public String getSchoolProfPlanData() {
		return schoolProfPlanData;
	}
	public void setSchoolProfPlanData(String schoolProfPlanData) {
		this.schoolProfPlanData = schoolProfPlanData;
	}
	@Override
	public String getSchoolTagsName() {
		return schoolTagsName;
	}
	@Override
	public void setSchoolTagsName(String schoolTagsName) {
		this.schoolTagsName = schoolTagsName;
	}
	/**
	 * showProfName is separate from the inherited profName, so the two can differ for the same
	 * entry.
	 */
	public String getShowProfName() {
		return showProfName;
	}
	public void setShowProfName(String showProfName) {
		this.showProfName = showProfName;
	}
	public List<WishFillProvinceJointArchivesV2Info> getProvinceJointArchivesList() {
		return provinceJointArchivesList;
	}
	public void setProvinceJointArchivesList(List<WishFillProvinceJointArchivesV2Info> provinceJointArchivesList) {
		this.provinceJointArchivesList = provinceJointArchivesList;
	}

	/**
	 * probability and probabilityLevel are stored independently, so setting probability leaves
	 * probabilityLevel as it was.
	 */
	@Override
	public Double getProbability() {
		return probability;
	}

	@Override
	public void setProbability(Double probability) {
		this.probability = probability;
	}

	@Override
	public Integer getProbabilityLevel() {
		return probabilityLevel;
	}

	@Override
	public void setProbabilityLevel(Integer probabilityLevel) {
		this.probabilityLevel = probabilityLevel;
	}

	/**
	 * Unlike the Boolean getters of WishFillIndexResp, this returns the stored value as is, so
	 * setLastestYear(null) makes it return null despite the false default.
	 */
	public Boolean getLastestYear() {
		return lastestYear;
	}

	public void setLastestYear(Boolean lastestYear) {
		this.lastestYear = lastestYear;
	}

	/**档案规则*/
	private String archiveRule;
	/**档案*/
	private String archiveMode;

	/**
	 * archiveRule and archiveMode are Strings, while WishFillProvinceBatchLineListV2Info stores
	 * archiveRule as an Integer, so copying between the two needs an explicit conversion.
	 */
	public String getArchiveRule() {
		return archiveRule;
	}

	public void setArchiveRule(String archiveRule) {
		this.archiveRule = archiveRule;
	}

	public String getArchiveMode() {
		return archiveMode;
	}

	public void setArchiveMode(String archiveMode) {
		this.archiveMode = archiveMode;
	}

}
