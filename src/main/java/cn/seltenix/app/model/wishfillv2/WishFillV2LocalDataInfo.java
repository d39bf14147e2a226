/*
 * Serializable data row for one school, or one major within it, in the wish-fill results. It
 * carries the source and school provinces, school and major ids and names, current-year and
 * earlier-year score ranges, control lines, plan counts, probability values, batch, ordering and
 * display strings. A school-level row can hold its majors as a nested list of this same class, so
 * one object may be the root of a small tree. Apart from four text getters that turn null into an
 * empty string and two fields with defaults, it is plain storage whose setters keep values exactly
 * as given.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;
import java.util.List;

/**
 * 志愿填报2.0本地数据信息
 */
public class WishFillV2LocalDataInfo implements Serializable {

    /**
     * examType is an Integer code whose display text lives separately in examTypeName, and neither
     * setter fills in the other.
     */
    private Integer examType;                           //采集类型
    /**
     * Protected fields can be read and written directly by subclasses and by other classes in this
     * package without going through the getters. Such direct reads of profName or schoolName
     * therefore see null rather than the empty-string fallback.
     */
    protected Double competitionDegree;            //竞争激烈程度
    protected String cultureExpression;            //文化分排序规则
    /**
     * The source-province pair and the school-province pair further down are set independently and
     * may hold the same province.
     */
    protected String provinceID;                   //源省ID
    protected String provinceName;                 //源省名称
    protected String schoolID;                     //院校ID
    protected String schoolCusCode;                //补录院校编码
    protected String schoolTagsName;              //院校标签
    protected String schoolName;                   //高校名称
    protected String schProvinceID;                //校省ID
    protected String schProvinceName;              //校省名称
    /**
     * All score fields are boxed Doubles, so an unknown score is null rather than 0. Code that
     * unboxes them, for example in a comparison or subtraction, throws NullPointerException when a
     * value is missing.
     */
    private Double enrollScoreMax;               //最高 总分
    private Double enrollScoreAvg;               //平均 总分
    private Double cultureScoreMin;              //文化最低分
    private Double cultureScoreMax;              //文化最高分
    private Double profScoreMin;                 //专业最低分
    private Double profScoreMax;                 //专业最高分
    private Double jointFullScore;              //联考满分
    /**
     * Earlier-year minimums are split between lastYearEnrollScoreMin here and preEnrollScoreMin
     * further down, next to the score-tier minimums.
     */
    private Double lastYearEnrollScoreMin;      //去年最低分
    private Double lastEnrollScoreMax;          //上年最高 总分
    private Double lastProfScoreMin;            //上年专业最低分
    private Double lastProfScoreMax;            //上年专业最高分
    private Double lastCultureScoreMax;         //上年文化最高分
    private Double lastCultureScoreMin;         //上年文化最低分
    private Double lastEnrollScoreAvg;          //上年平均 总分
    private String selectionRequirements;       //选科要求
    /**
     * Several values come as a code plus its display text: diploma/diplomaStr, batch/batchName,
     * artsOrSciences/artsOrSciencesStr, enrollBasisType/enrollBasisTypeStr and
     * expression/expressionStr. Each pair is two independent fields, so whoever sets the code must
     * also set the matching text.
     */
    protected Integer diploma;                   //培养层次
    protected String diplomaStr;                 //培养层次对应的文案
    protected String profID;                       //专业id
    protected String profName;                     //专业名称
    /**
     * adFlag and adContent are not tied together here, so adContent can be set while adFlag is
     * null, and the reverse.
     */
    protected Integer adFlag;                      //广告标记
    protected String adContent;                     //广告内容
    /**
     * wishListId is a String here, while WishFillV2DelInfo holds it as a Long, so ids moving
     * between the two need converting.
     */
    protected String wishListId;                    //志愿表id
    private Double preEnrollScoreMin;               //前年最低分
    /**
     * These three tier fields have the same names and types as those in
     * WishFillV2ArchiveDetailInfo, so values can be copied across field by field. Nothing in this
     * class performs that copy.
     */
    private Double lastYearArchiveMinScore;         //去年分档最低分
    private Double archiveMinScore;                 //分档最低分数
    private Double preArchiveScoreMin;              //前年分档的最低分数
    protected String pbType;                       //批次类型

