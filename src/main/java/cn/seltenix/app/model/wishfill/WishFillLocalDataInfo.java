/*
 * Holds one wish-fill record as a serializable bean, with each field behind a getter and setter.
 * The fields cover identifiers and names, year and province, batch and type, score lines and
 * limits, historical scores, probability figures and list-membership flags. Most getters return
 * the field exactly as stored, but several substitute a default for null: 2 for the two
 * add-to-list flags, an empty string for four string fields, false for selected and 0 for the two
 * big/small-year values. The typeID and typeId fields back each other up, each getter falling back
 * to the other field. profList holds further instances of this same class, so one record can carry
 * a nested group of records. Only getBigSmallYearScore changes state on read, writing 0 into its
 * field the first time it finds null.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;
import java.util.List;

/**
 * Fields declared protected can be read and written directly by subclasses and by classes in this
 * package, which bypasses the null defaults applied in the getters; private fields are reachable
 * only through the accessors below.
 */
public class WishFillLocalDataInfo implements Serializable {
    protected Long id;
    protected String profID;
    protected String profName;
    protected String schoolID;
    protected String schoolName;
    protected String schoolCusCode;
    private Double enrollScoreMax;
    //平均分
    private Double enrollScoreAvg;
    protected Integer dataYear;
    protected String provinceID;
    protected String provinceName;
    protected String schProvinceID;
    protected String schProvinceName;
    protected String remark;
    protected String batchName;
    protected Integer batch;
    protected String typeName;
    private Integer planNum;
    private Double scoreLineA;
    private Double scoreLineB;
    private Double scoreLineC;
    protected Double zhf;
    protected String typeID;
    protected Integer showOrder;
    protected String schoolAttribute;
    protected String schoolAttributeName;
    protected String schoolTagsName;
    protected String pbType;
    protected Double competitionDegree;
    private Double collEntralFullScore;
    protected Double profControlLine;
    protected Double cultureControlLine;
    /**
     * Spelled entrol in both the field and its accessors; the JavaBeans property name derived from
     * getEntrolScoreMin/setEntrolScoreMin follows this spelling, so renaming only one side splits
     * the property.
     */
    protected Double entrolScoreMin;
    private Long groupNum;
    /**
     * Second holder of the type identifier next to typeID; getTypeID and getTypeId each fall back
     * to the other field, so setting either one is enough for both getters while the other stays
     * null.
     */
    protected String typeId;
    protected String jointProfTypeID;
    protected String jointProfTypeName;
    private Double jointFullScore;
    protected Double p3;
    protected Double p2;
    protected Double p0;
    protected Double probability;
    protected Integer probabilityLevel;
    protected Integer artsOrSciences;
    protected String artsOrSciencesStr;
    protected Integer diploma;
    protected String diplomaStr;
    protected String expression;
    protected String cultureExpression;
    protected String enrollBasis;
    protected Integer enrollBasisType;
    protected String enrollBasisTypeStr;
    protected Long expressionId;
    protected String expressionStr;
    protected String profType;
    protected Integer adFlag;
    protected String adContent;
    protected String wishListId;
    /**
     * Starts false, and getSelected also maps a later null back to false, so readers always get a
     * definite Boolean.
     */
    protected Boolean selected = false;
    /**
     * Starts at 1 but has no null guard in its getter, so setType(null) makes getType return null.
     */
    protected Integer type = 1;
    /**
     * Both adopt flags start at 1 and, like type, are returned as stored, so a null passed to the
     * setter reaches callers.
     */
    protected Integer modelEnglishLimitLineScoreAdopt = 1;
    protected Integer modelChineseLimitLineScoreAdopt = 1;

    /**
     * Starts at 2; getAddLocalWishList also returns 2 when the field holds null, so readers never
     * see this flag as null.
     */
    protected Integer addLocalWishList = 2;

    /**
     * Same initial value and null-to-2 rule as addLocalWishList, applied by getAddRemoteWishList.
     */
    protected Integer addRemoteWishList = 2;


