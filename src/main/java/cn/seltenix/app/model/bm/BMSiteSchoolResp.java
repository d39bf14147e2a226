/*
 * Pairs paging data with the SchoolInfo rows of one page, and both fields have getters only.
 */
package cn.seltenix.app.model.bm;

import cn.seltenix.app.model.PageInfo;
import cn.seltenix.app.model.school.SchoolInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of schools of an exam site.
 */
public class BMSiteSchoolResp implements Serializable {

    private PageInfo<SchoolInfo> page;
    private List<SchoolInfo> list;

    public PageInfo<SchoolInfo> getPage() {
        return page;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<SchoolInfo> getList() {
        return list;
    }
}
