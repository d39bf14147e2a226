/*
 * Holds one page of GroupsInfo entries along with its PageInfo; neither field has a setter here.
 */
package cn.seltenix.app.model.groups;

import cn.seltenix.app.model.PageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子分页列表
 */
public class GroupsResp implements Serializable {

    private PageInfo<GroupsInfo> page;
    private List<GroupsInfo> list;

    public PageInfo<GroupsInfo> getPage() {
        return page;
    }

    public List<GroupsInfo> getList() {
        return list;
    }
}
