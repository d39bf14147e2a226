/*
 * Serializable aggregate for one user's index view: the UserExtendInfo profile, one WorksInfo, one
 * DiscussTopicInfo, and two Integer totals. Nothing here derives the totals from the single
 * objects it holds.
 */
package cn.seltenix.app.model.discover;

import java.io.Serializable;

public class UserIndexResp implements Serializable {
    /**
     * A stored count, not computed from collectWorks, which holds a single WorksInfo; a count of 5
     * with one WorksInfo present is consistent.
     */
    private Integer collectTotalNum;
    private WorksInfo collectWorks;
    private DiscussTopicInfo topic;
    /**
     * Likewise a stored total independent of topic, and null when unset.
     */
    private Integer topicTotalNum;
    private UserExtendInfo userExtend;

    public Integer getCollectTotalNum() {
        return this.collectTotalNum;
    }

    public WorksInfo getCollectWorks() {
        return this.collectWorks;
    }

    public DiscussTopicInfo getTopic() {
        return this.topic;
    }

    public Integer getTopicTotalNum() {
        return this.topicTotalNum;
    }

    public UserExtendInfo getUserExtend() {
        return this.userExtend;
    }

    public void setCollectTotalNum(Integer collectTotalNum) {
        this.collectTotalNum = collectTotalNum;
    }

    public void setCollectWorks(WorksInfo collectWorks) {
        this.collectWorks = collectWorks;
    }

    public void setTopic(DiscussTopicInfo topic) {
        this.topic = topic;
    }

    public void setTopicTotalNum(Integer topicTotalNum) {
        this.topicTotalNum = topicTotalNum;
    }

    public void setUserExtend(UserExtendInfo userExtend) {
        this.userExtend = userExtend;
    }
}
