/*
 * Wraps the full list of GroupType entries, with no paging data.
 */
package cn.seltenix.app.model.groups;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子类型列表
 */
public class GroupsTypeResp implements Serializable {

    private List<GroupType> list;

    public List<GroupType> getList() {
        return list;
    }
}
