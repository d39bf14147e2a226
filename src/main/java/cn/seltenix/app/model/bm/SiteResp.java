/*
 * Holds one page of SiteSimpleInfo rows together with the PageInfo that describes the paging; both
 * fields are exposed through getters only.
 */
package cn.seltenix.app.model.bm;

import cn.seltenix.app.model.PageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of exam sites.
 */
public class SiteResp implements Serializable {

    private PageInfo<SiteSimpleInfo> page;
    private List<SiteSimpleInfo> list;

    public PageInfo<SiteSimpleInfo> getPage() {
        return page;
    }

    public List<SiteSimpleInfo> getList() {
        return list;
    }
}