    /**
     * profList holds rows of this same class. Each nested row can have its own profList, so the
     * depth is not bounded here, and Java serialization walks into every nested row.
     */
    private List<WishFillV2LocalDataInfo> profList;                                               //UI显示专业列表
    /**
     * There are two full-score values, jointFullScore and collEntralFullScore. They are separate
     * fields, and neither getter falls back to the other.
     */
    private Double collEntralFullScore;          //满分
    private Double chineseScoreLimit;
    private Double englishScoreLimit;
    private String typeID;                       //类型ID
    private String typeName;                  //类型名称
    protected Long id;                       //主键Id
    protected Long expressionId;
    protected Integer batch;                    //用户所在省份下，院校所在省份的批次类型
    protected String batchName;                    //用户所在省份下，院校所在省份的批次类型的name
    /**
     * p0, p2, p3 and probability are independent boxed values. Nothing here derives one from
     * another or keeps them in a range, so null means the value was never set.
     */
    protected Double p0;             //最低分概率
    protected Double p2;             //平均分概率
    protected Double p3;             //最高分概率
    protected Double probability;                   //综合排名概率
    protected Integer probabilityLevel;             //录取概率等级
    /**
     * type starts at 1 for every object created with new. A Java-deserialized object takes its
     * value from the stream instead, and setType(null) can still clear it.
     */
    protected Integer type = 1;                       //志愿类型，默认1
    protected Integer dataYear;                       //数据年份
    /**
     * zhf is not recomputed when zhfScaleType changes, because both are plain fields set
     * independently.
     */
    protected Double zhf;                          //招生院校的志愿分
    /**
     * zhfScaleType is a primitive int defaulting to 3, so unlike the other numeric fields it can
     * never be null and always reads as a number.
     */
    private int zhfScaleType = 3;                                                //志愿分计算方式，默认3
    protected Double cultureControlLine;          //文化控制线
    protected Double profControlLine;             //专业控制线
    /**
     * The four total-score control lines A to D are separate nullable values, and no ordering
     * between them is enforced.
     */
    private Double scoreLineA;                  //总分控制线A
    private Double scoreLineB;                  //总分控制线B
    private Double scoreLineC;                  //总分控制线C
    private Double scoreLineD;                  //总分控制线D
    /**
     * Plan counts are Integers, so a missing count is null, not 0.
     */
    private Integer planNum;                    //计划招生人数
    private Integer lastPlanNum;                //去年计划招生人数
    /**
     * showOrder is a plain nullable Integer. Any sorting by it is done by callers, and nothing
     * stops two rows from holding the same value.
     */
    protected Integer showOrder;                                                   //自定义排序


    private String noProbExplain;                //不产生录取概率的解释文案
    protected Integer artsOrSciences;            //文理属性
    protected String artsOrSciencesStr;          //文理属性对应的文案
    private String examTypeName;                 //采集类型对应名称
    private String examProfTypeName; // 专业类型名称
    protected String profType;                     //专业类型
    protected String remark;                       //专业备注
    protected String expression;                   //表达式
    protected String expressionStr;                //表达式对应的文案
    protected String jointProfTypeID;              //专业类型ID
    protected String jointProfTypeName;            //专业（类型）名称
    protected Double entrolScoreMin;               //投档最低分
    protected String enrollBasis;                  //录取依据
    protected Integer enrollBasisType;             //录取依据类型
    protected String enrollBasisTypeStr;           //录取依据类型对应的文案

    /**
     * The accessors below follow a different order from the field list. Each plain getter returns
     * the stored value and each setter stores its argument unchanged.
     */
    public Integer getLastPlanNum() {
        return lastPlanNum;
    }

    public void setLastPlanNum(Integer lastPlanNum) {
        this.lastPlanNum = lastPlanNum;
    }

    public Integer getPlanNum() {
        return planNum;
    }

    public void setPlanNum(Integer planNum) {
        this.planNum = planNum;
    }

    public Double getScoreLineA() {
        return scoreLineA;
    }

