/*
 * Holds one entry of a wish plan as a flat bean: a school with its area and province, one major,
 * the batch, and the admission probability with its level and ranking positions. Every field is a
 * nullable wrapper or String with a plain getter and setter, so nothing is validated, derived or
 * kept consistent between related fields, such as an ID and its name. It shares the key fields
 * wishListId, expressionId, profID, schShowOrder and profShowOrder with WishFillWishProfInfo,
 * which describes a single major.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

/**
 * 志愿方案模型
 */
public class WishFillWishListInfo implements Serializable {
    /**
     * String key of the entry, kept next to the deprecated numeric mainID; the two are set
     * separately and nothing here links them.
     */
    private String wishListId;               //编号
    @Deprecated
    private Long mainID;                    //主键编号
    private String archiveRule;              //章程
    private Integer batch;                 //批次
    private String batchName;               //批次名称
    private Long expressionId;             //填报编号
    private Integer groupNum;             //志愿组编号
    /**
     * Stored exactly as given: no range is enforced, and probabilityLevel is not derived from it,
     * so the two can disagree unless whoever fills the bean sets both.
     */
    private Double probability;             //录取概率
    /**
     * Both show-order fields are Integer, not int, so they are null until set and need a null
     * check before arithmetic or unboxing.
     */
    private Integer profShowOrder;         //专业位次
    private String schAreaID;                //大区编号
    private String schAreaName;               //大区名称
    private Integer schExamType;          //学考类型
    private String schProvinceID;             //省份编号
    private String schProvinceName;           //省份名称
    private Integer schShowOrder;         //院校位次
    private String schoolID;                  //院校编号
    private String schoolName;                //院校名称
    private Integer probabilityLevel;     //概率等级
    /**
     * Kept as a raw Long with no conversion or default, so it stays null until setCreatedOn is
     * called.
     */
    private Long createdOn;               //创建时间
    private Long userId;                  //用户ID
    private String profName;               //专业名称
    private String profID;                //专业编号

    /**
     * The three adopt flags start at 1 on every new instance, unlike every other field, which
     * starts null; the setters still accept null or any other Integer without a check.
     */
    private Integer modelProvinceBatchLineZHScoreAdopt = 1;
    private Integer modelProvinceBatchLineCultureScoreAdopt = 1;
    private Integer modelProvinceBatchLineJointScoreAdopt = 1;


    public String getArchiveRule() {
        return archiveRule;
    }

    public Integer getBatch() {
        return batch;
    }

    public String getBatchName() {
        return batchName;
    }

    public Long getCreatedOn() {
        return createdOn;
    }

    public Long getExpressionId() {
        return expressionId;
    }

    public Integer getGroupNum() {
        return groupNum;
    }

    /**
     * Returns the deprecated key, which is null unless setMainID was called.
     */
    public Long getMainID() {
        return mainID;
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

    public Double getProbability() {
        return probability;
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

    public Integer getProfShowOrder() {
        return profShowOrder;
    }

    public String getSchAreaID() {
        return schAreaID;
    }

    public String getSchAreaName() {
        return schAreaName;
    }

    public Integer getSchExamType() {
        return schExamType;
    }

    public String getSchProvinceID() {
        return schProvinceID;
    }

    public String getSchProvinceName() {
        return schProvinceName;
    }

    public Integer getSchShowOrder() {
        return schShowOrder;
    }

    public String getSchoolID() {
        return schoolID;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public Long getUserId() {
        return userId;
    }

    public String getWishListId() {
        return wishListId;
    }

    public void setArchiveRule(String archiveRule) {
        this.archiveRule = archiveRule;
    }

    public void setBatch(Integer batch) {
        this.batch = batch;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setCreatedOn(Long createdOn) {
        this.createdOn = createdOn;
    }

    public void setExpressionId(Long expressionId) {
        this.expressionId = expressionId;
    }

    public void setGroupNum(Integer groupNum) {
        this.groupNum = groupNum;
    }

    public void setMainID(Long mainID) {
        this.mainID = mainID;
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

    public void setProbability(Double probability) {
        this.probability = probability;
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

    public void setProfShowOrder(Integer profShowOrder) {
        this.profShowOrder = profShowOrder;
    }

    public void setSchAreaID(String schAreaID) {
        this.schAreaID = schAreaID;
    }

    public void setSchAreaName(String schAreaName) {
        this.schAreaName = schAreaName;
    }

    public void setSchExamType(Integer schExamType) {
        this.schExamType = schExamType;
    }

    public void setSchProvinceID(String schProvinceID) {
        this.schProvinceID = schProvinceID;
    }

    public void setSchProvinceName(String schProvinceName) {
        this.schProvinceName = schProvinceName;
    }

    public void setSchShowOrder(Integer schShowOrder) {
        this.schShowOrder = schShowOrder;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setWishListId(String wishListId) {
        this.wishListId = wishListId;
    }
}
