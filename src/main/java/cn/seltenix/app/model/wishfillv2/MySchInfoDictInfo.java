/*
 * Serializable record of one school and major entry, bundling the school and its province, the
 * major, the user's scores, probability results, plan counts, diploma and a block of line-adoption
 * flags. Every field is a String or boxed number, so unset values read back as null, except the
 * thirteen adoption flags, which start at 1. The class has no logic: each getter returns its field
 * unchanged and each setter overwrites it. Callers fill it field by field, and later readers see
 * whatever was last written.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the JVM derives one from the class shape;
 * adding, removing or retyping a field changes that value and stops older serialized copies from
 * being read back.
 */
public class MySchInfoDictInfo implements Serializable{

    /**
     * Boxed Long with no default, so it is null until setId is called.
     */
    private Long id;
    private Integer dataYear;

    /**
     * Read and written only through getBatch and setBatch, which sit at the end of the class.
     */
    private Integer batch; /****批次*******/

    private String modelWishListID; /*****方案ID*******/

    private String schoolID; /*****学校ID*******/
    private String schoolName; /*****学校名称*******/
    private String schProvinceID; /*****学校所在省份ID*******/
    private String schProvinceName; /*****学校所在省份名称*******/
    private String schAreaName; /*****学校所在地区名称****/
    private String schProvinceFullName; //学校所在省份全称

    private String profID; //专业ID
    private String profName; /*****专业名称*******/

    /**
     * profName, showProfName and wishProfName are stored independently; none is derived from
     * another here, so a caller that changes one must update the others itself.
     */
    private String showProfName; //用于展示的专业名称

    private String typeID; //理科、文科等ID   以及专业类
    private String typeName; /*****类型名称********/

    /**
     * The total exam score, joint exam score and school exam score are kept in separate fields;
     * this class never combines them, so any sum or fallback between them belongs to callers.
     */
    private Double userCollEntrExamScore; /*****用户高考成绩********/

    private String userArtsOrSciences;  //用户文理科

    private Integer artsOrSciences;//专业的文理科类ID

    private Double userJointExamScore;  //统考科分数
    private Double userSchoolExamScore; //校考科分数

    /**
     * Set from outside and not tied to probabilityLevel in this class, so the two can disagree if
     * only one of them is updated.
     */
    private Double myProbability;

    /**
     * Kept as a single String; this class does not parse or check its content.
     */
    private String schoolProfPlanData;  //专业计划数据

    /**
     * lastPlanNum and userTryStatus are separate from planNum; nothing here copies one into the
     * other, so each must be set on its own.
     */
    private Integer lastPlanNum;  //查询计划数回来的
    private Integer userTryStatus; // 用户查询计划数的尝试状态

    private Integer planNum; //计划数，不分专业的字段

    /**
     * Null when unset; the setter stores whatever Integer it receives.
     */
    private Integer probabilityLevel;//填报概率 1激进 2适宜 3稳妥 4无概率
    /**
     * noProbExplain and noProbabilityDesc are two separate texts; setting one leaves the other
     * untouched.
     */
    private String noProbExplain;//无概率学校提示说明

    private String noProbabilityDesc;

    /**
     * The diploma code and diplomaStr are set independently, so the name is not looked up from the
     * code here.
     */
    private Integer diploma;
    private String diplomaStr; //学历名称

