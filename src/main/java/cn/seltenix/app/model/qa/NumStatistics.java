/*
 * Holds the counters for a question or answer. Every getter replaces a null field with a default:
 * 0 for the Integer counts and "0" for browseNumStr. The browseNum and browseNumStr fields are set
 * and read separately, and nothing here derives one from the other.
 */
package cn.seltenix.app.model.qa;

import java.io.Serializable;

public class NumStatistics implements Serializable {
	private Integer allPraiseNum;//点赞数
	private Integer answerNum;//回答数
	private Integer browseNum;//浏览数
	private String browseNumStr;//浏览数
	private Integer praiseNum;//点赞数
	
	public Integer getAllPraiseNum() {
		return allPraiseNum==null?0:allPraiseNum;
	}
	public Integer getAnswerNum() {
		return answerNum==null?0:answerNum;
	}
	public Integer getBrowseNum() {
		return browseNum==null?0:browseNum;
	}
	/**
	 * Returns the text "0" rather than an empty string, so an unset value shows the same as a zero
	 * count.
	 */
	public String getBrowseNumStr() {
		return browseNumStr==null?"0":browseNumStr;
	}
	public Integer getPraiseNum() {
		return praiseNum==null?0:praiseNum;
	}
	public void setAllPraiseNum(Integer allPraiseNum) {
		this.allPraiseNum = allPraiseNum;
	}
	public void setAnswerNum(Integer answerNum) {
		this.answerNum = answerNum;
	}
	public void setBrowseNum(Integer browseNum) {
		this.browseNum = browseNum;
	}
	public void setBrowseNumStr(String browseNumStr) {
		this.browseNumStr = browseNumStr;
	}
	public void setPraiseNum(Integer praiseNum) {
		this.praiseNum = praiseNum;
	}
}
