/*
 * Extends WishFillLocalDataInfo with more fields: an archive expression and mode, two score-line
 * strings, area and province names, a list of province joint archive entries and nine Integer
 * adopt flags. The constructor sets every adopt flag to 1 and lastestYear starts false, so a fresh
 * instance has no null in those ten fields. Many accessors are overrides that read or write fields
 * inherited from the parent directly; the rest cover the fields declared here. Nothing links
 * related values, so each setter changes exactly one field.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;
import java.util.List;

/**
 * The overrides below use inherited fields such as adFlag and zhf by name, so those fields must
 * stay visible to this subclass; making them private in WishFillLocalDataInfo would stop every
 * override here from compiling.
 */
public class WishFillJointExamLocalInfo extends WishFillLocalDataInfo implements Serializable {

    /**
     * 表达式
     */
    private String archiveExpression;
    /**
     * 模式
     */
    private String archiveMode;
    /**
     * This field is separate from the inherited zhf; setArchiveZhf and setZhf each change only
     * their own field.
     */
    private Double archiveZhf;
    /**
     * Both score-line fields are Strings, not numbers, so any numeric comparison needs parsing by
     * whoever reads them.
     */
    private String collEntrExamScoreLine;
    private String jointExamScoreLine;
    /**
     * 概率表达式类型
     */
    private Integer probabilityExpressionType;
    /**
     * 院校专业细则码
     */
    private String profCode;
    /**
     * 专业类编码(专业类)
     */
    private String profTypeStr;
    /**
     * 省份联考档案列表
     */
    private List<WishFillProvinceJointArchivesInfo> provinceJointArchivesList;
    /**
     * 地区全称
     */
    private String schAreaFullName;
    /**
     * Stored beside schAreaName and schAreaFullName, with no check that the three describe the
     * same area.
     */
    private String schAreaID;
    /**
     * 地区名称
     */
    private String schAreaName;

    /**
     * Kept apart from the inherited schProvinceName and schProvinceID; setting either of those
     * leaves this value unchanged.
     */
    private String schProvinceFullName;
    /**
     * 是否是最新年份
     */
    private Boolean lastestYear = false;
    /**
     * 是否采用省份信息分数
     */
    private Integer modelProvinceInfoScoreAdopt;
    /**
     * 是否采用省份批次线综合分
     */
    private Integer modelProvinceBatchLineZHScoreAdopt;
    /**
     * 是否采用省份批次线文化分
     */
    private Integer modelProvinceBatchLineCultureScoreAdopt;
    /**
     * 是否采用省份批次线联考分
     */
    private Integer modelProvinceBatchLineJointScoreAdopt;
    /**
     * These five flags, like the four above, are boxed Integers set to 1 by the constructor. The
     * class itself only stores and returns them, so their meaning rests with the callers.
     */
    private Integer modelCultureControlLineScoreAdopt;
    private Integer modelProfControlLineScoreAdopt;
    private Integer modelArchiveCompositeScoreAdopt;
    private Integer modelArchiveProfScoreAdopt;
    private Integer modelArchiveCultureScoreAdopt;
    //学校专业计划数据
    private String schoolProfPlanData;
    /**
     * Independent of the inherited profName; nothing here fills one from the other.
     */
    private String showProfName;

    /**
     * Field initializers, including lastestYear = false, run before this body; the body then sets
     * all nine adopt flags to 1. Callers can still overwrite any of them through the setters, null
     * included.
     */
    public WishFillJointExamLocalInfo() {
        this.modelProvinceInfoScoreAdopt = 1;
        this.modelProvinceBatchLineZHScoreAdopt = 1;
        this.modelProvinceBatchLineCultureScoreAdopt = 1;
        this.modelProvinceBatchLineJointScoreAdopt = 1;
        this.modelCultureControlLineScoreAdopt = 1;
        this.modelProfControlLineScoreAdopt = 1;
        this.modelArchiveCompositeScoreAdopt = 1;
        this.modelArchiveProfScoreAdopt = 1;
        this.modelArchiveCultureScoreAdopt = 1;
    }

