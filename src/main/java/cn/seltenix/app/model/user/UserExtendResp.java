/*
 * Wraps one page of users: page holds the paging data typed with UserExtendDO, and list holds the
 * rows. Both stay null unless filled.
 */
package cn.seltenix.app.model.user;

import cn.seltenix.app.model.PageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 用户分页列表
 */
public class UserExtendResp implements Serializable {

    private PageInfo<UserExtendDO> page;
    private List<UserExtendDO> list;

    public PageInfo<UserExtendDO> getPage() {
        return page;
    }

    public List<UserExtendDO> getList() {
        return list;
    }
}