    /**
     * 录取线采用信息
     */
    private Integer modelProvinceInfoScoreAdopt = 1; //本科批次数估分成绩  1不需替代 2需替代(本科批文化分和本科批次专业分之和)
    private Integer modelProvinceBatchLineZHScoreAdopt = 1; //本科批省控线总分  1不需替代 2需替代(本科批文化分和本科批次专业分之和)
    private Integer modelProvinceBatchLineCultureScoreAdopt = 1; //本科批文化分数线  1不需替代 2需替代(本科批文化分和本科批次专业分之和)
    private Integer modelProvinceBatchLineJointScoreAdopt = 1; //本科批专业分数线  1不需替代 2需替代(本科批文化分和本科批次专业分之和)
    private Integer modelCultureControlLineScoreAdopt = 1; //投档控制分数线  1不需替代 2需替代(本科批文化分和本科批次专业分之和)
    private Integer modelProfControlLineScoreAdopt = 1; //专业录取控制分数线  1不需替代 2需替代(本科批文化分和本科批次专业分之和)
    private Integer modelProfQualifiedLineAdopt = 1; //专业资格线  1不需替代 2需替代(本科批文化分和本科批次专业分之和)
    private Integer modelBatchLineCultureScoreAdopt = 1; //一批次文化线
    /**
     * Separate from modelProfControlLineScoreAdopt even though the two share a description; each
     * getter reads only its own field.
     */
    private Integer modelProfControlLineAdopt = 1; //专业录取控制分数线  1不需替代 2需替代
    /**
     * Likewise separate from modelCultureControlLineScoreAdopt, so both must be set when both are
     * meant to change.
     */
    private Integer modelCultureControlLineAdopt = 1; //文化控制线  1不需替代 2需替代
    /**
     * The three archive-equivalent flags follow the same rule as the rest of the block: they start
     * at 1 and change only through their setters.
     */
    private Integer modelArchiveCompositeScoreAdopt = 1; //档位等效分综合分  1不需替代 2需替代
    private Integer modelArchiveProfScoreAdopt = 1; //档位等效专业分  1不需替代 2需替代
    private Integer modelArchiveCultureScoreAdopt = 1; //档位等效文化分  1不需替代 2需替代


    /**
     * The accessors from here on only pass values through; none converts, validates or substitutes
     * a default.
     */
    public Double getMyProbability() {
        return myProbability;
    }

    public void setMyProbability(Double myProbability) {
        this.myProbability = myProbability;
    }

    public Integer getLastPlanNum() {
        return lastPlanNum;
    }

    public void setLastPlanNum(Integer lastPlanNum) {
        this.lastPlanNum = lastPlanNum;
    }

    public Integer getUserTryStatus() {
        return userTryStatus;
    }

    public void setUserTryStatus(Integer userTryStatus) {
        this.userTryStatus = userTryStatus;
    }

    public Integer getPlanNum() {
        return planNum;
    }

    public void setPlanNum(Integer planNum) {
        this.planNum = planNum;
    }

    public Integer getProbabilityLevel() {
        return probabilityLevel;
    }

    public void setProbabilityLevel(Integer probabilityLevel) {
        this.probabilityLevel = probabilityLevel;
    }

    public String getNoProbExplain() {
        return noProbExplain;
    }

    public void setNoProbExplain(String noProbExplain) {
        this.noProbExplain = noProbExplain;
    }

    public String getNoProbabilityDesc() {
        return noProbabilityDesc;
    }

