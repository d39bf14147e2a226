/*
 * Carries one answer to a question: who wrote it, whom it replies to, its text, picture or audio
 * content, and two status flags. parentAnswerID and beReplayUser let an answer point at another
 * answer and another user, so a reply thread can be rebuilt from a flat list. contentFlag starts
 * at 1, and every other field starts null. Getters return exactly what was set, with no null
 * substitution.
 */
package cn.seltenix.app.model.quest;

import cn.seltenix.app.model.user.UserExtendDO;

import java.io.Serializable;

public class AnswerInfo implements Serializable {
    private Long answerID;
    /**
     * This is null for an answer that points at no other answer; nothing here checks that the id
     * belongs to the same questionID.
     */
    private Long parentAnswerID;
    private Long reviewer;
    private String reviewerName;
    private Long beReplayUser;
    private String beReplayUserName;
    private Long questionID;
    private String content;
    /**
     * It defaults to 1, so an answer built without calling setContentFlag counts as text even if
     * only pictureURL or radioURL is filled.
     */
    private Integer contentFlag = 1; //1-文本,2-图片,3-语音
    private String pictureURL;
    private String radioURL;
    private Double radioTime;
    /**
     * Unlike the flags in QuestionInfo, which use 1 for no and 2 for yes, this one uses 0 and 1,
     * so the two conventions must not be mixed.
     */
    private Integer adoptFlag; //0-否，1-是
    private Integer answerFlag; //1-提问者回答,2-老师审核回答

    /**
     * This is null unless set; this class only stores it and reads nothing through it.
     */
    private UserExtendDO userExtendInfo;

    public Integer getAdoptFlag() {
        return adoptFlag;
    }

    public Integer getAnswerFlag() {
        return answerFlag;
    }

    public Long getAnswerID() {
        return answerID;
    }

    public Long getBeReplayUser() {
        return beReplayUser;
    }

    public String getBeReplayUserName() {
        return beReplayUserName;
    }

    public String getContent() {
        return content;
    }
    
    public Integer getContentFlag() {
		return contentFlag;
	}
    
    public Long getParentAnswerID() {
        return parentAnswerID;
    }

    public String getPictureURL() {
        return pictureURL;
    }

    public Long getQuestionID() {
        return questionID;
    }

    public Double getRadioTime() {
        return radioTime;
    }

    public String getRadioURL() {
        return radioURL;
    }

    public Long getReviewer() {
        return reviewer;
    }

    public String getReviewerName() {
        return reviewerName;
    }

    public UserExtendDO getUserExtendInfo() {
        return userExtendInfo;
    }

    public void setAdoptFlag(Integer adoptFlag) {
        this.adoptFlag = adoptFlag;
    }

    public void setAnswerFlag(Integer answerFlag) {
        this.answerFlag = answerFlag;
    }

    public void setAnswerID(Long answerID) {
        this.answerID = answerID;
    }

    public void setBeReplayUser(Long beReplayUser) {
        this.beReplayUser = beReplayUser;
    }

    public void setBeReplayUserName(String beReplayUserName) {
        this.beReplayUserName = beReplayUserName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Passing null here removes the default of 1, and getContentFlag then returns null.
     */
    public void setContentFlag(Integer contentFlag) {
		this.contentFlag = contentFlag;
	}
    
    public void setParentAnswerID(Long parentAnswerID) {
        this.parentAnswerID = parentAnswerID;
    }

    public void setPictureURL(String pictureURL) {
        this.pictureURL = pictureURL;
    }

    public void setQuestionID(Long questionID) {
        this.questionID = questionID;
    }

    public void setRadioTime(Double radioTime) {
        this.radioTime = radioTime;
    }

    public void setRadioURL(String radioURL) {
        this.radioURL = radioURL;
    }

    public void setReviewer(Long reviewer) {
        this.reviewer = reviewer;
    }

    public void setReviewerName(String reviewerName) {
        this.reviewerName = reviewerName;
    }

    public void setUserExtendInfo(UserExtendDO userExtendInfo) {
        this.userExtendInfo = userExtendInfo;
    }
}
