/*
 * Holds one page of GroupUserInfo members plus the PageInfo describing that page; both are read
 * through getters only.
 */
package cn.seltenix.app.model.groups;

import cn.seltenix.app.model.PageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子成员分页列表
 */
public class GroupUserResp implements Serializable {

    private PageInfo<GroupUserInfo> page;
    private List<GroupUserInfo> list;

    public PageInfo<GroupUserInfo> getPage() {
        return page;
    }

    public List<GroupUserInfo> getList() {
        return list;
    }
}