    public void setScoreLineA(Double scoreLineA) {
        this.scoreLineA = scoreLineA;
    }

    public Double getScoreLineB() {
        return scoreLineB;
    }

    public void setScoreLineB(Double scoreLineB) {
        this.scoreLineB = scoreLineB;
    }

    public Double getScoreLineC() {
        return scoreLineC;
    }

    public void setScoreLineC(Double scoreLineC) {
        this.scoreLineC = scoreLineC;
    }

    public Double getScoreLineD() {
        return scoreLineD;
    }

    public void setScoreLineD(Double scoreLineD) {
        this.scoreLineD = scoreLineD;
    }

    public Double getJointFullScore() {
        return jointFullScore;
    }

    public void setJointFullScore(Double jointFullScore) {
        this.jointFullScore = jointFullScore;
    }

    public Double getCollEntralFullScore() {
        return collEntralFullScore;
    }

    public void setCollEntralFullScore(Double collEntralFullScore) {
        this.collEntralFullScore = collEntralFullScore;
    }

    public String getSelectionRequirements() {
        return selectionRequirements;
    }

    public void setSelectionRequirements(String selectionRequirements) {
        this.selectionRequirements = selectionRequirements;
    }

    public Double getEnrollScoreMax() {
        return enrollScoreMax;
    }

    public void setEnrollScoreMax(Double enrollScoreMax) {
        this.enrollScoreMax = enrollScoreMax;
    }

    public Double getEnrollScoreAvg() {
        return enrollScoreAvg;
    }

    public void setEnrollScoreAvg(Double enrollScoreAvg) {
        this.enrollScoreAvg = enrollScoreAvg;
    }

    public Double getCultureScoreMin() {
        return cultureScoreMin;
    }

    public void setCultureScoreMin(Double cultureScoreMin) {
        this.cultureScoreMin = cultureScoreMin;
    }

    public Double getCultureScoreMax() {
        return cultureScoreMax;
    }

    public void setCultureScoreMax(Double cultureScoreMax) {
        this.cultureScoreMax = cultureScoreMax;
    }

    public Double getProfScoreMin() {
        return profScoreMin;
    }

    public void setProfScoreMin(Double profScoreMin) {
        this.profScoreMin = profScoreMin;
    }

    public Double getProfScoreMax() {
        return profScoreMax;
    }

    public void setProfScoreMax(Double profScoreMax) {
        this.profScoreMax = profScoreMax;
    }

    public Double getLastEnrollScoreMax() {
        return lastEnrollScoreMax;
    }

    public void setLastEnrollScoreMax(Double lastEnrollScoreMax) {
        this.lastEnrollScoreMax = lastEnrollScoreMax;
    }

    public Double getLastEnrollScoreAvg() {
        return lastEnrollScoreAvg;
    }

    public void setLastEnrollScoreAvg(Double lastEnrollScoreAvg) {
        this.lastEnrollScoreAvg = lastEnrollScoreAvg;
    }

    public Double getLastCultureScoreMin() {
        return lastCultureScoreMin;
    }

    public void setLastCultureScoreMin(Double lastCultureScoreMin) {
        this.lastCultureScoreMin = lastCultureScoreMin;
    }

    public Double getLastCultureScoreMax() {
        return lastCultureScoreMax;
    }

    public void setLastCultureScoreMax(Double lastCultureScoreMax) {
        this.lastCultureScoreMax = lastCultureScoreMax;
    }

    public Double getLastProfScoreMin() {
        return lastProfScoreMin;
    }

    public void setLastProfScoreMin(Double lastProfScoreMin) {
        this.lastProfScoreMin = lastProfScoreMin;
    }

    public Double getLastProfScoreMax() {
        return lastProfScoreMax;
    }

    public void setLastProfScoreMax(Double lastProfScoreMax) {
        this.lastProfScoreMax = lastProfScoreMax;
    }

    public String getNoProbExplain() {
        // A null explanation reads as an empty string, so callers can display the result without a
        // null check. For example, after setNoProbExplain(null) the getter returns "", while the
        // field itself stays null.
        return noProbExplain == null ? "" : noProbExplain;
    }

