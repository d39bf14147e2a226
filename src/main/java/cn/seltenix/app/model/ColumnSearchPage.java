/*
 * Paged column search result with its own ColumnInfo list beside what PageInfo holds.
 */
package cn.seltenix.app.model;

import cn.seltenix.app.model.column.ColumnInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 专栏查询
 */
public class ColumnSearchPage extends PageInfo<ColumnInfo> implements Serializable {

    private List<ColumnInfo> dataList;

    public List<ColumnInfo> getDataList() {
        return dataList;
    }

    /**
     * Stores the caller's reference, so later edits to that list show here.
     */
    public void setDataList(List<ColumnInfo> dataList) {
        this.dataList = dataList;
    }
}
