/*
 * Holds one community topic with its id, category, name, follow and hot flags, and a local click
 * counter that clickNumPlus raises by one.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

/**
 * 微社区话题对象
 *
 */
public class TopicInfo implements Serializable {

	private Integer attention;			//是否关注
	private int clickNum=0; 			//点击次数
	private Integer hotFlag;				//是否热门
	private Long topicCategoryID;		//话题分类
	private Long topicID;				//话题编号
	private String topicName;			//话题名称
	
	
	public TopicInfo(){
		
	}
	
	public void clickNumPlus(){
		// A negative count is reset before adding, so -5 becomes 1 while 3 becomes 4. If the count
		// wraps past Integer.MAX_VALUE to a negative value, the next call restarts it at 1.
		if (clickNum<0)
		    clickNum=0;
		clickNum+=1;
	}

	public Integer getAttention() {
		return attention;
	}

	public int getClickNum() {
		return clickNum;
	}

	public Integer getHotFlag() {
		return hotFlag;
	}

	public Long getTopicCategoryID() {
		return topicCategoryID;
	}

	public Long getTopicID() {
		return topicID;
	}

	public String getTopicName() {
		// Never returns null; an unset name reads as "".
		if (topicName==null)
			return "";
		return topicName;
	}

	public void setAttention(Integer attention) {
		this.attention = attention;
	}

	public void setClickNum(int clickNum) {
		this.clickNum = clickNum;
	}

	public void setHotFlag(Integer hotFlag) {
		this.hotFlag = hotFlag;
	}

	public void setTopicCategoryID(Long topicCategoryID) {
		this.topicCategoryID = topicCategoryID;
	}

	public void setTopicID(Long topicID) {
		this.topicID = topicID;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}
	

}