    //历年数据样式
    private Double profScoreMax; //藝術最高分
    private Double profScoreMin; //藝術最低分
    private Double cultureScoreMax; //文化最高分
    private Double cultureScoreMin;//文化最低分
    private Integer lastPlanNum;//上一年招生人數
    protected Double archiveRank;//上年最低位次
    private Double lastYearArchiveMinScore;//上年最低分
    private Double lastYearEnrollScoreMin;//上年录取最低分
    private String archiveRule;//投檔規則
    private String createdOnStr;

    private String noProbExplain; //無法估計數值的原因說明
    private String examTypeName; //考试科目名
    private String examProfTypeName; //测试科目名
    /**
     * Each element is another record of this class and may carry its own profList, so the
     * structure can nest to any depth; the field is null until setProfList is called.
     */
    private List<WishFillLocalDataInfo> profList;//专业组内
    //选考科目要求
    private String selectionRequirements;
    /**
     * Not initialised here, so it is null after construction; the 0 in its note comes from
     * getBigSmallYearScore, which stores 0 on the first read of null.
     */
    private  Integer bigSmallYearScore;//大小年标记，默认为0
    /**
     * Also null after construction; getBigSmallYearScoreDiffer reports 0 for null but, unlike the
     * flag above, does not store it.
     */
    private Double bigSmallYearScoreDiffer;//同/大/小年分差
    private  Double lastEnrollScoreMax;//上年最高分
    private Double lastEnrollScoreAvg;//上年平均分
    private Double lastCultureScoreMin;//上年文化最低分
    private Double lastCultureScoreMax;//上年文化最高分
    private Double preEnrollScoreMin;//往年分数线
    private Double scoreLineD;
    private Double preArchiveScoreMin;//往年投档线
    private Integer examType;//考试科目id
    private Double lastProfScoreMin;//上年专业最低分
    private Double lastProfScoreMax;//上年专业最高分

    /**
     * Primitive int, so it holds 3 from construction and can never be null, which is why its
     * getter needs no default.
     */
    private int zhfScaleType = 3;//比例类型，默认为3
    private Double chineseScoreLimit;//语文单科分值
    private Double englishScoreLimit;//英语单科分值
    private Double archiveMinScore;//投档最低分

    public String getAdContent() {
        return adContent;
    }

    public Integer getAdFlag() {
        return adFlag;
    }

    /**
     * Null is reported as 2, the same value the field starts with, so a caller cannot tell an
     * explicit null from an untouched default.
     */
    public Integer getAddLocalWishList() {
        if (addLocalWishList == null) return 2;
        return addLocalWishList;
    }

    /**
     * Mirrors getAddLocalWishList: a stored null comes back as 2.
     */
    public Integer getAddRemoteWishList() {
        if (addRemoteWishList == null) return 2;
        return addRemoteWishList;
    }

    public Double getArchiveMinScore() {
        return archiveMinScore;
    }

    public Double getArchiveRank() {
        return archiveRank;
    }

    public String getArchiveRule() {
        return archiveRule;
    }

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
     * Writes 0 into the field when it finds null and then returns it, so reading has a side
     * effect. After one call the object really holds 0, which also shows in later serialization
     * and in direct field access.
     */
    public Integer getBigSmallYearScore() {
        if (bigSmallYearScore == null) bigSmallYearScore = 0;
        return bigSmallYearScore;
    }

    /**
     * Returns 0d for null but leaves the field null, so code reading the field directly still sees
     * null.
     */
    public Double getBigSmallYearScoreDiffer() {
        if (bigSmallYearScoreDiffer == null) return 0d;
        return bigSmallYearScoreDiffer;
    }

    public Double getChineseScoreLimit() {
        return chineseScoreLimit;
    }

    public Double getCollEntralFullScore() {
        return collEntralFullScore;
    }

    public Double getCompetitionDegree() {
        return competitionDegree;
    }

