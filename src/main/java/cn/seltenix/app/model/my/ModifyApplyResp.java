/*
 * Holds one page of ModifyInfo applications and the PageInfo that describes it; both fields have
 * getters only.
 */
package cn.seltenix.app.model.my;

import cn.seltenix.app.model.PageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of modification applications.
 */
public class ModifyApplyResp implements Serializable {

    private PageInfo<ModifyInfo> page;
    private List<ModifyInfo> list;

    public PageInfo<ModifyInfo> getPage() {
        return page;
    }

    public List<ModifyInfo> getList() {
        return list;
    }
}