    public void setNoProbExplain(String noProbExplain) {
        this.noProbExplain = noProbExplain;
    }

    public Double getPreEnrollScoreMin() {
        return preEnrollScoreMin;
    }

    public void setPreEnrollScoreMin(Double preEnrollScoreMin) {
        this.preEnrollScoreMin = preEnrollScoreMin;
    }

    public Double getLastYearEnrollScoreMin() {
        return lastYearEnrollScoreMin;
    }

    public void setLastYearEnrollScoreMin(Double lastYearEnrollScoreMin) {
        this.lastYearEnrollScoreMin = lastYearEnrollScoreMin;
    }

    public Double getArchiveMinScore() {
        return archiveMinScore;
    }

    public void setArchiveMinScore(Double archiveMinScore) {
        this.archiveMinScore = archiveMinScore;
    }

    public Double getPreArchiveScoreMin() {
        return preArchiveScoreMin;
    }

    public void setPreArchiveScoreMin(Double preArchiveScoreMin) {
        this.preArchiveScoreMin = preArchiveScoreMin;
    }

    public Double getLastYearArchiveMinScore() {
        return lastYearArchiveMinScore;
    }

    public void setLastYearArchiveMinScore(Double lastYearArchiveMinScore) {
        this.lastYearArchiveMinScore = lastYearArchiveMinScore;
    }

    public String getExamTypeName() {
        return examTypeName;
    }

    public void setExamTypeName(String examTypeName) {
        this.examTypeName = examTypeName;
    }

    public String getExamProfTypeName() {
        // This getter uses the same fallback as getNoProbExplain and returns "" for null. Other
        // display names such as examTypeName still return null.
        return examProfTypeName == null ? "" : examProfTypeName;
    }

    public void setExamProfTypeName(String examProfTypeName) {
        this.examProfTypeName = examProfTypeName;
    }

    public int getZhfScaleType() {
        return zhfScaleType;
    }

    /**
     * The parameter is a primitive int, so passing a null Integer throws NullPointerException
     * during auto-unboxing, before the field is touched.
     */
    public void setZhfScaleType(int zhfScaleType) {
        this.zhfScaleType = zhfScaleType;
    }

    public String getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public Double getChineseScoreLimit() {
        return chineseScoreLimit;
    }

    public void setChineseScoreLimit(Double chineseScoreLimit) {
        this.chineseScoreLimit = chineseScoreLimit;
    }

    public Double getEnglishScoreLimit() {
        return englishScoreLimit;
    }

    public void setEnglishScoreLimit(Double englishScoreLimit) {
        this.englishScoreLimit = englishScoreLimit;
    }

    public String getPbType() {
        return pbType;
    }

    public void setPbType(String pbType) {
        this.pbType = pbType;
    }

    public Integer getExamType() {
        return examType;
    }

    public void setExamType(Integer examType) {
        this.examType = examType;
    }

    public Long getExpressionId() {
        return expressionId;
    }

