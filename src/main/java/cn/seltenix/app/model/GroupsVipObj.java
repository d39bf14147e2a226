/*
 * Serializable pair of lists, GroupsInfo and UserExtendDO entries, with plain accessors; either
 * list may be null.
 */
package cn.seltenix.app.model;

import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.user.UserExtendDO;

import java.io.Serializable;
import java.util.List;

public class GroupsVipObj implements Serializable {

    /**
     * The fields are package-private, so other classes in this package can read and write them
     * without the accessors.
     */
    List<GroupsInfo> groupDOs;

	List<UserExtendDO> userExtendDOs;

    public List<GroupsInfo> getGroupDOs() {
        return groupDOs;
    }

    public List<UserExtendDO> getUserExtendDOs() {
        return userExtendDOs;
    }

    public void setGroupDOs(
            List<GroupsInfo> groupDOs) {
        this.groupDOs = groupDOs;
    }

    public void setUserExtendDOs(List<UserExtendDO> userExtendDOs) {
        this.userExtendDOs = userExtendDOs;
    }
}
