/*
 * Holds one recommended school and profession entry as a serializable data object: scores,
 * probability, location, type, creation and modification times, and the wish-list ID. It also
 * carries two client-side flags, local versus server data and wish-list membership, plus a
 * separate display probability in number and text form. Only getProbability adds logic, returning
 * 0.0 for an unset value. toString gives the school name.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

/**
 * Every field is a boxed number, a String or a boolean, so the whole object serializes with
 * default Java serialization. No serialVersionUID is declared, so adding or removing fields
 * changes the computed one.
 */
public class JointRecommendSchool implements Serializable {

    /**
     * All boxed fields start as null and their getters return them unchanged, apart from
     * probability.
     */
    private Integer batch;
    private Integer castingYear;
    /**
     * The numeric time and its text form are separate fields that nothing here keeps in sync;
     * setting one leaves the other as it was.
     */
    private Long createdOn;
    private String createdOnStr;
    private Long modifiedOn;
    private String modifiedOnStr;
    /**
     * May be stored as null, but getProbability never returns null.
     */
    private Double probability;
    /**
     * A boxed Long, so compare two IDs with equals; == would compare object references.
     */
    private Long probabilityID;
    private Integer probabilityLevel;
    private String profCode;
    private String profCusCode;
    private Long profID;
    private String profName;
    private String profRemark;
    private Integer profType;
    private String provinceID;
    private String provinceName;
    private String schAreaID;
    private String schAreaName;
    private String schProvinceID;
    private String schProvinceName;
    private String schoolCusCode;
    /**
     * schoolID is an Integer, while profID and wishListID are Longs.
     */
    private Integer schoolID;
    private String schoolName;
    private String schoolRemark;
    /**
     * Boxed, so unboxing a null score into an int throws NullPointerException.
     */
    private Integer score;
    private Integer typeID;
    private String typeName;
    private Long wishListID;
    /**
     * Starts false, so objects are treated as server data until setLocal(true) is called.
     */
    private boolean isLocal = false;

    /**
     * These display fields are set on their own; neither is derived from probability or from the
     * other.
     */
    private String showProbabilityStr;
    private Double showProbability;
    /**
     * Defaults to false and changes only through setInWishList.
     */
    private boolean inWishList;

    public boolean isInWishList() {
        return inWishList;
    }

    /**
     * 是否是本地数据
     *
     * @param local true 本地数据 | false 服务器数据
     */
    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setInWishList(boolean inWishList) {
        this.inWishList = inWishList;
    }

    public Double getShowProbability() {
        // Returned as stored, so unlike getProbability this getter can return null.
        return showProbability;
    }

    public void setShowProbability(Double showProbability) {
        this.showProbability = showProbability;
    }

    public String getShowProbabilityStr() {
        return showProbabilityStr;
    }

    public void setShowProbabilityStr(String showProbabilityStr) {
        this.showProbabilityStr = showProbabilityStr;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public Integer getBatch() {
        return batch;
    }

    public void setBatch(Integer batch) {
        this.batch = batch;
    }

    public Integer getCastingYear() {
        return castingYear;
    }

    public void setCastingYear(Integer castingYear) {
        this.castingYear = castingYear;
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

    public Double getProbability() {
        // Maps an unset probability to 0.0, so callers can unbox or compare it without a null
        // check. For example, after setProbability(null) the getter returns 0.0. Because of this,
        // an absent value cannot be told apart from an actual zero.
        if(probability == null) {
            return 0.0;
        }
        return probability;
    }

    public void setProbability(Double probability) {
        // Stores null as given; the 0.0 substitution happens only on read.
        this.probability = probability;
    }

    public Long getProbabilityID() {
        return probabilityID;
    }

    public void setProbabilityID(Long probabilityID) {
        this.probabilityID = probabilityID;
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

    public String getProfCusCode() {
        return profCusCode;
    }

    public void setProfCusCode(String profCusCode) {
        this.profCusCode = profCusCode;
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

    public String getProfRemark() {
        return profRemark;
    }

    public void setProfRemark(String profRemark) {
        this.profRemark = profRemark;
    }

    public Integer getProfType() {
        return profType;
    }

    public void setProfType(Integer profType) {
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

    public String getSchoolRemark() {
        return schoolRemark;
    }

    public void setSchoolRemark(String schoolRemark) {
        this.schoolRemark = schoolRemark;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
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

    @Override
    public String toString() {
        // Anything that shows this object through toString, such as an ArrayAdapter, displays the
        // school name. A null school name makes this return null.
        return this.schoolName;
    }
}