    /**
     * Reads the inherited adFlag field itself, so whatever the parent's getAdFlag does, a call on
     * this class only returns the stored value. The same holds for every overriding getter in this
     * class.
     */
    @Override
    public Integer getAdFlag() {
        return adFlag;
    }

    public String getArchiveExpression() {
        return archiveExpression;
    }

    public String getArchiveMode() {
        return archiveMode;
    }

    /**
     * Returns this class's own archiveZhf, not the inherited zhf that getZhf returns.
     */
    public Double getArchiveZhf() {
        return archiveZhf;
    }

    @Override
    public Integer getArtsOrSciences() {
        return artsOrSciences;
    }

    @Override
    public Integer getBatch() {
        return batch;
    }

    @Override
    public String getBatchName() {
        return batchName;
    }

    public String getCollEntrExamScoreLine() {
        return collEntrExamScoreLine;
    }

    @Override
    public Double getCompetitionDegree() {
        // This is a boxed Double: it is null until set, and unboxing a null result throws
        // NullPointerException.
        return competitionDegree;
    }

    @Override
    public String getCultureExpression() {
        // cultureExpression and expression are separate inherited Strings, and archiveExpression
        // is a third one declared here; each getter returns only its own field.
        return cultureExpression;
    }

    @Override
    public Integer getDataYear() {
        return dataYear;
    }

    @Override
    public Integer getDiploma() {
        return diploma;
    }

    @Override
    public String getDiplomaStr() {
        return diplomaStr;
    }

    @Override
    public Integer getEnrollBasisType() {
        return enrollBasisType;
    }

    @Override
    public Double getEntrolScoreMin() {
        return entrolScoreMin;
    }

    @Override
    public String getExpression() {
        return expression;
    }

    @Override
    public Long getExpressionId() {
        // expressionId is stored on its own; nothing checks that it matches the expression string.
        return expressionId;
    }

    @Override
    public Long getId() {
        return id;
    }

    public String getJointExamScoreLine() {
        return jointExamScoreLine;
    }

    @Override
    public String getJointProfTypeID() {
        return jointProfTypeID;
    }

    @Override
    public String getJointProfTypeName() {
        return jointProfTypeName;
    }

    /**
     * The field is declared with initializer false, but the setter accepts null and this getter
     * returns it unchanged, so a caller that unboxes the result should check for null first.
     */
    public Boolean getLastestYear() {
        return lastestYear;
    }

    /**
     * Like the other eight adopt getters, this returns 1 on a fresh instance and afterwards
     * whatever was last set, null included.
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

    public Integer getModelCultureControlLineScoreAdopt() {
        return modelCultureControlLineScoreAdopt;
    }

    public Integer getModelProfControlLineScoreAdopt() {
        return modelProfControlLineScoreAdopt;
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

    /**
     * p0, p2 and p3 are independent inherited Doubles; nothing here ties them to probability or
     * probabilityLevel, which are set separately.
     */
    @Override
    public Double getP0() {
        return p0;
    }

    @Override
    public Double getP2() {
        return p2;
    }

    @Override
    public Double getP3() {
        return p3;
    }

    /**
     * Returns the stored value only; no probability is computed in this class.
     */
    @Override
    public Double getProbability() {
        return probability;
    }

    public Integer getProbabilityExpressionType() {
        return probabilityExpressionType;
    }

    @Override
    public Integer getProbabilityLevel() {
        return probabilityLevel;
    }

    /**
     * profCode, profID and profTypeStr are three independent fields; setting one never updates the
     * others.
     */
    public String getProfCode() {
        return profCode;
    }

    @Override
    public String getProfID() {
        return profID;
    }

    @Override
    public String getProfName() {
        return profName;
    }

    public String getProfTypeStr() {
        return profTypeStr;
    }

