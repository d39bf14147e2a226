/*
 * Holds one topic category, with an id, a name and a selected mark. The mark is a primitive
 * boolean, so it starts false and is never null, while the id and name stay null until set.
 */
package cn.seltenix.app.model.qa;

import java.io.Serializable;

public class TopicInfo  implements Serializable {
	private Long topicCategoryID;
	private String topicCategoryName;
	private boolean selected;//选择到上一界面
	public Long getTopicCategoryID() {
		return topicCategoryID;
	}
	public String getTopicCategoryName() {
		return topicCategoryName;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public void setTopicCategoryID(Long topicCategoryID) {
		this.topicCategoryID = topicCategoryID;
	}
	public void setTopicCategoryName(String topicCategoryName) {
		this.topicCategoryName = topicCategoryName;
	}

}
