/*
 * Wraps one page of users: page holds the paging data typed with UserCareInfo, and list holds the
 * rows. Both stay null unless filled.
 */
package cn.seltenix.app.model.user;

import cn.seltenix.app.model.PageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 关注/粉丝分页列表
 */
public class UserCareResp implements Serializable {

    private PageInfo<UserCareInfo> page;
    private List<UserCareInfo> list;

    public PageInfo<UserCareInfo> getPage() {
        return page;
    }

    public List<UserCareInfo> getList() {
        return list;
    }
}