    @Override
    public String getProvinceID() {
        return provinceID;
    }

    /**
     * Returns the stored list reference, not a copy, so changes made through it, if the list is
     * mutable, are seen by this object too.
     */
    public List<WishFillProvinceJointArchivesInfo> getProvinceJointArchivesList() {
        return provinceJointArchivesList;
    }

    @Override
    public String getProvinceName() {
        return provinceName;
    }

    public String getSchAreaFullName() {
        return schAreaFullName;
    }

    public String getSchAreaID() {
        return schAreaID;
    }

    public String getSchAreaName() {
        return schAreaName;
    }

    public String getSchProvinceFullName() {
        return schProvinceFullName;
    }

    @Override
    public String getSchProvinceID() {
        return schProvinceID;
    }

    @Override
    public String getSchProvinceName() {
        return schProvinceName;
    }

    @Override
    public String getSchoolCusCode() {
        return schoolCusCode;
    }

    @Override
    public String getSchoolID() {
        return schoolID;
    }

    @Override
    public String getSchoolName() {
        return schoolName;
    }

    /**
     * Plain String; any structure inside it is left to the code that writes and reads it.
     */
    public String getSchoolProfPlanData() {
        return schoolProfPlanData;
    }

    @Override
    public String getSchoolTagsName() {
        return schoolTagsName;
    }

    @Override
    public Integer getShowOrder() {
        return showOrder;
    }

    public String getShowProfName() {
        return showProfName;
    }

    @Override
    public String getWishListId() {
        return wishListId;
    }

    @Override
    public Double getZhf() {
        return zhf;
    }

    /**
     * The overriding setters write the inherited field directly, so any logic in the parent's
     * setter is not run for this class.
     */
    @Override
    public void setAdFlag(Integer adFlag) {
        this.adFlag = adFlag;
    }

    public void setArchiveExpression(String archiveExpression) {
        this.archiveExpression = archiveExpression;
    }

    public void setArchiveMode(String archiveMode) {
        this.archiveMode = archiveMode;
    }

    /**
     * Writes only archiveZhf; getZhf is unaffected.
     */
    public void setArchiveZhf(Double archiveZhf) {
        this.archiveZhf = archiveZhf;
    }

    @Override
    public void setArtsOrSciences(Integer artsOrSciences) {
        this.artsOrSciences = artsOrSciences;
    }

    @Override
    public void setBatch(Integer batch) {
        this.batch = batch;
    }

    @Override
    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setCollEntrExamScoreLine(String collEntrExamScoreLine) {
        this.collEntrExamScoreLine = collEntrExamScoreLine;
    }

    @Override
    public void setCompetitionDegree(Double competitionDegree) {
        this.competitionDegree = competitionDegree;
    }

    @Override
    public void setCultureExpression(String cultureExpression) {
        this.cultureExpression = cultureExpression;
    }

    @Override
    public void setDataYear(Integer dataYear) {
        this.dataYear = dataYear;
    }

    @Override
    public void setDiploma(Integer diploma) {
        this.diploma = diploma;
    }

    @Override
    public void setDiplomaStr(String diplomaStr) {
        this.diplomaStr = diplomaStr;
    }

    @Override
    public void setEnrollBasisType(Integer enrollBasisType) {
        this.enrollBasisType = enrollBasisType;
    }

    @Override
    public void setEntrolScoreMin(Double entrolScoreMin) {
        this.entrolScoreMin = entrolScoreMin;
    }

    @Override
    public void setExpression(String expression) {
        this.expression = expression;
    }

    @Override
    public void setExpressionId(Long expressionId) {
        this.expressionId = expressionId;
    }

    /**
     * Any Long is stored, null included; no uniqueness or range check is done.
     */
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public void setJointExamScoreLine(String jointExamScoreLine) {
        this.jointExamScoreLine = jointExamScoreLine;
    }

    @Override
    public void setJointProfTypeID(String jointProfTypeID) {
        this.jointProfTypeID = jointProfTypeID;
    }

