/*
 * Describes one question for list and detail views: its content, state, asker, assigned teacher,
 * moderation flags and its answers as AnswerInfo items. It extends NewsStatData and reports
 * questionID through getObjId, so code working on NewsStatData identifies a question by that id.
 * getLogo reads through the attached UserExtendDO and returns null when none is set. All other
 * accessors store or return fields unchanged.
 */
package cn.seltenix.app.model.quest;

import cn.seltenix.app.model.NewsStatData;
import cn.seltenix.app.model.user.UserExtendDO;

import java.io.Serializable;
import java.util.List;

public class QuestionInfo extends NewsStatData implements Serializable {
    private Long questionID; //问题ID
    private String question;//问题内容
    private String questionPicture;//问题图片
    private Integer questionState;//问题状态，1-待审核，2-已发布,3-已回答
    private Long createdUser;//提问者
    private String createdName;//提问者

    private Long teacher;//老师ID
    private String teacherName;//老师姓名
    private String teacherLogo;//老师头像

    /**
     * The flags in this block use 1 for no and 2 for yes, so neither 0 nor null matches either
     * value. AnswerInfo.adoptFlag uses 0 and 1 instead.
     */
    private Integer fineFlag;//加精，1-否，2-是
    private Integer topFlag;//置顶，1-否，2-是
    private Integer answerFlag;//是否回答，1-否，2-是
    private Integer complainFlag;//是否有投诉，1-否，2-是
    /**
     * Unlike the integer flags, this is a Boolean with no default, so it is null until setComment
     * is called.
     */
    private Boolean comment;//是否评论过

    /**
     * This is null until setAnswerList is called, so callers should not assume an empty list.
     */
    private List<AnswerInfo> answerList;//回答列表

    /**
     * This is stored as a ready-made string; no method here formats it from a time value.
     */
    private String timestampStr;//格式化发布时间
    private UserExtendDO userExtendInfo;

    public Integer getAnswerFlag() {
        return answerFlag;
    }

    public List<AnswerInfo> getAnswerList() {
        return answerList;
    }

    public Boolean getComment() {
        return comment;
    }

    public Integer getComplainFlag() {
        return complainFlag;
    }

    public String getCreatedName() {
        return createdName;
    }

    public Long getCreatedUser() {
        return createdUser;
    }

    public Integer getFineFlag() {
        return fineFlag;
    }

    /**
     * Delegates to the attached UserExtendDO, with a null guard so a question without that object
     * yields null rather than throwing. teacherLogo is a separate field and is never used as a
     * fallback.
     */
    public String getLogo() {
        if(userExtendInfo == null){
            return null;
        }
        return userExtendInfo.getLogo();
    }

    /**
     * Supplies the object id that NewsStatData asks for by returning questionID, which is null
     * until setQuestionID is called.
     */
    @Override
    public Long getObjId() {
        return this.questionID;
    }

    public String getQuestion() {
        return question;
    }

    public Long getQuestionID() {
        return questionID;
    }

    public String getQuestionPicture() {
        return questionPicture;
    }

    public Integer getQuestionState() {
        return questionState;
    }

    public Long getTeacher() {
        return teacher;
    }

    public String getTeacherLogo() {
        return teacherLogo;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTimestampStr() {
        return timestampStr;
    }

    public Integer getTopFlag() {
        return topFlag;
    }

    public UserExtendDO getUserExtendInfo() {
        return userExtendInfo;
    }

    public void setAnswerFlag(Integer answerFlag) {
        this.answerFlag = answerFlag;
    }

    public void setAnswerList(List<AnswerInfo> answerList) {
        this.answerList = answerList;
    }

    public void setComment(Boolean comment) {
        this.comment = comment;
    }

    public void setComplainFlag(Integer complainFlag) {
        this.complainFlag = complainFlag;
    }

    public void setCreatedName(String createdName) {
        this.createdName = createdName;
    }

    public void setCreatedUser(Long createdUser) {
        this.createdUser = createdUser;
    }

    public void setFineFlag(Integer fineFlag) {
        this.fineFlag = fineFlag;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionID(Long questionID) {
        this.questionID = questionID;
    }

    public void setQuestionPicture(String questionPicture) {
        this.questionPicture = questionPicture;
    }

    public void setQuestionState(Integer questionState) {
        this.questionState = questionState;
    }

    public void setTeacher(Long teacher) {
        this.teacher = teacher;
    }

    public void setTeacherLogo(String teacherLogo) {
        this.teacherLogo = teacherLogo;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTimestampStr(String timestampStr) {
        this.timestampStr = timestampStr;
    }

    public void setTopFlag(Integer topFlag) {
        this.topFlag = topFlag;
    }

    public void setUserExtendInfo(UserExtendDO userExtendInfo) {
        this.userExtendInfo = userExtendInfo;
    }
}
