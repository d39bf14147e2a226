/*
 * Holds one page of DailyInfo entries with the PageInfo describing it; both fields are read-only
 * through getters.
 */
package cn.seltenix.app.model.groups;

import cn.seltenix.app.model.PageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 日签分页列表
 */
public class DailyResp implements Serializable {

    private PageInfo<DailyInfo> page;
    private List<DailyInfo> list;

    public PageInfo<DailyInfo> getPage() {
        return page;
    }

    public List<DailyInfo> getList() {
        return list;
    }
}
