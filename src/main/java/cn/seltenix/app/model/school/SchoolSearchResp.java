/*
 * Holds one page of SchoolInfo search results with the PageInfo for that page; both fields have
 * getters only.
 */
package cn.seltenix.app.model.school;

import cn.seltenix.app.model.PageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of schools found by a search.
 */
public class SchoolSearchResp implements Serializable {

    private PageInfo<SchoolInfo> page;
    private List<SchoolInfo> list;

    public PageInfo<SchoolInfo> getPage() {
        return page;
    }

    public List<SchoolInfo> getList() {
        return list;
    }
}
