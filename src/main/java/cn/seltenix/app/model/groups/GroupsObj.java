/*
 * Wraps a single group under obj for a group-detail response.
 */
package cn.seltenix.app.model.groups;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 圈子详情
 * </pre>
 */
public class GroupsObj implements Serializable {

    private GroupsInfo obj;

    public GroupsInfo getObj() {
        return obj;
    }

    public void setObj(GroupsInfo obj) {
        this.obj = obj;
    }
}
