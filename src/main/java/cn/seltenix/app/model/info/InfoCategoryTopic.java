/*
 * Groups three lists that arrive together: info categories, a second list of the same category
 * type, and topic categories, each set and read independently.
 */
package cn.seltenix.app.model.info;

import java.util.List;

/**
 * 咨询分类 和 话题分类
 */

public class InfoCategoryTopic {
    private List<InfoCategoryInfo> infoCategoryList;
    private List<InfoCategoryInfo> list;
    private List<InfoTopicInfo> topicCategoryList;

    /**
     * This getter and getTopicCategoryList use the raw List type, so callers must cast the
     * elements themselves.
     */
    public List getInfoCategoryList() {
        return infoCategoryList;
    }

    public List<InfoCategoryInfo> getList() {
        return list;
    }

    public List getTopicCategoryList() {
        return topicCategoryList;
    }

    /**
     * The raw parameter means any List can be stored here; element types are not checked when it
     * is assigned.
     */
    public void setInfoCategoryList(List infoCategoryList) {
        this.infoCategoryList = infoCategoryList;
    }

    public void setList(List<InfoCategoryInfo> list) {
        this.list = list;
    }

    public void setTopicCategoryList(List topicCategoryList) {
        this.topicCategoryList = topicCategoryList;
    }

}
