/*
 * Holds one wish-list row as a serializable data object: the school, profession, location,
 * probability, list type, order and owner. Getters return fields as stored, with two exceptions.
 * type starts at 1, and getShowProbabilityStr turns a missing display text into "--".
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class WishFillListInfo implements Serializable {
    /**
     * Kept as an Integer rather than a boolean; no code here gives its values a meaning, and it is
     * null until set.
     */
    private Integer canEdit;
    private Integer listType;
    private String orderNo;
    /**
     * Held as text here, and nothing in this class parses it into a number.
     */
    private String probability;
    private Long probabilityID;
    private Integer probabilityLevel;
    private String profName;
    private String schAreaID;
    private String schAreaName;
    private String schProvinceID;
    private String schProvinceName;
    /**
     * schoolID is a String in this class, so it must be converted before it can be compared with
     * numeric school IDs.
     */
    private String schoolID;
    private String schoolName;
    private String showProbabilityStr;
    private Long userID;
    /**
     * A boxed Long, so compare values with equals rather than ==.
     */
    private Long wishListID;

    /**
     * A separate field from profName; nothing keeps the two in sync.
     */
    private String wishProfName;
    /**
     * Starts at 1, so a new object reports type 1 until setType runs; setType(null) still makes
     * getType return null.
     */
    private Integer type = 1;

    public Integer getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(Integer canEdit) {
        this.canEdit = canEdit;
    }

    public Integer getListType() {
        return listType;
    }

    public void setListType(Integer listType) {
        this.listType = listType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getProbability() {
        return probability;
    }

    public void setProbability(String probability) {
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

    public String getProfName() {
        return profName;
    }

    public void setProfName(String profName) {
        this.profName = profName;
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

    public String getSchoolID() {
        return schoolID;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getShowProbabilityStr() {
        // A null, empty or whitespace-only value gives "--". For example, "  " returns "--", while
        // " 85% " is returned as is, untrimmed.
        if (showProbabilityStr == null || showProbabilityStr.trim().length() == 0)
            return "--";
        return showProbabilityStr;
    }

    public void setShowProbabilityStr(String showProbabilityStr) {
        // Stores the raw value; the "--" fallback is applied only on read.
        this.showProbabilityStr = showProbabilityStr;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public Long getWishListID() {
        return wishListID;
    }

    public void setWishListID(Long wishListID) {
        this.wishListID = wishListID;
    }

    public String getWishProfName() {
        return wishProfName;
    }

    public void setWishProfName(String wishProfName) {
        this.wishProfName = wishProfName;
    }
}
