/*
 * Holds one page of ColumnInfo entries with its PageInfo; page and list are separate fields, read
 * through getters only.
 */
package cn.seltenix.app.model.column;

import cn.seltenix.app.model.PageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 专栏分页列表
 */
public class ColumnResp implements Serializable {

    private PageInfo<ColumnInfo> page;
    private List<ColumnInfo> list;

    public PageInfo<ColumnInfo> getPage() {
        return page;
    }

    public List<ColumnInfo> getList() {
        return list;
    }
}