    public String getCreatedOnStr() {
        return createdOnStr;
    }

    public Double getCultureControlLine() {
        return cultureControlLine;
    }

    public String getCultureExpression() {
        return cultureExpression;
    }

    public Double getCultureScoreMax() {
        return cultureScoreMax;
    }

    public Double getCultureScoreMin() {
        return cultureScoreMin;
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

    public Double getEnglishScoreLimit() {
        return englishScoreLimit;
    }

    public String getEnrollBasis() {
        return enrollBasis;
    }

    public Integer getEnrollBasisType() {
        return enrollBasisType;
    }

    public String getEnrollBasisTypeStr() {
        return enrollBasisTypeStr;
    }

    public Double getEnrollScoreAvg() {
        return enrollScoreAvg;
    }

    public Double getEnrollScoreMax() {
        return enrollScoreMax;
    }

    public Double getEntrolScoreMin() {
        return entrolScoreMin;
    }

    /**
     * Returns an empty string for null without changing the field, so callers can join or compare
     * the value without a null check.
     */
    public String getExamProfTypeName() {
        if (examProfTypeName == null) return "";
        return examProfTypeName;
    }

    public Integer getExamType() {
        return examType;
    }

    /**
     * Unlike getExamProfTypeName, this passes null through unchanged.
     */
    public String getExamTypeName() {
        return examTypeName;
    }

    public String getExpression() {
        return expression;
    }

    public Long getExpressionId() {
        return expressionId;
    }

    public String getExpressionStr() {
        return expressionStr;
    }

    public Long getGroupNum() {
        return groupNum;
    }

    public Long getId() {
        return id;
    }

    public Double getJointFullScore() {
        return jointFullScore;
    }

    public String getJointProfTypeID() {
        return jointProfTypeID;
    }

    public String getJointProfTypeName() {
        return jointProfTypeName;
    }

    public Double getLastCultureScoreMax() {
        return lastCultureScoreMax;
    }

    public Double getLastCultureScoreMin() {
        return lastCultureScoreMin;
    }

    public Double getLastEnrollScoreAvg() {
        return lastEnrollScoreAvg;
    }

    public Double getLastEnrollScoreMax() {
        return lastEnrollScoreMax;
    }

    public Integer getLastPlanNum() {
        return lastPlanNum;
    }

    public Double getLastProfScoreMax() {
        return lastProfScoreMax;
    }

    public Double getLastProfScoreMin() {
        return lastProfScoreMin;
    }

    public Double getLastYearArchiveMinScore() {
        return lastYearArchiveMinScore;
    }

    public Double getLastYearEnrollScoreMin() {
        return lastYearEnrollScoreMin;
    }

    /**
     * No null default here, unlike the list flags: whatever the setter stored, including null, is
     * returned.
     */
    public Integer getModelChineseLimitLineScoreAdopt() {
        return modelChineseLimitLineScoreAdopt;
    }

    public Integer getModelEnglishLimitLineScoreAdopt() {
        return modelEnglishLimitLineScoreAdopt;
    }

    /**
     * Same null-to-empty-string rule as getExamProfTypeName.
     */
    public String getNoProbExplain() {
        if (noProbExplain == null) return "";
        return noProbExplain;
    }

    public Double getP0() {
        return p0;
    }

    public Double getP2() {
        return p2;
    }

    public Double getP3() {
        return p3;
    }

    public String getPbType() {
        return pbType;
    }

    public Integer getPlanNum() {
        return planNum;
    }

    public Double getPreArchiveScoreMin() {
        return preArchiveScoreMin;
    }

    public Double getPreEnrollScoreMin() {
        return preEnrollScoreMin;
    }

    public Double getProbability() {
        return probability;
    }

    public Integer getProbabilityLevel() {
        return probabilityLevel;
    }

    public Double getProfControlLine() {
        return profControlLine;
    }

    public String getProfID() {
        return profID;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this record; returns null if the list was never set.
     */
    public List<WishFillLocalDataInfo> getProfList() {
        return profList;
    }

    /**
     * Null is read as an empty string; the field keeps its null.
     */
    public String getProfName() {
        if (profName == null) return "";
        return profName;
    }

    public Double getProfScoreMax() {
        return profScoreMax;
    }

    public Double getProfScoreMin() {
        return profScoreMin;
    }

    public String getProfType() {
        return profType;
    }

    public String getProvinceID() {
        return provinceID;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getRemark() {
        return remark;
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

    public String getSchoolCusCode() {
        return schoolCusCode;
    }

    public String getSchoolID() {
        return schoolID;
    }

    /**
     * Same null-to-empty-string substitution as getProfName.
     */
    public String getSchoolName() {
        if (schoolName == null) return "";
        return schoolName;
    }

    public String getSchoolTagsName() {
        return schoolTagsName;
    }

    public Double getScoreLineA() {
        return scoreLineA;
    }

    public Double getScoreLineB() {
        return scoreLineB;
    }

    public Double getScoreLineC() {
        return scoreLineC;
    }

    public Double getScoreLineD() {
        return scoreLineD;
    }

    /**
     * Maps null to false so that a caller unboxing the result into a boolean does not hit a
     * NullPointerException.
     */
    public Boolean getSelected() {
        if (selected == null) return false;
        return selected;
    }

    public String getSelectionRequirements() {
        return selectionRequirements;
    }

    public Integer getShowOrder() {
        return showOrder;
    }

    /**
     * Returns the field as stored with no default, so null is possible after setType(null).
     */
    public Integer getType() {
        return type;
    }

    /**
     * Prefers typeID and falls back to typeId only when typeID is null. With typeID null and
     * typeId "A" this returns "A"; with typeID "B" and typeId "A" it returns "B"; with both null
     * it returns null.
     */
    public String getTypeID() {
        return typeID == null ? typeId : typeID;
    }

    /**
     * Mirror of getTypeID with the preference reversed: with typeID "B" and typeId "A" this
     * returns "A", so the two getters disagree only when both fields hold different values.
     */
    public String getTypeId() {
        return typeId == null ? typeID : typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getWishListId() {
        return wishListId;
    }

    public Double getZhf() {
        return zhf;
    }

    /**
     * Returns the primitive directly; it is 3 unless changed by setZhfScaleType.
     */
    public int getZhfScaleType() {
        return zhfScaleType;
    }

    public void setAdContent(String adContent) {
        this.adContent = adContent;
    }

    public void setAdFlag(Integer adFlag) {
        this.adFlag = adFlag;
    }

    /**
     * Accepts null; getAddLocalWishList still reports 2 afterward.
     */
    public void setAddLocalWishList(Integer addLocalWishList) {
        this.addLocalWishList = addLocalWishList;
    }

    /**
     * A null stored here is read back as 2 by getAddRemoteWishList.
     */
    public void setAddRemoteWishList(Integer addRemoteWishList) {
        this.addRemoteWishList = addRemoteWishList;
    }

    public void setArchiveMinScore(Double archiveMinScore) {
        this.archiveMinScore = archiveMinScore;
    }

    public void setArchiveRank(Double archiveRank) {
        this.archiveRank = archiveRank;
    }

    public void setArchiveRule(String archiveRule) {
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

    /**
     * Null is allowed here; the next call to getBigSmallYearScore turns it into 0 and stores that.
     */
    public void setBigSmallYearScore(Integer bigSmallYearScore) {
        this.bigSmallYearScore = bigSmallYearScore;
    }

    /**
     * A null set here is reported as 0d by the getter but stays null in the field.
     */
    public void setBigSmallYearScoreDiffer(Double bigSmallYearScoreDiffer) {
        this.bigSmallYearScoreDiffer = bigSmallYearScoreDiffer;
    }

    public void setChineseScoreLimit(Double chineseScoreLimit) {
        this.chineseScoreLimit = chineseScoreLimit;
    }

    public void setCollEntralFullScore(Double collEntralFullScore) {
        this.collEntralFullScore = collEntralFullScore;
    }

    public void setCompetitionDegree(Double competitionDegree) {
        this.competitionDegree = competitionDegree;
    }

    public void setCreatedOnStr(String createdOnStr) {
        this.createdOnStr = createdOnStr;
    }

    public void setCultureControlLine(Double cultureControlLine) {
        this.cultureControlLine = cultureControlLine;
    }

    public void setCultureExpression(String cultureExpression) {
        this.cultureExpression = cultureExpression;
    }

    public void setCultureScoreMax(Double cultureScoreMax) {
        this.cultureScoreMax = cultureScoreMax;
    }

    public void setCultureScoreMin(Double cultureScoreMin) {
        this.cultureScoreMin = cultureScoreMin;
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

    public void setEnglishScoreLimit(Double englishScoreLimit) {
        this.englishScoreLimit = englishScoreLimit;
    }

    public void setEnrollBasis(String enrollBasis) {
        this.enrollBasis = enrollBasis;
    }

    public void setEnrollBasisType(Integer enrollBasisType) {
        this.enrollBasisType = enrollBasisType;
    }

    public void setEnrollBasisTypeStr(String enrollBasisTypeStr) {
        this.enrollBasisTypeStr = enrollBasisTypeStr;
    }

    public void setEnrollScoreAvg(Double enrollScoreAvg) {
        this.enrollScoreAvg = enrollScoreAvg;
    }

    public void setEnrollScoreMax(Double enrollScoreMax) {
        this.enrollScoreMax = enrollScoreMax;
    }

    public void setEntrolScoreMin(Double entrolScoreMin) {
        this.entrolScoreMin = entrolScoreMin;
    }

    /**
     * A null stored here reads back as an empty string.
     */
    public void setExamProfTypeName(String examProfTypeName) {
        this.examProfTypeName = examProfTypeName;
    }

    public void setExamType(Integer examType) {
        this.examType = examType;
    }

    public void setExamTypeName(String examTypeName) {
        this.examTypeName = examTypeName;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public void setExpressionId(Long expressionId) {
        this.expressionId = expressionId;
    }

    public void setExpressionStr(String expressionStr) {
        this.expressionStr = expressionStr;
    }

    public void setGroupNum(Long groupNum) {
        this.groupNum = groupNum;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setJointFullScore(Double jointFullScore) {
        this.jointFullScore = jointFullScore;
    }

    public void setJointProfTypeID(String jointProfTypeID) {
        this.jointProfTypeID = jointProfTypeID;
    }

    public void setJointProfTypeName(String jointProfTypeName) {
        this.jointProfTypeName = jointProfTypeName;
    }

    public void setLastCultureScoreMax(Double lastCultureScoreMax) {
        this.lastCultureScoreMax = lastCultureScoreMax;
    }

    public void setLastCultureScoreMin(Double lastCultureScoreMin) {
        this.lastCultureScoreMin = lastCultureScoreMin;
    }

    public void setLastEnrollScoreAvg(Double lastEnrollScoreAvg) {
        this.lastEnrollScoreAvg = lastEnrollScoreAvg;
    }

    public void setLastEnrollScoreMax(Double lastEnrollScoreMax) {
        this.lastEnrollScoreMax = lastEnrollScoreMax;
    }

    public void setLastPlanNum(Integer lastPlanNum) {
        this.lastPlanNum = lastPlanNum;
    }

    public void setLastProfScoreMax(Double lastProfScoreMax) {
        this.lastProfScoreMax = lastProfScoreMax;
    }

    public void setLastProfScoreMin(Double lastProfScoreMin) {
        this.lastProfScoreMin = lastProfScoreMin;
    }

    public void setLastYearArchiveMinScore(Double lastYearArchiveMinScore) {
        this.lastYearArchiveMinScore = lastYearArchiveMinScore;
    }

    public void setLastYearEnrollScoreMin(Double lastYearEnrollScoreMin) {
        this.lastYearEnrollScoreMin = lastYearEnrollScoreMin;
    }

    /**
     * No null check; a null set here reaches callers of the getter unchanged.
     */
    public void setModelChineseLimitLineScoreAdopt(Integer modelChineseLimitLineScoreAdopt) {
        this.modelChineseLimitLineScoreAdopt = modelChineseLimitLineScoreAdopt;
    }

    public void setModelEnglishLimitLineScoreAdopt(Integer modelEnglishLimitLineScoreAdopt) {
        this.modelEnglishLimitLineScoreAdopt = modelEnglishLimitLineScoreAdopt;
    }

    /**
     * Null is accepted and read back as an empty string by getNoProbExplain.
     */
    public void setNoProbExplain(String noProbExplain) {
        this.noProbExplain = noProbExplain;
    }

    public void setP0(Double p0) {
        this.p0 = p0;
    }

    public void setP2(Double p2) {
        this.p2 = p2;
    }

    public void setP3(Double p3) {
        this.p3 = p3;
    }

    public void setPbType(String pbType) {
        this.pbType = pbType;
    }

    public void setPlanNum(Integer planNum) {
        this.planNum = planNum;
    }

    public void setPreArchiveScoreMin(Double preArchiveScoreMin) {
        this.preArchiveScoreMin = preArchiveScoreMin;
    }

    public void setPreEnrollScoreMin(Double preEnrollScoreMin) {
        this.preEnrollScoreMin = preEnrollScoreMin;
    }

    public void setProbability(Double probability) {
        this.probability = probability;
    }

    public void setProbabilityLevel(Integer probabilityLevel) {
        this.probabilityLevel = probabilityLevel;
    }

    public void setProfControlLine(Double profControlLine) {
        this.profControlLine = profControlLine;
    }

    public void setProfID(String profID) {
        this.profID = profID;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are
     * visible through getProfList.
     */
    public void setProfList(List<WishFillLocalDataInfo> profList) {
        this.profList = profList;
    }

    public void setProfName(String profName) {
        this.profName = profName;
    }

    public void setProfScoreMax(Double profScoreMax) {
        this.profScoreMax = profScoreMax;
    }

    public void setProfScoreMin(Double profScoreMin) {
        this.profScoreMin = profScoreMin;
    }

    public void setProfType(String profType) {
        this.profType = profType;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public void setSchoolCusCode(String schoolCusCode) {
        this.schoolCusCode = schoolCusCode;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolTagsName(String schoolTagsName) {
        this.schoolTagsName = schoolTagsName;
    }

    public void setScoreLineA(Double scoreLineA) {
        this.scoreLineA = scoreLineA;
    }

    public void setScoreLineB(Double scoreLineB) {
        this.scoreLineB = scoreLineB;
    }

    public void setScoreLineC(Double scoreLineC) {
        this.scoreLineC = scoreLineC;
    }

    public void setScoreLineD(Double scoreLineD) {
        this.scoreLineD = scoreLineD;
    }

    /**
     * Null is accepted and read back as false.
     */
    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setSelectionRequirements(String selectionRequirements) {
        this.selectionRequirements = selectionRequirements;
    }

    public void setShowOrder(Integer showOrder) {
        this.showOrder = showOrder;
    }

    /**
     * No null guard, so the initial 1 can be replaced by null.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * While typeId is null, the value set here is also what getTypeId returns.
     */
    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    /**
     * While typeID is null, the value set here is also what getTypeID returns.
     */
    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setWishListId(String wishListId) {
        this.wishListId = wishListId;
    }

    public void setZhf(Double zhf) {
        this.zhf = zhf;
    }

    /**
     * Takes a primitive, so the value can be changed but never cleared to null.
     */
    public void setZhfScaleType(int zhfScaleType) {
        this.zhfScaleType = zhfScaleType;
    }
}
