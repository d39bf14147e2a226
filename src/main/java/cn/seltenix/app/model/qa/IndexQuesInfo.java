/*
 * Holds one question entry: its id, title, answer count and attention count. The count getters
 * return 0 and the title getter returns "" when the field is unset; getQueID can still return
 * null.
 */
package cn.seltenix.app.model.qa;

import java.io.Serializable;

public class IndexQuesInfo implements Serializable {
	private Integer answerNum;
	private Long queID;
	private String queTitle;
	private Integer userAttentionNum;
	/**
	 * The fallback to 0 lets callers unbox the result without a null check.
	 */
	public Integer getAnswerNum() {
		return answerNum==null?0:answerNum;
	}
	public Long getQueID() {
		return queID;
	}
	public String getQueTitle() {
		return queTitle==null?"":queTitle;
	}
	public Integer getUserAttentionNum() {
		return userAttentionNum==null?0:userAttentionNum;
	}
	public void setAnswerNum(Integer answerNum) {
		this.answerNum = answerNum;
	}
	public void setQueID(Long queID) {
		this.queID = queID;
	}
	public void setQueTitle(String queTitle) {
		this.queTitle = queTitle;
	}
	public void setUserAttentionNum(Integer userAttentionNum) {
		this.userAttentionNum = userAttentionNum;
	}
}
