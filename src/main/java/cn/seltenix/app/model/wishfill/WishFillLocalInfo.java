/*
 * Holds one locally shown school and profession result as a serializable data object. It covers
 * admission figures, probability, location names and IDs, creation and modification details, and
 * an add-to-wish-list marker. Getters return stored values, except that getCompetitionDegree and
 * getEntrolScoreMin return 0.0 when unset. isAddToWishList is a primitive int, so it always has a
 * value.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class WishFillLocalInfo implements Serializable {
    /**
     * Boxed, and null until set; no code here gives its values a meaning.
     */
    private Integer artsOrSciences;
    private Integer batch;
    /**
     * May be stored as null, but its getter returns 0.0 in that case.
     */
    private Double competitionDegree;

    /**
     * The creator and modifier IDs are Integers, while the matching times are Longs with separate
     * text forms that nothing keeps in sync.
     */
    private Integer createdBy;
    private Long createdOn;
    private String createdOnStr;
    private Integer dataYear;
    /**
     * Stored and returned unchanged; no mapping of its values appears in this class.
     */
    private Integer enrollBasisType;
    /**
     * Like competitionDegree, null is kept in the field and turned into 0.0 only by the getter.
     */
    private Double entrolScoreMin;
    private String expression;
    /**
     * A boxed Long; two equal ids need not be the same object, so == on getId() results compares
     * references rather than values.
     */
    private Long id;
    private Integer modifiedBy;
    private Long modifiedOn;
    private String modifiedOnStr;
    private Integer planNum;

    /**
     * Unlike the two defaulted doubles, its getter returns null when unset, so unboxing it
     * directly can throw NullPointerException.
     */
    private Double probability;

    private Integer probabilityLevel;

    private String profCode;
    private Long profID;
    private String profName;

    private String provinceID;
    private String provinceName;
    /**
     * 学校所在城市完整名称
     */
    private String schAreaFullName;
    /**
     * The area and province IDs are Strings, while schoolID is an Integer.
     */
    private String schAreaID;
    private String schAreaName;
    /**
     * 学校所在省份完整名称
     */
    private String schProvinceFullName;
    private String schProvinceID;
    private String schProvinceName;
    private String schoolCusCode;
    private Integer schoolID;
    private String schoolName;
    private Integer typeID;
    private String typeName;
    private Long wishListID;
    /**
     * Returned exactly as stored, null included.
     */
    private Double zhf;
    /**
     * A primitive int that starts at 0. Its setter accepts any int, and nothing here limits it to
     * particular values.
     */
    private int isAddToWishList = 0;

    public Integer getArtsOrSciences() {
        return artsOrSciences;
    }

    public void setArtsOrSciences(Integer artsOrSciences) {
        this.artsOrSciences = artsOrSciences;
    }

    public Integer getBatch() {
        return batch;
    }

    public void setBatch(Integer batch) {
        this.batch = batch;
    }

    public Double getCompetitionDegree() {
        // For example, a result with no competition degree reads as 0.0, so it cannot be told
        // apart from a real zero.
        if(competitionDegree == null) {
            return 0.0;
        }
        return competitionDegree;
    }

    public void setCompetitionDegree(Double competitionDegree) {
        this.competitionDegree = competitionDegree;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public Long getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Long createdOn) {
        this.createdOn = createdOn;
    }

    public String getCreatedOnStr() {
        return createdOnStr;
    }

    public void setCreatedOnStr(String createdOnStr) {
        this.createdOnStr = createdOnStr;
    }

    public Integer getDataYear() {
        return dataYear;
    }

    public void setDataYear(Integer dataYear) {
        this.dataYear = dataYear;
    }

    public Integer getEnrollBasisType() {
        return enrollBasisType;
    }

    public void setEnrollBasisType(Integer enrollBasisType) {
        this.enrollBasisType = enrollBasisType;
    }

    public Double getEntrolScoreMin() {
        // Same rule as getCompetitionDegree: after setEntrolScoreMin(null) this returns 0.0, while
        // the field still holds null.
        if(entrolScoreMin == null) {
            return 0.0;
        }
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the primitive, so callers never see null here, even on a freshly built object.
     */
    public int getIsAddToWishList() {
        return isAddToWishList;
    }

    public void setIsAddToWishList(int isAddToWishList) {
        this.isAddToWishList = isAddToWishList;
    }

    public Integer getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(Integer modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public Long getModifiedOn() {
        return modifiedOn;
    }

    public void setModifiedOn(Long modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public String getModifiedOnStr() {
        return modifiedOnStr;
    }

    public void setModifiedOnStr(String modifiedOnStr) {
        this.modifiedOnStr = modifiedOnStr;
    }

    public Integer getPlanNum() {
        return planNum;
    }

    public void setPlanNum(Integer planNum) {
        this.planNum = planNum;
    }

    public Double getProbability() {
        // Returned as stored with no default, unlike the other Double getters in this class.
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

    public String getProfCode() {
        return profCode;
    }

    public void setProfCode(String profCode) {
        this.profCode = profCode;
    }

    public Long getProfID() {
        return profID;
    }

    public void setProfID(Long profID) {
        this.profID = profID;
    }

    public String getProfName() {
        return profName;
    }

    public void setProfName(String profName) {
        this.profName = profName;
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

    public String getSchoolCusCode() {
        return schoolCusCode;
    }

    public void setSchoolCusCode(String schoolCusCode) {
        this.schoolCusCode = schoolCusCode;
    }

    public Integer getSchoolID() {
        return schoolID;
    }

    public void setSchoolID(Integer schoolID) {
        this.schoolID = schoolID;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public Integer getTypeID() {
        return typeID;
    }

    public void setTypeID(Integer typeID) {
        this.typeID = typeID;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public Long getWishListID() {
        return wishListID;
    }

    public void setWishListID(Long wishListID) {
        this.wishListID = wishListID;
    }

    public Double getZhf() {
        // No null default applies, unlike competitionDegree and entrolScoreMin.
        return zhf;
    }

    public void setZhf(Double zhf) {
        this.zhf = zhf;
    }
}
