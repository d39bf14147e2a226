/*
 * Holds one user's activity counts as nullable Integers whose getters never return null. Each
 * getter maps null to 0, and the attention, being-noticed, praise and share getters also map
 * negatives to 0. The setters store values unchanged, so normalization happens only on read.
 * UserExtendDO uses this object as the fallback for its own counts and as the only source of its
 * group-add count.
 */
package cn.seltenix.app.model.user;

import java.io.Serializable;

/**
 * 用户 统计 实体类
 *
 */
public class UserStatisticsInfo implements Serializable{

    /**
     * This is the only getter that returns its field raw, so it may return null.
     */
    private Long userID;//用户编号
    private Integer praiseNum;//被赞数
    private Integer shareNum;//被分享数
    private Integer topicNum;//我的话题总数
    private Integer postNum;//我的帖子总数
    private Integer answerNum;//我的回答总数
    private Integer groupNum;
    private Integer questionNum;//我的问答总数
    private Integer beNoticedNum;//被关注数
    private Integer attentionNum;//关注数
    private Integer collectNum;//收藏数
    private Integer adoptionNum;//被采纳数
    private Integer reviewNum;//点评数
    /**
     * UserExtendDO.getGroupAddNum reads this, because that class has no field of its own for this
     * count.
     */
    private Integer groupAddNum;

    public Integer getAdoptionNum() {
        if(this.adoptionNum == null){
            return 0;
        }
        return adoptionNum;
    }

    public Integer getAnswerNum() {
        if(this.answerNum == null){
            return 0;
        }
        return answerNum;
    }

    public Integer getAttentionNum() {
        // Negative values are clamped here: with attentionNum -2 the getter gives 0, while the
        // stored field keeps -2.
        if(this.attentionNum == null || this.attentionNum < 0){
            return 0;
        }
        return attentionNum;
    }

    public Integer getBeNoticedNum() {
        if(this.beNoticedNum == null || this.beNoticedNum < 0){
            return 0;
        }
        return beNoticedNum;
    }

    public Integer getCollectNum() {
        if(this.collectNum == null){
            return 0;
        }
        return collectNum;
    }

    public Integer getGroupAddNum() {
        if(this.groupAddNum == null){
            return 0;
        }
        return groupAddNum;
    }

    public Integer getGroupNum() {
        if(this.groupNum == null){
            return 0;
        }
        return groupNum;
    }

    public Integer getPostNum() {
        // Only null is replaced, so a stored -1 comes back as -1. The adoption, answer, collect,
        // group, group-add, question, review and topic counts behave the same way.
        if(this.postNum == null){
            return 0;
        }
        return postNum;
    }

    public Integer getPraiseNum() {
        if(this.praiseNum == null || this.praiseNum < 0){
            return 0;
        }
        return praiseNum;
    }

    public Integer getQuestionNum() {
        if(this.questionNum == null){
            return 0;
        }
        return questionNum;
    }

    public Integer getReviewNum() {
        if(this.reviewNum == null){
            return 0;
        }
        return reviewNum;
    }

    public Integer getShareNum() {
        if(this.shareNum == null || this.shareNum < 0){
            return 0;
        }
        return shareNum;
    }

    public Integer getTopicNum() {
        if(this.topicNum == null){
            return 0;
        }
        return topicNum;
    }

    public Long getUserID() {
        return userID;
    }

    public void setAdoptionNum(Integer adoptionNum) {
        this.adoptionNum = adoptionNum;
    }

    public void setAnswerNum(Integer answerNum) {
        this.answerNum = answerNum;
    }

    /**
     * Nothing is checked on the way in; a null or negative value stored here is normalized only
     * when read.
     */
    public void setAttentionNum(Integer attentionNum) {
        this.attentionNum = attentionNum;
    }

    public void setBeNoticedNum(Integer beNoticedNum) {
        this.beNoticedNum = beNoticedNum;
    }

    public void setCollectNum(Integer collectNum) {
        this.collectNum = collectNum;
    }

    public void setGroupAddNum(Integer groupAddNum) {
        this.groupAddNum = groupAddNum;
    }

    public void setGroupNum(Integer groupNum) {
        this.groupNum = groupNum;
    }

    public void setPostNum(Integer postNum) {
        this.postNum = postNum;
    }

    public void setPraiseNum(Integer praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setQuestionNum(Integer questionNum) {
        this.questionNum = questionNum;
    }

    public void setReviewNum(Integer reviewNum) {
        this.reviewNum = reviewNum;
    }

    public void setShareNum(Integer shareNum) {
        this.shareNum = shareNum;
    }

    public void setTopicNum(Integer topicNum) {
        this.topicNum = topicNum;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

}
