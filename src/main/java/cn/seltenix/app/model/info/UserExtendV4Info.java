/*
 * Holds a user's profile extension, such as the one attached to InfoCommentItem. It stores ID,
 * nickname, short name, two avatar URLs, status, grade, yearNum, and two coded flags, each paired
 * with a formatted string. The codes and their strings are stored independently and nothing here
 * derives one from the other. Setting userFlag therefore leaves userFlagStr unchanged until it is
 * set too.
 */
package cn.seltenix.app.model.info;

import java.io.Serializable;

/**
 * 用户扩展表
 */

public class UserExtendV4Info implements Serializable {

    private Integer identifyFlag;// 用户身份标识

    private String identifyFlagStr; // 用户身份标识格式化字符串

    /**
     * Stored apart from userLogo; neither URL is built from the other.
     */
    private String logo; // 头像URL

    private String nickName; // 昵称

    private String simpleName; // 简称

    private Integer userFlag; // 用户标识类型

    private String userFlagStr; // 用户标识格式化字符串

    private Integer userGrade; // 考试+年级

    /**
     * InfoCommentItem.getCommentUserID returns this value in place of its own commentUserID
     * whenever this profile is attached, even when this is null.
     */
    private Long userID; // 用户ID

    private String userLogo; // 完整头像URL

    private Integer userStatus;// 用户状态

    private Integer yearNum;

    /**
     * Every numeric field is boxed, so an unset value reads as null rather than 0. Unboxing one
     * that was never set throws NullPointerException.
     */
    public Integer getIdentifyFlag() {
        return identifyFlag;
    }

    public String getIdentifyFlagStr() {
        return identifyFlagStr;
    }

    public String getLogo() {
        return logo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public Integer getUserFlag() {
        return userFlag;
    }

    public String getUserFlagStr() {
        return userFlagStr;
    }

    public Integer getUserGrade() {
        return userGrade;
    }

    public Long getUserID() {
        return userID;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public Integer getUserStatus() {
        return userStatus;
    }

    public Integer getYearNum() {
        return yearNum;
    }

    public void setIdentifyFlag(Integer identifyFlag) {
        this.identifyFlag = identifyFlag;
    }

    public void setIdentifyFlagStr(String identifyFlagStr) {
        this.identifyFlagStr = identifyFlagStr;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public void setUserFlag(Integer userFlag) {
        this.userFlag = userFlag;
    }

    public void setUserFlagStr(String userFlagStr) {
        this.userFlagStr = userFlagStr;
    }

    public void setUserGrade(Integer userGrade) {
        this.userGrade = userGrade;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public void setUserStatus(Integer userStatus) {
        this.userStatus = userStatus;
    }

    public void setYearNum(Integer yearNum) {
        this.yearNum = yearNum;
    }

}
