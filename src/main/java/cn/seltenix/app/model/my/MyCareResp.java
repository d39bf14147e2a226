/*
 * Holds one page of MyCareInfo entries together with its PageInfo; both are read-only through
 * getters.
 */
package cn.seltenix.app.model.my;

import cn.seltenix.app.model.PageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 我的关注分页列表
 */
public class MyCareResp implements Serializable {

    private PageInfo<MyCareInfo> page;
    private List<MyCareInfo> list;

    public PageInfo<MyCareInfo> getPage() {
        return page;
    }

    public List<MyCareInfo> getList() {
        return list;
    }
}
