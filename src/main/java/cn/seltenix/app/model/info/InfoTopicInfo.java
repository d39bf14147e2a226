/*
 * Describes one topic category: its ID, its display name and the topics filed under it. The topic
 * list is stored and returned as given, so a null or empty list passes through untouched and the
 * caller decides how to treat it.
 */
package cn.seltenix.app.model.info;

import cn.seltenix.app.model.TopicInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 话题分类
 */

public class InfoTopicInfo implements Serializable {

    private Long topicCategoryID;// 话题分类ID

    private String topicCategoryName; // 话题分类名称

    private List<TopicInfo> topicList; // 分类下话题列表

    public Long getTopicCategoryID() {
        return topicCategoryID;
    }

    public String getTopicCategoryName() {
        return topicCategoryName;
    }

    public List<TopicInfo> getTopicList() {
        return topicList;
    }

    public void setTopicCategoryID(Long topicCategoryID) {
        this.topicCategoryID = topicCategoryID;
    }

    public void setTopicCategoryName(String topicCategoryName) {
        this.topicCategoryName = topicCategoryName;
    }

    public void setTopicList(List<TopicInfo> topicList) {
        this.topicList = topicList;
    }

}
