/*
 * Holds the user's inputs for filling in wishes: province, arts-or-sciences value, professional
 * type ID, status and score as text. It can be built empty and filled through setters, or built in
 * one call with all five values. Getters for province, arts-or-sciences and type swap null for ""
 * or 0. The status and score getters return the stored value, so those two can be null.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class UserWishFillInfo implements Serializable {

    private String userProvinceID; //省份ID
    private Integer userArtsOrSciences;
    private String userProfType; //专业类（ID）
    private Integer profTypeStatus;//2没有校考 3没有统考
    /**
     * The score is kept as a String, so any numeric use needs parsing.
     */
    private String collEntrExamScore;//成绩

    public UserWishFillInfo() {
    }

    /**
     * Arguments are stored in the order given without checks, so nulls pass through and only some
     * getters default them.
     */
    public UserWishFillInfo(String userProvinceID, Integer userArtsOrSciences, String userProfType, Integer profTypeStatus, String collEntrExamScore) {
        this.userProvinceID = userProvinceID;
        this.userArtsOrSciences = userArtsOrSciences;
        this.userProfType = userProfType;
        this.profTypeStatus = profTypeStatus;
        this.collEntrExamScore = collEntrExamScore;
    }

    public String getCollEntrExamScore() {
        return collEntrExamScore;
    }

    /**
     * Unlike ProfTypeInfo.getProfTypeStatus, this returns null when unset, not 0.
     */
    public Integer getProfTypeStatus() {
        return profTypeStatus;
    }

    public Integer getUserArtsOrSciences() {
        return userArtsOrSciences == null ? 0 : userArtsOrSciences;
    }

    public String getUserProfType() {
        return userProfType == null ? "" : userProfType;
    }

    public String getUserProvinceID() {
        return userProvinceID == null ? "" : userProvinceID;
    }

    public void setCollEntrExamScore(String collEntrExamScore) {
        this.collEntrExamScore = collEntrExamScore;
    }

    public void setProfTypeStatus(Integer profTypeStatus) {
        this.profTypeStatus = profTypeStatus;
    }

    public void setUserArtsOrSciences(Integer userArtsOrSciences) {
        this.userArtsOrSciences = userArtsOrSciences;
    }

    public void setUserProfType(String userProfType) {
        this.userProfType = userProfType;
    }

    public void setUserProvinceID(String userProvinceID) {
        this.userProvinceID = userProvinceID;
    }
}
