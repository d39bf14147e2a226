/*
 * Describes one group member, holding a user id, a creator flag and the user's extended profile,
 * all read through getters.
 */
package cn.seltenix.app.model.groups;

import cn.seltenix.app.model.user.UserExtendDO;

import java.io.Serializable;

/**
 * 圈子成员
 */
public class GroupUserInfo implements Serializable {

    private Long userID;
    /**
     * GroupsInfo.GROUP_OWNER for the creator.
     */
    private Integer createrFlag;
    private UserExtendDO userExtendDO;

    public Long getUserID() {
        return userID;
    }

    /**
     * Boxed, so it may be null; comparing with equals avoids unboxing a null.
     */
    public Integer getCreaterFlag() {
        return createrFlag;
    }

    public UserExtendDO getUserExtendDO() {
        return userExtendDO;
    }
}