    @Override
    public void setJointProfTypeName(String jointProfTypeName) {
        this.jointProfTypeName = jointProfTypeName;
    }

    /**
     * Passing null here makes getLastestYear return null rather than false.
     */
    public void setLastestYear(Boolean lastestYear) {
        this.lastestYear = lastestYear;
    }

    /**
     * Accepts any Integer, null included; once this runs, the constructor default of 1 is lost.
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

    public void setModelCultureControlLineScoreAdopt(Integer modelCultureControlLineScoreAdopt) {
        this.modelCultureControlLineScoreAdopt = modelCultureControlLineScoreAdopt;
    }

    public void setModelProfControlLineScoreAdopt(Integer modelProfControlLineScoreAdopt) {
        this.modelProfControlLineScoreAdopt = modelProfControlLineScoreAdopt;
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

    @Override
    public void setP0(Double p0) {
        this.p0 = p0;
    }

    @Override
    public void setP2(Double p2) {
        this.p2 = p2;
    }

    @Override
    public void setP3(Double p3) {
        this.p3 = p3;
    }

    /**
     * Stores whatever Double is given, with no range check and no link to probabilityLevel.
     */
    @Override
    public void setProbability(Double probability) {
        this.probability = probability;
    }

    public void setProbabilityExpressionType(Integer probabilityExpressionType) {
        this.probabilityExpressionType = probabilityExpressionType;
    }

    @Override
    public void setProbabilityLevel(Integer probabilityLevel) {
        this.probabilityLevel = probabilityLevel;
    }

    public void setProfCode(String profCode) {
        this.profCode = profCode;
    }

    @Override
    public void setProfID(String profID) {
        this.profID = profID;
    }

    @Override
    public void setProfName(String profName) {
        this.profName = profName;
    }

    public void setProfTypeStr(String profTypeStr) {
        this.profTypeStr = profTypeStr;
    }

    @Override
    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    /**
     * null is accepted, after which getProvinceJointArchivesList returns null, so callers that
     * iterate the list should check for null first.
     */
    public void setProvinceJointArchivesList(List<WishFillProvinceJointArchivesInfo> provinceJointArchivesList) {
        this.provinceJointArchivesList = provinceJointArchivesList;
    }

    @Override
    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setSchAreaFullName(String schAreaFullName) {
        this.schAreaFullName = schAreaFullName;
    }

    public void setSchAreaID(String schAreaID) {
        this.schAreaID = schAreaID;
    }

    public void setSchAreaName(String schAreaName) {
        this.schAreaName = schAreaName;
    }

    public void setSchProvinceFullName(String schProvinceFullName) {
        this.schProvinceFullName = schProvinceFullName;
    }

    @Override
    public void setSchProvinceID(String schProvinceID) {
        this.schProvinceID = schProvinceID;
    }

    @Override
    public void setSchProvinceName(String schProvinceName) {
        this.schProvinceName = schProvinceName;
    }

    @Override
    public void setSchoolCusCode(String schoolCusCode) {
        this.schoolCusCode = schoolCusCode;
    }

    @Override
    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    @Override
    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolProfPlanData(String schoolProfPlanData) {
        this.schoolProfPlanData = schoolProfPlanData;
    }

    @Override
    public void setSchoolTagsName(String schoolTagsName) {
        this.schoolTagsName = schoolTagsName;
    }

    @Override
    public void setShowOrder(Integer showOrder) {
        this.showOrder = showOrder;
    }

    /**
     * Sets only showProfName; profName keeps its own value.
     */
    public void setShowProfName(String showProfName) {
        this.showProfName = showProfName;
    }

    @Override
    public void setWishListId(String wishListId) {
        this.wishListId = wishListId;
    }

    /**
     * Writes the inherited zhf only; archiveZhf is a separate field set through setArchiveZhf.
     */
    @Override
    public void setZhf(Double zhf) {
        this.zhf = zhf;
    }
}
