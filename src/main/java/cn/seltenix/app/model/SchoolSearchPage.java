/*
 * Paged search result, typed as PageInfo over InfoListItem, with its own InfoListItem list.
 */
package cn.seltenix.app.model;

import cn.seltenix.app.model.info.InfoListItem;

import java.io.Serializable;
import java.util.List;

/**
 * 学校查询
 */
public class SchoolSearchPage extends PageInfo<InfoListItem> implements Serializable {

    private List<InfoListItem> dataList;

    public List<InfoListItem> getDataList() {
        return dataList;
    }

    /**
     * Stores the caller's reference without a copy or null check.
     */
    public void setDataList(List<InfoListItem> dataList) {
        this.dataList = dataList;
    }
}
