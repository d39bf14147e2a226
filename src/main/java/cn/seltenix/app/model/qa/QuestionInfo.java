/*
 * Describes a question as shown in a list: its id, title, answer text, flags, topics and a
 * NumStatistics of counters. The count getters read through statistics and fall back to 0, or "0"
 * for the browse text, when it is null. Most other getters also swap null for a default, but
 * getFlag, getPraiseFlag, getType, getQueID, getAnswerDes and getTopicList return their raw
 * values.
 */
package cn.seltenix.app.model.qa;

import java.io.Serializable;
import java.util.List;

public class QuestionInfo  implements Serializable {
	private Long answerDate;
	private String answerDes;
	private Integer bestFlag;//精品标识，0 否1是
	private Long createdOn;
	private Integer flag;//审核标识
	/**
	 * Starts at 2, and getHotFlag also returns 2 after setHotFlag(null), so a missing value reads
	 * as "not hot".
	 */
	private Integer hotFlag = 2;//热门标识，1， 热门2，否
	private Integer praiseFlag;//点赞标识
	private Long queID;
	private String queTitle;
	private Integer recommendFlag;//推荐标识，1、推荐，0：否
	private NumStatistics statistics;
	/**
	 * The package name is written out because a bare TopicInfo here would resolve to
	 * cn.seltenix.app.model.qa.TopicInfo in this same package, a different class.
	 */
	private List<cn.seltenix.app.model.TopicInfo> topicList;
	/**
	 * Defaults to 2, but getType returns the raw field, so setType(null) makes it return null.
	 */
	private Integer type = 2;//问题类型，2：全部，
		
	public Integer getAllPraiseNum() {
		return statistics==null?0:statistics.getAllPraiseNum();
	}
	public Long getAnswerDate() {
		// Falls back to createdOn when answerDate is unset. For example, answerDate null and
		// createdOn 1000 gives 1000. If both are null it returns 0, and a set answerDate always
		// wins.
		Long date = answerDate;
		if(date==null&&createdOn!=null){
			date = createdOn;
		}
		return date==null?0:date;
	}
	public String getAnswerDes() {
		return answerDes;
	}
	public Integer getAnswerNum() {
		return statistics==null?0:statistics.getAnswerNum();
	}
	public Integer getBestFlag() {
		return bestFlag==null?0:bestFlag;
	}
	public Integer getBrowseNum() {
		return statistics==null?0:statistics.getBrowseNum();
	}
	/**
	 * The getter is named getBrowseStr, not getBrowseNumStr, so a bean-based mapper sees the
	 * property as browseStr.
	 */
	public String getBrowseStr() {
		return statistics==null?"0":statistics.getBrowseNumStr();
	}
	public Integer getFlag() {
		return flag;
	}
	public Integer getHotFlag() {
		return hotFlag==null?2:hotFlag;
	}
	public Integer getPraiseFlag() {
		return praiseFlag;
	}
	public Integer getPraiseNum() {
		return statistics==null?0:statistics.getPraiseNum();
	}
	public Long getQueID() {
		return queID;
	}
	public String getQueTitle() {
		return queTitle==null?"":queTitle;
	}
	public Integer getRecommendFlag() {
		return recommendFlag==null?0:recommendFlag;
	}
	public List<cn.seltenix.app.model.TopicInfo> getTopicList() {
		return topicList;
	}
	public Integer getType() {
		return type;
	}
	public void setAnswerDate(Long answerDate) {
		this.answerDate = answerDate;
	}
	public void setAnswerDes(String answerDes) {
		this.answerDes = answerDes;
	}
	public void setBestFlag(Integer bestFlag) {
		this.bestFlag = bestFlag;
	}
	public void setFlag(Integer flag) {
		this.flag = flag;
	}
	public void setHotFlag(Integer hotFlag) {
		this.hotFlag = hotFlag;
	}
	public void setPraiseFlag(Integer praiseFlag) {
		this.praiseFlag = praiseFlag;
	}
	public void setQueID(Long queID) {
		this.queID = queID;
	}
	public void setQueTitle(String queTitle) {
		this.queTitle = queTitle;
	}
	public void setRecommendFlag(Integer recommendFlag) {
		this.recommendFlag = recommendFlag;
	}
	public void setTopicList(List<cn.seltenix.app.model.TopicInfo> topicList) {
		this.topicList = topicList;
	}
	public void setType(Integer type) {
		this.type = type;
	}
}
