/*
 * Reports a user's service flags and trial status. The setters store raw values, while the getters
 * replace null with defaults: false for each Boolean and 1 for the trial status. The
 * group-purchase getter also folds in the white-list flag, so it returns a combined view rather
 * than the stored field.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class WishFillUserBuyStatusResp implements Serializable {
    private Boolean activeServiceStatus;
    private Boolean groupServiceBuyStatus;
    private Integer userTryStatus;
    private Boolean whiteUserStatus;

    public Boolean getActiveServiceStatus() {
        return activeServiceStatus == null ? false : activeServiceStatus;
    }

    //已购买或白名单用户均视为已购买
    public Boolean getGroupServiceBuyStatus() {
        // The conditional binds looser than ||, so only groupServiceBuyStatus is tested for null.
        // If it is null the result is false, whatever the white-list flag. Otherwise the result is
        // the OR of both: FALSE with whiteUserStatus TRUE gives true.
        return groupServiceBuyStatus == null ? false : groupServiceBuyStatus || getWhiteUserStatus();
    }

    public Integer getUserTryStatus() {
        // An absent trial status reads as 1, the same as an explicit 1.
        return userTryStatus == null ? 1 : userTryStatus;
    }

    public Boolean getWhiteUserStatus() {
        return whiteUserStatus == null ? false : whiteUserStatus;
    }

    public void setActiveServiceStatus(Boolean activeServiceStatus) {
        this.activeServiceStatus = activeServiceStatus;
    }

    public void setGroupServiceBuyStatus(Boolean groupServiceBuyStatus) {
        this.groupServiceBuyStatus = groupServiceBuyStatus;
    }

    public void setUserTryStatus(Integer userTryStatus) {
        this.userTryStatus = userTryStatus;
    }

    public void setWhiteUserStatus(Boolean whiteUserStatus) {
        this.whiteUserStatus = whiteUserStatus;
    }
}
