/*
 * Pairs a list of ApplySchoolInfo entries with a PageInfo value; the list and the page are set
 * separately and can disagree if only one is updated.
 */
package cn.seltenix.app.model.wish;

import cn.seltenix.app.model.base.PageInfo;

import java.io.Serializable;
import java.util.List;

public class ApplySchoolResp implements Serializable {
    private List<ApplySchoolInfo> list;

    private PageInfo page;

    public List<ApplySchoolInfo> getList() {
        return list;
    }

    public PageInfo getPage() {
        return page;
    }

    public void setList(List<ApplySchoolInfo> list) {
        this.list = list;
    }

    public void setPage(PageInfo page) {
        this.page = page;
    }
}
