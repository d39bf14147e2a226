/*
 * Carries a flat set of school, major, plan, probability and user-score values as a plain data
 * bean, with every field private and read or written only through a matching getter and setter
 * that do no checks or conversions. All field types are boxed numbers or String, so the whole
 * object can go through Java serialization, and any field can hold null. The only logic is the
 * no-argument constructor, which starts each of the thirteen fields whose names end in Adopt at 1.
 * Every other field stays null until it is set.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class MySchInfoDictInfo implements Serializable {
    /**
     * Integer here, while userArtsOrSciences is a String, so comparing the record's value with the
     * user's needs a conversion on one side. An unboxing comparison against a null value throws
     * NullPointerException.
     */
    private Integer artsOrSciences;
    private Integer batch;// 批次
    private Integer dataYear;
    /**
     * diploma and diplomaStr are separate fields and setting one never updates the other, so a
     * caller that changes the number must also set the text if both are read later.
     */
    private Integer diploma;
    private String diplomaStr;
    /**
     * The only Long field; it stays null until set, so unboxing it to a long before then throws
     * NullPointerException.
     */
    private Long id;
    /**
     * lastPlanNum and planNum are independent Integers, so any difference between them has to be
     * worked out by the caller, with a null check on each.
     */
    private Integer lastPlanNum;
    /**
     * This field and the other twelve whose names end in Adopt are Integer flags that the
     * constructor sets to 1; a setter can replace the value with any Integer, including null.
     */
    private Integer modelArchiveCompositeScoreAdopt;
    private Integer modelArchiveCultureScoreAdopt;
    private Integer modelArchiveProfScoreAdopt;
    private Integer modelBatchLineCultureScoreAdopt;
    private Integer modelCultureControlLineAdopt;
    private Integer modelCultureControlLineScoreAdopt;
    private Integer modelProfControlLineAdopt;
    private Integer modelProfControlLineScoreAdopt;
    private Integer modelProfQualifiedLineAdopt;
    private Integer modelProvinceBatchLineCultureScoreAdopt;
    private Integer modelProvinceBatchLineJointScoreAdopt;
    private Integer modelProvinceBatchLineZHScoreAdopt;
    private Integer modelProvinceInfoScoreAdopt;
    /**
     * Stored as a String, unlike id, which is a Long; nothing in this class links the two.
     */
    private String modelWishListID;
    /**
     * A Double that may be null and may carry a fraction. probabilityLevel is an Integer that
     * nothing here derives from this value, so the two can disagree unless the setter calls keep
     * them in step.
     */
    private Double myProbability;
    /**
     * noProbExplain and noProbabilityDesc are two separate text fields, each with its own getter
     * and setter; neither is filled from the other.
     */
    private String noProbExplain;
    private String noProbabilityDesc;
    private Integer planNum;// 计划数
    private Integer probabilityLevel;
    private String profID;// 专业编号
    private String profName;// 专业名称
    private String schAreaName;// 区域
    private String schProvinceFullName;// 学校所在省份 全称
    private String schProvinceID;// 学校所在省份 ID
    private String schProvinceName;
    private String schoolAttribute;
    private String schoolAttributeName;
    private String schoolID;// 学校数据主ID
    private String schoolName;// 学校名称
    /**
     * Nothing in this class splits or reads the contents of this String; it is stored and returned
     * exactly as given.
     */
    private String schoolProfPlanData;
    private String schoolTagsName;// 学校标签名称
    /**
     * showProfName, profName and wishProfName are three independent fields; the class never
     * derives one from another, so each must be set on its own.
     */
    private String showProfName;
    private String typeID;// 专业类型
    private String typeName;// 专业类型名称
    /**
     * A String, unlike the Integer artsOrSciences field.
     */
    private String userArtsOrSciences;
    /**
     * The three user score fields are Double with no default, so arithmetic on any of them unboxes
     * and throws NullPointerException while it is null.
     */
    private Double userCollEntrExamScore;
    private Double userJointExamScore;
    private Double userSchoolExamScore;
    /**
     * No default, so an unset value reads as null, not 0.
     */
    private Integer userTryStatus;
    private String wishProfName;

    /**
     * Only the Adopt flags get a value here, so a fresh object reports 1 for each of them. For
     * example, getModelArchiveCultureScoreAdopt() equals 1 before any setter runs, while
     * getBatch() returns null.
     */
    public MySchInfoDictInfo() {
        modelProvinceInfoScoreAdopt = 1;
        modelProvinceBatchLineZHScoreAdopt = 1;
        modelProvinceBatchLineCultureScoreAdopt = 1;
        modelProvinceBatchLineJointScoreAdopt = 1;
        modelCultureControlLineScoreAdopt = 1;
        modelProfControlLineScoreAdopt = 1;
        modelProfQualifiedLineAdopt = 1;
        modelBatchLineCultureScoreAdopt = 1;
        modelProfControlLineAdopt = 1;
        modelCultureControlLineAdopt = 1;
        modelArchiveCompositeScoreAdopt = 1;
        modelArchiveProfScoreAdopt = 1;
        modelArchiveCultureScoreAdopt = 1;
    }

    /**
     * Each getter returns the stored field with no null fallback, so code that assigns a result to
     * an int must handle null first.
     */
    public Integer getArtsOrSciences() {
        return artsOrSciences;
    }

    public Integer getBatch() {
        return batch;
    }

    public Integer getDataYear() {
        return dataYear;
    }

    public Integer getDiploma() {
        return diploma;
    }

    public String getDiplomaStr() {
        return diplomaStr;
    }

    public Long getId() {
        return id;
    }

    public Integer getLastPlanNum() {
        return lastPlanNum;
    }

    /**
     * Returns 1 on a new object because of the constructor, unless a setter has changed it since.
     */
    public Integer getModelArchiveCompositeScoreAdopt() {
        return modelArchiveCompositeScoreAdopt;
    }

    public Integer getModelArchiveCultureScoreAdopt() {
        return modelArchiveCultureScoreAdopt;
    }

    public Integer getModelArchiveProfScoreAdopt() {
        return modelArchiveProfScoreAdopt;
    }

    public Integer getModelBatchLineCultureScoreAdopt() {
        return modelBatchLineCultureScoreAdopt;
    }

    public Integer getModelCultureControlLineAdopt() {
        return modelCultureControlLineAdopt;
    }

    public Integer getModelCultureControlLineScoreAdopt() {
        return modelCultureControlLineScoreAdopt;
    }

    public Integer getModelProfControlLineAdopt() {
        return modelProfControlLineAdopt;
    }

    public Integer getModelProfControlLineScoreAdopt() {
        return modelProfControlLineScoreAdopt;
    }

    public Integer getModelProfQualifiedLineAdopt() {
        return modelProfQualifiedLineAdopt;
    }

    public Integer getModelProvinceBatchLineCultureScoreAdopt() {
        return modelProvinceBatchLineCultureScoreAdopt;
    }

    public Integer getModelProvinceBatchLineJointScoreAdopt() {
        return modelProvinceBatchLineJointScoreAdopt;
    }

    public Integer getModelProvinceBatchLineZHScoreAdopt() {
        return modelProvinceBatchLineZHScoreAdopt;
    }

    public Integer getModelProvinceInfoScoreAdopt() {
        return modelProvinceInfoScoreAdopt;
    }

    public String getModelWishListID() {
        return modelWishListID;
    }

    public Double getMyProbability() {
        return myProbability;
    }

    public String getNoProbExplain() {
        return noProbExplain;
    }

    public String getNoProbabilityDesc() {
        return noProbabilityDesc;
    }

    public Integer getPlanNum() {
        return planNum;
    }

    public Integer getProbabilityLevel() {
        return probabilityLevel;
    }

    public String getProfID() {
        return profID;
    }

    public String getProfName() {
        return profName;
    }

    public String getSchAreaName() {
        return schAreaName;
    }

    public String getSchProvinceFullName() {
        return schProvinceFullName;
    }

    public String getSchProvinceID() {
        return schProvinceID;
    }

    public String getSchProvinceName() {
        return schProvinceName;
    }

    public String getSchoolAttribute() {
        return schoolAttribute;
    }

    public String getSchoolAttributeName() {
        return schoolAttributeName;
    }

    public String getSchoolID() {
        return schoolID;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolProfPlanData() {
        return schoolProfPlanData;
    }

    public String getSchoolTagsName() {
        return schoolTagsName;
    }

    public String getShowProfName() {
        return showProfName;
    }

    public String getTypeID() {
        return typeID;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUserArtsOrSciences() {
        return userArtsOrSciences;
    }

    public Double getUserCollEntrExamScore() {
        return userCollEntrExamScore;
    }

    public Double getUserJointExamScore() {
        return userJointExamScore;
    }

    public Double getUserSchoolExamScore() {
        return userSchoolExamScore;
    }

    public Integer getUserTryStatus() {
        return userTryStatus;
    }

    public String getWishProfName() {
        return wishProfName;
    }

    /**
     * Each setter stores its argument unchanged, with no range check, trimming or null guard, so
     * passing null clears a field.
     */
    public void setArtsOrSciences(Integer artsOrSciences) {
        this.artsOrSciences = artsOrSciences;
    }

    public void setBatch(Integer batch) {
        this.batch = batch;
    }

    public void setDataYear(Integer dataYear) {
        this.dataYear = dataYear;
    }

    public void setDiploma(Integer diploma) {
        this.diploma = diploma;
    }

    public void setDiplomaStr(String diplomaStr) {
        this.diplomaStr = diplomaStr;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLastPlanNum(Integer lastPlanNum) {
        this.lastPlanNum = lastPlanNum;
    }

    /**
     * Passing null here removes the constructor's default of 1, after which the matching getter
     * returns null.
     */
    public void setModelArchiveCompositeScoreAdopt(Integer modelArchiveCompositeScoreAdopt) {
        this.modelArchiveCompositeScoreAdopt = modelArchiveCompositeScoreAdopt;
    }

    public void setModelArchiveCultureScoreAdopt(Integer modelArchiveCultureScoreAdopt) {
        this.modelArchiveCultureScoreAdopt = modelArchiveCultureScoreAdopt;
    }

    public void setModelArchiveProfScoreAdopt(Integer modelArchiveProfScoreAdopt) {
        this.modelArchiveProfScoreAdopt = modelArchiveProfScoreAdopt;
    }

    public void setModelBatchLineCultureScoreAdopt(Integer modelBatchLineCultureScoreAdopt) {
        this.modelBatchLineCultureScoreAdopt = modelBatchLineCultureScoreAdopt;
    }

    public void setModelCultureControlLineAdopt(Integer modelCultureControlLineAdopt) {
        this.modelCultureControlLineAdopt = modelCultureControlLineAdopt;
    }

    public void setModelCultureControlLineScoreAdopt(Integer modelCultureControlLineScoreAdopt) {
        this.modelCultureControlLineScoreAdopt = modelCultureControlLineScoreAdopt;
    }

    public void setModelProfControlLineAdopt(Integer modelProfControlLineAdopt) {
        this.modelProfControlLineAdopt = modelProfControlLineAdopt;
    }

    public void setModelProfControlLineScoreAdopt(Integer modelProfControlLineScoreAdopt) {
        this.modelProfControlLineScoreAdopt = modelProfControlLineScoreAdopt;
    }

    public void setModelProfQualifiedLineAdopt(Integer modelProfQualifiedLineAdopt) {
        this.modelProfQualifiedLineAdopt = modelProfQualifiedLineAdopt;
    }

    public void setModelProvinceBatchLineCultureScoreAdopt(Integer modelProvinceBatchLineCultureScoreAdopt) {
        this.modelProvinceBatchLineCultureScoreAdopt = modelProvinceBatchLineCultureScoreAdopt;
    }

    public void setModelProvinceBatchLineJointScoreAdopt(Integer modelProvinceBatchLineJointScoreAdopt) {
        this.modelProvinceBatchLineJointScoreAdopt = modelProvinceBatchLineJointScoreAdopt;
    }

    public void setModelProvinceBatchLineZHScoreAdopt(Integer modelProvinceBatchLineZHScoreAdopt) {
        this.modelProvinceBatchLineZHScoreAdopt = modelProvinceBatchLineZHScoreAdopt;
    }

    public void setModelProvinceInfoScoreAdopt(Integer modelProvinceInfoScoreAdopt) {
        this.modelProvinceInfoScoreAdopt = modelProvinceInfoScoreAdopt;
    }

    public void setModelWishListID(String modelWishListID) {
        this.modelWishListID = modelWishListID;
    }

    /**
     * No bounds check, so any Double, including a negative value or NaN, is kept as given.
     */
    public void setMyProbability(Double myProbability) {
        this.myProbability = myProbability;
    }

    public void setNoProbExplain(String noProbExplain) {
        this.noProbExplain = noProbExplain;
    }

    public void setNoProbabilityDesc(String noProbabilityDesc) {
        this.noProbabilityDesc = noProbabilityDesc;
    }

    /**
     * Changing planNum leaves lastPlanNum untouched.
     */
    public void setPlanNum(Integer planNum) {
        this.planNum = planNum;
    }

    public void setProbabilityLevel(Integer probabilityLevel) {
        this.probabilityLevel = probabilityLevel;
    }

    public void setProfID(String profID) {
        this.profID = profID;
    }

    public void setProfName(String profName) {
        this.profName = profName;
    }

    public void setSchAreaName(String schAreaName) {
        this.schAreaName = schAreaName;
    }

    public void setSchProvinceFullName(String schProvinceFullName) {
        this.schProvinceFullName = schProvinceFullName;
    }

    public void setSchProvinceID(String schProvinceID) {
        this.schProvinceID = schProvinceID;
    }

    public void setSchProvinceName(String schProvinceName) {
        this.schProvinceName = schProvinceName;
    }

    public void setSchoolAttribute(String schoolAttribute) {
        this.schoolAttribute = schoolAttribute;
    }

    public void setSchoolAttributeName(String schoolAttributeName) {
        this.schoolAttributeName = schoolAttributeName;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolProfPlanData(String schoolProfPlanData) {
        this.schoolProfPlanData = schoolProfPlanData;
    }

    public void setSchoolTagsName(String schoolTagsName) {
        this.schoolTagsName = schoolTagsName;
    }

    public void setShowProfName(String showProfName) {
        this.showProfName = showProfName;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUserArtsOrSciences(String userArtsOrSciences) {
        this.userArtsOrSciences = userArtsOrSciences;
    }

    public void setUserCollEntrExamScore(Double userCollEntrExamScore) {
        this.userCollEntrExamScore = userCollEntrExamScore;
    }

    public void setUserJointExamScore(Double userJointExamScore) {
        this.userJointExamScore = userJointExamScore;
    }

    public void setUserSchoolExamScore(Double userSchoolExamScore) {
        this.userSchoolExamScore = userSchoolExamScore;
    }

    public void setUserTryStatus(Integer userTryStatus) {
        this.userTryStatus = userTryStatus;
    }

    /**
     * Stores only wishProfName; showProfName and profName keep whatever they held before.
     */
    public void setWishProfName(String wishProfName) {
        this.wishProfName = wishProfName;
    }
}
