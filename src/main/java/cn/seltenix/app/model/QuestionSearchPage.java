/*
 * Paged question search result with its own QuestionInfo list beside what PageInfo holds.
 */
package cn.seltenix.app.model;

import cn.seltenix.app.model.quest.QuestionInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 问题查询
 */
public class QuestionSearchPage extends PageInfo<QuestionInfo> implements Serializable {

    private List<QuestionInfo> dataList;

    /**
     * Returns the stored object itself, so callers can change the list in place.
     */
    public List<QuestionInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<QuestionInfo> dataList) {
        this.dataList = dataList;
    }
}