    public void setExpressionId(Long expressionId) {
        this.expressionId = expressionId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Integer getAdFlag() {
        return adFlag;
    }

    public void setAdFlag(Integer adFlag) {
        this.adFlag = adFlag;
    }

    public String getAdContent() {
        return adContent;
    }

    public void setAdContent(String adContent) {
        this.adContent = adContent;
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

    public Double getCompetitionDegree() {
        return competitionDegree;
    }

    public void setCompetitionDegree(Double competitionDegree) {
        this.competitionDegree = competitionDegree;
    }

    public String getCultureExpression() {
        return cultureExpression;
    }

    public void setCultureExpression(String cultureExpression) {
        this.cultureExpression = cultureExpression;
    }

    public Integer getDataYear() {
        return dataYear;
    }

    public void setDataYear(Integer dataYear) {
        this.dataYear = dataYear;
    }

    public Integer getDiploma() {
        return diploma;
    }

    public void setDiploma(Integer diploma) {
        this.diploma = diploma;
    }

    public String getDiplomaStr() {
        return diplomaStr;
    }

    public void setDiplomaStr(String diplomaStr) {
        this.diplomaStr = diplomaStr;
    }

    public String getEnrollBasis() {
        return enrollBasis;
    }

    public void setEnrollBasis(String enrollBasis) {
        this.enrollBasis = enrollBasis;
    }

    public Integer getEnrollBasisType() {
        return enrollBasisType;
    }

    public void setEnrollBasisType(Integer enrollBasisType) {
        this.enrollBasisType = enrollBasisType;
    }

    public String getEnrollBasisTypeStr() {
        return enrollBasisTypeStr;
    }

    public void setEnrollBasisTypeStr(String enrollBasisTypeStr) {
        this.enrollBasisTypeStr = enrollBasisTypeStr;
    }

    public Double getEntrolScoreMin() {
        return entrolScoreMin;
    }

    public void setEntrolScoreMin(Double entrolScoreMin) {
        this.entrolScoreMin = entrolScoreMin;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getExpressionStr() {
        return expressionStr;
    }

    public void setExpressionStr(String expressionStr) {
        this.expressionStr = expressionStr;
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

    public String getProfID() {
        return profID;
    }

    public void setProfID(String profID) {
        this.profID = profID;
    }

    public String getProfName() {
        // A null profName comes back as "", so string joins and comparisons on the result never
        // meet null. The field itself keeps null, which direct protected access still sees.
        return profName == null ? "" : profName;
    }

    public void setProfName(String profName) {
        this.profName = profName;
    }

    public String getProfType() {
        return profType;
    }

    public void setProfType(String profType) {
        this.profType = profType;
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
        // schoolName gets the same null-to-empty fallback, but schoolID and the province names do
        // not.
        return schoolName == null ? "" : schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolCusCode() {
        return schoolCusCode;
    }

    public void setSchoolCusCode(String schoolCusCode) {
        this.schoolCusCode = schoolCusCode;
    }

    public String getSchProvinceID() {
        return schProvinceID;
    }

    public void setSchProvinceID(String schProvinceID) {
        this.schProvinceID = schProvinceID;
    }

    public String getSchProvinceName() {
        return schProvinceName;
    }

    public void setSchProvinceName(String schProvinceName) {
        this.schProvinceName = schProvinceName;
    }

    public String getSchoolTagsName() {
        return schoolTagsName;
    }

    public void setSchoolTagsName(String schoolTagsName) {
        this.schoolTagsName = schoolTagsName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * getP0, getP2 and getP3 return the raw stored values, so a null passes straight through to
     * the caller.
     */
    public Double getP0() {
        return p0;
    }

    public void setP0(Double p0) {
        this.p0 = p0;
    }

    public Double getP2() {
        return p2;
    }

    public void setP2(Double p2) {
        this.p2 = p2;
    }

    public Double getP3() {
        return p3;
    }

    public void setP3(Double p3) {
        this.p3 = p3;
    }

    public Double getProbability() {
        return probability;
    }

    public void setProbability(Double probability) {
        this.probability = probability;
    }

    public Integer getProbabilityLevel() {
        return probabilityLevel;
    }

    public void setProbabilityLevel(Integer probabilityLevel) {
        this.probabilityLevel = probabilityLevel;
    }

    public Double getZhf() {
        return zhf;
    }

    public void setZhf(Double zhf) {
        this.zhf = zhf;
    }

    public String getWishListId() {
        return wishListId;
    }

    public void setWishListId(String wishListId) {
        this.wishListId = wishListId;
    }

    public Integer getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(Integer showOrder) {
        this.showOrder = showOrder;
    }

    public Double getProfControlLine() {
        return profControlLine;
    }

    public void setProfControlLine(Double profControlLine) {
        this.profControlLine = profControlLine;
    }

    public Double getCultureControlLine() {
        return cultureControlLine;
    }

    public void setCultureControlLine(Double cultureControlLine) {
        this.cultureControlLine = cultureControlLine;
    }

    public Integer getType() {
        // Returns 1 unless setType has changed it, and setType accepts null and stores it as
        // given.
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public List<WishFillV2LocalDataInfo> getProfList() {
        // Returns the stored list itself, not a copy, or null if setProfList was never called.
        return profList;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * through this row.
     */
    public void setProfList(List<WishFillV2LocalDataInfo> profList) {
        this.profList = profList;
    }
}
