/*
 * Paged group search result with its own GroupsInfo list beside what PageInfo holds.
 */
package cn.seltenix.app.model;

import cn.seltenix.app.model.groups.GroupsInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 小组查询
 */
public class GroupSearchPage extends PageInfo<GroupsInfo> implements Serializable {

    /**
     * Null until setDataList is called; no default empty list is created.
     */
    private List<GroupsInfo> dataList;

    public List<GroupsInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<GroupsInfo> dataList) {
        this.dataList = dataList;
    }
}
