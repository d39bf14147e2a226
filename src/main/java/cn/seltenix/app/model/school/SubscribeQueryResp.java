/*
 * Carries AskSchoolInfo entries in list, paging data in page, and a SchoolType list in obj. Each
 * getter returns the stored reference, or null if never set.
 */
package cn.seltenix.app.model.school;

import cn.seltenix.app.model.base.PageInfo;

import java.io.Serializable;
import java.util.List;

public class SubscribeQueryResp implements Serializable {
    /**
     * Entries are AskSchoolInfo, so their IDs and booking counts resolve through that class's
     * fallback getters.
     */
    private List<AskSchoolInfo> list;

    private PageInfo page;

    private List<SchoolType> obj;

    public List<AskSchoolInfo> getList() {
        return list;
    }

    public List<SchoolType> getObj() {
        return obj;
    }

    public PageInfo getPage() {
        return page;
    }

    public void setList(List<AskSchoolInfo> list) {
        this.list = list;
    }

    public void setObj(List<SchoolType> obj) {
        this.obj = obj;
    }

    public void setPage(PageInfo page) {
        this.page = page;
    }
}