    public void setNoProbabilityDesc(String noProbabilityDesc) {
        this.noProbabilityDesc = noProbabilityDesc;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getModelWishListID() {
        return modelWishListID;
    }

    public void setModelWishListID(String modelWishListID) {
        this.modelWishListID = modelWishListID;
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

    public Double getUserCollEntrExamScore() {
        return userCollEntrExamScore;
    }

    public void setUserCollEntrExamScore(Double userCollEntrExamScore) {
        this.userCollEntrExamScore = userCollEntrExamScore;
    }

    public Integer getArtsOrSciences() {
        return artsOrSciences;
    }

    public void setArtsOrSciences(Integer artsOrSciences) {
        this.artsOrSciences = artsOrSciences;
    }


    public String getSchProvinceName() {
        return schProvinceName;
    }

    public void setSchProvinceName(String schProvinceName) {
        this.schProvinceName = schProvinceName;
    }

    public Double getUserJointExamScore() {
        return userJointExamScore;
    }

    public void setUserJointExamScore(Double userJointExamScore) {
        this.userJointExamScore = userJointExamScore;
    }

    public Double getUserSchoolExamScore() {
        return userSchoolExamScore;
    }

    public void setUserSchoolExamScore(Double userSchoolExamScore) {
        this.userSchoolExamScore = userSchoolExamScore;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolProfPlanData() {
        return schoolProfPlanData;
    }

    public void setSchoolProfPlanData(String schoolProfPlanData) {
        this.schoolProfPlanData = schoolProfPlanData;
    }

    public String getShowProfName() {
        return showProfName;
    }

    public void setShowProfName(String showProfName) {
        this.showProfName = showProfName;
    }

    public Integer getDataYear() {
        return dataYear;
    }

    public void setDataYear(Integer dataYear) {
        this.dataYear = dataYear;
    }

    public String getSchoolID() {
        return schoolID;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    public String getProfName() {
        return profName;
    }

    public void setProfName(String profName) {
        this.profName = profName;
    }

    /**
     * The wishProfName field is declared below its accessors; Java fields are visible throughout
     * the class, so this placement has no effect on behaviour.
     */
    public String getWishProfName() {
        return wishProfName;
    }

    public void setWishProfName(String wishProfName) {
        this.wishProfName = wishProfName;
    }

    private String wishProfName;

    public String getProfID() {
        return profID;
    }

    public void setProfID(String profID) {
        this.profID = profID;
    }

    public String getUserArtsOrSciences() {
        return userArtsOrSciences;
    }

    public void setUserArtsOrSciences(String userArtsOrSciences) {
        this.userArtsOrSciences = userArtsOrSciences;
    }

    public String getSchAreaName() {
        return schAreaName;
    }

    public void setSchAreaName(String schAreaName) {
        this.schAreaName = schAreaName;
    }

    /**
     * As with wishProfName, schoolTagsName is declared after its accessors, which changes nothing
     * at run time.
     */
    public String getSchoolTagsName() {
        return schoolTagsName;
    }

    public void setSchoolTagsName(String schoolTagsName) {
        this.schoolTagsName = schoolTagsName;
    }

    private String schoolTagsName;  //学校标签名称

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

    public String getSchProvinceFullName() {
        return schProvinceFullName;
    }

    public void setSchProvinceFullName(String schProvinceFullName) {
        this.schProvinceFullName = schProvinceFullName;
    }

    public String getSchProvinceID() {
        return schProvinceID;
    }

    public void setSchProvinceID(String schProvinceID) {
        this.schProvinceID = schProvinceID;
    }

    /**
     * Each adoption-flag getter returns the stored Integer, which is 1 unless a setter has
     * replaced it.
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

    public Integer getModelProfQualifiedLineAdopt() {
        return modelProfQualifiedLineAdopt;
    }

    public void setModelProfQualifiedLineAdopt(Integer modelProfQualifiedLineAdopt) {
        this.modelProfQualifiedLineAdopt = modelProfQualifiedLineAdopt;
    }

    public Integer getModelBatchLineCultureScoreAdopt() {
        return modelBatchLineCultureScoreAdopt;
    }

    public void setModelBatchLineCultureScoreAdopt(Integer modelBatchLineCultureScoreAdopt) {
        this.modelBatchLineCultureScoreAdopt = modelBatchLineCultureScoreAdopt;
    }

    public Integer getModelProfControlLineAdopt() {
        return modelProfControlLineAdopt;
    }

    public void setModelProfControlLineAdopt(Integer modelProfControlLineAdopt) {
        this.modelProfControlLineAdopt = modelProfControlLineAdopt;
    }

    public Integer getModelCultureControlLineAdopt() {
        return modelCultureControlLineAdopt;
    }

    public void setModelCultureControlLineAdopt(Integer modelCultureControlLineAdopt) {
        this.modelCultureControlLineAdopt = modelCultureControlLineAdopt;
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

    public Integer getBatch() {
        return batch;
    }

    public void setBatch(Integer batch) {
        this.batch = batch;
    }
}
