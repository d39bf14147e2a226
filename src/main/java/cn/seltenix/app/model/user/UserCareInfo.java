/*
 * Serializable record holding two user ids, fromUser and toUser, a name for each, an id and an
 * optional UserExtendDO. Two getters derive their results from that extended object: getLogo reads
 * its logo and getToUserName falls back to its user name, so setting userExtendDO changes what
 * both return.
 */
package cn.seltenix.app.model.user;

import java.io.Serializable;

public class UserCareInfo implements Serializable {
    private Long atteID;

    private Long fromUser;

    private String fromUserName;

    private UserExtendDO userExtendDO;

    private Long       toUser;

    private String toUserName;

    public Long getAtteID() {
        return atteID;
    }

    public Long getFromUser() {
        return fromUser;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    /**
     * Has no field of its own: returns null when userExtendDO is unset, otherwise whatever that
     * object reports as its logo.
     */
    public String getLogo(){
        if(userExtendDO == null){
            return null;
        }
        return userExtendDO.getLogo();
    }

    public Long getToUser() {
        return toUser;
    }

    /** Falls back to the extended user's name when no non-blank name is set. */
    public String getToUserName() {
        // The check trims first, so a name of only spaces counts as unset; for example toUserName
        // " " with userExtendDO null yields "".
        if(toUserName != null && toUserName.trim().length() > 0){
            return toUserName;
        }
        // Returns an empty string here, whereas getLogo returns null when the same object is
        // missing.
        if(userExtendDO == null){
            return "";
        }
        return userExtendDO.getUserName();
    }

    public UserExtendDO getUserExtendDO() {
        return userExtendDO;
    }

    public void setAtteID(Long atteID) {
        this.atteID = atteID;
    }

    public void setFromUser(Long fromUser) {
        this.fromUser = fromUser;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setToUser(Long toUser) {
        this.toUser = toUser;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setUserExtendDO(UserExtendDO userExtendDO) {
        this.userExtendDO = userExtendDO;
    }
}
