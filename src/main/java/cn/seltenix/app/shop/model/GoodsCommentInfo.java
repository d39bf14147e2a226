/*
 * Holds one review of a goods item: the reviewer's id, name, logo, grade and status, the review
 * text, picture, score and reply, and creation and change times in both raw and string form. Every
 * accessor reads or writes its field unchanged, except getEvalScore, which maps a missing score to
 * 0. Any other field left unset reads back as null. type starts at 1, and credentialsList holds
 * CredentialsInfo entries.
 */
package cn.seltenix.app.shop.model;

import cn.seltenix.app.model.user.CredentialsInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 商品评论信息
 */
public class GoodsCommentInfo implements Serializable {

    private Integer agreeNum;
    private Integer authFlag;
    /**
     * createdOn and createdOnStr are set separately and nothing here derives one from the other,
     * so code that updates one must update the other itself.
     */
    private String createdOn;
    private String createdOnStr;
    /**
     * Stored and returned as the same list reference, so a caller's later changes to that list
     * show through this object.
     */
    private List<CredentialsInfo> credentialsList;
    private String evalContent;
    /**
     * 评论ID
     */
    private Integer evalId;
    private String evalPicture;
    /**
     * Nullable in storage: setEvalScore(null) is accepted and clears the score.
     */
    private Integer evalScore;
    /**
     * A String here, while GoodsOrderInfo keeps goodsId as a Long, so moving ids between the two
     * needs a conversion.
     */
    private String goodsId;
    private Integer goodsType;
    private String goodsTypeStr;
    /**
     * 标识状态
     */
    private Integer identifyFlag;
    /**
     * Same pairing as the creation time: modifiedOn and modifiedOnStr are kept apart and must be
     * set together by the caller.
     */
    private String modifiedOn;
    private String modifiedOnStr;
    /**
     * 评论备注
     */
    private String remark;
    private String replyContent;
    private String simpleName;
    /**
     * Defaults to 1, the same start value as type in ShelfGoodsInfo and GoodsDetailInfo, where 1
     * is marked as e-book. A comment built without setType keeps it.
     */
    private Integer type = 1;
    private Integer userFlag;
    /**
     * Set separately from userFlag; nothing here keeps the text and the number in agreement.
     */
    private String userFlagStr;
    private Integer userGrade;
    /**
     * A nullable Long, while evalId and the other counters are nullable Integers, so unboxing any
     * of them unchecked can throw.
     */
    private Long userId;
    private String userLogo;
    private String userName;
    private Integer userStatus;
    private Integer yearNum;

    public Integer getAgreeNum() {
        return agreeNum;
    }

    public Integer getAuthFlag() {
        return authFlag;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getCreatedOnStr() {
        return createdOnStr;
    }

    public List<CredentialsInfo> getCredentialsList() {
        return credentialsList;
    }

    public String getEvalContent() {
        return evalContent;
    }

    public Integer getEvalId() {
        return evalId;
    }

    public String getEvalPicture() {
        return evalPicture;
    }

    //    评分，未设置时为0
    public Integer getEvalScore() {
        // Callers can unbox the result without a check: null becomes 0 and 4 stays 4.
        return evalScore == null ? 0 : evalScore;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public String getGoodsTypeStr() {
        return goodsTypeStr;
    }

    public Integer getIdentifyFlag() {
        return identifyFlag;
    }

    public String getModifiedOn() {
        return modifiedOn;
    }

    public String getModifiedOnStr() {
        return modifiedOnStr;
    }

    public String getRemark() {
        return remark;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public Integer getType() {
        return type;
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

    public Long getUserId() {
        return userId;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public String getUserName() {
        return userName;
    }

    public Integer getUserStatus() {
        return userStatus;
    }

    public Integer getYearNum() {
        return yearNum;
    }

    public void setAgreeNum(Integer agreeNum) {
        this.agreeNum = agreeNum;
    }

    public void setAuthFlag(Integer authFlag) {
        this.authFlag = authFlag;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setCreatedOnStr(String createdOnStr) {
        this.createdOnStr = createdOnStr;
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public void setCredentialsList(List<CredentialsInfo> credentialsList) {
        this.credentialsList = credentialsList;
    }

    public void setEvalContent(String evalContent) {
        this.evalContent = evalContent;
    }

    public void setEvalId(Integer evalId) {
        this.evalId = evalId;
    }

    public void setEvalPicture(String evalPicture) {
        this.evalPicture = evalPicture;
    }

    public void setEvalScore(Integer evalScore) {
        this.evalScore = evalScore;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public void setGoodsTypeStr(String goodsTypeStr) {
        this.goodsTypeStr = goodsTypeStr;
    }

    public void setIdentifyFlag(Integer identifyFlag) {
        this.identifyFlag = identifyFlag;
    }

    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public void setModifiedOnStr(String modifiedOnStr) {
        this.modifiedOnStr = modifiedOnStr;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public void setType(Integer type) {
        this.type = type;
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

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserStatus(Integer userStatus) {
        this.userStatus = userStatus;
    }

    public void setYearNum(Integer yearNum) {
        this.yearNum = yearNum;
    }
}
